package com.ibm.wstk.tools.gen;

import com.ibm.wstk.tools.gen.seom.ArrayObject;
import com.ibm.wstk.tools.gen.seom.Base64BinaryObject;
import com.ibm.wstk.tools.gen.seom.BaseObject;
import com.ibm.wstk.tools.gen.seom.BooleanObject;
import com.ibm.wstk.tools.gen.seom.ByteObject;
import com.ibm.wstk.tools.gen.seom.ClassObject;
import com.ibm.wstk.tools.gen.seom.DateTimeObject;
import com.ibm.wstk.tools.gen.seom.DecimalObject;
import com.ibm.wstk.tools.gen.seom.DoubleObject;
import com.ibm.wstk.tools.gen.seom.Field;
import com.ibm.wstk.tools.gen.seom.FloatObject;
import com.ibm.wstk.tools.gen.seom.HexBinaryObject;
import com.ibm.wstk.tools.gen.seom.IntObject;
import com.ibm.wstk.tools.gen.seom.InterfaceObject;
import com.ibm.wstk.tools.gen.seom.LongObject;
import com.ibm.wstk.tools.gen.seom.Parameter;
import com.ibm.wstk.tools.gen.seom.SOAPEncodedObjectModel;
import com.ibm.wstk.tools.gen.seom.ShortObject;
import com.ibm.wstk.tools.gen.seom.StringObject;
import com.ibm.wstk.tools.gen.seom.UnsignedShortObject;
import com.ibm.wstk.tools.gen.seom.VoidObject;
import com.ibm.wstk.tools.utils.DOMUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;

import sun.tools.javac.Main;

/** Creates Java object files and supporting classes. */
public class CodeGenerator
{
	protected static Class sunCompClass = null;
	protected static Method sunCompMain = null;
	protected static Exception sunCompException = null;
	/* These constants help code the generating code*/
	final static String SERIALIZER_SUFFIX= "Serializer";
	final static String SOAP_2X_DESERIALIZER = "org.apache.soap.util.xml.Deserializer";
	final static String SOAP_2X_SERIALIZER = "org.apache.soap.util.xml.Serializer";
	final static String SOAP_2X_SOAPEXCEPTION = "org.apache.soap.SOAPException";
	final static String SOAP_2X_NSSTACK = "org.apache.soap.util.xml.NSStack";
	final static String SOAP_2X_XMLJAVAMAPPINGREGISTRY = "org.apache.soap.util.xml.XMLJavaMappingRegistry";
	final static String SOAP_2X_SOAPCONTEXT = "org.apache.soap.rpc.SOAPContext";
	final static String SOAP_2X_PARAMETER = "org.apache.soap.rpc.Parameter";
	final static String SOAP_2X_QNAME = "org.apache.soap.util.xml.QName";
	final static String SOAP_2X_DOM_NODE = "org.w3c.dom.Node";
	final static String SOAP_2X_DOM_ELEMENT = "org.w3c.dom.Element";
	final static String SOAP_2X_DOMUTILS = "org.apache.soap.util.xml.DOMUtils";
	final static String SOAP_2X_BEAN= "org.apache.soap.util.Bean";
	final static String SOAP_2X_SOAPENCUTILS = "org.apache.soap.encoding.soapenc.SoapEncUtils";
	final static String SOAP_2X_STRINGUTILS = "org.apache.soap.util.StringUtils";
	final static String SOAP_2X_RPCCONSTANTS = "org.apache.soap.rpc.RPCConstants";
	final static String SOAP_2X_RPCCALL = "org.apache.soap.rpc.Call";
	final static String SOAP_2X_SOAPMAPPINGREGISTRY = "org.apache.soap.encoding.SOAPMappingRegistry";
	final static String SOAP_2X_SOAPCONSTANTS = "org.apache.soap.Constants";
	final static String SOAP_2X_RPCRESPONSE = "org.apache.soap.rpc.Response";
	final static String SOAP_2X_SOAPFAULT = "org.apache.soap.Fault";




	final static public String SERVICE_SUFFIX= "Service";
	final public static String SERVICE_INTERFACE_SUFFIX= "IService";

	final static String LOCAL_VAR_PREFIX= "__________";
	static String localVarURL= LOCAL_VAR_PREFIX+"url";
	static String localVarPARMS= LOCAL_VAR_PREFIX+"parms";
	static String localVarCALL= LOCAL_VAR_PREFIX+"call";
	static String localVarRESP= LOCAL_VAR_PREFIX+"resp";
	static String localVarFAULT= LOCAL_VAR_PREFIX+"fault";

	protected static HashMap javaPrimitiveMap= new HashMap(16);
	protected static HashMap javaPrimitiveTypeClassMap= new HashMap(16);

	static // To optimization access to tools.jar
	{
		try
		{
			sunCompClass = Class.forName("sun.tools.javac.Main");
			sunCompMain = sunCompClass.getMethod("main", String[].class);
		}
		// If a class is not found then just remember the exception (if nessesary)
		catch(Exception ex)
		{
			sunCompException= ex;
			sunCompClass= null;
			sunCompMain= null;
		}
	}




