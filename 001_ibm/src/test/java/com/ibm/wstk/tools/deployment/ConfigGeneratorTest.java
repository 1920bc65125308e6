/*
 * Runs the deployment command-line tools through HomeFixture.java and checks the files they
 * rewrite and the properties they store. Each test starts from the state setUp builds: a reset
 * home, a fresh copy of the deploy resources' tomcat folder under target/tomcat, and the sample
 * Catalog.wsdl placed under demos/catalog/v1, which gives the WSDL rewriting a document to change.
 * WSTKConstants.loadProperties() is called before its static fields are read, so they show what
 * the last tool run stored rather than values loaded earlier.
 */
package com.ibm.wstk.tools.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.WSTKConstants;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * Server configuration from the command line, with a scratch home and a Tomcat conf folder.
 */
public class ConfigGeneratorTest
{
    /**
     * Relative path, resolved against the working directory, so the tests must run from the folder
     * that contains 001_ibm.
     */
    static final File DEPLOY = new File("001_ibm/src/test/resources/deploy");
    /**
     * Home folder returned by HomeFixture.reset(), used to build every expected path inside the
     * home.
     */
    File home;
    File tomcat;


    @Before
    public void setUp() throws Exception
    {
        home = HomeFixture.reset();
        // Made absolute so the string passed to the tool is the same one later compared with
        // SERVER_LOCATION.
        tomcat = new File("target/tomcat").getAbsoluteFile();
        // The copy is deleted first so files left by an earlier run, such as server.xml.wstk or an
        // overwritten conf/server.xml, cannot satisfy or break the byte-for-byte comparisons
        // below.
        HomeFixture.delete(tomcat.toPath());
        HomeFixture.copy(new File(DEPLOY, "tomcat").toPath(), tomcat.toPath());
        File demo = new File(home, "demos/catalog/v1/Catalog.wsdl");
        // Files.copy neither creates parent folders nor replaces an existing target, so this
        // relies on mkdirs here and on reset having cleared the home.
        demo.getParentFile().mkdirs();
        Files.copy(new File("001_ibm/src/test/resources/wsdl/Catalog.wsdl").toPath(), demo.toPath());
    }

    @Test
    public void tomcatFilesGoToTheHomeUnlessOverwriting() throws Exception
    {
        // Arguments are the server type code, the server location, then -host and -port.
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator",
                                               "t", tomcat.getPath(), "-host", "localhost", "-port", "8081");
        assertTrue(run.out, run.out.contains("Operation Completed Successfully"));

        // Without -overwrite the generated server.xml goes into the home: the new port is set, the
        // 8009 connector and /examples context are kept, soap and wsil contexts point into the
        // home's webapps, and the /old/soap context is gone.
        String server = HomeFixture.read(new File(home, "server.xml"));
        assertTrue(server, server.contains("port=\"8081\""));
        assertTrue(server, server.contains("port=\"8009\""));
        assertTrue(server, server.contains("docBase=\"" + home.getPath() + "/webapps/soap\" path=\"/soap\""));
        assertTrue(server, server.contains("docBase=\"" + home.getPath() + "/webapps/wsil\" path=\"/wsil\""));
        assertFalse(server, server.contains("/old/soap"));
        assertTrue(server, server.contains("path=\"/examples\""));
        assertTrue(HomeFixture.read(new File(home, "web.xml")).contains("<extension>wsdl</extension>"));
        // The server's own conf/server.xml must still equal the resource it was copied from.
        assertEquals(HomeFixture.read(new File(DEPLOY, "tomcat/conf/server.xml")), HomeFixture.read(new File(tomcat, "conf/server.xml")));
        assertTrue(HomeFixture.read(new File(home, "webapps/wsil/WEB-INF/web.xml")).contains("<param-value>" + home.getPath() + "/demos</param-value>"));
        // WSDL files under demos are repointed to the given host and port.
        assertTrue(HomeFixture.read(new File(home, "demos/catalog/v1/Catalog.wsdl")).contains("location=\"http://localhost:8081/soap/servlet/rpcrouter\""));

        WSTKConstants.loadProperties();
        assertEquals("tomcat", WSTKConstants.SELECTED_SERVER);
        assertEquals(tomcat.getPath(), WSTKConstants.SERVER_LOCATION);
        // GetProperty prints the field's value in its own run; trim drops the line ending.
        assertEquals("8081", HomeFixture.java("com.ibm.wstk.tools.deployment.GetProperty", "SERVER_PORT").out.trim());

