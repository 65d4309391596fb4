/*
 * Maps an assembly id to the place whose theme map it is, by rewrapping the id for the inherited
 * AssemblyToGeogTypeContentFactory lookup.
 */
package com.elmerel.atlas.contentfactory;

import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.contentfactory.identifiers.AtlasViaAssemblyContentIdentifier;
import com.elmerel.cd.atlas.content.AssemblyToGeogTypeContentFactory;
import com.elmerel.cd.atlas.content.AssemblyToGeogTypeContentIdentifier;
import com.elmerel.contentfactory.ContentFactoryException;

import java.sql.SQLException;

/** Finds the place whose theme map an assembly is, through the inherited lookup. */
public class AtlasViaAssemblyContentFactory extends AssemblyToGeogTypeContentFactory {

	public AtlasContentIdentifier getIdFromAssemblyId(AtlasViaAssemblyContentIdentifier avaId)
		throws SQLException, ContentFactoryException {
		// Only the assembly id carries over; the result is whatever the inherited overload
		// returns.
		return getIdFromAssemblyId(new AssemblyToGeogTypeContentIdentifier(avaId.getAssemblyId()));
	}
}
