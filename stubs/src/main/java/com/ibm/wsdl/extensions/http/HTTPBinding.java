/*
 * Stand-in for the old WSDL model's HTTP extension: http:binding.
 */
package com.ibm.wsdl.extensions.http;

import com.ibm.wsdl.extensions.ExtensionElement;

public class HTTPBinding extends ExtensionElement
{
    public HTTPBinding()
    {
        super(HTTPConstants.Q_ELEM_HTTP_BINDING);
    }
}
