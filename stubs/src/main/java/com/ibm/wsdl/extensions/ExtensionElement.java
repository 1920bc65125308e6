/*
 * Stand-in for the old WSDL model's extension elements (SOAP, HTTP, MIME): an element of a known
 * extension namespace, keeping its attributes as written and, for containers such as
 * mime:multipartRelated and mime:part, the extension elements inside it.
 */
package com.ibm.wsdl.extensions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.QName;
import javax.wsdl.extensions.ExtensibilityElement;

public class ExtensionElement implements ExtensibilityElement
{
    private final QName elementType;
    private final Map attributes = new LinkedHashMap();
    private final List children = new ArrayList();

    protected ExtensionElement(QName elementType)
    {
        this.elementType = elementType;
    }

    public QName getElementType()
    {
        return elementType;
    }

    public String getAttribute(String name)
    {
        return (String) attributes.get(name);
    }

    public void setAttribute(String name, String value)
    {
        if (value == null)
            attributes.remove(name);
        else
            attributes.put(name, value);
    }

    public Map getAttributes()
    {
        return attributes;
    }

    public List getChildren()
    {
        return children;
    }

    /** The white-space separated tokens of an attribute, or null when it is absent. */
    protected List getTokens(String name)
    {
        String value = getAttribute(name);
        if (value == null)
            return null;
        List tokens = new ArrayList();
        for (String token : value.trim().split("\\s+"))
            if (token.length() > 0)
                tokens.add(token);
        return tokens;
    }
}
