package com.ibm.wstk.swrapper.sample;

/** The remote interface of the EJB the wrapper tests pack into a jar. */
public interface Greeter extends javax.ejb.EJBObject
{
    String greet(String name) throws java.rmi.RemoteException;

    int count() throws java.rmi.RemoteException;
}
