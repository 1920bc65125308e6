/*
 * Unchecked exception for schema processing failures. Constructors given an Element append a
 * description of that element and each of its ancestors to the message. Constructors given an
 * Exception keep it for getOriginalException. The wrapper methods return an existing
 * SchemaException unchanged, so rethrowing through several layers does not nest wrappers.
 */
package com.ibm.xmlsm;

import com.ibm.xmlsm.util.DOMUtils;

import org.w3c.dom.Element;

/**
 *  I'm in error in some fashion from schema processing. 
 **/
public class SchemaException extends RuntimeException {

  /**
   * Set only by the constructors that take an Exception; null for all others.
   */
  Exception  originalException = null;        

  protected SchemaException() {
  }


  public SchemaException(Element e, String message){
    super( message + 
           "Element source is:\n" +
           dumpall(e));
  }

  /**
   * Builds one line per element from e up to the document root. Each line gives the qualified tag,
   * the name attribute if present, and the targetNamespace for a schema root element. A null
   * element yields an empty string.
   */
  static protected String dumpall(Element e) {
    if ( null == e) return "";
    String s = DOMUtils.tagNameNS(e);
    String tagName = DOMUtils.getAttribute(e, "name");
    if ( tagName != null) {
      s += " and attribute name=\"" + tagName + "\"";
    }
    // If I can find a targetNS, then process.
    if ( SchemaRoot.isSchemaRootElement(e) ) {
      tagName = DOMUtils.getAttribute(e, SchemaModel.Constants.SCHEMA_ATTR_TARGET_NS);
      if ( null != tagName ) {
        s += " targetNamespace= \"" + tagName + "\"";
      }
    }
    Element p = DOMUtils.parentElementOf(e);
    if ( p != null ) {
      s += "\n" + dumpall(p);
    }
    return s;
  }

  
  public SchemaException( String message){
    super(message);
  }

  /**
   * A null argument fails with NullPointerException when its message is read.
   */
  public SchemaException( Exception originalException ) {
    super( originalException.getMessage());
    this.originalException = originalException;
  }

  public SchemaException( Exception originalException, String message) {
    super( message + originalException.getMessage() );
    this.originalException = originalException;
  }

  public SchemaException( Element e, Exception originalException) {
    this(e, originalException.getMessage());
    this.originalException =  originalException;
  }

  
  /**
   * An argument that is already a SchemaException is returned as is, so its message and original
   * exception are not wrapped a second time.
   */
  static public SchemaException wrapper(Exception originalException){
    if (originalException instanceof SchemaException) {
      return (SchemaException)originalException;
    }
    else {
      return new SchemaException(originalException);
    }
  }

  static public SchemaException wrapper (Element e, Exception originalException){
    if (originalException instanceof SchemaException) {
      return (SchemaException)originalException;
    }
    else {
      return new SchemaException(e, originalException);
    }
  }
  
  
  public Exception getOriginalException(){
    return this.originalException;
  }

  
}
