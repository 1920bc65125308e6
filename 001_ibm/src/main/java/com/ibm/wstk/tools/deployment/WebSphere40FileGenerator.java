package com.ibm.wstk.tools.deployment;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xpath.objects.XString;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * WebSphere 4.0 deployment implementation. Uses XSLT stylesheets and the
 * server's command line tools to deploy a web services application
 */
public class WebSphere40FileGenerator extends FileGenerator {
    /**
     * This path is set once from WSTK_HOME when the class is initialized. The ear is built,
     * SOAP-enabled and installed at it.
     */
    final static String earFileName = WSTK_HOME + FILE_SEPARATOR + "wstk.ear";
    
    
    // Create the ear directory
    protected boolean createEarDirectory() {

        File earDir = null;
        String[] fileNames = null;
        
        try {

            earDir = new File(WSTK_HOME + FILE_SEPARATOR + "EAR");
            
            // If the directory doesn't exist then our job is easy
            if (earDir.mkdir() == false) {

                // mkdir returns false when EAR already exists or cannot be created. list then
                // returns its entries, or null if EAR is not a readable directory. A null makes
                // the loop throw, and the method returns false.
                fileNames = earDir.list();

                for (int length = 0; length < fileNames.length; length++) {
                    File file = new File(earDir, fileNames[length]);
                    
                    // Only entries directly inside EAR are removed. delete returns false for a
                    // non-empty subdirectory, so that subdirectory stays.
                    file.delete();
                }
            }
            
            earDir = new File(WSTK_HOME + FILE_SEPARATOR + "EAR" + FILE_SEPARATOR + "META-INF");
            
            // META-INF must exist before createEarDescriptor writes application.xml into it. An
            // existing META-INF is left as it is.
            earDir.mkdir();

            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }

    // Apply the web.xml stylesheet to the config file
    protected boolean createWebXML() {
        try {

            
            // Create a Transformer for the IBM WebSphere 4.0 web.xml stylesheet
            TransformerFactory tFactory = TransformerFactory.newInstance();

            Transformer transformer = tFactory.newTransformer(new StreamSource(WSTK_HOME + FILE_SEPARATOR + "lib" +
                                        FILE_SEPARATOR + "web.xsl"));

            // Set the parameters for the IBM WebSphere 4.0 webxml transform
            transformer.setParameter("WSTK_HOME", new XString(WSTK_HOME));

            // Perform the transformation to the result file
            // Source = config
            // Result = transforms
           transformer.transform(new StreamSource(fileURL+ WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR +
                                                   ConfigGenerator.CONFIG_FILENAME), new StreamResult(WSTK_HOME + FILE_SEPARATOR + 
                                                   "out.wstk"));
           	
            // Success
            return true;
        }
        catch (Exception e){
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            // Fail
            return false;
        }
    }

    // Apply the IBM bindings stylesheet to the config file
    protected boolean createBindings() {
        try {

            
            // Create a Transformer for the IBM WebSphere 4.0 bindings stylesheet
            TransformerFactory tFactory = TransformerFactory.newInstance();

            Transformer transformer = tFactory.newTransformer(new StreamSource(WSTK_HOME + FILE_SEPARATOR + "lib" +
                                        FILE_SEPARATOR + "ibmbind.xsl"));

            // Set the parameters for the IBM WebSphere 4.0 webbind transform
            transformer.setParameter("WSTK_HOME", new XString(WSTK_HOME));

            // Perform the transformation to the result file
            // Source = config
            // Result = transforms
           transformer.transform(new StreamSource(fileURL+ WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR +
                                                   ConfigGenerator.CONFIG_FILENAME), new StreamResult(WSTK_HOME + FILE_SEPARATOR + 
                                                   "out.wstk"));
           	
            // Success
            return true;
        }
        catch (Exception e){
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            // Fail
            return false;
        }
    }

    protected boolean createWars2(WebSphereUtil wasUtil) {

        DOMParser parser = null;
        Element statement = null;
        NodeList appList = null;
        NodeList docRootList = null;
        String appName = null;
        String docRootName = null;
        String warName = null;

        try {
            parser = new DOMParser();
            // Turning off external DTD loading lets the parse go ahead when the DTD named in the
            // file cannot be loaded.
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            parser.parse(new InputSource(new FileReader(WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR +
        ConfigGenerator.CONFIG_FILENAME)));
            
            appList = parser.getDocument().getDocumentElement().getElementsByTagName("webApp");

            if (appList == null) {

                return false;
            }
            
            // Iterate through all the webApp elements building a war file for each
            for (int length = 0; length < appList.getLength(); length++) {

                // Get the webApp element
                statement = (Element)appList.item(length);

                if (statement.getNodeType() == Node.COMMENT_NODE) {

                    continue;
                }

                // A webApp without a name attribute makes getAttributeNode return null. The
                // resulting exception ends the whole method with false.
                appName = statement.getAttributeNode("name").getValue().trim();
                
                if (appName == null || appName.equals("soap_app") || appName.equals("soap_admin_app")) {
                    
                    continue;
                }

                // Get the document-root elements of the web app
                docRootList = statement.getElementsByTagName("document-root");
            
                if (docRootList.getLength() == 0) {

                    return false;
                }            

                // Use the last document-root that is not a comment
                for (int x = 0; x < docRootList.getLength(); x++) {

                    statement = (Element)docRootList.item(x);
                    if (statement.getNodeType() == Node.COMMENT_NODE) {

                        continue;
                    }

                    // The text of the first child is taken, so a document-root with no child
                    // throws.
                    docRootName = statement.getFirstChild().getNodeValue();
                }

                // The war is named after the part of the app name before "_app", so "stock_app"
                // yields stock.war. A name without "_app" makes indexOf return -1 and substring
                // throw, and the catch turns that into false.
                warName = appName.substring(0, appName.indexOf("_app"));

                // Gather the contents into a war file
                wasUtil.jarIt(filePath, WSTK_HOME + FILE_SEPARATOR + "EAR" + FILE_SEPARATOR +
                                             warName + ".war", WSTK_HOME + docRootName);

                // Collect the deployment descriptors found under the document root
                curseForDescriptors((new File(WSTK_HOME + docRootName).listFiles(new DeploymentDescriptorFilter())), wasUtil);
            }
        }
        catch (Exception e) {
                System.out.println("The exception is " + e.toString());
                e.printStackTrace();

                return false;
        }

        return true;
    }    

    // Recursively adds every DeploymentDescriptor.xml found to the util's descriptor list
    public boolean curseForDescriptors(File[] fileArray, WebSphereUtil wasUtil) {

    	// fileArray.length is read directly, so a null array throws NullPointerException here, and
    	// this method does not catch it.
    	for (int length = 0; length < fileArray.length; length++) {

		   	if (fileArray[length].isDirectory()) {

       			// The filter keeps directories, so the walk descends to descriptors at any depth.
       			curseForDescriptors(fileArray[length].listFiles(new DeploymentDescriptorFilter()), wasUtil);
            }
    		else {

                // Any entry that is not a directory has passed the filter, so it is named
                // DeploymentDescriptor.xml.
                wasUtil.addDescriptor(fileArray[length].toString());   		
    		}
    	}

    	return true;
    }

    /**
     * Implement the FilenameFilter interface. Accepts directories and
     *  deployment descriptor files
     **/
    private class DeploymentDescriptorFilter implements FilenameFilter {

        /**
         * Accepts directories and files named DeploymentDescriptor.xml
         **/
          public boolean accept(File dir, String fileName) {
                // Resolving against dir makes isDirectory test the listed entry rather than a path
                // relative to the working directory.
                File newFile = new File(dir, fileName);

                // Directories are accepted so the search can descend into them
                if (newFile.isDirectory()) {

                     return true;
                }
                         
                // If you find 'DeploymentDescriptor.xml' file then accept otherwise ignore
                if (newFile.getName().equals("DeploymentDescriptor.xml"))
                {
                     return true;
                }
                else {

                     return false;
                }
        }               
    }

    
    protected boolean createWars() {

        try {
            TransformerFactory fTransFactory = TransformerFactory.newInstance();

            // Create a Transformer for the app server specific descriptor
            Transformer transformer = fTransFactory.newTransformer(new StreamSource(WSTK_HOME + FILE_SEPARATOR + 
                                      "lib" + FILE_SEPARATOR + "was40.xsl"));
            
            // Set the parameters for the transform
            transformer.setParameter("WSTK_HOME", new XString(WSTK_HOME));
            // JAVA_PATH receives filePath, the WebSphere install root.
            transformer.setParameter("JAVA_PATH", new XString(filePath));
            
            // Perform the transformation to the result file
            // Source = config
            // Result = transforms
            transformer.transform(new StreamSource(fileURL+ WSTK_HOME + FILE_SEPARATOR + "lib" +
                                   FILE_SEPARATOR + ConfigGenerator.CONFIG_FILENAME), new StreamResult(WSTK_HOME +
                                   FILE_SEPARATOR + "out.wstk"));
            
            // Success
            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            // Failure
            return false;
        }
    }

    protected boolean createEarDescriptor() {
        
        try {

            TransformerFactory tFactory = TransformerFactory.newInstance();

            // Create a Transformer for the app server specific descriptor
            Transformer transformer = tFactory.newTransformer(new StreamSource(WSTK_HOME + 
                                                 FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "application.xsl"));

            transformer.setParameter("WSTK_HOME", new XString(WSTK_HOME));
 
            // Perform the transformation to the result file
            // Source = config
            // Result = transforms
           transformer.transform(new StreamSource(fileURL+ WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR +
                                                   ConfigGenerator.CONFIG_FILENAME), 
                                                   new StreamResult(WSTK_HOME + FILE_SEPARATOR +
                                                   "EAR" + FILE_SEPARATOR + "META-INF" +
                                                   FILE_SEPARATOR + "application.xml"));

            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }

    protected boolean createEar(WebSphereUtil wasUtil) {

    	try {

            // Each "-C dir ." triple, in jar tool syntax, adds the contents of dir at the archive
            // root. EAR, lib and wsdl4j/lib are therefore merged into one ear. Only a result of 0
            // counts as success.
            if (wasUtil.jarFile(earFileName, new String[]{"-C", WSTK_HOME + FILE_SEPARATOR +
                                               "EAR", ".", "-C", WSTK_HOME + FILE_SEPARATOR + "lib", ".",
                                               "-C", WSTK_HOME + FILE_SEPARATOR + "wsdl4j" + FILE_SEPARATOR + "lib", "."}) == 0) {

                return true;
            }
            else {

                return false;
            }
    	}
        catch (Exception e) {
        	System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
    	}
    }


    /**
     * runSoapEnable - Runs the SoapEarEnabler tool on the ear file for the collected descriptors
     *
     * @param wasUtil WebSphereUtil Holds the collected deployment descriptors
     * @return boolean Represents the success or failure of the operation
     **/
    protected boolean runSoapEnable(WebSphereUtil wasUtil) {

        String[] args = null;
        Vector descriptorVector = null;
        String[] descriptors = null;
        String testOpSystem = null;
        
        try {

            descriptorVector = wasUtil.getDescriptors();
            descriptors = new String[descriptorVector.size()];
            descriptorVector.copyInto(descriptors);

            // Any os.name containing "Win" counts as Windows. Everything else is treated as UNIX
            // and gets the .sh script.
            if (System.getProperty("os.name").indexOf("Win") != -1) {
                testOpSystem = "Windows";
            }
            else {
                testOpSystem = "UNIX";
            }

            int j = 0;
            
            if (testOpSystem.equals("Windows")) {

                // Create and populate String array to pass to execution
                args = new String[7 + descriptors.length * 4];

                // The .bat script is started through cmd /C, which adds two leading slots to every
                // Windows argument array.
                args[j++] = "cmd";
                args[j++] = "/C";
                    
            }
            else {

                // Create and populate String array to pass to execution
                args = new String[5 + descriptors.length * 4];
            }
            
            args[j++] = filePath + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "SoapEarEnabler" +
                        (testOpSystem.equals("Windows") ? ".bat" : ".sh");
            args[j++] = earFileName;
            // This count must equal the number of descriptor groups that follow it.
            args[j++] = String.valueOf(descriptors.length);
            
            // j advances by four in the loop header, so after the loop it points just past the
            // last descriptor group. Each group is a descriptor path followed by the fixed answers
            // n, 0, n.
            for (int length = 0; length < descriptors.length; length++, j = j + 4) {

                args[j] = descriptors[length];
                args[j + 1] = "n";
                args[j + 2] = "0";
                args[j + 3] = "n";
            }

            args[j++] = "/soap";
            args[j++] = "y";

            // Pass into the synchronous version of the runner
            if (new RunWas().run(args) != 0) {

                return false;
            }

            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }

    protected String getWasVersion() {
        
        DOMParser parser = null;
        Element statement = null;
        NodeList versionList = null;

        try {
            parser = new DOMParser();
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            parser.parse(new InputSource(new FileReader(filePath + FILE_SEPARATOR + "properties" +
                            FILE_SEPARATOR + "com" + FILE_SEPARATOR + "ibm" + FILE_SEPARATOR + 
                            "websphere" + FILE_SEPARATOR + "product.xml")));
            
            versionList = parser.getDocument().getDocumentElement().getElementsByTagName("value");

            // This returns the text of the first value element. An empty list makes item(0) null,
            // the dereference throws, and the method returns null.
            return ((Element)versionList.item(0)).getFirstChild().getNodeValue();
        }
        catch (Exception e) {
                System.out.println("The exception is " + e.toString());
                e.printStackTrace();

                return null;
        }
    }

    protected boolean runSEAppInstaller(String action, String file)
    {
        String[] args = null;
        String testOpSystem = null;
        
        try {
        
                if (System.getProperty("os.name").indexOf("Win") != -1) {
                    testOpSystem = "Windows";
                }
                else {
                    testOpSystem = "UNIX";
                }

                int j = 0;

                if (testOpSystem.equals("Windows")) {

                    // Create and populate String array to pass to execution
                    args = new String[7];

                    args[j++] = "cmd";
                    args[j++] = "/C";
                }
                else {

                    // Create and populate String array to pass to execution
                    args = new String[5];
                }

                args[j++] = filePath + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "SEAppInstall" +
                            (testOpSystem.equals("Windows") ? ".bat" : ".sh");
                args[j++] = action;
                args[j++] = file;
                args[j++] = "-interactive";
                args[j++] = "false";


                // Pass into the synchronous version of the runner
                if (new RunWas().run(args) != 0) {
                    
                    return false;
                }
            
                return true;
            }
        catch (Exception e) {
                System.out.println("The exception is " + e.toString());
                e.printStackTrace();
                
                return false;
            }
    }

    protected boolean runGenPlugin() {
        String[] args = null;
        String testOpSystem = null;
        
        try {
       
            if (System.getProperty("os.name").indexOf("Win") != -1) {
                testOpSystem = "Windows";
            }
            else {
                testOpSystem = "UNIX";
            }
        
            int j = 0;
            
            if (testOpSystem.equals("Windows")) {

                // Create and populate String array to pass to execution
                args = new String[5];

                args[j++] = "cmd";
                args[j++] = "/C";
            }
            else {

                // Create and populate String array to pass to execution
                args = new String[3];
            }
        
            args[j++] = filePath + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "GenPluginCfg" +
                        (testOpSystem.equals("Windows") ? ".bat" : ".sh");
            args[j++] = "-configFile";
            args[j++] = filePath + FILE_SEPARATOR + "config" + FILE_SEPARATOR + 
                                                  "server-cfg.xml";

            // Pass into the synchronous version of the runner
            if (new RunWas().run(args) != 0) {

                return false;
            }
            
            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }

    protected boolean runSoapHelper(String earFile) {
        String[] args = null;
        String testOpSystem = null;

        try {

            if (System.getProperty("os.name").indexOf("Win") != -1) {
                testOpSystem = "Windows";
            }
            else {
                testOpSystem = "UNIX";
            }

            int j = 0;
            
            if (testOpSystem.equals("Windows")) {

                // Create and populate String array to pass to execution
                args = new String[4];

                args[j++] = "cmd";
                args[j++] = "/C";
            }
            else {

                // Create and populate String array to pass to execution
                args = new String[2];
            }

            args[j++] = WSTK_HOME + FILE_SEPARATOR + 
                        "bin" + FILE_SEPARATOR + "WAS40SoapHelper" + 
                        (testOpSystem.equals("Windows") ? ".bat" : ".sh");    
            args[j++] = earFile;

            // Pass into the synchronous version of the runner
            if (new RunWas().run(args) != 0) {

                return false;
            }
            
            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }    

    protected boolean changeModuleVisibility() {
        String cfgFile = null;
        String tmpFile = null;
        
        try {

            cfgFile = filePath + FILE_SEPARATOR + "config" +
                        FILE_SEPARATOR + "server-cfg.xml";        

            // The output path equals the input path, so the transform overwrites server-cfg.xml in
            // place. createBackup is called on it first, before that happens.
            tmpFile = cfgFile;
            
            createBackup(tmpFile);
            
            TransformerFactory tFactory = TransformerFactory.newInstance();

            // Create a Transformer for the app server specific descriptor
            Transformer transformer = tFactory.newTransformer(new StreamSource(WSTK_HOME + FILE_SEPARATOR + 
                                                "lib" + FILE_SEPARATOR + "server-cfg.xsl"));

            transformer.setParameter("WSTK_HOME", new XString(WSTK_HOME));

            DOMParser parser = new DOMParser();

            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            // The whole file is parsed into a DOM before the transform opens the same path for
            // writing, so the source is fully read before its content is replaced.
            parser.parse(new InputSource(new FileReader(cfgFile)));

            Document ddDocument = parser.getDocument();
        
            transformer.transform(new DOMSource(ddDocument), new StreamResult(tmpFile));



            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }


    // Create the server specific deploy xml file to use with XMLConfig
    protected boolean createXMLConfigFile() {
        try {

            
            // Create a Transformer for the IBM WebSphere 4.0 xmlconfig stylesheet
            TransformerFactory tFactory = TransformerFactory.newInstance();

            Transformer transformer = tFactory.newTransformer(new StreamSource(WSTK_HOME + FILE_SEPARATOR + "lib" +
                                        FILE_SEPARATOR + "websphere40.xsl"));

            // Set the parameters for the IBM WebSphere 4.0 xmlconfig transform
            transformer.setParameter("WSTK_HOME", new XString(WSTK_HOME));
            transformer.setParameter("NODE", new XString(getHostName()));

            // Perform the transformation to the result file
            // Source = config
            // Result = transforms
           transformer.transform(new StreamSource(fileURL + WSTK_HOME + FILE_SEPARATOR + "lib" +
                                 FILE_SEPARATOR + ConfigGenerator.CONFIG_FILENAME), new StreamResult(WSTK_HOME + FILE_SEPARATOR +
                                 "was40install.xml"));
           	
            // Success
            return true;
        }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            // Fail
            return false;
        }
    }

    // runs the xmlconfig script itself to import the deployment into WebSphere AE.
    protected boolean runXMLConfig(){
        String [] args = null;
        String testOpSystem = null;
        try{
            if (System.getProperty("os.name").indexOf("Win") != -1)
                testOpSystem = "Windows";
            else
                testOpSystem = "UNIX";
            
            int j = 0;
            if (testOpSystem.equals("Windows")) {

                // Create and populate String array to pass to execution
                args = new String[9];

                args[j++] = "cmd";
                args[j++] = "/C";
            }
            else {

                // Create and populate String array to pass to execution
                args = new String[7];
            }
            
            args[j++] = filePath + FILE_SEPARATOR + "bin" +
                        FILE_SEPARATOR + "XMLConfig" + 
                        (testOpSystem.equals("Windows") ? ".bat" : ".sh");
            args[j++] = "-import";
            // This is the file createXMLConfigFile writes, so that step must run first.
            args[j++] = WSTK_HOME + FILE_SEPARATOR + 
                        "was40install.xml";
            args[j++] = "-adminNodeName";
            // This node name and the NODE parameter given to websphere40.xsl both come from
            // getHostName.
            args[j++] = getHostName();
            args[j++] = "-generatePluginCfg";
            args[j++] = "true";
            
            // Pass into the synchronous version of the runner
            if (new RunWas().run(args) != 0) {

                return false;
            }
            
            return true;
            }
        catch (Exception e) {
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }
    
    /**
     * Implements the build document run order
     **/
    public boolean buildDocument() {

        completed = false;

        // Each step runs only if every earlier step succeeded. The EAR directory comes first
        // because the wars and application.xml are written into it.
        completed = createEarDirectory();

        if (completed) {

        	completed = createWebXML();
        }

        if (completed) {
        	
        	completed = createBindings();
        }        

        // One WebSphereUtil is shared so that the descriptors collected by createWars2 reach
        // runSoapEnable.
        WebSphereUtil wasUtil = new WebSphereUtil(filePath);

    	if (completed) {

            completed = createWars2(wasUtil);
        }

    	if (completed) {

            completed = createEarDescriptor();
        }

    	if (completed) {

            // createEar packs the EAR directory, so it must follow the wars and application.xml.
            completed = createEar(wasUtil);
        }

    	if (completed) {

            // SoapEarEnabler works on the finished wstk.ear, so the ear must exist first.
            completed = runSoapEnable(wasUtil);
        }

    	if (completed) {
                
            completed = runSoapHelper(earFileName);
            }

        // The version is read whatever completed holds; an unreadable one fails the build. "AE"
        // selects the XMLConfig import. Any other value installs with SEAppInstall, regenerates
        // the plugin config and transforms server-cfg.xml.
        String wasVersion = getWasVersion();
        if (wasVersion == null)
            return completed = false;
        if (wasVersion.equals("AE")) {

                if (completed) {
                    completed = createXMLConfigFile();
                    }
            if (completed)
                completed = runXMLConfig();
            }
        else {
            if (completed) {

                    completed = runSEAppInstaller("-install", earFileName);        
            }
            if (completed) {

                    completed = runGenPlugin();
            }
            if (completed) {
                completed = changeModuleVisibility();
                }

                
            }
        return completed;         
    }


    /**
     * Called to determine whether the current document build was successful
     *
     * @return boolean Represents the successful completion of buildDocument
     **/    
    public boolean isComplete() {

    	return completed;
    }

    /**
     * Constructor with initial file path
     *
     * @param path String The WebSphere installation directory
     **/    
    public WebSphere40FileGenerator(String path) {

    	// filePath is the WebSphere install root. The bin, config and properties paths are
    	// resolved beneath it.
    	filePath = path;
    }
}
