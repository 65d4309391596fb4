/*
 * Looks up the geographic type for an assembly. accept only takes a PageIdentifier that wraps an
 * AssemblyToGeogTypeContentIdentifier, and getContentElement returns null for any other
 * identifier. For an accepted one, getGeogTypeForAssembly calls getIdFromAssemblyId, which runs a
 * direct JDBC query to map the assembly id to a geographic id and builds an atlas identifier from
 * it. That identifier then goes to the shared factory from ContentFactoryFactory, and its result
 * is cast to GeogType. Each lookup opens and closes its own database connection.
 */
package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.AtlasConfigurator;
import com.elmerel.atlas.beans.AtlasContentFactory;
import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.DbAtlasContentFactory;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentFactoryFactory;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;
import com.elmerel.contentfactory.identifiers.PageIdentifier;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

/**
 * ContentFactory that returns the GeogType for an assembly.
 * */
public class AssemblyToGeogTypeContentFactory implements ContentFactory, ContentIdentifierFilter {

	private static final Category _log = Category.getInstance( AssemblyToGeogTypeContentFactory.class);
	/**
	 * The single parameter is the assembly id bound as its decimal string, so assembly 42 is
	 * matched as "42". The attribute_type_id list limits which attribute rows can match.
	 */
	static final String SQL_SELECT_ID_FROM_ASSEMBLY_ID = "SELECT geographic_id FROM geographic_attributes " +
				"WHERE value=? " +
				"AND attribute_type_id in (6,12,14,16,18,20,23,24,27,94)";
	/**
	 * Turns the geographic id found by the query into an AtlasContentIdentifier.
	 */
	private AtlasContentFactory _acf = null;
	
	public AssemblyToGeogTypeContentFactory() {
		_acf = new DbAtlasContentFactory(); 
	}


	public ContentElement getContentElement( ContentIdentifier id ) 
		throws ContentFactoryException {
		
		ContentElement result = null;

		if ( accept( id ) ) {
			// Both casts hold because accept has just checked the wrapper type and the delegate
			// type.
			AssemblyToGeogTypeContentIdentifier avaCid = 
				(AssemblyToGeogTypeContentIdentifier)((PageIdentifier) id).getDelegateContentIdentifier();

			result = getGeogTypeForAssembly(avaCid);
		}			
		return result;
	}

	public boolean accept( ContentIdentifier cid ) {
		return (cid instanceof PageIdentifier) && 
			(((PageIdentifier)cid).getDelegateContentIdentifier() instanceof AssemblyToGeogTypeContentIdentifier);
	}


	/**
	 * Return a GeogType as determined by mapping an assembly to a geographic id.
	 * */
	public GeogType getGeogTypeForAssembly(AssemblyToGeogTypeContentIdentifier id) 
		throws ContentFactoryException {
			
		GeogType result = null;
		try {
			AtlasContentIdentifier acid = getIdFromAssemblyId(id);
			// A SQLException from the lookup is rethrown as ContentFactoryException. The shared
			// factory's result is cast to GeogType.
			result = (GeogType)ContentFactoryFactory.get().getContentElement(acid);
		} catch (SQLException se) {
			throw new ContentFactoryException("Unable to lookup geographic id by assembly id", se);
		}
		return result;
	}


	/**
	 * Lookup the geographic id from an assembly by using 
	 * a direct JDBC fetch.
	 * */
	public AtlasContentIdentifier getIdFromAssemblyId( AssemblyToGeogTypeContentIdentifier avaId) 
	throws SQLException, ContentFactoryException {
		AtlasContentIdentifier  result = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;

		int assemblyId = avaId.getAssemblyId();
		if (_log.isDebugEnabled()) _log.debug("Getting acid for assembly id :" + assemblyId);
		try {
			String dbURL =  AtlasConfigurator.getInstance().getAtlasDbURL();
			// A new connection is opened on every call from the configured URL and is closed in
			// the finally block.
			conn = DriverManager.getConnection( dbURL );
			stmt = conn.prepareStatement(SQL_SELECT_ID_FROM_ASSEMBLY_ID);
			stmt.setString(1, Integer.toString(assemblyId));
			rset = stmt.executeQuery();
			// only get one thing back from this
			if ( rset.next() )  {
				int geogId = rset.getInt(1);
				if (_log.isDebugEnabled()) _log.debug("geog : " + geogId);
				// getInt returns 0 for a SQL NULL, so wasNull tells a real id apart from a missing
				// one.
				if (!rset.wasNull()) {
					result = _acf.createAtlasContentIdentifier( geogId);
					if (_log.isDebugEnabled()) _log.debug("Got acid for assembly id :" + result.getId());
				}
			}
		} finally {
			// Resources are closed in reverse order of opening. Exceptions from close are
			// swallowed so they cannot replace the result or an exception already in flight.
			if ( rset!=null ) try { rset.close(); } catch ( Exception e ) { ; } 
			if ( stmt!=null ) try { stmt.close(); } catch ( Exception e ) { ; }
			if ( conn!=null ) try { conn.close(); } catch ( Exception e ) { ; }
		}

		// When no row matches or the id is NULL, this logs an error and returns null rather than
		// throwing.
		if (result == null) _log.error("No Geographic id found for assembly Id :" + assemblyId);
		return result;
	}
}
