package com.elmerel.atlas.contentfactory.identifiers;

import com.elmerel.oec2.identifier.AssemblyIdentifier;

/** Identifies the map image assembly of a theme. */
public class AtlasImageAssemblyContentIdentifier extends AssemblyIdentifier {

	public AtlasImageAssemblyContentIdentifier(int assemblyId) {
		super(assemblyId);
	}
}
