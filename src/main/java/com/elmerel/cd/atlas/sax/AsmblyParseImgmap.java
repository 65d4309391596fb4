/*
 * SAX handler that reads an image map and sorts each area href into a map link or an article link.
 * Assembly hrefs become atlas identifiers, which are kept with their href until endDocument builds
 * sorted map LinkBeans. Apples subject hrefs are looked up to a TOC id for the source library, and
 * the article title is loaded from the content bundle. addGeogTypeArticle adds further article
 * links from a country's or state's profile attribute. setSourceLibrary, and for subject lookups
 * setDataSource, must be called before parsing; getArticles then freezes the article set.
 */
package com.elmerel.cd.atlas.sax;

import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.Country;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.LinkBean;
import com.elmerel.atlas.beans.LinkBeanComparator;
import com.elmerel.atlas.beans.ProfileAttribute;
import com.elmerel.atlas.beans.State;
import com.elmerel.atlas.contentfactory.AtlasViaAssemblyContentFactory;
import com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier;
import com.elmerel.cd.model.Library;
import com.elmerel.cd.model.LibraryModel;
import com.elmerel.contentbundle.ContentBundle;
import com.elmerel.contentbundle.ContentManager;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.elements.HtmlElement;
import com.elmerel.contentfactory.identifiers.SummaryIdentifier;
import com.elmerel.contentfactory.identifiers.Url2CidConverter;
import com.elmerel.oec2.SubjectTocLookupBean;
import com.elmerel.oec2.identifier.ApplesContentIdentifier;
import com.elmerel.oec2.identifier.AssemblyIdentifier;
import com.elmerel.oec2.identifier.TocIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This SAX Event Parser creates a Set of article LinkBeans for
 * a particular state or country. It also makes a map of href and
 * Map object associated with a particular State or Country object.
 */
public class AsmblyParseImgmap extends DefaultHandler {
    public static final Category _log = Category.getInstance(AsmblyParseImgmap.class);

    private AtlasViaAssemblyContentFactory _factory;
    
    private Library _sourceLibrary;
    
    /**
     * Article links; getArticles swaps this for an unmodifiable view, so adding after that call
     * throws UnsupportedOperationException.
     */
    private Set _articlesSet = new HashSet();
    
    /**
     * Href per map identifier, used by endDocument to build the link; a later area with the same
     * identifier overwrites the earlier href.
     */
    private Map _hrefs     = new HashMap();
    
    /**
     * Stays empty until endDocument fills and sorts it.
     */
    private List _maps = new ArrayList();

    /**
     * Distinct map identifiers seen in area elements; endDocument walks these.
     */
    private Set _mapsSet = new HashSet();
    
    private String _dataSource;
    
    public AsmblyParseImgmap() {
        _factory = new AtlasViaAssemblyContentFactory();
    }

    /**
     * Sets the URL to the "Apples" payload datasource
     */
    public void setDataSource(String dataSource) {
        _dataSource = dataSource;
    }
    
    /**
     * return the URL to the Payload DataSource
     */
    public String getDataSource() {
        return _dataSource;
    }
    
    /**
     * Returns true only when a new article link was added; it returns false with no source
     * library, a type other than Country or State, or a missing or empty attribute. The attribute
     * key depends on the library, and a library outside the four checked finds no attribute.
     * Example: for EBK, a state whose attribute 96 holds "123" yields the link
     * ebcid:com.elmerel.oec2.identifier.TocIdentifier?tocId=123, named after the state's
     * identifier.
     */
    public boolean addGeogTypeArticle(GeogType geogObject) {
        //First we check we have a source library
        if (_sourceLibrary == null) {
            return false;
        }
        //Only countries and states are handled
        if (geogObject instanceof Country  || geogObject instanceof State) {
            
            ProfileAttribute  profileAttr = null;
            
            if (_sourceLibrary == Library.EBI) {
                profileAttr = (ProfileAttribute)geogObject.getAttributes().get(new Integer(98));
            } else if (_sourceLibrary == Library.EBK) {
                profileAttr = (ProfileAttribute)geogObject.getAttributes().get(new Integer(96));
            } else if (_sourceLibrary == Library.EB || _sourceLibrary == Library.STANDARD) {
                profileAttr = (ProfileAttribute)geogObject.getAttributes().get(new Integer(97));
            }
            if(null != profileAttr) {
                String tocId = profileAttr.getValue();
                if (tocId!= null && !(tocId.equals(""))) {
                    StringBuffer sBuff = new StringBuffer();
                    sBuff.append("ebcid:com.elmerel.oec2.identifier.TocIdentifier?tocId=");
                    sBuff.append(tocId);
                    String displayName = geogObject.getAtlasContentIdentifier().getName();
                    LinkBean bean = new LinkBean(displayName,sBuff.toString());
                    return _articlesSet.add(bean);
                }
            }
        }
        
        return false;
    }
    
    public void startDocument() throws SAXException {
    }
    
