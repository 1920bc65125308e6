<?xml version="1.0" encoding="UTF-8"?>
<!-- Tomcat's conf/server.xml: the HTTP connector listens on $port, and the first host gets a
     context for each web application of config.xml (replacing one with the same path). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="WSTK_HOME"/>
  <xsl:param name="port"/>
  <xsl:variable name="apps" select="document('config.xml')//webApp"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="Connector[not(contains(@protocol, 'AJP')) and not(@SSLEnabled = 'true')]/@port">
    <xsl:attribute name="port"><xsl:value-of select="$port"/></xsl:attribute>
  </xsl:template>

  <xsl:template match="Host[not(preceding::Host)]">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
      <xsl:for-each select="$apps">
        <Context path="/{substring-before(@name, '_app')}" docBase="{$WSTK_HOME}{document-root}"/>
      </xsl:for-each>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="Host[not(preceding::Host)]/Context">
    <xsl:if test="not($apps[concat('/', substring-before(@name, '_app')) = current()/@path])">
      <xsl:copy-of select="."/>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
