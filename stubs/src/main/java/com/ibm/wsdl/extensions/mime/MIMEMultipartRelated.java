/*
 * Stand-in for the old WSDL model's MIME extension: mime:multipartRelated and its parts.
 */
package com.ibm.wsdl.extensions.mime;

import com.ibm.wsdl.extensions.ExtensionElement;

import java.util.List;

public class MIMEMultipartRelated extends ExtensionElement
{
    public MIMEMultipartRelated()
    {
        super(MIMEConstants.Q_ELEM_MIME_MULTIPART_RELATED);
    }

    /** The MIMEPart objects, in document order. */
    public List getMIMEParts()
    {
        return getChildren();
    }
}
