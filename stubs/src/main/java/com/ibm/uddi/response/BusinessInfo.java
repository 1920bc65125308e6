/*
 * Stand-in for the UDDI v1 client library: a business found, with its services.
 */
package com.ibm.uddi.response;

public class BusinessInfo
{
    private final String businessKey;
    private final String name;
    private final ServiceInfos serviceInfos;

    public BusinessInfo(String businessKey, String name, ServiceInfos serviceInfos)
    {
        this.businessKey = businessKey;
        this.name = name;
        this.serviceInfos = serviceInfos;
    }

    public String getBusinessKey()
    {
        return businessKey;
    }

    public String getNameString()
    {
        return name;
    }

    public ServiceInfos getServiceInfos()
    {
        return serviceInfos;
    }
}
