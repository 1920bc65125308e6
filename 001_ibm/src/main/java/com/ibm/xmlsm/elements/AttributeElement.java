/*
 * Models an xsd:attribute element. It checks the tracker's current element and then stores that
 * element's attributes as resolved through the tracker. getAttributes hands that map to callers.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Attribute element.
 */

public class AttributeElement extends ObjectElement
{
	
	protected static int type = TYPE.ATTRIBUTE_ELEMENT;
	protected static String fqname =
		"http://www.w3.org/2001/XMLSchema:attribute";
	protected static String elementname = "attribute";
	protected Map resolvedAttributes = null;

	public AttributeElement(
		SchemaModel sModel,
		SchemaRoot sr,
		SchemaObjectContainer map,
		DOMUtils.NSTracker nst)
	{ 
		super(sModel, sr, nst);
		this.nst = nst;

		Element nodele = nst.getCurrentElement();
		if (!isDOMElement(nodele))
        {
			throw new IllegalArgumentException(
				"Bad DOM element: "
					+ SchemaModel.tagNameNS(nodele)
					+ " for "
					+ fqname);
    }

// Attributes are resolved once, at construction, using the namespace context of the tracker.
resolvedAttributes = SchemaObject.resolveAttributes(nodele, nst);
		
	}

	public static boolean isDOMElement(Element ce)
	{
		return SchemaModel.isSchemaDOMType(ce, elementname);
	}

	public int getType()
	{
		return type;
	}
	
	/**
	 * Creates and keeps an empty map when resolution gave none, so callers always receive a
	 * non-null map that they can write to.
	 */
	public Map getAttributes(){
		if(resolvedAttributes == null)
			resolvedAttributes = new HashMap();
		return resolvedAttributes;
	}
}
