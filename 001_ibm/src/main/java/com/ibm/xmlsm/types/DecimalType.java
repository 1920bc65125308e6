package com.ibm.xmlsm.types;

/*
The built-in decimal type; registers itself in AnyType's name map when loaded.
*/
public class DecimalType extends AnySimpleType{
/**
 * This is a cache for the class object. The static block below registers "...:decimal" in
 * AnyType.nameMap when this class is first loaded.
 */
static Class decimalTypeClass;

static {  AnyType.nameMap.put(AnyType.simpletypenamespace+":decimal", decimalTypeClass == null ? (decimalTypeClass=loadClass("com.ibm.xmlsm.types.DecimalType")) : decimalTypeClass);};

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================
protected static final int type = 8;

public String getElementNameLocalPart(){ return "decimal"; }

/**
 * Returns 8, the code of decimal. Each built-in type has a distinct code.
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
