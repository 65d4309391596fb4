/*
 * Reads places from the atlas database over JDBC, opening a connection from the configured atlas
 * URL on each call and closing it in finally. Identifier lists come from getIdentifiers, which
 * types each row by its geog_type through createIdentifier. Full places come from getGeogType,
 * which also fills the parent identifier, the attributes and the themes. The typed getters and the
 * content chain both go through getGeogType, and an SQLException surfaces as
 * ContentFactoryException.
 */
package com.elmerel.atlas.beans;

import com.elmerel.atlas.AtlasConfigurator;
import com.elmerel.cd.atlas.model.GeoType;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the places of the atlas database; in the content chain it gives
 * the GeogType of an AtlasContentIdentifier.
 */
public class DbAtlasContentFactory implements AtlasContentFactory, ContentFactory, ContentIdentifierFilter {

	/** The attribute types whose values are theme map assembly ids. */
	private static final List THEME_TYPE_IDS = Arrays.asList(new Integer[] {6, 12, 14, 16, 18, 20, 23, 24, 27, 94});

	/**
	 * Ends in WHERE: each caller appends its own condition with one placeholder.
	 */
	private static final String SQL_SELECT_PLACES =
		"SELECT geographic_id, name, geog_type, parent_id FROM geographic WHERE ";

	/**
	 * Sorted by attribute type id, so themes are added in ascending type id and the default theme
	 * is the one with the lowest id.
	 */
	private static final String SQL_SELECT_ATTRIBUTES =
		"SELECT a.attribute_type_id, t.description, a.value FROM geographic_attributes a " +
		"JOIN attribute_types t ON t.attribute_type_id = a.attribute_type_id " +
		"WHERE a.geographic_id = ? ORDER BY a.attribute_type_id";

	/**
	 * Takes the first row by name; an unstored id gives an empty list and so null.
	 */
	public AtlasContentIdentifier createAtlasContentIdentifier(int geogId) throws ContentFactoryException {
		List ids = getIdentifiers("geographic_id = ?", new Integer(geogId));
		return ids.isEmpty() ? null : (AtlasContentIdentifier) ids.get(0);
	}

	public List getContinentIdentifiers() throws ContentFactoryException {
		return getIdentifiers("geog_type = ?", GeoType.CONTINENT.getName());
	}

	public List getCountryIdentifiers() throws ContentFactoryException {
		return getIdentifiers("geog_type = ?", GeoType.COUNTRY.getName());
	}

	public List getStateIdentifiers() throws ContentFactoryException {
		return getIdentifiers("geog_type = ?", GeoType.STATE.getName());
	}

	public List getOceanIdentifiers() throws ContentFactoryException {
		return getIdentifiers("geog_type = ?", GeoType.OCEAN.getName());
	}

	public Continent getContinent(ContinentIdentifier id) throws ContentFactoryException {
		// The subclass comes from the stored geog_type, not from the class of id, so the cast
		// holds only when they agree.
		return (Continent) getGeogType(id);
	}

	public Country getCountry(CountryIdentifier id) throws ContentFactoryException {
		return (Country) getGeogType(id);
	}

	public State getState(StateIdentifier id) throws ContentFactoryException {
		return (State) getGeogType(id);
	}

	public Ocean getOcean(OceanIdentifier id) throws ContentFactoryException {
		return (Ocean) getGeogType(id);
	}

	/**
	 * Any AtlasContentIdentifier is served, subclasses included.
	 */
	public boolean accept(ContentIdentifier cid) {
		return cid instanceof AtlasContentIdentifier;
	}

	public ContentElement getContentElement(ContentIdentifier cid) throws ContentFactoryException {
		// Gives null for other identifiers and for unstored places, which lets the chain try its
		// next factory.
		return accept(cid) ? getGeogType((AtlasContentIdentifier) cid) : null;
	}

