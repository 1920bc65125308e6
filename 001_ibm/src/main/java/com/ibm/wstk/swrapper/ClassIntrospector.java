package com.ibm.wstk.swrapper;

import com.ibm.wstk.swrapper.util.ClassObj;
import com.ibm.wstk.swrapper.util.LocalClassLoader;
import com.ibm.wstk.swrapper.util.MethodObj;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class Introspector: handles all of the introspection of producing the
  * information that a wrapper needs to create a client and deployment descriptor for a java object.
 * This introspection class is for regular java classes.
 *
 * ClassIntrospector uses reflection to analyze the class passed in 1st by the constructor
 * and then 2nd when it is introspect() method is called.
 *
 * Afterwards it's several public_methods() accessor's provide the data obtained from the class
 * in a more interface form. It is such a way so that all Introspector classes can mostly provide
 * the same common interface to client's like they are the Generators. However if there is additional
 * information that needs to be access for a particular type of Intropsector utility methods are provided
 * within each class themselves not in interface.
 *
 */

public class ClassIntrospector implements Introspector {
	private String _className;
	private String _simpleName;
	private Class _classObj;
	private Vector _pubMethods = new Vector();
	private Hashtable _baseTypes = new Hashtable();
	private boolean _isServlet = false;
	private boolean _hasPubMethods = false;
	private boolean _isInterface = false;
	private boolean _isAbstract = false;
	// adding these variables in order to load user classes
	protected LocalClassLoader lcl = null;
	private String _classPath ;

	/**
	 * Constructor Signature 1.
	 * 
	 * @param className
	 *            - name of the class that will be wrappered.
	 */
	public ClassIntrospector(String className) {
		_className = className;

		int index = className.lastIndexOf(".");
		if (index != -1)
			className = className.substring(index + 1);

		_simpleName = className;
		setupBaseTypes();
	}

	/**
	 * Constructor Signature 2.
	 * 
	 * @param classObj
	 *            - constructed java.lang.Class object for the className passed
	 *            in.
	 * @param className
	 *            - name of the class that will be wrappered.
	 */
	public ClassIntrospector(Class classObj, String className) {
		this(className);
		_classObj = classObj;
	}

	/*
	 * Do introspection of the class. Does all of the needed checks itself and
	 * based upon the info from introspection collects the public methods and
	 * fields of the class. See the interface for usage info.
	 */
	public boolean introspect() {
		return introspect(false, true);
	}

	public boolean introspect(boolean noCompile, boolean errorHandle) {
		//=== load the new class by name
		if (!noCompile) {
			try {
				_classObj = Class.forName(_className);
			} catch (ClassNotFoundException e1) {
				System.out
					.println("Your class "
						+ _className
						+ ", or a class it depends on, could not be found");
				System.out.println(e1);
				return false;
			}
		}

		boolean analyzed;
		try {
			// protect introspector from an exception occurring in reflection
			// calls
			if (_classObj.isInterface()) {
				// isInterface checkers will be called before main introspect
				// method is called
				_isInterface = true;
				return false;
			} else if (Modifier.isAbstract(_classObj.getModifiers())) {
				_isAbstract = true;
				return false;
			} else {
				Vector combinedInterfacesOfHierachy = new Vector();

				// get first class's interfaces
				combinedInterfacesOfHierachy.addElement(_classObj
					.getInterfaces());

				Class secondaryClass = _classObj.getSuperclass();

				// loop through superclasses(its interfaces) of this class until
				// class java.lang.Object (has no superclass) is reached
				while (secondaryClass != null
					&& !secondaryClass.getName().equals("java.lang.Object")) {
					// add superclass's interfaces to Vector
					combinedInterfacesOfHierachy.addElement(secondaryClass
						.getInterfaces());

					if (secondaryClass
						.getName()
						.equals("javax.servlet.GenericServlet")) {
						_isServlet = true;

						// early exit if we're inspecting a class(error levels
						// high)
						// continue if we're inspecting a method(error levels
						// low)
						if (errorHandle)
							return false;
					}

					secondaryClass = secondaryClass.getSuperclass();
				}

				// loop through all of classes' (and superclasses) implemented
				// interfaces to determine if class is a servlet
				for (Enumeration e = combinedInterfacesOfHierachy.elements();
					e.hasMoreElements();
					) {
					Class[] interfaces = (Class[]) e.nextElement();

					for (int i = 0; i < interfaces.length; i++) {
						if (interfaces[i].getName().equals(
							"javax.servlet.Servlet")) {
							_isServlet = true;

							// early exit if we're inspecting a class(error
							// levels high)
							// continue if we're inspecting a method(error
							// levels low)
							if (errorHandle)
								return false;
						}
					}
				}
			}

			obtainClassMethods();
			obtainClassFields();

			analyzed = analyzeMethods(errorHandle);

		} catch (Exception e) {
			System.out.println("Exception while introspecting class information: "+e);
			e.printStackTrace();
			return false;
		}

		if (!_pubMethods.isEmpty()) {
			_hasPubMethods = true;
			return analyzed;
		}
		return false;
	}

