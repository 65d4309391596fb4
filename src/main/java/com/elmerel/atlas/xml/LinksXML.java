/*
 * Writes a links element holding a maps element and an articles element, with each LinkBean as a
 * link carrying an escaped href and name, in list order.
 */
package com.elmerel.atlas.xml;

import com.elmerel.atlas.beans.LinkBean;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/** Writes the related maps and articles (LinkBeans) of a place. */
public class LinksXML {

	public void outputLinksXML(List maps, List articles, Writer out) throws IOException {
		out.write("<links>");
		outputLinks("maps", maps, out);
		outputLinks("articles", articles, out);
		out.write("</links>");
	}

	/**
	 * An empty list gives an empty element; a null name or href is written as empty text by
	 * escape.
	 */
	private void outputLinks(String element, List links, Writer out) throws IOException {
		out.write("<" + element + ">");
		for (Iterator iter = links.iterator(); iter.hasNext();) {
			LinkBean link = (LinkBean) iter.next();
			out.write("<link href=\"" + StatisticsXML.escape(link.getHref()) + "\">"
				+ StatisticsXML.escape(link.getName()) + "</link>");
		}
		out.write("</" + element + ">");
	}
}
