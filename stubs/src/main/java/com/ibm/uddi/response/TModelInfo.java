/*
 * Stand-in for the UDDI v1 client library: a tModel found.
 */
package com.ibm.uddi.response;

public class TModelInfo
{
    private final String tModelKey;

    public TModelInfo(String tModelKey)
    {
        this.tModelKey = tModelKey;
    }

    public String getTModelKey()
    {
        return tModelKey;
    }
}
