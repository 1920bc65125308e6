package com.ibm.wstk.tools.gen.seom;

public class UnsignedShortObject extends BaseObject {

    /**
     * This class's fully qualified name, interned. unsignedShortObjectClass has no initializer of
     * its own, so the value cached here is kept.
     */
    public static final String name = (UnsignedShortObject.unsignedShortObjectClass == null ? (UnsignedShortObject.unsignedShortObjectClass = loadClass("com.ibm.wstk.tools.gen.seom.UnsignedShortObject")) : UnsignedShortObject.unsignedShortObjectClass).getName().intern();

    static Class unsignedShortObjectClass;

    UnsignedShortObject() {}

    public int getType() {return 11;}

    public String toString() {return "UnsignedShort";}

    public String getName() { return name; }
    
    /**
     * Converts ClassNotFoundException into an Error so the call can be used in a static field
     * initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
