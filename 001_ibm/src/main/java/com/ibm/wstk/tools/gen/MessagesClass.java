/*
 * Supplies the built-in messages as a ListResourceBundle. StubCmdLineEnv loads this bundle when no
 * external WSDL message bundle can be found, and getContents hands the static key/value table to
 * the ListResourceBundle lookup.
 */
package com.ibm.wstk.tools.gen;

import java.util.ListResourceBundle;

public class MessagesClass extends ListResourceBundle {
	public Object[][] getContents(){
		return contents;		
	}

	/**
	 * Patterns are run through MessageFormat, so {0}, {1} and {2} are argument slots, and the
	 * doubled quote in MsgLastMessage prints one apostrophe. msgException takes the class name,
	 * the message and the stack trace, in that order.
	 */
	static final Object[][] contents = {
		{"msgUsage", "main [-package packagename] [-out outdir] [-provider] [-nojavac] -javac ( opts )   wsdl\n" +
						"\twhere:\n" +
						"\t packagename -  used to overide the package for generated java.\n" +
						"\toutdir      -  used to select the output dir.\n" +
						"\t-provider    -  Gernerate stub for service provider.\n" +
						"\t-nojavac    -  Do not compile generated Java code.\n" +
						"\t-javac      -  javac opts delimited  ie -javac (-g)\n" +
						"\t wsdl        -  the filename or url of the wsdl file.\n" },

		{"msgProxyUsage", "proxygen  [-outputdir outdir]  wsdl\n" +
						"\twhere:\n" +
						"\n" +
						"\toutdir      -  used to select the output dir.\n" +
						"\t wsdl        -  the filename or url of the wsdl file.\n" },
		{"msgServiceUsage", "servicegen  [-outputdir outdir]  wsdl\n" +
						"\twhere:\n" +
						"\n" +
						"\toutdir      -  used to select the output dir.\n" +
						"\t wsdl        -  the filename or url of the wsdl file.\n" },
		{"msgException", "An exception {0} has occured. {1}. \nStacktrace:\n{2}\n" },
		{"MsgLastMessage", "That''s all folks! {0}\n"},
	};
	

}
