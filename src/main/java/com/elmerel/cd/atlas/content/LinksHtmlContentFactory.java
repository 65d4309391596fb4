package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.contentfactory.identifiers.AtlasLinksHtmlIdentifier;
import com.elmerel.atlas.xml.LinksXML;
import com.elmerel.cd.atlas.sax.AsmblyParseImgmap;
import com.elmerel.cd.model.Library;
import com.elmerel.contentbundle.ContentBundle;
import com.elmerel.contentbundle.ContentManager;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentFactoryFactory;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.elements.HtmlElement;
import com.elmerel.contentfactory.identifiers.PageIdentifier;
import com.elmerel.oec2.identifier.AssemblyIdentifier;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class LinksHtmlContentFactory extends BaseAtlasHtmlContentFactory {

    public String getXSLTFileName () { return "AtlasLinks.xsl"; }

    public boolean accept (ContentIdentifier cid) {
        return (cid instanceof AtlasLinksHtmlIdentifier);
    }

    /**
     * data source handed to the links parser
     */
    private String _dataSource;
    public void setDataSource (String dataSource) {
        _dataSource = dataSource;
    }
    public String getDataSource () {
        return _dataSource;
    }
    

    public ContentElement getContentElement (ContentIdentifier cid, GeogType geogType)
        throws ContentFactoryException
    {
        int mapId = ((AtlasLinksHtmlIdentifier) cid).getMapAssemblyId();
        return getContentElement(cid, geogType, mapId);
    }

    public ContentElement getContentElement (ContentIdentifier cid, GeogType geogType, int mapAssemblyId)
        throws ContentFactoryException
    {
        if (_log.isDebugEnabled())
            _log.debug("getContentElement("+cid+", "+geogType+", "+mapAssemblyId+")");

        try {
            ContentBundle bundle = ContentManager.getInstance().getContentBundle(((AtlasLinksHtmlIdentifier) cid).getLibraryId());

            // Retrieve the html for the content and parse it to get the "related map" links
            HtmlElement element = (HtmlElement) bundle.getChainedContentFactory().getContentElement(new PageIdentifier(new AssemblyIdentifier(mapAssemblyId)));

            // Setup the sax parser to parse the html for the image map coords initially
            AsmblyParseImgmap imgmaph = new AsmblyParseImgmap();
            imgmaph.setSourceLibrary(Library.getLibraryForId(((AtlasLinksHtmlIdentifier) cid).getLibraryId()));
            imgmaph.setDataSource(getDataSource());
            imgmaph.addGeogTypeArticle(geogType);
        
            XMLReader xmlreader = XMLReaderFactory.createXMLReader();
            xmlreader.setContentHandler(imgmaph);
        
            // Run content HTML through parser and extract related map and article links
            String in = element.getAsString();
            xmlreader.parse(new InputSource(new StringReader(in)));

            // Retrieve the lists of map and article links
            List maps = imgmaph.getMaps();

            if (_log.isDebugEnabled())
                _log.debug("the size of the maps array is "+maps.size());

            List articles = imgmaph.getArticles();

            if (_log.isDebugEnabled())
                _log.debug("the size of the articles array is "+articles.size());
        
            // Now we have the related links data so 
            // now build up the xml for the generated xsl
            StringWriter writer = new StringWriter();
            LinksXML linksXml = new LinksXML();
            linksXml.outputLinksXML(maps, articles, writer);
            String xml = writer.toString();

            // Now call the transformation to get the html
            String result = transformContent(cid, xml);

            // form content element
            return new HtmlElement(cid, result);
        }
        catch (IOException e) {
            throw new ContentFactoryException("io exception for cid "+cid, e);
        }
        catch (SAXException e) {
            throw new ContentFactoryException("sax exception for cid "+cid, e);
        }
    }
        
    private static ContentFactory _instance;

    public final static String CONTENT_FACTORY_NAME_PROP = "com.elmerel.cd.content.factories.LinksHtmlContentFactory_factory";

    /**
     * @return an instance of <code>LinksHtmlContentFactory</code> factory
     */
    public static ContentFactory instance() {
        if (null == _instance)
            _instance = makeInstance();
        return _instance;
    }
        
    private static synchronized ContentFactory makeInstance() {
        // Get LinksHtmlContentFactory factory for content generation
        return ContentFactoryFactory.get(System.getProperty(CONTENT_FACTORY_NAME_PROP));
    }
    
    /**
     * This method is only for test.
     *
     * @return a new test instance of this factory
     */
    protected static LinksHtmlContentFactory getTestLinksContentFactory () {
        return new LinksHtmlContentFactory();
    }
     
    /**
     * this method is for test only.  It makes sure
     * a new factory is created on the next call to instance().
     */
    public static synchronized void clearFactory() {
        _instance = null;
    }
    
    private final static Category _log = 
    Category.getInstance(LinksHtmlContentFactory.class);

}
