/*
 * Reports void as the return type of EJB methods named exactly create or starting with find; every
 * other method keeps its reflected return type from MethodObj.
 */
package com.ibm.wstk.swrapper.util;

import java.lang.reflect.Method;

public class EJBMethodObj extends MethodObj
{
    private boolean voidRequired = false;
    public EJBMethodObj() { super(); }

    public EJBMethodObj(Method m)
    {
        super(m);
        // create and find methods are exposed with a void return
        String name = m.getName();
        if (name.equals("create") || name.startsWith("find"))
        {
            voidRequired = true;
        }
    }
    public ClassObj getMethodReturnType()
    {
        if (voidRequired)
        {
            // void.class is primitive, so isComplexReturn on this wrapper gives false.
            return new ClassObj(void.class);
        }
        else
        {
            return super.getMethodReturnType();
        }
    }
}
