/*
 * Stand-in for the EJB 1.0 deployment descriptor classes (javax.ejb.deployment), which no
 * registry serves: the serialized description of an enterprise bean that an EJB 1.0 jar carries.
 */
package javax.ejb.deployment;

import java.io.Serializable;

import javax.naming.Name;

public class DeploymentDescriptor implements Serializable
{
    private String enterpriseBeanClassName;
    private Name beanHomeName;
    private String homeInterfaceClassName;
    private String remoteInterfaceClassName;

    public String getEnterpriseBeanClassName()
    {
        return enterpriseBeanClassName;
    }

    public void setEnterpriseBeanClassName(String enterpriseBeanClassName)
    {
        this.enterpriseBeanClassName = enterpriseBeanClassName;
    }

    /** The JNDI name the bean's home is bound to. */
    public Name getBeanHomeName()
    {
        return beanHomeName;
    }

    public void setBeanHomeName(Name beanHomeName)
    {
        this.beanHomeName = beanHomeName;
    }

    public String getHomeInterfaceClassName()
    {
        return homeInterfaceClassName;
    }

    public void setHomeInterfaceClassName(String homeInterfaceClassName)
    {
        this.homeInterfaceClassName = homeInterfaceClassName;
    }

    public String getRemoteInterfaceClassName()
    {
        return remoteInterfaceClassName;
    }

    public void setRemoteInterfaceClassName(String remoteInterfaceClassName)
    {
        this.remoteInterfaceClassName = remoteInterfaceClassName;
    }
}
