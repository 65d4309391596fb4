package com.elmerel.contentfactory.identifiers;

import com.elmerel.contentfactory.ContentIdentifier;

/** The summary (title) of the content that another identifier names. */
public class SummaryIdentifier extends PageIdentifier {

	private String _libraryName;

	public SummaryIdentifier(ContentIdentifier delegate) {
		super(delegate);
	}

	public void setLibraryName(String libraryName) {
		_libraryName = libraryName;
	}
}
