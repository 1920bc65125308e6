package com.ibm.wstk.swrapper;

import com.ibm.wstk.swrapper.util.EJBMethodObj;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.deployment.DeploymentDescriptor;
import javax.ejb.deployment.EntityDescriptor;
import javax.ejb.deployment.SessionDescriptor;

/**
 * EJB JAR Introspector: handles all of the work to obtain the information that
 * the wrapper needs to create a client and deployment descriptor for a jar file
 * containing a stateful or stateless session bean or an entity bean.
 * 
 * EJB Jar analysis introspection expects to be given a name and a jar file
 * object.
 */

public class EJBJarIntrospector extends ClassIntrospector {
	private String _fileName = null;
	private JarFile _jFile = null;

	// holds the classloader for the jar file for support of reloading
	private URLClassLoader jarClassLoader = null;

	// ejb home interface class
	private Class homeClass = null;

	// ejb remote interface class
	private Class remoteClass = null;
	private String errorString = null;
	private Hashtable depDescs = new Hashtable();

	public EJBJarIntrospector(String fileName) {
		_fileName = fileName;
	}

	public EJBJarIntrospector(JarFile jFile, String fileName) {
		super(fileName);
		_jFile = jFile;
		_fileName = fileName;
		createJarClassLoader();

	}

	/*
	 * Generates a class loader object for the jar file to allow loading of
	 * remote and home interface classes
	 */
	protected void createJarClassLoader() {
		// need to remove the "jar:file:" from the filename if it is there. The stored file
		// name is kept as given, because introspect reopens the jar by it.
		String name = _fileName;
		if (name.startsWith("jar:file:"))
			name = name.substring("jar:file:".length());

		// remove leading "/" or "\"
		if (name.startsWith("/") || name.startsWith("\\"))
			name = name.substring(1);

		// create the url for the class loader.
		URL[] urls = new URL[1];

		String f = null;
		try {
			f = name.replace(File.separatorChar, '/');
			urls[0] =
				new URL(
					"jar:file://localhost/" + f + "!/"
			);
			System.out.println(urls[0]);
		} catch (MalformedURLException exc) {
			System.out.println(exc.toString());
		}

		try {
			jarClassLoader = new URLClassLoader(urls);
		} catch (Exception e) {
			System.out.println(
				"Unable to load class loader for jar file " + _fileName);
		}

	}

	/*
	 * Returns the set of enterprise bean class names found in the jar's
	 * deployment descriptors, an error message string if the manifest cannot
	 * be used, or null if there is no jar file.
	 */
	public Object getAllEjbs() {
		if (_jFile == null)
			return null;

		depDescs = new Hashtable();


		try {
			Manifest manifest = _jFile.getManifest();
			if (null == manifest) return "Jar files has no manifest.";

			Map entryMap = manifest.getEntries();

			if (null == entryMap || entryMap.isEmpty())
				return "Manifest has no entries.";

			Set entryKeys = entryMap.keySet();

			if (entryKeys.isEmpty()) {
				return "Manifest has no entries;";
			}

			for (Iterator it = entryKeys.iterator(); it.hasNext();) {
				String entryName = (String) it.next();

				Attributes attrs = manifest.getAttributes(entryName);
				Object obj = attrs.getValue("Enterprise-Bean");

				// did i find an EJB entry?

				if (null != obj
					&& obj instanceof String
					&& ((String) obj).equalsIgnoreCase("true")) {

					JarEntry je = (JarEntry) _jFile.getEntry(entryName);

					if (null == je) {
						System.err.println(
							"Bad Deployment Descriptor:" + entryName);
						continue;
					}

					try {

						PathLoaderInputStream in =
							new PathLoaderInputStream(
								this,
								_jFile.getInputStream(je),
								_fileName);

						Object dObj = in.readObject();

						if (!(dObj instanceof DeploymentDescriptor)) {
							System.err.println(
								"Bad Deployment Descriptor:"
									+ entryName
									+ "Class is not a deployment desc");
							continue;
						}

						DeploymentDescriptor dep =
							(DeploymentDescriptor) dObj;

						if (dep instanceof SessionDescriptor
							|| dep
								instanceof EntityDescriptor) {
							depDescs.put(dep.getEnterpriseBeanClassName(), dObj);
						}

					} catch (Exception e) {
						System.out.println(
							"Error in retrieving deployment descriptor information");
						System.out.println(e.toString());
					}
				}

			}

		} catch (IOException e) {
			return "Error accessing jar file's manifiest: " + e;
		}

		return depDescs.keySet();
	}

