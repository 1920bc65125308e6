package com.ibm.xmlsm.types;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.SchemaUnsupportedException;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import java.util.HashMap;

import org.w3c.dom.Element;

/*
This class is the superclass of the XML Schema types.
It keeps the map from the QNames of the built-in types to their classes;
each built-in type class registers itself in that map when it is loaded.
*/
public class AnyType extends SchemaObject{



protected static final String simpletypenamespace = "http://www.w3.org/2001/XMLSchema";
protected static final String name = simpletypenamespace+":anyType";
protected static HashMap nameMap = new HashMap(16);
protected static boolean initialized = false;
static {
   // Both "anyType" and "any" map to AnyType itself, so createType returns a plain AnyType for
   // either name.
   nameMap.put(name, AnyType.class);
   nameMap.put("http://www.w3.org/2001/XMLSchema:any", AnyType.class);
};


// ========= Package-private Constructor ================
/*
Instances are created by "createType" or by the subclasses.
*/
AnyType(){
  super();
}

// ===========================================================
// ===========================================================
// Default getElement Methods
// ===========================================================
// ===========================================================

public String getElementNameLocalPart(){ return "any"; }

public final String getElementNamespaceURI(){ return simpletypenamespace; }

public String getElementName(){ return "http://www.w3.org/2001/XMLSchema:any"; }


public String getNameLocalPart(){ return "any"; }

public String getNameNamespaceURI(){  return simpletypenamespace; }


public String getName(){ return "http://www.w3.org/2001/XMLSchema:any"; }

/**
 * 0 is the code of this class. Each subclass returns its own code, for example 50 for ComplexType.
 */
public int getType(){ return TYPE.ANY; }

/*
Subclasses override this with a final version.
*/
public boolean isSimpleType(){ return true; }



// =========================================
/*
This method creates the standard types.
Pre:  "typeName" is a QName.
Post: If "typeName" is in the XML Schema namespace, a new instance of the corresponding
      built-in type is returned; otherwise null is returned.
      An unknown type in the XML Schema namespace raises a SchemaUnsupportedException.
*/
public static AnyType createType(String typeName){
  // Subclasses register only when their class is loaded, so the map must be filled before the
  // first lookup. Without this, a known type would be reported as unsupported.
  if(!initialized) initialize();
  AnyType result = null;
  // A name outside the XML Schema namespace gives null, not an exception. A null typeName throws a
  // NullPointerException here.
  if(typeName.startsWith(simpletypenamespace+":")){
    Class resultType = (Class)nameMap.get(typeName);
    if(resultType == null) throw new SchemaUnsupportedException("The following type of primitive element is not supported:\""+typeName+"\".");
    try{
	  // newInstance needs a no-argument constructor. The package-private ones are reachable
	  // because this class is in the same package.
	  result = (AnyType)resultType.newInstance();
	}catch(InstantiationException e){ throw new SchemaException(e, "Exception on \""+typeName+"\"."); }
	 catch(IllegalAccessException e){ throw new SchemaException(e, "Exception on \""+typeName+"\"."); }
  }
  return result;
}

// ===========================================
/*
This method creates a ComplexType or a SimpleType from the current element of "element".
Post: A SchemaException is thrown if that element is neither a complexType nor a simpleType.
*/
public static AnyType fromDOMElement(SchemaModel model, SchemaRoot root, SchemaObjectContainer container, DOMUtils.NSTracker element) throws SchemaException{
  AnyType  result = null;
  // The type is chosen from the tracker's current element, which must be a complexType or a
  // simpleType.
  Element  domElement = element.getCurrentElement();
  if(ComplexType.isComplexTypeDOMElement(domElement))
     result = new ComplexType(model, root, container, element);
  else if(SimpleType.isSimpleTypeDOMElement(domElement))
     result = new SimpleType(model, root, container, element);
  else
     throw new SchemaException(domElement, "Bad element type in \"AnyType.fromDOME\": "+element);
  return result;
}

private static void initialize(){
  if(!initialized){
    // Need to load all subclasses to initialize the nameMap. ===========
    loadClass("com.ibm.xmlsm.types.FloatType");
    loadClass("com.ibm.xmlsm.types.DoubleType");
    loadClass("com.ibm.xmlsm.types.UnsignedShortType");
    loadClass("com.ibm.xmlsm.types.ByteType");
    loadClass("com.ibm.xmlsm.types.StringType");
    loadClass("com.ibm.xmlsm.types.BooleanType");
    loadClass("com.ibm.xmlsm.types.IntType");
    loadClass("com.ibm.xmlsm.types.LongType");
    loadClass("com.ibm.xmlsm.types.ShortType");
    loadClass("com.ibm.xmlsm.types.DateTimeType");
    loadClass("com.ibm.xmlsm.types.DecimalType");
    loadClass("com.ibm.xmlsm.types.Base64BinaryType");
    loadClass("com.ibm.xmlsm.types.HexBinaryType");
    // This is set only after every load has succeeded. If a load throws NoClassDefFoundError, the
    // flag stays false and the next call retries.
    initialized = true;
  }
}

public String toString(){
  return getClass().getName()+"("+this.getName()+")";
}


/**
 * This turns the checked ClassNotFoundException into an Error, so it can be used inside static
 * initializers and conditional expressions.
 */
static Class loadClass( String className ){
   try{
     return Class.forName(className);
   }catch( ClassNotFoundException e ){
     throw new NoClassDefFoundError( e.getMessage() );
   }
}

}
