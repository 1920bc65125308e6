/*
 * Leaf model type for float values, coded FLOAT, with one interned name making instances equal.
 */
package com.ibm.wstk.tools.gen.seom;

public class FloatObject extends BaseObject
{
    FloatObject() { }

    public int getType() { return BaseObject.TYPE.FLOAT; }

    public String toString() { return "Float"; }

    public static final String name = FloatObject.class.getName().intern();
    public String getName() { return name; }
}
