/*
 * Leaf model type for hex-encoded binary data; its interned name makes all instances compare
 * equal.
 */
package com.ibm.wstk.tools.gen.seom;

public class HexBinaryObject extends BaseObject
{
    HexBinaryObject() { }

    public int getType() { return BaseObject.TYPE.HEXBINARY; }

    public String toString() { return "HexBinary"; }

    public static final String name = HexBinaryObject.class.getName().intern();
    public String getName() { return name; }
}
