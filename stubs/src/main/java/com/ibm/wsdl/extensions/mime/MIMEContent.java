/*
 * Stand-in for the old WSDL model's MIME extension: mime:content.
 */
package com.ibm.wsdl.extensions.mime;

import com.ibm.wsdl.extensions.ExtensionElement;

public class MIMEContent extends ExtensionElement
{
    public MIMEContent()
    {
        super(MIMEConstants.Q_ELEM_MIME_CONTENT);
    }
}
