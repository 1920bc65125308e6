/*
 * Stand-in for the UDDI v1 client library: the discovery URLs of a business.
 */
package com.ibm.uddi.util;

import java.io.Serializable;
import java.util.Vector;

public class DiscoveryURLs implements Serializable
{
    private final Vector urls = new Vector();

    public Vector getDiscoveryURLVector()
    {
        return urls;
    }
}
