package com.elmerel.contentfactory;

/** A piece of content given by a ContentFactory. */
public interface ContentElement {
}
