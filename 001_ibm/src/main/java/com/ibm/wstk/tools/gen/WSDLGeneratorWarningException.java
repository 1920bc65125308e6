/*
 * A subtype of WSDLGeneratorException that lets warning-level generator problems be raised and
 * caught separately by type, and it adds no state of its own. The fixed-arity constructors pack
 * their objects into an array for the array constructor. That constructor hands the array and the
 * text to the superclass, which formats the message.
 */
package com.ibm.wstk.tools.gen;

public class WSDLGeneratorWarningException extends com.ibm.wstk.tools.gen.WSDLGeneratorException
{
    public WSDLGeneratorWarningException(Object o1, String msg)
    { this(new Object[] {o1}, msg);
    }
    
    public WSDLGeneratorWarningException(Object o1, Object o2, String msg)
    { this(new Object[] {o1,o2}, msg);
    }
    public WSDLGeneratorWarningException(Object o1, Object o2, Object o3, String msg)
    { this(new Object[] {o1,o2,o3}, msg);
    }
    public WSDLGeneratorWarningException(Object o1, Object o2, Object o3, Object o4, String msg)
    { this(new Object[] {o1,o2,o3,o4}, msg);
    }
    public WSDLGeneratorWarningException(Object o1, Object o2, Object o3, Object o4, Object o5, String msg)
    { this(new Object[] {o1,o2,o3,o4,o5}, msg);
    }
    public WSDLGeneratorWarningException(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6,  String msg)
    { this(new Object[] {o1,o2,o3,o4,o5,o6}, msg);
    }
    /**
     * With a null or empty array, the message is just the text, or empty if the text is null.
     */
    public WSDLGeneratorWarningException(Object[] objLst, String msg)
    { super(objLst, msg);
    }


}
