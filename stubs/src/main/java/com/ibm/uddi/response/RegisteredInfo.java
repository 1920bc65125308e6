/*
 * Stand-in for the UDDI v1 client library: the businesses and tModels one publisher saved.
 */
package com.ibm.uddi.response;

public class RegisteredInfo
{
    private final BusinessInfos businessInfos;
    private final TModelInfos tModelInfos;

    public RegisteredInfo(BusinessInfos businessInfos, TModelInfos tModelInfos)
    {
        this.businessInfos = businessInfos;
        this.tModelInfos = tModelInfos;
    }

    public BusinessInfos getBusinessInfos()
    {
        return businessInfos;
    }

    public TModelInfos getTModelInfos()
    {
        return tModelInfos;
    }
}
