package com.elmerel.atlas.beans;

import com.elmerel.contentfactory.ContentIdentifier;

/** Base of the atlas content identifiers. */
public class BaseAtlasContentIdentifier implements ContentIdentifier {
}
