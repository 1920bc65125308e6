/*
 * Resolves qualified names of the form namespace:local to schema components, loading and caching
 * one SchemaSources per namespace. findType first turns any name in a built-in XMLSchema namespace
 * into an AnyType under the 2001 namespace. Otherwise it checks the foundObjects cache, then looks
 * up the namespace's sources, asking the SchemaLocator to fill a new SchemaSources the first time
 * a namespace is seen. The static helpers split and build these names at the last colon and test
 * DOM elements against the supported schema namespaces. Constants holds the tag and attribute
 * names they compare against.
 */
package com.ibm.xmlsm;

import com.ibm.xmlsm.elements.ElementElement;
import com.ibm.xmlsm.types.AnyType;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 *  Represents a schema, usually used as part of an 
 * {@link com.ibm.xmlsm.SchemaSources} object.  That is
 * it may represent a collection of schemas which may be
 * referenced via registration to a target namespace.
 **/
public class SchemaModel {

  /** 
   * Supported XMLSchema namespaces
   */
  public static class Constants {
    static public final String SCHEMA_1999_NS = "http://www.w3.org/1999/XMLSchema";
    static public final String SCHEMA_200010_NS = "http://www.w3.org/2000/10/XMLSchema";
    static public final String SCHEMA_2001_NS = "http://www.w3.org/2001/XMLSchema";
    // The current official namespace which will be used in our internal model.
    static public final String SCHEMA_CURRENT_NS = SCHEMA_2001_NS;

    /**
     * isSupportedSchemaNamespace tests membership with equals, so a name must match one of these
     * three URIs exactly, with no trailing slash or surrounding spaces.
     */
    static public final Vector SUPPORTED_SCHEMA_NAMESSPACES = 
      new Vector( Arrays.asList(
          new String[] { 
            SCHEMA_1999_NS, 
            SCHEMA_200010_NS, 
            SCHEMA_2001_NS
          }
        )
      );

    static final public String SCHEMA_ATTR_TARGET_NS = "targetNamespace";

    /** The name attribute for schema elements and types */
    static final public String SCHEMA_ATTR_NAME = "name";
    static final public String SCHEMA_ATTR_REF = "ref";
    static final public String SCHEMA_ATTR_TYPE = "type";
    static final public String SCHEMA_ATTR_COMPLEXTYPE_BASE = "base";

    static final public String SCHEMA_TAGNAME_SCHEMA = "schema";
    static final public String SCHEMA_FQTAGNAME_SCHEMA = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_SCHEMA;

    static final public String SCHEMA_TAGNAME_ELEMENT = "element";
    static final public String SCHEMA_FQTAGNAME_ELEMENT = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_ELEMENT;

    static final public String SCHEMA_TAGNAME_SIMPLECONTENT = "simpleContent";
    static final public String SCHEMA_FQTAGNAME_SIMPLECONTENT = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_SIMPLECONTENT;

    static final public String SCHEMA_TAGNAME_COMPLEXCONTENT = "complexContent";
    static final public String SCHEMA_FQTAGNAME_COMPLEXCONTENT = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_COMPLEXCONTENT;

    static final public String SCHEMA_TAGNAME_ALL = "all";
    static final public String SCHEMA_FQTAGNAME_ALL = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_ALL;

    static final public String SCHEMA_TAGNAME_SEQUENCE = "sequence";
    static final public String SCHEMA_FQTAGNAME_SEQUENCE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_SEQUENCE;

    static final public String SCHEMA_TAGNAME_RESTRICTION = "restriction";
    static final public String SCHEMA_FQTAGNAME_RESTRICTION = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_RESTRICTION;

    static final public String SCHEMA_TAGNAME_EXTENSION = "extension";
    static final public String SCHEMA_FQTAGNAME_EXTENSION = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_EXTENSION;

    static final public String SCHEMA_TAGNAME_ATTRIBUTE = "attribute";
    static final public String SCHEMA_FQTAGNAME_ATTRIBUTE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_ATTRIBUTE;

    static final public String SCHEMA_TAGNAME_ANNOTATION = "annotation";
    static final public String SCHEMA_FQTAGNAME_ANNOTATION = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_ANNOTATION;
                
    static final public String SCHEMA_TAGNAME_ANY = "any";
    static final public String SCHEMA_FQTAGNAME_ANY = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_ANY;

    static final public String SCHEMA_TAGNAME_ATTRIBUTEGROUP = "attributeGroup";
    static final public String SCHEMA_FQTAGNAME_ATTRIBUTEGROUP = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_ATTRIBUTEGROUP;

    static final public String SCHEMA_TAGNAME_ANY_TYPE = "anyType";
    static final public String SCHEMA_FQTAGNAME_ANY_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_ANY_TYPE;

    static final public String SCHEMA_TAGNAME_COMPLEX_TYPE = "complexType";
    static final public String SCHEMA_FQTAGNAME_COMPLEX_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_COMPLEX_TYPE;
                
