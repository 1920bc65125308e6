/*
 * Leaf model type for int values, coded INT; instances are equal through the shared interned name.
 */
package com.ibm.wstk.tools.gen.seom;

public class IntObject extends BaseObject
{
    IntObject() { }

    public int getType() { return BaseObject.TYPE.INT; }

    public String toString() { return "Int"; }

    public static final String name = IntObject.class.getName().intern();
    public String getName() { return name; }
}
