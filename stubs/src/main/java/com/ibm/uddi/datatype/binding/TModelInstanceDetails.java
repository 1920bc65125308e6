/*
 * Stand-in for the UDDI v1 client library: the tModels a binding template implements.
 */
package com.ibm.uddi.datatype.binding;

import com.ibm.uddi.UDDIElement;

import java.util.Vector;

import org.w3c.dom.Element;

public class TModelInstanceDetails extends UDDIElement
{
    private Vector infos = new Vector();

    public Vector getTModelInstanceInfoVector()
    {
        return infos;
    }

    public void setTModelInstanceInfoVector(Vector infos)
    {
        this.infos = infos;
    }

    public void saveToXML(Element parent)
    {
        saveAll(infos, child(parent, "tModelInstanceDetails"));
    }
}
