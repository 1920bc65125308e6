package com.ibm.xmlsm.types;

/*
The built-in byte type; registers itself in AnyType's name map when loaded.
*/
public class ByteType extends AnySimpleType{

   /**
    * This is a cache for the class object. The static block below registers "...:byte" in
    * AnyType.nameMap the first time this class is loaded.
    */
   static Class byteTypeClass;

static { AnyType.nameMap.put(AnyType.simpletypenamespace+":byte",  byteTypeClass == null ? (byteTypeClass=loadClass("com.ibm.xmlsm.types.ByteType")) : byteTypeClass);};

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

protected static final int type = 13;

/**
 * Returns 13, the code of byte.
 */
public int getType(){ return type; }

public String getElementNameLocalPart(){ return "byte"; }

  static Class loadClass( String className ){
     try{
       return Class.forName(className);
     }catch( ClassNotFoundException e ){
       throw new NoClassDefFoundError( e.getMessage() );
     }
  }

} //End class
