/*
 * Leaf model type for double values; getType gives DOUBLE and all instances are equal by name.
 */
package com.ibm.wstk.tools.gen.seom;

public class DoubleObject extends BaseObject
{
    DoubleObject() { }

    public int getType() { return BaseObject.TYPE.DOUBLE; }

    public String toString() { return "Double"; }

    public static final String name = DoubleObject.class.getName().intern();
    public String getName() { return name; }
}
