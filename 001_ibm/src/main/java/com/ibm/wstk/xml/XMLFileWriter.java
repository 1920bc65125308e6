package com.ibm.wstk.xml;

import com.ibm.wstk.util.XMLUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Document;

/**
 * Serializes a document to a file, making its folder when it does not exist yet.
 */
public class XMLFileWriter
{
    public void write(String fileName, Document doc) throws IOException
    {
        File parent = new File(fileName).getAbsoluteFile().getParentFile();
        if (parent != null)
            parent.mkdirs();
        try (Writer writer = new FileWriter(fileName))
        {
            XMLUtil.writeDocument(writer, doc);
        }
    }
}
