/*
 * Stand-in for the old WSDL model's SOAP extension: soap:address.
 */
package com.ibm.wsdl.extensions.soap;

import com.ibm.wsdl.extensions.ExtensionElement;

public class SOAPAddress extends ExtensionElement
{
    public SOAPAddress()
    {
        super(SOAPConstants.Q_ELEM_SOAP_ADDRESS);
    }

    public String getLocationURI()
    {
        return getAttribute("location");
    }

    public void setLocationURI(String locationURI)
    {
        setAttribute("location", locationURI);
    }
}
