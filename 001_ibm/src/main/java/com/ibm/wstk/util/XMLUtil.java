package com.ibm.wstk.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Various methods to work with XML
 *
 *
 */
public final class XMLUtil
{
    /**
     *  Create a new XMLUtil
     */
    public XMLUtil()
    {
        super();
    }

    /**
     *  Get an element by the tag name from the document
     *
     *@param  name  the name of the element
     *@return       the element
     */
    public static Element getElement(String name, Element el)
    {
        Element element = null;
         
        // Matches the tag name as written, prefix included, at any depth below el.
        NodeList nl = el.getElementsByTagName(name);
        // item(0) is null when nothing matches, so callers must expect a null result.
        if(nl != null) 
            element = (Element)nl.item(0);

        return(element);
    } // getElement()

    /**
     *  Create a new document from an element. Remove everything from the document
     *  except for the specified tag.
     *
     *@param  elementName  the element
     *@return              the new document
     */
    public static Document createNewDocument(String elementName, Element element)
    {
        Document newDoc = getNewDocument();
        // If no element matches, importNode gets null and fails. The deep import copies the
        // subtree, so the source document is left unchanged.
        newDoc.appendChild(newDoc.importNode(getElement(elementName, element), true));
        return(newDoc);
    }

    /**
     *  Returns an empty parser-provided Document object.
     *
     *@return    the document
     */
    public static Document getNewDocument()
    {
        return(getDocumentBuilder().newDocument());
    }

    /**
     *@return    a DocumentBuilder
     */
    public static DocumentBuilder getDocumentBuilder()
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(false);
        // Documents parsed here are namespace aware and never validated.
        dbf.setNamespaceAware(true);
        DocumentBuilder db = null;

        // keep external entities from being resolved, where supported
        try
        {
            // Both features share one try, so if this call fails the next one is not attempted.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch(Exception fe)
        {
            // features not supported by this parser
        }
        
        try 
        {
            db = dbf.newDocumentBuilder();
        } 
        catch(Exception cnfe) 
        {
        }

        // Null when the factory cannot create a builder. getDocument then returns null.
        return(db);
    }

    /**
     *  Create a new Document from the contents of a file
     *
     *@param  filename  the filename of the file to read from
     *@return           a new Document with the contents of the file
     */
    public static Document createDocumentFromFile(String filename)
    {
        Document document = null;
        
        try 
        {
            // Reads with the platform default charset. Because the parser gets a Reader, the XML's
            // own encoding declaration has no effect.
            InputStreamReader reader =
                new InputStreamReader(Util.getInputStream(filename));
            document = getDocument(reader);
            reader.close();
        } 
        catch(IOException e) 
        {
            // Read failures give null here, and parse failures give null from getDocument, so
            // callers must check the result.
            System.out.println("Exception while trying to create document from file:" + filename);
        }
        
        return(document);
    }

    /**
     * Returns a Document object from an String.
     *
     * @param xmlWSDL Represents an xml wsdl document.
     * @return Document parsed into a org.w3c.dom.Document.
     */
    public static Document createDocumentFromXMLString(String xmlWSDL)
    {
        Document document = null;
        
        document = getDocument(new StringReader(xmlWSDL));
        
        return(document);
    }

    /**
     *@param  reader    the reader to read from
     *@return           the Document filled with the contents of the reader
     */
    public static Document getDocument(Reader reader)
    {
        Document document = null;
        DocumentBuilder db = getDocumentBuilder();
        
        if(db != null) 
        {
            try 
            {
                // Parse and read errors are printed and null is returned. Nothing is thrown to the
                // caller.
                document = db.parse(new InputSource(reader));
            } 
            catch(SAXException e) 
            {
                System.out.println("Exception parsing WSDL document.");
                e.printStackTrace();
            } 
            catch(IOException ioe) 
            {
                System.out.println("Exception reading WSDL document.");
            }
        }
        
        return(document);
    }

    /**
     *  Write a document to a file
     *
     *@param  filename  the filename of the file to write to
     *@param  doc       the Document with data
     */
    public static void writeDocumentToFile(String filename, Document doc)
    {
        try 
        {
            FileWriter fw = new FileWriter(filename);
            writeDocument(fw, doc);
            fw.close();
        } 
        catch(IOException e) 
        {
            System.out.println("Exception while trying to write document to file: " + filename);
        }
    }

    /**
     * Converts a document to a String.
     *
     * @param doc Document to be serialized.
     * @return String representation of the document.
     */
    public static String writeToString(Document doc)
    {
        StringWriter sw = new StringWriter();
        writeDocument(sw, doc);
        
        return(sw.toString());
    }

    /**
     * Converts the document owning an element to a String.
     *
     * @param element Element whose owner document is serialized.
     * @return String representation of the element's owner document.
     */
    public static String writeToString(Element element)
    {
        StringWriter sw = new StringWriter();
        // Serializes the whole owner document, not just the element. A nested element yields the
        // full document text.
        writeDocument(sw, element.getOwnerDocument());
        
        return(sw.toString());
    }

    /**
     *@param  writer  file writer
     *@param  doc     the document
     */
    public static void writeDocument(Writer writer, Document doc)
    {
        if(writer != null) 
        {
            try 
            {
                XMLSerializer dsr = getSerializer(writer);
                dsr.serialize(doc);
            } 
            catch(IOException e) 
            {
                System.out.println("Could not serialize.");
            }
        }
    }

    /**
     *@param  writer  file writer
     *@param  elem    the element
     */
    public static void writeElement(Writer writer, Element elem)
    {
        if(writer != null) 
        {
            try 
            {
                XMLSerializer dsr = getSerializer(writer);
                dsr.serialize(elem);
            } 
            catch(IOException e) 
            {
                System.out.println("Could not serialize.");
            }
        }
    }

    protected static XMLSerializer getSerializer(Writer writer)
    {
        OutputFormat of = new OutputFormat();
        of.setMethod("xml");
        of.setPreserveSpace(true);
        of.setIndent(2);
        
        return(new XMLSerializer(writer, of));
    }

    /**
     * Creates a single element text node, <TAGNAME>VALUE</TAGNAME>
     * @param tag Name of the tag
     * @param value Value within the tag
     */
    public static Element createTextElement(String tag, String value)
    {
        // tag must be a valid name and value already-escaped XML text. Otherwise the parse fails,
        // doc is null and the next line throws NullPointerException.
        String wsdl = "<" + tag + ">" + value + "</" + tag + ">";
        Document doc = XMLUtil.createDocumentFromXMLString(wsdl);

        return doc.getDocumentElement();
    }

    ////////////////////////////////////////////////////////////////////////////
    //  some common tools
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Translates the given name to an NCName for use as an identifier
     * in XML. It will substitute '_' for any character not allowed in
     * an NCName, except spaces which will be replaced with '.'
     *
     * @param name the String name to transform
     * 
     */
    public static String createNCNameString(String name)
    {
        String retString = name;

        // not valid NCName characters
        char[] notallowed =
            { ':', ';', '<', '>', '?', '/', '\\', '{', '}', '[', ']', '~', '`', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '=', '+', '|' };

        // make the substitutions
        for (int i = 0; i < notallowed.length; i ++)
        {
            // Each listed character becomes '_'. '_' is not in the list, so the order of
            // replacement does not matter. Example: "a:b c" becomes "a_b.c".
            retString = retString.replace(notallowed[i], '_');
        }

        // replace any spaces with '.'
        retString = retString.replace(' ', '.');

        return retString;
    }
}
