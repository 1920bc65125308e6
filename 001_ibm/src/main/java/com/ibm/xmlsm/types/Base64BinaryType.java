package com.ibm.xmlsm.types;

/*
The built-in base64Binary type; registers itself in AnyType's name map when loaded.
*/
public class Base64BinaryType extends AnySimpleType{

protected static final int type = 3;
/**
 * This is a cache for the class object. It is separate from the AnyType field of the same name.
 * The static block below registers "...:base64Binary" when AnyType.initialize loads this class.
 */
static Class base64BinaryTypeClass;

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":base64Binary",
	base64BinaryTypeClass == null ?
	(base64BinaryTypeClass=loadClass("com.ibm.xmlsm.types.Base64BinaryType")) :
	base64BinaryTypeClass);};



public int getType(){ return type; }

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================

public String getElementNameLocalPart(){ return "base64Binary"; }

  /**
   * This is a local copy of AnyType.loadClass, used by the static initializer above.
   */
  static Class loadClass( String className ){
     try{
       return Class.forName(className);
     }catch( ClassNotFoundException e ){
       throw new NoClassDefFoundError( e.getMessage() );
     }
  }

} //End class
