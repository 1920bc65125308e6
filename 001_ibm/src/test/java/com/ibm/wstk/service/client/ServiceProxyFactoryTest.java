/*
 * Starts Apache SOAP's routers in Jetty for each test, deploys service descriptors, and calls them
 * through the toolkit's client proxies built from WSDL documents. sampleWsdl writes the running
 * server's router addresses into Sample.wsdl, so a test needs its server before it calls
 * sampleWsdl. The tests cover RPC calls and an unknown operation, a namespace and SOAP action for
 * each operation, and a message-style call whose binding comes through an import. The last test
 * covers a proxy and deployment descriptor made by the generator, then compiled and loaded at run
 * time. Each test stops its server in finally.
 */
package com.ibm.wstk.service.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.SoapServer;
import com.ibm.wstk.WSTKException;
import com.ibm.wstk.service.client.soap.SoapServiceRequest;
import com.ibm.wstk.tools.gen.GeneratorTest;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.apache.soap.rpc.Response;
import org.junit.Test;

/**
 * The client proxies against Apache SOAP's routers in a real container on 127.0.0.1.
 */
public class ServiceProxyFactoryTest
{
    /**
     * A relative path, so the tests must run from the folder that holds 001_ibm.
     */
    static final File RESOURCES = new File("001_ibm/src/test/resources/client");

    /** Sample.wsdl with the addresses of the running routers. */
    static File sampleWsdl(SoapServer server) throws Exception
    {
        // A new temporary copy on each call, removed when the JVM exits.
        File file = File.createTempFile("Sample", ".wsdl");
        file.deleteOnExit();
        String wsdl = HomeFixture.read(new File(RESOURCES, "Sample.wsdl"));
        // The placeholders are replaced by this server's router URLs, whose port differs from run
        // to run.
        Files.write(file.toPath(), wsdl.replace("@RPCROUTER@", server.rpcrouter)
                    .replace("@MESSAGEROUTER@", server.messagerouter).getBytes("UTF-8"));
        return file;
    }

