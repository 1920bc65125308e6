/*
 * Leaf model type for date-time values; every instance shares the interned class name and compares
 * equal.
 */
package com.ibm.wstk.tools.gen.seom;

public class DateTimeObject extends BaseObject
{
    DateTimeObject() { }

    public int getType() { return BaseObject.TYPE.DATETIME; }

    public String toString() { return "DateTime"; }

    public static final String name = DateTimeObject.class.getName().intern();
    public String getName() { return name; }
}