	static
	{
		// fill with you're basic primitive types
		javaPrimitiveMap.put( BooleanObject.name, "boolean");
		javaPrimitiveMap.put( BaseObject.name, "java.lang.Object");
		javaPrimitiveMap.put( DateTimeObject.name, "java.util.Date");
		javaPrimitiveMap.put( DecimalObject.name, "java.math.BigDecimal");
		javaPrimitiveMap.put( FloatObject.name, "float");
		javaPrimitiveMap.put( UnsignedShortObject.name, "char");
		javaPrimitiveMap.put( ByteObject.name, "byte");
		javaPrimitiveMap.put( DoubleObject.name, "double");
		javaPrimitiveMap.put( HexBinaryObject.name, "java.lang.String");
		javaPrimitiveMap.put( IntObject.name,"int");
		javaPrimitiveMap.put( LongObject.name,"long");
		javaPrimitiveMap.put( ShortObject.name, "short");
		javaPrimitiveMap.put( StringObject.name,"java.lang.String");
		javaPrimitiveMap.put( VoidObject.name, "void");
		javaPrimitiveMap.put( Base64BinaryObject.name, "byte[]");

		// fill with you're basic Primitive Type Java classes.
		javaPrimitiveTypeClassMap.put( BooleanObject.name, "java.lang.Boolean");
		javaPrimitiveTypeClassMap.put( BaseObject.name, "java.lang.Object");
		javaPrimitiveTypeClassMap.put( DateTimeObject.name, "java.util.Date");
		javaPrimitiveTypeClassMap.put( DecimalObject.name, "java.math.BigDecimal" );
		javaPrimitiveTypeClassMap.put( UnsignedShortObject.name, "java.lang.Character");
		javaPrimitiveTypeClassMap.put( ByteObject.name, "java.lang.Byte");
		javaPrimitiveTypeClassMap.put( FloatObject.name, "java.lang.Float");
		javaPrimitiveTypeClassMap.put( DoubleObject.name, "java.lang.Double");
		javaPrimitiveTypeClassMap.put( HexBinaryObject.name, "java.lang.String");
		javaPrimitiveTypeClassMap.put( IntObject.name, "java.lang.Integer");
		javaPrimitiveTypeClassMap.put( LongObject.name, "java.lang.Long");
		javaPrimitiveTypeClassMap.put( ShortObject.name, "java.lang.Short");
		javaPrimitiveTypeClassMap.put( StringObject.name, "java.lang.String");
		javaPrimitiveTypeClassMap.put( VoidObject.name, "java.lang.Void");
		javaPrimitiveTypeClassMap.put( Base64BinaryObject.name, "byte[]");

	}






	/** Generate the Java files for the SOAPObjectModel o */
	public CodeGenerator( SOAPEncodedObjectModel o,   HashSet roots, Properties props )
	{
		boolean TARGET_SERVER= false;
		boolean TARGET_CLIENT= false;
		boolean TARGET_WSDLGEN= false;
		String outDir= props.getProperty( "outputdir");
		String targetS= props.getProperty( "target");
		if(null != targetS)
		{
			if(targetS.equals("server"))
				TARGET_SERVER= true;
			else if(targetS.equals("client"))
				TARGET_CLIENT= true;
			else if(targetS.equals("wsdlgen"))
				TARGET_WSDLGEN= true;
		}

		final CodeGenerator cg= this;
		final LinkedList generatedFiles= new LinkedList();

		LinkedList classesToGenerate= new LinkedList();

		// First run through and assign names to each object.
		Iterator ir= roots.iterator();
		while(ir.hasNext() )
		{
			InterfaceObject iobj= (InterfaceObject)ir.next();
			cg.setOutputName(iobj);
			Collection rcl= iobj.getAllReferencedTypes();
			Iterator irc= rcl.iterator();
			while(irc.hasNext())
			{
				BaseObject refc=  (BaseObject)irc.next();
				if(refc.isClass() )
					classesToGenerate.add(refc);
			}
		}

		Iterator ire= classesToGenerate.iterator();
		while(ire.hasNext())
		{
			ClassObject co= (ClassObject)ire.next();
			cg.setOutputName(co);
		}

		Sink theSink;
		if(!TARGET_SERVER && !TARGET_WSDLGEN)
		{

			Iterator icp= roots.iterator();

			while(icp.hasNext())
			{
				InterfaceObject iobj = (InterfaceObject) icp.next();

				theSink= new Sink( outDir, iobj.getGeneratedName() );
				cg.generateProxy(iobj, theSink);
				generatedFiles.add( theSink.getFileName() );
				theSink.close();
			}
		}

		Iterator ir1= classesToGenerate.iterator();
		while(ir1.hasNext())
		{
			ClassObject co= (ClassObject)ir1.next();
			theSink = new Sink( outDir, co.getGeneratedName()+SERIALIZER_SUFFIX  );
			cg.generateSerializer( co,TARGET_WSDLGEN,  theSink);
			generatedFiles.add( theSink.getFileName() );
			theSink.close();
		}


		if(! TARGET_WSDLGEN)
		{
			Iterator ir3= classesToGenerate.iterator();
			while(ir3.hasNext())
			{
				ClassObject co= (ClassObject)ir3.next();
				theSink = new Sink( outDir, co.getGeneratedName() );
				cg.generateClasses( co, theSink);
				generatedFiles.add( theSink.getFileName() );
				theSink.close();
			}
		}

		ir= roots.iterator();
		if(!TARGET_CLIENT)
		{
			while(ir.hasNext() )
			{
				InterfaceObject iobj= (InterfaceObject)ir.next();

				if(!TARGET_WSDLGEN)
				{
					theSink = new Sink( outDir, iobj.getGeneratedName()+SERVICE_INTERFACE_SUFFIX );
					cg.generateService( iobj,  theSink);
					generatedFiles.add( theSink.getFileName() );
					theSink.close();
				}


				theSink = new Sink( fixBaseDirName(outDir)+getClassName(iobj.getGeneratedName())+".xml");
				cg.generateDeploymentDescriptor( iobj,  theSink);
				theSink.close();

			}
		}



		if(!generatedFiles.isEmpty() && !TARGET_WSDLGEN)
		{
			// If we have JDK Tools-jar support,
			// then just compile the files for the developer.
			if(null != sunCompClass && null != sunCompMain )
			{
				String  classPath = System.getProperty("java.class.path");
				if( classPath == null ) classPath = "";
				generatedFiles.addFirst( classPath + System.getProperty("path.separator") + outDir );
				generatedFiles.addFirst( "-classpath" );
				String files[] = new String[ generatedFiles.size()];
				files = (String[])generatedFiles.toArray(  files );

				try
				{
					new Main(System.err, "javac").compile(files);
				}
				catch(Exception e)
				{
					System.err.println("Error in compiling using JDK toolit: "+e.getMessage());
				}

			}
			else if(sunCompException != null)
			{
				System.err.println( "Failure to obtain to JDK toolkit \"tools.jar\" :"+sunCompException.getMessage());
				sunCompException= null;
			}
		}

	} // end CodeGenerator constructor







