/*
 * Stand-in for the old WSDL object model: a WSDL document's definitions, with its namespaces,
 * imports (a Vector of Import per namespace), types element, messages, port types, bindings
 * and services, each kept in document order.
 */
package javax.wsdl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;

public class Definition extends WSDLElement
{
    private String targetNamespace;
    private QName qname;
    private Element typesElement;
    private final Map namespaces = new LinkedHashMap();
    private final Map imports = new LinkedHashMap();
    private final Map messages = new LinkedHashMap();
    private final Map portTypes = new LinkedHashMap();
    private final Map bindings = new LinkedHashMap();
    private final Map services = new LinkedHashMap();

    public String getTargetNamespace()
    {
        return targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace)
    {
        this.targetNamespace = targetNamespace;
    }

    public QName getQName()
    {
        return qname;
    }

    public void setQName(QName qname)
    {
        this.qname = qname;
    }

    /** The types element of the parsed document, still attached to it, or null. */
    public Element getTypesElement()
    {
        return typesElement;
    }

    public void setTypesElement(Element typesElement)
    {
        this.typesElement = typesElement;
    }

    /** Declares a namespace prefix for the written document. */
    public void addNamespace(String prefix, String namespaceURI)
    {
        namespaces.put(prefix, namespaceURI);
    }

    public Map getNamespaces()
    {
        return namespaces;
    }

    public void addImport(Import imp)
    {
        Vector list = (Vector) imports.get(imp.getNamespaceURI());
        if (list == null)
            imports.put(imp.getNamespaceURI(), list = new Vector());
        list.add(imp);
    }

    /** Namespace to a Vector of its Import objects. */
    public Map getImports()
    {
        return imports;
    }

    /** The imports of that namespace, or null when there are none. */
    public List getImports(String namespaceURI)
    {
        return (List) imports.get(namespaceURI);
    }

    public void addMessage(Message message)
    {
        messages.put(message.getQName(), message);
    }

    public Map getMessages()
    {
        return messages;
    }

    public void addPortType(PortType portType)
    {
        portTypes.put(portType.getQName(), portType);
    }

    public Map getPortTypes()
    {
        return portTypes;
    }

    public void addBinding(Binding binding)
    {
        bindings.put(binding.getQName(), binding);
    }

    public Map getBindings()
    {
        return bindings;
    }

    public Binding getBinding(QName name)
    {
        return (Binding) bindings.get(name);
    }

    public void addService(Service service)
    {
        services.put(service.getQName(), service);
    }

    public Map getServices()
    {
        return services;
    }

    public Service getService(QName name)
    {
        return (Service) services.get(name);
    }

    public Import createImport()
    {
        return new Import();
    }

    public Port createPort()
    {
        return new Port();
    }

    /** A binding that is defined nowhere yet: undefined until it is added. */
    public Binding createBinding()
    {
        Binding binding = new Binding();
        binding.setUndefined(true);
        return binding;
    }

    public Service createService()
    {
        return new Service();
    }
}
