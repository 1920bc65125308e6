/*
 * Stand-in for the UDDI v1 client library: the business services a call returned.
 */
package com.ibm.uddi.response;

import java.util.Vector;

public class ServiceDetail
{
    private final Vector elements;

    public ServiceDetail(Vector elements)
    {
        this.elements = elements;
    }

    public Vector getBusinessServiceVector()
    {
        return elements;
    }
}
