/*
 * Stand-in for the old WSDL model's SOAP extension: soap:body.
 */
package com.ibm.wsdl.extensions.soap;

import com.ibm.wsdl.extensions.ExtensionElement;

import java.util.List;

public class SOAPBody extends ExtensionElement
{
    public SOAPBody()
    {
        super(SOAPConstants.Q_ELEM_SOAP_BODY);
    }

    public String getUse()
    {
        return getAttribute("use");
    }

    public List getEncodingStyles()
    {
        return getTokens("encodingStyle");
    }

    /** The part names the body carries, or null when it carries them all. */
    public List getParts()
    {
        return getTokens("parts");
    }

    public String getNamespaceURI()
    {
        return getAttribute("namespace");
    }
}
