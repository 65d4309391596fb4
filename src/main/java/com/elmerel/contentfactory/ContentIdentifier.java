package com.elmerel.contentfactory;

/** Identifies a piece of content that a ContentFactory can give. */
public interface ContentIdentifier {
}
