/*
 * Holds where a service is deployed (a Java class, an EJB or a COM name) plus extra options, and
 * rewrites DeploymentDescriptor.xml to match. fixupDeploymentDescriptor reads the file, applies
 * the provider class or progid for whichever kind was set last, then any pluggable provider and
 * options, and writes the file back. The order of setter calls matters: setJavaClassName clears
 * the provider, setCOMName sets the COM provider, and setEJBClassName leaves it as it was.
 */
package com.ibm.wstk.swrapper.beans;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

import org.apache.soap.server.DeploymentDescriptor;

/**
 * This is a bean designed to hold the deployment information of a
 * Wrappered Service and to update its deployment descriptor file.
 *
 */
public class DeploymentInfoBean extends InfoBean
  {
    String jClassName = "none needed";
    /**
     * Zero means no kind was chosen, so no is*Deployment check matches and only the pluggable
     * provider and options are applied.
     */
    protected int          type    = 0;
    protected static final int typeJava = 1;
    protected static final int typeEJB = 2;
    protected static final int typeCOM = 3;
    protected String PluggableProvider = null;
    protected Hashtable options = new Hashtable();
    public static final String ddname = "DeploymentDescriptor.xml";

    public void setOption(String nam, String val)
    {
        options.put(nam, val);
    }

    public void setJavaClassName(String nam)
    {
        jClassName = nam;
        type = typeJava;
        PluggableProvider = null;
    }
    public String getJavaClassName()
    {
        return jClassName;
    }
    public void setEJBClassName(String nam)
    {
        jClassName = nam;
        type = typeEJB;
    }
    /**
     * Sets the COM RPC provider, so a later setPluggableProvider call replaces it, while a later
     * setJavaClassName clears it.
     */
    public void setCOMName(String nam)
    {
// TODO: need to modify ProgId if already set
        jClassName = nam;
        type = typeCOM;
        PluggableProvider = "org.apache.soap.providers.com.RPCProvider";
    }
    public void setPluggableProvider(String clsName)
    {
        PluggableProvider = clsName;
    }
    public boolean isCOMDeployment()
    {
        return (type == typeCOM);
    }
    public boolean isEJBDeployment()
    {
        return (type == typeEJB);
    }
    public boolean isJavaDeployment()
    {
        return (type == typeJava);
    }

    public boolean fixupDeploymentDescriptor()
    {

        DeploymentDescriptor dd = null;
        try
        {
            // The name is relative, so the file is looked up in the process's working directory;
            // if it can't be read, the method returns false and writes nothing.
            FileReader isDD = new FileReader(ddname);
            dd = DeploymentDescriptor.fromXML(isDD);
            isDD.close();
        }
        catch ( IOException e )
        {
            return false;
        }

        if(isJavaDeployment())
        {

            dd.setProviderClass(getJavaClassName());

        }
        else if(isCOMDeployment())
        {
            Hashtable props = dd.getProps();
            if(null == props)
                props = new Hashtable();
            // A progid already in the descriptor is kept, so the COM name is stored only when none
            // is set.
            String pid = (String)props.get("progid");
            if(null == pid)
            {
                props.put("progid", jClassName);
                dd.setProps(props);
            }
        }
        else if(isEJBDeployment())
        {
            dd.setProviderClass(getJavaClassName());
        }
        if(null != PluggableProvider)
        {
            dd.setProviderType(DeploymentDescriptor.PROVIDER_USER_DEFINED);
            dd.setServiceClass(PluggableProvider);
        }
        // Options are merged after the progid step, so an option named "progid" overwrites the
        // value set above.
        if(!options.isEmpty())
        {
            // set various options
            Hashtable props = dd.getProps();
            if(null == props)
                props = new Hashtable();
            props.putAll(options);
            dd.setProps(props);
        }
        try
        {
            // If the file can't be opened or written, the method returns false.
            FileWriter out = new FileWriter(ddname);
            dd.toXML(out);
            out.close();
        }
        catch ( IOException e )
        {
            return false;
        }
        return true;
    }
  }
