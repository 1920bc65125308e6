/*
 * Stand-in for the UDDI v1 client library: qualifiers of a find. The stand-in registry always
 * matches names by leading substring, without regard to case.
 */
package com.ibm.uddi.util;

public class FindQualifiers
{
}
