package com.ibm.xmlsm.types;

/*
The built-in float type; registers itself in AnyType's name map when loaded.
*/
public class FloatType extends AnySimpleType{
/**
 * This is a cache for the class object. The static block below registers "...:float" in
 * AnyType.nameMap the first time AnyType.initialize loads this class.
 */
static Class floatTypeClass;
static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":float", floatTypeClass == null ? (floatTypeClass=loadClass("com.ibm.xmlsm.types.FloatType")) : floatTypeClass);};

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

protected static final int type = 1;

/**
 * Returns 1, the code of float.
 */
public int getType(){ return type; }

public String getElementNameLocalPart(){ return "float"; }

  static Class loadClass( String className ){
     try{
       return Class.forName(className);
     }catch( ClassNotFoundException e ){
       throw new NoClassDefFoundError( e.getMessage() );
     }
  }

} //End class
