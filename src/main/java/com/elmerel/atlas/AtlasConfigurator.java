package com.elmerel.atlas;

import com.elmerel.configurator.Configurator;

/** The atlas settings, read from the same configuration as the rest. */
public class AtlasConfigurator {

	private static final AtlasConfigurator INSTANCE = new AtlasConfigurator();

	public static AtlasConfigurator getInstance() {
		return INSTANCE;
	}

	public String getAtlasDbURL() {
		return Configurator.getInstance().getProperty("atlas.db.url");
	}
}
