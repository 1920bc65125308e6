/*
 * Object-model type for schema unsigned short values; it reports TYPE.UNSIGNED_SHORT and prints as
 * "UnsignedShort".
 */
package com.ibm.wstk.tools.gen.seom;

public class UnsignedShortObject extends BaseObject {

    /**
     * This class's fully qualified name, interned.
     */
    public static final String name = UnsignedShortObject.class.getName().intern();

    UnsignedShortObject() {}

    public int getType() {return BaseObject.TYPE.UNSIGNED_SHORT;}

    public String toString() {return "UnsignedShort";}

    public String getName() { return name; }
}