	/**
	 * this method is a helper method which analyzes a method return and its
	 * param types to see if they are supported
	 */
	private boolean checkForTypes(
		MethodObj pubMeth,
		ClassObj retTypes,
		ClassObj[] paramTypes) {
		return checkForTypes(pubMeth, retTypes, paramTypes, false);
	}

	private boolean checkForTypes(
		MethodObj pubMeth,
		ClassObj retTypes,
		ClassObj[] paramTypes,
		boolean lowWarn) {
		retTypes.getName();

		if (retTypes.isComplexReturn()) {
			pubMeth.setWarnLevel(MethodObj.SL_COMPLEX);
			pubMeth.setParamWarning(-1);
			// with low warnings the method is kept and only flagged;
			// otherwise the return of false throws out the method
			if (!lowWarn)
				return false;
		}

		for (int i = 0; i < paramTypes.length; i++) {
			if (paramTypes[i].isComplexParameter()) {
				pubMeth.setWarnLevel(MethodObj.SL_COMPLEX);
				pubMeth.setParamWarning(i);
				// with low warnings the method is kept and only flagged;
				// otherwise the return of false throws out the method
				if (!lowWarn)
					return false;
			}
		}

		return true;
	}

	private void setupBaseTypes() {
		_baseTypes.put("int", "int");
		_baseTypes.put("double", "double");
		_baseTypes.put("long", "long");
		_baseTypes.put("java.lang.String", "java.lang.String");
		_baseTypes.put("char", "char");
		_baseTypes.put("byte", "byte");
		_baseTypes.put("short", "short");
		_baseTypes.put("float", "float");
		_baseTypes.put("boolean", "boolean");
	}

	// Access routines of private class data:

	/**
	 * Returns a vector of MethodObj objects, one for each public non-static
	 * method of the introspected class. Each MethodObj carries the warning
	 * level set during analysis.
	 * 
	 * @return Vector of MethodObj objects per above description.
	 */
	public Vector getPublicMethods() {
		return _pubMethods;
	}

	/**
	 * Simply returns a boolean value indicating whether the class being
	 * introspected was determined to be a servlet thus making in non wrappable
	 * by the scope of this tool
	 * 
	 * @return boolean indicating whether the class being introspected was
	 *         determined to be a servlet thus making in non wrappable by the
	 *         scope of this tool.
	 */
	public boolean isServlet() {
		return _isServlet;
	}

	public boolean isAbstract() {
		return _isAbstract;
	}

	/**
	 * Simply returns a boolean value indicating whether any public methods were
	 * found during the introspection.
	 * 
	 * @return boolean indicating if any public methods were found.
	 */
	public boolean hasPublicMethods() {
		return _hasPubMethods;
	}

	public boolean isInterface() {
		return _isInterface;
	}

	/**
	 * Returns the fully qualified classname that is being introspected
	 * 
	 * @return the fully qualified classname that is being introspected
	 */
	public String getClassName() {
		return _className;
	}

	/**
	 * Returns the simple classname of the class that is being introspected, the
	 * value returned is taken from the full java pathing package name and the
	 * simple name is parsed from it.
	 * 
	 * @return the simple classname of the class that is being introspected, the
	 *         value returned is taken from the full java pathing package name
	 *         and the simple name is parsed from it.
	 */
	public String getSimpleClassName() {
		return _simpleName;
	}

	/**
	 * Returns the constructor java.lang.Class instance that is the is the
	 * wrappered class.
	 * 
	 * @return the constructor java.lang.Class instance that is the is the
	 *         wrappered class.
	 */
	public Class getClassObject() {
		return _classObj;
	}

	/** Protected constructor for any child classes that need to be created. * */
	protected ClassIntrospector() {
		setupBaseTypes();
	}

