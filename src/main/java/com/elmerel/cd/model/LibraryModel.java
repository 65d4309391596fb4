package com.elmerel.cd.model;

/** Holds the current library, set by the caller. */
public class LibraryModel {

	private static final LibraryModel INSTANCE = new LibraryModel();

	private Library _library;

	public static LibraryModel instance() {
		return INSTANCE;
	}

	public Library getLibrary() {
		return _library;
	}

	public void setLibrary(Library library) {
		_library = library;
	}
}
