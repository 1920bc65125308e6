package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.SchemaRoot;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;

/** 
 * Class represents XML Schema elements which have sub elements 
 * annotation?,(element | attribute | attributeGroup | group | choice | sequence | any)*
 */
public abstract class ContentElement extends ObjectElement
{
    /**
     * Held apart from Content, so size, getContent and iterator never include the annotation.
     */
    AnnotationElement annotationElement = null;

    ContentElement(SchemaModel sModel, SchemaRoot sr)
    {
        super(sModel, sr);
    }

    /**
     * The reference to annoation element, if this element has Annotation as first element.
     * 
     * @see #addContent(SchemaObject, Element)
     */
    public AnnotationElement getAnnotationElement()
    {
        return annotationElement;
    }

    public void addContent(SchemaObject o)
    {
        addContent(o, null);
    }

    /**
     * The element e is only used to locate errors and is null when called through
     * addContent(SchemaObject).
     */
    public void addContent(SchemaObject el, Element e)
    {
        if (el == null)
        {
            throw new IllegalArgumentException("Element is null");
        }
        if (AnnotationElement.isAnnotationElement(el))
        {
            // A second annotation throws.
            if (annotationElement != null)
            {
                throw new SchemaException(
                    e,
                    " Source element has multiple Annotation elements.");
            }

            // An annotation added after any other content throws, since it must come first.
            if (0 != size())
            {
                throw new SchemaException(
                    e,
                    " Source element has annotation element that is not the first element.");
            }
            // save it separately.
            annotationElement = (AnnotationElement) el;
        }
        else
        {
            // all other elements are stored in content
            Content.add(el);
        }
    }

    /**
     * A negative index throws, while an index past the end returns null.
     */
    public SchemaObject getContentAt(int i)
    {
        if (i < 0)
        {
            throw new IllegalArgumentException(
                "Invalid index: "
                    + i
                    + ",  in:"
                    + getClass().getName()
                    + getType());
        }
        if (i >= Content.size())
        {
            return null;
        }
        return (ObjectElement) Content.get(i);
    }

    /**
     * Get items which does not have Annotation 
     *  
     * @see #getAnnotationElement()
     */
    public SchemaObject[] getContent()
    {
        // Always returns a new array, of length 0 when there is no content.
        SchemaObject[] cont = null;
        if (Content.isEmpty())
        {
            cont = new SchemaObject[0];;
        }
        else
        {
            cont = new SchemaObject[Content.size()];
            cont = (SchemaObject[]) Content.toArray(cont);

        }
        return cont;
    }
    /**
     * Get array of elements
     */
    public SchemaObject[] getElementDefiningContent()
    {
        return getDefiningContent(true);
    }

    /**
     * Get array of
     * attributes.
     */
    public SchemaObject[] getAttributeDefiningContent()
    {
        return getDefiningContent(false);
    }

    /**
     * With isElement true, everything except attribute and attributeGroup is returned;
     * with false, only those two. For example, content of element, attribute and sequence gives 2
     * items for true and 1 for false.
     */
    protected SchemaObject[] getDefiningContent(boolean isElement)
    {
        SchemaObject[] cont = new SchemaObject[Content.size()];
        int count = 0;
        int type;
        for (Iterator i = Content.iterator(); i.hasNext();)
        {
            SchemaObject so = (SchemaObject) i.next();
            type = so.getType();
            if (isElement
                ^ (type == SchemaObject.TYPE.ATTRIBUTE_ELEMENT 
                    || type == SchemaObject.TYPE.ATTRIBUTEGROUP_ELEMENT))
            {
                cont[count++] = so;
            }
        }
        // The oversized scratch array is trimmed to the count of matching items.
        SchemaObject[] contt = new SchemaObject[count];
        if (count != 0)
        {
            System.arraycopy(cont, 0, contt, 0, count);
        }
        return contt;

    }

    /**
     * Iterates the live content list, excluding the annotation.
     */
    public Iterator iterator()
    {
        return Content.iterator();
    }

    public int size()
    {
        return Content.size();
    }

    protected ArrayList Content = new ArrayList();

}
