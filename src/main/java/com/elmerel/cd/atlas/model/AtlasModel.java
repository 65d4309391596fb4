/*
 * Holds the geographic object currently shown in the atlas and the state derived from it: its
 * ancestor list, the map theme, the profile, statistics and links HTML, and the selected info tab.
 * All content is fetched from the content bundle of the source library's id. setGeogObject(id)
 * fetches an object and hands it to setGeogObject(geog), which rebuilds the derived state and
 * broadcasts AtlasIdChanged. Links HTML is built lazily on the first getLinksHtml call after each
 * change. Fetch failures are logged, not thrown.
 */
package com.elmerel.cd.atlas.model;

import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.Ocean;
import com.elmerel.atlas.beans.Theme;
import com.elmerel.atlas.contentfactory.identifiers.AtlasLinksHtmlIdentifier;
import com.elmerel.atlas.contentfactory.identifiers.AtlasProfileHtmlIdentifier;
import com.elmerel.atlas.contentfactory.identifiers.AtlasStatisticsHtmlIdentifier;
import com.elmerel.cd.atlas.model.message.AtlasIdChanged;
import com.elmerel.cd.atlas.model.message.ResetCombobox;
import com.elmerel.cd.atlas.model.message.ThemeChanged;
import com.elmerel.cd.model.Library;
import com.elmerel.contentbundle.ContentBundle;
import com.elmerel.contentbundle.ContentManager;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.elements.HtmlElement;
import com.elmerel.message.Broadcaster;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

public class AtlasModel {
    private static final Category LOG = Category.getInstance(AtlasModel.class);

	private GeogType _geog=null;
	/**
	 * Ancestors of the current object, nearest parent first; the object itself is not included.
	 */
	private List _hierarchy = new ArrayList();
	private Theme _theme;
	private int _infoTabSelected = 1;
	private HtmlElement _profile=null;
	private HtmlElement _stats=null;
	/**
	 * Null means links are not yet built for the current object.
	 */
	private HtmlElement _links=null;	
	
	private Library _sourceLibrary;

	public AtlasModel(Library sourceLibrary) {
		_sourceLibrary = sourceLibrary;
	}

	/**
	 * This method is used to load atlas based on the
	 * contentIdentifier.
	 */
	public void setGeogObject(AtlasContentIdentifier id) {
		// The fetch is skipped when the id matches the loaded object's id.
		if (getGeogObject() == null 
			|| !id.equals(getGeogObject().getAtlasContentIdentifier())) {
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("setting " + id);
			}
			try {
				
				ContentBundle bundle =
					ContentManager.getInstance().getContentBundle(
						getSourceLibrary().getId());

				// If the fetch throws, nothing changes, but ResetCombobox below is still sent.
				setGeogObject(
					(GeogType) bundle.getChainedContentFactory().getContentElement(id));
			} catch (ContentFactoryException e) {
				LOG.error("Unable to get atlas item for given id", e);
			}
		}
        
