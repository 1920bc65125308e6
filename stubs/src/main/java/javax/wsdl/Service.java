/*
 * Stand-in for the old WSDL object model: a service and its ports by name, in document order.
 */
package javax.wsdl;

import java.util.LinkedHashMap;
import java.util.Map;

public class Service extends WSDLElement
{
    private QName qname;
    private final Map ports = new LinkedHashMap();

    public QName getQName()
    {
        return qname;
    }

    public void setQName(QName qname)
    {
        this.qname = qname;
    }

    public void addPort(Port port)
    {
        ports.put(port.getName(), port);
    }

    public Port getPort(String name)
    {
        return (Port) ports.get(name);
    }

    public Map getPorts()
    {
        return ports;
    }
}
