package com.ibm.wstk.tools.gen.seom;

import com.ibm.wstk.tools.gen.Parser;
import com.ibm.wstk.tools.utils.DOMUtils;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.elements.AttributeElement;
import com.ibm.xmlsm.elements.ComplexContentElement;
import com.ibm.xmlsm.elements.ContentElement;
import com.ibm.xmlsm.elements.ElementElement;
import com.ibm.xmlsm.elements.ExtensionElement;
import com.ibm.xmlsm.elements.ObjectElement;
import com.ibm.xmlsm.elements.RestrictionElement;
import com.ibm.xmlsm.elements.SimpleContentElement;
import com.ibm.xmlsm.types.AnyType;
import com.ibm.xmlsm.types.ComplexType;
import com.ibm.xmlsm.types.SimpleType;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SOAPEncodedObjectModel {

    protected SchemaModel schemaModel = null;
    /**
     * Keyed by name. createInterface replaces an earlier interface with the same name.
     */
    protected HashMap allInterfaces = new HashMap();
    /**
     * Keyed by qualified name, and looked up before any schema type is transformed.
     */
    protected HashMap allClasses = new HashMap(64);
    protected String thisClassAddress = "";

    public Collection getAllInterfaces() {
	return allInterfaces.values();
    }

    public Collection getAllClasses() {
	return allClasses.values();
    }

    /**
     * The default Object.toString has the form className@hexHash. The part after '@' tags
     * anonymous names from this model. Without an '@' the tag stays empty.
     */
    private SOAPEncodedObjectModel() {
	// create an generic name to generate from if needed
	String myName = this + "";
	int index = myName.indexOf('@');
	if (-1 != index)
	    thisClassAddress = myName.substring(index+1);
    }

    public static SOAPEncodedObjectModel newInstance() {
	return new SOAPEncodedObjectModel();
    }

    public InterfaceObject createInterface(String name) {
	InterfaceObject interfaceObject = new InterfaceObject(this,name);
	allInterfaces.put(name, interfaceObject);
	return interfaceObject;
    }


    /**
     * Static, so the suffixes keep growing across all model instances.
     */
    protected static int counter = 1;	// source of unique names for anonymous classes
    protected static final String anonymousclassprefix = "emaNoNsaHssalCsihT";

    protected String getAnonymousName(String preferredName) {
	int suffix;
	synchronized(this) {
	    suffix = counter++;
	}
	
	// transfer namespace prefix from preferred name
	// because this name is used as a default in WSDL for name of generated type
	// at the time the soap encode array is detected
	String namespacePrefix = DOMUtils.getNameSpace(preferredName);
	// Example: preferred name "tns:Item", tag "1a2b" and counter 7 give "tns:" + prefix + "1a2b7".
	// A name without a prefix gets no "tns:" part.
	if (null == namespacePrefix) namespacePrefix = "";
	else namespacePrefix += ":" ;

	return namespacePrefix + anonymousclassprefix + thisClassAddress + suffix;
    }

    /**
     * The preferred name supplies only the namespace prefix. Each call produces a new name, so an
     * anonymous class is never shared.
     */
    protected ClassObject createAnonymousClassObject(String name, Collection interfaces) {
	name = getAnonymousName(name);
	String localName = DOMUtils.getLocalPart(name);
	return createClassObject(name, interfaces);
    }

    /**
     * Returns the existing class of that name when there is one. In that case the interfaces
     * argument is not used.
     */
    protected ClassObject createClassObject(String name, Collection interfaces) {
	ClassObject co = (ClassObject) allClasses.get(name);
	if (co == null) {
	    co = new ClassObject(name,interfaces);
	    allClasses.put(name,co);
	}
	return co;
    }

    public void setSchemaModel(SchemaModel sm) {
	schemaModel = sm;
    }

    public static void printObjects(Collection c, PrintStream ps) {
	for (Iterator iter = c.iterator(); iter.hasNext();) {
	    BaseObject o = (BaseObject) iter.next();
	    // Every element must be a BaseObject, otherwise a ClassCastException is thrown.
	    ps.print(o);	// each object prints its own definition
	}
    }

    // Transforming part

    BaseObject transformWSDLtoObjectModel(ElementElement element) {
	return transformWSDLtoObjectModel(element.getName());
    }

    BaseObject transformWSDLtoObjectModel(AnyType type) {
	return transformWSDLtoObjectModel(type.getName());
    }

    /**
     * Transform WSDL type to ObjectModel BaseObject.
     * <p>
     * Types already known as classes are looked up by their name.
     * @param typeName qualified name of the schema type
     * @return object model type for the schema type
     */
    BaseObject transformWSDLtoObjectModel(String typeName) {
	// Registered classes are reused by name. Built-in types get a new instance on every call and
	// are not cached. An unknown name or an unmapped type code throws a RuntimeException.
	BaseObject t = (BaseObject)allClasses.get(typeName);
	if (t == null) {
	    AnyType type = schemaModel.findType(typeName);
	    if (type == null) throw new RuntimeException("type is null when looking for: "+typeName);
	    switch (type.getType()) {
	    
	        case SchemaObject.TYPE.COMPLEX : {
		    t = transformWSDLtoObjectModelClass((ComplexType)type);
		    break;
	        }

	        case SchemaObject.TYPE.SIMPLE : {
		    t = transformWSDLtoObjectModelClass((SimpleType)type);
		    break;
	        }

	        case SchemaObject.TYPE.STRING : {
		    t = new StringObject();
		    break;
	        }

	        case SchemaObject.TYPE.INT : {
		    t = new IntObject();
		    break;
	        }

	        case SchemaObject.TYPE.DECIMAL : {
		    t = new DecimalObject();
		    break;
	        }

	        case SchemaObject.TYPE.LONG : {
		    t = new LongObject();
		    break;
	        }

	        case SchemaObject.TYPE.SHORT : {
		    t = new ShortObject();
		    break;
	        }

	        case SchemaObject.TYPE.BYTE : {
		    t = new ByteObject();
		    break;
	        }

	        case SchemaObject.TYPE.FLOAT : {
		    t = new FloatObject();
		    break;
	        }

	        case SchemaObject.TYPE.DOUBLE : {
		    t = new DoubleObject();
		    break;
	        }

	        case SchemaObject.TYPE.BOOLEAN : {
		    t = new BooleanObject();
		    break;
	        }

	        case SchemaObject.TYPE.ANY : {
		    t = new BaseObject();
		    break;
	        }

	        case SchemaObject.TYPE.UNSIGNED_SHORT : {
		    t = new UnsignedShortObject();
		    break;
	        }

	        case SchemaObject.TYPE.BASE_64_BINARY : {
		    t = new Base64BinaryObject();
		    break;
	        }

	        case SchemaObject.TYPE.HEX_BINARY : {
		    t = new HexBinaryObject();
		    break;
	        }

	        case SchemaObject.TYPE.DATE_TIME : {
		    t = new DateTimeObject();
		    break;
	        }

	        default:
		    throw new RuntimeException(typeName + ">>\"UNKNOWN:"+type.getType() + ":\"");
	    }
	}
	return t;
    }

    //  SimpleType mapped to the object model type of its restriction base
    protected BaseObject transformWSDLtoObjectModelClass(SimpleType type) {
	BaseObject t = null;
	RestrictionElement rse = type.getRestrictionElement();
	return transformWSDLtoObjectModel(rse.getBaseType());
    }

    //  ComplexType mapped to ClassObject or ArrayObject
    protected BaseObject transformWSDLtoObjectModelClass(ComplexType type) {
	return transformWSDLtoObjectModelClass(type,null);
    }

    /**
     * Transform a types which depends upon <code>ComplexType</code>
     * type and name of element to determine generated class name.
     * @param type complex type to transform
     * @param element enclosing element of an anonymous type, or null
     * @return object model type for the complex type
     */
    protected BaseObject transformWSDLtoObjectModelClass(ComplexType type, ElementElement element) {
	// Stays null for complex-content restrictions not based on the SOAP-encoded Array, and for
	// complex content that is neither a restriction nor an extension. Callers then get null.
	BaseObject t = null;
	if (type.isComplexContent()) {
	    ComplexContentElement co = type.getComplexContentElement();
	    if (co.isRestriction()) {
		RestrictionElement re = co.getRestriction();
		AnyType baseType = re.getBaseType();
		if ( Parser.isSOAPEncodingURI(baseType.getNameNamespaceURI()) &&
		     "Array".equals(baseType.getNameLocalPart())) {

		    // MAPPING ARRAY
		    // Try to find out what marked arrays in this structure.
		    
		    SchemaObject[] sos = re.getAttributeDefiningContent();
		    // String element type and zero dimensions are used when no arrayType attribute is
		    // found.
		    BaseObject arrayElementType = new StringObject();
		    long[] arrayDim = new long[0]; // array of size-0 is replaced below if an arrayType attribute is found
		    for (int i = 0; i < sos.length; i++) {
		        SchemaObject so = sos[i];
		        if (SchemaObject.TYPE.ATTRIBUTE_ELEMENT == so.getType()) {
			    AttributeElement ae = (AttributeElement) so;
			    Map attrs = ae.getAttributes();
			    Set entrySet = attrs.entrySet();
			    for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
			        Map.Entry entry = (Map.Entry) iter.next();
			        String qname = (String)entry.getKey();
			        String attributeValue = (String) entry.getValue();
			        // heuristics that this pair is wsdl authors intention
			        // to set attribute that controls the dimensions of the array
			        if ("http://schemas.xmlsoap.org/wsdl/:arrayType".equals(qname)) {
				    // attributeValue should have format: "typeName [ ]*dim"
				    // e.g. "xsd:string[][][]" or "target:MyStruct[][][][]".
				    if (attributeValue != null) {
				        attributeValue = ae.resolveFQName(attributeValue);
				    }
				    // Example: "xsd:string[][]" gives element type "xsd:string" and
				    // findDim("[][]") = 2 dimensions.
				    int index = attributeValue.indexOf('[');
				    if (-1 != index) {
					String transformedType = attributeValue.substring(0,index).trim();
					// resolve typename to object model type
					arrayElementType = transformWSDLtoObjectModel(transformedType);
					// resolve number of dimensions in the array
					arrayDim = new long[findDim(attributeValue.substring(index))];
				    }
			        }
			    }
		        }
		    }
		    
		    // The length of arrayDim is the dimension count. Its entries stay 0.
		    t = new ArrayObject(arrayElementType, arrayDim);
		} else {
		    // ComplexContentRestriction
		    // No support added beyond this point
		}
	    } else if (co.isExtension()) {
		
		// ComplexContentExtension
		// Let's collects base object and add the extension members.
		
		ExtensionElement ee = co.getExtension();
		
		// Shall we create class object for extension or display that
		// extension as base and use it's members.
		//
		// Element        Decision:
		//  Extension
		// [base] [null]  use base object as output model object type
		//  nn     nn     create class for output object
		//  nn   element  create anonymous output object type
		
		BaseObject baseObject = transformWSDLtoObjectModel(ee.getBaseType());
		
		// A class is still created and registered for a non-class base. It becomes the result only
		// when the extension adds at least one field, with the base stored as its first field
		// "base".
		if (!baseObject.isClass()) {
		    // base is not a class; keep it unless the extension adds fields
		    t = baseObject;
		    
		    ClassObject co2;
		    // t already have generated data about base object,
		    // we add by the rules another field for extension
		    // or if it's named by the element name it does not matter.
		    if (null != element) {
		        String name = element.getName();
		        co2 = createAnonymousClassObject(name,null);
		    } else {
		        String name = type.getName();
		        co2 = createClassObject(name,null);
		    }
		    
		    // add all extension fields in the extension class
		    processSchemaGroupContentAsFields(co2, ee.getElementDefiningContent());
		    
		    // put extension class on base object if needed
		    if (0 != co2.getFields().length) {
		        // t.getName() would be better if we had a real name
		        co2.addFieldFirst("base", t);
		        t = co2;
		    }
		    
		} else {
		    ClassObject co2;
		    if (null != element) {
		        // anonymous class
		        String name = element.getName();
		        co2 = createAnonymousClassObject(name,null);
		    } else {
		        String name = type.getName();
		        co2 = createClassObject(name,null);
		    }
		    
		    // copy fields from base
		    ClassObject baseClassObject = (ClassObject) baseObject;
		    // Base fields are added before the extension's own fields, so inherited members come
		    // first.
		    co2.addFields(baseClassObject.getFields());
		    
		    // add all extension fields in the extension class
		    SchemaObject[] soList = ee.getElementDefiningContent();
		    processSchemaGroupContentAsFields(co2, soList);

		    t = co2;
		        
		}
		
	    }
	} else if (type.isSimpleContent()) {
	    // Both restriction and extension map to the base type. Attributes are not modeled.
	    SimpleContentElement sc = type.getSimpleContentElement();
	    AnyType baseType;
	    if (sc.isRestriction()) {
		baseType = sc.getRestriction().getBaseType();
	    } else {
		baseType = sc.getExtension().getBaseType();
	    }
	    t = transformWSDLtoObjectModel(baseType);
	} else {
	    ClassObject co;
	    
	    //
	    // Create new type T as instance/subclass of ClassObject.
	    // Do not transform declared elements into this object's fields,
	    // instead fill those to the Type T.
	    //
	    
	    String name = null;	//null value or empty string is reserved 4 anonymous class
	    // An enclosing element makes the class anonymous. Otherwise the type's own name is used
	    // and the class is reused.
	    if (null != element) {
		// create anonymous class
		name = element.getName();
		co = createAnonymousClassObject(name,null);
	    } else {
		// create reusable class
		name = type.getName();
		// The class is registered before its fields are processed. A field that refers back to
		// this type name then finds it in allClasses instead of transforming it again.
		co = createClassObject(name,null);
	    }
	    
	    // scan elements and mount them as fields of the class
	    ObjectElement[] elements = type.getElementDefiningContent();
	    processSchemaGroupContentAsFields(co, elements);

	    t = co;
	    
	}
	return t;
    }
    
    /**
     * Groups are flattened recursively, elements become fields in document order, and any other
     * kind is ignored.
     */
    void processSchemaGroupContentAsFields(ClassObject classObject, SchemaObject[] schemaObjectsList) {
	// for GROUP expand its content
	// for ELEMENT add a field
	// for any other stuff IGNORE it
	
	for(int index = 0; index < schemaObjectsList.length; index++) {
	    SchemaObject soi = schemaObjectsList[index];
	    switch(soi.getType()) {
	        case SchemaObject.TYPE.ALL_ELEMENT :
	        case SchemaObject.TYPE.SEQUENCE_ELEMENT :
		    // let's scan all elements in this definition too
		    SchemaObject[] objectElements = ((ContentElement) soi).getElementDefiningContent();
		    for(int i = 0; i < objectElements.length; i++) {
			// and apply all the elements to be parameters of this class
			processSchemaGroupContentAsFields(classObject, new SchemaObject[] { objectElements[i] });
		    }
		    break;
	            
	        case SchemaObject.TYPE.ELEMENT_ELEMENT :
		    // add this element as this class' field
		    ElementElement objectElement = (ElementElement) soi;
		    BaseObject elementObjectType = processSchema(objectElement);
		    // The field is named by the local part only, without a prefix.
		    classObject.addField(objectElement.getNameLocalPart(), elementObjectType);
		    break;
	            
		// anything else is ignored
	    }
	}
    }

    /**
     * Create recursively object model used
     * to generate language specific local data and
     * marshal/unmarshal classes.
     * <p>
     * This is the method of interest and usage.
     * <pre>
     *           <xsd:element type="xsd:string"
     *                        maxOccurs="after-#2-occurences"
     *                        minOccurs="0|1" 
     *                        nillable="true|false"/>
     * </pre>
     *           A. If you find 'type' attribute use map such string to 
     *              the model Object and return it. This is built-in XSD type.
     *           B. When 'ref' is found - in-range schema - find this element
     *  	   and continue to map it.
     *           C. Try to walk the nested 'complexContent, simpleContent,
     *  	   all, choice, any sequence' recursively as found.
     *  
     * @param element Schema element
     * @return Java-alike data-model object type
     */
    protected BaseObject processSchema(ElementElement element) {
	// A plain BaseObject is returned when the element has no type, no ref and no content.
	BaseObject elementObjectType = new BaseObject();
	if (element.isTypeReference()) {
	    // case A
	    AnyType typeReference = element.getTypeReference();
	    elementObjectType = transformWSDLtoObjectModel(typeReference);
	} else if (element.isElementReference()) {
	    // case B
	    ElementElement elementReference = element.getElementReference();
	    elementObjectType = processSchema(elementReference);
	} else {
	    // case C
	    SchemaObject[] content = element.getElementDefiningContent();
	    if (0 != content.length) {
		// There is only one type def, yet.
		ComplexType ct = (ComplexType) content[0];
		elementObjectType = transformWSDLtoObjectModelClass(ct,element);
	    }
	}
	return elementObjectType;
    }

    /**
     * Counts bracket pairs from the first '['. Examples: "[][][]" and "[3][]" give 3 and 2. Null
     * or no '[' gives 0, and a '[' with no later ']' ends the count.
     */
    protected static int findDim(String arrayDefinition) {
	if (arrayDefinition == null) return 0;
	int index = arrayDefinition.indexOf('[');
	if (-1 == index) return 0;
	String arrayDeclaration = arrayDefinition.substring(index);
	index = arrayDeclaration.indexOf(']');
	if (-1 == index) return 0;
	return 1 + findDim(arrayDeclaration.substring(index));
    }

}
