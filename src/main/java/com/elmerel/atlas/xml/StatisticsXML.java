package com.elmerel.atlas.xml;

import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.ProfileAttribute;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * Writes the facts of a place: each attribute as a fact element whose
 * first child is its display name and whose second is its value.
 */
public class StatisticsXML {

	public void outputStatisticsXML(GeogType geog, Writer out) throws IOException {
		out.write("<statistics>");
		outputFacts(geog, out);
		out.write("</statistics>");
	}

	static void outputFacts(GeogType geog, Writer out) throws IOException {
		for (Iterator iter = geog.getAttributes().values().iterator(); iter.hasNext();) {
			ProfileAttribute pa = (ProfileAttribute) iter.next();
			out.write("<fact><name>" + escape(pa.getAttributeDesc()) + "</name><value>"
				+ escape(pa.getValue()) + "</value></fact>");
		}
	}

	/** The text with the characters that XML reserves escaped. */
	static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
