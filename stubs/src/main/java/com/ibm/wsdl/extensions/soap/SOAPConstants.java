/*
 * Stand-in for the old WSDL model's SOAP binding extension: the namespace and the constant
 * element types that the reader gives its elements (callers compare them with ==).
 */
package com.ibm.wsdl.extensions.soap;

import javax.wsdl.QName;

public class SOAPConstants
{
    public static final String NS_URI_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
    public static final QName Q_ELEM_SOAP_BINDING = new QName(NS_URI_SOAP, "binding");
    public static final QName Q_ELEM_SOAP_OPERATION = new QName(NS_URI_SOAP, "operation");
    public static final QName Q_ELEM_SOAP_BODY = new QName(NS_URI_SOAP, "body");
    public static final QName Q_ELEM_SOAP_ADDRESS = new QName(NS_URI_SOAP, "address");
}
