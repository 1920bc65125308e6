/*
 * Checks how WSDLDocument reads WSDL into a javax.wsdl Definition: part and parameter order,
 * references to names the document never defines, imports, and a write-and-read-back round trip.
 * The inline tests go through read, which wraps a fragment in a definitions root, writes it to a
 * temp file and parses it from there. The file-based tests read fixtures by paths relative to the
 * working directory. They also compare a plain WSDLDocument with Parser.MyWSDLDOC, which resolves
 * imports.
 */
package com.ibm.wstk.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.tools.gen.Parser;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.QName;
import javax.wsdl.Service;

import org.junit.Test;

public class WSDLDocumentTest
{
    /**
     * Equals the targetNamespace and tns prefix that read puts on the root, so QNames built with
     * it find what the fragments declare.
     */
    static final String NS = "urn:t";

    /**
     * The body goes inside a definitions element that binds tns, xsd, soap and the default WSDL
     * namespace, so fragments can use those prefixes unqualified.
     */
    static WSDLDocument read(String body) throws Exception
    {
        // WSDLDocument is built from a path, so the fragment must go through a real file;
        // deleteOnExit removes it when the JVM ends.
        File file = File.createTempFile("doc", ".wsdl");
        file.deleteOnExit();
        Files.write(file.toPath(), ("<definitions name='T' targetNamespace='urn:t' xmlns:tns='urn:t'"
            + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
            + " xmlns='http://schemas.xmlsoap.org/wsdl/'>" + body + "</definitions>").getBytes("UTF-8"));
        return new WSDLDocument(file.getPath());
    }

    @Test
    public void partsKeepDocumentOrderAndParameterOrderIsNullWhenAbsent() throws Exception
    {
        Definition def = read("<message name='m'><part name='z' type='xsd:int'/><part name='a' type='xsd:string'/>"
            + "<part name='m' type='xsd:int'/></message>"
            + "<portType name='p'><operation name='o1'><input message='tns:m'/></operation>"
            + "<operation name='o2' parameterOrder='a z'><input message='tns:m'/></operation></portType>").getDefinitions();

        javax.wsdl.Message message = (javax.wsdl.Message) def.getMessages().get(new QName(NS, "m"));
        StringBuffer names = new StringBuffer();
        // getOrderedParts(null) keeps document order: z, a, m give "zam", where name order would
        // give "amz".
        for (Iterator i = message.getOrderedParts(null).iterator(); i.hasNext();)
            names.append(((Part) i.next()).getName());
        assertEquals("zam", names.toString());
        // The xsd prefix declared by read resolves the part's type to the XML Schema namespace.
        assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "string"), message.getPart("a").getTypeName());

        List operations = ((javax.wsdl.PortType) def.getPortTypes().get(new QName(NS, "p"))).getOperations();
        // o1 has no parameterOrder attribute, and that gives null rather than an empty list.
        assertNull(((Operation) operations.get(0)).getParameterOrdering());
        assertEquals(Arrays.asList("a", "z"), ((Operation) operations.get(1)).getParameterOrdering());
        // assertSame requires the input to hold the very Message from the definition's map, not an
        // equal copy.
        assertSame(message, ((Operation) operations.get(1)).getInput().getMessage());
    }

    @Test
    public void referencesToNothingGiveUndefinedObjects() throws Exception
    {
        // tns:none, tns:nope and tns:gone name nothing in this fragment, and binding b lists an
        // operation, other, that port type p lacks.
        WSDLDocument doc = read("<portType name='p'><operation name='o'><input message='tns:none'/></operation></portType>"
            + "<binding name='b' type='tns:p'><soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>"
            + "<operation name='o'/><operation name='other'/></binding>"
            + "<binding name='lost' type='tns:nope'/>"
            + "<service name='s'><port name='good' binding='tns:b'/><port name='bad' binding='tns:gone'/></service>");
        Definition def = doc.getDefinitions();

        Binding b = def.getBinding(new QName(NS, "b"));
        assertFalse(b.getPortType().isUndefined());
        Operation o = b.getBindingOperation("o", null, null).getOperation();
        assertFalse(o.isUndefined());
        // The operation resolves, but its missing message comes back as an undefined placeholder
        // that still carries the QName it was asked for.
        assertTrue(o.getInput().getMessage().isUndefined());
        assertEquals(new QName(NS, "none"), o.getInput().getMessage().getQName());
        assertTrue(b.getBindingOperation("other", null, null).getOperation().isUndefined());
        // A name the binding does not list gives null, while a listed name without a port type
        // operation ("other") gives an undefined operation.
        assertNull(b.getBindingOperation("missing", null, null));
        assertTrue(def.getBinding(new QName(NS, "lost")).getPortType().isUndefined());

        Service s = def.getService(new QName(NS, "s"));
        assertSame(b, s.getPort("good").getBinding());
        Port bad = s.getPort("bad");
        assertTrue(bad.getBinding().isUndefined());
        // QName.toString joins namespace and local part with a colon: "urn:t" and "gone" give
        // "urn:t:gone".
        assertEquals("urn:t:gone", bad.getBinding().getQName().toString());
        assertTrue(doc.isServiceImplementation());
    }

    @Test
    public void importsAreResolvedOnlyWhenTheReaderIsAskedTo() throws Exception
    {
        // The path is relative, so this test and the round-trip test only find their fixtures when
        // run from the folder above 001_ibm.
        String file = "001_ibm/src/test/resources/wsdl/CatalogService.wsdl";
        WSDLDocument plain = new WSDLDocument(file);
        Port port = plain.getServices()[0].getPort("CatalogPort");
        // The plain reader leaves the import unresolved: the port's binding is undefined, the
        // import has no Definition, and its location stays as written.
        assertTrue(port.getBinding().isUndefined());
        assertNull(plain.getImports()[0].getDefinition());
        assertEquals("Catalog-interface.wsdl", plain.getImports()[0].getLocationURI());

        // Parser.MyWSDLDOC reads the same file but follows the import, so the binding from
        // Catalog-interface.wsdl arrives with both its operations.
        WSDLDocument imported = new Parser.MyWSDLDOC(file);
        port = imported.getServices()[0].getPort("CatalogPort");
        assertFalse(port.getBinding().isUndefined());
        assertEquals(2, port.getBinding().getBindingOperations().size());
    }

    @Test
    public void writtenDocumentsReadBackTheSame() throws Exception
    {
        WSDLDocument doc = new WSDLDocument("001_ibm/src/test/resources/wsdl/Catalog.wsdl");
        File copy = File.createTempFile("copy", ".wsdl");
        copy.deleteOnExit();
        // serializeToXML gives the whole document as text, which is written out and parsed again
        // as a fresh document.
        Files.write(copy.toPath(), doc.serializeToXML().getBytes("UTF-8"));

        Definition again = new WSDLDocument(copy.getPath()).getDefinitions();
        Binding b = again.getBinding(new QName("http://example.org/catalog", "CatalogBinding"));
        // The soap:operation element must survive as the first extensibility element, with its
        // soapAction intact.
        assertEquals("urn:catalog#listNames", ((com.ibm.wsdl.extensions.soap.SOAPOperation)
            b.getBindingOperation("listNames", null, null).getExtensibilityElements().get(0)).getSoapActionURI());
        assertFalse(b.getPortType().isUndefined());
        assertTrue(again.getTypesElement() != null);
        // The round trip must keep the same set of message QNames, and no more.
        assertEquals(doc.getDefinitions().getMessages().keySet(), again.getMessages().keySet());
    }
}
