<?xml version="1.0" encoding="UTF-8"?>
<!-- Sets one property of wstkProperties.xml, or adds it when it is missing.
     Parameters: property (the name), value, and version (kept only when not empty). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>
  <xsl:param name="property"/>
  <xsl:param name="value"/>
  <xsl:param name="version" select="''"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="property">
    <xsl:choose>
      <xsl:when test="@name = $property"><xsl:call-template name="property"/></xsl:when>
      <xsl:otherwise><xsl:copy-of select="."/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="/*">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
      <xsl:if test="not(property[@name = $property])"><xsl:call-template name="property"/></xsl:if>
    </xsl:copy>
  </xsl:template>

  <xsl:template name="property">
    <property name="{$property}" value="{$value}">
      <xsl:if test="$version != ''"><xsl:attribute name="version"><xsl:value-of select="$version"/></xsl:attribute></xsl:if>
    </property>
  </xsl:template>
</xsl:stylesheet>
