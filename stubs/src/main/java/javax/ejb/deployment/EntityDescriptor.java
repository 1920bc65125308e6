/*
 * Stand-in for the EJB 1.0 deployment descriptor classes: an entity bean's descriptor.
 */
package javax.ejb.deployment;

public class EntityDescriptor extends DeploymentDescriptor
{
}
