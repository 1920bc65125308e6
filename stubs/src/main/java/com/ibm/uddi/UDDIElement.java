/*
 * Stand-in for the UDDI v1 client library (com.ibm.uddi), which no registry serves: the base of
 * the UDDI structures that can be written as XML.
 */
package com.ibm.uddi;

import java.io.Serializable;

import org.w3c.dom.Element;

public abstract class UDDIElement implements Serializable
{
    public static final String XMLNS = "urn:uddi-org:api";

    /** Appends this structure to parent as exactly one element. */
    public abstract void saveToXML(Element parent);

    /** Appends an element of the UDDI namespace to parent and returns it. */
    protected static Element child(Element parent, String name)
    {
        Element e = parent.getOwnerDocument().createElementNS(XMLNS, name);
        parent.appendChild(e);
        return e;
    }

    /** Appends an element holding text, when the text is not null. */
    protected static void text(Element parent, String name, String value)
    {
        if (value != null)
            child(parent, name).appendChild(parent.getOwnerDocument().createTextNode(value));
    }

    /** Sets an attribute, when the value is not null. */
    protected static void attribute(Element e, String name, String value)
    {
        if (value != null)
            e.setAttribute(name, value);
    }

    /** Appends each element of the vector that is a UDDIElement. */
    protected static void saveAll(java.util.Vector elements, Element parent)
    {
        if (elements != null)
            for (int i = 0; i < elements.size(); i++)
                ((UDDIElement) elements.elementAt(i)).saveToXML(parent);
    }
}
