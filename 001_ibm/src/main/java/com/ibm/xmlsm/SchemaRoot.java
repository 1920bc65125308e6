package com.ibm.xmlsm;

import com.ibm.xmlsm.util.DOMUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  represents a TARGET namespace. All text validation is implicit
 * against the CURRENT specification version of XMLSchema specification
 * and does not support parsing of pre version schemas.
 * <br>
 *
 * TODO: Cache more used data here!
 **/
public class SchemaRoot {
  
  protected String targetNS = null;
  protected String schemaNS = null;

  protected Element rootElement = null;
  protected Document document = null;
    
  /**
   * Validation runs before any field is set, so an invalid element leaves no partly built root.
   * targetNS is stored as read, without the trim that the static getTargetNS applies.
   */
  SchemaRoot( Element schemaElement) throws SchemaException {

    // Validate the element if necessary.
    SchemaException e = SchemaRoot.validateSchemaRootElement(schemaElement);
    if ( null!= e) {
      throw e;
    }
    
    
    this.targetNS = DOMUtils.getAttribute(schemaElement, 
                    SchemaModel.Constants.SCHEMA_ATTR_TARGET_NS);
            
    this.schemaNS = schemaElement.getNamespaceURI();
            
    // Must track our document, in case we need to create nodes for example
    // perhaps attribute's default values can be set once here.
    this.document = schemaElement.getOwnerDocument();
    this.rootElement = schemaElement;
  }
  
  public String getTargetNS() {
    return this.targetNS;
  }
  
  boolean isSameTargetNS(String testTargetNS) {
    // This is an exact comparison with no trimming. A null argument throws NullPointerException.
    return testTargetNS.equals(this.targetNS);
  }
  
  /**
   * Finds the FIRST occurence of a fully qualified elementName
   * with this qualified value test exactly equals the qualified
   * elementName provided
   */
  public Element findElementByAttr(
    String tagName,  
    String qualifiedAttrName, 
    String qualifiedValue) {
    Element found = null;
    String testTagName = null;

    testTagName = DOMUtils.tagNameNS(
            this.schemaNS, tagName);

    // Only direct children of the schema root are searched, not nested declarations. The first
    // match ends the loop.
    Element e = DOMUtils.firstChildElementOf(this.rootElement);
  
    while ( null==found && e != null ) {
      if (testTagName.equals(
          DOMUtils.tagNameNS(e))) {
        String value = e.getAttribute(qualifiedAttrName);
        if ( value != null ) {
          if (qualifiedValue.equals(value))
            found = e;
        }
      }
      e = DOMUtils.nextSiblingElementOf(e);
    }
    return found;

  }

  public static  boolean isSchemaRootElement(Element e) {
    return SchemaModel.isSchemaDOMType(e, SchemaModel.Constants.SCHEMA_TAGNAME_SCHEMA);
  }
  
  /**
   * Verifies that element valid schema root.
   * @param e DOM Element
   */
  public static SchemaException validateSchemaRootElement(Element e) {
    // Returns the error instead of throwing, so callers choose whether to throw. The checks run in
    // order: null element, local name, namespace present, namespace supported, and a non-blank
    // targetNamespace. getLocalName is null for nodes parsed without namespace awareness, so those
    // nodes are rejected.
    if (e == null) {
      return new SchemaException("Schema root element is null");
    }
    
    String localpart = e.getLocalName();
    String namespace = e.getNamespaceURI();
    
    if (localpart == null || !localpart.equals(SchemaModel.Constants.SCHEMA_TAGNAME_SCHEMA)) {
      return new SchemaException("Root element is not \"schema\" found:" + SchemaModel.tagNameNS(e));
    }
    
    if ( namespace == null || namespace.length() == 0 ) {
      return new SchemaException("No namespace for root schema element " + SchemaModel.tagNameNS(e));
    }
    
    if ( !SchemaModel.isSupportedSchemaNamespace(namespace) ) {
      return new SchemaException("Not a recoginized schema namespace \"" + SchemaModel.tagNameNS(e) + "\".  Must be:" + SchemaModel.Constants.SCHEMA_2001_NS);
    }
    
    String targetNS = e.getAttribute(SchemaModel.Constants.SCHEMA_ATTR_TARGET_NS);
    // DOM getAttribute returns "" for a missing attribute. The blank check below therefore rejects
    // both a missing and a whitespace-only targetNamespace.
    if ( targetNS == null ) {
      return new SchemaException("No target namespace for root schema element " + SchemaModel.tagNameNS(e));
    }
    if ( targetNS.trim().length() == 0 ) {
      return new SchemaException("No target namespace for root schema element " + SchemaModel.tagNameNS(e));
    }
    
    return null;
  }
  
  public static String  getTargetNS(Element e) throws SchemaException {
    SchemaException ex = SchemaRoot.validateSchemaRootElement(e);
    if ( null != ex )  {
      throw ex;
    }
    // Returned trimmed. Validation above has already ensured it is not blank.
    return e.getAttribute(SchemaModel.Constants.SCHEMA_ATTR_TARGET_NS).trim();
  }
    
  
}
