/*
 * Holds at most one InfoBean for each kind of service information, indexed directly by the type
 * constants 1 to 7. Every accessor rejects a type outside that range with a RuntimeException.
 * Setting null clears a slot, so hasServiceInfoBean then gives false.
 */
package com.ibm.wstk.swrapper.util;

import com.ibm.wstk.swrapper.beans.InfoBean;

public class ServiceDescData
{
    public static final int BUSINESS_INFO = 1;
    public static final int INTERFACE_INFO = 2;
    public static final int ENDPOINT_INFO = 3;
    public static final int NAMESPACE_INFO = 4;
    public static final int TYPES_INFO = 5;
    public static final int DD_INFO = 6;
    public static final int OUTFILE_INFO = 7;
    public static final int MIN_TYPE = 1, MAX_TYPE = 7;

    /**
     * Sized 8 so the types index it directly; slot 0 stays unused because validType rejects 0.
     */
    private InfoBean[] _infoBeans = new InfoBean[8];

    public ServiceDescData() { super(); }

    public void setServiceInfoBean(InfoBean bean, int type)
    {
        if (!validType(type))
            throw new RuntimeException("unknown info type: " + type);
        
        _infoBeans[type] = bean;
    }

    public InfoBean getServiceInfoBean(int type)
    {
        if (!validType(type))
            throw new RuntimeException("unknown info type: " + type);

        return _infoBeans[type];
    }

    public boolean hasServiceInfoBean(int type)
    {
        if (!validType(type))
            throw new RuntimeException("unknown info type: " + type);
        return (_infoBeans[type] != null);
    }

    /**
     * A new type needs MAX_TYPE and the array size raised together.
     */
    private boolean validType(int type)
    {
        return (type >= MIN_TYPE && type <= MAX_TYPE);
    }
}
