package com.ibm.wstk.wsdl;

import com.ibm.wsdl.xml.WSDLReader;
import com.ibm.wsdl.xml.WSDLWriter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;

/**
 * A WSDL document: the definitions read from a file or URL, or built in memory.
 */
public class WSDLDocument
{
    protected Definition definition = null;

    /**
     * Reads the document from a file name or a URL.
     */
    public WSDLDocument(String fileOrURL) throws WSDLException
    {
        setReadingOptions();
        definition = WSDLReader.readWSDL(null, fileOrURL);
    }

    public WSDLDocument(URL url) throws WSDLException
    {
        this(url.toString());
    }

    public WSDLDocument(Definition definition) throws WSDLException
    {
        this.definition = definition;
    }

    /**
     * Called before each read. Imported documents are not read here; subclasses may change that.
     */
    protected void setReadingOptions()
    {
        WSDLReader.setImportDocuments(false);
        WSDLReader.setVerbose(false);
    }

    public Definition getDefinitions()
    {
        return definition;
    }

    /** The import elements, in document order. */
    public Import[] getImports()
    {
        Vector imports = new Vector();
        for (Iterator i = definition.getImports().values().iterator(); i.hasNext();)
            imports.addAll((List) i.next());
        return (Import[]) imports.toArray(new Import[imports.size()]);
    }

    public Service[] getServices()
    {
        return (Service[]) definition.getServices().values().toArray(new Service[0]);
    }

    public Binding[] getBindings()
    {
        return (Binding[]) definition.getBindings().values().toArray(new Binding[0]);
    }

    /** True when the document defines services, as an implementation document does. */
    public boolean isServiceImplementation()
    {
        return !definition.getServices().isEmpty();
    }

    /** The document as WSDL text, or the writer's error message when it cannot be written. */
    public String serializeToXML()
    {
        StringWriter out = new StringWriter();
        try
        {
            write(new PrintWriter(out));
        }
        catch (WSDLException e)
        {
            return e.getMessage();
        }
        return out.toString();
    }

    public void write(PrintWriter out) throws WSDLException
    {
        WSDLWriter.writeWSDL(definition, out);
    }

    public String toString()
    {
        return serializeToXML();
    }
}
