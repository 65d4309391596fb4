/*
 * Mutable holder for one int id, set after construction; it reads 0 until setId is called.
 */
package com.elmerel.oec2.identifier;

import com.elmerel.contentfactory.ContentIdentifier;

/** Identifies an "Apples" subject area. */
public class ApplesContentIdentifier implements ContentIdentifier {

	private int _id;

	public int getId() {
		return _id;
	}

	public void setId(int id) {
		_id = id;
	}
}
