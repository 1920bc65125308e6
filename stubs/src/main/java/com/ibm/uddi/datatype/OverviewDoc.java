/*
 * Stand-in for the UDDI v1 client library: the overview document of a tModel or instance.
 */
package com.ibm.uddi.datatype;

import com.ibm.uddi.UDDIElement;

import org.w3c.dom.Element;

public class OverviewDoc extends UDDIElement
{
    private OverviewURL overviewURL;

    public OverviewURL getOverviewURL()
    {
        return overviewURL;
    }

    public void setOverviewURL(OverviewURL overviewURL)
    {
        this.overviewURL = overviewURL;
    }

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "overviewDoc");
        if (overviewURL != null)
            overviewURL.saveToXML(e);
    }
}
