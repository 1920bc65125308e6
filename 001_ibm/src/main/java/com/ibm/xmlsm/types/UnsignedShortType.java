package com.ibm.xmlsm.types;

/**
 * UnsignedShortType.
 */
public class UnsignedShortType extends AnySimpleType {

	protected final static int type = TYPE.UNSIGNED_SHORT;

	UnsignedShortType() {
	}

	public int getType() {
		return type;
	}

	public String getElementNameLocalPart() {
		return "unsignedShort";
	}

	// --- Registering AnyType to the AnyType factory

	static { // Register this class to the name map.
		// Runs when the class is initialized. The key is the XML Schema namespace and
		// "unsignedShort", joined by a colon.
		AnyType.nameMap.put("http://www.w3.org/2001/XMLSchema:unsignedShort",
				UnsignedShortType.class);
	}
}
