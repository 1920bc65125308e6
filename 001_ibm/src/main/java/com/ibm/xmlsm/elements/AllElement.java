/*
 * Builds the model of an xsd:all element by walking its DOM children. Nested element declarations
 * become ElementElement content, and annotations are kept only when the model preserves them. Any
 * other child makes construction fail with SchemaException.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

/**
 * Class representing xsd:all element.
 */
public class AllElement extends ContentElement
{

	protected static int type = TYPE.ALL_ELEMENT;
	protected static String fqname = "http://www.w3.org/2001/XMLSchema:all";
	protected static String elementname = "all";
	    

	public AllElement(SchemaModel sModel, SchemaRoot sr, SchemaObjectContainer map, DOMUtils.NSTracker nst)
	{
		super(sModel, sr);
		schemaModel = sModel;
		schemaRoot = sr;
		DOMUtils.NSTracker child = nst.firstChildNST();
		// With no child tracker the all element has no children, so the object is left with empty
		// content.
		if (null == child)
		{
			return;
		}
		// The tracker that drives this loop is also handed to each child constructor, which reads
		// the current child through it.
		for (Element c = child.firstChildElement(); c != null; c = child.nextSiblingElement())
		{
			if (ElementElement.isDOMElement(c))
			{
				addContent(new ElementElement(sModel, sr, map, child));
			}
			else if (AnnotationElement.isDOMElement(c))
			{
				// Annotations that are kept go through addContent, which throws if one comes after
				// an element or appears twice.
				if (sModel.preserveAnnotation())
				{
					addContent(new AnnotationElement(sModel, sr, map, child));
				}
			}
			else
			{
				throw new SchemaException(
					fqname + " has invalid content element: " + SchemaModel.tagNameNS(c));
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
