/*
 * Leaf model type for byte values, coded BYTE, with a shared interned name making instances equal.
 */
package com.ibm.wstk.tools.gen.seom;

public class ByteObject extends BaseObject
{
    ByteObject() { }

    public int getType() { return BaseObject.TYPE.BYTE; }

    public String toString() { return "Byte"; }

    public static final String name = ByteObject.class.getName().intern();
    public String getName() { return name; }
}
