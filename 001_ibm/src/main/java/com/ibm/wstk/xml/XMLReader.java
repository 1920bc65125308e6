package com.ibm.wstk.xml;

import com.ibm.wstk.util.XMLUtil;

import javax.xml.parsers.DocumentBuilder;

/**
 * Gives the toolkit's namespace-aware, non-validating document builder.
 */
public class XMLReader
{
    public static DocumentBuilder getDocumentBuilder()
    {
        return XMLUtil.getDocumentBuilder();
    }
}
