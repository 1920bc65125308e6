/*
 * Stand-in for the UDDI v1 client library: the outcome of a registry call.
 */
package com.ibm.uddi.response;

import java.io.Serializable;

public class DispositionReport implements Serializable
{
    public static final String E_SUCCESS = "E_success";

    private final int errno;
    private final String errCode;
    private final String errInfoText;

    public DispositionReport(int errno, String errCode, String errInfoText)
    {
        this.errno = errno;
        this.errCode = errCode;
        this.errInfoText = errInfoText;
    }

    public boolean success()
    {
        return errno == 0;
    }

    public int getErrno()
    {
        return errno;
    }

    public String getErrCode()
    {
        return errCode;
    }

    public String getErrInfoText()
    {
        return errInfoText;
    }
}
