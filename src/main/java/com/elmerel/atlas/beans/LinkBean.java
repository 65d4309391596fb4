package com.elmerel.atlas.beans;

/** A link: the name shown and the href it leads to. */
public class LinkBean {

	private String _name;
	private String _href;

	public LinkBean(String name, String href) {
		_name = name;
		_href = href;
	}

	public String getName() {
		return _name;
	}

	public String getHref() {
		return _href;
	}

	public boolean equals(Object o) {
		return o instanceof LinkBean && _name.equals(((LinkBean) o)._name)
			&& _href.equals(((LinkBean) o)._href);
	}

	public int hashCode() {
		return _name.hashCode() * 31 + _href.hashCode();
	}
}
