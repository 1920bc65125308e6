package com.ibm.wstk.tools.deployment;

/**
 * Command-line tool that rewrites the WSDL with host and port and records the selected server in
 * the properties. It then has a FileGenerator write that server's configuration files.
 */
public class ConfigGenerator implements WebApp {
    /**
     * Server codes passed to FileGenerator.getGenerator. configureServer(String, String) maps t,
     * e, w35 and w40 onto them.
     */
    private static int TOMCAT_FILE = 0;
    private static int WSTK_FILE = 1;
    private static int WEBSPHERE_FILE = 2;
    private static int WEBSPHERE40_FILE = 3;
    protected static String CONFIG_FILENAME = "config.xml";
    private String adminHostName = null;
    private String hostName = null;
    private boolean overWrite = false;
    private boolean writeWebFiles = true;
    private String port = null;

    public static void main(String[] args) {
        // usage exits the JVM, so fewer than six arguments never reach the calls below. Six means
        // server, location, -host name and -port number.
        if (args.length < 6) {
            ConfigGenerator.usage();
        }

        ConfigGenerator configGenerator = new ConfigGenerator();
        configGenerator.processArguments(args);
        // args[0] and args[1] are the server code and the location. The flag parsing leaves them
        // alone because they are not flags.
        configGenerator.configureServer(args[0], args[1]);
    }

    /**
     * Display the usage statement
     *
     */
    public static void usage() {
        System.out.println(
            "Usage: java "
                + ConfigGenerator
                    .class
                    .getName()
                + "[server] [server location] -host [hostname] -port [port number] [-overwrite] [-replace] ");
        System.out.println("where");
        System.out.println("\t[server] can be as follows:");
        System.out.println("\t\tt = Tomcat");
        System.out.println("\t\te = Embedded Websphere");
        System.out.println("\t\tw35 = Websphere (3.5)");
        System.out.println("\t\tw40 = Websphere (4.0)");
        System.out.println(
            "\tServer location is the location where the server was installed and is dependent on the [server] option, as follows:");
        System.out.println("\t\t[TOMCAT_HOME] if [server]=t");
        System.out.println("\t\t[WSTK_HOME] if [server]=e");
        System.out.println("\t\t[WAS_HOME] if [server]=w35 or w40");
        System.out.println(
            "\t-host [hostname] where hostname is the hostname for the server being configured");
        System.out.println(
            "\t-port [portnumber] where portnumber is the port number for the server being configured");
        System.out.println(
            "\t[-overwrite] is an optional flag to write over configuration files at the [server location]");
        System.out.println(
            "\t[-replace] is an optional flag to replace the configuration files in the WebServices Toolkit");

        // Exits with status 1, including when usage follows a too-short argument list.
        System.exit(1);
    }

