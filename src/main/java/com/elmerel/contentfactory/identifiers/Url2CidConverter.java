package com.elmerel.contentfactory.identifiers;

import com.elmerel.contentfactory.ContentIdentifier;

import org.apache.log4j.Category;

/**
 * Turns an "ebcid:class?name=value&amp;..." link into a new instance of
 * that identifier class with its int setters called.
 */
public class Url2CidConverter {

	private static final Category _log = Category.getInstance(Url2CidConverter.class);

	private static final String SCHEME = "ebcid:";

	/** The identifier of the link, or null when it is no ebcid link. */
	public static ContentIdentifier convert(String url) {
		if (url == null || !url.startsWith(SCHEME)) {
			return null;
		}
		int query = url.indexOf('?');
		try {
			String className = url.substring(SCHEME.length(), query < 0 ? url.length() : query);
			Object cid = Class.forName(className).getConstructor().newInstance();
			if (query >= 0) {
				String[] pairs = url.substring(query + 1).split("&");
				for (int i = 0; i < pairs.length; i++) {
					String name = pairs[i].substring(0, pairs[i].indexOf('='));
					String value = pairs[i].substring(name.length() + 1);
					String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
					cid.getClass().getMethod(setter, new Class[] {int.class})
						.invoke(cid, new Object[] {Integer.valueOf(value)});
				}
			}
			return (ContentIdentifier) cid;
		} catch (Exception e) {
			_log.error("Unable to convert " + url, e);
			return null;
		}
	}
}
