package com.ibm.xmlsm.types;

/**
 * ShortType.
 */
public class ShortType extends AnySimpleType {

	protected final static int type = TYPE.SHORT;

	ShortType() {
	}

	public int getType() {
		return type;
	}

	public String getElementNameLocalPart() {
		return "short";
	}

	// --- Registering AnyType to the AnyType factory

	static { // Register this class to the name map.
		// Runs when the class is initialized. The key is the XML Schema namespace and "short",
		// joined by a colon.
		AnyType.nameMap.put("http://www.w3.org/2001/XMLSchema:short", ShortType.class);
	}
}