    /**
     * Create the file based on the settings made
     * @param serverType the type of webserver for which to configure
     * @param location the location of the webserver on the file system
     * @return true if the file creation was a success, false if not
     */
    public boolean configureServer(int serverType, String location) {
        // Settings are copied into the generator here, so setter calls made after this point do
        // not reach it.
        FileGenerator fileGenerator =
            FileGenerator.getGenerator(serverType, location);
        // getGenerator returns null for a code it does not know.
        if (fileGenerator == null) {
            System.out.println("Unknown server type: " + serverType);
            return false;
        }
        fileGenerator.setOverWriteFiles(overWrite);
        fileGenerator.setAdminHostName(adminHostName);
        fileGenerator.setHostName(hostName);
        fileGenerator.setWriteWebFiles(writeWebFiles);
        fileGenerator.setPort(port);

        boolean problemOccurred = false;
        boolean fileStatus = false;

        try {
            /*
            First, modify the WSDL with the supplied port and hostname
            */
            WSDLFileChanger wsdlFileChanger =
                new WSDLFileChanger(port, hostName);
            // If the WSDL step returns false, both the property update and the file generation are
            // skipped, and the method returns false.
            fileStatus = wsdlFileChanger.buildDocument();
            // only build the file if the WSDL was changed
            if (fileStatus)
            {
                UpdateProperty prop = new UpdateProperty();

                // The embedded server is the default. Any code other than Tomcat or the two
                // WebSphere codes ends up here; an unknown code was refused above.
                String svrEnvVal = "embeddedwebsphere";
                String versionString = null;

                /*
		* Now update the "selected-server" key.
		*/
                if (serverType == TOMCAT_FILE)
                {
                    svrEnvVal = "tomcat";
                }
                else if (
                    serverType == WEBSPHERE_FILE
                        || serverType == WEBSPHERE40_FILE)
                {
                    svrEnvVal = "websphere";
                    
                    if (serverType == WEBSPHERE40_FILE)
                    {
                        // Only WebSphere 4.0 passes a version string. For every other server it
                        // stays null.
                        versionString = "4.0";
                    }
	        }


                prop.setProperty("selected-server", svrEnvVal,
                                 versionString);
                // Keys are prefixed by the server name, e.g. tomcat.port or websphere.hostname.
                prop.setProperty(svrEnvVal +
                                 "." +
                                 "port", port);
                prop.setProperty(svrEnvVal +
                                 "." +
                                 "hostname", hostName);
                prop.setProperty(svrEnvVal +
                                 "." +
                                 "location", location);
                // Called only after all four properties have been written.
                com
                    .ibm
                    .wstk
                    .WSTKConstants
                    .loadProperties();
            }
		  
            // Now build the file(s)
            if (fileStatus) {
                // The generator runs only after the WSDL step succeeded, and its result becomes
                // the method's result.
                fileStatus = fileGenerator.buildDocument();
            }
        }
        catch (Exception e) {
            fileStatus = false;
            System.out.println(
                "Exception caught during construction of File");
            System.out.println(
                "File created? = " + fileGenerator.isComplete());
            System.out.println("Exception Details:" + e.getMessage());
        }
        if (fileStatus) {
            System.out.println("Operation Completed Successfully");
        }
        else {
            System.out.println(
                "There were problems encountered during the configuration");
        }
        return fileStatus;
    }

    /**
     * Create the file based on the settings made
     * @param serverType the type of webserver for which to configure
     * @param location the location of the webserver on the file sytem
     * @return true if the file creation was a success, false if not
     */
    public boolean configureServer(String serverType, String location) {
        // Unrecognised codes leave -1, which is passed on unchanged. A null serverType throws
        // NullPointerException.
        int svrType = -1;

        if (serverType.equals("t"))
            svrType = TOMCAT_FILE;
        else if (serverType.equals("e"))
            svrType = WSTK_FILE;
        else if (serverType.equals("w35"))
            svrType = WEBSPHERE_FILE;
        else if (serverType.equals("w40"))
            svrType = WEBSPHERE40_FILE;

        return configureServer(svrType, location);
    }

    /**
     * Sets whether to write over the file if it already exists
     *
     * @param overWrite True if the file should be over written, false to 
     * generate an error
     */
    public void overWriteFiles(boolean overWrite) {
        this.overWrite = overWrite;
    }

    /**
     * Process the command line
     *
     */
    private void processArguments(String args[]) {
        if (args.length == 0) {
            usage();
            System.exit(-1);
        }

        // Flags match case-insensitively and may appear in any order. -host and -port consume the
        // next argument as their value.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-?")
                || args[i].equalsIgnoreCase("-h")
                || args[i].equals("/?")
                || args[i].equalsIgnoreCase("--h")) {
                ConfigGenerator.usage();
                System.exit(0);
            }

            if (args[i].equalsIgnoreCase("-host")) {
                try {
                    ++i;
                    hostName = args[i];
                    // -host always sets the admin host too. setAdminServerHostName can set it
                    // separately when the class is used without main.
                    adminHostName = hostName;
                }
                catch (Exception e) {
                    // no value past the flag
                    ConfigGenerator.usage();
                }
            }
            if (args[i].equalsIgnoreCase("-port")) {
                try {
                    ++i;
                    port = args[i];
                }
                catch (Exception e) {
                    // no value past the flag
                    ConfigGenerator.usage();
                }
            }
            if (args[i].equalsIgnoreCase("-overwrite")) {

                try {

                    overWrite = true;

                }

                catch (Exception e) {

                }

            }
            if (args[i].equalsIgnoreCase("-replace")) {

                try {

                    writeWebFiles = true;

                }

                catch (Exception e) {

                }

            }
        }
    }

    /**
     * These setters serve callers that invoke configureServer directly instead of going through
     * main.
     */
    public void setAdminServerHostName(String hostname)
    {
        adminHostName = hostname;
    }

    public void setServerHostName(String hostname)
    {
        this.hostName = hostname;
    }

    public void setPort(String port)
    {
        this.port = port;
    }
}
