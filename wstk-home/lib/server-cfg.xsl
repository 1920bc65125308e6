<?xml version="1.0" encoding="UTF-8"?>
<!-- WebSphere 4.0 single server's config/server-cfg.xml: the application server's module
     visibility becomes COMPATIBILITY, so the toolkit's web modules share their classes. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="WSTK_HOME"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="application-server/@module-visibility">
    <xsl:attribute name="module-visibility">COMPATIBILITY</xsl:attribute>
  </xsl:template>
</xsl:stylesheet>
