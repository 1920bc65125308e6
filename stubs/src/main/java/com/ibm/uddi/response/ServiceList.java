/*
 * Stand-in for the UDDI v1 client library: the result of find_service.
 */
package com.ibm.uddi.response;

public class ServiceList
{
    private final ServiceInfos serviceInfos;

    public ServiceList(ServiceInfos serviceInfos)
    {
        this.serviceInfos = serviceInfos;
    }

    public ServiceInfos getServiceInfos()
    {
        return serviceInfos;
    }
}
