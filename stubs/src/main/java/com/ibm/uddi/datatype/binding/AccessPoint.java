/*
 * Stand-in for the UDDI v1 client library: where a binding template's service is reached.
 */
package com.ibm.uddi.datatype.binding;

import com.ibm.uddi.UDDIElement;

import org.w3c.dom.Element;

public class AccessPoint extends UDDIElement
{
    private final String text;
    private final String urlType;

    public AccessPoint(String text, String urlType)
    {
        this.text = text;
        this.urlType = urlType;
    }

    public String getText()
    {
        return text;
    }

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "accessPoint");
        attribute(e, "URLType", urlType);
        e.appendChild(e.getOwnerDocument().createTextNode(text));
    }
}
