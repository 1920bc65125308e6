/*
 * Stand-in for the old WSDL model's DOM helpers.
 */
package com.ibm.wsdl.util.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DOMUtils
{
    public static Element getFirstChildElement(Element element)
    {
        return nextElement(element.getFirstChild());
    }

    public static Element getNextSiblingElement(Element element)
    {
        return nextElement(element.getNextSibling());
    }

    /** The attribute's value, or null when the element does not carry it. */
    public static String getAttribute(Element element, String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static Element nextElement(Node node)
    {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
            node = node.getNextSibling();
        return (Element) node;
    }
}
