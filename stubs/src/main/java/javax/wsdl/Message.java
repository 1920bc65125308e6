/*
 * Stand-in for the old WSDL object model: a message and its parts in document order.
 */
package javax.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Message extends WSDLElement
{
    private QName qname;
    private final Map parts = new LinkedHashMap();

    public QName getQName()
    {
        return qname;
    }

    public void setQName(QName qname)
    {
        this.qname = qname;
    }

    public void addPart(Part part)
    {
        parts.put(part.getName(), part);
    }

    public Part getPart(String name)
    {
        return (Part) parts.get(name);
    }

    /** The parts named by partOrder, in that order; all parts in document order when null. */
    public List getOrderedParts(List partOrder)
    {
        if (partOrder == null)
            return new ArrayList(parts.values());
        List ordered = new ArrayList();
        for (Iterator i = partOrder.iterator(); i.hasNext();)
        {
            Part part = getPart((String) i.next());
            if (part != null)
                ordered.add(part);
        }
        return ordered;
    }
}
