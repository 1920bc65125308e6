/*
 * Exercises ServiceRegistryProxy against a registry kept in a fresh temporary folder for each
 * test. freshRegistry points the uddi.registry.dir property at that folder and copies the
 * interface WSDL into it. implementation() writes implementation documents beside it that import
 * the interface by its file URL, so the proxy can resolve the interface when a service is
 * published. Tests publish an interface, then a provider, then services for that provider; a
 * service whose provider or interface is not registered is refused. They then find entries by
 * name, provider, interface or category, and unpublish in reverse order.
 */
package com.ibm.wstk.service.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.KeyedReference;
import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.service.definition.ServiceDefinition;
import com.ibm.wstk.service.definition.ServiceInterface;
import com.ibm.wstk.service.definition.ServiceImplementation;
import com.ibm.wstk.service.provider.ServiceProvider;
import com.ibm.wstk.service.util.CategoryList;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The registry proxy on the stand-in UDDI registry, with the settings of the home skeleton.
 */
public class ServiceRegistryProxyTest
{
    /**
     * Relative to the working directory, so the tests must run from the folder that holds 001_ibm.
     */
    static final File WSDL = new File("001_ibm/src/test/resources/wsdl");
    /**
     * Target namespace of the interface document; the proxy reports it as the interface's name, as
     * the findServiceInterface check in the first test shows.
     */
    static final String NAMESPACE = "http://example.org/catalog";

    /**
     * Per-test registry folder; it also holds every WSDL copy the test writes, so each test starts
     * with an empty registry.
     */
    File dir;
    /**
     * File URL of the copied interface, compared with getWSDLFilename and put into each
     * implementation's import.
     */
    String iface;

    @Before
    public void freshRegistry() throws Exception
    {
        HomeFixture.reset();
        dir = Files.createTempDirectory("uddi").toFile();
        // Set before any proxy is built in the test, so every proxy, including the second one in
        // the first test, reads and writes the registry in this folder.
        System.setProperty("uddi.registry.dir", dir.getPath());
        File copy = new File(dir, "Catalog-interface.wsdl");
        // Copied so the interface's URL lies inside the per-test folder, where
        // interfacesAreMatchedByTheirWholeName also writes a variant beside it.
        Files.copy(new File(WSDL, "Catalog-interface.wsdl").toPath(), copy.toPath());
        iface = copy.toURI().toString();
    }

    /** An implementation document named serviceName that imports the interface by its URL. */
    String implementation(String serviceName) throws Exception
    {
        String wsdl = HomeFixture.read(new File(WSDL, "CatalogService.wsdl"));
        File file = new File(dir, serviceName + ".wsdl");
        // Two plain text replacements: the relative import becomes the absolute interface URL, and
        // the service is renamed; implementation("OtherService") writes dir/OtherService.wsdl
        // declaring name="OtherService". If the template lacks either exact attribute string, that
        // part is left unchanged.
        Files.write(file.toPath(), wsdl.replace("location=\"Catalog-interface.wsdl\"", "location=\"" + iface + "\"")
                    .replace("name=\"CatalogService\"", "name=\"" + serviceName + "\"").getBytes("UTF-8"));
        // ServiceDefinition takes this file URL as the document to read.
        return file.toURI().toString();
    }

    @Test
    public void publishFindAndUnpublishInterfaceProviderAndService() throws Exception
    {
        ServiceRegistryProxy registry = new ServiceRegistryProxy();
        ServiceInterface si = registry.publish(new ServiceInterface(iface));
        // The registry hands out tModel keys that begin with "UUID:".
        assertTrue(si.getTModelKey().startsWith("UUID:"));
        ServiceProvider sp = registry.publish(new ServiceProvider("Acme Tools", "Tools and parts", null));
        ServiceDefinition sd = registry.publish(sp, new ServiceDefinition(implementation("CatalogService")));
        assertEquals("CatalogService", sd.getName());

        // a second proxy finds everything through the registry file
        registry = new ServiceRegistryProxy();
        // A lowercase, partial "acme" finds "Acme Tools", so this provider search ignores case and
        // does not need the whole name.
        assertEquals(sp.getBusinessKey(), registry.findServiceProviders("acme", false)[0].getBusinessKey());
        assertEquals(si.getTModelKey(), registry.findServiceInterfaces(NAMESPACE, false)[0].getTModelKey());
        assertEquals(NAMESPACE, registry.findServiceInterface(si.getTModelKey()).getName());
        assertEquals(iface, registry.findServiceInterface(si.getTModelKey()).getWSDLFilename());

        ServiceDefinition[] byName = registry.findServices("Catalog", false);
        assertEquals(1, byName.length);
        // With a null name and a provider, only that provider's services are returned.
        ServiceDefinition[] byProvider = registry.findServices(null, sp);
        assertEquals(byName[0].getServiceImplementation().getServiceKey(), byProvider[0].getServiceImplementation().getServiceKey());
        // Looked up by interface, the result carries the owning provider's business key and an
        // interface list that points back at the interface URL.
        ServiceDefinition[] byInterface = registry.findServices(null, si);
        assertEquals(1, byInterface.length);
        assertEquals(sp.getBusinessKey(), byInterface[0].getServiceImplementation().getBusinessKey());
        assertEquals("CatalogService", byInterface[0].getServiceImplementation().getServiceName());
        assertEquals(iface, byInterface[0].getServiceInterfaceList()[0].getWSDLFilename());

        registry.unpublish(sp, sd);
        // Finders return null, not an empty array, once nothing matches.
        assertNull(registry.findServices("Catalog", false));
        registry.unpublish(sp);
        assertNull(registry.findServiceProviders("Acme", false));
        registry.unpublish(si);
        assertNull(registry.findServiceInterfaces(NAMESPACE, false));
        assertNull(registry.findServiceInterface(si.getTModelKey()));
    }