	protected boolean analyzeMethods(boolean errorHandle) throws Exception {
		MethodObj method = null;
		ClassObj[] paramTypes = null;

		if (errorHandle) {
			Vector toBeRemoved = new Vector();

			for (Enumeration e = _pubMethods.elements(); e.hasMoreElements();) {
				method = (MethodObj) e.nextElement();
				paramTypes = method.getMethodParameterTypes();
				ClassObj returnType = method.getMethodReturnType();
				if (!checkForTypes(method, returnType, paramTypes))
					toBeRemoved.addElement(method);
			}

			for (Enumeration e = toBeRemoved.elements();
				e.hasMoreElements();
				) {
				MethodObj m = (MethodObj) e.nextElement();
				_pubMethods.remove(m);
			}

			return true;
		} else {
			// just deal with the warnings
			for (Enumeration e = _pubMethods.elements(); e.hasMoreElements();) {
				method = (MethodObj) e.nextElement();
				paramTypes = method.getMethodParameterTypes();
				ClassObj returnType = method.getMethodReturnType();
				checkForTypes(method, returnType, paramTypes, true);
			}

			return true;
		}
	}

	protected void clearPublicMethodsVector() {
		_pubMethods = new Vector();
		_hasPubMethods = false;
	}

	protected void obtainClassMethods() {
		Method[] pubMethods = _classObj.getMethods();

		for (int i = 0; i < pubMethods.length; i++) {
			int mod = pubMethods[i].getModifiers();

			// java.lang.Object's own methods (wait, notify, toString...) are no service operations
			if (Modifier.isPublic(mod) && !Modifier.isStatic(mod)
				&& pubMethods[i].getDeclaringClass() != Object.class) {
				_pubMethods.addElement(new MethodObj(pubMethods[i]));
			}
		}
	}

	public String returnError() {
		if (isInterface())
			return "ERROR: The class "
				+ _className
				+ " is an interface which cannot be wrappered.";
		else if (isAbstract())
			return "ERROR: The class "
				+ _className
				+ " is an abstract class which cannot be wrappered.";

		else if (isServlet())
			return "ERROR: Wrappering of servlets is not supported in this initial release.";

		else if (!hasPublicMethods())
			return "ERROR: No public methods with in/out parameters of only base types were found.";
		else
			return "ERROR: Exception occurred during processing of class information";
	}

	// //////////////////////////////////////////////////////
	// **** Protected setters for sub-classing
	// //////////////////////////////////////////////////////

	protected void setClassName(String className) {
		_className = className;
	}

	protected void setClassObject(Class classObject) {
		_classObj = classObject;
	}

	protected void setHasPubMethods(boolean status) {
		_hasPubMethods = status;
	}

	protected void setSimpleName(String className) {
		String temp = className;

		int index = temp.lastIndexOf(".");
		if (index == -1) {
			index = temp.lastIndexOf("/");
			if (index == -1) {
				index = temp.lastIndexOf("\\");
			}
		}
		if (index != -1)
			temp = temp.substring(index + 1);

		_simpleName = temp;
	}
	// declared field object storage variables.
	private Vector _pubFields = new Vector();

	// This constructor takes the classPath into account.
	public ClassIntrospector(Class classObj, String className, String classPath) {
		this(className);

		_classObj = classObj;
		_classPath = classPath;
	}

	public String getClassPath() {
		return _classPath;
	}

	/**
	 * Returns a Vector of java.lang.reflect.Field objects representing all the
	 * fields declared by a wrappered class in the SOAP wrapper.
	 */
	public Vector getFields() {
		return _pubFields;
	}

	protected void obtainClassFields() {
		// get all public,private and protected declared fields
		Field[] pubFields = _classObj.getDeclaredFields();
		for (int i = 0; i < pubFields.length; i++) {
			_pubFields.addElement(pubFields[i]);
		}
	}

	protected void setClassPath(String classPath) {
		if (null == classPath) {
			if (_classPath != null)
				lcl = new LocalClassLoader(classPath);
			_classPath = classPath;
		} else if (_classPath == null || !classPath.trim().equals(_classPath)) {
			_classPath = classPath.trim();
			lcl = new LocalClassLoader(_classPath);
		}
	}

	public Class loadClass(String className) throws ClassNotFoundException {
		if (null == lcl)
			lcl = new LocalClassLoader(_classPath);
		return lcl.loadClass(className);
	}

}
