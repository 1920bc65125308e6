package com.ibm.xmlsm;

/**
 *  Creates a {@link com.ibm.xmlsm.SchemaModel} object which models
 * the Schema components of an XML Schema.
 **/
public class SchemaFactory
{

  /**
   * Each call returns a new model with its own empty caches. Nothing is shared between models.
   */
  public static SchemaModel createSchema( SchemaLocator schemaLocator) {
    return new SchemaModel(schemaLocator);
  }
  
}
