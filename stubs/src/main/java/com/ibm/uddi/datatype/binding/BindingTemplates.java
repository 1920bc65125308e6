/*
 * Stand-in for the UDDI v1 client library: the binding templates of a service.
 */
package com.ibm.uddi.datatype.binding;

import com.ibm.uddi.UDDIElement;

import java.util.Vector;

import org.w3c.dom.Element;

public class BindingTemplates extends UDDIElement
{
    private Vector templates = new Vector();

    public Vector getBindingTemplateVector()
    {
        return templates;
    }

    public void setBindingTemplateVector(Vector templates)
    {
        this.templates = templates;
    }

    public void saveToXML(Element parent)
    {
        saveAll(templates, child(parent, "bindingTemplates"));
    }
}
