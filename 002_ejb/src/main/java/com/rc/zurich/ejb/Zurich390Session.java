package com.rc.zurich.ejb;

/**
 * Remote interface of the Zurich390Session bean, as its IIOP stub calls it.
 */
public interface Zurich390Session extends javax.ejb.EJBObject {

    /** The bean's current time; the stub reads it as the attribute currentTime. */
    public String getCurrentTime() throws java.rmi.RemoteException;

    /** The argument in upper case. */
    public String getUpper(String arg0) throws java.rmi.RemoteException;
}
