/*
 * Leaf model type for long values, coded LONG; instances are equal through the shared interned
 * name.
 */
package com.ibm.wstk.tools.gen.seom;

public class LongObject extends BaseObject
{
    LongObject() { }

    public int getType() { return BaseObject.TYPE.LONG; }

    public String toString() { return "Long"; }

    public static final String name = LongObject.class.getName().intern();
    public String getName() { return name; }
}
