package com.elmerel.oec2.identifier;

import com.elmerel.contentfactory.ContentIdentifier;

/** Identifies an assembly (a map page) of the OEC database. */
public class AssemblyIdentifier implements ContentIdentifier {

	private int _assemblyId;

	public AssemblyIdentifier() {
	}

	public AssemblyIdentifier(int assemblyId) {
		_assemblyId = assemblyId;
	}

	public int getAssemblyId() {
		return _assemblyId;
	}

	public void setAssemblyId(int assemblyId) {
		_assemblyId = assemblyId;
	}
}
