/*
 * Stand-in for the old WSDL model's HTTP extension: http:address.
 */
package com.ibm.wsdl.extensions.http;

import com.ibm.wsdl.extensions.ExtensionElement;

public class HTTPAddress extends ExtensionElement
{
    public HTTPAddress()
    {
        super(HTTPConstants.Q_ELEM_HTTP_ADDRESS);
    }

    public String getLocationURI()
    {
        return getAttribute("location");
    }
}
