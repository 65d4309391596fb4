/*
 * State row identifier; equals still matches any identifier with the same id.
 */
package com.elmerel.atlas.beans;

public class StateIdentifier extends AtlasContentIdentifier {

	public StateIdentifier(int id, String name) {
		super(id, name);
	}
}
