package com.ibm.xmlsm.types;

/*
The built-in decimal type; registers itself in AnyType's name map when loaded.
*/
public class DecimalType extends AnySimpleType{

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":decimal", DecimalType.class);};

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================
protected static final int type = TYPE.DECIMAL;

public String getElementNameLocalPart(){ return "decimal"; }

/**
 * Returns 8, the code of decimal. Each built-in type has a distinct code.
 */
public int getType(){ return type; }

} //End class
