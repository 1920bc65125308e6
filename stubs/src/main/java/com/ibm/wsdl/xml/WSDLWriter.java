/*
 * Stand-in for the old WSDL model's writer: writes a javax.wsdl Definition back as a WSDL 1.1
 * document, with its namespaces, imports, types, messages, port types, the bindings it defines,
 * services, documentation and extension elements.
 */
package com.ibm.wsdl.xml;

import com.ibm.wsdl.extensions.ExtensionElement;
import com.ibm.wsdl.extensions.UnknownExtensibilityElement;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.QName;
import javax.wsdl.Service;
import javax.wsdl.WSDLElement;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WSDLWriter
{
    private static final String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";

    private final Definition def;
    private final Document doc;
    private final Element root;

    private WSDLWriter(Definition def) throws Exception
    {
        this.def = def;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        doc = factory.newDocumentBuilder().newDocument();
        root = doc.createElementNS(WSDLReader.NS_URI_WSDL, "definitions");
        doc.appendChild(root);
        root.setAttributeNS(NS_URI_XMLNS, "xmlns", WSDLReader.NS_URI_WSDL);
        for (Iterator i = def.getNamespaces().entrySet().iterator(); i.hasNext();)
        {
            Map.Entry ns = (Map.Entry) i.next();
            if (ns.getKey() != null)
                root.setAttributeNS(NS_URI_XMLNS, "xmlns:" + ns.getKey(), (String) ns.getValue());
        }
    }

    public static void writeWSDL(Definition def, Writer out) throws WSDLException
    {
        try
        {
            WSDLWriter writer = new WSDLWriter(def);
            writer.write();
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
            t.transform(new DOMSource(writer.doc), new StreamResult(out));
            out.flush();
        }
        catch (Exception e)
        {
            throw new WSDLException("Could not write the WSDL document: " + e, e);
        }
    }

    private void write()
    {
        if (def.getQName() != null)
            root.setAttribute("name", def.getQName().getLocalPart());
        if (def.getTargetNamespace() != null)
            root.setAttribute("targetNamespace", def.getTargetNamespace());
        documentation(def, root);
        for (Iterator v = def.getImports().values().iterator(); v.hasNext();)
            for (Iterator i = ((List) v.next()).iterator(); i.hasNext();)
            {
                Import imp = (Import) i.next();
                Element e = child(root, "import");
                attribute(e, "namespace", imp.getNamespaceURI());
                attribute(e, "location", imp.getLocationURI());
            }
        if (def.getTypesElement() != null)
            root.appendChild(doc.importNode(def.getTypesElement(), true));
        for (Iterator i = def.getMessages().values().iterator(); i.hasNext();)
        {
            Message message = (Message) i.next();
            Element e = named(root, "message", message, message.getQName().getLocalPart());
            for (Iterator p = message.getOrderedParts(null).iterator(); p.hasNext();)
            {
                Part part = (Part) p.next();
                Element pe = named(e, "part", part, part.getName());
                attribute(pe, "type", ref(part.getTypeName()));
                attribute(pe, "element", ref(part.getElementName()));
            }
        }
        for (Iterator i = def.getPortTypes().values().iterator(); i.hasNext();)
        {
            PortType portType = (PortType) i.next();
            Element e = named(root, "portType", portType, portType.getQName().getLocalPart());
            for (Iterator o = portType.getOperations().iterator(); o.hasNext();)
            {
                Operation op = (Operation) o.next();
                Element oe = named(e, "operation", op, op.getName());
                if (op.getParameterOrdering() != null)
                    oe.setAttribute("parameterOrder", String.join(" ", op.getParameterOrdering()));
                // Only an operation's input and output are written here; the library's writer also
                // writes each operation's fault elements, which this stub leaves out.
                if (op.getInput() != null)
                    message(named(oe, "input", op.getInput(), op.getInput().getName()), op.getInput().getMessage());
                if (op.getOutput() != null)
                    message(named(oe, "output", op.getOutput(), op.getOutput().getName()), op.getOutput().getMessage());
            }
        }
        for (Iterator i = def.getBindings().values().iterator(); i.hasNext();)
        {
            Binding binding = (Binding) i.next();
            if (binding.isUndefined())
                continue;
            Element e = named(root, "binding", binding, binding.getQName().getLocalPart());
            if (binding.getPortType() != null)
                attribute(e, "type", ref(binding.getPortType().getQName()));
            extensions(binding, e);
            for (Iterator o = binding.getBindingOperations().iterator(); o.hasNext();)
            {
                BindingOperation op = (BindingOperation) o.next();
                Element oe = named(e, "operation", op, op.getName());
                extensions(op, oe);
                // A binding operation's fault elements are not written here, only its input and
                // output, while the library's writer also writes binding faults with their
                // extension elements.
                if (op.getBindingInput() != null)
                    extensions(op.getBindingInput(), named(oe, "input", op.getBindingInput(), op.getBindingInput().getName()));
                if (op.getBindingOutput() != null)
                    extensions(op.getBindingOutput(), named(oe, "output", op.getBindingOutput(), op.getBindingOutput().getName()));
            }
        }
        for (Iterator i = def.getServices().values().iterator(); i.hasNext();)
        {
            Service service = (Service) i.next();
            Element e = named(root, "service", service, service.getQName().getLocalPart());
            for (Iterator p = service.getPorts().values().iterator(); p.hasNext();)
            {
                Port port = (Port) p.next();
                Element pe = named(e, "port", port, port.getName());
                if (port.getBinding() != null)
                    attribute(pe, "binding", ref(port.getBinding().getQName()));
                extensions(port, pe);
            }
        }
    }

    private Element child(Element parent, String name)
    {
        Element e = doc.createElementNS(WSDLReader.NS_URI_WSDL, name);
        parent.appendChild(e);
        return e;
    }

    /** A WSDL element with its name attribute (when there is one) and documentation. */
    private Element named(Element parent, String tag, WSDLElement item, String name)
    {
        Element e = child(parent, tag);
        attribute(e, "name", name);
        documentation(item, e);
        return e;
    }

    private void documentation(WSDLElement item, Element e)
    {
        Element docElement = item.getDocumentationElement();
        if (docElement == null)
            return;
        Element copy = child(e, "documentation");
        for (Node n = docElement.getFirstChild(); n != null; n = n.getNextSibling())
            copy.appendChild(doc.importNode(n, true));
    }

    private void message(Element e, Message message)
    {
        if (message != null)
            attribute(e, "message", ref(message.getQName()));
    }

    private void extensions(WSDLElement item, Element e)
    {
        for (Iterator i = item.getExtensibilityElements().iterator(); i.hasNext();)
            extension((ExtensibilityElement) i.next(), e);
    }

    private void extension(ExtensibilityElement ext, Element parent)
    {
        if (ext instanceof UnknownExtensibilityElement)
        {
            parent.appendChild(doc.importNode(((UnknownExtensibilityElement) ext).getElement(), true));
            return;
        }
        ExtensionElement known = (ExtensionElement) ext;
        QName type = known.getElementType();
        Element e = doc.createElementNS(type.getNamespaceURI(), prefix(type.getNamespaceURI()) + ":" + type.getLocalPart());
        parent.appendChild(e);
        for (Iterator i = known.getAttributes().entrySet().iterator(); i.hasNext();)
        {
            Map.Entry attr = (Map.Entry) i.next();
            e.setAttribute((String) attr.getKey(), (String) attr.getValue());
        }
        for (Iterator i = known.getChildren().iterator(); i.hasNext();)
            extension((ExtensibilityElement) i.next(), e);
    }

    private static void attribute(Element e, String name, String value)
    {
        if (value != null)
            e.setAttribute(name, value);
    }

    /** prefix:localPart for a name, declaring a prefix for its namespace when there is none. */
    private String ref(QName name)
    {
        if (name == null)
            return null;
        String prefix = prefix(name.getNamespaceURI());
        return prefix.length() == 0 ? name.getLocalPart() : prefix + ":" + name.getLocalPart();
    }

    private String prefix(String namespaceURI)
    {
        for (Iterator i = def.getNamespaces().entrySet().iterator(); i.hasNext();)
        {
            Map.Entry ns = (Map.Entry) i.next();
            if (ns.getKey() != null && ns.getValue().equals(namespaceURI))
                return (String) ns.getKey();
        }
        if (namespaceURI == null || namespaceURI.length() == 0)
            return "";
        int n = 0;
        while (root.hasAttributeNS(NS_URI_XMLNS, "ns" + n) && !root.getAttributeNS(NS_URI_XMLNS, "ns" + n).equals(namespaceURI))
            n++;
        root.setAttributeNS(NS_URI_XMLNS, "xmlns:ns" + n, namespaceURI);
        return "ns" + n;
    }
}
