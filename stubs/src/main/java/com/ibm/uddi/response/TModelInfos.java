/*
 * Stand-in for the UDDI v1 client library: the tModel summaries a find returned.
 */
package com.ibm.uddi.response;

import java.util.Vector;

public class TModelInfos
{
    private final Vector elements;

    public TModelInfos(Vector elements)
    {
        this.elements = elements;
    }

    public Vector getTModelInfoVector()
    {
        return elements;
    }
}
