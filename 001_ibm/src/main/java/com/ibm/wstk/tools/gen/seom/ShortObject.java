package com.ibm.wstk.tools.gen.seom;

public class ShortObject extends BaseObject {

    /**
     * This class's fully qualified name, interned. shortObjectClass has no initializer, so the
     * value cached here survives class initialization.
     */
    public static final String name = (ShortObject.shortObjectClass == null ? (ShortObject.shortObjectClass = loadClass("com.ibm.wstk.tools.gen.seom.ShortObject")) : ShortObject.shortObjectClass).getName().intern();

    static Class shortObjectClass;

    ShortObject() {}

    public int getType() {return 4;}

    public String toString() {return "Short";}

    public String getName() { return name; }
    
    /**
     * Wraps the checked exception in an Error so the call can be used in a static field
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
