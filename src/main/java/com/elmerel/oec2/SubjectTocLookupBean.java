package com.elmerel.oec2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Looks up the article toc id of a subject area for each library. */
public class SubjectTocLookupBean {

	private Integer _subjectId;
	private String _dbUrl;

	public void setSubjectId(Integer subjectId) {
		_subjectId = subjectId;
	}

	public void setDbUrl(String dbUrl) {
		_dbUrl = dbUrl;
	}

	public Integer getEbToc() throws SQLException {
		return getToc("EB_TOC");
	}

	public Integer getEbkToc() throws SQLException {
		return getToc("EBK_TOC");
	}

	public Integer getEbiToc() throws SQLException {
		return getToc("EBI_TOC");
	}

	/** The toc id in the given column, or null where there is none. */
	private Integer getToc(String column) throws SQLException {
		Connection conn = DriverManager.getConnection(_dbUrl);
		try {
			PreparedStatement stmt = conn.prepareStatement(
				"SELECT " + column + " FROM OECX_SUBJECT_TOC WHERE SUBJECT_ID = ?");
			stmt.setInt(1, _subjectId.intValue());
			ResultSet rset = stmt.executeQuery();
			if (rset.next()) {
				int tocId = rset.getInt(1);
				if (!rset.wasNull()) {
					return new Integer(tocId);
				}
			}
			return null;
		} finally {
			conn.close();
		}
	}
}
