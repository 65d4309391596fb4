/*
 * SAX handler that checks whether each area element with reftype "asm" resolves, through its
 * numeric refid, to an atlas identifier. Any area that does not resolve clears a flag that nothing
 * here sets back to true, so isAllGood reports the whole document. An area with no reftype or a
 * non-numeric refid throws inside startElement; the error is logged and the flag is left
 * unchanged.
 */
package com.elmerel.cd.atlas.sax;

import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.contentfactory.AtlasViaAssemblyContentFactory;
import com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ImageLinkParser extends DefaultHandler {
    public static final Category _log = Category.getInstance(ImageLinkParser.class);
    
    private AtlasViaAssemblyContentFactory _factory;
    
    /**
     * Starts true; because it is not reset, reusing the parser for a second document carries over
     * a false result.
     */
    boolean    _isallgood =  true;
    
    public ImageLinkParser() {
        _factory = new AtlasViaAssemblyContentFactory();
    }
    
    public void startElement(String namespaceURI, String localName,String qName, Attributes atts) throws SAXException {
        
        AtlasContentIdentifier aId = null;
        
        AtlasViaAssemblyContentIdentifier avaId = null;
        
        try {
            
            if ("area".equals(localName)) {
                
                String refType = atts.getValue("reftype");
                
                // Areas with any other reftype leave avaId null and are not checked.
                if (refType.equalsIgnoreCase("asm")) {
                    String refId = atts.getValue("refid");
                    int assemblyId = Integer.parseInt(refId);
                    avaId = new AtlasViaAssemblyContentIdentifier(assemblyId);
                }
                if (avaId != null) {
                    
                    aId = _factory.getIdFromAssemblyId(avaId);
                    
                    if (aId == null) {
                        _isallgood = false;
                    }
                }
            }
        } catch (Exception e) {
            _log.error("startElement() ", e);
        }
    }
    
    private void setIsAllGood(boolean isallgood) {
        _isallgood  = isallgood;
        
    }
    
    /**
     * Only meaningful after parsing has finished.
     */
    public boolean isAllGood() {
        return _isallgood;
    }
}
