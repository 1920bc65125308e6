/*
 * Stand-in for the UDDI v1 client library: a tModel a binding template implements.
 */
package com.ibm.uddi.datatype.binding;

import com.ibm.uddi.UDDIElement;

import org.w3c.dom.Element;

public class TModelInstanceInfo extends UDDIElement
{
    private String tModelKey;
    private InstanceDetails instanceDetails;

    public TModelInstanceInfo(String tModelKey)
    {
        this.tModelKey = tModelKey;
    }

    public String getTModelKey()
    {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey)
    {
        this.tModelKey = tModelKey;
    }

    public InstanceDetails getInstanceDetails()
    {
        return instanceDetails;
    }

    public void setInstanceDetails(InstanceDetails instanceDetails)
    {
        this.instanceDetails = instanceDetails;
    }

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "tModelInstanceInfo");
        attribute(e, "tModelKey", tModelKey);
        if (instanceDetails != null)
            instanceDetails.saveToXML(e);
    }
}
