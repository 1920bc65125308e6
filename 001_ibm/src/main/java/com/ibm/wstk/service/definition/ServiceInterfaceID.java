package com.ibm.wstk.service.definition;

import javax.wsdl.Import;

/**
 * Names a service interface before it has a registry key: "WSDL:" + the interface's target
 * namespace + ":" + the location of its WSDL document. The registry proxy replaces such keys with
 * the key of the tModel published for the interface, which is named after the namespace.
 */
public class ServiceInterfaceID
{
    public static final String PREFIX = "WSDL:";

    protected String namespace = null;
    protected String location = null;

    public ServiceInterfaceID(Import wsdlImport)
    {
        namespace = wsdlImport.getNamespaceURI();
        location = wsdlImport.getLocationURI();
    }

    /**
     * Parses an ID. The location starts at the first ':' that is followed by a URL scheme and a
     * '/' (as in "file:/" or "http://"), or else after the last ':'.
     */
    public ServiceInterfaceID(String id)
    {
        String rest = id.startsWith(PREFIX) ? id.substring(PREFIX.length()) : id;
        int split = rest.lastIndexOf(':');
        for (int i = rest.indexOf(':'); i != -1; i = rest.indexOf(':', i + 1))
        {
            if (rest.substring(i + 1).matches("[A-Za-z][A-Za-z0-9+.-]*:/.*"))
            {
                split = i;
                break;
            }
        }
        namespace = rest.substring(0, split);
        location = rest.substring(split + 1);
    }

    public String getID()
    {
        return PREFIX + namespace + ":" + location;
    }

    public String getLocation()
    {
        return location;
    }

    /** The name of the interface's tModel: its target namespace. */
    public String getTModelName()
    {
        return namespace;
    }
}