        // The second run uses -overwrite, so it writes into the server's conf folder and keeps the
        // previous server.xml as server.xml.wstk, which still equals the resource because the
        // first run left it untouched.
        run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator",
                               "t", tomcat.getPath(), "-host", "localhost", "-port", "8082", "-overwrite");
        assertTrue(run.out, run.out.contains("Operation Completed Successfully"));
        assertTrue(HomeFixture.read(new File(tomcat, "conf/server.xml")).contains("port=\"8082\""));
        assertTrue(HomeFixture.read(new File(tomcat, "conf/web.xml")).contains("<extension>wsil</extension>"));
        assertEquals(HomeFixture.read(new File(DEPLOY, "tomcat/conf/server.xml")), HomeFixture.read(new File(tomcat, "conf/server.xml.wstk")));
    }

    @Test
    public void theEmbeddedServersEngineGetsPortHostAndApplications() throws Exception
    {
        // The embedded server type takes the home itself as its location and expects a Websphere
        // folder inside it.
        HomeFixture.copy(new File(DEPLOY, "Websphere").toPath(), new File(home, "Websphere").toPath());
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator",
                                               "e", home.getPath(), "-host", "myhost", "-port", "9999");
        assertTrue(run.out, run.out.contains("Operation Completed Successfully"));
        String engine = HomeFixture.read(new File(home, "Websphere/AppServer/properties/default.servlet_engine"));
        assertTrue(engine, engine.contains("hostname=\"myhost\"") && engine.contains("port=\"9999\""));
        assertTrue(engine, engine.contains("document-root=\"" + home.getPath() + "/webapps/wsil\" name=\"wsil_app\""));
        WSTKConstants.loadProperties();
        assertEquals("embeddedwebsphere", WSTKConstants.SELECTED_SERVER);
        assertEquals("myhost", WSTKConstants.SERVER_HOSTNAME);
    }

    @Test
    public void tooFewArgumentsOrAnUnknownServerAreReported() throws Exception
    {
        // Only two arguments: exit code 1 and the usage text.
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator", "t", tomcat.getPath());
        assertEquals(1, run.code);
        assertTrue(run.out, run.out.startsWith("Usage: java com.ibm.wstk.tools.deployment.ConfigGenerator"));
        // The expected output for the unknown type "x" is checked verbatim.
        run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator", "x", tomcat.getPath(), "-host", "h", "-port", "1");
        assertEquals("Unknown server type: -1", run.out.trim());
    }

    @Test
    public void uddiSettingsAreStoredAndTheRegistryDocumentRepointed() throws Exception
    {
        HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigureUDDICmd", "otheruddi", "-userID", "u", "-password", "p",
                         "-inquiryURL", "http://reg/inq", "-publishURL", "http://reg/pub");
        WSTKConstants.loadProperties();
        assertEquals("otheruddi", WSTKConstants.UDDI_REGISTRY_NAME);
        assertEquals("u", WSTKConstants.UDDI_USERID);
        assertEquals("p", WSTKConstants.UDDI_CRED);
        assertEquals("http://reg/inq", WSTKConstants.UDDI_INQUIRY_URL);
        // The publish URL is read back through GetProperty rather than through the static field.
        assertEquals("http://reg/pub", HomeFixture.java("com.ibm.wstk.tools.deployment.GetProperty", "UDDI_PUBLISH_URL").out.trim());
        String wsdl = HomeFixture.read(new File(home, "demos/message/UDDIRegistry.wsdl"));
        assertTrue(wsdl, wsdl.contains("<soap:address location=\"http://reg/inq\"/>") && wsdl.contains("<soap:address location=\"http://reg/pub\"/>"));

        // A second call with only a registry name and credentials stores them but leaves
        // UDDIRegistry.wsdl exactly as the first call wrote it.
        HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigureUDDICmd", "ibmpublic", "-userID", "v", "-password", "q");
        WSTKConstants.loadProperties();
        assertEquals("ibmpublic", WSTKConstants.UDDI_REGISTRY_NAME);
        assertEquals("v", WSTKConstants.UDDI_USERID);
        assertEquals(wsdl, HomeFixture.read(new File(home, "demos/message/UDDIRegistry.wsdl")));
    }

    @Test
    public void wsdlFilesInNestedFoldersPointAtTheNewHostAndPort() throws Exception
    {
        // A second document two folders deeper, with an https address and a path, checks that
        // nested folders are reached and that the scheme and path survive while host and port are
        // replaced.
        File second = new File(home, "demos/other/deeper/Other.wsdl");
        second.getParentFile().mkdirs();
        Files.write(second.toPath(), HomeFixture.read(new File(home, "demos/catalog/v1/Catalog.wsdl"))
                    .replace("http://127.0.0.1:8080/soap/servlet/rpcrouter", "https://example.net/x/y").getBytes("UTF-8"));

        // The constructor takes the port first, then the host.
        assertTrue(new WSDLFileChanger("9090", "server1").buildDocument());

        assertTrue(HomeFixture.read(new File(home, "demos/catalog/v1/Catalog.wsdl")).contains("location=\"http://server1:9090/soap/servlet/rpcrouter\""));
        assertTrue(HomeFixture.read(second).contains("location=\"https://server1:9090/x/y\""));
        // The registry document's localhost:8080 addresses are not touched by the WSDL rewrite.
        assertTrue(HomeFixture.read(new File(home, "demos/message/UDDIRegistry.wsdl")).contains("http://localhost:8080/uddi/ibmtest/inquiryapi"));
    }
}
