package com.ibm.xmlsm.types;

/*
The built-in base64Binary type; registers itself in AnyType's name map when loaded.
*/
public class Base64BinaryType extends AnySimpleType{

protected static final int type = TYPE.BASE_64_BINARY;

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":base64Binary",
	Base64BinaryType.class);};



public int getType(){ return type; }

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================

public String getElementNameLocalPart(){ return "base64Binary"; }

} //End class
