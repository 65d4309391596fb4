package com.elmerel.atlas.contentfactory.identifiers;

import com.elmerel.atlas.beans.GeogType;

/** Identifies the profile page of a place. */
public class AtlasProfileHtmlIdentifier extends BaseAtlasHtmlContentIdentifier {

	public AtlasProfileHtmlIdentifier(GeogType geogType) {
		super(geogType);
	}
}
