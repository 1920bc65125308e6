/*
 * Command-line tool that stores UDDI registry settings as properties and can point the registry's
 * WSDL at custom URLs. main runs the steps in order: processArguments fills the fields from the
 * command line, configure writes the registry name, user ID and credential, and
 * invokeConfigureOtherUDDI acts only when both URLs were given. That last step stores the two URLs
 * and rewrites UDDIRegistry.wsdl under WSTK_HOME through the wsdluddi.xsl stylesheet. After each
 * batch of property writes, WSTKConstants.loadProperties runs so the new values are read back.
 */
package com.ibm.wstk.tools.deployment;

import com.ibm.wstk.xml.XMLFileReader;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class ConfigureUDDICmd {
    /**
     * Suffix for each per-registry property key; the command line sets it from its first argument.
     */
    private String registry=null;
    private String userID=null;
    private String password=null;
    private String inquiryURL=null;
    private String publishURL=null;

    public ConfigureUDDICmd() {
    }

    public ConfigureUDDICmd(String registry, String userID, String password) {
        this.registry = registry;
        this.userID = userID;
        this.password = password;
    }

    public static void main(String[] args) {
        // usage ends the process, so a run with fewer than five arguments stops here.
        if (args.length < 5) {
            ConfigureUDDICmd.usage();
        }
        ConfigureUDDICmd uddiCommand = new ConfigureUDDICmd();
        uddiCommand.processArguments(args);
        uddiCommand.configure( com.ibm.wstk.WSTKConstants.SERVER_HOSTNAME,
                               com.ibm.wstk.WSTKConstants.SERVER_PORT);
        uddiCommand.invokeConfigureOtherUDDI();
    }

    /**
     * Display the usage statement
     *
     */
    public static void usage() {
        System.out.println(
            "Usage: java "
                + ConfigureUDDICmd
                    .class
                    .getName()
                + "[registry] -userID [userID] -password [password] -inquiryURL [URL] -publishURL [URL]");
        System.out.println("where");
        System.out.println("\t[registry] can be one of the following");
        System.out.println("\t\tibmtest");
        System.out.println("\t\tibmpublic");
        System.out.println("\t\totheruddi");
        System.out.println(
            "\t-userID [userID] where userID is the UDDI user ID for this registry");
        System.out.println(
            "\t-password [password] where password is the UDDI password for this registry");
        System.out.println(
            "\t-inquiryURL [URL] where inquiryURL is the UDDI inquiry URL for this registry");
        System.out.println(
            "\t-publishURL [URL] where publishURL is the UDDI publish URL for this registry");

        System.exit(1);
    }

    protected void invokeConfigureOtherUDDI()
    {
        // Both URLs must be non-null and non-empty; otherwise the WSDL and the URL properties are
        // left as they are.
        if (inquiryURL != null && inquiryURL.length() > 0 &&
           publishURL != null && publishURL.length() > 0)
        {
            configureOtherUDDI(inquiryURL, publishURL);
        }
    }

    /**
     * Returns false after printing the error and stack trace if the stylesheet, the WSDL read or
     * the transform fails.
     */
    public boolean modifyUDDIMessage(String inquiryURL, String publishURL){
            String fileLoc=FileGenerator.WSTK_HOME+FileGenerator.FILE_SEPARATOR+"demos"+FileGenerator.FILE_SEPARATOR+"message"+FileGenerator.FILE_SEPARATOR+"UDDIRegistry.wsdl";
            Transformer transformer = null;
          StreamResult result = null;
        try {
         String destFile=fileLoc;
          result = new StreamResult(destFile);
          TransformerFactory tFactory = TransformerFactory.newInstance();
          String stylesheet = FileGenerator.WSTK_HOME+FileGenerator.FILE_SEPARATOR+"lib"+FileGenerator.FILE_SEPARATOR+"wsdluddi.xsl";
          transformer = tFactory.newTransformer(new StreamSource(stylesheet));
            // The stylesheet receives the URLs as its "inquiry" and "publish" parameters, wrapped
            // as Xalan XString objects.
            transformer.setParameter("inquiry", new org.apache.xpath.objects.XString(inquiryURL));
            transformer.setParameter("publish", new org.apache.xpath.objects.XString(publishURL));
          // The WSDL is fully parsed into a DOM before the transform runs, which lets the result
          // be written back to the same path it was read from.
          Document wsdlDoc = new XMLFileReader().read(fileLoc);
          transformer.transform(new DOMSource(wsdlDoc), result);

          return true;
        }
        catch (Exception ex){
            System.out.println("An Error occurred while modifying the WSDL file '"+fileLoc+"' with the port/hostname changes.");
            System.out.println("The exception is "+ex.toString());
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Store the registry name, user ID and password properties
     * @return true
     */
    public boolean configure(String hostname, String port) {
        UpdateProperty uddiStuff = new UpdateProperty();

        uddiStuff.setProperty("uddi.registry.name", registry);
        // Keys carry the registry name, so registry "ibmtest" gives "uddi.userid.ibmtest" and
        // "uddi.cred.ibmtest".
        uddiStuff.setProperty( "uddi.userid." + registry, userID);
        uddiStuff.setProperty( "uddi.cred." + registry, password);
        // Reloads the constants so later code sees the values just stored.
        com.ibm.wstk.WSTKConstants.loadProperties();

        return true;
    }

    /**
     * URLs are stored under the registry's keys before the WSDL is rewritten; returns the
     * rewrite's result.
     */
    public boolean configureOtherUDDI(String inquiryURL, String publishURL){
        UpdateProperty uddiStuff = new UpdateProperty();
        // Same key scheme as configure: registry "otheruddi" gives "uddi.inquiry.otheruddi" and
        // "uddi.publish.otheruddi".
        uddiStuff.setProperty( "uddi.inquiry." + registry, inquiryURL);
        uddiStuff.setProperty("uddi.publish." + registry, publishURL);
        com.ibm.wstk.WSTKConstants.loadProperties();
        return modifyUDDIMessage(inquiryURL, publishURL);
    }
    private void processArguments(String args[]) {
        if (args.length == 0) {
            usage();
            System.exit(-1);
        }

        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-?")
                || args[i].equalsIgnoreCase("-h")
                || args[i].equals("/?")
                || args[i].equalsIgnoreCase("--h")) {
                ConfigureUDDICmd.usage();
                System.exit(0);
            }

            // Flag names match in any case. Each value flag advances i to its value, and a flag
            // with nothing after it throws ArrayIndexOutOfBoundsException, which leads to usage
            // and exit.
            if (args[i].equalsIgnoreCase("-userID")) {
                try {
                    ++i;
                    this.userID = args[i];
                }
                catch (Exception e) {
                    // no value past the flag
                    ConfigureUDDICmd.usage();
                }
            }
            if (args[i].equalsIgnoreCase("-password")) {
                try {
                    ++i;
                    this.password = args[i];
                }

                catch (Exception e) {
                    // no value past the flag
                    ConfigureUDDICmd.usage();
                }

            }

            if (args[i].equalsIgnoreCase("-inquiryURL")) {
                try {
                    ++i;
                    this.inquiryURL = args[i];
                }
                catch (Exception e) {
                    // no value past the flag
                    ConfigureUDDICmd.usage();
                }
            }

            if (args[i].equalsIgnoreCase("-publishURL")) {
                try {
                    ++i;
                    this.publishURL = args[i];
                }
                catch (Exception e) {
                    // no value past the flag
                    ConfigureUDDICmd.usage();
                }
            }

        }
        // The registry is always taken from the first argument, set after the loop and without any
        // check of its value.
        this.registry = args[0];
    }
}
