/*
 * Stand-in for the UDDI v1 client library: the result of find_business.
 */
package com.ibm.uddi.response;

public class BusinessList
{
    private final BusinessInfos businessInfos;

    public BusinessList(BusinessInfos businessInfos)
    {
        this.businessInfos = businessInfos;
    }

    public BusinessInfos getBusinessInfos()
    {
        return businessInfos;
    }
}
