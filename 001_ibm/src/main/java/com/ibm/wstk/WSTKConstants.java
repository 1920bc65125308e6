/*
 * Loads the toolkit's settings from an XML properties file into public static fields that the rest
 * of the toolkit reads directly. This happens once when the class is first used. loadProperties
 * parses every property element into a name-to-value table and a name-to-version table, then
 * derives the server and UDDI fields from them. Several keys are built from other settings, so
 * those lookups depend on the selected server and the registry name. Calling loadProperties again
 * rereads the file and resets every field.
 */
package com.ibm.wstk;

import com.ibm.logging.Logger;
import com.ibm.wstk.xml.XMLFileReader;

import java.io.File;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The settings kept in WSTK_HOME/lib/wstkProperties.xml, one
 * <property name="..." value="..." [version="..."]/> element per key. WSTK_HOME is the system
 * property that FileGenerator reads as well.
 */
public class WSTKConstants
{
    public static String SELECTED_SERVER = null;
    public static String SELECTED_SERVER_VERSION = null;
    public static String SERVER_HOSTNAME = null;
    public static String SERVER_PORT = null;
    public static String SERVER_LOCATION = null;
    public static String UDDI_REGISTRY_NAME = null;
    public static String UDDI_INQUIRY_URL = null;
    public static String UDDI_PUBLISH_URL = null;
    public static String UDDI_USERID = null;
    public static String UDDI_CRED = null;
    public static String WSIL_HOSTNAME = null;
    public static String WSIL_PORT = null;
    public static boolean WSTK_DEBUG = false;
    public static Object trcLogger = null;

    private static Properties properties = new Properties();
    private static Properties versions = new Properties();

    /**
     * Static initializers run in text order, so the fields above already hold their defaults when
     * this runs; a field with an initializer declared after this block would overwrite what
     * loadProperties set.
     */
    static
    {
        loadProperties();
    }

    /**
     * The value stored for the key, or null when the file does not hold it.
     */
    public static String getProperty(String key)
    {
        return properties.getProperty(key);
    }

    /**
     * Reads the properties file again and sets the fields from it. A missing or unreadable file
     * leaves every setting unset.
     */
    public static synchronized void loadProperties()
    {
        Properties props = new Properties();
        Properties vers = new Properties();
        String home = System.getProperty("WSTK_HOME");
        File file = new File(home + File.separator + "lib" + File.separator + "wstkProperties.xml");

        // The home check guards the path, which would otherwise begin with the text "null".
        if (home != null && file.exists())
        {
            try
            {
                NodeList list = new XMLFileReader().read(file.getPath()).getElementsByTagName("property");

                for (int i = 0; i < list.getLength(); i++)
                {
                    Element property = (Element) list.item(i);

                    props.setProperty(property.getAttribute("name"), property.getAttribute("value"));
                    if (property.hasAttribute("version"))
                    {
                        vers.setProperty(property.getAttribute("name"), property.getAttribute("version"));
                    }
                }
            }
            catch (Exception e)
            {
                // On a parse error the entries read before it are kept, and the fields below are
                // still set from them.
                System.err.println("Could not read " + file + ": " + e);
            }
        }
        // New tables are filled first and swapped in here, so a reload drops keys the file no
        // longer holds.
        properties = props;
        versions = vers;

        SELECTED_SERVER = getProperty("selected-server");
        SELECTED_SERVER_VERSION = versions.getProperty("selected-server");
        // Keys are built from the selected server: if selected-server is "tomcat", these read
        // "tomcat.hostname", "tomcat.port" and "tomcat.location".
        SERVER_HOSTNAME = getProperty(SELECTED_SERVER + ".hostname");
        SERVER_PORT = getProperty(SELECTED_SERVER + ".port");
        SERVER_LOCATION = getProperty(SELECTED_SERVER + ".location");
        UDDI_REGISTRY_NAME = getProperty("uddi.registry.name");
        UDDI_INQUIRY_URL = getProperty("uddi.inquiry." + UDDI_REGISTRY_NAME);
        UDDI_PUBLISH_URL = getProperty("uddi.publish." + UDDI_REGISTRY_NAME);
        UDDI_USERID = getProperty("uddi.userid." + UDDI_REGISTRY_NAME);
        UDDI_CRED = getProperty("uddi.cred." + UDDI_REGISTRY_NAME);
        WSIL_HOSTNAME = getProperty("wsil.hostname");
        WSIL_PORT = getProperty("wsil.port");
        // Only the exact, case-sensitive text "true" turns debug output on.
        WSTK_DEBUG = "true".equals(getProperty("wstk.debug"));
        trcLogger = new Logger(WSTK_DEBUG ? System.err : null);
    }
}
