package com.ibm.wstk.swrapper.writers;

import com.ibm.wstk.swrapper.util.ServiceDescData;

/**
 * Interface for the work of creating XML docs that using a data structure.
 * These docs have a particular format. For example, a NASSL Doc writer will
 * write out a particularly-formatted doc.
 *
 */

public interface DocWriter
{
    /**
     * The output name is used as a file path when GenericDocWriter serializes the document.
     */
    public void setOutputDocName(String outdocName);
    public String getOutputDocName();

    public void setServiceDataObject(ServiceDescData sdData);
    public void writeServiceDoc();

    public void setQuietMode (boolean quiet);
}
