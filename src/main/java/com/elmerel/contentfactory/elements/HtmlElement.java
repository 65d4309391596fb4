package com.elmerel.contentfactory.elements;

import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentIdentifier;

/** HTML (or XHTML) content held as a string. */
public class HtmlElement implements ContentElement {

	private String _html;

	public HtmlElement(ContentIdentifier cid, String html) {
		_html = html;
	}

	public String getAsString() {
		return _html;
	}
}
