package com.ibm.wstk.swrapper.writers;

/**
 * Class to write out a WDS service description doc. Basically a
 * placeholder.
 *
 */

public class WDSDocWriter extends GenericDocWriter
{
    /**
     * Package access only, so instances come from DocWriterFactory or this package.
     */
    WDSDocWriter()
    {
    }


    public void writeServiceDoc()
    {
        super.writeServiceDoc();
    }
}
