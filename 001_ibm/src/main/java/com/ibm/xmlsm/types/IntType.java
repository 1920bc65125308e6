package com.ibm.xmlsm.types;

/**
 * IntType.
 */
public class IntType extends AnySimpleType {

	protected final static int type = TYPE.INT;

	public int getType() {
		return type;
	}

	public String getElementNameLocalPart() {
		return "int";
	}

	// --- Registering AnyType to the AnyType factory

	static { // Register this class to the name map.
		// Runs when the class is initialized. The key is the XML Schema namespace and "int",
		// joined by a colon.
		AnyType.nameMap.put("http://www.w3.org/2001/XMLSchema:int",
				IntType.class);
	}
}
