package com.ibm.xmlsm.types;

/*
The built-in double type; registers itself in AnyType's name map when loaded.
*/
public class DoubleType extends AnySimpleType{
/**
 * This is a cache for the class object. The static block below registers "...:double" in
 * AnyType.nameMap the first time AnyType.initialize loads this class.
 */
static Class doubleTypeClass;

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":double",  doubleTypeClass == null ? (doubleTypeClass=loadClass("com.ibm.xmlsm.types.DoubleType")) : doubleTypeClass);};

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
protected static final int type = 5;

/**
 * Returns 5, the code of double.
 */
public int getType(){ return type; }

public String getElementNameLocalPart(){ return "double"; }

  static Class loadClass( String className ){
     try{
       return Class.forName(className);
     }catch( ClassNotFoundException e ){
       throw new NoClassDefFoundError( e.getMessage() );
     }
  }

} //End class
