/*
 * Builds a WebSphere configuration file from the toolkit's settings, then runs WebSphere's XML
 * configuration importer on it. buildDocument applies the websphere.xsl stylesheet from the
 * toolkit's lib directory to the toolkit config file and writes wasinstall.xml under WSTK_HOME. It
 * then calls invokeWebSphere, whose command line imports that same wasinstall.xml, so the
 * transform must finish first. The completed flag is set only when both steps succeed, and
 * isComplete reports it.
 */
package com.ibm.wstk.tools.deployment;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.objects.XString;

public class WebSphereFileGenerator extends FileGenerator {
	
	/**
	 * This method generates the xml-file for WebSphere to configure
	 * the WSTK.
	 */
	public boolean buildDocument() {
		// Reset first, so a failed or thrown run never leaves an earlier success visible through
		// isComplete.
		completed = false;

		try {
            // Any os.name containing "Win", e.g. "Windows 2000", gives "Windows"; anything else,
            // e.g. "Linux", gives "UNIX".
            String targetOS = (System.getProperty("os.name").indexOf("Win") != -1 ?
                    "Windows" : "UNIX");
			Transformer t = TransformerFactory.newInstance().newTransformer(new StreamSource(
				WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR +"websphere.xsl"));
			
			t.setParameter("WSTK_HOME", new XString(WSTK_HOME));
			t.setParameter("OS", new XString(targetOS));
			t.setParameter("NODE", new XString(getHostName()));

			t.transform(new StreamSource(fileURL + WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + ConfigGenerator.CONFIG_FILENAME), new StreamResult(WSTK_HOME + FILE_SEPARATOR + "wasinstall.xml"));
			
			// Success needs the importer's run result to be 0; any other value leaves completed
			// false.
			if (invokeWebSphere() == 0)
				completed = true;
		}
		catch (Exception ex) {
			System.out.println("Error caught upon outputting file in WebSphereFileGenerator");
			System.out.println("The exception is " + ex.toString());
			ex.printStackTrace();
			// Any exception from the transform or the import returns false, with completed still
			// false.
			return false;
		}
		return completed;
	}
	
	public boolean isComplete() {
		return completed;
	}
	
	/**
	 * Constructor which obtains the file path.
	 */
	public WebSphereFileGenerator(String path) {
		filePath = path;
	}
	
	protected int invokeWebSphere() {		
		
		String jdkDir = "jdk";
		// The java executable and the JDK classpath entries below both depend on this directory
		// name.
		if (System.getProperty("os.name").indexOf("Win") == -1 )
		{
			 jdkDir = "IBMJava2-122";
		}
		
		// Every classpath entry is rooted at filePath, the path given to the constructor, not at
		// WSTK_HOME.
		String wasCP = filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "ibmwebas.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "servlet.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "xml4j.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "ujc.jar"; 
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "ejs.jar"; 
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "console.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "admin.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "repository.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "sslight.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "tasks.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "ivjejb35.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + jdkDir + FILE_SEPARATOR + "lib";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + jdkDir + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "tools.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + jdkDir + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "ext" + FILE_SEPARATOR + "rmiorb.jar";
		wasCP += PATH_SEPARATOR + filePath + FILE_SEPARATOR + jdkDir + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "ext" + FILE_SEPARATOR + "iioprt.jar";
		wasCP += PATH_SEPARATOR + filePath +  FILE_SEPARATOR + "properties";
		wasCP += PATH_SEPARATOR ;
		
		// The importer reads the wasinstall.xml written by buildDocument and is given the admin
		// node name.
		String[] cmd = new String[9];
		cmd[0] = filePath + FILE_SEPARATOR + jdkDir + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java";
		cmd[1] = "-cp";
		cmd[2] = wasCP;
		cmd[3] = "-Dserver.root=" + filePath;
		cmd[4] = "com.ibm.websphere.xmlconfig.XMLConfig";
		cmd[5] = "-import";
		cmd[6] = WSTK_HOME + FILE_SEPARATOR + "wasinstall.xml";
		cmd[7] = "-adminNodeName";
		cmd[8] = getAdminHostName();
		
        // The int from RunWas.run is returned unchanged, and buildDocument treats 0 as success.
        return(new RunWas().run(cmd));
	}
}
