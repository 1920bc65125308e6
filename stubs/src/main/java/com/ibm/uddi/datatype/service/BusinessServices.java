/*
 * Stand-in for the UDDI v1 client library: the services of a business.
 */
package com.ibm.uddi.datatype.service;

import java.io.Serializable;
import java.util.Vector;

public class BusinessServices implements Serializable
{
    private Vector services = new Vector();

    public Vector getBusinessServiceVector()
    {
        return services;
    }

    public void setBusinessServiceVector(Vector services)
    {
        this.services = services;
    }
}
