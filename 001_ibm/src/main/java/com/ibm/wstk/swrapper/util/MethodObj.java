/*
 * Wraps a reflected Method with the state gathered about it: a warning level that only rises, the
 * indexes of parameters that drew warnings, and a parameter-type array of ClassObj wrappers built
 * on first use. stringify renders a short signature whose type names go through filterClass, the
 * same array and package trimming ClassObj applies.
 */
package com.ibm.wstk.swrapper.util;

import java.lang.reflect.Method;
import java.util.Vector;

public class MethodObj
{
    public static final int SL_WARNING = 1;
    public static final int SL_COMPLEX = 2;
    public static final int SL_NOTSUPPORTED = 3;

    private Method _m;
    /**
     * -1 means no level is set yet, so any valid level replaces it.
     */
    private int _warnLevel = -1;
    private Vector _names = new Vector();
    private Vector _warnings = new Vector();

    public MethodObj() { super(); }

    public MethodObj(Method m)
    {
        super();
        _m = m;
    }

     // get the warning level for this method
    public int getWarnLevel()
    {
        return _warnLevel;
    }

    /**
     * set the warning level for this method; a lower level never
     * replaces a higher one already set.
     */
    public void setWarnLevel(int warningLevel)
    {
        if (warningLevel < SL_WARNING || warningLevel > SL_NOTSUPPORTED)
            throw new RuntimeException("invalid warning level: " + warningLevel);

        // Example: with level 2 set, a call with 1 returns here and 2 stays, while a call with 3
        // replaces it.
        if (_warnLevel > warningLevel)
            return;

        _warnLevel = warningLevel;
    }

    public void setParamWarning(int index)
    {
        // Indexes are appended in call order, and the same index may be added twice.
        _warnings.addElement(new Integer(index));
    }

    public Vector getParamWarnings()
    {
        // Returns the internal Vector itself, so callers see this method's list and can change it.
        return _warnings;
    }

    public String getMethodName()
    {
        return _m.getName();
    }

    protected ClassObj[] paramClasses = null;
    public ClassObj[] getMethodParameterTypes()
    {
        // Built on the first call and then reused, so every later call returns the same array.
        if (paramClasses == null)
        {
            Class[] classes = _m.getParameterTypes();
            paramClasses = new ClassObj[classes.length];
            for (int i=0; i<classes.length; i++)
                paramClasses[i] = new ClassObj(classes[i]);
        }

        return paramClasses;
    }

    public ClassObj getMethodReturnType()
    {
        // Creates a new wrapper on each call; EJBMethodObj overrides this.
        return new ClassObj(_m.getReturnType());
    }

    public String toString()
    {
        return _m.toString();
    }

    // Provide a more readable rendering of the method reference
    public String stringify()
    {
        StringBuffer buf = new StringBuffer(1024);

        // return type
        String mthd = _m.getName();
        // Example: String[] getNames(int, java.util.Vector) renders as "String[] getNames(int,
        // Vector)", because the return name [Ljava.lang.String; filters to String[].
        buf.append(filterClass(_m.getReturnType().getName()))
                .append(" ").append(mthd).append("(");

        // parameters
        Class[] params = _m.getParameterTypes();
        for (int j=0; j<params.length; j++)
        {
            buf.append(filterClass(params[j].getName()));
            // The separator goes only between parameters, so a method with none renders as "void
            // run()".
            if (j+1 < params.length)
                buf.append(", ");
        }
        buf.append(")");
        return buf.toString();
    }

    public static String filterClass(String cls)
    {
        if (cls.startsWith("["))
        {
            switch (cls.charAt(1))
            {
                case 'B': cls = "byte[]";
                    break;
                case 'C': cls = "char[]";
                    break;
                case 'D': cls = "double[]";
                    break;
                case 'F': cls = "float[]";
                    break;
                case 'I': cls = "int[]";
                    break;
                case 'J': cls = "long[]";
                    break;
                case 'L':
                    {
                        cls = cls.substring(2, cls.indexOf(";", 2));
                        cls = cls + "[]";
                    }
                    break;
                case 'S': cls = "short[]";
                    break;
                case 'Z': cls = "boolean[]";
                    break;
                default:
                    break;
            }
        }
        int i = cls.lastIndexOf(".");
        if (i != -1)
            cls = cls.substring(i+1);
        return cls;
    }
}
