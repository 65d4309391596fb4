package com.elmerel.atlas.beans;

/** One attribute of a place: its type's description and its value. */
public class ProfileAttribute {

	private String _attributeDesc;
	private String _value;

	public ProfileAttribute(String attributeDesc, String value) {
		_attributeDesc = attributeDesc;
		_value = value;
	}

	public String getAttributeDesc() {
		return _attributeDesc;
	}

	public String getValue() {
		return _value;
	}
}
