<?xml version="1.0" encoding="UTF-8"?>
<!-- WebSphere 4.0 advanced edition: config.xml to was40install.xml, the XMLConfig import that
     installs WSTK_HOME/wstk.ear with its web modules on node $NODE. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="WSTK_HOME"/>
  <xsl:param name="NODE"/>

  <xsl:template match="/">
    <websphere-sa-config>
      <enterprise-application name="wstk" action="update" source-node="{$NODE}" source-path="{$WSTK_HOME}/wstk.ear">
        <xsl:for-each select="//webApp">
          <web-application name="{substring-before(@name, '_app')}" root-uri="/{substring-before(@name, '_app')}"/>
        </xsl:for-each>
      </enterprise-application>
    </websphere-sa-config>
  </xsl:template>
</xsl:stylesheet>
