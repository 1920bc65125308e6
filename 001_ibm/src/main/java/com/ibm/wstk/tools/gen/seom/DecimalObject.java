/*
 * Leaf model type for decimal numbers, with type code DECIMAL and an interned name shared by every
 * instance.
 */
package com.ibm.wstk.tools.gen.seom;

public class DecimalObject extends BaseObject
{
    DecimalObject() { }

    public int getType() { return BaseObject.TYPE.DECIMAL; }

    public String toString() { return "Decimal"; }

    public static final String name = DecimalObject.class.getName().intern();
    public String getName() { return name; }
}
