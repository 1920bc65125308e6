package com.ibm.wstk.xml;

import com.ibm.wstk.util.XMLUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Document;

/**
 * Serializes a document to a file.
 */
public class XMLFileWriter
{
    public void write(String fileName, Document doc) throws IOException
    {
        try (Writer writer = new FileWriter(fileName))
        {
            XMLUtil.writeDocument(writer, doc);
        }
    }
}
