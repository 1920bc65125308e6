package com.ibm.wstk.swrapper.sample;

/** The home interface of the EJB the wrapper tests pack into a jar. */
public interface GreeterHome extends javax.ejb.EJBHome
{
    Greeter create() throws java.rmi.RemoteException, javax.ejb.CreateException;
}
