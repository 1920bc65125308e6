/*
 * Stand-in for the deployed Zurich390Session bean on its EJB container's side, which cannot be
 * had here: a CORBA servant, connected to an ORB, that answers the two operations the bean's IIOP
 * stub sends (getUpper: the argument in upper case; _get_currentTime: the current time) and raises
 * BAD_OPERATION for any other.
 */
package com.rc.zurich.ejb;

import java.util.Date;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public class Zurich390SessionServant extends org.omg.CORBA_2_3.portable.ObjectImpl implements InvokeHandler {

    public String[] _ids() {
        return new _Zurich390Session_Stub()._ids();
    }

    public OutputStream _invoke(String method, InputStream in, ResponseHandler rh) {
        String result;
        if (method.equals("getUpper"))
            result = ((String) ((org.omg.CORBA_2_3.portable.InputStream) in).read_value(String.class)).toUpperCase();
        else if (method.equals("_get_currentTime"))
            result = new Date().toString();
        else
            throw new BAD_OPERATION(method);
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();
        out.write_value(result, String.class);
        return out;
    }
}
