package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;

/**
 * Common base of schema element objects; holds the owning model, the schema root and an optional
 * namespace tracker.
 */
public abstract class ObjectElement extends SchemaObject {


  /** schema model to which belongs this element */
  protected SchemaModel schemaModel = null;
  protected SchemaRoot schemaRoot = null;

  /**
   * namespace trace to decode for unprefixed names that reside
   * in the apropriate context of the DOM tree
   */
  protected DOMUtils.NSTracker nst = null;

  /**
   * Leaves nst null, so resolveNamespacePrefix and resolveFQName throw NullPointerException on
   * objects built this way.
   */
  protected ObjectElement(SchemaModel schemaModel, SchemaRoot schemaRoot) {
    this(schemaModel, schemaRoot, null);
  }
  
  protected ObjectElement(SchemaModel schemaModel, SchemaRoot schemaRoot, DOMUtils.NSTracker nst) {
    this.schemaModel = schemaModel;
    this.schemaRoot = schemaRoot;
    this.nst = (nst == null) ? null : nst.localized();
  }
  
  public String resolveNamespacePrefix(String prefix) {
    return nst.resolveNSPrefix(prefix);
  }
  
  public String resolveFQName(String name) {
    return nst.fqURIName(name);
  }
  
}
