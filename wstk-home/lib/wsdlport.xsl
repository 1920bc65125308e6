<?xml version="1.0" encoding="UTF-8"?>
<!-- A WSDL document whose soap:address and http:address locations point at $hostname:$port,
     keeping their scheme and path. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:soap="http://schemas.xmlsoap.org/wsdl/soap/" xmlns:http="http://schemas.xmlsoap.org/wsdl/http/">
  <xsl:param name="hostname"/>
  <xsl:param name="port"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="soap:address/@location[contains(., '://')] | http:address/@location[contains(., '://')]">
    <xsl:variable name="rest" select="substring-after(., '://')"/>
    <xsl:attribute name="location">
      <xsl:value-of select="concat(substring-before(., '://'), '://', $hostname, ':', $port)"/>
      <xsl:if test="contains($rest, '/')"><xsl:value-of select="concat('/', substring-after($rest, '/'))"/></xsl:if>
    </xsl:attribute>
  </xsl:template>
</xsl:stylesheet>
