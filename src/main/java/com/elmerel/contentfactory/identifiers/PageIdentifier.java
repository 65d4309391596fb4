package com.elmerel.contentfactory.identifiers;

import com.elmerel.contentfactory.ContentIdentifier;

/** The page of the content that another identifier names. */
public class PageIdentifier implements ContentIdentifier {

	private ContentIdentifier _delegate;

	public PageIdentifier(ContentIdentifier delegate) {
		_delegate = delegate;
	}

	public ContentIdentifier getDelegateContentIdentifier() {
		return _delegate;
	}
}
