/*
 * Runs the asset and the assembly image checks through their main methods on the test database and
 * asserts on the lines they log. run() captures those lines with a log4j appender that is attached
 * only for the length of one check.
 */
package com.elmerel.cd.atlas.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmerel.cd.atlas.TestDatabase;

import java.io.StringWriter;

import org.apache.log4j.Appender;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/** The two command-line checks of the database, run as their mains run them. */
public class AtlasChecksTest {

	@BeforeClass
	public static void createDatabase() throws Exception {
		TestDatabase.create();
	}

	/** Runs the check's main and gives what it logged. */
	private String run(Runnable check) {
		// The appender goes on AtlasAssemblyImageCheck._log for both checks, and the finally
		// removes it, so lines from one test never reach the next.
		StringWriter log = new StringWriter();
		Appender appender = new WriterAppender(new SimpleLayout(), log);
		AtlasAssemblyImageCheck._log.addAppender(appender);
		try {
			check.run();
		} finally {
			AtlasAssemblyImageCheck._log.removeAppender(appender);
		}
		return log.toString();
	}

	@Test
	public void assetCheckFindsStoredAndMissingAssets() {
		String log = run(new Runnable() {
			public void run() {
				AtlasAssetImageCheck.main(new String[0]);
			}
		});
		assertTrue(log.contains("SUCCESS:  Place = Freedonia AssetId= 101"));
		assertTrue(log.contains("FAILURE:  Place = Freedonia AssetId= 103"));
		assertTrue(log.contains("SUCCESS:  Place = Sylvania AssetId= 204"));
		// Counting by split: "x SUCCESS y SUCCESS z" gives three pieces, so two matches. This
		// holds because SimpleLayout ends every line with a line break, so no trailing match
		// becomes an empty piece that split drops.
		assertEquals(6, log.split("SUCCESS").length - 1);
		assertEquals(1, log.split("FAILURE").length - 1);
	}

	@Test
	public void assemblyCheckFindsBadLinksAndMissingAssemblies() {
		String log = run(new Runnable() {
			public void run() {
				AtlasAssemblyImageCheck.main(new String[0]);
			}
		});
		assertTrue(log.contains("Arcadia: not all links are good"));
		assertTrue(log.contains("Mare Nostrum: not all links are good"));
		assertFalse(log.contains("Freedonia: not all links are good"));
		assertTrue(log.contains("Image retrieval failure:  Place = Arcadia AssemblyId= 611 Theme Type: Physical"));
		assertTrue(log.contains("Place = Freedonia AssemblyId= 3072"));
		// The trailing space keeps ids such as 30710 from matching.
		assertFalse(log.contains("AssemblyId= 3071 "));
	}
}
