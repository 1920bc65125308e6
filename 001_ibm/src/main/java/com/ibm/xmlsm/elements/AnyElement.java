/*
 * Models an xsd:any particle. The constructor only checks that the tracker's current element is an
 * xsd:any and throws IllegalArgumentException otherwise. It reads no attributes or children, so
 * the inherited content list stays empty.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

public class AnyElement extends ContentElement {
	protected static int type = TYPE.ANY_ELEMENT;
	protected static String fqname = "http://www.w3.org/2001/XMLSchema:any";
	protected static String elementname = "any";

	public AnyElement(SchemaModel sModel, SchemaRoot sr, SchemaObjectContainer map, DOMUtils.NSTracker nst) throws SchemaException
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
	   /**
	    * Returns the fixed local name "any", whatever the prefix used in the document.
	    */
	   public String getElementNameLocalPart()
	   {
		return elementname;
	   }
}
