/*
 * Stand-in for the UDDI v1 client library: the URL of an overview document.
 */
package com.ibm.uddi.datatype;

import com.ibm.uddi.UDDIElement;

import org.w3c.dom.Element;

public class OverviewURL extends UDDIElement
{
    private final String text;

    public OverviewURL(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void saveToXML(Element parent)
    {
        text(parent, "overviewURL", text);
    }
}
