package com.ibm.xmlsm.types;

/*
The built-in boolean type; registers itself in AnyType's name map when loaded.
*/
public class BooleanType extends AnySimpleType{

/**
 * Returned by getType. Each built-in type has its own code, for example 13 for byte and 3 for
 * base64Binary.
 */
protected static final int type = 2;

   /**
    * This is a cache for the class object used when registering "...:boolean" in AnyType.nameMap
    * during class loading.
    */
   static Class booleanTypeClass;

static {   AnyType.nameMap.put(AnyType.simpletypenamespace+":boolean",   booleanTypeClass == null ? (booleanTypeClass=loadClass("com.ibm.xmlsm.types.BooleanType")) : booleanTypeClass);};

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================
public String getElementNameLocalPart(){ return "boolean"; }

public int getType(){ return type; }

  static Class loadClass( String className ){
     try{
       return Class.forName(className);
     }catch( ClassNotFoundException e ){
       throw new NoClassDefFoundError( e.getMessage() );
     }
  }

} //End class
