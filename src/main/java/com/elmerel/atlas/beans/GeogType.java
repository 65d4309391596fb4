package com.elmerel.atlas.beans;

import com.elmerel.contentfactory.ContentElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A place of the atlas, as DbAtlasContentFactory loads it. */
public class GeogType implements ContentElement {

	AtlasContentIdentifier _id;
	AtlasContentIdentifier _parentId;
	Map _attributes = new TreeMap();
	List _themes = new ArrayList();

	public AtlasContentIdentifier getAtlasContentIdentifier() {
		return _id;
	}

	/** The identifier of the place this one lies in, or null for the world. */
	public AtlasContentIdentifier getParentIdentifier() {
		return _parentId;
	}

	/** The ProfileAttributes by attribute type id (Integer). */
	public Map getAttributes() {
		return _attributes;
	}

	/** The themes, ordered by their attribute type id. */
	public Collection getThemes() {
		return _themes;
	}

	/** The first theme, or null when the place has none. */
	public Theme getDefaultTheme() {
		return _themes.isEmpty() ? null : (Theme) _themes.get(0);
	}

	public boolean equals(Object o) {
		return o instanceof GeogType && _id.equals(((GeogType) o)._id);
	}

	public int hashCode() {
		return _id.hashCode();
	}
}
