<?xml version="1.0" encoding="UTF-8"?>
<!-- The embedded server's web applications: the same web.xml files as web.xsl writes. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="web.xsl"/>
  <xsl:param name="DB2_HOME"/>
</xsl:stylesheet>
