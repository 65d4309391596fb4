package com.elmerel.entities;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Serves an external entity from the class path by the file name of its
 * system id; otherwise leaves it to the parser.
 */
public class BritannicaEntityResolver implements EntityResolver {

	public InputSource resolveEntity(String publicId, String systemId) {
		if (systemId == null) {
			return null;
		}
		InputStream in = ClassLoader.getSystemResourceAsStream(systemId.substring(systemId.lastIndexOf('/') + 1));
		if (in == null) {
			return null;
		}
		InputSource source = new InputSource(in);
		source.setSystemId(systemId);
		return source;
	}
}
