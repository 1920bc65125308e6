/*
 * Sets one named property in WSTK_HOME/lib/wstkProperties.xml by transforming that file in place
 * with wstkProperties.xsl, passing the property name, its value and an optional version as
 * stylesheet parameters. The setProperty methods store their arguments and run update at once,
 * whereas the two-argument constructor only stores them; success shows through update's return
 * value or isComplete.
 */
package com.ibm.wstk.tools.deployment;

import com.ibm.wstk.xml.XMLFileReader;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.objects.XString;

/*
 * This is really a convenience class only.
 */
public class UpdateProperty
{
    protected String property = null;
    protected String value = null;
    /**
     * Kept across calls: setProperty without a version leaves the earlier one in place, and it is
     * passed to the stylesheet again.
     */
    protected String version = null;

    protected boolean completed = false;

    public UpdateProperty()
    {
    }

    public UpdateProperty(String property, String value)
    {
        this.property = property;
        this.value = value;
    }

    public void setProperty(String property, String value)
    {
        this.property = property;
        this.value = value;
        // The result of update is dropped here, so callers check isComplete afterwards.
        update();
    }

    public void setProperty(String property, String value, String version)
    {
        this.property = property;
        this.value = value;
        this.version = version;

        update();
    }

    public boolean update()
    {
        completed = false;

        try
        {
            // Reading FileGenerator.WSTK_HOME runs FileGenerator's static initializer, which exits
            // the JVM when the WSTK_HOME system property is unset.
            String configFileName = null;
            String outFileName = null;

            // obtain and load config file
            configFileName = FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "lib" +
                             FileGenerator.FILE_SEPARATOR + "wstkProperties.xml";

            // Input and output are the same file and no backup is made; the DOM is read in full
            // before the transform writes, so the old contents are the input.
            outFileName = configFileName;

            Source xslSource = null;
            Result outputFile = null;
            TransformerFactory transFactory = TransformerFactory.newInstance();

            // Read the properties stylesheet
            xslSource = new StreamSource(FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "lib" +
                                         FileGenerator.FILE_SEPARATOR + "wstkProperties.xsl");

            Transformer trans = transFactory.newTransformer(xslSource);

            trans.setParameter("property", new XString (property));
            trans.setParameter("value", new XString (value));

            // A null or empty version is not passed to the stylesheet at all.
            if ((version != null) && (version.length() > 0))
            {
                trans.setParameter("version", new XString (version));
            }

            Source propertiesXmlSource = new DOMSource(new XMLFileReader().read(configFileName));

            outputFile = new StreamResult(outFileName);

            // write the text into the file
            trans.transform(propertiesXmlSource, outputFile);
        }
        catch (Exception e)
        {
            System.out.println("Error caught writing property to wstkProperties.xml.");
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
