/*
 * Stand-in for the old WSDL model: an extension element of a namespace the model does not know,
 * kept as its DOM element.
 */
package com.ibm.wsdl.extensions;

import javax.wsdl.QName;
import javax.wsdl.extensions.ExtensibilityElement;

import org.w3c.dom.Element;

public class UnknownExtensibilityElement implements ExtensibilityElement
{
    private final Element element;

    public UnknownExtensibilityElement(Element element)
    {
        this.element = element;
    }

    public QName getElementType()
    {
        return new QName(element.getNamespaceURI(), element.getLocalName());
    }

    public Element getElement()
    {
        return element;
    }
}
