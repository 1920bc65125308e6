/*
 * Shared contract for introspectors: introspect runs the analysis, after which the accessors read
 * its results or returnError explains a failure.
 */
package com.ibm.wstk.swrapper;

import java.util.Vector;

public interface Introspector {

	public Vector getPublicMethods();
	public Vector getFields();
	public String getSimpleClassName();
	public boolean introspect();
	public boolean introspect(boolean noCompile, boolean errorHandle);
	public String returnError();
	public String getClassName();
	public String getClassPath();
}
