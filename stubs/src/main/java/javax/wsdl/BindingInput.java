/*
 * Stand-in for the old WSDL object model: the input of a binding operation.
 */
package javax.wsdl;

public class BindingInput extends WSDLElement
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
