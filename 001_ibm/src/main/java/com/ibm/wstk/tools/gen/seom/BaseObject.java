/*
 * Defines the common base of the model's type objects: a numeric type code from TYPE, a name, and
 * equality by class plus name. Subclasses override getType, getName and toString. Each primitive
 * kind uses its interned class name, so every instance of one kind is equal.
 */
package com.ibm.wstk.tools.gen.seom;

/**
* Root Object Model
*/
public class BaseObject
{
    /**
     * Codes returned by getType; callers test them before casting, as ClassObject does for ARRAY
     * and CLASS.
     */
    public static class TYPE 
    {
        public static final int BASE = 1;
        public static final int VOID = 2;
        public static final int BOOLEAN = 3;
        public static final int SHORT = 4;
        public static final int INT = 5;
        public static final int LONG = 6;
        public static final int STRING = 7;
        public static final int FLOAT = 8;
        public static final int DOUBLE = 9;
        public static final int BYTE = 10;
        public static final int UNSIGNED_SHORT = 11;
        public static final int DECIMAL = 20;
        public static final int HEXBINARY = 21;
        public static final int BASE64BINARY = 22;
        public static final int DATETIME = 23;

        public static final int INTERFACE = 100;
        public static final int CLASS = 101;
        public static final int FIELD = 102;
        public static final int METHOD = 103;
        public static final int PARAMETER = 104;

        public static final int ARRAY = 1000;
    }

    BaseObject() { }

    public int getType() { return TYPE.BASE; }

    /**
     * Names are compared by reference, so two objects match only when getName returns the
     * identical String; a null argument throws from getClass.
     */
    public boolean equals(Object compare)
    {
        boolean result = false;

        if ((compare.getClass() == this.getClass()) && 
            (((BaseObject)compare).getName() == this.getName()))
        {
            result = true;
        }

        return result;
    }

    /** Equal objects have equal names, so the name's hash is theirs too. */
    public int hashCode()
    {
        String n = getName();
        return n == null ? 0 : n.hashCode();
    }

    public boolean isArray() { return false; }

    public boolean isClass() { return false; }

    public String toString() { return "Any"; }

    public static final String name = BaseObject.class.getName().intern();
    public String getName() { return name; }
}