    static final public String SCHEMA_TAGNAME_SIMPLE_TYPE = "simpleType";
    static final public String SCHEMA_FQTAGNAME_SIMPLETYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_SIMPLE_TYPE;
                
    static final public String SCHEMA_TAGNAME_BASE64BINARY_TYPE = "base64Binary";
    static final public String SCHEMA_FQTAGNAME_BASE64BINARY_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_BASE64BINARY_TYPE;
                

    static final public String SCHEMA_TAGNAME_BOOLEAN_TYPE = "boolean";
    static final public String SCHEMA_FQTAGNAME_BOOLEAN_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_BOOLEAN_TYPE;
                

    static final public String SCHEMA_TAGNAME_DATETIME_TYPE = "dateTime";
    static final public String SCHEMA_FQTAGNAME_DATETIME_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_DATETIME_TYPE;
                

    static final public String SCHEMA_TAGNAME_BYTE_TYPE = "byte";
    static final public String SCHEMA_FQTAGNAME_BYTE_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_BYTE_TYPE;
                
    static final public String SCHEMA_TAGNAME_FLOAT_TYPE = "float";
    static final public String SCHEMA_FQTAGNAME_FLOAT_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_FLOAT_TYPE;
                

    static final public String SCHEMA_TAGNAME_UNSIGNED_SHORT_TYPE = "unsignedShort";
    static final public String SCHEMA_FQTAGNAME_UNSIGNED_SHORT_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_UNSIGNED_SHORT_TYPE;
                

    static final public String SCHEMA_TAGNAME_DOUBLE_TYPE = "double";
    static final public String SCHEMA_FQTAGNAME_DOUBLE_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_DOUBLE_TYPE;
                

    static final public String SCHEMA_TAGNAME_DECIMAL_TYPE = "decimal";
    static final public String SCHEMA_FQTAGNAME_DECIMAL_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_DECIMAL_TYPE;
                

    static final public String SCHEMA_TAGNAME_HEXBINARY_TYPE = "hexBinary";
    static final public String SCHEMA_FQTAGNAME_HEXBINARY_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_HEXBINARY_TYPE;
                

    static final public String SCHEMA_TAGNAME_LONG_TYPE = "long";
    static final public String SCHEMA_FQTAGNAME_LONG_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_LONG_TYPE;
                

    static final public String SCHEMA_TAGNAME_INT_TYPE = "int";
    static final public String SCHEMA_FQTAGNAME_INT_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_INT_TYPE;
                

    static final public String SCHEMA_TAGNAME_SHORT_TYPE = "short";
    static final public String SCHEMA_FQTAGNAME_SHORT_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_SHORT_TYPE;
                

    static final public String SCHEMA_TAGNAME_STRING_TYPE = "string";
    static final public String SCHEMA_FQTAGNAME_STRING_TYPE = 
      SCHEMA_CURRENT_NS + ":" + SCHEMA_TAGNAME_STRING_TYPE;
                
  }

  /**
   * Called by findType for every namespace not yet in sources, so lookups outside the built-in
   * namespaces need it non-null.
   */
  protected SchemaLocator schemaLocator = null;
  /**
   * Maps a namespace (null for unprefixed names) to the SchemaSources the locator returned for it.
   * A null result is stored too; since get then returns null, the locator is asked again on the
   * next lookup of that namespace.
   */
  protected HashMap sources = new HashMap();

  private SchemaModel() {
  }
  
  public SchemaModel( SchemaLocator schemaLocator) {
    this.schemaLocator =  schemaLocator;
  }

  public boolean preserveAnnotation() {
    // TODO: PRESERVE_ANNOTATION
    return false;
  }
  
  /**
   * Consulted by findType before sources, keyed by the full qualified name; findType reads it but
   * never adds to it.
   */
  protected  SchemaObjectContainer foundObjects = new SchemaObjectContainer();

  /**
   * Performs find with a type of element
   */
  public ElementElement findElement( String fqElementName) throws SchemaException {
    // Delegates with ELEMENT_ELEMENT and casts the result; null when the name cannot be resolved.
    return (ElementElement)findType( SchemaObject.TYPE.ELEMENT_ELEMENT, fqElementName);
  }

  /**
   * Performs find with a type of any or 0.
   */
  public AnyType findType( String fqElementName) throws SchemaException {
    return (AnyType)findType( SchemaObject.TYPE.ANY, fqElementName);
  }