	/** The identifiers of the places matching the condition, by name. */
	private List getIdentifiers(String condition, Object param) throws ContentFactoryException {
		List result = new ArrayList();
		Connection conn = null;
		try {
			conn = DriverManager.getConnection(AtlasConfigurator.getInstance().getAtlasDbURL());
			// The condition is concatenated in; only its value is bound, as an Integer or a
			// String, by setObject.
			PreparedStatement stmt = conn.prepareStatement(SQL_SELECT_PLACES + condition + " ORDER BY name");
			stmt.setObject(1, param);
			ResultSet rset = stmt.executeQuery();
			while (rset.next()) {
				result.add(createIdentifier(rset.getInt(1), rset.getString(2), rset.getString(3)));
			}
			return result;
		} catch (SQLException e) {
			throw new ContentFactoryException("Unable to read places where " + condition + " " + param, e);
		} finally {
			// A failing close is ignored, so it cannot hide the result or the first exception.
			if ( conn!=null ) try { conn.close(); } catch ( Exception e ) { ; }
		}
	}

	/**
	 * A geog_type matching none of the four names, null included, gives the base identifier, which
	 * getGeogType turns into a World.
	 */
	private AtlasContentIdentifier createIdentifier(int id, String name, String geogType) {
		if (GeoType.CONTINENT.getName().equals(geogType)) {
			return new ContinentIdentifier(id, name);
		} else if (GeoType.COUNTRY.getName().equals(geogType)) {
			return new CountryIdentifier(id, name);
		} else if (GeoType.STATE.getName().equals(geogType)) {
			return new StateIdentifier(id, name);
		} else if (GeoType.OCEAN.getName().equals(geogType)) {
			return new OceanIdentifier(id, name);
		}
		return new AtlasContentIdentifier(id, name);
	}

	/** Loads the place with its parent, attributes and themes; null when it isn't stored. */
	private GeogType getGeogType(AtlasContentIdentifier cid) throws ContentFactoryException {
		Connection conn = null;
		try {
			conn = DriverManager.getConnection(AtlasConfigurator.getInstance().getAtlasDbURL());
			PreparedStatement stmt = conn.prepareStatement(SQL_SELECT_PLACES + "geographic_id = ?");
			stmt.setInt(1, cid.getId());
			ResultSet rset = stmt.executeQuery();
			if (!rset.next()) {
				return null;
			}
			AtlasContentIdentifier id = createIdentifier(rset.getInt(1), rset.getString(2), rset.getString(3));
			// The place class follows the identifier class built from the row.
			GeogType geog = id instanceof ContinentIdentifier ? new Continent()
				: id instanceof CountryIdentifier ? new Country()
				: id instanceof StateIdentifier ? new State()
				: id instanceof OceanIdentifier ? new Ocean() : new World();
			geog._id = id;
			// getInt gives 0 for SQL NULL, so wasNull is needed to tell a place with no parent
			// from one whose parent id is 0.
			int parentId = rset.getInt(4);
			if (!rset.wasNull()) {
				// Opens a second connection while this one is still open; an unstored parent
				// leaves _parentId null.
				geog._parentId = createAtlasContentIdentifier(parentId);
			}
			stmt = conn.prepareStatement(SQL_SELECT_ATTRIBUTES);
			stmt.setInt(1, cid.getId());
			rset = stmt.executeQuery();
			while (rset.next()) {
				Integer typeId = new Integer(rset.getInt(1));
				// A repeated type id replaces the earlier attribute, and the TreeMap keeps the
				// attributes in ascending type id.
				geog._attributes.put(typeId, new ProfileAttribute(rset.getString(2), rset.getString(3)));
				if (THEME_TYPE_IDS.contains(typeId)) {
					// The value is trimmed and parsed as the map assembly id, so " 1234 " gives
					// 1234; a non-integer throws NumberFormatException, which this catch does not
					// take.
					geog._themes.add(new Theme(rset.getString(2), Integer.parseInt(rset.getString(3).trim())));
				}
			}
			return geog;
		} catch (SQLException e) {
			throw new ContentFactoryException("Unable to load place " + cid.getId(), e);
		} finally {
			if ( conn!=null ) try { conn.close(); } catch ( Exception e ) { ; }
		}
	}
}
