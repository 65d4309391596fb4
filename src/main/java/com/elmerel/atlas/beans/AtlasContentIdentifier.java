package com.elmerel.atlas.beans;

/** Identifies a place of the atlas by its geographic id; the world uses this class itself. */
public class AtlasContentIdentifier extends BaseAtlasContentIdentifier {

	private int _id;
	private String _name;

	public AtlasContentIdentifier(int id, String name) {
		_id = id;
		_name = name;
	}

	public int getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	public boolean equals(Object o) {
		return o instanceof AtlasContentIdentifier && ((AtlasContentIdentifier) o).getId() == _id;
	}

	public int hashCode() {
		return _id;
	}
}
