/*
 * Stand-in for the old WSDL object model: the output of an abstract operation.
 */
package javax.wsdl;

public class Output extends WSDLElement
{
    private String name;
    private Message message;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Message getMessage()
    {
        return message;
    }

    public void setMessage(Message message)
    {
        this.message = message;
    }
}
