/*
 * Stand-in for the UDDI v1 client library: tModel keys to search by.
 */
package com.ibm.uddi.util;

import java.util.Vector;

public class TModelBag
{
    private final Vector tModelKeys;

    public TModelBag(Vector tModelKeys)
    {
        this.tModelKeys = tModelKeys;
    }

    public Vector getTModelKeyVector()
    {
        return tModelKeys;
    }
}
