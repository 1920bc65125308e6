/*
 * A subtype of WSDLGeneratorException for WSDL features the generator does not implement, so
 * callers can catch that case apart from other generator failures. Every constructor ends at the
 * array form, which passes its arguments unchanged to the superclass. Message building and the
 * object descriptions are therefore identical to the base class.
 */
package com.ibm.wstk.tools.gen;

/** Something in the WSDL is detected that the WSDLGenerator software does not implement yet.
 *
 */
public class WSDLGeneratorUnSupportedException extends com.ibm.wstk.tools.gen.WSDLGeneratorException
{
    public WSDLGeneratorUnSupportedException(Object o1, String msg)
    { this(new Object[] {o1}, msg);
    }
    
    public WSDLGeneratorUnSupportedException(Object o1, Object o2, String msg)
    { this(new Object[] {o1,o2}, msg);
    }
    public WSDLGeneratorUnSupportedException(Object o1, Object o2, Object o3, String msg)
    { this(new Object[] {o1,o2,o3}, msg);
    }
    public WSDLGeneratorUnSupportedException(Object o1, Object o2, Object o3, Object o4, String msg)
    { this(new Object[] {o1,o2,o3,o4}, msg);
    }
    public WSDLGeneratorUnSupportedException(Object o1, Object o2, Object o3, Object o4, Object o5, String msg)
    { this(new Object[] {o1,o2,o3,o4,o5}, msg);
    }
    public WSDLGeneratorUnSupportedException(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6,  String msg)
    { this(new Object[] {o1,o2,o3,o4,o5,o6}, msg);
    }
    /**
     * Delegates directly, so the objects appear last to first after the text, as in the
     * superclass.
     */
    public WSDLGeneratorUnSupportedException(Object[] objLst, String msg)
    { super(objLst, msg);
    }


}
