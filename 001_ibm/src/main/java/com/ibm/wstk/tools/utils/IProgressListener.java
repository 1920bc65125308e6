package com.ibm.wstk.tools.utils;

/**
 * Receives the events that ProgressManager sends.
 */
public interface IProgressListener
{
    void progress(ProgressEvent event);
}
