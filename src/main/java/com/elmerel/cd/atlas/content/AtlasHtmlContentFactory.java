package com.elmerel.cd.atlas.content;

import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentIdentifierFilter;

/** HtmlContentFactory used by Atlas related code.
 */
public interface AtlasHtmlContentFactory extends ContentFactory, ContentIdentifierFilter {
}
