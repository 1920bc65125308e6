/*
 * Stand-in for the old WSDL model's SOAP extension: soap:operation.
 */
package com.ibm.wsdl.extensions.soap;

import com.ibm.wsdl.extensions.ExtensionElement;

public class SOAPOperation extends ExtensionElement
{
    public SOAPOperation()
    {
        super(SOAPConstants.Q_ELEM_SOAP_OPERATION);
    }

    public String getStyle()
    {
        return getAttribute("style");
    }

    /** The soapAction attribute, "" when it is absent. */
    public String getSoapActionURI()
    {
        String action = getAttribute("soapAction");
        return action == null ? "" : action;
    }
}
