/*
 * Builds the model of an xsd:complexContent element from its DOM children. It accepts annotations
 * and at most one restriction or extension, and throws SchemaException for anything else. The
 * derivation that is chosen goes into the inherited content list and is also kept in its own
 * field, so isRestriction, isExtension and the getters answer without scanning the content.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

/** complexContent
 *  Besides annotation, holds at most one restriction or extension element.
 */

public class ComplexContentElement extends ContentElement
{

    protected static int type = TYPE.COMPLEX_CONTENT_ELEMENT;
    protected static String fqname =
        "http://www.w3.org/2001/XMLSchema:complexContent";
    protected static String elementname = "complexContent";
    
    /**
     * Once the constructor returns, at most one of this field and extensionElement is non-null,
     * because a second derivation child throws.
     */
    protected RestrictionElement restrictionElement = null;
    protected ExtensionElement extensionElement = null;
    
    /**
     * Returns false for a complexContent that has no derivation child, and for one that is an
     * extension.
     */
    public boolean isRestriction()
    {
    	return restrictionElement != null;
    }
    
    public boolean isExtension()
    {
    	return extensionElement != null;
    }
    
    public RestrictionElement getRestriction()
    {
        return restrictionElement;
    }
    
    public ExtensionElement getExtension()
    {
        return extensionElement;
    }
    
    public ComplexContentElement(
        SchemaModel sModel,
        SchemaRoot sr,
        SchemaObjectContainer map,
        DOMUtils.NSTracker nst)
    {
        super(sModel, sr);

        Element nodele = nst.getCurrentElement();
        // Rejects a tracker that points at some other element before any children are read.
        if (!isDOMElement(nodele))
        {
            throw new IllegalArgumentException(
                "Bad DOM element: "
                    + SchemaModel.tagNameNS(nodele)
                    + " for "
                    + fqname);
        }

        Element lastelem = null;
        // With no child tracker there are no children, so the content is empty and both derivation
        // fields stay null.
        DOMUtils.NSTracker child = nst.firstChildNST();
        if (null == child)
        {
            return;
        }
        for (Element c = child.firstChildElement();
            c != null;
            c = child.nextSiblingElement())
        {
            if (RestrictionElement.isDOMElement(c))
            {
                // lastelem records the derivation that came first. A restriction after an
                // extension, or two restrictions, throws here and the message names both tags.
                if (lastelem != null)
                {
                    throw new SchemaException(
                        nodele,
                        new StringBuffer(fqname)
                            .append(" has ")
                            .append(SchemaModel.tagNameNS(lastelem))
                            .append(" and ")
                            .append(SchemaModel.tagNameNS(c))
                            .toString());
                }
                // The tracker that drives the loop is passed in, so the new object reads the
                // current child through it.
                RestrictionElement el =
                    new RestrictionElement(sModel, sr, map, child);
                addContent(el);
                restrictionElement = el;
                lastelem = c;
            }
            else if (ExtensionElement.isDOMElement(c))
            {
                // Works the same as the restriction branch, so the check does not depend on which
                // of the two came first.
                if (lastelem != null)
                {
                    throw new SchemaException(
                        nodele,
                        new StringBuffer(fqname)
                            .append(" has ")
                            .append(SchemaModel.tagNameNS(lastelem))
                            .append(" and ")
                            .append(SchemaModel.tagNameNS(c))
                            .toString());
                }
                ExtensionElement el = new ExtensionElement(sModel, sr, map, child);
                addContent(el);
                extensionElement = el;
                lastelem = c;
            }
            else if (AnnotationElement.isDOMElement(c))
            {
                // Annotations never set lastelem. When they are kept, addContent throws for a
                // second annotation or for one that follows a derivation.
                if (sModel.preserveAnnotation())
                {
                    addContent(new AnnotationElement(sModel, sr, map, child));
                }
            }
            else
            {
                // Any other child, such as a sequence placed directly under complexContent, is
                // rejected, and the error names the complexContent element.
                throw new SchemaException(
                    nodele,
                    fqname + " has invalid content element: "
                    + SchemaModel.tagNameNS(c));
            }
        }
    }

    public static boolean isDOMElement(Element ce)
    {
        return SchemaModel.isSchemaDOMType(ce, elementname);
    }

    public int getType()
    {
        return type;
    }

}