    @Test
    public void rpcCallsReturnTheServiceResult() throws Exception
    {
        SoapServer server = new SoapServer(null);
        try
        {
            server.deploy(new FileReader(new File(RESOURCES, "shout.xml")));
            WSDLDocument wsdl = new WSDLDocument(sampleWsdl(server).getPath());
            // The same document is passed for both document arguments, so one file supplies
            // everything the proxy needs.
            ServiceProxy proxy = ServiceProxyFactory.getServiceProxy("SampleService", "ShoutPort", wsdl, wsdl);

            // The result is an Apache SOAP Response whose return value is the service's string.
            Response response = (Response) proxy.invoke(new ServiceRequest("shout", new Object[] {"hello"})).getOneResult(1);
            assertEquals("HELLO!", response.getReturnValue().getValue());
            response = (Response) proxy.invoke(new ServiceRequest("shout", new Object[] {"abc"})).getOneResult(1);
            assertEquals("ABC!", response.getReturnValue().getValue());

            try
            {
                // An operation that the WSDL lacks must raise a WSTKException naming it.
                proxy.invoke(new ServiceRequest("whisper", new Object[] {"x"}));
                fail();
            }
            catch (WSTKException e)
            {
                assertEquals("Service interface does not contain operation: whisper", e.getMessage());
            }
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void eachOperationIsSentWithItsOwnNamespaceAndSoapAction() throws Exception
    {
        SoapServer server = new SoapServer(null);
        try
        {
            server.deploy(new FileReader(new File(RESOURCES, "shout.xml")));
            // Deploys the same class a second time under urn:count, exposing only count, so shout
            // and count live under different namespaces and the proxy must send each with its own.
            server.deploy(new StringReader(HomeFixture.read(new File(RESOURCES, "shout.xml"))
                .replace("urn:shout", "urn:count").replace("methods=\"shout\"", "methods=\"count\"")));
            WSDLDocument wsdl = new WSDLDocument(sampleWsdl(server).getPath());
            ServiceProxy proxy = ServiceProxyFactory.getServiceProxy("SampleService", "ShoutPort", wsdl, wsdl);

            Response response = (Response) proxy.invoke(new ServiceRequest("shout", new Object[] {"hi"})).getOneResult(1);
            assertEquals("HI!", response.getReturnValue().getValue());
            response = (Response) proxy.invoke(new ServiceRequest("count", new Object[] {"four"})).getOneResult(1);
            // count("four") gives 4.
            assertEquals(4, response.getReturnValue().getValue());
            // a parameter without a style of its own takes the operation's
            SoapServiceRequest request = new SoapServiceRequest("shout", new Object[] {"yo"});
            // A null style for the only argument; the call must still succeed, using the
            // operation's style.
            request.setArgsEncodingStyle(new Object[] {null});
            response = (Response) proxy.invoke(request).getOneResult(1);
            assertEquals("YO!", response.getReturnValue().getValue());
            try
            {
                // mute has no soapAction on its soap:operation, and the proxy must refuse it with
                // that message.
                proxy.invoke(new ServiceRequest("mute", new Object[] {"x"}));
                fail();
            }
            catch (WSTKException e)
            {
                assertEquals("Missing soapAction on soap:operation for operation: mute", e.getMessage());
            }
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void messagesFindTheirBindingThroughTheImportAndReturnTheBodyEntries() throws Exception
    {
        SoapServer server = new SoapServer(null);
        try
        {
            server.deploy(new FileReader(new File(RESOURCES, "shop.xml")));
            File service = File.createTempFile("Shop", ".wsdl");
            service.deleteOnExit();
            // This document defines only the service and its port; the ShopBinding it names has to
            // come from the copied Sample.wsdl through the import, whose location is that copy's
            // file URI.
            Files.write(service.toPath(), ("<definitions targetNamespace='urn:shop-service' xmlns:s='urn:sample'"
                + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns='http://schemas.xmlsoap.org/wsdl/'>"
                + "<import namespace='urn:sample' location='" + sampleWsdl(server).toURI() + "'/>"
                + "<service name='Shop'><port name='ShopPort' binding='s:ShopBinding'>"
                + "<soap:address location='" + server.messagerouter + "'/></port></service></definitions>").getBytes("UTF-8"));

            // Only one document is passed here, unlike in the RPC tests.
            ServiceProxy proxy = ServiceProxyFactory.getServiceProxy("Shop", "ShopPort", new WSDLDocument(service.getPath()));
            // The argument is the XML of the body entry itself; price answers 4 × 10 = 40 for
            // "pear".
            ServiceResponse response = proxy.invoke(new ServiceRequest("price", new Object[] {"<price xmlns='urn:shop' item='pear'/>"}));
            // A single result: the text of the reply's only body entry.
            assertEquals(1, response.getResults().length);
            String quote = (String) response.getOneResult(1);
            assertTrue(quote, quote.contains("item=\"pear\"") && quote.contains(">40</quote>"));
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void theGeneratedProxyCallsTheGeneratedDeployment() throws Exception
    {
        // Writes the generated sources and deployment descriptor for Catalog.wsdl into this
        // folder.
        File out = new File("target/gen/roundtrip").getAbsoluteFile();
        GeneratorTest.generate(out, "Catalog.wsdl");
        File impl = new File(out, "org/example/catalog/CatalogBindingService.java");
        // Writes the service implementation for the generated interface: listNames keeps those of
        // three fixed names that start with prefix, and addItem returns count × 100 plus the
        // number of tags.
        Files.write(impl.toPath(), ("package org.example.catalog;\n"
            + "public class CatalogBindingService implements CatalogBindingIService {\n"
            + "  public String[] listNames(String prefix) {\n"
            + "    java.util.List<String> names = new java.util.ArrayList<String>();\n"
            + "    for (String n : new String[] {\"apple\", \"apricot\", \"banana\"}) if (n.startsWith(prefix)) names.add(n);\n"
            + "    return names.toArray(new String[0]);\n  }\n"
            + "  public int addItem(org.example.catalog.types.Item item) { return item.count * 100 + item.tags.length; }\n"
            + "}\n").getBytes("UTF-8"));
        // With no source path given, javac also looks for sources on the class path, which
        // includes the output folder, so the generated types compile along with the
        // implementation; 0 means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
            System.getProperty("java.class.path") + File.pathSeparator + out, "-d", out.getPath(), impl.getPath()));

        // The loader's parent is the test's own loader, so the generated classes can see Apache
        // SOAP; the router context uses it to load the implementation class.
        URLClassLoader loader = new URLClassLoader(new URL[] {out.toURI().toURL()}, getClass().getClassLoader());
        SoapServer server = new SoapServer(loader);
        try
        {
            server.deploy(new FileReader(new File(out, "CatalogBinding.xml")));
            Class proxyClass = loader.loadClass("org.example.catalog.CatalogBinding");
            Class itemClass = loader.loadClass("org.example.catalog.types.Item");
            Object proxy = proxyClass.getConstructor(URL.class).newInstance(new URL(server.rpcrouter));

            Object item = itemClass.getConstructor(String.class, int.class, String[].class)
                .newInstance("pen", 3, new String[] {"blue", "cheap"});
            // Item("pen", 3, {"blue", "cheap"}) comes back as 3 × 100 + 2 = 302.
            assertEquals(302, proxyClass.getMethod("addItem", itemClass).invoke(proxy, item));
            // "ap" matches apple and apricot in that order, so index 1 is apricot; "b" matches
            // only banana.
            Object names = proxyClass.getMethod("listNames", String.class).invoke(proxy, "ap");
            assertEquals(2, Array.getLength(names));
            assertEquals("apricot", Array.get(names, 1));
            assertEquals(1, Array.getLength(proxyClass.getMethod("listNames", String.class).invoke(proxy, "b")));
        }
        finally
        {
            server.stop();
        }
    }
}
