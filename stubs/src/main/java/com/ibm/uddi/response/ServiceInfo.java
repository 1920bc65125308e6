/*
 * Stand-in for the UDDI v1 client library: a service found.
 */
package com.ibm.uddi.response;

public class ServiceInfo
{
    private final String serviceKey;
    private final String businessKey;
    private final String name;

    public ServiceInfo(String serviceKey, String businessKey, String name)
    {
        this.serviceKey = serviceKey;
        this.businessKey = businessKey;
        this.name = name;
    }

    public String getServiceKey()
    {
        return serviceKey;
    }

    public String getBusinessKey()
    {
        return businessKey;
    }

    public String getNameString()
    {
        return name;
    }
}
