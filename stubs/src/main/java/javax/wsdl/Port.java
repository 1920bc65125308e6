/*
 * Stand-in for the old WSDL object model: a port of a service, naming its binding.
 */
package javax.wsdl;

public class Port extends WSDLElement
{
    private String name;
    private Binding binding;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Binding getBinding()
    {
        return binding;
    }

    public void setBinding(Binding binding)
    {
        this.binding = binding;
    }
}
