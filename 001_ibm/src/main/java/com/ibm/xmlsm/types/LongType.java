package com.ibm.xmlsm.types;

/**
 *  LongType.
 * 
 * TODO check for long range.
 */
public class LongType extends AnySimpleType {


	protected final static int type = TYPE.LONG;

	public int getType() {
		return type;
	}

	public String getElementNameLocalPart() {
		return "long";
	}

	// --- Registering AnyType to the AnyType factory

	static { // Register this class to the name map.
		// Runs when the class is initialized. The key is the XML Schema namespace and "long",
		// joined by a colon.
		AnyType.nameMap.put("http://www.w3.org/2001/XMLSchema:long", LongType.class);
	}
}
