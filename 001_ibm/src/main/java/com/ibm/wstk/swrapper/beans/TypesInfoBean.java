package com.ibm.wstk.swrapper.beans;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a bean designed to hold the types used by a service, with
 * their signatures and fields.
 *
 */
public class TypesInfoBean extends InfoBean
  {
    // to allow a quick conversion from one signature to another,
    // ie types will hold a typename, and a signature string

    // stores pairs of data: type name and its signature
    private Hashtable types = new Hashtable();
    // stores pairs of data: type signature and its name
    private Hashtable bySig = new Hashtable();
    // store lists of data: type field vectors, indexed by name
    private Hashtable typeFields = new Hashtable();

    public TypesInfoBean()
      {
        super();
        this.setName("TypesInfo");
      }

    /**
     * Adds a java Type to the TypesInfoBean Hash.
     *
     * @param         name full javaname of the type that is getting
     *                added to the TypesInfoBean Hash.
     * @param         signature the string signature of the type, cannot
     *                be used to regenerate the original class file, merely
     *                to uniquely identify the class in a finite enumerate list.
     */
    public void addType(String name, String signature)
      {
        // watch for duplicates.
        if( this.types.get(name) == null )
            {
                // add it to each table
                this.types.put(name, signature);
                // The first name wins and a repeated name is ignored. A new name with an existing
                // signature replaces that signature's bySig entry, so the two tables can then
                // disagree. Hashtable throws on a null name or signature.
                this.bySig.put(signature, name);
            }
      }

    public Object getType(String name)
      {
        // return the signature for this type
        return this.types.get(name);
      }
    
    public Enumeration getTypes()
      {
        // Hashtable enumeration order is not insertion order.
        return this.types.elements();
      }
    
    public Enumeration getSignatures()
      {
        return this.bySig.elements();
      }

    public Object getTypeBySignature( String sig )
      {
        return this.bySig.get(sig);
      }

    public void addTypeField(String key, Field value)
      {
        // Needs addTypeFieldVector to have stored a vector for this key first.
        if( this.types.get(key)==null ) return;   // fail silently

        Vector v = (Vector) this.typeFields.get(key);
        v.addElement(value);
      }

    public void addTypeFieldVector(String key, Vector fieldV)
      {
        if( this.types.get(key)==null || fieldV == null ) return;   // fail silently

        // Replaces any earlier vector for the key. The caller's vector itself is kept, so later
        // changes to it show here.
        this.typeFields.put(key, fieldV);
      }

    public Enumeration getKeysForTypes()
      {
        // you can use the names of the types you see fit to
        // store away to generate the enumeration objects.
        return this.types.keys();
      }

    public Vector getTypeFields(String key)
      {
        return (Vector)this.typeFields.get(key);
      }

    public int getTypesSize()
      {
        return this.types.size();
      }


    public boolean isTypeDefined( String name )
      {
        return (this.types.get(name) != null);
      }


    public void remove( String key )
      {
        // The signature must be looked up before the type entry is removed, or it can no longer be
        // found.
        bySig.remove(types.get(key));  // REMOVE BY SIGNATURE!
        typeFields.remove( key ); // REMOVE TYPE FIELDS!
        types.remove( key ); // REMOVE TYPE NAME AND SIGNATURE!
      }




  }