        // Sent on every call, even when the id was unchanged or the fetch failed.
        Broadcaster.get().broadcastMessage(ResetCombobox.INSTANCE);
	}

	/**
	 * This method is used when we already have the
	 * geographic object
	 */
	public void setGeogObject(GeogType geog) {
		// Passing the object already loaded does no reload and sends no broadcast.
		if ( getGeogObject() == null 
				|| !geog.equals(getGeogObject())) {
			    
			_geog = geog;

			_hierarchy = createHierarchy(_geog);			
			// Resets the theme to the default without sending ThemeChanged.
			_theme = _geog.getDefaultTheme();
			// Cleared so getLinksHtml builds links for the new object.
			_links=null;

			// The returned id is discarded.
			getTheme().getMap().getMapAssemblyId();

			// Profile and statistics use separate try blocks so one failure does not stop the
			// other; a failed field keeps the previous object's content.
			try {
				ContentBundle bundle = ContentManager.getInstance()	.getContentBundle(getSourceLibrary().getId());
				_profile=(HtmlElement)bundle.getChainedContentFactory().getContentElement(new AtlasProfileHtmlIdentifier(_geog));
			} catch (ContentFactoryException e) {
				LOG.error("Unable to create profile content",e);
			}
			try {
				ContentBundle bundle = ContentManager.getInstance()	.getContentBundle(getSourceLibrary().getId());
				_stats=(HtmlElement)bundle.getChainedContentFactory().getContentElement(new AtlasStatisticsHtmlIdentifier(_geog));
			} catch (ContentFactoryException e) {
				LOG.error("Unable to create statistics content",e);
			}
			// Sent only when the object actually changed.
			Broadcaster.get().broadcastMessage(AtlasIdChanged.INSTANCE);
		}
	}
	
	public GeogType getGeogObject() {
		return _geog;
	}
	
	/**
	 * Walks parent identifiers upward until one is null. For example, a city under a region under
	 * a country gives [region, country]; a top-level object gives an empty list. If a fetch fails,
	 * the ancestors found so far are returned.
	 */
	public List createHierarchy(GeogType geog) {
		List result = new ArrayList();
		ContentBundle bundle;
		AtlasContentIdentifier parentId;
		GeogType geoCurrent = geog;

		try {
			bundle =
				ContentManager.getInstance().getContentBundle(
					getSourceLibrary().getId());

			parentId = geoCurrent.getParentIdentifier();

			while (parentId != null) {
				LOG.debug("got parent");
				geoCurrent =
					(GeogType) bundle.getChainedContentFactory().getContentElement(
						parentId);

				result.add(geoCurrent);
				parentId = geoCurrent.getParentIdentifier();
			}
			
		} catch (ContentFactoryException cfe){
			LOG.error("Exception",cfe);
		}
		return result;
	}

	/**
	 * Set the map's theme.
	 */
	public void setTheme(Theme theme) {
		// Only a different theme type replaces the theme; another instance of the same type is
		// ignored.
		if ( getTheme() == null || !getTheme().getType().equals(theme.getType())) {
			_theme = theme;
			LOG.debug("broadcasting theme changed message");						
			Broadcaster.get().broadcastMessage(ThemeChanged.INSTANCE);
		}
	}

	/**
	 * Get the maps theme
	 */
	public Theme getTheme() {
		return _theme;
	}
		
	public List getHierarchy() {
		return _hierarchy;
	}
	
	public void setInfoTabSelected(int infoTabSelected){
		_infoTabSelected=infoTabSelected;
	}
	
	public int getInfoTabSelected(){
		return _infoTabSelected;
	}

	public HtmlElement getProfileHtml() {
		return _profile;
	}

	public HtmlElement getStatsHtml() {
		return _stats;
	}
	public HtmlElement getLinksHtml() {
		//Do not create linkHTML if GeogObject is an ocean object	
		if (_links == null && !(_geog instanceof Ocean)) {
			// Overwrites any theme chosen through setTheme, without a ThemeChanged broadcast.
			_theme = _geog.getDefaultTheme();//must set this first
			int id=getTheme().getMap().getMapAssemblyId();
	
			try {
				ContentBundle bundle = ContentManager.getInstance().getContentBundle(getSourceLibrary().getId());
				// On failure _links stays null, so the next call tries again.
				_links=(HtmlElement)bundle.getChainedContentFactory().getContentElement(new AtlasLinksHtmlIdentifier(getGeogObject(),id,getSourceLibrary().getId()));
	
			} catch (ContentFactoryException e) {
				LOG.error("Unable to generate links content",e);
			}
		}
		return _links;
	}

	/**
	 * Does not reload the current object; later fetches use the new library's id.
	 */
	public void setSourceLibrary(Library sourceLibrary) {
		_sourceLibrary = sourceLibrary;
	}
	
	public Library getSourceLibrary() {
		return _sourceLibrary;
	}
}
