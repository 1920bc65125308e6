/*
 * Stand-in for the UDDI v1 client library: how and where a service is reached.
 */
package com.ibm.uddi.datatype.binding;

import com.ibm.uddi.UDDIElement;

import org.w3c.dom.Element;

public class BindingTemplate extends UDDIElement
{
    private String bindingKey;
    private String serviceKey;
    private String description;
    private AccessPoint accessPoint;
    private TModelInstanceDetails tModelInstanceDetails = new TModelInstanceDetails();

    public String getBindingKey()
    {
        return bindingKey;
    }

    public void setBindingKey(String bindingKey)
    {
        this.bindingKey = bindingKey;
    }

    public void setServiceKey(String serviceKey)
    {
        this.serviceKey = serviceKey;
    }

    public void setDefaultDescriptionString(String description)
    {
        this.description = description;
    }

    public AccessPoint getAccessPoint()
    {
        return accessPoint;
    }

    public void setAccessPoint(AccessPoint accessPoint)
    {
        this.accessPoint = accessPoint;
    }

    public TModelInstanceDetails getTModelInstanceDetails()
    {
        return tModelInstanceDetails;
    }

    public void setTModelInstanceDetails(TModelInstanceDetails tModelInstanceDetails)
    {
        this.tModelInstanceDetails = tModelInstanceDetails;
    }

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "bindingTemplate");
        attribute(e, "bindingKey", bindingKey);
        attribute(e, "serviceKey", serviceKey);
        text(e, "description", description);
        if (accessPoint != null)
            accessPoint.saveToXML(e);
        if (tModelInstanceDetails != null)
            tModelInstanceDetails.saveToXML(e);
    }
}
