/*
 * Models an array type as an element type plus a list of dimension bounds, where -1 marks an
 * unbounded dimension. Bounds are copied on the way in and on the way out, so callers never share
 * the internal array. getAllReferencedObjects gathers the element type, the array itself and, for
 * class elements, everything that class references, into one HashSet keyed by BaseObject equality.
 */
package com.ibm.wstk.tools.gen.seom;

import java.util.Collection;
import java.util.HashSet;

public class ArrayObject extends BaseObject
{
    /**
     * Sentinel bound for a dimension with no fixed size; isUnbounded tests for it.
     */
    public static final long DIM_UNBOUNDED = -1;

    public static boolean isUnbounded(long dim)
    {
        return  dim == DIM_UNBOUNDED;
    }

    protected BaseObject objectType;
    protected long[] dims;  //dimension if array rank

    /**
     * Appends a single "[]" whatever the rank, so an Int array with dims {2,3} is named
     * "...IntObject[]". The name is interned, as BaseObject.equals compares names with ==.
     */
    public String getName()
    {
        return (objectType.getName() + "[]").intern();
    }

    public long numberOfDimensions()
    {
        return dims.length;
    }

    /**
     * Returns a copy, so changing the result leaves this array type unchanged.
     */
    public long[] getDimensions()
    { 
        long[] d = new long[dims.length];
        System.arraycopy(dims, 0, d, 0, dims.length);
        return d; 
    }

    public BaseObject getObjectType()
    { 
        return objectType; 
    }

    private ArrayObject() { }

    ArrayObject(BaseObject t, long[] d) 
    { 
        objectType = t; 
        dims = new long[d.length];
        System.arraycopy(d, 0, dims, 0, d.length);
    }

    public boolean isArray() { return true; }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(64);
        sb.append("Array of ");
        sb.append(getObjectType());
        sb.append("[");

        String sep = "";
        for (int i = 0; i < dims.length; i++)
        {
            sb.append(sep);
            sep = ",";
            sb.append(dims[i]);
        }
        sb.append("]");

        return sb.toString();
    }

    public int getType()
    {
        return BaseObject.TYPE.ARRAY;
    }

    /**
     * Accepts a set to extend, or null for a fresh one, and returns the same set it filled.
     */
    public Collection getAllReferencedObjects(HashSet h)
    {
        if (h == null)
        {
            h = new HashSet();
        }

        if (objectType.getType() == BaseObject.TYPE.CLASS)
        {
            ClassObject co = (ClassObject)objectType;
            h.addAll(co.getAllReferencedObjects());
        }

        // The element type and this array are added after the class's references; duplicates
        // collapse by class and name.
        h.add(objectType);
        h.add(this);
        
        return h;
    }
    
}
