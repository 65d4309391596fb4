/*
 * Drives AtlasModel for EB over the test database and records every message the shared Broadcaster
 * delivers. The tests check what selecting a place loads and announces, and when a theme change is
 * announced.
 */
package com.elmerel.cd.atlas.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.DbAtlasContentFactory;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.Theme;
import com.elmerel.cd.atlas.TestDatabase;
import com.elmerel.cd.atlas.model.message.AtlasIdChanged;
import com.elmerel.cd.atlas.model.message.ResetCombobox;
import com.elmerel.cd.atlas.model.message.ThemeChanged;
import com.elmerel.cd.model.Library;
import com.elmerel.cd.model.LibraryModel;
import com.elmerel.message.Broadcaster;
import com.elmerel.message.Message;
import com.elmerel.message.MessageListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The model as the example drives it. */
public class AtlasModelTest {

	/**
	 * Static because the listener is registered once, when the class loads. It records every
	 * message from any sender, so setUp clears the list before each test.
	 */
	private static List _messages = new ArrayList();

	static {
		Broadcaster.get().addListener(new MessageListener() {
			public void messageReceived(Message message) {
				_messages.add(message);
			}
		});
	}

	/**
	 * JUnit creates a new instance for each test method, so every test gets a fresh model.
	 */
	private AtlasModel _model = new AtlasModel(Library.EB);

	@Before
	public void setUp() throws Exception {
		TestDatabase.create();
		LibraryModel.instance().setLibrary(Library.EB);
		_messages.clear();
	}

	private AtlasContentIdentifier id(int geogId) throws Exception {
		// Uses DbAtlasContentFactory so the identifier carries its name; by the factory's
		// contract, an unknown id gives null.
		return new DbAtlasContentFactory().createAtlasContentIdentifier(geogId);
	}

	@Test
	public void selectingAPlaceLoadsItsHierarchyAndPages() throws Exception {
		_model.setGeogObject(id(4));
		assertEquals("Sylvania", _model.getGeogObject().getAtlasContentIdentifier().getName());
		String names = "";
		for (Iterator iter = _model.getHierarchy().iterator(); iter.hasNext();) {
			names += ((GeogType) iter.next()).getAtlasContentIdentifier().getName() + "/";
		}
		// The hierarchy runs upward from the parent of the selected place, which is itself left
		// out: Sylvania (4) lies in Freedonia, which lies in Arcadia, which lies in the World.
		assertEquals("Freedonia/Arcadia/World/", names);
		assertTrue(_model.getProfileHtml().getAsString().contains("assetId=201"));
		assertTrue(_model.getStatsHtml().getAsString().contains("<table>"));
		assertTrue(_model.getLinksHtml().getAsString().contains(">Freedonia<"));
		// The first selection sends exactly two messages, AtlasIdChanged and then ResetCombobox.
		assertEquals(2, _messages.size());
		assertSame(AtlasIdChanged.INSTANCE, _messages.get(0));
		assertSame(ResetCombobox.INSTANCE, _messages.get(1));

		_messages.clear();
		// Selecting the current place again and then the unknown id 99 keeps Sylvania selected;
		// together these send two messages, and neither is AtlasIdChanged.
		_model.setGeogObject(id(4));
		_model.setGeogObject(new AtlasContentIdentifier(99, null));
		assertEquals("Sylvania", _model.getGeogObject().getAtlasContentIdentifier().getName());
		assertEquals(2, _messages.size());
		assertFalse(_messages.contains(AtlasIdChanged.INSTANCE));

		_model.setGeogObject(id(5));
		// Place 5 has no links page, so the model gives null for it.
		assertNull(_model.getLinksHtml());
	}

	@Test
	public void changingThemeBroadcastsOnlyWhenTheTypeDiffers() throws Exception {
		_model.setGeogObject(id(3));
		// Freedonia's themes come in attribute type id order: political first, then physical.
		Iterator themes = _model.getGeogObject().getThemes().iterator();
		Theme political = (Theme) themes.next();
		Theme physical = (Theme) themes.next();
		_messages.clear();
		// Picking the political theme again sends nothing. Picking the physical theme, of another
		// type, switches to map assembly 3072 and sends one ThemeChanged.
		_model.setTheme(political);
		assertTrue(_messages.isEmpty());
		_model.setTheme(physical);
		assertEquals(3072, _model.getTheme().getMap().getMapAssemblyId());
		assertEquals(1, _messages.size());
		assertSame(ThemeChanged.INSTANCE, _messages.get(0));
	}
}
