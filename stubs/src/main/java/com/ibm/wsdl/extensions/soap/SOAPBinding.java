/*
 * Stand-in for the old WSDL model's SOAP extension: soap:binding.
 */
package com.ibm.wsdl.extensions.soap;

import com.ibm.wsdl.extensions.ExtensionElement;

public class SOAPBinding extends ExtensionElement
{
    public SOAPBinding()
    {
        super(SOAPConstants.Q_ELEM_SOAP_BINDING);
    }

    public String getStyle()
    {
        return getAttribute("style");
    }

    public String getTransportURI()
    {
        return getAttribute("transport");
    }
}
