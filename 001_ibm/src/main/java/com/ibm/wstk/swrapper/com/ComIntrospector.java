/*
 * Builds a model of a COM type library from the single colon-separated string that the native
 * queryTypeLib call returns during construction. Each interface is parsed into an Interface
 * holding its method signature strings, stored in a table keyed by name and returned by
 * getInterfaces sorted by name. A caller picks one with selectInterface before getPublicMethods
 * turns its signatures into ComMethodObj instances. Several Introspector methods throw
 * NotSupported instead.
 */
package com.ibm.wstk.swrapper.com;

import com.ibm.wstk.swrapper.Introspector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* This class implements discovery of information about the interfaces and methods
* that are available in a COM type library
*
*/

public class ComIntrospector implements Introspector
{
	// native call returning the type library description
	native public String queryTypeLib(String clazz);

	//done in ctor
	public String getTlibName(){
	  return tlibName;
	}
	/**
	 * Filled from the first token of the native result, and stays null if that result holds no
	 * tokens.
	 */
	protected String tlibName = null;
		
	public class Interface
	{
		String name;
		ArrayList methods = new ArrayList(8);

		Interface(String name){
			// Dropping a leading underscore means "_IFoo" and "IFoo" both get the name "IFoo" and
			// so share one key in interfaces.
			if(name.startsWith("_"))
				this.name = name.substring(1);
			else
				this.name = name;
		}
				
		String[] getMethodSigs(){
			String tmp[] = new String[methods.size()];
			methods.toArray(tmp);
			return tmp;
		}

		void addMethod(String name){
			methods.add(name);
		}

		public String getName()
		{return name;}

		public String toString(){
			return name;
		}

	};

	public class InterfaceComparator implements Comparator
	{
		public final int compare(Object a, Object b) 
		{
			if(a == b)
				return 0;
			return ((Interface)a).getName().compareTo(((Interface)b).getName());
		}
		public final boolean equals( Object obj )
		{
			return false;
		}
	}
		

	/**
	 * Keyed by interface name, so a later interface with the same name replaces the earlier one.
	 */
	protected Hashtable interfaces = new java.util.Hashtable(32);

	public Object[] getInterfaces(){
		Object[] ja = new Object[interfaces.size()];
		interfaces.values().toArray(ja);

		// Hashtable order is unspecified, so sorting by name gives callers a stable order.
		Arrays.sort(ja, new InterfaceComparator());
			
		return ja;
	}

	public String getClassName()
	{ return sourceFile; }

	protected Interface introspectInterface = null;

	/**
	 * The argument must be an Interface, such as an element returned by getInterfaces, or the cast
	 * fails.
	 */
	public void selectInterface(Object o){
	  introspectInterface = (Interface) o;
	}

	public String getIntospectedInterFaceName(){
	  return null == introspectInterface? null:introspectInterface.getName();
	}

	public Vector getPublicMethods()
	{
		// selectInterface must have been called first, since this reads the chosen interface's
		// signatures.
		String ms[] = introspectInterface.getMethodSigs();
		Vector v = new Vector(ms.length);
		for(int i=0; i < ms.length; i++)
				v.add(new ComMethodObj(ms[i]));
		return v;
	}    
    
  public String getSimpleClassName(){
    throw new NotSupported(this,"");
  }

	public boolean introspect()
	{ return true;}

	public boolean introspect(boolean hierarchy, boolean inherited)
	{
		return true;
	}

	public static class NotSupported extends RuntimeException
	{
		private final ComIntrospector sourceOfException;
        
		public NotSupported(ComIntrospector introspector, String string)
		{
			super(string);
			this.sourceOfException = introspector;
		}
	}

	public String returnError()
	{
		throw new NotSupported(this,"");
	}

	public String getClassPath()
	{
		throw new NotSupported(this,"");
	}

	public Vector getFields()
	{
		throw new NotSupported(this,"");
	}


	Interface processInterface(String oneLine){
		Interface current = null;
		// Splits on the default whitespace delimiters: for "_IFoo Bar(I)V Baz()V" the first word
		// gives Interface "IFoo" and the other two become its method signatures.
		StringTokenizer st = new StringTokenizer(oneLine);
		while(st.hasMoreTokens())
		{
			String tmp = st.nextToken();
			if(current == null)
				current = new Interface(tmp);
			else 
				current.addMethod(tmp);		
		}
		return (current);
	}

	private String sourceFile = "";
	protected static final String CLASS_SEP = ":";
	
  // Load the native bridge, remembering any failure.
  static  final String libName = "ComIntrospector";
  static Throwable     dllLoadException = null;
  static {
    try{ 
      System.loadLibrary(libName);
    }
    catch(SecurityException e){
      dllLoadException = e;
    }
    catch(UnsatisfiedLinkError e){
      dllLoadException = e;
    }
  }

	/**
	 *  Constructor.
	 *
	 *  @param source path to introspect
	 */
	public ComIntrospector(String source)
	{
		sourceFile = source;

		String res = queryTypeLib(sourceFile);
		StringTokenizer tok = new StringTokenizer(res, ":");
		
		Interface current;
		while(tok.hasMoreTokens())
		{
			// The first colon-separated token is the library name, and each later token is one
			// interface line for processInterface.
			if(null == tlibName)
				tlibName = tok.nextToken();
			else 
			{
			  current = processInterface(tok.nextToken());
			  interfaces.put(current.getName(), current);
			}
		}

		interfaces.values();
	}

  // Test code.
  public static void main(String argv[]){
    // Builds from the first argument and discards the result, so only the native query and parsing
    // run.
    new ComIntrospector(argv[0]);
  }
}
