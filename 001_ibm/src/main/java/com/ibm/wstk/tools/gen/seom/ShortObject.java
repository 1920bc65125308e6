/*
 * Object-model type for schema short values; it reports TYPE.SHORT and prints as "Short".
 */
package com.ibm.wstk.tools.gen.seom;

public class ShortObject extends BaseObject {

    /**
     * This class's fully qualified name, interned.
     */
    public static final String name = ShortObject.class.getName().intern();

    ShortObject() {}

    public int getType() {return BaseObject.TYPE.SHORT;}

    public String toString() {return "Short";}

    public String getName() { return name; }
}
