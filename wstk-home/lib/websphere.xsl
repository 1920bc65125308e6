<?xml version="1.0" encoding="UTF-8"?>
<!-- WebSphere 3.5: config.xml to wasinstall.xml, the XMLConfig import that adds each web
     application to the default server of node $NODE. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="WSTK_HOME"/>
  <xsl:param name="OS"/>
  <xsl:param name="NODE"/>

  <xsl:template match="/">
    <websphere-sa-config>
      <node name="{$NODE}" action="locate">
        <application-server name="Default Server" action="locate">
          <xsl:for-each select="//webApp">
            <web-application name="{substring-before(@name, '_app')}" action="update"
                document-root="{$WSTK_HOME}{document-root}" root-uri="/{substring-before(@name, '_app')}" os="{$OS}"/>
          </xsl:for-each>
        </application-server>
      </node>
    </websphere-sa-config>
  </xsl:template>
</xsl:stylesheet>
