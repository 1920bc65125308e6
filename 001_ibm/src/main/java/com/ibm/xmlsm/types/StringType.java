package com.ibm.xmlsm.types;

/**
 *  StringType.
 */
public class StringType extends AnySimpleType {

	protected final static int type = TYPE.STRING;

	public int getType() {
		return type;
	}

	public String getElementNameLocalPart() {
		return "string";
	}

	// --- Registering AnyType to the AnyType factory

	static { // Register this class to the name map.
		// Runs when the class is initialized. The key is the XML Schema namespace and "string",
		// joined by a colon.
		AnyType.nameMap.put("http://www.w3.org/2001/XMLSchema:string", StringType.class);
	}
}
