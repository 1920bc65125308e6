package com.ibm.xmlsm.types;

/*
The built-in dateTime type; registers itself in AnyType's name map when loaded.
*/
public class DateTimeType extends AnySimpleType{
/**
 * This is a cache for the class object. The static block below registers "...:dateTime" in
 * AnyType.nameMap when this class is first loaded.
 */
static Class dateTimeTypeClass;

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":dateTime", dateTimeTypeClass == null ? (dateTimeTypeClass=loadClass("com.ibm.xmlsm.types.DateTimeType")) : dateTimeTypeClass);};


// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================

protected static final int type = 22;

public String getElementNameLocalPart(){ return "dateTime"; }

/**
 * Returns 22, the code of dateTime. Each built-in type has a distinct code.
 */
public int getType(){ return type; }


  static Class loadClass( String className ){
     try{
       return Class.forName(className);
     }catch( ClassNotFoundException e ){
       throw new NoClassDefFoundError( e.getMessage() );
     }
  }
} //End class
