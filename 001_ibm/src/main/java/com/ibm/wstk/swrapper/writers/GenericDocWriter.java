package com.ibm.wstk.swrapper.writers;

import com.ibm.wstk.swrapper.beans.NamespaceInfoBean;
import com.ibm.wstk.swrapper.beans.TypesInfoBean;
import com.ibm.wstk.swrapper.util.ServiceDescData;
import com.ibm.wstk.util.Tools;
import com.ibm.wstk.xml.XMLReader;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This type of DocWriter should work for most simple DocWriters. However, if
 * you want to do something lower-level, you can implement the DocWriter
 * interface and do it from scratch.
 *
 */

public abstract class GenericDocWriter implements DocWriter
{
    // Static variables
    public static final int SPACES = 1;
    public static final int CRLF   = 2;

    /**
     * Line breaks are always written as a bare newline, whatever the platform line separator is.
     */
    private static final String crlf = "\n";

    // Instance variables.
    protected String _outDocName  = null;
    // For the writing operations.
    protected Document _xmlDoc = XMLReader.getDocumentBuilder().newDocument();
    protected ServiceDescData _sdData  = null;

    protected boolean _quiet = false;

//---------------------------------------------------------------------
// Public methods.
//---------------------------------------------------------------------
    
    protected GenericDocWriter() {}


    // Sets output doc name.
    public void setOutputDocName(String outdocName)
    {
	_outDocName = outdocName;
    }

    public String getOutputDocName()
    {
        return _outDocName;
    }

    public void setServiceDataObject(ServiceDescData sdData)
    {
	_sdData = sdData;
    }

    public Document getXMLDocument()
    {
        return _xmlDoc;
    }


    /**
     * Sets or unsets quiet mode, i.e., whether doc creations are announced
     * to standard outout or no. True == no output; false == output.
     */
    public void setQuietMode (boolean quiet)
    {
        _quiet = quiet;
    }

    public void writeServiceDoc()
    {
        // This only serializes _xmlDoc, so subclasses must build the document before calling it.
        serializeToFile(); 
    }

    /**
     * Failures never reach the caller, as there is no exception and no return value. A failure is
     * printed even in quiet mode, which only silences the announcement of the created file.
     */
    public void serializeToFile()
    {
	FileOutputStream fout = null;

	try
	{
	    // If the name was never set, this throws and fout stays null. The close in the finally
	    // block then fails and is reported like any other close error.
	    File outDocFile = new File(_outDocName);

	    fout = new FileOutputStream(outDocFile);
	    
            OutputFormat outFormat = Tools.createXMLOutputFormater();
	    Tools.serializeToStream(fout, _xmlDoc.getDocumentElement(),
	        outFormat);

	    fout.close();

            if (! _quiet)
            {
                System.out.println("\nCreated file: " +
                    outDocFile.getCanonicalPath());
            }
	}
	catch (Exception e)
	{
	    System.out.println("Exception serializing to file: " + e);
        }
	finally
	{
	    // On success the stream has already been closed above. A second close of a
	    // FileOutputStream has no effect.
	    try { fout.close(); }
            catch (Exception e)
            {
                if (! _quiet)
                {
                    System.out.println("Exception while closing file: " + e);
                }
            }
        }
    }


//---------------------------------------------------------------------
// Protected methods.
//---------------------------------------------------------------------

    protected String translateTypeToXSD(String type)
    {
        String rawType = null;
        String xsdType = null;

	if (type.equals("java.lang.String"))
	{
	    xsdType = "xsd:string";
	}
	else if (type.equals("char") || type.equals("java.lang.Character"))
	{
            // Characters map to 16-bit UCS-2 codes.
	    xsdType = "xsd:unsignedShort";
	}
	else
	{
            TypesInfoBean ibean = getTypesInfoBean();

            if (ibean != null)
            {
                if ((xsdType = (String)ibean.getTypeBySignature(type)) !=null)
                {
                    // A bean entry such as "Foo[]" becomes "ArrayOfFoo" with no namespace prefix.
                    // Everything from the first "[" is dropped, so "Foo[][]" also gives
                    // "ArrayOfFoo".
                    if (xsdType.endsWith("[]"))
                    {
                        // Take it off.
                        rawType = xsdType.substring(0, xsdType.indexOf("["));
                        String marker =
                            "ArrayOf";
                        xsdType = marker + rawType;
                    }
                    else
                    {
                        // Prefix the type with the services namespace.
                        NamespaceInfoBean nsBean = (NamespaceInfoBean)
                            (_sdData.getServiceInfoBean(
                                ServiceDescData.NAMESPACE_INFO));
                        // The prefix comes from the namespace bean that _sdData returns for
                        // NAMESPACE_INFO. For example, prefix "ns" and "Address" give "ns:Address".
                        xsdType = nsBean.getNamespacePrefix() + ":" + xsdType;
                    }
                }
                else
                {
                    // Unknown types keep their own name in the xsd namespace.
                    xsdType = "xsd:" + type;
                }
            }
            else
            {
                // Unknown types keep their own name in the xsd namespace.
                xsdType = "xsd:" + type;
            }
	}

	return xsdType;
    }

    /**
     * Appends count spaces or newlines as one text node, and any other type adds nothing. With a
     * valid type and a count of zero or less, an empty text node is still appended.
     */
    protected void addWhitespace(int count, int type, Node node)
    {
	StringBuffer buf = new StringBuffer();

        if (type == SPACES  ||  type == CRLF)
        {
            while (count-- > 0)
            {
	        buf.append(type == SPACES ? " " : crlf);
            }

	    node.appendChild(_xmlDoc.createTextNode(buf.toString()));
        }
    }

    /**
     * _sdData must be set first, or this throws NullPointerException.
     */
    protected final TypesInfoBean getTypesInfoBean()
    {
        return (TypesInfoBean)
            (_sdData.getServiceInfoBean(ServiceDescData.TYPES_INFO));
    }
}