	static String  fixBaseDirName(String base)
	{
		char sepChar= java.io.File.separatorChar;
		String ret=  base.trim().replace('/',sepChar).replace('\\',sepChar);
		if(!ret.endsWith(""+sepChar))
			ret+=sepChar;
		return ret;
	}



	void generateClasses( ClassObject co, ISink p)
	{
		String fullName= co.getGeneratedName();
		String packName= getPackageName(fullName);

		p.println("/* Class for \"" + co.getGeneratedName()+ "\",  Schema source: \""+co.getName() + "\" .*/");
		if (packName != null && packName.length() > 0)
			p.println("package "+ packName+ ";");
		p.println("");
		p.println("public class "+ getClassName(fullName));
		p.println("{");
		Field[] fa= co.getFields();

		for ( int  i = 0; i < fa.length; i++)
		{
			Field field= fa[i];
			String fieldName= field.getName();
			p.println("\tpublic "+javaTypeName(field.getObjectType()) +"\t\t"+fieldName+";");
		}
		p.println("");
		p.println("\tpublic "+getClassName(fullName)+"(){} //Default constructor required by de-serializer.");

		// Generate singly full parameter constructor.
		p.println("");
		if(fa.length>0)
		{
			p.print("\tpublic "+getClassName(fullName)+"(");
			String cma = "";
			for ( int  i = 0; i < fa.length; ++i )
			{
				Field field= fa[i];
				String fieldName= field.getName();
				p.print( cma + javaTypeName(field.getObjectType()) +" "+fieldName);
				cma=", ";
			}
			p.println(")");
			p.println("\t{");
			for ( int  i = 0; i < fa.length; ++i )
			{
				final String fieldName= fa[i].getName();
				p.println("\t\tthis." + fieldName+"= " + fieldName + ";");
			}
			p.println("\t}");
		}
		p.println("}");
	} // end  generateClasses()



