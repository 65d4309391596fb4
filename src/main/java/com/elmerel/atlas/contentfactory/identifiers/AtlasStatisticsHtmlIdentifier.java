package com.elmerel.atlas.contentfactory.identifiers;

import com.elmerel.atlas.beans.GeogType;

/** Identifies the statistics page of a place. */
public class AtlasStatisticsHtmlIdentifier extends BaseAtlasHtmlContentIdentifier {

	public AtlasStatisticsHtmlIdentifier(GeogType geogType) {
		super(geogType);
	}
}
