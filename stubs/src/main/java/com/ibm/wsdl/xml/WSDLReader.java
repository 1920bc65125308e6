/*
 * Stand-in for the old WSDL model's reader: parses a WSDL 1.1 document (and, when asked, the
 * WSDL documents it imports) into javax.wsdl objects. References are joined to the objects they
 * name, in this document or an imported one; a reference to something defined nowhere gets an
 * object whose isUndefined() is true.
 */
package com.ibm.wsdl.xml;

import com.ibm.wsdl.extensions.ExtensionElement;
import com.ibm.wsdl.extensions.UnknownExtensibilityElement;
import com.ibm.wsdl.extensions.http.HTTPAddress;
import com.ibm.wsdl.extensions.http.HTTPBinding;
import com.ibm.wsdl.extensions.http.HTTPConstants;
import com.ibm.wsdl.extensions.mime.MIMEConstants;
import com.ibm.wsdl.extensions.mime.MIMEContent;
import com.ibm.wsdl.extensions.mime.MIMEMimeXml;
import com.ibm.wsdl.extensions.mime.MIMEMultipartRelated;
import com.ibm.wsdl.extensions.mime.MIMEPart;
import com.ibm.wsdl.extensions.soap.SOAPAddress;
import com.ibm.wsdl.extensions.soap.SOAPBinding;
import com.ibm.wsdl.extensions.soap.SOAPBody;
import com.ibm.wsdl.extensions.soap.SOAPConstants;
import com.ibm.wsdl.extensions.soap.SOAPOperation;
import com.ibm.wsdl.util.xml.DOMUtils;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.QName;
import javax.wsdl.Service;
import javax.wsdl.WSDLElement;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class WSDLReader
{
    public static final String NS_URI_WSDL = "http://schemas.xmlsoap.org/wsdl/";
    private static final String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";

    private static boolean importDocuments = true;
    private static boolean verbose = false;

    /** Definitions read so far in one top-level read, by URL, so import cycles end. */
    private final Map read = new HashMap();

    public static void setImportDocuments(boolean importDocuments)
    {
        WSDLReader.importDocuments = importDocuments;
    }

    public static void setVerbose(boolean verbose)
    {
        WSDLReader.verbose = verbose;
    }

    /**
     * Reads the document at uri (a URL or a file name), resolved against context when that is
     * not null.
     */
    public static Definition readWSDL(String context, String uri) throws WSDLException
    {
        try
        {
            return new WSDLReader().read(toURL(uri, context == null ? null : toURL(context, null)));
        }
        catch (MalformedURLException e)
        {
            throw new WSDLException("Bad WSDL location: " + uri, e);
        }
    }

    static URL toURL(String spec, URL base) throws MalformedURLException
    {
        try
        {
            return base == null ? new URL(spec) : new URL(base, spec);
        }
        catch (MalformedURLException e)
        {
            return new File(spec).getAbsoluteFile().toURI().toURL();
        }
    }

    private Definition read(URL url) throws WSDLException
    {
        Element root;
        if (verbose)
            System.out.println("Retrieving document at '" + url + "'.");
        try (InputStream in = url.openStream())
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            InputSource source = new InputSource(in);
            source.setSystemId(url.toString());
            root = factory.newDocumentBuilder().parse(source).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new WSDLException("Could not read the WSDL document at " + url + ": " + e, e);
        }
        if (!NS_URI_WSDL.equals(root.getNamespaceURI()) || !"definitions".equals(root.getLocalName()))
            throw new WSDLException("Not a WSDL document: " + url);

        Definition def = new Definition();
        read.put(url.toString(), def);
        def.setTargetNamespace(DOMUtils.getAttribute(root, "targetNamespace"));
        if (root.hasAttribute("name"))
            def.setQName(new QName(def.getTargetNamespace(), root.getAttribute("name")));
        NamedNodeMap attrs = root.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Node attr = attrs.item(i);
            if (NS_URI_XMLNS.equals(attr.getNamespaceURI()))
                def.addNamespace("xmlns".equals(attr.getPrefix()) ? attr.getLocalName() : null, attr.getNodeValue());
        }

        // Each kind refers only to the kinds read before it.
        for (String kind : Arrays.asList("import", "types", "message", "portType", "binding", "service"))
        {
            for (Element e = DOMUtils.getFirstChildElement(root); e != null; e = DOMUtils.getNextSiblingElement(e))
            {
                if (!NS_URI_WSDL.equals(e.getNamespaceURI()) || !kind.equals(e.getLocalName()))
                    continue;
                if (kind.equals("import"))
                    def.addImport(readImport(e, url));
                else if (kind.equals("types"))
                    def.setTypesElement(e);
                else if (kind.equals("message"))
                    def.addMessage(readMessage(e, def));
                else if (kind.equals("portType"))
                    def.addPortType(readPortType(e, def));
                else if (kind.equals("binding"))
                    def.addBinding(readBinding(e, def));
                else
                    def.addService(readService(e, def));
            }
        }
        readDocumentation(root, def);
        return def;
    }

    private Import readImport(Element e, URL base)
    {
        Import imp = new Import();
        imp.setNamespaceURI(DOMUtils.getAttribute(e, "namespace"));
        imp.setLocationURI(DOMUtils.getAttribute(e, "location"));
        if (importDocuments && imp.getLocationURI() != null)
        {
            // Any failure to load the import is caught below, and the import is then returned with
            // no definition, unlike WSDL4J, which throws a WSDLException naming the location it
            // could not resolve.
            try
            {
                URL url = toURL(imp.getLocationURI(), base);
                Definition def = (Definition) read.get(url.toString());
                imp.setDefinition(def != null ? def : read(url));
            }
            catch (Exception ex)
            {
                // Left unloaded, as a schema import is: callers then use the location itself.
                if (verbose)
                    System.out.println("Import of " + imp.getLocationURI() + " not loaded: " + ex.getMessage());
            }
        }
        return imp;
    }

    private Message readMessage(Element e, Definition def)
    {
        Message message = new Message();
        message.setQName(new QName(def.getTargetNamespace(), e.getAttribute("name")));
        for (Element p = DOMUtils.getFirstChildElement(e); p != null; p = DOMUtils.getNextSiblingElement(p))
        {
            if (!"part".equals(p.getLocalName()))
                continue;
            Part part = new Part();
            part.setName(DOMUtils.getAttribute(p, "name"));
            part.setTypeName(qname(p, "type"));
            part.setElementName(qname(p, "element"));
            message.addPart(part);
        }
        readDocumentation(e, message);
        return message;
    }

    private PortType readPortType(Element e, Definition def)
    {
        PortType portType = new PortType();
        portType.setQName(new QName(def.getTargetNamespace(), e.getAttribute("name")));
        for (Element o = DOMUtils.getFirstChildElement(e); o != null; o = DOMUtils.getNextSiblingElement(o))
        {
            if (!"operation".equals(o.getLocalName()))
                continue;
            Operation op = new Operation();
            op.setName(DOMUtils.getAttribute(o, "name"));
            if (o.hasAttribute("parameterOrder"))
                op.setParameterOrdering(new ArrayList(Arrays.asList(o.getAttribute("parameterOrder").trim().split("\\s+"))));
            for (Element io = DOMUtils.getFirstChildElement(o); io != null; io = DOMUtils.getNextSiblingElement(io))
            {
                Message message = qname(io, "message") == null ? null : (Message) find(def, "message", qname(io, "message"));
                if ("input".equals(io.getLocalName()))
                {
                    Input input = new Input();
                    input.setName(DOMUtils.getAttribute(io, "name"));
                    input.setMessage(message);
                    op.setInput(input);
                }
                else if ("output".equals(io.getLocalName()))
                {
                    Output output = new Output();
                    output.setName(DOMUtils.getAttribute(io, "name"));
                    output.setMessage(message);
                    op.setOutput(output);
                }
            }
            readDocumentation(o, op);
            portType.addOperation(op);
        }
        readDocumentation(e, portType);
        return portType;
    }

    private Binding readBinding(Element e, Definition def)
    {
        Binding binding = new Binding();
        binding.setQName(new QName(def.getTargetNamespace(), e.getAttribute("name")));
        if (qname(e, "type") != null)
            binding.setPortType((PortType) find(def, "portType", qname(e, "type")));
        for (Element o = DOMUtils.getFirstChildElement(e); o != null; o = DOMUtils.getNextSiblingElement(o))
        {
            if (!NS_URI_WSDL.equals(o.getNamespaceURI()))
            {
                binding.addExtensibilityElement(readExtension(o));
                continue;
            }
            if (!"operation".equals(o.getLocalName()))
                continue;
            BindingOperation op = new BindingOperation();
            op.setName(DOMUtils.getAttribute(o, "name"));
            for (Element c = DOMUtils.getFirstChildElement(o); c != null; c = DOMUtils.getNextSiblingElement(c))
            {
                if (!NS_URI_WSDL.equals(c.getNamespaceURI()))
                    op.addExtensibilityElement(readExtension(c));
                else if ("input".equals(c.getLocalName()))
                {
                    BindingInput input = new BindingInput();
                    input.setName(DOMUtils.getAttribute(c, "name"));
                    readExtensions(c, input);
                    op.setBindingInput(input);
                }
                else if ("output".equals(c.getLocalName()))
                {
                    BindingOutput output = new BindingOutput();
                    output.setName(DOMUtils.getAttribute(c, "name"));
                    readExtensions(c, output);
                    op.setBindingOutput(output);
                }
            }
            PortType portType = binding.getPortType();
            Operation operation = portType == null ? null
                : portType.getOperation(op.getName(),
                                        op.getBindingInput() == null ? null : op.getBindingInput().getName(),
                                        op.getBindingOutput() == null ? null : op.getBindingOutput().getName());
            // The undefined operation made here is not added to the port type, unlike WSDL4J,
            // which adds a newly made operation to the binding's port type.
            if (operation == null)
            {
                operation = new Operation();
                operation.setName(op.getName());
                operation.setUndefined(true);
            }
            op.setOperation(operation);
            readDocumentation(o, op);
            binding.addBindingOperation(op);
        }
        readDocumentation(e, binding);
        return binding;
    }

    private Service readService(Element e, Definition def)
    {
        Service service = new Service();
        service.setQName(new QName(def.getTargetNamespace(), e.getAttribute("name")));
        for (Element p = DOMUtils.getFirstChildElement(e); p != null; p = DOMUtils.getNextSiblingElement(p))
        {
            if (!"port".equals(p.getLocalName()))
                continue;
            Port port = new Port();
            port.setName(DOMUtils.getAttribute(p, "name"));
            if (qname(p, "binding") != null)
                port.setBinding((Binding) find(def, "binding", qname(p, "binding")));
            readExtensions(p, port);
            readDocumentation(p, port);
            service.addPort(port);
        }
        readDocumentation(e, service);
        return service;
    }

    /**
     * The named object in the definition or the definitions it imports; else a new undefined
     * object of that name.
     */
    private static WSDLElement find(Definition def, String kind, QName name)
    {
        WSDLElement found = find(def, kind, name, new HashSet());
        if (found != null)
            return found;
        // Each unresolved reference gets its own new undefined object, and that object is not
        // added to the definition, unlike WSDL4J, which adds the undefined placeholder to the
        // definition so later references to the same name share it.
        WSDLElement undefined;
        if (kind.equals("message"))
        {
            Message message = new Message();
            message.setQName(name);
            undefined = message;
        }
        else if (kind.equals("portType"))
        {
            PortType portType = new PortType();
            portType.setQName(name);
            undefined = portType;
        }
        else
        {
            Binding binding = new Binding();
            binding.setQName(name);
            undefined = binding;
        }
        undefined.setUndefined(true);
        return undefined;
    }

    private static WSDLElement find(Definition def, String kind, QName name, Set visited)
    {
        if (def == null || !visited.add(def))
            return null;
        Map map = kind.equals("message") ? def.getMessages()
            : kind.equals("portType") ? def.getPortTypes() : def.getBindings();
        if (map.containsKey(name))
            return (WSDLElement) map.get(name);
        for (Iterator v = def.getImports().values().iterator(); v.hasNext();)
            for (Iterator i = ((List) v.next()).iterator(); i.hasNext();)
            {
                WSDLElement found = find(((Import) i.next()).getDefinition(), kind, name, visited);
                if (found != null)
                    return found;
            }
        return null;
    }

    private void readExtensions(Element parent, WSDLElement target)
    {
        for (Element c = DOMUtils.getFirstChildElement(parent); c != null; c = DOMUtils.getNextSiblingElement(c))
            if (!NS_URI_WSDL.equals(c.getNamespaceURI()))
                target.addExtensibilityElement(readExtension(c));
    }

    private static ExtensibilityElement readExtension(Element e)
    {
        String key = e.getNamespaceURI() + " " + e.getLocalName();
        ExtensionElement ext;
        if (key.equals(SOAPConstants.NS_URI_SOAP + " binding"))
            ext = new SOAPBinding();
        else if (key.equals(SOAPConstants.NS_URI_SOAP + " operation"))
            ext = new SOAPOperation();
        else if (key.equals(SOAPConstants.NS_URI_SOAP + " body"))
            ext = new SOAPBody();
        else if (key.equals(SOAPConstants.NS_URI_SOAP + " address"))
            ext = new SOAPAddress();
        else if (key.equals(HTTPConstants.NS_URI_HTTP + " binding"))
            ext = new HTTPBinding();
        else if (key.equals(HTTPConstants.NS_URI_HTTP + " address"))
            ext = new HTTPAddress();
        else if (key.equals(MIMEConstants.NS_URI_MIME + " multipartRelated"))
            ext = new MIMEMultipartRelated();
        else if (key.equals(MIMEConstants.NS_URI_MIME + " part"))
            ext = new MIMEPart();
        else if (key.equals(MIMEConstants.NS_URI_MIME + " content"))
            ext = new MIMEContent();
        else if (key.equals(MIMEConstants.NS_URI_MIME + " mimeXml"))
            ext = new MIMEMimeXml();
        else
            return new UnknownExtensibilityElement(e);

        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Node attr = attrs.item(i);
            if (!NS_URI_XMLNS.equals(attr.getNamespaceURI()))
                ext.setAttribute(attr.getNodeName(), attr.getNodeValue());
        }
        if (ext instanceof MIMEMultipartRelated || ext instanceof MIMEPart)
            for (Element c = DOMUtils.getFirstChildElement(e); c != null; c = DOMUtils.getNextSiblingElement(c))
                ext.getChildren().add(readExtension(c));
        return ext;
    }

    private static void readDocumentation(Element e, WSDLElement target)
    {
        for (Element c = DOMUtils.getFirstChildElement(e); c != null; c = DOMUtils.getNextSiblingElement(c))
            if (NS_URI_WSDL.equals(c.getNamespaceURI()) && "documentation".equals(c.getLocalName()))
                target.setDocumentationElement(c);
    }

    /** The QName an attribute names through its prefix, or null when it is absent. */
    private static QName qname(Element e, String attribute)
    {
        String value = DOMUtils.getAttribute(e, attribute);
        if (value == null)
            return null;
        int colon = value.indexOf(':');
        String prefix = colon < 0 ? null : value.substring(0, colon);
        // A prefix with no namespace declared in scope gives a QName whose namespace is null,
        // unlike WSDL4J, which throws a WSDLException when it cannot find the namespace of a
        // prefixed value.
        return new QName(e.lookupNamespaceURI(prefix), value.substring(colon + 1));
    }
}
