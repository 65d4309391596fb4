package com.elmerel.atlas.contentfactory.identifiers;

import com.elmerel.atlas.beans.GeogType;

/** Identifies the related links page of a place's map in a library. */
public class AtlasLinksHtmlIdentifier extends BaseAtlasHtmlContentIdentifier {

	private int _mapAssemblyId;
	private String _libraryId;

	public AtlasLinksHtmlIdentifier(GeogType geogType, int mapAssemblyId, String libraryId) {
		super(geogType);
		_mapAssemblyId = mapAssemblyId;
		_libraryId = libraryId;
	}

	public int getMapAssemblyId() {
		return _mapAssemblyId;
	}

	public String getLibraryId() {
		return _libraryId;
	}
}
