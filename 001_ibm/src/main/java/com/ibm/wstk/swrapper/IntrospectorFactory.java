/*
 * Maps a type code to a new Introspector that has not yet been introspected; any other code,
 * COM_INTERFACE_TYPE included, yields null.
 */
package com.ibm.wstk.swrapper;

import java.util.jar.JarFile;

public class IntrospectorFactory {

	public static final int SINGLE_CLASS_TYPE = 0;
	public static final int EJB_JAR_TYPE = 1;
	public static final int COM_INTERFACE_TYPE = 2;
	
	public static Introspector createIntrospector(int type, String name){
		
		Introspector introspector = null;
		
		switch (type){
			case SINGLE_CLASS_TYPE:
				introspector = new ClassIntrospector(name);
				break;
			case EJB_JAR_TYPE:
				introspector = new EJBJarIntrospector(name);
				break;
			default:
				return null;
		}
		return introspector;	
	}
	/**
	 * jFile must be a Class for SINGLE_CLASS_TYPE and a JarFile for EJB_JAR_TYPE; a mismatched
	 * object makes the cast throw ClassCastException.
	 */
	public static Introspector createIntrospector(int type, String name, Object jFile){
		
		Introspector introspector = null;
		
		switch (type){
			case SINGLE_CLASS_TYPE:
				introspector = new ClassIntrospector((Class)jFile, name);
				break;
			case EJB_JAR_TYPE:
				introspector = new EJBJarIntrospector((JarFile)jFile, name);
				break;
			default:
				return null;
		}
		return introspector;	
	}
}
