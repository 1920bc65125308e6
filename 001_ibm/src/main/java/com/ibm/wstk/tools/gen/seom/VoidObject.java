package com.ibm.wstk.tools.gen.seom;

public class VoidObject extends BaseObject {

    /**
     * This class's fully qualified name, interned. voidObjectClass has no initializer, so the
     * value cached here remains.
     */
    public static final String name = (VoidObject.voidObjectClass == null ? (VoidObject.voidObjectClass = loadClass("com.ibm.wstk.tools.gen.seom.VoidObject")) : VoidObject.voidObjectClass).getName().intern();

    static Class voidObjectClass;

    VoidObject() {}

    public int getType() {return 2;}

    public String toString() {return "Void";}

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
