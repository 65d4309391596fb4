package com.elmerel.atlas.contentfactory.identifiers;

import com.elmerel.oec2.identifier.AssemblyIdentifier;

/** Identifies a place through the assembly id of its theme map. */
public class AtlasViaAssemblyContentIdentifier extends AssemblyIdentifier {

	public AtlasViaAssemblyContentIdentifier() {
	}

	public AtlasViaAssemblyContentIdentifier(int assemblyId) {
		super(assemblyId);
	}
}
