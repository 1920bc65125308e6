/*
 * Stand-in for the old WSDL model's HTTP binding extension: the namespace and the constant
 * element types that the reader gives its elements.
 */
package com.ibm.wsdl.extensions.http;

import javax.wsdl.QName;

public class HTTPConstants
{
    public static final String NS_URI_HTTP = "http://schemas.xmlsoap.org/wsdl/http/";
    public static final QName Q_ELEM_HTTP_BINDING = new QName(NS_URI_HTTP, "binding");
    public static final QName Q_ELEM_HTTP_ADDRESS = new QName(NS_URI_HTTP, "address");
}