	void generateSerializer( final ClassObject co, final boolean GEN_WSDL,  ISink p)
	{
		final String fullName= co.getGeneratedName();
		final String serializerName= fullName + SERIALIZER_SUFFIX;
		final String packName= getPackageName(serializerName);

		p.println("/* Serializer and De-Serializer for \"" + co.getGeneratedName()+ "\",  Schema source: \""+co.getName() + "\" .*/");

		if(GEN_WSDL)
		{
			p.println("");
			p.println("");
			p.println("/** PLEASE TAKE NOTE: !!!! ");
			p.println(" ** The following is only a prototype for the class serializer.  In order to create the serializer ");
			p.println(" ** this file will probably need to be changed to use your actual package and class names.  In   ");
			p.println(" ** addition if your class does not have public default constructor then the marshalled parameters ");
			p.println(" ** below will need to saved in a local variables and the target class will need to be created with ");
			p.println(" ** an appropriate constructor using the parameters that have been marshalled.                     ");
			p.println(" **  ");
			p.println(" **/");
		}

		if (packName != null && packName.length() > 0)
			p.println("package "+ packName+ ";");
		p.println("");
		p.println("public class "+ getClassName(serializerName)+" implements "+SOAP_2X_SERIALIZER +", " +SOAP_2X_DESERIALIZER);
		p.println("{");

		p.println("\tpublic void marshall(java.lang.String inScopeEncStyle, java.lang.Class javaType, java.lang.Object src, java.lang.Object context, java.io.Writer sink, "+SOAP_2X_NSSTACK+" nsStack, "+SOAP_2X_XMLJAVAMAPPINGREGISTRY+" xjmr, "+SOAP_2X_SOAPCONTEXT+" ctx) throws java.lang.IllegalArgumentException, java.io.IOException"  );
		p.println("\t{");
		p.println("\t\tnsStack.pushScope();");
		p.println("\t\t"+SOAP_2X_SOAPENCUTILS + ".generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);");
		p.println("\t\tsink.write("+SOAP_2X_STRINGUTILS+".lineSeparator);");
		Field[] fa= co.getFields();
		for ( int  i = 0; i < fa.length; ++i )
		{
			Field field= fa[i];

			String fieldName= field.getName();
			BaseObject fieldType = field.getObjectType();
			p.print("\t\txjmr.marshall(inScopeEncStyle, "+SOAP_2X_PARAMETER+".class, new "+SOAP_2X_PARAMETER+"(\""+fieldName +  "\", "+ javaTypeNameClass(fieldType) +".class, ");

			if (!isJavaPrimitive(fieldType))
				p.print("(("+ fullName +  ")src)."+fieldName);
			else
				p.print("new "+ javaTypeNameClass(fieldType)+"( (("+fullName+")src)."+fieldName+")");

			p.print(", null), null, sink, nsStack, ctx);");
			p.println("\t\tsink.write("+SOAP_2X_STRINGUTILS+".lineSeparator);");
		}
		p.println("\t\tsink.write(\"</\" + context + \'>\');");
		p.println("\t\tnsStack.popScope();");
		p.println("\t}");
		//
		// write deserialize for the conversion to java
		p.println("");
		p.println("\tpublic "+SOAP_2X_BEAN+" unmarshall(java.lang.String inScopeEncStyle, "+SOAP_2X_QNAME
				+" elementType, "+SOAP_2X_DOM_NODE+" src, "+SOAP_2X_XMLJAVAMAPPINGREGISTRY+" xjmr,  "
				+ SOAP_2X_SOAPCONTEXT +" ctx) throws java.lang.IllegalArgumentException");
		p.println("\t{");
		p.println("\t\t"+fullName+" target;");
		p.println("\t\ttry { target = (" + fullName +")"+ fullName +".class.newInstance();} catch(java.lang.Exception e) { throw new java.lang.IllegalArgumentException(\"Problem instantiating bean: \" + e.getMessage());}");
		p.println("\t\tfor("+SOAP_2X_DOM_ELEMENT+" tempEl= "+SOAP_2X_DOMUTILS+".getFirstChildElement((org.w3c.dom.Element)src);tempEl != null; tempEl = "+SOAP_2X_DOMUTILS+".getNextSiblingElement(tempEl))");
		p.println("\t\t{");
		p.println("\t\t\t"+SOAP_2X_BEAN+" paramBean = xjmr.unmarshall(inScopeEncStyle, "+SOAP_2X_RPCCONSTANTS+".Q_ELEM_PARAMETER, tempEl, ctx);");
		p.println("\t\t\torg.apache.soap.rpc.Parameter param = (org.apache.soap.rpc.Parameter)paramBean.value;");
		p.println("\t\t\tjava.lang.String tagName = tempEl.getTagName();");
		String eString= "";
		for ( int  i = 0; i < fa.length; ++i )
		{
			Field field= fa[i];
			String fieldName= field.getName();
			BaseObject fieldType = field.getObjectType();
			p.print("\t\t\t"+eString+"if (tagName.equals(\""+ fieldName+"\")) target." + fieldName + "= " );
			if(isJavaPrimitive(fieldType))
				p.println("(("+ javaTypeNameClass(fieldType)+")param.getValue())."+javaTypeName(fieldType)+"Value();");
			else
				p.println(" ("+javaTypeName(fieldType)+")param.getValue();");
			eString="else ";
		}

		p.println("\t\t}");
		p.println("\t\treturn new "+SOAP_2X_BEAN+"("+fullName+".class, target);");
		p.println("\t}");
		//
		p.println("}");
	} // end generateSerializer()



