package com.ibm.xmlsm;

import java.net.URL;

import org.w3c.dom.Element;

/**
 *  The {@link com.ibm.xmlsm.SchemaLocator}
 *stubs in the location for external schema, you must supply the implementation.
 **/
public interface SchemaLocator {

  /**
   * Is responsible for access and
   * content. 
   * @return parsed schema where element(s) are those of the "schema" namespace
   *
   */
  public SchemaSources findSchemaSources( SchemaSources sourcesToFill);

  /**
   * Creates an exception for invalid input sources. 
   * @return an exception which is usually thrown.
   * @param source   Object for description.
   * @param wrapperException  Optional exception to wrapper in the description
   *       of the invalid source.  Can be null
   */
  public Exception invalidSchemaSource(Object source, Exception wrapperException);

  /**
   * These overloads are picked at compile time from the argument's static type. A bare null
   * literal for source is ambiguous between Element, URL and String and will not compile.
   */
  public Exception invalidSchemaSource(Element source, Exception wrapperException);

  public Exception invalidSchemaSource(URL source, Exception wrapperException);
  
  public Exception invalidSchemaSource(String source, Exception wrapperException);
  
}
