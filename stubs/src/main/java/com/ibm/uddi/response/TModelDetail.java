/*
 * Stand-in for the UDDI v1 client library: the tModels a call returned.
 */
package com.ibm.uddi.response;

import java.util.Vector;

public class TModelDetail
{
    private final Vector elements;

    public TModelDetail(Vector elements)
    {
        this.elements = elements;
    }

    public Vector getTModelVector()
    {
        return elements;
    }
}
