package com.ibm.wstk.xml;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parses a whole file into a DOM, so callers may write their result back to the same path.
 */
public class XMLFileReader
{
    public Document read(String fileName) throws IOException, SAXException
    {
        return XMLReader.getDocumentBuilder().parse(new File(fileName));
    }
}
