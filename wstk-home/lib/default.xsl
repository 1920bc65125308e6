<?xml version="1.0" encoding="UTF-8"?>
<!-- The embedded server's default.servlet_engine: every port and hostname attribute gets $port
     and $hostname, and the root lists each web application of config.xml as a
     <web-application name="..." document-root="..."/> (replacing one of the same name). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="WSTK_HOME"/>
  <xsl:param name="port"/>
  <xsl:param name="hostname"/>
  <xsl:variable name="apps" select="document('config.xml')//webApp"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="@port">
    <xsl:attribute name="port"><xsl:value-of select="$port"/></xsl:attribute>
  </xsl:template>

  <xsl:template match="@hostname">
    <xsl:attribute name="hostname"><xsl:value-of select="$hostname"/></xsl:attribute>
  </xsl:template>

  <xsl:template match="/*">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()[not(self::web-application[@name = $apps/@name])]"/>
      <xsl:for-each select="$apps">
        <web-application name="{@name}" document-root="{$WSTK_HOME}{document-root}"/>
      </xsl:for-each>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
