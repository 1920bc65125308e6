/*
 * Leaf model type for base64 binary data; all instances share one interned name and so compare
 * equal.
 */
package com.ibm.wstk.tools.gen.seom;

public class Base64BinaryObject extends BaseObject
{
    public static final String name = Base64BinaryObject.class.getName().intern();

    Base64BinaryObject() { }

    public String toString() { return "Base64Binary"; }

    public int getType() { return BaseObject.TYPE.BASE64BINARY; }

    public String getName() { return name; }
}