	/*
	 * Retrieves the home interface class and names the class. Returns the
	 * first class in the jar file that is assignable to javax.ejb.EJBHome.
	 */

	protected Class getHomeInterfaceClass() throws Exception {
		if (homeClass != null)
			return homeClass;

		Enumeration e = _jFile.entries();

		while (e.hasMoreElements()) {
			JarEntry ent = (JarEntry) e.nextElement();
			if (ent.getName().endsWith("class") == false)
				continue;
			// The entry path "a/b/C.class" names the class "a.b.C".
			setClassName(
				ent.getName().substring(0, ent.getName().length() - 6).replace('/', '.'));
			setHomeClass(jarClassLoader.loadClass(getClassName()));

			if (EJBHome.class.isAssignableFrom(homeClass)) {
				return homeClass;
			}
		}

		// Nothing found: the last class examined is not kept as the home interface.
		homeClass = null;
		throw new ClassNotFoundException(
			"No Home Interface found in EJB Jar file");

	}

	/*
	 * Retrieves the remote interface class and names the class. Returns the
	 * first class in the jar file that is assignable to javax.ejb.EJBObject.
	 */

	protected Class getRemoteInterfaceClass() throws Exception {
		if (remoteClass != null)
			return remoteClass;

		Enumeration e = _jFile.entries();

		while (e.hasMoreElements()) {
			JarEntry ent = (JarEntry) e.nextElement();
			if (ent.getName().endsWith("class") == false)
				continue;
			// The entry path "a/b/C.class" names the class "a.b.C".
			setClassName(
				ent.getName().substring(0, ent.getName().length() - 6).replace('/', '.'));
			setRemoteClass(jarClassLoader.loadClass(getClassName()));

			if (EJBObject.class.isAssignableFrom(remoteClass)) {
				setSimpleName(this.getClassName());
				return remoteClass;
			}
		}

		remoteClass = null;
		throw new ClassNotFoundException(
			"No Remote Interface found in EJB Jar file");
	}

	public boolean introspect() {
		return introspect(false, true);
	}

	public boolean introspect(boolean noCompile, boolean errorHandle) {
		// First open jar file and obtain the home interface

		clearPublicMethodsVector();

		if (!noCompile) {
			try {
				_jFile = new JarFile(_fileName);
			} catch (Exception e) {
				System.out.println("Unable to access file " + _fileName);
				return false;
			}
		}

		if (jarClassLoader == null) {
			createJarClassLoader();
		}
		
		try {
			setClassObject(getHomeInterfaceClass());
		} catch (Exception e) {
			System.out.println(
				"Error encountered when attempting to access jar file contents:"
					+ e.toString());
			return false;
		}

		try {
			// first analyze the home methods
			for (int i = 0; i < getClassObject().getMethods().length; i++) {
				int mod =
					getClassObject().getMethods()[i].getModifiers();

				if (Modifier.isPublic(mod)
					&& !Modifier.isStatic(mod)) {
					EJBMethodObj pi =
						new EJBMethodObj(getClassObject().getMethods()[i]);
					getPublicMethods().addElement(pi);
				}
			}
		} catch (Exception e) {
			System.out.println("Exception while introspecting class information: " + e);
			e.printStackTrace();
			return false;
		}

		try {
			// then analyze the remote interface
			setClassObject(getRemoteInterfaceClass());
			setSimpleName(remoteClass.getName());
		} catch (Exception e) {
			System.out.println(
				"Error encountered when attempting to access jar file contents:"
					+ e.toString());
			return false;
		}

		boolean analyzed;
		try {
			// introspect the remote class and add public methods and fields

			obtainClassMethods();
			obtainClassFields();

			analyzed = analyzeMethods(errorHandle);

		} catch (Exception e) {
			System.out.println("Exception while introspecting class information: " + e);
			e.printStackTrace();
			return false;
		}

		if (!getPublicMethods().isEmpty()) {
			setHasPubMethods(true);
			return analyzed;
		}
		return false;
	}

	/*
	 * returns the bean name from the deployment descriptor if one exists
	 * otherwise the class and the package are assumed to be the same
	 */
	public String getBeanHomeName(String cname) {
		// if bean home name exists in dep desc

		DeploymentDescriptor dd =
			(DeploymentDescriptor) depDescs.get(cname);

		if (null != dd) {
			String name = dd.getBeanHomeName().toString();
			if (null != name)
				return name;
		}

		if (cname.endsWith("Bean")) {
			cname = cname.substring(0, cname.length() - 4);
		}
		return cname.replace('.', '/');
	}

