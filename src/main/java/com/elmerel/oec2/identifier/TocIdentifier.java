package com.elmerel.oec2.identifier;

import com.elmerel.contentfactory.ContentIdentifier;

/** Identifies an article by its table of contents id. */
public class TocIdentifier implements ContentIdentifier {

	private int _tocId;

	public TocIdentifier(int tocId) {
		_tocId = tocId;
	}

	public int getTocId() {
		return _tocId;
	}
}
