package com.ibm.wstk.tools.deployment;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;

/* **************************************************************
 This class is the generic superclass for the XML file generation.

 Since there is varying amounts of configuration files that need to
 be generated for each type of container, this class is used to
 generalize the formation of these configuration files so that
 methods can be abstracted into this class.

 This class will be the common used for updating XML files between
 different containers and the parsing between XML files will be
 accomplished using the XSL technology, which will be invoked in
 the methods available to the Child classes here which will
 represent the different configurations of L1.

                                                                    ************************************************************** */
public abstract class FileGenerator
{
    protected String filePath = null;
    protected boolean completed = false;
    protected String adminHostName = null;

    public static String FILE_SEPARATOR = System.getProperty("file.separator");
    public static String LINE_SEPARATOR = System.getProperty("line.separator");
    public static String PATH_SEPARATOR = System.getProperty("path.separator");

    protected String hostName = null;
    protected String port = null;

    protected boolean overWriteFiles = false;
    protected boolean writeWebFiles = false;

    public static String WSTK_HOME = null;
    public static String DB2_HOME = null;
    public static String fileURL = null;

    public FileGenerator()
    {
    }

    // initialize the environment variables to the appropriate values
    // (constants)
    static
    {
        // first, the file URL is set based on the platform we are on
        // most platforms use a file URL of 'file://'
        // however the windows platform uses 'file:///'

        if (System.getProperty("os.name").indexOf("Win") != -1)
        {
            fileURL = "file:///";
        }
        else
        {
            fileURL = "file://";
        }

        // This reads a Java system property, so it has to be passed as -DWSTK_HOME=...; an OS
        // environment variable alone is not seen here.
        WSTK_HOME = System.getProperty("WSTK_HOME");

        if (WSTK_HOME == null)
        {
            System.out.println("The environment variable \"WSTK_HOME\" " +
                               "must be set when invoking this application");

            // This runs in the static initializer. Any first use of FileGenerator, including
            // another class reading FileGenerator.WSTK_HOME, ends the JVM when the property is
            // missing.
            System.exit(1);
        }
    }

    public String getAdminHostName()
    {
        return adminHostName;
    }

    /**
     * Subclasses return true only when every file was written, and record the same result for
     * isComplete.
     */
    abstract public boolean buildDocument();

    abstract public boolean isComplete();


    /**
     * Container types 0 to 3 map to the generators below. Any other value returns null, so callers
     * must check the result.
     */
    static public FileGenerator getGenerator(int containerType, String path)
    {
        FileGenerator generator = null;

        switch (containerType)
        {
            case 0:
                generator = new TomcatFileGenerator(path);
                break;
            case 1:
                generator = new EmbeddedWebSphereFileGenerator(path);
                break;
            case 2:
                generator = new WebSphereFileGenerator(path);
                break;
            case 3:
                generator = new WebSphere40FileGenerator(path);
                break;
        }

        return generator;
    }

    /**
     * Copies the file to the same path plus ".wstk" and replaces any earlier backup. Does nothing
     * when the file does not exist yet.
     */
    protected void createBackup(String filePath) throws java.io.IOException
    {
        File sourceFile = new File(filePath);
        File backupFile = new File(filePath + ".wstk");

        if (sourceFile.exists())
        {
            Reader in = new FileReader(sourceFile);
            OutputStreamWriter out = new FileWriter(backupFile);
            int iChar;

            while ((iChar = in.read()) != -1)
            {
                out.write(iChar);
            }

            in.close();
            out.close();
        }
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setAdminHostName(String adminHostName)
    {
        this.adminHostName = adminHostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setOverWriteFiles(boolean overWriteFiles)
    {
        this.overWriteFiles = overWriteFiles;
    }

    public void setWriteWebFiles(boolean writeWebFiles)
    {
        this.writeWebFiles = writeWebFiles;
    }
}
