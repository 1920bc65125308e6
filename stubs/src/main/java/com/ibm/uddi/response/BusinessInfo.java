/*
 * Stand-in for the UDDI v1 client library: a business found, with its services.
 */
package com.ibm.uddi.response;

public class BusinessInfo
{
    private final String businessKey;
    private final ServiceInfos serviceInfos;

    public BusinessInfo(String businessKey, ServiceInfos serviceInfos)
    {
        this.businessKey = businessKey;
        this.serviceInfos = serviceInfos;
    }

    public String getBusinessKey()
    {
        return businessKey;
    }

    public ServiceInfos getServiceInfos()
    {
        return serviceInfos;
    }
}
