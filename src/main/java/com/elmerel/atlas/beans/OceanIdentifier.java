/*
 * Ocean row identifier; equals still matches any identifier with the same id.
 */
package com.elmerel.atlas.beans;

public class OceanIdentifier extends AtlasContentIdentifier {

	public OceanIdentifier(int id, String name) {
		super(id, name);
	}
}