	void generateService( InterfaceObject iobj, ISink p)
	{
		final boolean STUB= false;
		final String packName= getPackageName(iobj.getGeneratedName());
		final String fullName= iobj.getGeneratedName()+ SERVICE_INTERFACE_SUFFIX;
		final com.ibm.wstk.tools.gen.seom.Method methods[] = iobj.getMethods();

		if (packName != null && packName.length() > 0)
		p.println("package "+ packName+ ";");
		p.println("/* SOAP Service object  \"" + iobj.getGeneratedName()+ "\" from WSDL \""+iobj.getName() + "\"  */");
		p.println("");
		// IMPLEMENTATION
		p.println("/*\tIMPORTANT: Do NOT edit this file it may be regenerated!");
		p.println( " *\tTo implement your actual service:");
		p.println( " *\t  -Copy this file to the file named: \"" + getClassName(iobj.getGeneratedName())+ SERVICE_SUFFIX+".java\" " );
		p.println( " *\t  -In that file change the line \"public interface "+ getClassName(fullName)+ "\" line to: \"public class " +  getClassName(iobj.getGeneratedName())+ SERVICE_SUFFIX+" implements "+fullName );
		p.println( " *\t  -Provide an implementaton for each method.");
		p.println( " */");

		p.println("");
		p.println("");
		p.println("public interface "+ getClassName(fullName));
		p.println("{");

		for ( int methodNum = methods.length-1; methodNum >=0; --methodNum )
		{
			// IMPORTANT: Iterate is case name-space is interleaved,
			//            Ok for single name-space.
			com.ibm.wstk.tools.gen.seom.Method method= methods[methodNum];
			String mName = method.getName();
			BaseObject rType = method.getReturnType();
			p.print("\tpublic "+  javaTypeName(rType)+ " "+ mName + " (");

			// get parameters from the method object.
			Parameter parms[] = method.getParameters();
			String cma= "";
			for ( int  pIndex = 0; pIndex < parms.length; ++pIndex )
			{
				Parameter parm = parms[pIndex];
				p.print(cma + javaTypeName( parm.getObjectType() ) + " "+ parm.getName());
				cma= ", ";
			}

			if(STUB)
			{
				p.println(")");
				p.println("\t{");

				final int retType= rType.getType();

				if(retType == BaseObject.TYPE.VOID )
					;
				else if( rType.isClass() || rType.isArray() ||  !isJavaPrimitive(rType ))
					p.println("\t\treturn null;");
				else if( retType == BaseObject.TYPE.BOOLEAN)
					p.println("\t\treturn false;");
				else
					p.println("\t\treturn 0;");
				p.println("\t}");
			}
			else
				p.println(");");
		} // for
		p.println("}");
	} // end generateService()










