/*
 * Object-model type that stands for no value; it reports TYPE.VOID and prints as "Void".
 */
package com.ibm.wstk.tools.gen.seom;

public class VoidObject extends BaseObject {

    /**
     * This class's fully qualified name, interned.
     */
    public static final String name = VoidObject.class.getName().intern();

    VoidObject() {}

    public int getType() {return BaseObject.TYPE.VOID;}

    public String toString() {return "Void";}

    public String getName() { return name; }
}
