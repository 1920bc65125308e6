<?xml version="1.0" encoding="UTF-8"?>
<!-- Over config.xml: rewrites the WEB-INF/web.xml of each web application under WSTK_HOME, with
     a relative docSource folder made absolute under WSTK_HOME. The files are written here; the
     main output only lists them. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:redirect="http://xml.apache.org/xalan/redirect" extension-element-prefixes="redirect">
  <xsl:param name="WSTK_HOME"/>

  <xsl:template match="/">
    <webApps>
      <xsl:for-each select="//webApp">
        <xsl:variable name="file" select="concat($WSTK_HOME, document-root, '/WEB-INF/web.xml')"/>
        <xsl:variable name="webxml" select="document($file)"/>
        <redirect:write file="{$file}">
          <xsl:apply-templates select="$webxml/node()" mode="web"/>
        </redirect:write>
        <webApp name="{@name}" web-xml="{$file}"/>
      </xsl:for-each>
    </webApps>
  </xsl:template>

  <xsl:template match="@*|node()" mode="web">
    <xsl:copy><xsl:apply-templates select="@*|node()" mode="web"/></xsl:copy>
  </xsl:template>

  <xsl:template match="init-param[param-name = 'docSource']/param-value[not(starts-with(., '/')) and not(contains(., ':'))]" mode="web">
    <param-value><xsl:value-of select="concat($WSTK_HOME, '/', .)"/></param-value>
  </xsl:template>
</xsl:stylesheet>