	///////////////////////////////////////////////////////////////////
	//
	// ClientStubBuilder
	//
	///////////////////////////////////////////////////////////////////
	void generateProxy( InterfaceObject iobj, ISink p)
	{
		final String packName= getPackageName(iobj.getGeneratedName());
		final String caLL= "org.apache.soap.rpc.Call";
		final com.ibm.wstk.tools.gen.seom.Method methods[] = iobj.getMethods();

		if (packName != null && packName.length() > 0)
		p.println("package "+ packName+ ";");

		final String className= getClassName(iobj.getGeneratedName());
		p.println("/** Proxy object  \"" + iobj.getGeneratedName()+ "\"  */");
		p.println("");
		// IMPLEMENTATION
		p.println("public class "+ className);
		p.println("{");
		p.println("\tpublic static java.net.URL[] _KnownServiceLocations= null;");
		p.println("\tprivate "+ caLL + " "+localVarCALL+"=new "+caLL+"();");
		p.println("\tprivate java.net.URL "+localVarURL+"= null;");
		p.println("\tprivate java.lang.String SOAPActionURI = \"\";");
		p.println("\tprivate "+SOAP_2X_SOAPMAPPINGREGISTRY+" smr = "+localVarCALL+".getSOAPMappingRegistry();");

		// This outputs the code that sets up the known side channel knowledge for
		// each service.
		p.println("\tstatic");
		p.println("\t{");
		String[] knownLocations= (String[])iobj.getProperty( "SOAP_HTTP_LOCATIONS_PROPERTY" );
		if(knownLocations.length> 0)
		{
			ArrayList vhl= new ArrayList();
			for (int khl=knownLocations.length-1; khl>=0; --khl)
			{
				try
				{
					URL klx= new URL(knownLocations[khl]);
					vhl.add(knownLocations[khl]);
				}
				catch(MalformedURLException ex){}// only add valid URL's
			}

			if(vhl.isEmpty())
				p.println("\t\t_KnownServiceLocations= new java.net.URL[0];");
			else
			{
				p.println("\t\ttry{");
				p.println("\t\t_KnownServiceLocations= new java.net.URL[]{");
				Iterator khlit= vhl.iterator();
				while(khlit.hasNext())
				{
					p.println("\t\t\tnew java.net.URL(\""+khlit.next()+"\")"+(khlit.hasNext()?", ":""));
				}
				p.println("\t\t};");
				p.println("\t\t}catch(java.net.MalformedURLException e ){"+
						   "_KnownServiceLocations= new java.net.URL[0];};");
			}
		}
		else
		{
			p.println("\t\t_KnownServiceLocations= new java.net.URL[0];");
		}
		p.println("\t}");

		p.println("\tpublic "+className+"(java.net.URL endPointURL)");
		p.println("\t{");
		p.print  ("\t\t"+localVarCALL+".setTargetObjectURI(\"");
		String ns= methods[0].getSOAPInNamespaceURI();
		p.print ( null == ns ? "" : ns);
		p.println("\");");
		p.println("\t\t"+localVarCALL+".setEncodingStyleURI(\"http://schemas.xmlsoap.org/soap/encoding/\");");
		p.println("\t\tthis."+ localVarURL +  " = endPointURL;");
		p.print  ("\t\tthis.SOAPActionURI = \"");
		ns= methods[0].getSOAPActionURI();
		if( null != ns )
			p.print ( ns );

		p.println("\";");
		p.println("\t}");

		for ( int methodNum = methods.length-1; methodNum >=0; --methodNum )
		{
			// IMPORTANT: Iterate in case name-space is interleaved,
			//            Ok for single name-space.
			com.ibm.wstk.tools.gen.seom.Method method= methods[methodNum];
			String mName = method.getName();
			BaseObject rType = method.getReturnType();
			p.print("\tpublic synchronized "+  javaTypeName(rType)+ " "+ mName + " (");

			// get parameters from the method object.
			Parameter parms[] = method.getParameters();
			String cma= "";
			for ( int  pIndex = 0; pIndex < parms.length; ++pIndex )
			{
				Parameter parm = parms[pIndex];
				p.print( cma + javaTypeName( parm.getObjectType() ) + " "+ parm.getName());
				cma= ", ";
			}

			p.println(")  throws  " +SOAP_2X_SOAPEXCEPTION);
			p.println("\t{");
			p.println("\t\tif("+localVarURL+" == null) throw new  "+SOAP_2X_SOAPEXCEPTION+"("+SOAP_2X_SOAPCONSTANTS+".FAULT_CODE_CLIENT, \"A URL must be specified"+" \\\""+className+"\\\".\" );");
			p.println("\t\tthis."+localVarCALL+".setMethodName(\"" + mName + "\");"  );
			// create parameter vector.
			p.println("\t\tjava.util.Vector "+localVarPARMS+"  = new java.util.Vector("+ parms.length + ");");
			for ( int  pIndex = 0; pIndex < parms.length; ++pIndex )
			{
				Parameter parm = parms[pIndex];
				BaseObject pObj= parm.getObjectType();
				p.print("\t\t"+localVarPARMS+".addElement( new "
						+ SOAP_2X_PARAMETER +"(\""+ parm.getName()+"\", "
						+ javaTypeNameClass(pObj) + ".class, ");

				if(!isJavaPrimitive(pObj))
					p.print(parm.getName());
				else
					p.print("new "+javaTypeNameClass( parm.getObjectType())+"("+parm.getName()+")");
				p.println(", null));");
			}
			p.println("\t\tthis."+localVarCALL+".setParams("+localVarPARMS+");");
			p.println("\t\t"+SOAP_2X_RPCRESPONSE+" " + localVarRESP +" = this."+localVarCALL+".invoke("+localVarURL+", SOAPActionURI);");
			p.println("\t\tif("+localVarRESP+ ".generatedFault())");
			p.println("\t\t{");
			p.println("\t\t\t"+SOAP_2X_SOAPFAULT +" "+localVarFAULT+" = "+localVarRESP+ ".getFault();");
			p.println("\t\t\tthrow new  "+SOAP_2X_SOAPEXCEPTION+ "("+localVarFAULT+".getFaultCode(), "+localVarFAULT+".getFaultString());");
			p.println("\t\t}");



			// for arrays the element type decides the cast
			int rTypeT= rType.getType();
			if(rTypeT != BaseObject.TYPE.VOID)
			{
				boolean isArray= false;
				BaseObject rObj= rType;
				if(rTypeT == BaseObject.TYPE.ARRAY)
				{
					rObj= ((ArrayObject)rType).getObjectType();
					rTypeT= rObj.getType();
					isArray= true;
				}
				// these type codes are returned with a plain cast
				if( rTypeT == BaseObject.TYPE.CLASS || rTypeT == BaseObject.TYPE.STRING || BaseObject.TYPE.DECIMAL == rTypeT || BaseObject.TYPE.HEXBINARY==rTypeT || BaseObject.TYPE.BASE64BINARY == rTypeT || BaseObject.TYPE.DATETIME == rTypeT )
					p.println("\t\treturn (" + javaTypeNameClass( rType )+")"+localVarRESP+".getReturnValue().getValue(); ");
				else
				{
					if(isArray)
						p.println("\t\treturn (" + javaTypeName(rType)+")"+ localVarRESP+ ".getReturnValue().getValue();");
					else
						p.println("\t\treturn (("+javaTypeNameClass(rType)+")"+localVarRESP+".getReturnValue().getValue())."+javaTypeName(rType)+"Value(); ");
				}
			}
			p.println("\t}");
			p.println("");
		} // for method

		// Paste serializer registration code into an instance initializer
		Collection svl = iobj.getAllReferencedTypes();

		p.println("");
		boolean haveBegun= false;
		int serializerId= 0;
		Iterator isv= svl.iterator();
		while(isv.hasNext())
		{
			BaseObject baseo= (BaseObject)isv.next();
			if(baseo.isClass())
			{
				if(false == haveBegun)
				{
					haveBegun=true;
					p.println("\t{");
				}
				ClassObject co= (ClassObject)baseo;
				String coName= co.getGeneratedName()+SERIALIZER_SUFFIX;
				String thisSerializer= "ser_"+serializerId;
				final String namespace = DOMUtils.getNameSpace(co.getName());
				final String localpart = DOMUtils.getLocalPart(co.getName());

				p.println("\t\t"+coName+" "+thisSerializer+" = new "+coName+"();");
				p.println("\t\t  smr.mapTypes(\"http://schemas.xmlsoap.org/soap/encoding/\", new "+SOAP_2X_QNAME+"(\""+namespace+  "\", \""+localpart+  "\"), "+co.getGeneratedName()+".class, "+thisSerializer+", "+thisSerializer+");");
				++serializerId;
			}
		}
		if(haveBegun)
		p.println("\t}");

		//
		p.println("}"); // end class
	}









