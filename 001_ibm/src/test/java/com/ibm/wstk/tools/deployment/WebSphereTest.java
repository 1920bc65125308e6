/*
 * Runs ConfigGenerator with the server types "w35" and "w40" against a copy of stubs/websphere
 * under target/was, then checks the tool output, the files written into the home and the install
 * folder, and the stored properties. The w40 test also checks the order of its steps by where
 * their messages appear in the output, and then reruns with the product file removed to check the
 * failure path.
 */
package com.ibm.wstk.tools.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.WSTKConstants;

import java.io.File;
import java.util.jar.JarFile;

import org.junit.Before;
import org.junit.Test;

/**
 * WebSphere 3.5 and 4.0 configuration against a copy of the stand-in install (stubs/websphere).
 */
public class WebSphereTest
{
    File home;
    File was;

    @Before
    public void setUp() throws Exception
    {
        home = HomeFixture.reset();
        // Copied afresh for each test because the runs change config/server-cfg.xml and the w40
        // test deletes product.xml.
        was = new File("target/was").getAbsoluteFile();
        HomeFixture.delete(was.toPath());
        HomeFixture.copy(new File("stubs/websphere").toPath(), was.toPath());
    }

    @Test
    public void version35ImportsTheWebApplications() throws Exception
    {
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator",
                                               "w35", was.getPath(), "-host", "localhost", "-port", "9080");
        // The import step must report both web applications on the given node.
        assertTrue(run.out, run.out.contains("XMLConfig: imported on node localhost: web-application soap web-application wsil"));
        assertTrue(run.out, run.out.contains("Operation Completed Successfully"));
        String install = HomeFixture.read(new File(home, "wasinstall.xml"));
        assertTrue(install, install.contains("document-root=\"" + home.getPath() + "/webapps/wsil\""));

        WSTKConstants.loadProperties();
        assertEquals("websphere", WSTKConstants.SELECTED_SERVER);
        // The w35 run stores no server version.
        assertNull(WSTKConstants.SELECTED_SERVER_VERSION);
        assertEquals("9080", WSTKConstants.SERVER_PORT);
        assertEquals("localhost", WSTKConstants.SERVER_HOSTNAME);
        assertEquals(was.getPath(), WSTKConstants.SERVER_LOCATION);
    }

    @Test
    public void version40BuildsInstallsTheEnterpriseArchive() throws Exception
    {
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator",
                                               "w40", was.getPath(), "-host", "localhost", "-port", "9080");
        assertTrue(run.out, run.out.contains("Operation Completed Successfully"));
        // indexOf gives -1 for a missing message, so the chain fails if any step is absent or out
        // of order; with the helper missing, for example, enabler < -1 is false.
        int enabler = run.out.indexOf("SoapEarEnabler: SOAP-enabled");
        int helper = run.out.indexOf("WAS40SoapHelper:");
        int install = run.out.indexOf("SEAppInstall: installed");
        int plugin = run.out.indexOf("GenPluginCfg: plug-in configuration generated");
        assertTrue(run.out, 0 < enabler && enabler < helper && helper < install && install < plugin);

        // The unpacked EAR folder and the packed wstk.ear must both hold wsil.war and the
        // application descriptor.
        assertTrue(new File(home, "EAR/wsil.war").exists());
        String application = HomeFixture.read(new File(home, "EAR/META-INF/application.xml"));
        assertTrue(application, application.contains("<web-uri>wsil.war</web-uri>"));
        // try-with-resources closes the jar even when the assertion fails.
        try (JarFile ear = new JarFile(new File(home, "wstk.ear")))
        {
            assertTrue(ear.getEntry("wsil.war") != null && ear.getEntry("META-INF/application.xml") != null);
        }
        assertTrue(HomeFixture.read(new File(was, "config/server-cfg.xml"))
                   .contains("module-visibility=\"COMPATIBILITY\""));
        // The w40 run stores version 4.0.
        assertEquals("4.0", HomeFixture.java("com.ibm.wstk.tools.deployment.GetProperty", "SELECTED_SERVER_VERSION").out.trim());

        // without the product file the version is unknown and the build fails
        assertTrue(new File(was, "properties/com/ibm/websphere/product.xml").delete());
        run = HomeFixture.java("com.ibm.wstk.tools.deployment.ConfigGenerator", "w40", was.getPath(), "-host", "localhost", "-port", "9080");
        assertTrue(run.out, run.out.contains("There were problems encountered during the configuration"));
        // The failure must be reported without the file-construction exception text.
        assertFalse(run.out, run.out.contains("Exception caught during construction of File"));
    }
}
