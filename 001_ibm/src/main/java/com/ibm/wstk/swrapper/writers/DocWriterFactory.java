package com.ibm.wstk.swrapper.writers;

import com.ibm.wstk.swrapper.util.ServiceDescData;

/**
 * Factory class for creating the correct document writer. It takes a simple
 * integer as a type to figure out what type of doc writer to make. That integer
 * must be one of the type constants of this class.
 *
 */

public class DocWriterFactory
{
    /**
     * The codes are distinct bit values, but makeDocWriter accepts exactly one of them. A combined
     * value such as 17 (NASSL plus WSDL) is rejected.
     */
    public static final int NASSL   = 1;
    public static final int WSDL    = 16;
    public static final int WDS     = 256;


    /**
     * Make the correct concrete DocWriter object based on the "type" that is in
     * the argument. This type code must match one of those supported by the doc
     * writers (e.g., the NASSL type for NASSLDocWriter or the WSDL type).
     */
    public static DocWriter makeDocWriter(int type, ServiceDescData sdData)
    {
        DocWriter writer = null;

        switch (type)
        {
	  case NASSL:
	      writer = new NASSLDocWriter();
	      break;

	  case WSDL:
	      writer = new WSDLDocWriter();
	      break;

        case WDS:
            writer = new WDSDocWriter();
            break;

        default:
            throw new RuntimeException("unsupported document type: " + type);
        }

        // Every writer leaves here with its data object set. The caller still has to set the
        // output name before writing.
        writer.setServiceDataObject(sdData);
        return writer;
    }
}
