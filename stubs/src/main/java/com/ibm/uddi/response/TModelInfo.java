/*
 * Stand-in for the UDDI v1 client library: a tModel found.
 */
package com.ibm.uddi.response;

public class TModelInfo
{
    private final String tModelKey;
    private final String name;

    public TModelInfo(String tModelKey, String name)
    {
        this.tModelKey = tModelKey;
        this.name = name;
    }

    public String getTModelKey()
    {
        return tModelKey;
    }

    public String getNameString()
    {
        return name;
    }
}
