<?xml version="1.0" encoding="UTF-8"?>
<!-- WebSphere 4.0, over config.xml: writes each web application's WEB-INF/ibm-web-bnd.xml,
     binding it to the default virtual host. The files are written here; the main output only
     lists them. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:redirect="http://xml.apache.org/xalan/redirect" extension-element-prefixes="redirect">
  <xsl:param name="WSTK_HOME"/>

  <xsl:template match="/">
    <bindings>
      <xsl:for-each select="//webApp">
        <xsl:variable name="file" select="concat($WSTK_HOME, document-root, '/WEB-INF/ibm-web-bnd.xml')"/>
        <redirect:write file="{$file}">
          <web-app-binding web-app="{@name}" virtual-host="default_host"/>
        </redirect:write>
        <binding file="{$file}"/>
      </xsl:for-each>
    </bindings>
  </xsl:template>
</xsl:stylesheet>
