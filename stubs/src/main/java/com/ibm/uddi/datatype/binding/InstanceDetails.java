/*
 * Stand-in for the UDDI v1 client library: the details of a tModel instance.
 */
package com.ibm.uddi.datatype.binding;

import com.ibm.uddi.UDDIElement;
import com.ibm.uddi.datatype.OverviewDoc;

import org.w3c.dom.Element;

public class InstanceDetails extends UDDIElement
{
    private OverviewDoc overviewDoc;

    public OverviewDoc getOverviewDoc()
    {
        return overviewDoc;
    }

    public void setOverviewDoc(OverviewDoc overviewDoc)
    {
        this.overviewDoc = overviewDoc;
    }

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "instanceDetails");
        if (overviewDoc != null)
            overviewDoc.saveToXML(e);
    }
}
