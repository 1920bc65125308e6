package com.ibm.wstk.swrapper.beans;

import com.ibm.wstk.swrapper.util.InterfaceAPI;

import java.util.Vector;

/**
 * This is a bean designed to hold all the information about the public
 * methods used in a Web Service.
 *
 */
public class InterfaceInfoBean extends InfoBean
  {
    /**
     * Keeps insertion order and allows duplicates. getOperations hands out this same vector.
     */
    private Vector _operations = new Vector();

    public InterfaceInfoBean()
      {
        super();
        this.setName("InterfaceInfo");
      }
    
    
    // methods we wish to advertise
    // as part of our interface.
    public void addOperation(InterfaceAPI op)
      {
        this._operations.addElement(op);
      }

    public void removeOperation(InterfaceAPI op)
      {
        // Removes only the first element equal to op.
        this._operations.remove(op);
      }

    public Vector getOperations()
      {
        return this._operations;
      }
      
  }
