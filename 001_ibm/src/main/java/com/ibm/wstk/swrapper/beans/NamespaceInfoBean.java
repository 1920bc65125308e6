package com.ibm.wstk.swrapper.beans;

/**
 * This is a bean designed to hold the namespace information of a service.
 *
 */
public class NamespaceInfoBean extends InfoBean
  {
    /**
     * The unique name of the service.
     */
    private String serviceURN      = null;

    /**
     * The URL for the target service's namespace tag. This namespace
     * is used to define a uniquely identifier used for service types
     * created during autogeneration.
     */
    private String targetNamespace      = null;

    /**
     * This is the namespace prefix that will be used as shorthand for
     * accessing the targetNamespace.
     */
    private String namespacePrefix      = null;

    /**
     * The Service name. Should be no spaces, ugly characters, etc.
     */
    private String serviceName      = null;

    public NamespaceInfoBean()
      {
        super();
        this.setName("NamespaceInfo");
      }
    
    
    /**
     * Stored as given. Nothing here checks uniqueness, spaces or format. WrapClass fills these
     * values from the wrapped class's simple name.
     */
    public void setServiceURN(String serviceURN)
      {
        this.serviceURN = serviceURN;
      }

    public String getServiceURN()
      {
        return this.serviceURN;
      }

    public void setTargetNamespace(String targetNamespace)
      {
        this.targetNamespace = targetNamespace;
      }

    public String getTargetNamespace()
      {
        return this.targetNamespace;
      }

    public void setNamespacePrefix(String namespacePrefix)
      {
        this.namespacePrefix = namespacePrefix;
      }
    
    public String getNamespacePrefix()
      {
        return this.namespacePrefix;
      }

    public void setServiceName(String serviceName)
      {
        this.serviceName = serviceName;
      }

    public String getServiceName()
      {
        return this.serviceName;
      }

  }
