package com.ibm.xmlsm.types;

import com.ibm.xmlsm.util.DOMUtils;

/*
This class is the superclass of the built-in simple types.
*/
public abstract class AnySimpleType extends AnyType
{

/*
Package-private: only the built-in types of this package extend this class.
*/
AnySimpleType(){}

public final boolean isSimpleType(){
   return true;
}

/*
This method returns the name of this simple type WITHIN the simple type namespace.
*/
public String getNameLocalPart(){
   // The local part comes from getElementNameLocalPart, so each built-in type sets its name by
   // overriding only that method.
   return getElementNameLocalPart();
}

public String getName(){
   return DOMUtils.tagNameNS(getNameNamespaceURI(), getNameLocalPart());
}

}
