package com.ibm.xmlsm.types;

/*
The built-in float type; registers itself in AnyType's name map when loaded.
*/
public class FloatType extends AnySimpleType{
static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":float", FloatType.class);};

// ========= Package-private Constructor ================
/*
Instances are created by "AnyType.createType".
*/
FloatType(){
  // Package-private, so code outside the package gets instances only through AnyType.createType.
  super();
}
// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================

protected static final int type = TYPE.FLOAT;

/**
 * Returns 1, the code of float.
 */
public int getType(){ return type; }

public String getElementNameLocalPart(){ return "float"; }

} //End class
