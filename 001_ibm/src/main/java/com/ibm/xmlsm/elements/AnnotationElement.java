/*
 * Stands for an xsd:annotation element and reads nothing from the DOM, because the constructor
 * ignores the map and the tracker. ContentElement uses isAnnotationElement to store such an object
 * apart from ordinary content.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

/** 
 * Class representing xsd:annotation element.
 */

public class AnnotationElement extends ObjectElement
{
	protected static int type = TYPE.ANNOTATION_ELEMENT;
	protected static String fqname =
		"http://www.w3.org/2001/XMLSchema:annotation";
	protected static String elementname = "annotation";
	
    public AnnotationElement(
		SchemaModel sModel,
		SchemaRoot sr,
		SchemaObjectContainer map,
		DOMUtils.NSTracker nst)
	{
		super(sModel, sr);
	}
	
	public static boolean isDOMElement(Element ce)
	{
		return SchemaModel.isSchemaDOMType(ce, elementname);
	}
	
	/**
	 * Compares type codes only, so any object whose getType returns ANNOTATION_ELEMENT is treated
	 * as an annotation.
	 */
	public static boolean isAnnotationElement(SchemaObject obj)
	{
		return type == obj.getType();
	}
	
     /**
      * Get type
      * 
      * @return Type of schema object
      **/
	public int getType()
	{
		return type;
	}
}
