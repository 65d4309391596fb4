<?xml version="1.0"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>

  <xsl:template match="/links">
    <html><body>
      <h3>Related Maps</h3>
      <ul><xsl:apply-templates select="maps/link"/></ul>
      <h3>Related Articles</h3>
      <ul><xsl:apply-templates select="articles/link"/></ul>
    </body></html>
  </xsl:template>

  <xsl:template match="link">
    <li><a href="{@href}"><xsl:value-of select="."/></a></li>
  </xsl:template>
</xsl:stylesheet>
