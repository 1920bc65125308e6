package com.ibm.xmlsm.types;

/*
The built-in boolean type; registers itself in AnyType's name map when loaded.
*/
public class BooleanType extends AnySimpleType{

/**
 * Returned by getType. Each built-in type has its own code, for example 13 for byte and 3 for
 * base64Binary.
 */
protected static final int type = TYPE.BOOLEAN;


static {   AnyType.nameMap.put(AnyType.simpletypenamespace+":boolean",   BooleanType.class);};

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================
public String getElementNameLocalPart(){ return "boolean"; }

public int getType(){ return type; }

} //End class
