/*
 * Stand-in for the old WSDL object model: the output of a binding operation.
 */
package javax.wsdl;

public class BindingOutput extends WSDLElement
{
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
