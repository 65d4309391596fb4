/*
 * Answers summary requests for articles: accept() admits only a SummaryIdentifier wrapping a
 * TocIdentifier, and getContentElement() looks that toc id up in the OEC database whose URL comes
 * from Configurator.
 */
package com.elmerel.oec2;

import com.elmerel.configurator.Configurator;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.ContentIdentifierFilter;
import com.elmerel.contentfactory.elements.HtmlElement;
import com.elmerel.contentfactory.identifiers.SummaryIdentifier;
import com.elmerel.oec2.identifier.TocIdentifier;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Gives the title of an article (OECX_TOC) as the summary of its TocIdentifier. */
public class TocSummaryContentFactory implements ContentFactory, ContentIdentifierFilter {

	public boolean accept(ContentIdentifier cid) {
		return cid instanceof SummaryIdentifier
			&& ((SummaryIdentifier) cid).getDelegateContentIdentifier() instanceof TocIdentifier;
	}

	public ContentElement getContentElement(ContentIdentifier cid) throws ContentFactoryException {
		// Checked again here so that a direct call with any other identifier yields null instead
		// of failing on the casts below.
		if (!accept(cid)) {
			return null;
		}
		int tocId = ((TocIdentifier) ((SummaryIdentifier) cid).getDelegateContentIdentifier()).getTocId();
		Connection conn = null;
		try {
			conn = DriverManager.getConnection(Configurator.getInstance().getOecDbURL());
			PreparedStatement stmt = conn.prepareStatement("SELECT TITLE FROM OECX_TOC WHERE TOC_ID = ?");
			stmt.setInt(1, tocId);
			ResultSet rset = stmt.executeQuery();
			// Only the first row is read; an unknown toc id gives null, while a row with a null
			// TITLE still gives an element holding null.
			return rset.next() ? new HtmlElement(cid, rset.getString(1)) : null;
		} catch (SQLException e) {
			// Any SQLException, from connecting through reading, reaches callers as a
			// ContentFactoryException with the cause attached.
			throw new ContentFactoryException("Unable to read the title of toc id " + tocId, e);
		} finally {
			// A failure while closing is swallowed, so it cannot replace the returned element or
			// the exception already thrown.
			if ( conn!=null ) try { conn.close(); } catch ( Exception e ) { ; }
		}
	}
}