	/*
	 * returns the home Interface Class name from the deployment descriptor if
	 * one exists otherwise guesses
	 */
	public String getHomeInterfaceClassName(String cname) {
		// if home interface name exists in dep desc

		DeploymentDescriptor dd =
			(DeploymentDescriptor) depDescs.get(cname);

		if (null != dd) {
			String name = dd.getHomeInterfaceClassName();
			if (null != name)
				return name;
		}

		if (cname.endsWith("Bean")) {
			cname = cname.substring(0, cname.length() - 4);
		}

		return cname + "Home";

	}

	/*
	 * returns the Remote Interface Class name from the deployment descriptor if
	 * one exists otherwise guesses
	 */
	public String getRemoteInterfaceClassName(String cname) {
		// if remote interface name exists in dep desc

		DeploymentDescriptor dd =
			(DeploymentDescriptor) depDescs.get(cname);

		if (null != dd) {
			String name = dd.getRemoteInterfaceClassName();
			if (null != name)
				return name;
		}

		if (cname.endsWith("Bean")) {
			cname = cname.substring(0, cname.length() - 4);
		}

		return cname;

	}

	// ////////////////////////////////////////////////////
	// Utility Methods
	// ////////////////////////////////////////////////////

	public void setHomeClass(Class hClass) {
		homeClass = hClass;
	}

	public void setRemoteClass(Class rClass) {
		remoteClass = rClass;
	}

	/*
	 * Given a name find its provider
	 */
	public String getProviderName(String eb) {

		String provName = "?";
		DeploymentDescriptor dd =
			(DeploymentDescriptor) depDescs.get(eb);
		if (null != dd) {
			if (dd instanceof EntityDescriptor)
				provName = "org.apache.soap.providers.EntityEJBProvider";
			else if (dd instanceof SessionDescriptor) {
				int stateType =
					((SessionDescriptor) dd)
						.getStateManagementType();
				if (SessionDescriptor.STATEFUL_SESSION == stateType) {
					provName = "org.apache.soap.providers.StatefulEJBProvider";
				} else if (SessionDescriptor.STATELESS_SESSION == stateType) {
					provName = "org.apache.soap.providers.StatelessEJBProvider";
				}
			}
		}

		return provName;
	}

	public void setClassPath(String classPath) {
		super.setClassPath(classPath);
	}

	public Vector getAllEjbInfoVector(){
		if (_jFile == null)
			return null;

		Vector ejbInfoVec = new Vector();
		
		Enumeration e = _jFile.entries();

		while (e.hasMoreElements()) {
			JarEntry ent = (JarEntry) e.nextElement();
			if (ent.getName().endsWith("ser") == false)
				continue;
			
			try {
				ObjectInputStream istream = 
					new ObjectInputStream(_jFile.getInputStream(ent));
				DeploymentDescriptor dep =
					(DeploymentDescriptor) istream.readObject();
				
				ejbInfoVec.add(dep.getHomeInterfaceClassName());
				ejbInfoVec.add(dep.getRemoteInterfaceClassName());
			} catch (Exception e1) {
				System.out.println(
				"Error in retrieving deployment descriptor information");
				System.out.println(e1.toString());
				return null;
			}
		}
		
		return	ejbInfoVec;
	}
	protected String simplifyName(String name){
		int lastdot = name.lastIndexOf(".");
		if (lastdot != -1)
			return name.substring(lastdot+1);

		lastdot = name.lastIndexOf("\\");
		if (lastdot != -1)
			return name.substring(lastdot+1);

		lastdot = name.lastIndexOf("/");
		if (lastdot != -1)
			return name.substring(lastdot+1);

		return null;
			
	}

	private static class PathLoaderInputStream
		extends ObjectInputStream {

		String path = null;

	private final EJBJarIntrospector outer;
		PathLoaderInputStream(EJBJarIntrospector ejb, InputStream stream, String filePath)
			throws StreamCorruptedException, IOException {
			super(stream);
		outer = ejb;
		path = filePath;
		}

		protected Class resolveClass(ObjectStreamClass v)
			throws IOException, ClassNotFoundException {
			if (v == null)
				return null;
			if (v.getName() == null)
				return null;

			Class cls = null;
			try {
				cls = super.resolveClass(v);
			} catch (Exception e) {
				cls = null;
			}
			if (cls == null) {
				// fall back to the introspector's class path loader
				cls = outer.loadClass(v.getName());
			}
			return cls;
		}

	}

}
