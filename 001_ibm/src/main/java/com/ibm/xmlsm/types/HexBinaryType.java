package com.ibm.xmlsm.types;

/**
 *  HexBinaryType.
 */
public class HexBinaryType extends AnySimpleType {
	protected final static int type = TYPE.HEX_BINARY;

	protected static final String name = "hexBinary";

	public int getType() {
		return type;
	}

	public String getElementNameLocalPart() {
		return name;
	}

	// --- Registering AnyType to the AnyType factory

	static { // Register this class to the name map.
		// Runs when the class is initialized. The key is the XML Schema namespace, a colon and the
		// local name.
		AnyType.nameMap.put("http://www.w3.org/2001/XMLSchema:" + name,
				HexBinaryType.class);
	}
}
