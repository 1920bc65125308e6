/*
 * Stand-in for the UDDI v1 client library: the business entities a call returned.
 */
package com.ibm.uddi.response;

import java.util.Vector;

public class BusinessDetail
{
    private final Vector elements;

    public BusinessDetail(Vector elements)
    {
        this.elements = elements;
    }

    public Vector getBusinessEntityVector()
    {
        return elements;
    }
}
