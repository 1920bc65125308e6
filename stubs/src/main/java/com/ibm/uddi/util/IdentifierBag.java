/*
 * Stand-in for the UDDI v1 client library: the identifiers of a business or tModel.
 */
package com.ibm.uddi.util;

import com.ibm.uddi.UDDIElement;

import java.util.Vector;

import org.w3c.dom.Element;

public class IdentifierBag extends UDDIElement
{
    private final Vector keyedReferences = new Vector();

    public Vector getKeyedReferenceVector()
    {
        return keyedReferences;
    }

    public void saveToXML(Element parent)
    {
        saveAll(keyedReferences, child(parent, "identifierBag"));
    }
}
