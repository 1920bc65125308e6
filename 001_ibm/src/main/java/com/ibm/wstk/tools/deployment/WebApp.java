package com.ibm.wstk.tools.deployment;

/**
 * Marks the tools that install the toolkit's web applications.
 */
public interface WebApp
{
}
