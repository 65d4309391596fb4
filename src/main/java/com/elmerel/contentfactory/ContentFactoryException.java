/*
 * Checked failure of a content lookup, holding a message, a cause or both.
 */
package com.elmerel.contentfactory;

public class ContentFactoryException extends Exception {

	public ContentFactoryException(String message) {
		super(message);
	}

	public ContentFactoryException(Throwable cause) {
		super(cause);
	}

	public ContentFactoryException(String message, Throwable cause) {
		super(message, cause);
	}
}
