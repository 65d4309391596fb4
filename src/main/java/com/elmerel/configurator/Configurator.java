package com.elmerel.configurator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The configuration of the back end, read as java.util.Properties from
 * a resource on the system class path (britannica.ini by default).
 */
public class Configurator {

	private static String _resourceName = "britannica.ini";
	private static Configurator _instance;

	private Properties _properties = new Properties();

	private Configurator() {
		InputStream in = ClassLoader.getSystemResourceAsStream(_resourceName);
		if (in == null)
			throw new IllegalStateException(_resourceName + " not found on classpath.");
		try {
			_properties.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read " + _resourceName + ": " + e);
		}
	}

	public static synchronized Configurator getInstance() {
		if (_instance == null) {
			_instance = new Configurator();
		}
		return _instance;
	}

	/** Reads the configuration from another resource from now on. */
	public static synchronized void setResourceName(String resourceName) {
		_resourceName = resourceName;
		_instance = null;
	}

	public String getProperty(String name) {
		return _properties.getProperty(name);
	}

	public String getOecDbURL() {
		return getProperty("oec.db.url");
	}
}
