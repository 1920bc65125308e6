package com.ibm.wstk.swrapper.sample;

/** A bean the sample class takes and returns. */
public class Point
{
    public int x;
    public int y;
}
