/*
 * Stand-in for the old WSDL object model: an abstract operation of a port type.
 */
package javax.wsdl;

import java.util.List;

public class Operation extends WSDLElement
{
    private String name;
    private Input input;
    private Output output;
    private List parameterOrdering;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Input getInput()
    {
        return input;
    }

    public void setInput(Input input)
    {
        this.input = input;
    }

    public Output getOutput()
    {
        return output;
    }

    public void setOutput(Output output)
    {
        this.output = output;
    }

    /** The part names of the parameterOrder attribute, or null when it is absent. */
    public List getParameterOrdering()
    {
        return parameterOrdering;
    }

    public void setParameterOrdering(List parameterOrdering)
    {
        this.parameterOrdering = parameterOrdering;
    }
}
