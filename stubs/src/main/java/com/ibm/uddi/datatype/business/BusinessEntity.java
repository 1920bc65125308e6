/*
 * Stand-in for the UDDI v1 client library: a business (a service provider) and its services.
 */
package com.ibm.uddi.datatype.business;

import com.ibm.uddi.datatype.service.BusinessServices;
import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.DiscoveryURLs;
import com.ibm.uddi.util.IdentifierBag;

import java.io.Serializable;

/**
 * Unlike the library's BusinessEntity, which extends UDDIElement and writes itself with saveToXML,
 * this stub only implements Serializable and has no XML form of its own.
 */
public class BusinessEntity implements Serializable
{
    private String businessKey;
    private String name;
    private String description;
    private CategoryBag categoryBag = new CategoryBag();
    private IdentifierBag identifierBag = new IdentifierBag();
    private DiscoveryURLs discoveryURLs = new DiscoveryURLs();
    private BusinessServices businessServices = new BusinessServices();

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

    public void setDefaultDescriptionString(String description)
    {
        this.description = description;
    }

    public CategoryBag getCategoryBag()
    {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag)
    {
        this.categoryBag = categoryBag;
    }

    public IdentifierBag getIdentifierBag()
    {
        return identifierBag;
    }

    public void setIdentifierBag(IdentifierBag identifierBag)
    {
        this.identifierBag = identifierBag;
    }

    public DiscoveryURLs getDiscoveryURLs()
    {
        return discoveryURLs;
    }

    public BusinessServices getBusinessServices()
    {
        return businessServices;
    }

    public void setBusinessServices(BusinessServices businessServices)
    {
        this.businessServices = businessServices;
    }
}