    public void endDocument() throws SAXException {
        
        
        // Builds one LinkBean per distinct identifier, paired with the href stored for it in
        // startElement.
        Iterator mapsIterator = _mapsSet.iterator();
        
        try {
            while(mapsIterator.hasNext()) {
                
                AtlasContentIdentifier aId = (AtlasContentIdentifier) mapsIterator.next();
                
                LinkBean map = new LinkBean(aId.getName(), (String) _hrefs.get(aId));
                              
                _maps.add(map);
            }
        
           Collections.sort(_maps,new LinkBeanComparator()); 
            
        } catch (Exception e) {
            _log.error("endDocument() ", e);
        }
    }
    
    public void startElement(String namespaceURI, 
                             String localName,
                             String qName, 
                             Attributes atts) throws SAXException {
        
        AtlasViaAssemblyContentIdentifier avaId = null;
        
        AtlasContentIdentifier aId = null;
        
        try {
            
            // The library and bundle are fetched for every element, including those that are not
            // area; a failure here skips the element through the catch below.
            Library library = LibraryModel.instance().getLibrary();
            
            ContentBundle bundle =
            ContentManager.getInstance().getContentBundle(
                library.getId());
            
            if ("area".equals(localName)) {
                
                String href = atts.getValue("href");
                
                // The converted identifier's type picks the branch; an href that converts to
                // neither type adds nothing.
                ContentIdentifier cid = Url2CidConverter.convert(href);
                
                if (cid instanceof AssemblyIdentifier) {
                    
                    avaId = new AtlasViaAssemblyContentIdentifier(((AssemblyIdentifier)cid).getAssemblyId());
                    if (avaId != null) {
                        // The factory maps the assembly id to an atlas identifier; when it finds
                        // none, the area is ignored.
                        aId = _factory.getIdFromAssemblyId(avaId);
                        if (aId != null) {
                            _mapsSet.add(aId);
                            _hrefs.put(aId,href);
                        }
                    }
                } else if (cid instanceof ApplesContentIdentifier) {
                    
                    int applesId = ((ApplesContentIdentifier) cid).getId();
                    
                    if (_log.isDebugEnabled()) {
                        _log.debug("applesId is " + applesId);
                    }
                    
                    // The lookup bean reads the subject's TOC ids from the configured data source,
                    // so setDataSource must already have been called.
                    SubjectTocLookupBean bean = new SubjectTocLookupBean();
                    
                    bean.setSubjectId(new Integer(applesId));
                    bean.setDbUrl(getDataSource());
                    
                    Integer tocId = null;
                    
                    // The TOC id used depends on the source library, just as in
                    // addGeogTypeArticle; a library outside these four leaves tocId null and adds
                    // no article.
                    if (_sourceLibrary == Library.EB || _sourceLibrary == Library.STANDARD) {
                        tocId = bean.getEbToc();
                    } else if(_sourceLibrary == Library.EBK) {
                        tocId = bean.getEbkToc();
                    } else if(_sourceLibrary == Library.EBI) {
                        tocId = bean.getEbiToc();
                    }
                    
                    if (tocId != null) {
                        
                        // The summary of the TOC entry gives the article title used as the link
                        // name.
                        SummaryIdentifier sid = new SummaryIdentifier(new TocIdentifier(tocId));
                        sid.setLibraryName(library.getName());
                        HtmlElement element = (HtmlElement) bundle.getChainedContentFactory().getContentElement(sid);
                                                
                        String title = element.getAsString();
                        if (title != null) {
                            LinkBean article = new LinkBean(title,"ebcid:com.elmerel.oec2.identifier.TocIdentifier?tocId=" + tocId.toString());
                            _articlesSet.add(article);
                        }
                    }
                }
                
                
            }
        } catch (Exception e) {
            // Any exception from one element is logged and parsing continues with the next.
            _log.error("startElement() ", e);
        }
    }
    
    /**
     * Both paths freeze the article set first, so later calls to addGeogTypeArticle, or further
     * parsing into this handler, fail to add articles.
     */
    public List getArticles() {
        
        if (_articlesSet.isEmpty()) { 
            makeArticlesSetUnmodifiable();
            return Collections.EMPTY_LIST;
        }
        
        makeArticlesSetUnmodifiable();
        
        
        // A sorted copy is returned, so reordering the set does not affect what the caller gets.
        List articles = new ArrayList(_articlesSet);
        Collections.sort(articles, new LinkBeanComparator());
        
        return articles;
    }
    
    /**
     * Returns the internal list itself, which is empty until endDocument has run.
     */
    public List getMaps() {
        return _maps;
    }
    
    public Library getSourceLibrary() {
        return _sourceLibrary;
    }
    
    private void makeArticlesSetUnmodifiable() {
        _articlesSet = Collections.unmodifiableSet(_articlesSet);
    }
    
    public void setSourceLibrary(Library library) {
        _sourceLibrary = library;
    }
    
}
