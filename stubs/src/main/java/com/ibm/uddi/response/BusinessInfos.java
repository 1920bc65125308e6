/*
 * Stand-in for the UDDI v1 client library: the business summaries a find returned.
 */
package com.ibm.uddi.response;

import java.util.Vector;

public class BusinessInfos
{
    private final Vector elements;

    public BusinessInfos(Vector elements)
    {
        this.elements = elements;
    }

    public Vector getBusinessInfoVector()
    {
        return elements;
    }
}
