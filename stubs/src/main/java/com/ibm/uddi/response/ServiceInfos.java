/*
 * Stand-in for the UDDI v1 client library: the service summaries a find returned.
 */
package com.ibm.uddi.response;

import java.util.Vector;

public class ServiceInfos
{
    private final Vector elements;

    public ServiceInfos(Vector elements)
    {
        this.elements = elements;
    }

    public Vector getServiceInfoVector()
    {
        return elements;
    }
}
