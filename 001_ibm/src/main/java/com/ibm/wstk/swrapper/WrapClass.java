package com.ibm.wstk.swrapper;

import com.ibm.wstk.swrapper.beans.EndpointInfoBean;
import com.ibm.wstk.swrapper.beans.InterfaceInfoBean;
import com.ibm.wstk.swrapper.beans.NamespaceInfoBean;
import com.ibm.wstk.swrapper.util.ClassObj;
import com.ibm.wstk.swrapper.util.InterfaceAPI;
import com.ibm.wstk.swrapper.util.LocalClassLoader;
import com.ibm.wstk.swrapper.util.MethodObj;
import com.ibm.wstk.swrapper.util.ServiceDescData;
import com.ibm.wstk.swrapper.writers.WSDLDocWriter;
import com.ibm.wstk.util.Tools;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;

public class WrapClass
  {
    public static final String VERSION = "Version 0.6";
    private String classToWrapperName = null;
    private String outputIDLfileName = null;
    private String outputWDSfileName = null;
    private String IDLtoUse = "wsdl"; // this is temp, fixed to "wsdl"
    /**
     * Only -jar sets this to 1. Any other value takes the single-class path.
     */
    private int introspectorToUse = IntrospectorFactory.SINGLE_CLASS_TYPE;
    private boolean processAllBeansInJar = false;
    /**
     * Generated files are written here. The default is the working directory and -dir overrides
     * it.
     */
    private String directory = System.getProperty("user.dir");

    // the constructor
    //***********************************************************************************************************
    public WrapClass(String[] args)
      {
        // Arguments must be parsed first, because processing reads the class name, mode and
        // directory they set. Parsing may exit the JVM.
        this.processArguments(args);
        this.startProcessing();
      }

    public static final void main(String[] args)
      {
        System.out.println("WrapClass version:" + VERSION);
        new WrapClass(args);
      }

     // major steps to wrappering a service
   //*********************************************************************************************

    protected void startProcessing()
       {
        // Introspects the target, then writes both WSDL documents. In jar mode this repeats once
        // per Home/Remote pair. Failures print a message and stop; documents already written for
        // earlier beans stay on disk.
        Introspector mcInt = null;
        boolean result = true;
        System.out.print("Introspecting " + this.classToWrapperName + "..");  
        // One pass for a single class. In jar mode this becomes the vector size and the loop steps
        // by two, so 4 entries give passes at 0 and 2.
        int nbrBeans=1;
        int i=0;
        Vector AllEjb = null;
        ClassLoader loader=null;

        if ( introspectorToUse == IntrospectorFactory.EJB_JAR_TYPE )
        {
		JarFile jar = null;

        	try
        	{
           		// The JarFile goes to the introspector and the loader resolves the Home and Remote
           		// names below. If either cannot be opened, nothing is written.
           		jar = new JarFile( classToWrapperName );
			loader = new LocalClassLoader(classToWrapperName);
		}
		catch ( IOException e )
		{
			System.out.println("File Not Found: The jar file specified could not be found.");
			return;
		}
		// now I pass the jar file to EJB Jar introspector done
		mcInt = IntrospectorFactory.createIntrospector( introspectorToUse, classToWrapperName, jar ); 
		// if it's a jar, I prepare a vector of all the Home and Remote names
		AllEjb = ((EJBJarIntrospector)mcInt).getAllEjbInfoVector();
		nbrBeans = AllEjb.size();
        }
	else
		mcInt = IntrospectorFactory.createIntrospector( introspectorToUse, classToWrapperName ); 

        // the vector holds Home and Remote names in pairs
        for (i=0;i< nbrBeans; i=i+2)
        {
        // now that I know the Home and Remote class, I can introspect
        if ( AllEjb !=null)
        {
		// that's where I use the new classLoader created above
		try {
			// Even indexes hold Home names and the next odd index holds the matching Remote. Any
			// load or cast failure ends the whole run, so later pairs are skipped.
			Class home = loader.loadClass( (String)AllEjb.get(i) );
			((EJBJarIntrospector)mcInt).setHomeClass( home );
			Class remote = loader.loadClass( (String)AllEjb.get(i+1) );
                	((EJBJarIntrospector)mcInt).setRemoteClass( remote );
                	result = mcInt.introspect(true,true);
		}
		catch ( Exception e )
		{
        		System.out.println("Error during Home class investigation: " + e.getMessage() );
        		return;
        	}

        }
	else
        	result = mcInt.introspect();
        
	System.out.println("complete..\n");
        // A failed introspection exits the JVM with status -1.
        if( !result )
        {
            System.out.println( mcInt.returnError() );
            System.exit(-1);
        }
        
        // list the methods we found, for sanity.
        listPublicMethods(mcInt); 

        // create a data object for writing
        ServiceDescData wsldData = collect(mcInt);

        // generate filenames if they have not been passed in
        if( outputIDLfileName == null || outputIDLfileName.equals("") )
            {
                // we didn't have an outputfileName passed in, so let's
                // make one: ClassName_Service.wsdl
                // from the interface object info.
                outputIDLfileName = mcInt.getSimpleClassName() + "_Service." + IDLtoUse;
            }
            // Both writers get the same data and the same output name. Writer 2 produces the
            // server-side document.
            WSDLDocWriter wsdlw = new WSDLDocWriter(WSDLDocWriter.SERVICE_INTERFACE);
            wsdlw.setServiceDataObject(wsldData);
            wsdlw.setQuietMode(true); // we like quiet.
            wsdlw.setOutputDocName(directory+File.separator+outputIDLfileName);
            wsdlw.writeServiceDoc();
            // try to create a server-side wsdl
            wsdlw = new WSDLDocWriter(WSDLDocWriter.SERVICE_IMPLEMENTATION);
            wsdlw.setServiceDataObject(wsldData);
            wsdlw.setQuietMode(true); // we like quiet.
            wsdlw.setOutputDocName(directory+File.separator+outputIDLfileName);
            wsdlw.writeServiceDoc();
	    // Cleared so the next pair gets a name built from its own class, e.g. "Foo_Service.wsdl".
	    // A name given with -idl_file_name therefore applies only to the first pass.
	    outputIDLfileName = null;
       } // end of for loop
       }

    /**
     * Exits with 0 on a help flag and with -1 when there are no arguments, no class was named or a
     * flag lacks its value.
     * Flags match case-insensitively except "-?" and "/?".
     */
    private void processArguments( String[] args )
       {
        if( args.length == 0 )
            {
                this.usage();
                System.exit(-1);
            }

        for (int i=0; i<args.length; i++)
            {
                Tools.debugOutput("arg #".concat( String.valueOf(i) ).concat(": ").concat( args[i] ), 5 );
                
                // let's look for a help flag
                if( args[i].equals("-?") ||args[i].equalsIgnoreCase("-h") ||
                    args[i].equals("/?") || args[i].equalsIgnoreCase("--h") )
                    {
                        this.usage();
                        System.exit(0);
                    }
                
                if( args[i].equalsIgnoreCase("-class") )
                    {
                        try
                            {
                                // The index moves onto the value, so the remaining checks in this
                                // pass look at the value rather than the flag.
                                classToWrapperName = args[++i];
                            }
                        catch (Exception e)
                            {
                                // no arguments past -class.
                                this.usage();
                                System.exit(-1);
                            }
                    }

                if( args[i].equalsIgnoreCase("-idl_file_name") )
                    {
                        try
                            {
                                outputIDLfileName = args[++i];
                            }
                        catch (Exception e)
                            {
                                // no arguments past -idl_file_name.
                                this.usage();
                                System.exit(-1);
                            }
                    }
                if( args[i].equalsIgnoreCase("-dir") )
                    {
                        try
                            {
                                directory = args[++i];
                            }
                        catch (Exception e)
                            {
                                // no arguments past -dir.
                                this.usage();
                                System.exit(-1);
                            }
                    }

                if( args[i].equalsIgnoreCase("-jar") )
                    {
                        this.introspectorToUse = IntrospectorFactory.EJB_JAR_TYPE;
                        // The jar path goes into the same field as -class, so it also satisfies
                        // the required-parameter check below. A missing path shows the usage.
                        if (++i == args.length)
                            {
                                this.usage();
                                System.exit(-1);
                            }
                        classToWrapperName = args[i];
                    }
                if( args[i].equalsIgnoreCase("-all") )
                    {
                        processAllBeansInJar = true;
                    }
            }

        // do we have all the required parameters??
        if ( classToWrapperName == null )
            {
                this.usage();
                System.exit(-1);
            }    	
       }



    // collect on the Service Bean Info classes from an Introspector.
    //********************************************************************************
    private static ServiceDescData collect(Introspector mcInt)
      {
        // get the info from the Introspector
        ServiceDescData wsldData = new ServiceDescData();
        
        // create an Interface data object to encapsulate
        // the Method information
        InterfaceInfoBean mi = new InterfaceInfoBean();
        addMethodsToInterface( mi, mcInt.getPublicMethods() );

        wsldData.setServiceInfoBean(mi, ServiceDescData.INTERFACE_INFO);

        // create an NamespaceInfoBean data object to encapsulate
        // the service wide data
        NamespaceInfoBean banner = new NamespaceInfoBean();
        
        // General Service Description information
        banner.setNamespacePrefix("types");     // this should be a flag I suppose.
        banner.setServiceName(mcInt.getSimpleClassName());
        banner.setServiceURN("urn:wrappered-".concat(mcInt.getSimpleClassName().toLowerCase()).concat("-service"));
        banner.setTargetNamespace("http://www.".concat(mcInt.getSimpleClassName()).concat(".com/wrapperedService"));

        wsldData.setServiceInfoBean(banner, ServiceDescData.NAMESPACE_INFO);

		// at the beginning an HTTP enpoint
        EndpointInfoBean ep = new EndpointInfoBean();
        ep.setEndpointType("soap");
        // Every generated service points at this fixed local address.
        ep.setEndpointURL("http://localhost:8080/soap/servlet/rpcrouter"); // make this a flag.
        wsldData.setServiceInfoBean(ep, ServiceDescData.ENDPOINT_INFO);
        return wsldData;
      }

    // helper method to convert this objects representations
    // of the service API to the InterfaceInfoBean
    //**********************************************************
    public static void addMethodsToInterface( InterfaceInfoBean mi, Vector methods )
      {
        // Adds one operation per MethodObj, in vector order. Return and parameter types are
        // recorded by name, with parameters in declared order. Every element must be a MethodObj,
        // or the cast throws.
        Enumeration listOfMethods = methods.elements();
        while(listOfMethods.hasMoreElements())
            {
                MethodObj mc = (MethodObj) listOfMethods.nextElement();
                InterfaceAPI api = new InterfaceAPI( mc.getMethodName() );
                api.setReturnType(mc.getMethodReturnType().getName());
                            
                ClassObj[] tmptypes = mc.getMethodParameterTypes();
                for(int i=0; i < tmptypes.length; i++)
                    {
                        api.addParameter( tmptypes[i].getName() );
                    }
                
                mi.addOperation( api );
            }
      }

    private static void listPublicMethods( Introspector mcInt )
      {
        System.out.println("\n********************************");
        System.out.println("For source: " + mcInt.getClassName() );
        System.out.println("The following methods have been marked for wrappering as service APIs:");
        System.out.println("********************************\n");

        // Numbering starts at 1. Output goes to the console only.
        int i=1;
        Enumeration listOfpublicMethods = mcInt.getPublicMethods().elements();
        while( listOfpublicMethods.hasMoreElements() )
            {
                MethodObj mc = (MethodObj) listOfpublicMethods.nextElement();
                System.out.println("--> Method ".concat( String.valueOf(i) ).concat(":") );
                System.out.println( mc );

                i++;
            }

      }


    public static final void usage()
          {
        System.out.println("WrapClass version " + VERSION);
        System.out.println("Usage: java com.ibm.wstk.swrapper.WrapClass [options]:");
        System.out.println("Where [options] -class package.ClassName");
        System.out.println("-class package.ClassName");
        System.out.println("    package = the full package name of your class");
        System.out.println("    ClassName = the full name of your class (no .class)\n");
        System.out.println("    - required:");
        System.out.println("      Your class and all classes required by your class");
        System.out.println("      must be in the classpath\n");

        System.out.println("-idl_file_name xx");
        System.out.println("    xx is replaced by the name of the file you wish to ");
        System.out.println("    create.");
        
        System.out.println("-jar FileName.jar [options]");
        System.out.println("    FileName.jar = the name of the jar file");
        System.out.println("    - required:");
        System.out.println("      The full path indicating the location of the file;");
        System.out.println("      this will output all the contained ejbs in the jar file");
        System.out.println("      Example: -jar \\wstk-2.1\\doc\\ejb\\samplebeans.jar");
    }
}
