/*
 * Stand-in for the UDDI v1 client library: a tModel, here the published description of a
 * service interface.
 */
package com.ibm.uddi.datatype.tmodel;

import com.ibm.uddi.UDDIElement;
import com.ibm.uddi.datatype.OverviewDoc;
import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.IdentifierBag;

import org.w3c.dom.Element;

public class TModel extends UDDIElement
{
    private String tModelKey;
    private String name;
    private OverviewDoc overviewDoc;
    private CategoryBag categoryBag = new CategoryBag();
    private final IdentifierBag identifierBag = new IdentifierBag();

    public String getTModelKey()
    {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey)
    {
        this.tModelKey = tModelKey;
    }

    public String getNameString()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public OverviewDoc getOverviewDoc()
    {
        return overviewDoc;
    }

    public void setOverviewDoc(OverviewDoc overviewDoc)
    {
        this.overviewDoc = overviewDoc;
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

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "tModel");
        attribute(e, "tModelKey", tModelKey);
        text(e, "name", name);
        if (overviewDoc != null)
            overviewDoc.saveToXML(e);
        if (categoryBag != null)
            categoryBag.saveToXML(e);
        identifierBag.saveToXML(e);
    }
}