    @Test
    public void eachProviderFindsOnlyItsOwnServices() throws Exception
    {
        ServiceRegistryProxy registry = new ServiceRegistryProxy();
        registry.publish(new ServiceInterface(iface));
        ServiceProvider acme = registry.publish(new ServiceProvider("Acme", "a", null));
        ServiceProvider bolt = registry.publish(new ServiceProvider("Bolt", "b", null));
        registry.publish(acme, new ServiceDefinition(implementation("CatalogService")));
        registry.publish(bolt, new ServiceDefinition(implementation("OtherService")));

        // Two providers each own one service; the search by provider returns only the services
        // under that provider's business key.
        ServiceDefinition[] services = registry.findServices(null, acme);
        assertEquals(1, services.length);
        assertEquals("CatalogService", services[0].getName());
        services = registry.findServices(null, bolt);
        assertEquals(1, services.length);
        assertEquals("OtherService", services[0].getName());
        services = registry.findServices("other", false);
        assertEquals(1, services.length);
        assertEquals(bolt.getBusinessKey(), services[0].getServiceImplementation().getBusinessKey());
        assertEquals(1, registry.findServiceProviders("Bolt", false).length);
        // Both published providers come back from this call.
        assertEquals(2, registry.findAllServiceProviders(null, true).length);
    }

    @Test
    public void anEmptyCredentialIsRefused() throws Exception
    {
        // Arguments are inquiry URL, publish URL, user id and password; here the password is
        // empty.
        ServiceRegistryProxy registry = new ServiceRegistryProxy(WSTKConstants.UDDI_INQUIRY_URL,
                                                                 WSTKConstants.UDDI_PUBLISH_URL, "demo", "");
        try
        {
            registry.publish(new ServiceProvider("Acme", "a", null));
            fail();
        }
        catch (AuthenticationFailureException e)
        {
            // The bad credential surfaces only at publish, as an AuthenticationFailureException
            // whose message mentions owned service providers.
            assertTrue(e.getMessage(), e.getMessage().contains("owned service providers"));
        }
    }

    @Test
    public void newCredentialsAreCheckedAndAPasswordIsNeverShown() throws Exception
    {
        ServiceRegistryProxy registry = new ServiceRegistryProxy();
        // A publish with the default credentials succeeds first, so a token for them already
        // exists.
        registry.publish(new ServiceProvider("Acme", "a", null));
        try
        {
            registry.enablePublishInterface(WSTKConstants.UDDI_PUBLISH_URL, "demo", "");
            fail();
        }
        catch (AuthenticationFailureException e)
        {
            // the token of the earlier credentials is not reused
        }
        try
        {
            // An empty user id with a non-empty password fails with the proxy's exception.
            new ServiceRegistryProxy(WSTKConstants.UDDI_INQUIRY_URL, WSTKConstants.UDDI_PUBLISH_URL, "", "s3cret")
                .publish(new ServiceProvider("Acme", "a", null));
            fail();
        }
        catch (ServiceRegistryProxyException e)
        {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            // The whole printed trace, causes included, must name the invalid user id and must not
            // contain the password text.
            assertTrue(trace.toString(), trace.toString().contains("Userid for authentication token request is invalid."));
            assertFalse(trace.toString(), trace.toString().contains("s3cret"));
        }
    }

    @Test
    public void anUnknownProviderOrAnUnimplementedInterfaceIsNotFound() throws Exception
    {
        ServiceRegistryProxy registry = new ServiceRegistryProxy();
        ServiceInterface si = registry.publish(new ServiceInterface(iface));
        // An interface with no implementation yet gives null for this search.
        assertNull(registry.findServices(si, "CatalogService"));
        try
        {
            // A ServiceProvider object that was never published has no registry entry, so
            // publishing a service under it is refused with an exception that names the provider.
            registry.publish(new ServiceProvider("Nobody", "n", null), new ServiceDefinition(implementation("CatalogService")));
            fail();
        }
        catch (ServiceProviderNotFoundException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Nobody"));
        }
    }

