package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.contentfactory.identifiers.BaseAtlasHtmlContentIdentifier;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;
import com.elmerel.entities.BritannicaEntityResolver;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

abstract public class BaseAtlasHtmlContentFactory implements ContentFactory, ContentIdentifierFilter {

    private final static Category _log = 
        Category.getInstance(BaseAtlasHtmlContentFactory.class);

    /**
     * This is the main <code>getContentElement</code> entry method for this Atlas
     * content factory.  It will identify the geog type from the identifier and 
     * then execute the sub-classed methods to obtain geog type specific content.
     *
     * @param cid a <code>ContentIdentifier</code> value
     * @return a <code>ContentElement</code> value
     * @exception ContentFactoryException if an error occurs
     */
    public ContentElement getContentElement (ContentIdentifier cid) 
        throws ContentFactoryException 
    {
        if (_log.isDebugEnabled())
            _log.debug("getContentElement("+cid+")");

        BaseAtlasHtmlContentIdentifier atlId = (BaseAtlasHtmlContentIdentifier) cid;

        GeogType geogType = atlId.getGeogType();

        if (_log.isDebugEnabled())
            _log.debug("geogType is "+geogType);

        return getContentElement(cid, geogType);
    }

    /**
     * The name of the XSLT file that will be run in this factory
     * 
     * @return the name of the xslt file
     */
    abstract String getXSLTFileName();

    /**
     * The implementation of this method (in subclass) will vary by type
     * and will actually generate content in <code>ContentElement</code> form
     * to be identified by the supplied <code>ContentIdentifier</code>
     *
     * @param cid a <code>ContentIdentifier</code> value
     * @param geogType a <code>GeogType</code> value
     * @return a <code>ContentElement</code> value
     * @exception ContentFactoryException if an error occurs
     */
    abstract ContentElement getContentElement (ContentIdentifier cid, GeogType geogType)
        throws ContentFactoryException;


    protected String transformContent (ContentIdentifier cid, String inData) 
        throws ContentFactoryException 
    {
        return transformContent(cid, inData, new HashMap());
    }

    /**
     * Takes the specified XML <code>String</code> of data and transforms it into 
     * <code>String</code> form using the XSLT style sheet defined by the 
     * <code>getXSLTFileName()</code>
     * method.
     *
     * @param cid a <code>ContentIdentifier</code> value
     * @param inData a <code>String</code> value
     * @param params a <code>Map</code> of XSL parameters values
     * @return a <code>String</code> value
     * @exception ContentFactoryException if an error occurs
     */
    protected String transformContent (ContentIdentifier cid, String inData, Map params) 
        throws ContentFactoryException 
    {
            
        if (_log.isDebugEnabled()) 
            _log.debug("transformContent("+cid+", "+inData+")");

        try {
            StringReader reader = new StringReader(inData);

            // Read the incoming xml through a SAX reader that resolves
            // entities with the Britannica entity resolver
            SAXSource xmlSource = new SAXSource(new InputSource(reader));
            XMLReader xmlReader = XMLReaderFactory.createXMLReader();
            xmlReader.setEntityResolver(new BritannicaEntityResolver());
            xmlSource.setXMLReader(xmlReader);

            String result = applyXSL(xmlSource, params);

            if (_log.isDebugEnabled()) 
                _log.debug("transformContent result is "+result);
            return result;
        }
        catch (TransformerException e) {
            throw new ContentFactoryException("tranformer exception for cid "+cid, e);
        }
        catch (SAXException e) {
            throw new ContentFactoryException("sax exception for cid "+cid, e);
        }
    }


    protected String transformContent (ContentIdentifier cid, Document inData) 
        throws ContentFactoryException 
    {
            
        if (_log.isDebugEnabled()) 
            _log.debug("transformContent("+cid+", "+inData+")");

        try {
            Source xmlSource = new DOMSource(inData);
            String result = applyXSL(xmlSource);

            if (_log.isDebugEnabled()) 
                _log.debug("transformContent result is "+result);
            return result;
        }
        catch (TransformerException e) {
            throw new ContentFactoryException("tranformer exception for cid "+cid, e);
        }
    }

    /**
     * Method to get and configure a transformer for the named XSLT file
     * found on the system classpath.
     *
     * @param xsltFileName a <code>String</code> value
     * @exception ContentFactoryException if the file is not found or cannot be parsed
     * @exception TransformerException if an error occurs
     */
    public static Transformer cachedXslTranformer (String xsltFileName) 
        throws ContentFactoryException, TransformerException {

        if (_log.isDebugEnabled())
            _log.debug("setXSLTFileName("+xsltFileName+")");

        InputStream in = ClassLoader.getSystemResourceAsStream(xsltFileName);
        if (in == null)
            throw new ContentFactoryException(xsltFileName+" not found on classpath.");

        try {
            SAXSource xsltSource = new SAXSource(new InputSource(in));
            XMLReader reader = XMLReaderFactory.createXMLReader();
            reader.setEntityResolver(new BritannicaEntityResolver());
            xsltSource.setXMLReader(reader);
            return TransformerFactory.newInstance().newTransformer(xsltSource);
        }
        catch (SAXException ex) {
            throw new ContentFactoryException("sax exception for xsl "+xsltFileName, ex);
        }
    }


    protected String applyXSL (Source xmlSource) 
        throws ContentFactoryException, TransformerException
    {
        return applyXSL(xmlSource, new HashMap());
    }
    
    private Transformer _trans;

    protected String applyXSL (Source xmlSource, Map params) 
        throws ContentFactoryException, TransformerException
    {
        
        if (_trans == null) {
            _trans = cachedXslTranformer(getXSLTFileName());
        }
        
        _trans.clearParameters();

        // apply parameters to the transformer
        for (Iterator keys = params.keySet().iterator(); keys.hasNext();) {
            String key = (String) keys.next();
            _trans.setParameter(key, params.get(key));
        }
        
        StringWriter writer = new StringWriter();
        Result result = new StreamResult(writer); 
        _trans.transform(xmlSource, result);

        return writer.toString();
    }
}
