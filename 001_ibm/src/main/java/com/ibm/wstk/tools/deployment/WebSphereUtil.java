/*
 * Collects deployment descriptor paths and builds jar command lines. addDescriptor keeps only
 * paths that exist on disk. jarFile picks the jar executable from javaPath, adds the manifest when
 * the jarred directory has one, and hands the command to RunWas.
 */
package com.ibm.wstk.tools.deployment;

import java.io.File;
import java.util.Vector;

public class WebSphereUtil {

	String javaPath = null;
	Vector dds = null;		// Vector of Strings which are the fully	
							// qualified path names of the deployment 
							// files

	public WebSphereUtil(String path) {
		this();
		javaPath=path;
	}
	
    public WebSphereUtil() {
	  dds = new Vector(9);
	}

	public void clearDescriptions() {
		dds = new Vector();
	}
	
	public void addDescriptor(String path) {
		File f = new File(path);
		// A path that does not exist is dropped without any message.
		if (f.exists()) {
			System.out.println("addDescriptor: descriptorFile is '" + 
				path + "'");
			dds.addElement(path);
		}
	}
	
	public Vector getDescriptors() {
		return(dds);
	}
	
	public int jarIt(String java_home, String fileName, String pathName) {
		this.javaPath = java_home;
		String arguments[] = {"-C",pathName,"."};
		return (jarFile(fileName, arguments));
	}

	public int jarFile(String fileName, String[] args) {
		System.out.println("jar a file -- fileName is '" + fileName + "'");
		int argIndex=0;
		String[] cmd;
		String sep = System.getProperty("file.separator");
		File manifest;
		// args[1] is the directory being jarred: jarIt passes {"-C", pathName, "."}, so the
		// manifest is looked for at pathName/META-INF/MANIFEST.MF.
		manifest = new File(args[1] + sep + "META-INF" + sep + "MANIFEST.MF");
		System.out.println("manifest is '" + manifest.toString() + "'");

		if (manifest.exists()) {
			// With jarIt's three args, the seven slots hold jar, cmf, the manifest, fileName, -C,
			// pathName and "."; without a manifest, "cf" replaces the two manifest entries,
			// leaving six.
			cmd = new String[4+args.length];
		}
		else {
			cmd = new String[3+args.length];
		}
		// A null or empty javaPath falls back to the bare command name "jar".
		if (javaPath != null && javaPath.length() > 0) {
			cmd[argIndex++] = javaPath + sep + "java" + sep + "bin" + sep + "jar";
		}	
		else {
			cmd[argIndex++] = "jar";
		}
		if (manifest.exists()) {
			cmd[argIndex++] = "cmf";
			cmd[argIndex++] = manifest.toString();
		}
		else {
			cmd[argIndex++] = "cf";
		}
		cmd[argIndex++] = fileName;
		for (int i=0; i<args.length; argIndex++, i++) cmd[argIndex] = args[i];
		
		return(new RunWas().run(cmd));

	}

}
