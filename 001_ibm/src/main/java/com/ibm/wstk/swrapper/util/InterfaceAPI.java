package com.ibm.wstk.swrapper.util;

import java.util.Vector;

/**
 * One operation of a service interface: its name, return type and parameter types, by Java
 * type name, with the parameters in declared order.
 */
public class InterfaceAPI
{
    private String name = null;
    private String returnType = null;
    private Vector parameters = new Vector();

    public InterfaceAPI(String name)
    {
        super();
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setReturnType(String returnType)
    {
        this.returnType = returnType;
    }

    public String getReturnType()
    {
        return returnType;
    }

    public void addParameter(String type)
    {
        parameters.addElement(type);
    }

    public Vector getParameters()
    {
        return parameters;
    }
}
