/*
 * Signals a schema feature that the model does not handle, and each constructor passes its
 * arguments unchanged to the matching SchemaException constructor.
 */
package com.ibm.xmlsm;

import org.w3c.dom.Element;

/**
 * Exception thrown when schema has unsupported feature.
 */
public class SchemaUnsupportedException extends SchemaException
{
    /**
     * Being private, this constructor leaves callers outside the class to supply a message, an
     * element or a cause.
     */
    private SchemaUnsupportedException()
    {
        // do nothing
    }

    public SchemaUnsupportedException(Element e,String message)
    {
        super(e,message);
    }

    public SchemaUnsupportedException(String message)
    {
        super(message);
    }
    
    public SchemaUnsupportedException(Exception e)
    {
      super(e);  
    }
    
    public SchemaUnsupportedException(Exception e, String message)
    {
        super(e,message);
    }
    public SchemaUnsupportedException(Element e, Exception ex)
    {
        super(e,ex);
    }


}
