/*
 * Creates a ContentBundle the first time a library id is asked for and returns that same bundle
 * afterwards; the method is synchronized so concurrent first calls share one bundle.
 */
package com.elmerel.contentbundle;

import java.util.HashMap;
import java.util.Map;

/** Keeps one content bundle per library id. */
public class ContentManager {

	private static final ContentManager INSTANCE = new ContentManager();

	private Map _bundles = new HashMap();

	public static ContentManager getInstance() {
		return INSTANCE;
	}

	public synchronized ContentBundle getContentBundle(String libraryId) {
		ContentBundle bundle = (ContentBundle) _bundles.get(libraryId);
		if (bundle == null) {
			bundle = new ContentBundle();
			_bundles.put(libraryId, bundle);
		}
		return bundle;
	}
}
