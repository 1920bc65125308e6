/*
 * Starts the WS-Inspection servlet in an embedded Jetty server with chosen init parameters and
 * checks the inspection document it builds, in two setups. In the first, a temporary folder of
 * WSDL files is the document source: each file must be listed with a location relative to the
 * inspection document, those locations must fetch the files, and a link leading out of the folder
 * must be refused. In the second, a registry folder is filled through the service registry proxy,
 * and the servlet must list one business's services with their keys. Each test calls start itself;
 * stop runs after every test.
 */
package com.ibm.wsil.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.service.definition.ServiceDefinition;
import com.ibm.wstk.service.definition.ServiceInterface;
import com.ibm.wstk.service.provider.ServiceProvider;
import com.ibm.wstk.service.registry.ServiceRegistryProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Test;

/**
 * The WS-Inspection servlet in Jetty on 127.0.0.1, mapped as its web.xml maps it.
 */
public class WSILServletTest
{
    Server server;
    String base;

    /**
     * Takes init parameters as alternating names and values, so the count must be even, since the
     * loop reads initParams[i + 1].
     */
    void start(String... initParams) throws Exception
    {
        // No port is set on the connector, so it binds to a free one; base can only be built from
        // getLocalPort after start.
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/wsil");
        ServletHolder holder = new ServletHolder(WSILServlet.class);
        for (int i = 0; i < initParams.length; i += 2)
            holder.setInitParameter(initParams[i], initParams[i + 1]);
        // Init order 1 makes the servlet initialize during server.start() rather than at the first
        // request.
        holder.setInitOrder(1);
        context.addServlet(holder, "/wsil/*");
        context.addServlet(holder, "/wsdl/*");
        server.setHandler(context);
        server.start();
        // base ends in the context path, so anything appended to it is a servlet path within
        // /wsil.
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/wsil/";
    }

    @After
    public void stop() throws Exception
    {
        server.stop();
    }

    /** The response's status, content type and body. */
    static String[] get(URL url) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // getResponseCode sends the request. From 400 on, getInputStream would throw, so the body
        // is read from the error stream instead; that stream may be null, hence the check below.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null)
            in.transferTo(out);
        // The status is returned as text so it can be compared with "200" or "500".
        return new String[] {String.valueOf(c.getResponseCode()), c.getContentType(), out.toString("UTF-8")};
    }

    @Test
    public void aFolderOfWsdlDocumentsIsListedAndServed() throws Exception
    {
        File docs = Files.createTempDirectory("docs").toFile();
        // The sub folder checks that files below the top folder are listed with their relative
        // path.
        new File(docs, "sub").mkdir();
        Files.copy(new File("001_ibm/src/test/resources/wsdl/Catalog.wsdl").toPath(), new File(docs, "Catalog.wsdl").toPath());
        Files.copy(new File("001_ibm/src/test/resources/client/Sample.wsdl").toPath(), new File(docs, "sub/b.wsdl").toPath());
        File outside = File.createTempFile("outside", ".txt");
        // A symbolic link inside the source folder that points at a file outside it; the last
        // assertion expects a request for it to get status 500.
        Files.createSymbolicLink(new File(docs, "sub/away.xml").toPath(), outside.toPath());
        // docSource names the folder; linkReferencedNamespace and linkLocation add one link
        // element to another inspection document, which is checked word for word below.
        start("docSource", docs.getPath(), "linkReferencedNamespace", "http://schemas.xmlsoap.org/ws/2001/10/inspection/",
              "linkLocation", "http://example.org/other.wsil");

        URL inspection = new URL(base + "wsil/inspection.wsil");
        String[] doc = get(inspection);
        assertEquals("200", doc[0]);
        assertTrue(doc[1], doc[1].startsWith("text/xml"));
        // The names come from the documents, not from the file names: sub/b.wsdl is a copy of
        // Sample.wsdl and is listed as Sample.
        assertTrue(doc[2], doc[2].contains("<name>Catalog</name>") && doc[2].contains("<name>Sample</name>"));
        assertTrue(doc[2], doc[2].contains("<link referencedNamespace=\"http://schemas.xmlsoap.org/ws/2001/10/inspection/\" location=\"http://example.org/other.wsil\"/>"));
        // Each file must be listed under the WSDL namespace, and its location, resolved against
        // the inspection URL, must fetch a definitions document.
        for (String location : new String[] {"../wsdl/Catalog.wsdl", "../wsdl/sub/b.wsdl"})
        {
            assertTrue(doc[2], doc[2].contains("referencedNamespace=\"http://schemas.xmlsoap.org/wsdl/\" location=\"" + location + "\""));
            assertTrue(get(new URL(inspection, location))[2].contains("<definitions"));
        }
        assertTrue(get(new URL(base + "wsdl/sub/b.wsdl"))[2].contains("targetNamespace=\"urn:sample\""));
        assertEquals("500", get(new URL(base + "wsdl/sub/away.xml"))[0]);
    }

    @Test
    public void aBusinessInTheRegistryIsListedWithItsServiceKeys() throws Exception
    {
        // Copies the home skeleton afresh and reloads the settings before the registry is used.
        HomeFixture.reset();
        File dir = Files.createTempDirectory("uddi").toFile();
        // Points the registry at a fresh temporary folder before the proxy below is made.
        System.setProperty("uddi.registry.dir", dir.getPath());
        File iface = new File(dir, "Catalog-interface.wsdl");
        Files.copy(new File("001_ibm/src/test/resources/wsdl/Catalog-interface.wsdl").toPath(), iface.toPath());
        // The implementation's import is rewritten to the interface file's absolute URI, so it
        // resolves from wherever the copies are written.
        String impl = HomeFixture.read(new File("001_ibm/src/test/resources/wsdl/CatalogService.wsdl"))
            .replace("location=\"Catalog-interface.wsdl\"", "location=\"" + iface.toURI() + "\"");
        ServiceRegistryProxy registry = new ServiceRegistryProxy();
        // The interface is published first, then the provider; both service definitions below are
        // published under that provider.
        registry.publish(new ServiceInterface(iface.toURI().toString()));
        ServiceProvider sp = registry.publish(new ServiceProvider("Acme", "a", null));
        String[] keys = new String[2];
        String[] names = {"Quotes", "Orders"};
        // Writes two copies of the implementation that differ only in service name, Quotes and
        // Orders, and keeps the service key the registry returns for each.
        for (int i = 0; i < 2; i++)
        {
            File file = new File(dir, names[i] + ".wsdl");
            Files.write(file.toPath(), impl.replace("name=\"CatalogService\"", "name=\"" + names[i] + "\"").getBytes("UTF-8"));
            keys[i] = registry.publish(sp, new ServiceDefinition(file.toURI().toString())).getServiceImplementation().getServiceKey();
        }

        // Giving the inquiry URL as docSource, together with businessKey, makes the listing come
        // from the registry. Each service must then appear by name, with a serviceDescription that
        // carries the inquiry URL and that service's key.
        start("docSource", WSTKConstants.UDDI_INQUIRY_URL, "businessKey", sp.getBusinessKey());
        String doc = get(new URL(base + "wsil/inspection.wsil"))[2];
        for (int i = 0; i < 2; i++)
        {
            assertTrue(doc, doc.contains("<name>" + names[i] + "</name>"));
            assertTrue(doc, doc.contains("<wsiluddi:serviceDescription location=\"" + WSTKConstants.UDDI_INQUIRY_URL + "\">"
                                         + "<wsiluddi:serviceKey>" + keys[i] + "</wsiluddi:serviceKey>"));
        }
    }
}
