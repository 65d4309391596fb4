package com.elmerel.atlas.beans;

/** A theme of a place's map: its type and the map assembly showing it. */
public class Theme {

	private String _type;
	private AtlasMap _map;

	public Theme(String type, int mapAssemblyId) {
		_type = type;
		_map = new AtlasMap(mapAssemblyId);
	}

	public String getType() {
		return _type;
	}

	public AtlasMap getMap() {
		return _map;
	}
}
