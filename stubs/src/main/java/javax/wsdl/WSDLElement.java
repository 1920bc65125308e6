/*
 * Stand-in for the old WSDL object model: what the WSDL elements share (documentation,
 * extensibility elements, and whether a reference found no definition).
 */
package javax.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.wsdl.extensions.ExtensibilityElement;

import org.w3c.dom.Element;

public class WSDLElement
{
    private Element documentationElement;
    private final List extensibilityElements = new ArrayList();
    private boolean undefined;

    public Element getDocumentationElement()
    {
        return documentationElement;
    }

    public void setDocumentationElement(Element documentationElement)
    {
        this.documentationElement = documentationElement;
    }

    public List getExtensibilityElements()
    {
        return extensibilityElements;
    }

    public void addExtensibilityElement(ExtensibilityElement element)
    {
        extensibilityElements.add(element);
    }

    /** True for an object made for a reference that names nothing defined. */
    public boolean isUndefined()
    {
        return undefined;
    }

    public void setUndefined(boolean undefined)
    {
        this.undefined = undefined;
    }
}
