/*
 * Country row identifier; equals still matches any identifier with the same id.
 */
package com.elmerel.atlas.beans;

public class CountryIdentifier extends AtlasContentIdentifier {

	public CountryIdentifier(int id, String name) {
		super(id, name);
	}
}
