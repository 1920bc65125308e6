package com.ibm.wstk.tools.gen;

/**
 * This interface abstracts the target of an IEnvironment's trace
 * stream.  This way, a variety of different trace outputs can be
 * used, such as a file, a string, output stream, writer, etc.
 * 
 *  
 */
public interface ISink {

    /**
     * Prints a string without an end of line (EOL) character 
     * 
     */
    public void print(String s);

    /**
     * Prints a string with an end of line (EOL) character 
     * 
     */
    public void println(String s);

}
