/*
 * Stand-in for the old WSDL object model: a port type and its operations in document order.
 */
package javax.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortType extends WSDLElement
{
    private QName qname;
    private final List operations = new ArrayList();

    public QName getQName()
    {
        return qname;
    }

    public void setQName(QName qname)
    {
        this.qname = qname;
    }

    public List getOperations()
    {
        return operations;
    }

    public void addOperation(Operation operation)
    {
        operations.add(operation);
    }

    /** The first operation of that name (and input and output names, where given), or null. */
    public Operation getOperation(String name, String inputName, String outputName)
    {
        for (Iterator i = operations.iterator(); i.hasNext();)
        {
            Operation op = (Operation) i.next();
            if (op.getName().equals(name)
                && (inputName == null || (op.getInput() != null && inputName.equals(op.getInput().getName())))
                && (outputName == null || (op.getOutput() != null && outputName.equals(op.getOutput().getName()))))
                return op;
        }
        return null;
    }
}
