package com.ibm.wstk.tools.gen.seom;

public class StringObject extends BaseObject {

    /**
     * This class's fully qualified name, interned. stringObjectClass has no initializer, so the
     * value cached here stays set.
     */
    public static final String name = (StringObject.stringObjectClass == null ? (StringObject.stringObjectClass = loadClass("com.ibm.wstk.tools.gen.seom.StringObject")) : StringObject.stringObjectClass).getName().intern();

    static Class stringObjectClass;

    StringObject() {}

    public int getType() {return 7;}

    public String toString() {return "String";}

    public String getName() { return name; }
    
    /**
     * A lookup failure becomes NoClassDefFoundError, which is allowed in a static initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
