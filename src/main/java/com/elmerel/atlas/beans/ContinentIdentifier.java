/*
 * Continent row identifier; equals still matches any identifier with the same id.
 */
package com.elmerel.atlas.beans;

public class ContinentIdentifier extends AtlasContentIdentifier {

	public ContinentIdentifier(int id, String name) {
		super(id, name);
	}
}
