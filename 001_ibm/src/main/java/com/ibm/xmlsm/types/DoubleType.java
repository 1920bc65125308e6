package com.ibm.xmlsm.types;

/*
The built-in double type; registers itself in AnyType's name map when loaded.
*/
public class DoubleType extends AnySimpleType{

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":double",  DoubleType.class);};

// ========= Package-private Constructor ================
/*
Instances are created by "AnyType.createType".
*/
DoubleType(){
  // Package-private, so code outside the package gets instances only through AnyType.createType.
  super();
}

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================
protected static final int type = TYPE.DOUBLE;

/**
 * Returns 5, the code of double.
 */
public int getType(){ return type; }

public String getElementNameLocalPart(){ return "double"; }

} //End class
