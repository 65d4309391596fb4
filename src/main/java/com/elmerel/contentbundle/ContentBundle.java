package com.elmerel.contentbundle;

import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryFactory;

/** The content of one library. */
public class ContentBundle {

	/** The chain of the configured content factories. */
	public ContentFactory getChainedContentFactory() {
		return ContentFactoryFactory.get();
	}
}