	void generateDeploymentDescriptor( InterfaceObject iobj, ISink p)
	{
		final Collection svl = iobj.getAllReferencedTypes();
		final com.ibm.wstk.tools.gen.seom.Method methods[] = iobj.getMethods();

		String methodNamespace= null;

		// Get a method to retrieve namespace
		for ( int methodNum = methods.length-1; methodNum >=0 && methodNamespace==null; --methodNum )
			methodNamespace= methods[methodNum].getSOAPInNamespaceURI();
		if(methodNamespace == null) methodNamespace= "";


		p.println("<isd:service xmlns:isd=\"http://xml.apache.org/xml-soap/deployment\" id=\""+methodNamespace+"\" checkMustUnderstands=\"false\">");
		p.print  ("\t<isd:provider type=\"java\" scope=\"Application\" methods=\"");
		String mSpace= "";
		for ( int methodNum = methods.length-1; methodNum >=0; --methodNum )
		{
			p.print( mSpace + methods[methodNum].getName());
			mSpace= " ";
		}
		p.println("\">");
		p.println("\t\t<isd:java class=\""+iobj.getGeneratedName()+ SERVICE_SUFFIX+ "\" static=\"false\"/>");
		p.println("\t</isd:provider>");
		p.println("\t<isd:mappings>");
		Iterator isv= svl.iterator();
		while(isv.hasNext())
		{
			BaseObject baseo= (BaseObject)isv.next();
			if( baseo.isClass())
			{
				ClassObject co= (ClassObject)baseo;
				String n= baseo.getName();
				final String namespace = DOMUtils.getNameSpace(n);
				final String localpart = DOMUtils.getLocalPart(n);
				p.println("\t\t<isd:map encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:x=\"" + namespace + "\" qname=\"x:" + localpart + "\" javaType=\""+co.getGeneratedName()+"\" xml2JavaClassName=\""+co.getGeneratedName()+SERIALIZER_SUFFIX+"\" java2XMLClassName=\""+co.getGeneratedName()+SERIALIZER_SUFFIX+"\"/>");
			}
		}
		p.println("\t</isd:mappings>");
		p.println("</isd:service>");
	} // end  generateDeploymentDescriptor()














	 //***********************************************************
	//
	//  Internal Stuff
	//
	 //***********************************************************
	/** True for the schema type codes that map onto Java primitive values. */
	public static boolean isJavaPrimitive( BaseObject obj)
	{
		boolean ret= false;
		switch( obj.getType() )
		{
			case BaseObject.TYPE.BOOLEAN:
			case BaseObject.TYPE.SHORT:
			case BaseObject.TYPE.INT:
			case BaseObject.TYPE.LONG:
			case BaseObject.TYPE.FLOAT:
			case BaseObject.TYPE.DOUBLE:
			case BaseObject.TYPE.BYTE:
			case BaseObject.TYPE.UNSIGNED_SHORT:
				ret= true;
		}
		return ret;
	}














	protected static String javaTypeName( String t )
	{
		String ret= (String)javaPrimitiveMap.get(t);
		if(ret== null) throw new RuntimeException(" Couldn't convert this name: \""+t+"\".");
		return ret;
	}





	protected static String javaTypeName( BaseObject base)
	{
		String ret =null;
		String arrayPart = "";
		if( base.isArray() )
		{
			arrayPart = "[]";
			base= ((ArrayObject)base).getObjectType();
		}
		if(base.isClass() )
			ret= ((ClassObject)base).getGeneratedName();
		else
			ret= javaTypeName(base.getName());
		return  ret + arrayPart;
	}







	protected static String javaTypeNameClass( String t )
	{
		String ret= (String)javaPrimitiveTypeClassMap.get(t);
		if(ret== null) throw new RuntimeException(" Couldn't convert this name: \""+t+"\".");
		return ret;
	}






	protected static String javaTypeNameClass( BaseObject base)
	{
		String ret =null;
		String arrayPart = "";
		BaseObject elBase= base;
		boolean isArray= base.isArray();
		if( isArray )
		{
			arrayPart = "[]";
			elBase= ((ArrayObject)base).getObjectType();
		}

		if(elBase.isClass() )
			ret= ((ClassObject)elBase).getGeneratedName();
		else
			if(isJavaPrimitive(elBase))
				ret = isArray? javaTypeName( elBase.getName() ): javaTypeNameClass(elBase.getName());
			else
				ret= javaTypeNameClass(elBase.getName());
		return  ret + arrayPart;
	}




