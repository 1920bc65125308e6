/*
 * Holds one operation of the object model: its name, return type, ordered parameters, and the SOAP
 * action and in/out namespace URIs, all set once by the package-private constructor. toString
 * renders a signature-like line. getAllReferencedTypes gathers the types that the parameters and
 * return type reach, adding what ClassObject and ArrayObject report as referenced.
 */
package com.ibm.wstk.tools.gen.seom;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Method is richer than just a function due to possibility of
 * having multiple InOut and Out parameters that are without
 * return type.
 */
public class Method {
    protected String name;
    protected String soapActionURI = null;
    protected String soapNamespaceURIin = null;
    protected String soapNamespaceURIout = null;
    protected BaseObject returnType;
    /**
     * Holds Parameter instances in constructor order; getParameters copies them into a new array
     * on each call.
     */
    protected Vector parameters = new Vector(4);	// of parameters

    public String getName() { return name; }

    public BaseObject getReturnType() { return returnType; }

    public Parameter [] getParameters() {
	Parameter [] p = new Parameter[ parameters.size() ];
	// The array is sized exactly, so toArray fills it and returns one slot per parameter.
	return (Parameter []) parameters.toArray( p );
    }

    private Method() {}
    
    Method(String localName,
	   String inputMessageName,
	   String inputMessageNamespaceURI,
	   String outputMessageNamespaceURI,
	   BaseObject returnObjectType,
	   Collection parameters) {
	name = localName;
	returnType = returnObjectType;
	
	// The elements are copied into this Vector, so later changes to the caller's collection do not
	// affect it; a null collection throws NullPointerException.
	this.parameters.addAll(parameters);
	
	// The input message name is stored as the SOAP action URI.
	soapActionURI = inputMessageName;
	soapNamespaceURIin = inputMessageNamespaceURI;
	soapNamespaceURIout = outputMessageNamespaceURI;
    }

    public String getSOAPActionURI() {
        return soapActionURI;
    }
    public String getSOAPInNamespaceURI() {
        return soapNamespaceURIin;
    }
    public String getSOAPOutNamespaceURI() {
        return soapNamespaceURIout;
    }

    public int getType() { return BaseObject.TYPE.METHOD; }

    public String toString() {
	StringBuffer sb = new StringBuffer(64);
	// Here returnType must be non-null, unlike in getAllReferencedTypes.
	sb.append( returnType.toString() );
	sb.append(" ");
	sb.append( name );
	sb.append("(");

	Parameter [] params = getParameters();
	// The separator is empty before the first parameter and ", " after it, so two parameters give
	// "R m(In A a, Out B b)".
	String commaOption = "";
	for (int i = 0; i < params.length; i++) {
	    sb.append(commaOption); 
	    commaOption = ", ";
	    sb.append( params[i].toString() );
	}

	sb.append(")");
	return sb.toString();
    }

    /**
     * Return all object types referenced by the parameters and the return type.
     */
    public Collection getAllReferencedTypes(HashSet set) {
	// A caller may pass a set to collect types across several methods; null starts a new one. The
	// same set is returned.
	if(null == set)
	    set = new HashSet();
	
	Iterator it = parameters.iterator();
	while (it.hasNext()) {
	    Parameter pm = (Parameter) it.next();
	    BaseObject pmObject = pm.getObjectType();
	    // A class adds its referenced objects and then itself. An array lets ArrayObject add into
	    // the set. Any other type is added as is.
	    switch(pmObject.getType()) {
	    case BaseObject.TYPE.CLASS:
		set.addAll(((ClassObject) pmObject).getAllReferencedObjects());
		set.add(pmObject);
		break;
	    case BaseObject.TYPE.ARRAY:
		((ArrayObject) pmObject).getAllReferencedObjects(set);
		break;
	    default:
		set.add(pmObject);
	    }
	}

	// The return type is optional here, and a null return type adds nothing.
	if(null != returnType) {
	    BaseObject returnTypeObject = returnType;
	    switch(returnTypeObject.getType()) {
	    case BaseObject.TYPE.CLASS:
		set.addAll(((ClassObject) returnTypeObject).getAllReferencedObjects());
		set.add(returnTypeObject);
		break;
	    case BaseObject.TYPE.ARRAY:
		((ArrayObject) returnTypeObject).getAllReferencedObjects(set);
		break;
	    default:
		set.add(returnTypeObject);
	    }
	}
  
	return set;
    }
}
