package com.ibm.xmlsm.types;

/*
The built-in byte type; registers itself in AnyType's name map when loaded.
*/
public class ByteType extends AnySimpleType{


static { AnyType.nameMap.put(AnyType.simpletypenamespace+":byte",  ByteType.class);};

// ========= Package-private Constructor ================
/*
Instances are created by "AnyType.createType".
*/
ByteType(){
  // Package-private, so code outside the package gets instances only through AnyType.createType.
  super();
}

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================

protected static final int type = TYPE.BYTE;

/**
 * Returns 13, the code of byte.
 */
public int getType(){ return type; }

public String getElementNameLocalPart(){ return "byte"; }

} //End class
