/*
 * Scans every country and state that the atlas content factory lists, reads each place's profile
 * attributes and, for the asset-id attributes named in the class comment, looks up that id in the
 * OECX_BINARY table. Both scan methods share one factory made in the constructor and pass each id
 * to checkForImages, which asks hasProfileAsset and logs SUCCESS or FAILURE at debug level.
 * Nothing is returned or counted, so the log is the only output. main runs the country scan first,
 * then the state scan.
 */
package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.beans.AtlasContentFactory;
import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.Country;
import com.elmerel.atlas.beans.CountryIdentifier;
import com.elmerel.atlas.beans.DbAtlasContentFactory;
import com.elmerel.atlas.beans.ProfileAttribute;
import com.elmerel.atlas.beans.State;
import com.elmerel.atlas.beans.StateIdentifier;
import com.elmerel.configurator.Configurator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/** 
 * Checks that the following asset types:
 * Country 	Locator Map
 * Country 	Flag 
 * Country 	Graph
 * 
 * State		Flag
 * State		Seal
 * State		Flower
 * State		Bird
 * 
 * exist in the OEC binary table.
 * 
 */

public class AtlasAssetImageCheck {
	public static final Category _log = Category.getInstance( AtlasAssemblyImageCheck.class );
	
	/**
	 * Database-backed factory built once per instance; it supplies both the identifier lists and
	 * the full Country and State objects that the scans walk.
	 */
	private AtlasContentFactory _factory = null;
	
	public AtlasAssetImageCheck() {
		_factory = new DbAtlasContentFactory();
	}
    
    /**
     * Loads each country from its identifier and checks only attributes whose description exactly
     * equals one of the three asset names, case-sensitive. The value must parse as an int: a
     * non-numeric value throws, and the single outer catch then ends the scan for every remaining
     * country.
     */
    public void testCountryIdentifiers() {
    	try {            
            List countries = _factory.getCountryIdentifiers();
            Iterator iter = countries.iterator();
            while (iter.hasNext()) {
                CountryIdentifier countryId = (CountryIdentifier) iter.next();
                Country country = _factory.getCountry(countryId);
                Collection c = country.getAttributes().values();
                Iterator iterator = c.iterator();
                while (iterator.hasNext()) {
                    ProfileAttribute pa = (ProfileAttribute) iterator.next();
                    int assetId =0;
                    // At most one inner branch can match a given description, so assetId is always
                    // set from this attribute's value before the check; the branches differ only
                    // in their log label.
                    if(pa.getAttributeDesc().equals("LOCATOR ASSET ID") || 
                    		pa.getAttributeDesc().equals("FLAG ASSET ID") ||
                    		pa.getAttributeDesc().equals("GRAPH ASSET ID") ){
                    	if (pa.getAttributeDesc().equals("LOCATOR ASSET ID")){
                    		assetId = Integer.parseInt(pa.getValue());
                    		_log.debug("locatorAssetId "+ assetId);
                    	}
                    	if (pa.getAttributeDesc().equals("FLAG ASSET ID")){
                    		assetId = Integer.parseInt(pa.getValue());
                    		_log.debug("flagAssetId "+ assetId);
                    	}
                    	if (pa.getAttributeDesc().equals("GRAPH ASSET ID")){
                    		assetId = Integer.parseInt(pa.getValue());
                    		_log.debug("graphAssetId "+ assetId);
                    	}
                    	checkForImages(assetId, countryId);
                	}
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same walk as the country scan, over the four state asset names; a parse failure here
     * likewise stops the remaining states.
     */
    public void testStateIdentifiers() {
        try {            
            List states = _factory.getStateIdentifiers();
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                StateIdentifier stateId = (StateIdentifier) iter.next();
                State state = _factory.getState(stateId);
                Collection c = state.getAttributes().values();
                Iterator iterator = c.iterator();
                while (iterator.hasNext()) {
                    ProfileAttribute pa = (ProfileAttribute) iterator.next();
                    int assetId =0;
                    if(pa.getAttributeDesc().equals("FLAG ASSET ID") || 
                    		pa.getAttributeDesc().equals("SEAL ASSET ID") ||
                    		pa.getAttributeDesc().equals("FLOWER ASSET ID") || 
                    		pa.getAttributeDesc().equals("BIRD ASSET ID")){
                    	if (pa.getAttributeDesc().equals("FLAG ASSET ID")){
                    		assetId = Integer.parseInt(pa.getValue());
                    		_log.debug("flagAssetId "+ assetId);
                    	}
                    	if (pa.getAttributeDesc().equals("SEAL ASSET ID")){
                    		assetId = Integer.parseInt(pa.getValue());
                    		_log.debug("sealAssetId "+ assetId);
                    	}
                    	if (pa.getAttributeDesc().equals("FLOWER ASSET ID")){
                    		assetId = Integer.parseInt(pa.getValue());
                    		_log.debug("flowerAssetId "+ assetId);
                    	}
                    	if (pa.getAttributeDesc().equals("BIRD ASSET ID")){
                    		assetId = Integer.parseInt(pa.getValue());
                    		_log.debug("birdAssetId "+ assetId);
                    	}
                    	checkForImages(assetId, stateId);
                	}
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Opens a new connection for each call from the configured OEC URL, so every asset costs one
     * connect and one query. Returns true when at least one row has the id; a SQLException is
     * printed and leaves the result false, so a database error reads the same as a missing image.
     */
    private boolean hasProfileAsset( int assetId ){
    	boolean foundAsset = false;
    	String SQL_SELECT_BINARY = "select BINARY from OECX_BINARY where BINARY_ID = ?" ;
    	Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

    	try {
    		conn = DriverManager.getConnection(
				Configurator.getInstance().getOecDbURL()
			);
			
			ps = conn.prepareStatement(SQL_SELECT_BINARY);
			ps.setInt(1, assetId);

			rs = ps.executeQuery();
			if (rs.next()) {
				// there is a record
				foundAsset = true;
			}
            
        } catch (SQLException ex) {
            // handle any errors
            ex.printStackTrace();
        } finally {
    		// Closed in reverse order of opening, each in its own try, so one failing close does
    		// not skip the others.
    		if ( rs!=null ) try { rs.close(); } catch ( Exception e ) { ; } 
    		if ( ps!=null ) try { ps.close(); } catch ( Exception e ) { ; }
    		if ( conn!=null ) try { conn.close(); } catch ( Exception e ) { ; }
    	}
       
        return foundAsset;
	}
    
   

    /**
     * Logs whether the asset with the given id exists for the place.
     *
     */
    private void checkForImages(int assetId, AtlasContentIdentifier id){
    	
    	// Every message here is at debug level, so with debug logging off the check shows no
    	// visible result.
    	_log.debug("Name : " + id.getName());
    	_log.debug("looking up assetId = " + assetId);
    	
			if (!hasProfileAsset(assetId) ){
				_log.debug("Image retrieval FAILURE:  Place = " + id.getName()+ 
					" AssetId= " +assetId);
			} else { 
				_log.debug("Image retrieval SUCCESS:  Place = " + id.getName()+ 
						" AssetId= " +assetId);
			}
			
     	// Adds a blank line after each asset so entries stay apart in the log.
     	_log.debug("\n");
    }
    
    
    
    	/**
    	 * Needs the Configurator to give a reachable OEC database URL for the lookups; states are
    	 * checked only after all countries are done.
    	 */
    	public static void main(String[] args) {
        AtlasAssetImageCheck test = new AtlasAssetImageCheck();
        test.testCountryIdentifiers();
        test.testStateIdentifiers();
    }
 }
