/*
 * Rewrites the Tomcat server.xml and conf/web.xml under the container directory by applying XSL
 * stylesheets from WSTK_HOME/lib, and can also render output from the toolkit configuration file.
 * Each target is backed up first, then parsed into memory, then transformed into the output file,
 * which is either the original file or a copy under WSTK_HOME depending on overWriteFiles.
 * buildDocument reports success through its return value and through isComplete.
 */
package com.ibm.wstk.tools.deployment;

import com.ibm.wstk.xml.XMLFileReader;

import java.io.FileReader;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xpath.objects.XString;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/* *****************************************************************
 * This is the implementation for outputting XML files for an
 * generic L1 Server running in Jakarta-Tomcat environments
 *
 *
 *
 * ***************************************************************** */
public class TomcatFileGenerator extends FileGenerator
{
    public TomcatFileGenerator(String filePath)
    {
        this.filePath = filePath;
    }

    /**
     * Any exception stops the sequence and returns false, leaving completed false; files written
     * by earlier steps stay written, so a new server.xml remains if the web.xml step fails.
     */
    public boolean buildDocument()
    {
        completed = false;

        try
        {
            String configFileName = null;
            String outFileName = null;

            // obtain and load config file
            configFileName = this.filePath + FILE_SEPARATOR + "conf" + FILE_SEPARATOR + "server.xml";

            // With filePath "/opt/tomcat" on a slash platform the input is
            // "/opt/tomcat/conf/server.xml"; the output is that same file when overWriteFiles is
            // set, otherwise WSTK_HOME followed by "/server.xml".
            if (overWriteFiles)
            {
                outFileName = configFileName;
            }
            else
            {
                outFileName = WSTK_HOME + FILE_SEPARATOR + "server.xml";
            }

            // The backup "<output>.wstk" is taken before the output is replaced, and it is skipped
            // when no output file exists yet.
            createBackup(outFileName);

            Source xslSource = null;
            Result outputFile = null;
            TransformerFactory transFactory = TransformerFactory.newInstance();

            // Read the server stylesheet
            xslSource = new StreamSource(WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "server.xsl");
            Transformer trans = transFactory.newTransformer(xslSource);

            trans.setParameter("WSTK_HOME", new XString (WSTK_HOME));
            trans.setParameter("port", new XString (getPort()));

            // The source is read fully into a DOM before the transform writes the output, which
            // lets the in-place case rewrite the very file it reads.
            Source serverXmlSource = new DOMSource(new XMLFileReader().read(configFileName));
            outputFile = new StreamResult(outFileName);

            // write the text into the file
            trans.transform(serverXmlSource, outputFile);

            configFileName = this.filePath + FILE_SEPARATOR + "conf" + FILE_SEPARATOR + "web.xml";

            if (overWriteFiles)
            {
                outFileName = configFileName;
            }
            else
            {
                outFileName = WSTK_HOME + FILE_SEPARATOR + "web.xml";
            }

            createBackup(outFileName);

            // Read the tomcat config stylesheet
            xslSource = new StreamSource(WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "confweb.xsl");
            trans = transFactory.newTransformer(xslSource);

            trans.setParameter("WSTK_HOME", new XString (WSTK_HOME));

            // Parse without loading the external DTD
            DOMParser parser = new DOMParser();
            // Turning off external DTD loading lets web.xml be parsed even when the DTD named by
            // its DOCTYPE cannot be fetched.
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            parser.parse( new InputSource(new FileReader(configFileName)));

            Document configXml = parser.getDocument();
            Source configXmlSource = new DOMSource(configXml);
            outputFile = new StreamResult(outFileName);

            // transform the file
            trans.transform(configXmlSource, outputFile);

            if (writeWebFiles)
            {
                // Now output the web.xml file using the WSTK_HOME/lib config file
                // - read the configuration file.
                xslSource = new StreamSource(WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "web.xsl");
                trans = transFactory.newTransformer(xslSource);
                trans.setParameter("WSTK_HOME", new XString (WSTK_HOME));

                // The configuration file is addressed as a URL by prefixing fileURL, and the
                // result always goes to WSTK_HOME/out.wstk, regardless of overWriteFiles and with
                // no backup.
                configXmlSource = new StreamSource(fileURL + WSTK_HOME + FILE_SEPARATOR + "lib" +
                                                   FILE_SEPARATOR + ConfigGenerator.CONFIG_FILENAME);

                outputFile = new StreamResult(WSTK_HOME + FILE_SEPARATOR + "out.wstk");

                // transform the file
                trans.transform(configXmlSource, outputFile);
            }
        }
        catch (Exception e)
        {
            System.out.println("Error caught upon outputting files for Jakarta-Tomcat.");
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();

            return false;
        }

        completed = true;

        return completed;
    }

    public boolean isComplete()
    {
        return completed;
    }
}
