package com.ibm.wstk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;

/**
 * Tools holds common static methods that are used in some utility fashion
 * throughout the project.
 *
 */
public class Tools
{
    /**
     * debugging flag
     */
    public static int debugLevel = 0;

    /**
     * debugging flag
     */
    public static boolean isDebugEnabled = false;


    ////////////////////////////////////////////////////////////////////////////
    //
    // XML PARSING
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Parse the file specified and return a Document representing
     * it. Error reporting will be done to stdout, and validation
     * will not be performed.
     *
     * @param xmlFile The file to be parsed
     *
     * @return Document A DOM document
     *
     * @exception IOException Indicates an IOException occurred with the file
     * @exception SAXException Indicates a SAXException occurred
     */
    public static Document parseFile(File xmlFile) throws IOException, SAXException, SAXNotRecognizedException
    {
        // A null handler makes parseStream build its default handler, which prints through
        // debugOutput at level 0.
        return parseFile(xmlFile, false, (ErrorHandler)null);
    }


    /**
     * Parse the file specified and return a Document representing
     * it. Error reporting will be done to stdout.
     *
     * @param xmlFile The file to be parsed
     * @param validating Specify true for validating XML, false otherwise
     *
     * @return Document A DOM document
     *
     * @exception IOException Indicates an IOException occurred with the file
     * @exception SAXException Indicates a SAXException occurred
     * @exception SAXNotRecognizedException if feature requested was not supported
     */
    public static Document parseFile(File xmlFile, boolean validating) throws IOException, SAXException, SAXNotRecognizedException
    {
        return parseFile(xmlFile, validating, null);
    }


    /**
     * Parse the file specified and return a Document representing
     * it. Error reporting will be done to stdout.
     *
     * @param xmlFile The file to be parsed
     * @param validating Specify true for validating XML, false otherwise
     * @param errorHandler An optional error handler
     *
     * @return Document A DOM document
     *
     * @exception IOException Indicates an IOException occurred with the file
     * @exception SAXException Indicates a SAXException occurred
     * @exception SAXNotRecognizedException if feature requested was not supported
     */
    public static Document parseFile(File xmlFile, boolean validating, ErrorHandler errorHandler) throws IOException, SAXException, SAXNotRecognizedException
    {
        Document doc = null;

        // use a streamt to get it to the parser
        FileInputStream fis = new FileInputStream(xmlFile);
        // The DOM is fully built before parseStream returns, so the file stream can be closed
        // right after, or when parsing fails.
        try
        {
            doc = parseStream(fis, validating, errorHandler);
        }
        finally
        {
            fis.close();
        }
        return doc;
    }

    /**
     * Parse the stream specified and return a Document representing
     * it. Error reporting will be done to stdout, and validation
     * will not be performed.
     *
     * @param stream The stream to be parsed
     *
     * @return Document A DOM document
     *
     * @exception IOException Indicates an IOException occurred with the file
     * @exception SAXException Indicates a SAXException occurred
     * @exception SAXNotRecognizedException if feature requested was not supported
     */
    public static Document parseStream(InputStream stream) throws IOException, SAXException, SAXNotRecognizedException
    {
        return parseStream(stream, false);
    }

    /**
     * Parse the stream specified and return a Document representing
     * it. Error reporting will be done to stdout.
     *
     * @param stream The stream to be parsed
     * @param validating Specify true for validating XML, false otherwise
     *
     * @return Document A DOM document
     *
     * @exception IOException Indicates an IOException occurred with the file
     * @exception SAXException Indicates a SAXException occurred
     * @exception SAXNotRecognizedException if feature requested was not supported
     */
    public static Document parseStream(InputStream stream, boolean validating) throws IOException, SAXException, SAXNotRecognizedException
    {
        return parseStream(stream, validating, null);
    }

    /**
     * Parse the stream specified and return a Document representing
     * it. Error reporting will be done via the errorHandler specified.
     *
     * @param stream The stream to be parsed
     * @param validating Specify true for validating XML, false otherwise
     * @param errorHandler An optional error handler
     *
     * @return Document A DOM document
     *
     * @exception IOException Indicates an IOException occurred with the file
     * @exception SAXException Indicates a SAXException occurred
     * @exception SAXNotRecognizedException if feature requested was not supported
     */
    public static Document parseStream(InputStream stream, boolean validating, ErrorHandler errorHandler) throws IOException, SAXException, SAXNotRecognizedException
    {
        // No system id is set, so relative references in the XML have no base location and error
        // reports show URI=null.
        InputSource is = new InputSource(stream);

        return parseStream(is, validating, errorHandler);
    }

