/*
 * Holds the place an HTML page is about; without equals, two identifiers match only when they are
 * the same object.
 */
package com.elmerel.atlas.contentfactory.identifiers;

import com.elmerel.atlas.beans.GeogType;
import com.elmerel.contentfactory.ContentIdentifier;

/** Identifies an HTML page about a place. */
public class BaseAtlasHtmlContentIdentifier implements ContentIdentifier {

	private GeogType _geogType;

	public BaseAtlasHtmlContentIdentifier(GeogType geogType) {
		_geogType = geogType;
	}

	public GeogType getGeogType() {
		return _geogType;
	}
}