	protected static String  getClassName( String fullName )
	{
		String name= fullName;
		int lastdot= fullName.lastIndexOf('.');
		if( -1 != lastdot )
			name= fullName.substring(lastdot+1 );
		return name;
	}

	protected static String getPackageName( String fullName )
	{
		String packagename= null;
		int lastdot= fullName.lastIndexOf('.');
		if( -1 != lastdot  )
			packagename= fullName.substring(0, lastdot );
		return packagename;
	}




	//
	// setOutputName
	//
	void setOutputName(
		InterfaceObject iobj )
	{
		final String inName= iobj.getName();
		final String outName = remapName( inName );
		iobj.setGeneratedName( outName );
	}

	void setOutputName(
		ClassObject cobj )
	{
		final String inName= cobj.getName();
		final String outName = remapName( inName );
		cobj.setGeneratedName( outName );
	}


	/* Maps a qualified schema name (namespace URL plus local part)
	   onto a Java class name: the reversed host becomes the package
	   prefix, followed by the path and the local part.
	*/
	protected String remapName(String name)
	{
		URL url;
		String origName= name;
		final String namespaceURL = DOMUtils.getNameSpace(name);
		final String localpart = DOMUtils.getLocalPart(name);
		try
		{
			url = new URL(namespaceURL);
			String host = url.getHost();
			String file = url.getFile();
			String ref = url.getRef();
			if(file == null) file = "";
			if(ref != null) file += ref;
			file= file.trim();
			if(file.startsWith("\\") || file.startsWith("/"))
			file = file.substring(1);
			if(file.endsWith("\\") || file.endsWith("/"))
			file = file.substring(0,file.length()-1);
			file = file.replace('/','.');

			if(null!= host)
			host=host.trim();

			host= revtokens(host);
			if( null != host )
			{
				host=host.trim();
				if(host.length()!=0 && file!=null && file.length()!=0)
					file = "."+file;
				name = host;
				if(file!=null && file.length()!=0)
					name +=file;
			}
			else
				name=file;

			if(null != localpart && localpart.length()!=0)
			name +="."+localpart;

		}
		catch (MalformedURLException e)
		{
			name= origName;
		}
		return JavaTize(name.replace('\\','.').replace('/','.'));
	}


	// Reverses the dot separated tokens of a host name so that it
	// can be used as a java package prefix.
	static String revtokens(String s)
	{
		String resultString = null;
		if(s!=null)
		{
			StringTokenizer st = new StringTokenizer(s,".");
			resultString= "";
			String pdot="";
			while(st.hasMoreTokens())
			{
				String tok= st.nextToken();
				if(null!=tok)
					tok=tok.trim();

				if( tok != null && tok.length()!=0 )
				{
					resultString=tok+ pdot+resultString;
					pdot=".";
				}
			}// while
		}//if
		return resultString;
	}

	// Replaces characters that are not valid in a java name.
	static String JavaTize(String name)
	{
		String origName=name;
		int len = name.length();
		char[] array = new char[len+1];
		name.getChars(0,len,array,1);
		if (!Character.isJavaIdentifierStart(array[1]))
			array[0] = 'A';
		else
			array[0] = ' ';

		for ( int  i = 1; i <= len; ++i)
		{
			if (array[i]!='.' && !Character.isJavaIdentifierPart(array[i]))
				array[i] = '_';
			if(array[i-1]=='.' && array[i]=='.')
				array[i] = '_';
		}

		String result;
		if (array[0] == 'A')
			result = new String(array);
		else
			result = new String(array,1,len);

		return result;
	} // end JavaTize













	 //***********************************************************
	//
	//  File output building
	//
	 //***********************************************************
	//===========================================================
	// Sink
	// class for organizing output of compiler
	//===========================================================
	public static class Sink implements ISink
	{
	PrintWriter out = null;
	File dest = null;
	public Sink(String baseDir )
	{
		openfile( baseDir );
	}

	public Sink(String baseDir, String fileName )
	{
		openfile( fullName(baseDir, fileName) );
	}


	String getFileName()
	{
		return dest.getAbsolutePath();
	}

	protected void openfile( String fullName)
	{
		dest = new File(fullName);
		File directory = dest.getParentFile();
		if (!directory.exists())
			directory.mkdirs();
		try
		{
			out = new PrintWriter(new BufferedWriter(new FileWriter(dest)));
		}
		catch (IOException e)
		{
			System.err.println(e);
		}
	}

	public void print(String t)
	{
		out.print(t);
	}

	public void println(String t)
	{
		out.println(t);
	}

	static String fullName( final String baseDir, final String fileName)
	{
		final char sepChar  = File.separatorChar;
		return  fixBaseDirName( baseDir ) + fileName.replace('.',sepChar)+".java";
	}

	public void close()
	{
		if(null != out )
			out.close();
		out= null;
	}

	public void finalize()
	{
		close();
	}

} // end static class Sink





		}// end CodeGenerator
