/*
 * Serves map assembly content from the OECX_ASSEMBLY table of the database named by oec.db.url. It
 * accepts an image assembly identifier itself, or a PageIdentifier wrapping any
 * AssemblyIdentifier. It unwraps either to the assembly id and returns the CONTENT column as HTML.
 * Each call opens and closes its own connection.
 */
package com.elmerel.atlas.contentfactory;

import com.elmerel.atlas.contentfactory.identifiers.AtlasImageAssemblyContentIdentifier;
import com.elmerel.configurator.Configurator;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;
import com.elmerel.contentfactory.elements.HtmlElement;
import com.elmerel.contentfactory.identifiers.PageIdentifier;
import com.elmerel.oec2.identifier.AssemblyIdentifier;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Gives the stored map assembly (OECX_ASSEMBLY) of an image assembly
 * identifier, or of the page of an assembly identifier.
 */
public class AtlasAssemblyContentFactory implements ContentFactory, ContentIdentifierFilter {

	/**
	 * A bare AssemblyIdentifier of another class is declined; wrapped in a PageIdentifier, any
	 * assembly class is accepted.
	 */
	public boolean accept(ContentIdentifier cid) {
		return cid instanceof AtlasImageAssemblyContentIdentifier
			|| (cid instanceof PageIdentifier
				&& ((PageIdentifier) cid).getDelegateContentIdentifier() instanceof AssemblyIdentifier);
	}

	public ContentElement getContentElement(ContentIdentifier cid) throws ContentFactoryException {
		if (!accept(cid)) {
			return null;
		}
		AssemblyIdentifier aid = (AssemblyIdentifier) (cid instanceof PageIdentifier
			? ((PageIdentifier) cid).getDelegateContentIdentifier() : cid);
		Connection conn = null;
		try {
			conn = DriverManager.getConnection(Configurator.getInstance().getOecDbURL());
			PreparedStatement stmt = conn.prepareStatement("SELECT CONTENT FROM OECX_ASSEMBLY WHERE ASSEMBLY_ID = ?");
			stmt.setInt(1, aid.getAssemblyId());
			ResultSet rset = stmt.executeQuery();
			// A missing row throws instead of returning null, so the chain stops here rather than
			// trying later factories.
			if (!rset.next()) {
				throw new ContentFactoryException("Assembly " + aid.getAssemblyId() + " is not stored");
			}
			return new HtmlElement(cid, rset.getString(1));
		} catch (SQLException e) {
			throw new ContentFactoryException("Unable to read assembly " + aid.getAssemblyId(), e);
		} finally {
			// A failing close is ignored so it cannot replace the result or the thrown exception.
			if ( conn!=null ) try { conn.close(); } catch ( Exception e ) { ; }
		}
	}
}
