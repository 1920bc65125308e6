/*
 * Abstract base for schema components. Each subclass reports its kind as one of the TYPE codes
 * through getType. resolveAttributes turns an element's DOM attributes into a map keyed by
 * namespace-resolved names, failing with a SchemaException when a prefix cannot be resolved.
 */
package com.ibm.xmlsm;

import com.ibm.xmlsm.util.DOMUtils;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public abstract class SchemaObject {

  /**
   * Codes below 100 name built-in data types plus SIMPLE and COMPLEX; codes from 100 up name
   * schema element kinds. SchemaModel.findType accepts only ANY and ELEMENT_ELEMENT.
   */
  public static class TYPE {
    public static final int ANY = 0;
    // Primitive types
    public static final int FLOAT = 1;
    public static final int BOOLEAN = 2;
    public static final int BASE_64_BINARY = 3;
    public static final int HEX_BINARY = 4;
    public static final int DOUBLE = 5;
    public static final int ANY_URI = 6;
    public static final int STRING = 7;
    public static final int DECIMAL = 8;
    public static final int INTEGER = 9;
    // Derived types
    public static final int LONG = 10;
    public static final int INT = 11;
    public static final int SHORT = 12;
    public static final int BYTE = 13;
    public static final int NON_POSTIVE_INTEGER = 14;
    public static final int NON_NEGATIVE_INTEGER = 15;
    public static final int POSTIVE_INTEGER = 16;
    public static final int NEGATIVE_INTEGER = 17;
    public static final int UNSIGNED_LONG = 18;
    public static final int UNSIGNED_INT = 19;
    public static final int UNSIGNED_SHORT = 20;
    public static final int UNSIGNED_BYTE  = 21;
    public static final int DATE_TIME = 22;
    public static final int SIMPLE = 40;
    public static final int COMPLEX = 50;

    /** Elements */ 
    static public final int OBJECT_ELEMENT = 100;
    static public final int COMPLEX_CONTENT_ELEMENT = 101;
    static public final int ALL_ELEMENT = 102;
    static public final int SEQUENCE_ELEMENT = 103;
    static public final int ELEMENT_ELEMENT = 104;
    static public final int RESTRICTION_ELEMENT = 105;
    static public final int ATTRIBUTE_ELEMENT = 106;
    static public final int ANNOTATION_ELEMENT = 107;
    static public final int ANY_ELEMENT = 108;
    static public final int SIMPLE_CONTENT_ELEMENT = 109;
    static public final int EXTENSION_ELEMENT = 110;
    static public final int ATTRIBUTEGROUP_ELEMENT = 111;
  }
  
  
  abstract public int getType();


  /**
   * Returns null, not an empty map, when the element has no attributes or all are skipped.
   * Unprefixed names are kept as written, and prefixed ones are rewritten through
   * nsContext.fqURIName. Attributes are walked from the last index down, so if two resolve to the
   * same key, the one at the lower index is put last and wins.
   */
  protected static Map resolveAttributes(
          Element element,
          DOMUtils.NSTracker nsContext) {
    // Create a map to store the attributes so that we can iterate over them.
    Map result = null;

    NamedNodeMap attributeMap = element.getAttributes();
    // Grab the number of attributes
    int attributeCount = attributeMap.getLength();
    
    // Process all the attributes based on the name space context.

    while ( attributeCount > 0 ) {
      attributeCount--;
      Attr attribute = (Attr)(attributeMap.item(attributeCount));
      // Null entries and empty names are skipped rather than failing.
      if ( null == attribute ) continue;

      String attributeName = attribute.getName();
      if ( attributeName == null || attributeName.length() == 0) continue;
      String prefix = DOMUtils.getNameSpace(attributeName);
      if ( prefix != null ){ 
        // Resolve the prefix to its namespace URI
        attributeName = nsContext.fqURIName(attributeName);
        // An unresolved prefix stops the whole call, so no partial map is returned.
        if ( attributeName == null ) {
          throw new SchemaException(element,
            " The namespace prefix:\"" + prefix + "\" could not be resolved.");
        }
      }
            
      String attributeValue = attribute.getValue(); 
            
      // Add the attribute to the map
      result = (null == result) ?  new HashMap() : result;
      result.put(attributeName, attributeValue) ;
    }

    // Finished processing the attributes.
    return result;

  }

  
  
}