  /**
   * Find an element or type in this schema.
   *
   * @param type   The of constraint for the name
   *    {@link SchemaObject.TYPE#ANY}
   *    {@link SchemaObject.TYPE#ELEMENT_ELEMENT}
   * @param fqElementName fully qualified name of the element or attribute.
   *
   * @throws IllegalArgumentException if the type is not supported.
   */
  protected SchemaObject findType( long  type, String fqElementName) throws SchemaException {

    SchemaSources sources = null;
    
    SchemaObject  result = null;

    // Only ANY and ELEMENT_ELEMENT are accepted; findElement and findType(String) each pass one of
    // them.
    if ( type != SchemaObject.TYPE.ANY && type != SchemaObject.TYPE.ELEMENT_ELEMENT ) {
      throw new IllegalArgumentException("Bad object type:" + type);
    }


    // A null name throws NullPointerException here. Example: " urn:a:Item " trims to urn:a:Item,
    // giving namespace urn:a and local part Item.
    fqElementName = fqElementName.trim();
    

    String nameSpace = getNameSpace(fqElementName);
    String localPart =  getLocalPart(fqElementName);

    if ( isSupportedSchemaNamespace(nameSpace) ) {
      return AnyType.createType( 
          convertToCurrentSchemaNamespace(fqElementName));
    }

    // The cache is keyed by the full trimmed name, whereas SchemaSources is searched below by
    // local part only.
    result = ( type == SchemaObject.TYPE.ANY) ?
       foundObjects.getSchemaType(  fqElementName) :
       foundObjects.getSchemaElement(  fqElementName);

    if ( result != null ) {
      return result;
    }

    if ( this.sources != null ) {
      sources = (SchemaSources)this.sources.get(nameSpace);
    } else {
      sources = null;
    }
    
    
    // The locator receives the new SchemaSources to fill and may return it, a different object, or
    // null; whatever it returns is cached under the namespace.
    if ( null == sources) {
      // So I must go grab it from somewhere...
      sources = new  SchemaSources(this, nameSpace, 
                                   this.schemaLocator);

      sources = this.schemaLocator.findSchemaSources(sources);

      // Cache some stuff
      this.sources.put(nameSpace, sources);
    }

    // Returns null when the locator supplied no sources or the local part is not found there.
    if ( null != sources) {
      result = sources.findSchemaType( type, localPart );
    }

    return result;
  }

  
  
  
  //
  // The following is the schema component glue stuff.  Companion for the
  // SchemaLocator class.
  //
  
  /**
   * Returns the part before the last colon, or null if there is none.
   */
  public static String getNameSpace(String name) {
    name = name.trim();
        
        
    int i = name.lastIndexOf(':');
        
    if ( i == -1) return null;
    
    String nameSpace = name.substring(0, i);
    return nameSpace.intern();    

  }

  /**
   * Returns the local name EXCLUDING any prefix
   */
  public static String getLocalPart(String name) {
    name = name.trim();
    int i = name.lastIndexOf(':');
    if (i == -1) return name.intern();
    return name.substring(i+1).intern();
  }

  /**
   * Constructs the the proper XMLSchema qname format.
   * <pre> namespace:local </pre>
   * Namespace can be null
   */
  public static String tagNameNS(String namespace, String tagName) {
    // A null or blank namespace yields just the trimmed tagName. For example, (null, "item") gives
    // item and ("urn:a", " item ") gives urn:a:item. A null tagName throws NullPointerException.
    String s = "";
    if ( namespace == null) {
      namespace = "";
    } else {
      namespace = namespace.trim();
    }
    if ( namespace.length() > 0) {
      s += namespace + ":";
    }
    s += tagName.trim();
    return s.intern();
  }

  /**
   * Constructs the the proper XMLSchema qname format.
   * <pre> namespace:local </pre>
   *
   * @see SchemaRoot
   */
  public static String tagNameNS(Element e) {
    return tagNameNS(e.getNamespaceURI(), e.getTagName());
  }

  
  /**
   * Exact equals match against the supported list; null gives false.
   */
  public static boolean isSupportedSchemaNamespace(String nameSpace){
    return Constants.SUPPORTED_SCHEMA_NAMESSPACES.contains(nameSpace);
  }

  /**
   * @return Returns appended name using  the current schema namespace
   */
  protected static String convertToCurrentSchemaNamespace(

    String originalNameWithPrefixAndNameSpace) {
    // We force all components to begin with one and only namespace
    return DOMUtils.tagNameNS(
            SchemaModel.Constants.SCHEMA_2001_NS,
            DOMUtils.getLocalPart(originalNameWithPrefixAndNameSpace)) ;  
  }

  /**
   * Tests the NS of the element against {@link Constants#SUPPORTED_SCHEMA_NAMESSPACES}
   * @param e Fully qualified element or attribute node
   */
  public static boolean isInSchemaNS(Element e) {
    String ns = e.getNamespaceURI();
    // Elements created without namespace support, or without a namespace, report null and are
    // never treated as schema elements.
    if ( ns == null ) return false;
    ns = ns.trim().intern();

    return isSupportedSchemaNamespace(ns);
  }


  static public boolean isSchemaDOMType( Element e,  String type) {
    boolean b = false;
    // The local part is compared only when the element is in a supported schema namespace, so a
    // same-named element elsewhere gives false.
    if ( isInSchemaNS(e)) {
      b = type.equals(DOMUtils.getLocalPart(e) );
    }
    return b;
  }
  
  
}
