/*
 * Stand-in for the UDDI v1 client library: the error a registry reports, with its disposition
 * report.
 */
package com.ibm.uddi;

import com.ibm.uddi.response.DispositionReport;

public class UDDIException extends Exception
{
    private final DispositionReport report;

    public UDDIException(DispositionReport report)
    {
        super(report.getErrCode() + ": " + report.getErrInfoText());
        this.report = report;
    }

    public DispositionReport getDispositionReport()
    {
        return report;
    }
}
