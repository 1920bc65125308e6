<?xml version="1.0" encoding="UTF-8"?>
<!-- UDDIRegistry.wsdl: the soap:address of a port whose name holds "Publish" becomes $publish,
     every other soap:address $inquiry. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:soap="http://schemas.xmlsoap.org/wsdl/soap/">
  <xsl:param name="inquiry"/>
  <xsl:param name="publish"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="soap:address/@location">
    <xsl:attribute name="location">
      <xsl:choose>
        <xsl:when test="contains(../../@name, 'Publish')"><xsl:value-of select="$publish"/></xsl:when>
        <xsl:otherwise><xsl:value-of select="$inquiry"/></xsl:otherwise>
      </xsl:choose>
    </xsl:attribute>
  </xsl:template>
</xsl:stylesheet>
