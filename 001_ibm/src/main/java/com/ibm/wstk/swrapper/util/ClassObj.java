/*
 * Wraps a reflected Class and classifies it. The constructor decides once whether the class is a
 * base type, meaning a primitive or String that is not an array. isComplexParameter and
 * isComplexReturn build on that flag together with the array and void checks. filterClass turns
 * the JVM class name into a short readable one.
 */
package com.ibm.wstk.swrapper.util;

/**
 *  This utility class is a wrapper to class oriented data.
 *
 */
public class ClassObj
{
    protected Class thisClass = null;
    protected boolean _isBaseType = false;

    private ClassObj(){ super(); }

    public ClassObj(Class cls)
    {
        super();
        this.thisClass = cls;
        // A base type is a primitive or String but never an array, so int[] and String[] stay
        // complex. A subclass without a Class (ComClassObj) decides for itself.
        if (cls != null && !isArray() && (cls.isPrimitive() || isString()))
            _isBaseType = true;
    }

    public boolean isBaseType()
    {
        return _isBaseType;
    }

    public String toString()
    {
        return thisClass.toString();
    }

    public String getName()
    {
        return thisClass.getName();
    }

    public boolean isComplexParameter()
    {
        if (isArray())
            return true;

        return !isBaseType();
    }

    /**
     * Same test as isComplexParameter except that void is never complex. A void.class return is
     * primitive, so it is already a base type, while isVoid catches the Void wrapper class.
     */
    public boolean isComplexReturn()
    {
        if (isArray())
            return true;

        if (isVoid())
            return false;

        return !isBaseType();
    }

    public boolean isString()
    {
        return thisClass.equals(String.class);
    }

    public boolean isVoid()
    {
        return thisClass.equals(Void.class);
    }

    public boolean isArray()
    {
        return thisClass.isArray();
    }

    /**
     * Two wrappers are equal when they wrap the same Class; any object that is not a ClassObj,
     * null included, gives false.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ClassObj))
            return false;
        else
            return thisClass.equals(((ClassObj)obj).thisClass);
    }

    public String filterClass()
    {
        String cls = thisClass.getName();
        // JVM array names start with '[' but only one dimension is decoded, so "[[I" reaches the
        // default case and comes back unchanged.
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
                    // For "[Ljava.lang.String;" this keeps the text between 'L' and ';', giving
                    // java.lang.String[], which the package cut below shortens to String[].
                    cls = cls.substring(2, cls.indexOf(";", 2));
                    cls = cls + "[]";
                } break;
                case 'S': cls = "short[]";
                    break;
                case 'Z': cls = "boolean[]";
                    break;
                default:
                    break;
            }
        }
        // Drops the package, so java.util.Vector becomes Vector; names without a dot, such as
        // int[], pass through as they are.
        int i = cls.lastIndexOf(".");
        if (i != -1)
            cls = cls.substring(i+1);

        return cls;
    }
}
