<?xml version="1.0"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:param name="LOCATOR_ASSET_ID"/>
  <xsl:param name="FLAG_ASSET_ID"/>
  <xsl:param name="GRAPH_ASSET_ID"/>

  <xsl:template match="/profile">
    <html><body>
      <h1><xsl:value-of select="name"/></h1>
      <xsl:call-template name="image"><xsl:with-param name="assetId" select="$LOCATOR_ASSET_ID"/></xsl:call-template>
      <xsl:call-template name="image"><xsl:with-param name="assetId" select="$FLAG_ASSET_ID"/></xsl:call-template>
      <table>
        <xsl:for-each select="fact">
          <tr><td><xsl:value-of select="name"/></td><td><xsl:value-of select="value"/></td></tr>
        </xsl:for-each>
      </table>
      <xsl:call-template name="image"><xsl:with-param name="assetId" select="$GRAPH_ASSET_ID"/></xsl:call-template>
    </body></html>
  </xsl:template>

  <xsl:template name="image">
    <xsl:param name="assetId"/>
    <xsl:if test="string($assetId)">
      <img src="ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasImageAssetContentIdentifier?assetId={$assetId}"/>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
