/*
 * Builds the ConfigureDriver wizard and drives its three tabs directly: it finds each tab's text
 * fields, types values, calls the tab's doConfigureWork, then checks the stored properties and the
 * messages the dialogs showed. DialogAnswerer is started once for the class, and its messages list
 * is cleared before each test, so message positions count from that test's first dialog. Field
 * positions come from component order, so a layout change in a tab shifts the indexes used here.
 */
package com.ibm.wstk.tools.deployment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.DialogAnswerer;
import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.WSTKConstants;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration wizard's three tabs doing their work on what is typed into them, with the
 * dialogs answered as a user would ("No" to overwriting Tomcat's own files, "OK" otherwise).
 */
public class ConfigureDriverTest
{
    File home;
    /**
     * Recreated for each test so typed values do not carry over.
     */
    ConfigureDriver driver;

    @BeforeClass
    public static void answerDialogs()
    {
        // Started once in @BeforeClass because the answers stay the same for every test.
        DialogAnswerer.start("No", "OK");
    }

    @Before
    public void setUp() throws Exception
    {
        home = HomeFixture.reset();
        DialogAnswerer.messages.clear();
        driver = new ConfigureDriver();
    }

    /** The text fields of a tab, in the order they were added. */
    static List<JTextField> fields(Component c, List<JTextField> found)
    {
        // A JTextField is itself a Container, so it is tested first; this stops the walk from
        // descending into it. Children are visited depth-first in getComponents order.
        if (c instanceof JTextField)
            found.add((JTextField) c);
        else if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                fields(child, found);
        return found;
    }

    List<JTextField> tab(int index)
    {
        // Index 0 is the web services tab, 1 the WSIL tab and 2 the UDDI tab, as the casts below
        // show.
        return fields(driver.tabPane.getComponentAt(index), new ArrayList<JTextField>());
    }

    @Test
    public void theTabsShowTheSettingsAndStoreWhatIsTyped() throws Exception
    {
        assertEquals(3, driver.tabPane.getTabCount());
        // Field 0 of the first tab shows the stored port; field 2 is the server location.
        assertEquals("8080", tab(0).get(0).getText());
        assertEquals("demo", tab(2).get(0).getText());

        File tomcat = new File("target/ui-tomcat").getAbsoluteFile();
        HomeFixture.delete(tomcat.toPath());
        HomeFixture.copy(new File("001_ibm/src/test/resources/deploy/tomcat").toPath(), tomcat.toPath());
        tab(0).get(0).setText("8083");
        tab(0).get(2).setText(tomcat.getPath());
        ConfigureWebServices web = (ConfigureWebServices) driver.tabPane.getComponentAt(0);
        // A return of 0 means success; server.xml lands in the home, as the answer to the
        // overwrite question keeps the server's own files unchanged.
        assertEquals(0, web.doConfigureWork());
        assertTrue(HomeFixture.read(new File(home, "server.xml")).contains("port=\"8083\""));

        tab(1).get(0).setText("9090");
        tab(1).get(1).setText("wsilhost");
        assertEquals(0, ((ConfigureWSIL) driver.tabPane.getComponentAt(1)).doConfigureWork());

        ConfigureUDDI uddi = (ConfigureUDDI) driver.tabPane.getComponentAt(2);
        // The field list is taken after the click so the indexes match the form as the click
        // leaves it.
        uddi.localBtn.doClick();
        List<JTextField> fields = tab(2);
        fields.get(0).setText("me");
        fields.get(1).setText("secret");
        fields.get(2).setText("http://reg/inq");
        fields.get(3).setText("http://reg/pub");
        // The UDDI tab is given the web services tab as an argument.
        assertEquals(0, uddi.doConfigureWork(web));

        WSTKConstants.loadProperties();
        assertEquals("tomcat", WSTKConstants.SELECTED_SERVER);
        assertEquals("8083", WSTKConstants.SERVER_PORT);
        assertEquals(tomcat.getPath(), WSTKConstants.SERVER_LOCATION);
        assertEquals("9090", WSTKConstants.WSIL_PORT);
        assertEquals("wsilhost", WSTKConstants.WSIL_HOSTNAME);
        // Choosing the local button stores the registry name "otheruddi".
        assertEquals("otheruddi", WSTKConstants.UDDI_REGISTRY_NAME);
        assertEquals("me", WSTKConstants.UDDI_USERID);
        assertEquals("secret", WSTKConstants.UDDI_CRED);
        assertEquals("http://reg/pub", WSTKConstants.UDDI_PUBLISH_URL);
        assertTrue(DialogAnswerer.messages.toString(), DialogAnswerer.messages.contains("The UDDI Registry Configuration completed."));
    }

    @Test
    public void aLocationThatIsNoServerFolderIsRefused() throws Exception
    {
        tab(0).get(2).setText(new File("target/no-such-server").getAbsolutePath());
        ConfigureWebServices web = (ConfigureWebServices) driver.tabPane.getComponentAt(0);
        // A folder that does not exist makes the tab return 1, show the invalid-location message
        // first and write no server.xml.
        assertEquals(1, web.doConfigureWork());
        assertTrue(DialogAnswerer.messages.toString(), DialogAnswerer.messages.get(0).startsWith("The server location of your selected Web Server is not valid."));
        assertTrue(!new File(home, "server.xml").exists());
    }

    @Test
    public void aFailedFinishKeepsTheLockSoTheNextFinishConfiguresAgain() throws Exception
    {
        File lock = new File(home, "bin/configure.lock");
        // The lock exists before the first finish, as it would after an interrupted configuration.
        assertTrue(lock.createNewFile());
        File tomcat = new File("target/ui-broken-tomcat").getAbsoluteFile();
        HomeFixture.delete(tomcat.toPath());
        HomeFixture.copy(new File("001_ibm/src/test/resources/deploy/tomcat").toPath(), tomcat.toPath());
        // Truncated server.xml so that configuring the copied server fails.
        Files.write(new File(tomcat, "conf/server.xml").toPath(), "<Server port=".getBytes("UTF-8"));
        tab(0).get(2).setText(tomcat.getPath());
        // Two finishes: the second must still attempt the configuration and fail, which it can
        // only do because the first failure left the lock in place.
        for (int finish = 0; finish < 2; finish++)
        {
            DialogAnswerer.messages.clear();
            driver.doWork();
            assertTrue(lock.exists());
            assertTrue(DialogAnswerer.messages.toString(), DialogAnswerer.messages.get(DialogAnswerer.messages.size() - 1).startsWith("There were problems."));
        }
    }
}
