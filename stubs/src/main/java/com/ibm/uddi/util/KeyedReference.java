/*
 * Stand-in for the UDDI v1 client library: a category or identifier, a value in the scheme a
 * tModel names.
 */
package com.ibm.uddi.util;

import com.ibm.uddi.UDDIElement;

import org.w3c.dom.Element;

public class KeyedReference extends UDDIElement
{
    private String tModelKey;
    private String keyName;
    private String keyValue;

    public KeyedReference()
    {
    }

    public KeyedReference(String keyName, String keyValue)
    {
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    public String getTModelKey()
    {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey)
    {
        this.tModelKey = tModelKey;
    }

    public String getKeyName()
    {
        return keyName;
    }

    public void setKeyName(String keyName)
    {
        this.keyName = keyName;
    }

    public String getKeyValue()
    {
        return keyValue;
    }

    public void setKeyValue(String keyValue)
    {
        this.keyValue = keyValue;
    }

    /** Same scheme and value; the key name is only a label. */
    public boolean matches(KeyedReference other)
    {
        return String.valueOf(tModelKey).equalsIgnoreCase(String.valueOf(other.tModelKey))
            && String.valueOf(keyValue).equals(String.valueOf(other.keyValue));
    }

    public void saveToXML(Element parent)
    {
        Element e = child(parent, "keyedReference");
        attribute(e, "tModelKey", tModelKey);
        attribute(e, "keyName", keyName);
        attribute(e, "keyValue", keyValue);
    }
}
