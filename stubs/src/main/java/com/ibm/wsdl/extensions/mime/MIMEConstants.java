/*
 * Stand-in for the old WSDL model's MIME binding extension: the namespace and the constant
 * element types that the reader gives its elements.
 */
package com.ibm.wsdl.extensions.mime;

import javax.wsdl.QName;

public class MIMEConstants
{
    public static final String NS_URI_MIME = "http://schemas.xmlsoap.org/wsdl/mime/";
    public static final QName Q_ELEM_MIME_MULTIPART_RELATED = new QName(NS_URI_MIME, "multipartRelated");
    public static final QName Q_ELEM_MIME_PART = new QName(NS_URI_MIME, "part");
    public static final QName Q_ELEM_MIME_CONTENT = new QName(NS_URI_MIME, "content");
    public static final QName Q_ELEM_MIME_MIME_XML = new QName(NS_URI_MIME, "mimeXml");
}
