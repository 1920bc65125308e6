/*
 * Stand-in for the old WSDL object model: a binding of a port type, with its operations.
 */
package javax.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Binding extends WSDLElement
{
    private QName qname;
    private PortType portType;
    private final List bindingOperations = new ArrayList();

    public QName getQName()
    {
        return qname;
    }

    public void setQName(QName qname)
    {
        this.qname = qname;
    }

    public PortType getPortType()
    {
        return portType;
    }

    public void setPortType(PortType portType)
    {
        this.portType = portType;
    }

    public List getBindingOperations()
    {
        return bindingOperations;
    }

    public void addBindingOperation(BindingOperation operation)
    {
        bindingOperations.add(operation);
    }

    /** The first operation of that name (and input and output names, where given), or null. */
    public BindingOperation getBindingOperation(String name, String inputName, String outputName)
    {
        for (Iterator i = bindingOperations.iterator(); i.hasNext();)
        {
            BindingOperation op = (BindingOperation) i.next();
            if (op.getName().equals(name)
                && (inputName == null || (op.getBindingInput() != null && inputName.equals(op.getBindingInput().getName())))
                && (outputName == null || (op.getBindingOutput() != null && outputName.equals(op.getBindingOutput().getName()))))
                return op;
        }
        return null;
    }
}
