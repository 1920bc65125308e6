/*
 * Stand-in for the EJB 1.0 deployment descriptor classes: a session bean's descriptor.
 */
package javax.ejb.deployment;

public class SessionDescriptor extends DeploymentDescriptor
{
    public static final int STATELESS_SESSION = 0;
    public static final int STATEFUL_SESSION = 1;

    private int stateManagementType = STATELESS_SESSION;

    public int getStateManagementType()
    {
        return stateManagementType;
    }

    public void setStateManagementType(int stateManagementType)
    {
        this.stateManagementType = stateManagementType;
    }
}
