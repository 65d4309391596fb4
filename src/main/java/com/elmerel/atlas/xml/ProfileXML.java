/*
 * Loads one place straight from DbAtlasContentFactory, bypassing the content chain, and writes its
 * escaped name followed by its facts in ascending attribute type id.
 */
package com.elmerel.atlas.xml;

import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.DbAtlasContentFactory;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.contentfactory.ContentFactoryException;

import java.io.IOException;
import java.io.StringWriter;

/** Writes the profile of a place: its name and its attributes, from the atlas database. */
public class ProfileXML {

	public String getProfile(int geogId) throws IOException {
		GeogType geog;
		try {
			// The null name is unused: the lookup goes by id alone, and the place rebuilds its
			// identifier from the row.
			geog = (GeogType) new DbAtlasContentFactory().getContentElement(new AtlasContentIdentifier(geogId, null));
		} catch (ContentFactoryException e) {
			// Keeps the ContentFactoryException as the cause so the database error stays visible.
			throw new IOException("Unable to read the profile of " + geogId, e);
		}
		StringWriter out = new StringWriter();
		out.write("<profile><name>" + StatisticsXML.escape(geog.getAtlasContentIdentifier().getName()) + "</name>");
		StatisticsXML.outputFacts(geog, out);
		out.write("</profile>");
		return out.toString();
	}
}
