/*
 * Stand-in for the old WSDL model's MIME extension: mime:part and the extension elements in it.
 */
package com.ibm.wsdl.extensions.mime;

import com.ibm.wsdl.extensions.ExtensionElement;

import java.util.List;

public class MIMEPart extends ExtensionElement
{
    public MIMEPart()
    {
        super(MIMEConstants.Q_ELEM_MIME_PART);
    }

    public List getExtensibilityElements()
    {
        return getChildren();
    }
}
