/*
 * Stand-in for the old WSDL model's MIME extension: mime:mimeXml.
 */
package com.ibm.wsdl.extensions.mime;

import com.ibm.wsdl.extensions.ExtensionElement;

public class MIMEMimeXml extends ExtensionElement
{
    public MIMEMimeXml()
    {
        super(MIMEConstants.Q_ELEM_MIME_MIME_XML);
    }
}
