/*
 * Builds profile HTML for a geographic entity. getContentElement takes the profile XML from
 * ProfileXML, gathers the locator, flag and graph asset ids from the Atlas database into a
 * parameter map, and passes both to the inherited transformContent. Only Country and State types
 * take that path, and any other type gets an empty page. Each call opens and closes its own
 * database connection, so calls share no connection state. A shared factory is also reachable
 * through instance(), which caches whatever ContentFactoryFactory returns for the name held in a
 * system property.
 */
package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.AtlasConfigurator;
import com.elmerel.atlas.beans.Country;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.State;
import com.elmerel.atlas.contentfactory.identifiers.AtlasProfileHtmlIdentifier;
import com.elmerel.atlas.xml.ProfileXML;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactory;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentFactoryFactory;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.elements.HtmlElement;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ProfileHtmlContentFactory extends BaseAtlasHtmlContentFactory {

    public String getXSLTFileName () { return "AtlasProfile.xsl"; }

    public boolean accept (ContentIdentifier cid) {
        return (cid instanceof AtlasProfileHtmlIdentifier);
    }

    /**
     * The geographic id comes from geogType's own identifier, not from cid, which only labels the
     * returned element and is passed on to the transform.
     */
    public ContentElement getContentElement (ContentIdentifier cid, GeogType geogType) 
        throws ContentFactoryException
    {
        try {                
            ProfileXML generator = new ProfileXML();
            int geogId = geogType.getAtlasContentIdentifier().getId();

            String result = null;
        
            if (geogType instanceof Country || geogType instanceof State) {
                // Generate the geographic content for the profile
                String xml = generator.getProfile(geogId);

                // the asset ids are passed to the xsl as parameters
                Map params = getProfileParams(geogId);
                result = transformContent(cid, xml, params);
            }
            else {
                // Other geographic types skip both the XML generation and the database query.
                result = "<html><body></body></html>";
            }

           return new HtmlElement (cid, result);
        } 
        catch (IOException e) {
             // IOException from the try block is wrapped with the identifier in its message, while
             // SQL errors arrive already wrapped by getProfileParams.
             throw new ContentFactoryException("ioexception for cid "+cid, e);
        }
    }

    /**
     * These are compile-time constants, so they can serve as the switch case labels below and be
     * spliced into ATTR_SQL.
     */
    private final static int LOCATOR_ASSET_ID = 3;
    private final static int GRAPH_ASSET_ID = 36;
    private final static int FLAG_ASSET_ID = 10;

    /**
     * With the constants spliced in, the filter reads attribute_type_id in (3,10,36), so only the
     * three wanted attribute types come back.
     */
    private final static String ATTR_SQL = ""+
    "SELECT attribute_type_id, value FROM geographic_attributes where geographic_id = ? and "+
    "attribute_type_id in ("+LOCATOR_ASSET_ID+","+FLAG_ASSET_ID+","+GRAPH_ASSET_ID+")";
            


    /**
     * Reads the locator, flag and graph asset ids of the given geographic
     * id into a map of XSL parameters.
     */
    private Map getProfileParams (int geogId) throws ContentFactoryException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        // A key is present only if its attribute row exists, so no parameter is passed for a
        // missing asset. If one attribute type occurs in several rows, the last row read wins.
        Map result = new HashMap();

        try {
            String dbURL = AtlasConfigurator.getInstance().getAtlasDbURL();
            conn = DriverManager.getConnection(dbURL);

            stmt = conn.prepareStatement(ATTR_SQL);
            stmt.setInt(1, geogId);
            
            rset = stmt.executeQuery();

            int attrTypeId;

            while (rset.next()) {

                attrTypeId = rset.getInt(1);

                switch (attrTypeId) {
                    case LOCATOR_ASSET_ID:
                       // The map keys repeat the constant names as strings and become the
                       // parameter names handed to the transform.
                       result.put("LOCATOR_ASSET_ID", rset.getString(2));
                       break;
                    case GRAPH_ASSET_ID:
                       result.put("GRAPH_ASSET_ID", rset.getString(2));
                       break;
                    case FLAG_ASSET_ID:
                       result.put("FLAG_ASSET_ID", rset.getString(2));
                       break;
                    default:
                       // ignore everything else
                }
            }
        }
        catch (SQLException e) {
            throw new ContentFactoryException(e);
        }
        finally {
            // Objects are closed in reverse order of opening, each in its own try, so a failing
            // close neither hides a SQLException being thrown nor stops the remaining closes.
            if (rset != null) {
                try { rset.close(); } catch (Exception e) { }
            }
            if (stmt != null) {
                try { stmt.close(); } catch (Exception e) { }
            }
            if (conn != null) {
                try { conn.close(); } catch (Exception e) { }
            }
        }
        return result;
    }

    private static ContentFactory _instance;
        
    public final static String CONTENT_FACTORY_NAME_PROP = "com.elmerel.cd.content.factories.ProfileHtmlContentFactory_factory";
    

    /**
     * This method returns an instance of <code>ProfileHtmlContentFactory</code>.
     *
     * @return an <code>ProfileHtmlContentFactory</code> instance
     */
    public static ContentFactory instance() {
        // The first call builds and caches the factory, and later calls return the cached one.
        if (null == _instance) {
            _instance = makeInstance();
        }
        return _instance;
    }
        
    /**
     * The result depends on the value of the CONTENT_FACTORY_NAME_PROP system property at the time
     * of the first call to instance.
     */
    private static synchronized ContentFactory makeInstance () {
        // Get ProfileHtmlContentFactory factory for content generation
        return ContentFactoryFactory.get(System.getProperty(CONTENT_FACTORY_NAME_PROP));
    }

    /**
     * Returns a new test instance of this content factory, not the
     * shared one.
     *
     * @return a new instance of this <code>ContentFactory</code>
     */

    protected static ProfileHtmlContentFactory getTestProfileContentFactory () {
        return new ProfileHtmlContentFactory();
    }

}
