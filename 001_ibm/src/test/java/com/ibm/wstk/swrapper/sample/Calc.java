package com.ibm.wstk.swrapper.sample;

/**
 * A class to wrap: simple methods, and methods with arrays and a bean that the wrapper leaves out.
 */
public class Calc
{
    public int add(int a, int b) { return a + b; }

    public String greet(String name) { return "Hello " + name; }

    public boolean isZero(long x) { return x == 0; }

    public double[] scale(double[] values, double factor) { return values; }

    public Point move(Point p) { return p; }
}
