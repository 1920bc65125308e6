/*
 * Client-side RMI-IIOP proxy for the Zurich390Session bean: each call either marshals a request
 * through the ORB or, when the target is in the same process, calls the servant object directly.
 * Every method chooses between two paths with Util.isLocal. The remote path writes arguments after
 * _request, sends them with _invoke, reads the typed reply and releases it. The local path wraps a
 * direct servant call between _servant_preinvoke and _servant_postinvoke. Application exceptions
 * arrive as a repository id string; remove is the only method that recognizes one, and system
 * exceptions are mapped to RemoteException subclasses.
 */
package com.rc.zurich.ejb;

public class _Zurich390Session_Stub extends javax.rmi.CORBA.Stub implements com.rc.zurich.ejb.Zurich390Session {

    /**
     * Repository ids the ORB reports for this object, most derived first: the bean interface, then
     * EJBObject. _ids returns this shared array itself, so callers must not modify it.
     */
    private static final String _type_ids[] = { "RMI:com.rc.zurich.ejb.Zurich390Session:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000" };

    public String[] _ids() {

        return _type_ids;

    }

    /**
     * The remote path reads the home as a CORBA object reference narrowed to EJBHome. The local
     * path asks the servant and copies the result through the ORB, so the caller gets the same
     * by-value result it would get remotely.
     */
    public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    // The true argument asks for a reply. _get_EJBHome is the IDL attribute-getter
                    // form of the getEJBHome name.
                    org.omg.CORBA.portable.OutputStream out = this._request("_get_EJBHome", true);
                    in = this._invoke(out);
                    return (javax.ejb.EJBHome) in.read_Object(javax.ejb.EJBHome.class);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = ex.getInputStream();
                    // A user-exception reply begins with its repository id. This operation
                    // declares none, so any id is reported as an UnexpectedException carrying that
                    // id.
                    String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // RemarshalException means the ORB wants the request sent again. Calling the
                    // method again builds a fresh request from the start.
                    return getEJBHome();
                } finally {
                    // Runs on every exit so the reply stream goes back to the ORB. in is still
                    // null if _request or _invoke threw before a reply arrived.
                    this._releaseReply(in);
                }
            } catch (org.omg.CORBA.SystemException ex) {
                // Turns a CORBA system exception into the matching java.rmi RemoteException
                // subclass, so callers only see the declared RemoteException type.
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_EJBHome", com.rc.zurich.ejb.Zurich390Session.class);
            // A null ServantObject means the servant cannot serve this call in-process. Calling
            // the method again repeats the isLocal test and can then take the remote path.
            if (so == null)
                return getEJBHome();
            try {
                javax.ejb.EJBHome result = ((com.rc.zurich.ejb.Zurich390Session) so.servant).getEJBHome();
                result = (javax.ejb.EJBHome) javax.rmi.CORBA.Util.copyObject(result, _orb());
                return result;
            } catch (java.lang.Throwable ex) {
                // The exception is copied through the ORB before it is rethrown, and wrapException
                // turns it into the form a remote caller would receive.
                java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                // Pairs with the successful _servant_preinvoke above and also runs when the
                // servant throws.
                _servant_postinvoke(so);
            }
        } // end local
    }

    public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream out = this._request("_get_handle", true);
                    in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                    // Handle is read as an abstract interface, so the reply may hold either an
                    // object reference or a serialized value. That is why the CORBA_2_3 stream
                    // types are cast here.
                    return (javax.ejb.Handle) in.read_abstract_interface(javax.ejb.Handle.class);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return getHandle();
                } finally {
                    this._releaseReply(in);
                }
            } catch (org.omg.CORBA.SystemException ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_handle", com.rc.zurich.ejb.Zurich390Session.class);
            if (so == null)
                return getHandle();
            try {
                javax.ejb.Handle result = ((com.rc.zurich.ejb.Zurich390Session) so.servant).getHandle();
                result = (javax.ejb.Handle) javax.rmi.CORBA.Util.copyObject(result, _orb());
                return result;
            } catch (java.lang.Throwable ex) {
                java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        } // end local
    }

    public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream out = this._request("_get_primaryKey", true);
                    in = this._invoke(out);
                    // The key's type is not fixed by the interface, so it is read as an RMI-IIOP
                    // any, which carries its own type information.
                    return javax.rmi.CORBA.Util.readAny(in);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = ex.getInputStream();
                    String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return getPrimaryKey();
                } finally {
                    this._releaseReply(in);
                }
            } catch (org.omg.CORBA.SystemException ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_primaryKey", com.rc.zurich.ejb.Zurich390Session.class);
            if (so == null)
                return getPrimaryKey();
            try {
                java.lang.Object result = ((com.rc.zurich.ejb.Zurich390Session) so.servant).getPrimaryKey();
                result = javax.rmi.CORBA.Util.copyObject(result, _orb());
                return result;
            } catch (java.lang.Throwable ex) {
                java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        } // end local
    }

    public boolean isIdentical(javax.ejb.EJBObject arg0) throws java.rmi.RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream out = this._request("isIdentical", true);
                    // The argument is written as a remote object reference, not serialized by
                    // value.
                    javax.rmi.CORBA.Util.writeRemoteObject(out, arg0);
                    in = this._invoke(out);
                    return in.read_boolean();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = ex.getInputStream();
                    String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return isIdentical(arg0);
                } finally {
                    this._releaseReply(in);
                }
            } catch (org.omg.CORBA.SystemException ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("isIdentical", com.rc.zurich.ejb.Zurich390Session.class);
            if (so == null)
                return isIdentical(arg0);
            try {
                // copy the in parameters
                arg0 = (javax.ejb.EJBObject) javax.rmi.CORBA.Util.copyObject(arg0, _orb());
                // The result is a primitive boolean, so unlike the getters nothing needs copying
                // on the way back.
                return ((com.rc.zurich.ejb.Zurich390Session) so.servant).isIdentical(arg0);
            } catch (java.lang.Throwable ex) {
                java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        } // end local
    }

    /**
     * This is the only operation here with a declared application exception. RemoveException comes
     * back by value on the remote path and as a copied throwable on the local path. In both cases
     * it is rethrown as itself rather than wrapped.
     */
    public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream out = this._request("remove", true);
                    // There is no return value, so the reply stream is not kept, and in stays null
                    // unless an application exception supplies one.
                    this._invoke(out);
                    return;
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    // This id is the IDL name under which RemoveException is marshalled. Any other
                    // id still becomes an UnexpectedException.
                    if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                        throw (javax.ejb.RemoveException) in.read_value(javax.ejb.RemoveException.class);

                    } else
                        throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // For a void retry, the recursive call does the work and the explicit return
                    // stops execution from falling through.
                    remove();
                    return;
                } finally {
                    this._releaseReply(in);
                }
            } catch (org.omg.CORBA.SystemException ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("remove", com.rc.zurich.ejb.Zurich390Session.class);
            if (so == null) {
                // As in the getters, retrying repeats the isLocal choice when the servant is
                // unavailable.
                remove();
                return;
            }
            try {
                ((com.rc.zurich.ejb.Zurich390Session) so.servant).remove();
                return;
            } catch (java.lang.Throwable ex) {
                java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                // Checked before wrapException so callers can still catch RemoveException directly
                // instead of a wrapped form.
                if (exCopy instanceof javax.ejb.RemoveException)
                    throw (javax.ejb.RemoveException) exCopy;

                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        } // end local
    }

    public java.lang.String getCurrentTime() throws java.rmi.RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream out = this._request("_get_currentTime", true);
                    in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                    // The String result is read as a value type by passing the String class, which
                    // needs the CORBA_2_3 input stream.
                    return (java.lang.String) in.read_value(java.lang.String.class);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return getCurrentTime();
                } finally {
                    this._releaseReply(in);
                }
            } catch (org.omg.CORBA.SystemException ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_currentTime", com.rc.zurich.ejb.Zurich390Session.class);
            if (so == null)
                return getCurrentTime();
            try {
                // The servant's String is returned as is; only a thrown exception goes through
                // copyObject on this path.
                return ((com.rc.zurich.ejb.Zurich390Session) so.servant).getCurrentTime();
            } catch (java.lang.Throwable ex) {
                java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        } // end local
    }

    public java.lang.String getUpper(java.lang.String arg0) throws java.rmi.RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request("getUpper", true);
                    // The String argument is written as a value type, the same encoding used for
                    // the String reply read below.
                    out.write_value(arg0, java.lang.String.class);
                    in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                    return (java.lang.String) in.read_value(java.lang.String.class);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    throw new java.rmi.UnexpectedException(id);
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // The retry passes the same arg0, so the resent request carries an identical
                    // argument.
                    return getUpper(arg0);
                } finally {
                    this._releaseReply(in);
                }
            } catch (org.omg.CORBA.SystemException ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getUpper", com.rc.zurich.ejb.Zurich390Session.class);
            if (so == null)
                return getUpper(arg0);
            try {
                // arg0 is handed to the servant directly, without the copyObject step that
                // isIdentical applies to its argument.
                return ((com.rc.zurich.ejb.Zurich390Session) so.servant).getUpper(arg0);
            } catch (java.lang.Throwable ex) {
                java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                throw javax.rmi.CORBA.Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        } // end local
    }

}
