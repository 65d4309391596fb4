/*
 * Gives the element of an identifier; the chain treats null as declining.
 */
package com.elmerel.contentfactory;

public interface ContentFactory {

	ContentElement getContentElement(ContentIdentifier cid) throws ContentFactoryException;
}
