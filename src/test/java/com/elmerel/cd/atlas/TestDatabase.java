/*
 * Builds the test database once by running each statement of two class-path SQL scripts against
 * the configured OEC database URL, then serves content through the EB bundle's chained factory.
 * create() must come first in every test, since both get() and place() read from the database it
 * fills. CdAtlasDatabaseTestConfig is constructed on every call, before the created check, so it
 * runs even when the database already exists.
 */
package com.elmerel.cd.atlas;

import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.configurator.Configurator;
import com.elmerel.contentbundle.ContentManager;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentIdentifier;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

/** Builds the test database from the shipped schema and the test rows, once. */
public class TestDatabase {

	/**
	 * Static, so the database is built once per class loader; create() is synchronized so two
	 * callers cannot build it at the same time.
	 */
	private static boolean _created;

	public static synchronized void create() throws Exception {
		new CdAtlasDatabaseTestConfig();
		if (_created) {
			return;
		}
		// Removes the file left by an earlier run, so the schema script starts from an empty
		// database; the content test expects the configured URL to name this same file.
		new File("target/test-britannica.db").delete();
		Connection conn = DriverManager.getConnection(Configurator.getInstance().getOecDbURL());
		try {
			Statement stmt = conn.createStatement();
			String[] files = {"britannica.sql", "atlas-test-data.sql"};
			for (int i = 0; i < files.length; i++) {
				InputStream in = ClassLoader.getSystemResourceAsStream(files[i]);
				// The "\A" delimiter makes the whole stream one token, which is then cut at each
				// semicolon that ends a line; a semicolon followed by anything else stays inside
				// its statement.
				String[] statements = new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";\n");
				for (int j = 0; j < statements.length; j++) {
					if (statements[j].trim().length() > 0) {
						stmt.executeUpdate(statements[j]);
					}
				}
			}
		} finally {
			conn.close();
		}
		// Set only after both scripts ran; if one fails, the next call deletes the file and starts
		// over.
		_created = true;
	}

	/** The element that the EB content chain gives for the identifier. */
	public static ContentElement get(ContentIdentifier cid) throws Exception {
		return ContentManager.getInstance().getContentBundle("EB").getChainedContentFactory().getContentElement(cid);
	}

	public static GeogType place(int geogId) throws Exception {
		// The name can be null because identifiers compare and hash by id alone.
		return (GeogType) get(new AtlasContentIdentifier(geogId, null));
	}
}
