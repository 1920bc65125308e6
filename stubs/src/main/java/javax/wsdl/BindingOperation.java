/*
 * Stand-in for the old WSDL object model: an operation of a binding, joined to the abstract
 * operation of the same name.
 */
package javax.wsdl;

public class BindingOperation extends WSDLElement
{
    private String name;
    private Operation operation;
    private BindingInput bindingInput;
    private BindingOutput bindingOutput;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Operation getOperation()
    {
        return operation;
    }

    public void setOperation(Operation operation)
    {
        this.operation = operation;
    }

    public BindingInput getBindingInput()
    {
        return bindingInput;
    }

    public void setBindingInput(BindingInput bindingInput)
    {
        this.bindingInput = bindingInput;
    }

    public BindingOutput getBindingOutput()
    {
        return bindingOutput;
    }

    public void setBindingOutput(BindingOutput bindingOutput)
    {
        this.bindingOutput = bindingOutput;
    }
}
