package com.elmerel.atlas.beans;

/** The map of a theme. */
public class AtlasMap {

	private int _mapAssemblyId;

	public AtlasMap(int mapAssemblyId) {
		_mapAssemblyId = mapAssemblyId;
	}

	public int getMapAssemblyId() {
		return _mapAssemblyId;
	}
}
