/*
 * Models an xsd:attributeGroup element. The constructor only checks that the tracker's current
 * element has that name and throws IllegalArgumentException otherwise. It reads neither attributes
 * nor children, and it passes no tracker to its superclass.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

/**
 * Class representing xsd:attributeGroup element.
 */
public class AttributeGroupElement extends ObjectElement
{

	protected static int type = TYPE.ATTRIBUTEGROUP_ELEMENT;
	protected static String fqname =
		"http://www.w3.org/2001/XMLSchema:attributeGroup";
	protected static String elementname = "attributeGroup";

	public AttributeGroupElement(
		SchemaModel sModel,
		SchemaRoot sr,
		SchemaObjectContainer map,
		DOMUtils.NSTracker nst)
	{
		super(sModel, sr);

		Element nodele = nst.getCurrentElement();
		if (!isDOMElement(nodele))
        {
			throw new IllegalArgumentException(
				"Bad DOM element: "
					+ SchemaModel.tagNameNS(nodele)
					+ " for "
					+ fqname);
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
