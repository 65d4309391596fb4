package com.elmerel.contentfactory;

public interface ContentIdentifierFilter {

	/** True when this factory serves the identifier. */
	boolean accept(ContentIdentifier cid);
}