    @Test
    public void mainPublishesAServiceForTheInterfaceAndASecondRunFindsBoth() throws Exception
    {
        String key = new ServiceRegistryProxy().publish(new ServiceProvider("Acme", "a", null)).getBusinessKey();
        // main takes a business key and an interface URL, publishes a service for them in a
        // separate JVM and prints the implementations, numbered from [0].
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.service.registry.ServiceRegistryProxy", key, iface);
        assertTrue(run.out, run.out.contains("[0] Service Implementation:"));
        // The printed implementation binds to the local rpcrouter endpoint and imports the
        // interface by its URL.
        assertTrue(run.out, run.out.contains("location=\"http://localhost:8080/soap/servlet/rpcrouter\""));
        assertTrue(run.out, run.out.contains("location=\"" + iface + "\""));

        run = HomeFixture.java("com.ibm.wstk.service.registry.ServiceRegistryProxy", key, iface);
        // Run again in a new JVM, main adds a second service, so the listing reaches [1].
        assertTrue(run.out, run.out.contains("[1] Service Implementation:"));
        assertEquals(2, new ServiceRegistryProxy().findServices(null, new ServiceProvider(
            new ServiceRegistryProxy().findServiceProvider(key).getBusinessEntity())).length);
    }

    @Test
    public void interfacesAreMatchedByTheirWholeName() throws Exception
    {
        File v2 = new File(dir, "Catalog-v2-interface.wsdl");
        // Same document with the namespace changed to NAMESPACE-v2, so only the full name tells
        // the two apart.
        Files.write(v2.toPath(), HomeFixture.read(new File(dir, "Catalog-interface.wsdl")).replace(NAMESPACE, NAMESPACE + "-v2").getBytes("UTF-8"));
        ServiceRegistryProxy registry = new ServiceRegistryProxy();
        String v2Key = registry.publish(new ServiceInterface(v2.toURI().toString())).getTModelKey();

        // a service importing "catalog" is not bound to catalog-v2
        ServiceProvider sp = registry.publish(new ServiceProvider("Acme", "a", null));
        try
        {
            // Only the -v2 interface is registered, so the service importing NAMESPACE is refused.
            registry.publish(sp, new ServiceDefinition(implementation("CatalogService")));
            fail();
        }
        catch (ServiceInterfaceNotFoundException e)
        {
            // The space after the namespace in the expected text shows the message reports the
            // namespace exactly as NAMESPACE.
            assertTrue(e.getMessage(), e.getMessage().contains("Namespace: " + NAMESPACE + " "));
        }
        String key = registry.publish(new ServiceInterface(iface)).getTModelKey();
        assertTrue(!key.equals(v2Key));
        ServiceDefinition sd = registry.publish(sp, new ServiceDefinition(implementation("CatalogService")));
        assertEquals(1, registry.findServices(null, registry.findServiceInterface(key)).length);

        // A ServiceInterface built anew from the same URL, not the object publish returned, is
        // enough for unpublish to remove the registered interface.
        ServiceInterface catalog = new ServiceInterface(iface);
        registry.unpublish(sp, sd);
        registry.unpublish(catalog);
        // With true, a search for NAMESPACE still finds the -v2 interface, and that interface
        // survives removal of the other.
        assertEquals(v2Key, registry.findServiceInterfaces(NAMESPACE, true)[0].getTModelKey());
        try
        {
            registry.unpublish(catalog);
            fail();
        }
        catch (ServiceNotFoundException e)
        {
            // The failed second unpublish leaves the -v2 interface in place.
            assertEquals(1, registry.findServiceInterfaces(NAMESPACE, true).length);
        }
    }

    @Test
    public void servicesAreMatchedByServiceKeyAndAMissingNameIsNotFound() throws Exception
    {
        ServiceRegistryProxy registry = new ServiceRegistryProxy();
        ServiceInterface si = registry.publish(new ServiceInterface(iface));
        ServiceProvider sp = registry.publish(new ServiceProvider("Acme", "a", null));
        KeyedReference tools = new KeyedReference("Tools", "332212");
        // One keyed reference with a set tModel key, wrapped into the category list that only
        // CatalogService carries.
        tools.setTModelKey("UUID:C0B9FE13-179F-413D-8A5B-5004DB8E5BB2");
        Vector refs = new Vector();
        refs.add(tools);
        CategoryBag bag = new CategoryBag();
        bag.setKeyedReferenceVector(refs);
        CategoryList categories = new CategoryList(bag);
        String catalog = implementation("CatalogService");
        // This three-argument ServiceDefinition attaches the categories; OtherService is published
        // without them.
        registry.publish(sp, new ServiceDefinition(new WSDLDocument(catalog), catalog, categories));
        registry.publish(sp, new ServiceDefinition(implementation("OtherService")));

        // Both services implement si, but only the categorised one matches both the interface and
        // the categories.
        ServiceDefinition[] found = registry.findServices(si, categories);
        assertEquals(1, found.length);
        assertEquals("CatalogService", found[0].getName());

        try
        {
            // The NoSuchService document is written but never published, so the lookup fails with
            // its name in the message.
            registry.findService(null, sp, new ServiceDefinition(implementation("NoSuchService")).getServiceImplementation());
            fail();
        }
        catch (ServiceNotFoundException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("NoSuchService"));
        }
    }
}
