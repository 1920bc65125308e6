/*
 * Stand-in for the UDDI v1 client library: the result of find_tModel.
 */
package com.ibm.uddi.response;

public class TModelList
{
    private final TModelInfos tModelInfos;

    public TModelList(TModelInfos tModelInfos)
    {
        this.tModelInfos = tModelInfos;
    }

    public TModelInfos getTModelInfos()
    {
        return tModelInfos;
    }
}
