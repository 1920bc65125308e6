/*
 * Checks the small property tools: GetProperty printing a WSTKConstants field, UpdateProperty
 * editing lib/wstkProperties.xml in place, RunWas passing a command through, and RegistryType
 * classifying the registry name. Each test starts from a reset home, so the property file holds
 * its initial values, such as SERVER_PORT 8080.
 */
package com.ibm.wstk.tools.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.WSTKConstants;

import com.ibm.wstk.xml.XMLFileReader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PropertiesTest
{
    @Before
    public void home() throws Exception
    {
        HomeFixture.reset();
    }

    @Test
    public void getPropertyPrintsTheFieldOrAnAssignment() throws Exception
    {
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.tools.deployment.GetProperty", "SERVER_PORT");
        assertEquals(0, run.code);
        assertEquals("8080", run.out.trim());

        // A second argument turns the output into a shell export line using that name.
        run = HomeFixture.java("com.ibm.wstk.tools.deployment.GetProperty", "SERVER_PORT", "PORT");
        assertEquals("export PORT=8080", run.out.trim());

        // An unknown field name ends with exit code 8.
        assertEquals(8, HomeFixture.java("com.ibm.wstk.tools.deployment.GetProperty", "NO_SUCH_FIELD").code);
    }

    @Test
    public void updatePropertyChangesOneKeyAndKeepsTheRest() throws Exception
    {
        File file = new File(HomeFixture.HOME, "lib/wstkProperties.xml");
        // The file is read before the change so the comparison below proves that only wsil.port
        // changed and that no key was added or removed.
        Map<String, String> before = read(file);

        new UpdateProperty().setProperty("wsil.port", "9090");
        WSTKConstants.loadProperties();

        assertEquals("9090", WSTKConstants.WSIL_PORT);
        before.put("wsil.port", "9090");
        // Map.equals compares entries regardless of order, so the order of the properties in the
        // file is not checked here.
        assertEquals(before, read(file));
    }

    /**
     * Maps each property element's name to its value; a repeated name keeps the last value, and a
     * missing attribute reads as an empty string under DOM rules.
     */
    static Map<String, String> read(File file) throws Exception
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        NodeList list = new XMLFileReader().read(file.getPath()).getElementsByTagName("property");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element e = (Element) list.item(i);
            map.put(e.getAttribute("name"), e.getAttribute("value"));
        }
        return map;
    }

    @Test
    public void updatePropertyAddsAMissingKeyWithItsVersion() throws Exception
    {
        // The three-argument form also stores the server version, and the test expects SERVER_PORT
        // to become 9080 once this server is selected.
        new UpdateProperty().setProperty("selected-server", "websphere", "4.0");
        // A key absent from the file is added rather than ignored.
        new UpdateProperty().setProperty("new.key", "v");
        WSTKConstants.loadProperties();

        assertEquals("websphere", WSTKConstants.SELECTED_SERVER);
        assertEquals("4.0", WSTKConstants.SELECTED_SERVER_VERSION);
        assertEquals("9080", WSTKConstants.SERVER_PORT);
        assertEquals("v", WSTKConstants.getProperty("new.key"));
    }

    @Test
    public void runWasRunsTheCommandAndExitsWithItsCode() throws Exception
    {
        // RunWas prints each argument as arg[i]= before the command's own output.
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.tools.deployment.RunWas", "echo", "hello");
        assertEquals(0, run.code);
        assertTrue(run.out, run.out.contains("arg[0]=echo"));
        assertTrue(run.out, run.out.contains("\nhello"));

        // The command's exit code, here 3, becomes RunWas's exit code.
        assertEquals(3, HomeFixture.java("com.ibm.wstk.tools.deployment.RunWas", "sh", "-c", "exit 3").code);
    }

    @Test
    public void registryTypeTellsPublicFromPrivate() throws Exception
    {
        // The default registry name counts as private; setting "ibmpublic" makes it public.
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.util.RegistryType");
        assertEquals("private", run.out.trim());

        new UpdateProperty().setProperty("uddi.registry.name", "ibmpublic");
        run = HomeFixture.java("com.ibm.wstk.util.RegistryType");
        assertEquals("public", run.out.trim());
    }
}