    /**
     * Parse the InputSource specified and return a Document representing
     * it. Error reporting will be done via the errorHandler specified.
     *
     * @param is The InputSource to be parsed
     * @param validating Specify true for validating XML, false otherwise
     * @param errorHandler An optional error handler
     *
     * @return Document A DOM document
     *
     * @exception IOException Indicates an IOException occurred with the file
     * @exception SAXException Indicates a SAXException occurred
     * @exception SAXNotRecognizedException if feature requested was not supported
     */
    public static Document parseStream(InputSource is, boolean validating, ErrorHandler errorHandler) throws IOException, SAXException, SAXNotRecognizedException
    {
        Document doc = null;

        // A new parser for every call, so concurrent calls share no parser state.
        DOMParser parser = new DOMParser();

        // set parser settings
        parser.setFeature("http://xml.org/sax/features/validation", validating);

        // keep external general entities from being resolved, where supported
        try
        {
            // This is best effort. A parser that rejects the feature throws a subclass of
            // SAXException, which is swallowed so parsing goes on with its default entity
            // handling. The validation setting above is not guarded, so a rejection there does
            // reach the caller.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch (SAXException e)
        {
            // feature not supported by this parser
        }

        // If no error handler was specified, make one up.
        if (errorHandler == null)
        {
            // The default handler prints at level 0, so the messages show even when debugging is
            // off. None of its methods throw.
            errorHandler = new GenericXMLErrorHandler()
            {
                public void output(String msg)
                {
                    debugOutput(msg, 0);
                }
            };
        }

        // Must be set before parse() to take effect for this document.
        parser.setErrorHandler(errorHandler);

        // Parse the stream
        parser.parse(is);

        // cleanup
        doc = parser.getDocument();

        // getDocument returns the tree built by the parse() call just before.
        return doc;
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // XML SERIALIZATION
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Serialize an element to a file.
     */
    public static void serializeToFile(String file, Element elem) throws IOException
    {
        // A null format makes serializeToStream fall back to createXMLOutputFormater().
        serializeToFile(file, elem, null);
    }

    /**
     * Serialize an element to a file using a supplied OutputFormat.
     */
    public static void serializeToFile(String file, Element elem, OutputFormat format) throws IOException
    {
        serializeToFile(new File(file), elem, format);
    }

    /**
     * Serialize an element to a file.
     */
    public static void serializeToFile(File file, Element elem) throws IOException
    {
        serializeToFile(file, elem, null);
    }

    /**
     * Serialize an element to a file using a supplied OutputFormat.
     */
    public static void serializeToFile(File file, Element elem, OutputFormat format) throws IOException
    {
        OutputStream os = null;

        try
        {
            // Any failure, including being unable to open the file, is printed below and then
            // passed on to the caller.
            FileOutputStream fos = new FileOutputStream(file);

            serializeToStream(fos, elem, format);

            fos.close();
        }
        catch (Exception e)
        {
            // Level 0, so this always prints regardless of the debug flags.
            debugOutput("An Exception occurred while serializing to file: " + e, 0);
            throw e;
        }
    }

    /**
     * Serialize an element to a stream.
     */
    public static void serializeToStream(OutputStream os, Element elem) throws IOException
    {
        serializeToStream(os, elem, null);
    }

    /**
     * Serialize an element to a stream using a supplied OutputFormat.
     */
    public static void serializeToStream(OutputStream os, Element elem, OutputFormat format) throws IOException
    {
        try
        {
            if (format == null)
            {
                format = createXMLOutputFormater();
            }

            // get an XMLSerializer based on the format and stream
            XMLSerializer serializer = new XMLSerializer(os, format);

            // serialze it
            serializer.serialize(elem);
            // Pushes buffered bytes out, but the stream stays open. The caller owns it and closes
            // it.
            os.flush();
        }
        catch (Exception e)
        {
            // Exceptions are printed and passed on; partial output may remain in the stream.
            debugOutput("An Exception occurred while serializing to stream: " + e, 0);
            throw e;
        }
    }

    /**
     * Serialize an element to a Writer.
     */
    public static void serializeToWriter(Writer writer, Element elem)
    {
        serializeToWriter(writer, elem, null);
    }

    /**
     * Serialize an element to a writer using a supplied OutputFormat.
     */
    public static void serializeToWriter(Writer writer, Element elem, OutputFormat format)
    {
        try
        {
            if (format == null)
            {
                format = createXMLOutputFormater();
            }

            // get an XMLSerializer based on the format and writer
            XMLSerializer serializer = new XMLSerializer(format);
            // Character output leaves encoding to the writer. The writer is neither flushed nor
            // closed here.
            serializer.setOutputCharStream(writer);

            // serialze it
            serializer.serialize(elem);
        }
        catch (Exception e)
        {
            debugOutput("An Exception occurred while serializing to writer: " + e, 0);
        }
    }

    /**
     * Creates an OutputFormat object with indenting set, indent of 2 spaces and
     * with preserve space.
     *
     * @return OutputFormat created.
     */
    public static OutputFormat createXMLOutputFormater()
    {
        OutputFormat format = new OutputFormat();

        format.setIndenting(true);
        // Each nesting level is indented by two spaces.
        format.setIndent(2);
        // Keeps whitespace in text nodes as it is, instead of letting the serializer collapse it.
        format.setPreserveSpace(true);

        return format;
    }

    /**
     * Get the text value of the first element below the parent that has
     * the given tag name.
     *
     * @param parent the element to search in
     * @param field String tag name of the element
     * @return the String value of the associated tag.
     */
    public static String extractXMLField(Element parent, String field)
    {
        // Searches every descendant in document order, not only direct children. Throws
        // NullPointerException when no element matches or the match has no children. Only the
        // first child's value is returned: for "<a>x<!--c-->y</a>" the result is "x". If that
        // first child is an element, the result is null.
        return parent.getElementsByTagName(field).item(0).getFirstChild().getNodeValue();
    }


     ////////////////////////////////////////////////////////////////////////////
     //
     // OTHER TOOLS
     //
     ////////////////////////////////////////////////////////////////////////////

    /**
     * Outputs a message. Level 0 messages are always printed, other levels
     * only if debugging is enabled and the level is within debugLevel.
     *
     * @param message the String to output.
     * @param level the debug level of the message.
     */
    public static void debugOutput(String message, int level)
    {
        // Level 0 always prints. Other levels need debugging enabled, e.g. with debugLevel 2,
        // levels 1 and 2 print and level 3 does not. Negative levels print whenever debugging is
        // enabled.
        if (level == 0)
        {
            System.out.println(message);
        }
        else if(isDebugEnabled && (level <= debugLevel))
        {
            System.out.println(message);
        }
    }
}
