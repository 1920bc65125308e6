package com.ibm.xmlsm.types;

/*
The built-in dateTime type; registers itself in AnyType's name map when loaded.
*/
public class DateTimeType extends AnySimpleType{

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":dateTime", DateTimeType.class);};


// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================

protected static final int type = TYPE.DATE_TIME;

public String getElementNameLocalPart(){ return "dateTime"; }

/**
 * Returns 22, the code of dateTime. Each built-in type has a distinct code.
 */
public int getType(){ return type; }

} //End class
