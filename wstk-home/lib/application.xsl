<?xml version="1.0" encoding="UTF-8"?>
<!-- WebSphere 4.0: config.xml to the enterprise archive's META-INF/application.xml, one web
     module (<name>.war) per web application; Apache SOAP's is added by SoapEarEnabler. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="WSTK_HOME"/>

  <xsl:template match="/">
    <application>
      <display-name>wstk</display-name>
      <xsl:for-each select="//webApp[@name != 'soap_app' and @name != 'soap_admin_app']">
        <module>
          <web>
            <web-uri><xsl:value-of select="substring-before(@name, '_app')"/>.war</web-uri>
            <context-root>/<xsl:value-of select="substring-before(@name, '_app')"/></context-root>
          </web>
        </module>
      </xsl:for-each>
    </application>
  </xsl:template>
</xsl:stylesheet>
