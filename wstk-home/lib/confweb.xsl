<?xml version="1.0" encoding="UTF-8"?>
<!-- Tomcat's conf/web.xml: WSDL and WS-Inspection documents are served as text/xml. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="WSTK_HOME"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="/*">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
      <xsl:call-template name="mime"><xsl:with-param name="extension" select="'wsdl'"/></xsl:call-template>
      <xsl:call-template name="mime"><xsl:with-param name="extension" select="'wsil'"/></xsl:call-template>
    </xsl:copy>
  </xsl:template>

  <xsl:template name="mime">
    <xsl:param name="extension"/>
    <xsl:if test="not(*[local-name() = 'mime-mapping'][*[local-name() = 'extension'] = $extension])">
      <xsl:element name="mime-mapping" namespace="{namespace-uri(/*)}">
        <xsl:element name="extension" namespace="{namespace-uri(/*)}"><xsl:value-of select="$extension"/></xsl:element>
        <xsl:element name="mime-type" namespace="{namespace-uri(/*)}">text/xml</xsl:element>
      </xsl:element>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
