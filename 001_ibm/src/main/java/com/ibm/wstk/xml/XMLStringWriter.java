package com.ibm.wstk.xml;

/**
 * Serializer for XML strings; callers only construct it.
 */
public class XMLStringWriter
{
}
