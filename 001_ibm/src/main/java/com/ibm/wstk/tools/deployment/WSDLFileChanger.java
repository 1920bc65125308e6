package com.ibm.wstk.tools.deployment;

import com.ibm.wstk.xml.XMLFileReader;

import java.io.File;
import java.io.FilenameFilter;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.objects.XString;

/* **************************************************************
 Convenient class to quickly modify the port number and hostname
 of the WSDL files located in the demos directory

   ************************************************************** */
public class WSDLFileChanger {
    private String port = null;
    private String hostName = null;

    public WSDLFileChanger(String port, String hostName)
    {
        this.port = port;
        this.hostName = hostName;
    }

    /**
     * Rewrites every matching .wsdl file under WSTK_HOME/demos, subdirectories included. Always
     * returns true, because failures on single files are only logged.
     */
    public boolean buildDocument()
    {
        File dir = new File(FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "demos");

        return curse(dir.listFiles(new WSDLFilter()));
    }

    public boolean buildDocument(File file)
    {
        // obtain and load wsdl file
        String fileName = file.toString();

        try
        {
            // Output replaces the input file and no backup is made.
            String outFileName = fileName;
            Source xslSource = null;
            Result outputFile = null;

            // Read the wsdl port stylesheet
            Transformer trans = TransformerFactory.newInstance().newTransformer(
                new StreamSource(
                    FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "lib"
                    + FileGenerator.FILE_SEPARATOR + "wsdlport.xsl"));

            trans.setParameter("hostname", new XString (hostName));
            trans.setParameter("port", new XString (port));

            // Parsed into memory before the StreamResult on the same path is written, so the
            // in-place rewrite reads the complete original.
            Source wsdlXmlSource = new DOMSource(new XMLFileReader().read(fileName));

            outputFile = new StreamResult(outFileName);

            // write the text into the file
            trans.transform(wsdlXmlSource, outputFile);

            // True only when the transform finished without an exception.
            return true;

        } catch (Exception e)
        {
            System.out.println("An Error occurred while modifying the WSDL file '" +
                               fileName + "' with the port/hostname changes.");

            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }
    }

    // inner class for the filename filter used for the filtering
    // of the file search for WSDL files
    private class WSDLFilter implements FilenameFilter
    {
        /**
         * Directories are accepted so that curse can descend into them.
         */
        public boolean accept(File dir, String name)
        {
            File file = new File(dir, name);

            if (file.isDirectory()){
                return true;
            }

            // UDDIRegistry.wsdl is always skipped, at any depth, and its port and hostname are
            // never changed.
            if (file.getName().equals("UDDIRegistry.wsdl")){
                return false;
            }

            // The match is case-sensitive, so "Demo.WSDL" is not changed.
            return name.endsWith(".wsdl");
       }
    }

    //recursive file searcher
    public boolean curse(File[] files)
    {
        // listFiles returns null for a missing or unreadable directory
        if (files == null){
            return true;
        }

        for (int i=0; i < files.length; i++){
            if (files[i].isDirectory()){
                // Each level applies the same filter, so the exclusions hold in every
                // subdirectory.
                curse(files[i].listFiles(new WSDLFilter()));
            } else{
                buildDocument(files[i]);
            }
        }

        return true;
    }
}
