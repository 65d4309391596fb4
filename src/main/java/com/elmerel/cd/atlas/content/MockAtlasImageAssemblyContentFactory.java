/*
 * Serves one fixed HTML fragment for any Atlas image-assembly identifier through the
 * content-factory interface. accept decides which identifiers are handled, and getContentElement
 * calls it first, so an identifier of any other type yields null instead of an element. No state
 * is kept, so calls may come in any order, and each accepted call builds a new element with the
 * same markup.
 */
package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.contentfactory.identifiers.AtlasImageAssemblyContentIdentifier;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;
import com.elmerel.contentfactory.elements.HtmlElement;

public class MockAtlasImageAssemblyContentFactory implements ContentFactory, ContentIdentifierFilter {

    public MockAtlasImageAssemblyContentFactory () {}

    /**
     * Matches by runtime type only, so subclasses of AtlasImageAssemblyContentIdentifier pass too,
     * and a null identifier fails because instanceof is false for null.
     */
    public boolean accept (ContentIdentifier cid) {
        return (cid instanceof AtlasImageAssemblyContentIdentifier);
    }

    public ContentElement getContentElement (ContentIdentifier cid) {

        // Stays null unless the identifier is accepted, which is how this factory reports that it
        // cannot serve a request instead of throwing.
        ContentElement result = null;

        if ( accept (cid) ) {    
           // The markup ignores the identifier's fields and is the same every time: an image whose
           // usemap points at the map named in the same fragment, rectangular areas that each link
           // to an ebcid identifier, and a caption. Two of the areas share one target identifier.
           result = new HtmlElement (cid, "<html><img vspace=\"6\" arthref=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasImageAssetContentIdentifier?assetId=75394\" height=\"437\" width=\"527\" usemap=\"#421581\" src=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasImageAssetContentIdentifier?assetId=75394\"/><br/><map name=\"421581\"><area coords=\"257,221,315,231\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=62047\"/><area coords=\"135,267,187,289\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=61724\"/><area coords=\"73,143,137,165\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=61579\"/><area coords=\"270,135,333,145\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=61163\"/><area coords=\"395,148,431,158\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=62111\"/><area coords=\"478,294,512,316\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=62128\"/><area coords=\"212,395,317,403\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=62072\"/><area coords=\"241,28,301,37\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=62098\"/><area coords=\"32,244,74,274\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=3071\"/><area coords=\"474,204,517,225\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=3071\"/><area coords=\"364,260,403,284\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=1996\"/><area coords=\"161,185,209,207\" shape=\"rect\" href=\"ebcid:com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier?assemblyId=610\"/></map><br/><i>Sample Atlas Publishers</i></html>");
       }

       return result;
    }
}
