/*
 * Leaf model type for boolean values, coded BOOLEAN; all instances share one interned name and are
 * equal.
 */
package com.ibm.wstk.tools.gen.seom;

public class BooleanObject extends BaseObject
{
    BooleanObject() { }

    public int getType() { return BaseObject.TYPE.BOOLEAN; }

    public String toString() { return "Boolean"; }

    public static final String name = BooleanObject.class.getName().intern();
    public String getName() { return name; }
}
