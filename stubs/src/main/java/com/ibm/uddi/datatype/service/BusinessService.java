/*
 * Stand-in for the UDDI v1 client library: a service a business offers.
 */
package com.ibm.uddi.datatype.service;

import com.ibm.uddi.UDDIElement;
import com.ibm.uddi.datatype.binding.BindingTemplates;
import com.ibm.uddi.util.CategoryBag;

import org.w3c.dom.Element;

public class BusinessService extends UDDIElement
{
    private String serviceKey;
    private String businessKey;
    private String name;
    private String description;
    private BindingTemplates bindingTemplates = new BindingTemplates();
    private CategoryBag categoryBag = new CategoryBag();

    public BusinessService()
    {
    }

    public BusinessService(String serviceKey, String name, BindingTemplates bindingTemplates)
    {
        this.serviceKey = serviceKey;
        this.name = name;
        this.bindingTemplates = bindingTemplates;
    }

    public String getServiceKey()
    {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey)
    {
        this.serviceKey = serviceKey;
    }

    public String getBusinessKey()
    {
        return businessKey;
    }

    public void setBusinessKey(String businessKey)
    {
        this.businessKey = businessKey;
    }

    public String getNameString()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDefaultDescriptionString()
    {
        return description;
    }

    public void setDefaultDescriptionString(String description)
    {
        this.description = description;
    }

    public BindingTemplates getBindingTemplates()
    {
        return bindingTemplates;
    }

    public void setBindingTemplates(BindingTemplates bindingTemplates)
    {
        this.bindingTemplates = bindingTemplates;
    }

    public CategoryBag getCategoryBag()
    {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag)
    {
        this.categoryBag = categoryBag;
    }

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "businessService");
        attribute(e, "serviceKey", serviceKey);
        attribute(e, "businessKey", businessKey);
        text(e, "name", name);
        text(e, "description", description);
        if (bindingTemplates != null)
            bindingTemplates.saveToXML(e);
        if (categoryBag != null)
            categoryBag.saveToXML(e);
    }
}
