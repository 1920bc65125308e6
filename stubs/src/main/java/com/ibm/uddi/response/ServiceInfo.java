/*
 * Stand-in for the UDDI v1 client library: a service found.
 */
package com.ibm.uddi.response;

public class ServiceInfo
{
    private final String serviceKey;

    public ServiceInfo(String serviceKey)
    {
        this.serviceKey = serviceKey;
    }

    public String getServiceKey()
    {
        return serviceKey;
    }
}
