/*
 * Models a structured type as a named, ordered list of Field entries and computes every type
 * reachable through those fields. getAllReferencedObjects walks the fields depth first, unwrapping
 * arrays and recursing into nested classes. A shared set of visited class names makes cycles end.
 * The result is cached in allReferencedObjects and copied into a new Vector for each caller.
 */
package com.ibm.wstk.tools.gen.seom;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class ClassObject extends BaseObject
{
    public String getName() { return name; }

    /**
     * Field entries in declaration order; addFieldFirst puts one ahead of the rest.
     */
    protected LinkedList fields = new LinkedList();
    /**
     * Cache of reachable types; null until the first traversal stores a result.
     */
    protected LinkedList allReferencedObjects = null;
    protected String name = null;

    protected String generatedName; 
    public void setGeneratedName(String generatedName) { this.generatedName = generatedName; }
    public String getGeneratedName() { return generatedName; }


    private ClassObject() { }

    /**
     * The generated name starts equal to the model name; a null collection leaves the class
     * without fields.
     */
    ClassObject(String name, Collection fields)
    {
        this.name = name;
        generatedName = getName();
        
        if (null != fields)
        this.fields.addAll(fields);
    }

    void addField(String name, BaseObject type)
    {
        fields.addLast(new Field(name, type));
    }

    void addFieldFirst(String name, BaseObject type)
    {
        fields.addFirst(new Field(name, type));
    }

    void addFields(Field[] f)
    {
        if (null != f)
            fields.addAll(Arrays.asList(f));
    }


    //Cache the result
    public Collection getAllReferencedObjects()
    {
        if (null == this.allReferencedObjects)
        {
            Collection ar = new HashSet();
            getAllReferencedObjects(ar, new HashSet());
            // The inner call sets the cache itself when no cycle cut it short, so this check keeps
            // that ordered list instead of the set's order.
            if (allReferencedObjects == null)
            {
                allReferencedObjects = new LinkedList(ar);
            }
        }

        return new Vector(allReferencedObjects);
    }

    public boolean isClass() { return true; }

    /**
     * Appends this class's reachable types to target and returns false when any part of the walk
     * hit a class already in referencers. With A holding a B field and B holding an A field, A's
     * walk reaches B, B's walk refuses A, and both return false.
     */
    protected boolean getAllReferencedObjects(Collection target, Collection referencers)
    {
        
        boolean safeToCache = true;
        LinkedList objects = new LinkedList();
        if (null == allReferencedObjects)
        {
            //If i have already been visited, then don't go futher
            if (referencers.contains(getName()))
            {
                return false;
            }
            referencers.add(getName());

            Collection coll = new HashSet();
            Iterator iter = fields.iterator();
            while (iter.hasNext())
            {
                Field f = (Field)iter.next();
                BaseObject type = f.getObjectType();
                // coll holds the names already listed, so a type used by several fields appears
                // once.
                if (!coll.contains(type.getName()))
                {
                    objects.add(type);
                    coll.add(type.getName());

                    int typeValue = type.getType();
                    // An array contributes both itself and its element type, and the element type
                    // then decides whether to recurse.
                    if (typeValue  == TYPE.ARRAY)
                    {
                        type = ((ArrayObject)type).getObjectType();
                        typeValue = type.getType();

                        if (!coll.contains(type.getName()))
                        {
                            objects.add(type);
                            coll.add(type.getName());
                        }
                    }

                    if (typeValue == TYPE.CLASS)
                    {
                        ClassObject co = (ClassObject)type;

                        Collection ref = new LinkedList();
                        if (!co.getAllReferencedObjects(ref, referencers))
                        {
                            safeToCache = false;
                        }
                        
                        Iterator inner = ref.iterator();
                        while(inner.hasNext())
                        {
                            BaseObject inner_type = (BaseObject)inner.next();
                            if (!coll.contains(inner_type.getName()))
                            {
                                objects.add(inner_type);
                                coll.add(inner_type.getName());
                            }
                        }

                    } //if type==class

                } //if !coll.contains(..)


            } //while

            //Only can cache result if we were not at any point denied entry because
            //of insertion into the list
            if (safeToCache)
            {
                allReferencedObjects = objects;
            }
        }
        else
        {
            objects = allReferencedObjects;
        }

        // Both paths end here, so target receives either the fresh list or the cached one.
        target.addAll(objects);

        return safeToCache;
    }

    public int getType() { return BaseObject.TYPE.CLASS; }

    public Field[] getFields()
    {
        Field[] fields = new Field[this.fields.size()];
        fields = (Field[])this.fields.toArray(fields);
        return fields;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(64);

        sb.append("Class");
        sb.append(" ");
        sb.append(getName());
        sb.append(" ");

        getFields();

        sb.append("{");

        String sep = "";
        sb.append("}");
        return sb.toString();
    }

    /**
     * Joins reachable types with commas, naming classes by their generated name and other types by
     * toString, in cached order.
     */
    public String referencesToString()
    {
        StringBuffer sb = new StringBuffer(64);

        String sep = "";
        Iterator iterator = getAllReferencedObjects().iterator();
        while (iterator.hasNext())
        {
            BaseObject type = (BaseObject)iterator.next();
            sb.append(sep);
            if (type.getType() == TYPE.CLASS)
            {
                sb.append(((ClassObject)type).getGeneratedName());
            }
            else
            {
                sb.append(type.toString());
            }
            sep = ", ";
        }

        return sb.toString();
    }
}
