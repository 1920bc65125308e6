/*
 * Object-model type for schema strings, and the default element type for SOAP arrays that have no
 * arrayType attribute.
 */
package com.ibm.wstk.tools.gen.seom;

public class StringObject extends BaseObject {

    /**
     * This class's fully qualified name, interned.
     */
    public static final String name = StringObject.class.getName().intern();

    StringObject() {}

    public int getType() {return BaseObject.TYPE.STRING;}

    public String toString() {return "String";}

    public String getName() { return name; }
}
