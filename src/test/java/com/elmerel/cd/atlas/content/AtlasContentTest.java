/*
 * Asks the EB content chain, over the test database, for profile, statistics and links pages and
 * for the place behind an assembly, then parses a mock imagemap page and checks how a configured
 * factory is made. setUp calls create() before every test; it returns at once after the first
 * build.
 */
package com.elmerel.cd.atlas.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.LinkBean;
import com.elmerel.atlas.contentfactory.identifiers.AtlasImageAssemblyContentIdentifier;
import com.elmerel.atlas.contentfactory.identifiers.AtlasLinksHtmlIdentifier;
import com.elmerel.atlas.contentfactory.identifiers.AtlasProfileHtmlIdentifier;
import com.elmerel.atlas.contentfactory.identifiers.AtlasStatisticsHtmlIdentifier;
import com.elmerel.cd.atlas.TestDatabase;
import com.elmerel.cd.atlas.sax.AsmblyParseImgmap;
import com.elmerel.cd.model.Library;
import com.elmerel.cd.model.LibraryModel;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.elements.HtmlElement;
import com.elmerel.contentfactory.identifiers.PageIdentifier;

import java.io.StringReader;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/** The content factories, reached through the content chain as the model reaches them. */
public class AtlasContentTest {

	@Before
	public void setUp() throws Exception {
		TestDatabase.create();
		// The statistics test switches the library to EBK and then to null, so each test starts
		// from EB again, whatever order the tests run in.
		LibraryModel.instance().setLibrary(Library.EB);
	}

	private String html(ContentIdentifier cid) throws Exception {
		// Throws ClassCastException if the chain gives anything other than an HtmlElement.
		return ((HtmlElement) TestDatabase.get(cid)).getAsString();
	}

	@Test
	public void profileOfCountryShowsAttributesAndImages() throws Exception {
		String html = html(new AtlasProfileHtmlIdentifier(TestDatabase.place(3)));
		assertTrue(html.contains("Freedonia"));
		// The stored value's angle brackets must reach the page as entities.
		assertTrue(html.contains("1,234 &lt;est.&gt;"));
		assertTrue(html.contains("AtlasImageAssetContentIdentifier?assetId=101"));
		assertTrue(html.contains("AtlasImageAssetContentIdentifier?assetId=102"));
		assertTrue(html.contains("AtlasImageAssetContentIdentifier?assetId=103"));
		// Place 2 must give a page with an empty body and nothing else.
		assertEquals("<html><body></body></html>", html(new AtlasProfileHtmlIdentifier(TestDatabase.place(2))));
	}

	@Test
	public void statisticsAreKeptAndOrderedByLibrary() throws Exception {
		GeogType freedonia = TestDatabase.place(3);
		String eb = html(new AtlasStatisticsHtmlIdentifier(freedonia));
		assertTrue(eb.indexOf("Population Estimate(s)") < eb.indexOf("Total area (sq km)"));
		assertTrue(eb.indexOf("Total area (sq km)") < eb.indexOf("Roads (km)"));
		assertFalse(eb.contains("Motto"));

		// The statistics follow LibraryModel's current library, not the identifier: with EBK the
		// area stays and the roads row is left out.
		LibraryModel.instance().setLibrary(Library.EBK);
		String ebk = html(new AtlasStatisticsHtmlIdentifier(freedonia));
		assertTrue(ebk.contains("Total area (sq km)"));
		assertFalse(ebk.contains("Roads (km)"));

		// With no library, the chain's ContentFactoryException must carry a
		// StatisticsSorterException as its cause.
		LibraryModel.instance().setLibrary(null);
		try {
			html(new AtlasStatisticsHtmlIdentifier(freedonia));
			fail("no library must give no statistics");
		} catch (ContentFactoryException e) {
			assertTrue(e.getCause() instanceof StatisticsSorterException);
		}
	}

	@Test
	public void linksListRelatedMapsAndArticlesByName() throws Exception {
		// Links for map assembly 3071 in EB: related maps come before articles, and each group is
		// ordered by name, not by toc id (7100 Anthems before 7001 Freedonia). Toc 7002 must not
		// appear at all.
		String html = html(new AtlasLinksHtmlIdentifier(TestDatabase.place(3), 3071, Library.EB.getId()));
		assertTrue(html.indexOf(">Arcadia<") < html.indexOf(">Sylvania<"));
		assertTrue(html.indexOf("tocId=7100\">Anthems<") < html.indexOf("tocId=7001\">Freedonia<"));
		assertTrue(html.indexOf("Sylvania") < html.indexOf("Anthems"));
		assertFalse(html.contains("7002"));
	}

	@Test
	public void assemblyGivesThePlaceWhoseMapItIs() throws Exception {
		// The assembly identifier is wrapped in a PageIdentifier, and assembly 1996 must lead to
		// Sylvania.
		GeogType place = (GeogType) TestDatabase.get(new PageIdentifier(new AssemblyToGeogTypeContentIdentifier(1996)));
		assertEquals("Sylvania", place.getAtlasContentIdentifier().getName());
	}

	@Test
	public void samplePageAreasBecomeMapLinks() throws Exception {
		// Bypasses the chain: the mock factory's sample page is fed through SAX to
		// AsmblyParseImgmap, which must give one LinkBean for each map area, in the order Arcadia,
		// Freedonia, Sylvania.
		HtmlElement page = (HtmlElement) new MockAtlasImageAssemblyContentFactory()
			.getContentElement(new AtlasImageAssemblyContentIdentifier(1));
		AsmblyParseImgmap parser = new AsmblyParseImgmap();
		XMLReader reader = XMLReaderFactory.createXMLReader();
		reader.setContentHandler(parser);
		reader.parse(new InputSource(new StringReader(page.getAsString())));
		List maps = parser.getMaps();
		assertEquals(3, maps.size());
		assertEquals("Arcadia", ((LinkBean) maps.get(0)).getName());
		assertEquals("Freedonia", ((LinkBean) maps.get(1)).getName());
		assertEquals("Sylvania", ((LinkBean) maps.get(2)).getName());
	}

	@Test
	public void instanceIsTheConfiguredFactoryWithItsDataSource() {
		// The system property names the factory class, and it stays set after the test.
		System.setProperty(LinksHtmlContentFactory.CONTENT_FACTORY_NAME_PROP, LinksHtmlContentFactory.class.getName());
		// Drops any cached factory so that instance() builds it again from the property just set.
		LinksHtmlContentFactory.clearFactory();
		LinksHtmlContentFactory factory = (LinksHtmlContentFactory) LinksHtmlContentFactory.instance();
		assertEquals("jdbc:sqlite:target/test-britannica.db", factory.getDataSource());
	}
}
