package com.ibm.wstk.tools.deployment;

import com.ibm.wstk.xml.XMLFileReader;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.objects.XString;
import org.w3c.dom.Document;

/**
 * Generates a file appropriate for the IBM WebSphere. It configures WSTK
 * properly, and also sets up the "default" servlet engine specifically
 * for the current installation of WASE. For instance, hostname and port
 * are used as well as proper WSTK_HOME.
 *
 */

public class EmbeddedWebSphereFileGenerator extends FileGenerator
{
    public EmbeddedWebSphereFileGenerator (String filePath)
    {
       this.filePath = filePath;
    }

    
    public boolean isComplete()
    {
        return completed;
    }


    /**
     * Works in two steps. First it rewrites the servlet engine file in place with default.xsl,
     * then it turns lib/config.xml into out.wstk with webapp.xsl. completed becomes true only if
     * both steps finish.
     */
    public boolean buildDocument()
    {
       completed = (false);

        try
        {
            String servletEngineFile =
                this.filePath + FILE_SEPARATOR + "Websphere" +
                FILE_SEPARATOR + "AppServer" +FILE_SEPARATOR + "properties" +
                FILE_SEPARATOR + "default.servlet_engine";

            // The backup is taken before the servlet engine file is overwritten in place below.
            createBackup (servletEngineFile);


            TransformerFactory factory =
                TransformerFactory.newInstance();

                String fileloc =
                WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR +
                "default.xsl";

             Transformer transformer =
                factory.newTransformer(new StreamSource(fileloc));
            transformer.setParameter("WSTK_HOME", new XString(FileGenerator.WSTK_HOME));
            transformer.setParameter("port", new XString(getPort()));
            transformer.setParameter("hostname", new XString(getHostName()));


            // The file is read fully into a DOM before the transform writes its result to the same
            // path.
            Document docToWrite = (new XMLFileReader()).read(servletEngineFile);
            // Execute the transform with the appropriate stuff.
            transformer.transform(
                                    new DOMSource(docToWrite),
                                    new StreamResult(servletEngineFile));

            // Apply webapp.xsl to config.xml, writing the result to out.wstk.
              String file = WSTK_HOME + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "webapp.xsl";

             transformer =
                factory.newTransformer(new StreamSource(file));
            transformer.setParameter("WSTK_HOME", new org.apache.xpath.objects.XString(FileGenerator.WSTK_HOME));
            transformer.setParameter("DB2_HOME", new org.apache.xpath.objects.XString(FileGenerator.DB2_HOME));
            // Execute the transform with the appropriate stuff.
            transformer.transform(
                                    new StreamSource(WSTK_HOME + FileGenerator.FILE_SEPARATOR + "lib" + FileGenerator.FILE_SEPARATOR + ConfigGenerator.CONFIG_FILENAME),
                                    new StreamResult(
                                        WSTK_HOME + FileGenerator.FILE_SEPARATOR + "out.wstk"));

        }
        catch (Exception e)
        {
            System.out.println("Error caught upon outputting file in EmbeddedWebSphereFileGenerator");
            System.out.println("The exception is " + e.toString());
            e.printStackTrace();
            // Returns with completed still false, so isComplete reports the failure.
            return false;
        }

        completed = (true);
        return completed;
    }
}
