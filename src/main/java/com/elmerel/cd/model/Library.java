/*
 * A fixed set of four libraries; the private constructor keeps these the only instances, so they
 * can be compared by identity.
 */
package com.elmerel.cd.model;

/** The libraries (editions) of the encyclopaedia. */
public class Library {

	public static final Library EB = new Library("EB", "Britannica");
	public static final Library EBI = new Library("EBI", "Britannica Intermediate");
	public static final Library EBK = new Library("EBK", "Britannica Kids");
	public static final Library STANDARD = new Library("STANDARD", "Britannica Standard");

	/**
	 * The order that getLibraryForId searches in.
	 */
	private static final Library[] LIBRARIES = {EB, EBI, EBK, STANDARD};

	private String _id;
	private String _name;

	private Library(String id, String name) {
		_id = id;
		_name = name;
	}

	public String getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}

	/** The library of the given id, or null. */
	public static Library getLibraryForId(String id) {
		// Case-sensitive linear search over the four ids; a null or unknown id gives null.
		for (int i = 0; i < LIBRARIES.length; i++) {
			if (LIBRARIES[i].getId().equals(id)) {
				return LIBRARIES[i];
			}
		}
		return null;
	}
}
