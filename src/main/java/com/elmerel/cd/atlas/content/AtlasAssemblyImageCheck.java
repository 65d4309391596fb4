/*
 * Checks atlas map assemblies from the command line. main runs one test method for each place kind
 * (continents, countries, states and oceans). Each method lists that kind's identifiers from the
 * database-backed atlas factory, loads each place and passes its themes to checkForImages. For
 * every theme, checkForImages fetches the theme's map assembly through AtlasAssemblyContentFactory
 * and SAX-parses the markup with ImageLinkParser. Failed fetches and documents with bad links or
 * image sources are reported only through debug logging.
 */
package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.beans.AtlasContentFactory;
import com.elmerel.atlas.beans.AtlasContentIdentifier;
import com.elmerel.atlas.beans.Continent;
import com.elmerel.atlas.beans.ContinentIdentifier;
import com.elmerel.atlas.beans.Country;
import com.elmerel.atlas.beans.CountryIdentifier;
import com.elmerel.atlas.beans.DbAtlasContentFactory;
import com.elmerel.atlas.beans.Ocean;
import com.elmerel.atlas.beans.OceanIdentifier;
import com.elmerel.atlas.beans.State;
import com.elmerel.atlas.beans.StateIdentifier;
import com.elmerel.atlas.beans.Theme;
import com.elmerel.atlas.contentfactory.AtlasAssemblyContentFactory;
import com.elmerel.atlas.contentfactory.AtlasViaAssemblyContentFactory;
import com.elmerel.atlas.contentfactory.identifiers.AtlasImageAssemblyContentIdentifier;
import com.elmerel.cd.atlas.sax.ImageLinkParser;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.elements.HtmlElement;
import com.elmerel.entities.BritannicaEntityResolver;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/** 
 * Checks that the theme map assemblies of each continent, country,
 * state and ocean can be retrieved and that their links and
 * image sources are good.
 * 
 */

public class AtlasAssemblyImageCheck {
	public static final Category _log = Category.getInstance( AtlasAssemblyImageCheck.class );
	
	/**
	 * Supplies the place identifiers and place beans that the four test methods walk.
	 */
	private AtlasContentFactory _factory = null;
	private AtlasViaAssemblyContentFactory _atlasViaAssemblyfactory;
	/**
	 * Fetches assembly markup by assembly id in getAtlasAssemblyXML.
	 */
	private AtlasAssemblyContentFactory _assemblyFactory = null;
	
	public AtlasAssemblyImageCheck() {
		_factory = new DbAtlasContentFactory();
		_atlasViaAssemblyfactory =  new AtlasViaAssemblyContentFactory(); 
		_assemblyFactory = new AtlasAssemblyContentFactory(); 
	}
    
    /**
     * The try wraps the whole loop, so the first exception ends the checks for the remaining
     * states after printing its stack trace. The other three test methods work the same way.
     */
    public void testStateIdentifiers() {
        try {            
            List states = _factory.getStateIdentifiers();
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                StateIdentifier stateId = (StateIdentifier) iter.next();
                State state = _factory.getState(stateId);
                Collection themes = state.getThemes();
                checkForImages(themes,stateId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same walk as testStateIdentifiers, over the country identifiers.
     */
    public void testCountryIdentifiers() {
        try {            
            List countries = _factory.getCountryIdentifiers();
            Iterator iter = countries.iterator();
            while (iter.hasNext()) {
                CountryIdentifier countryId = (CountryIdentifier) iter.next();
                Country country = _factory.getCountry(countryId);
                Collection themes = country.getThemes();
                checkForImages(themes, countryId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Same walk as testStateIdentifiers, over the continent identifiers.
     */
    public void testContinentIdentifiers() {
        try {            
            List continents = _factory.getContinentIdentifiers();
            Iterator iter = continents.iterator();
            while (iter.hasNext()) {
                ContinentIdentifier continentId = (ContinentIdentifier) iter.next();
                Continent continent = _factory.getContinent(continentId);
                Collection themes = continent.getThemes();
                checkForImages(themes, continentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Same walk as testStateIdentifiers, over the ocean identifiers.
     */
    public void testOceanIdentifiers() {
        try {            
            List oceans = _factory.getOceanIdentifiers();
            Iterator iter = oceans.iterator();
            while (iter.hasNext()) {
                OceanIdentifier oceanId = (OceanIdentifier) iter.next();
                Ocean ocean = _factory.getOcean(oceanId);
                Collection themes = ocean.getThemes();
                checkForImages(themes, oceanId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /** Returns the assembly content, or null if it can't be retrieved. */
    private HtmlElement getAtlasAssemblyXML(int assemblyId){
    	// Wraps the numeric id in an image-assembly identifier, which is the form the assembly
    	// factory is asked for here.
    	AtlasImageAssemblyContentIdentifier aiaId = 
    		new AtlasImageAssemblyContentIdentifier( assemblyId );
    	HtmlElement content = null;
    	try {
			// Any exception is swallowed and leaves content null, including a ClassCastException
			// when the element is not an HtmlElement. The caller reports a null result as a
			// retrieval failure.
			content =  (HtmlElement)_assemblyFactory.getContentElement(aiaId);
		} catch (Exception e) {
			
		}
		return content;
    }
    
    /**
     * Work through atlas.xml, sub into assembly.xml
     * and test for the existence of a link.
     * Test for all images (locator, statistical, and all)
     * 
     *
     */
    private void checkForImages(Collection themes, AtlasContentIdentifier id){
    	// One catch covers the whole theme loop, so an exception on one theme skips that place's
    	// remaining themes but not later places.
    	try     {
            Iterator themIter = themes.iterator();
            
            _log.debug("Name : " + id.getName());
            
            
            while (themIter.hasNext()) {
                Theme theme = (Theme) themIter.next(); 
                // If a theme has no map, this throws NullPointerException, which the catch below
                // logs at error level.
                int assemblyId = theme.getMap().getMapAssemblyId();
				HtmlElement content = getAtlasAssemblyXML(assemblyId);
				// Failures are logged at debug level only, so they appear only when debug logging
				// is enabled for this class.
				if (content == null){
					String s = "Image retrieval failure:  Place = " + id.getName()+ 
						" AssemblyId= " +assemblyId + " Theme Type: "+ theme.getType();
					_log.debug(s);
				} else { 
				  // A ContentFactoryException from a parse failure reaches the catch below and is
				  // logged as an error.
				  backOutAtlasFromAssemblyMap(content,id.getName());
				}
	        }    		
     	}
     	catch (Exception e){
     		_log.error("checkForImages error",e);
     	}
     	// Writes a blank line so each place's messages are separated in the log.
     	_log.debug("\n");
    }
    
    /** Parse the XML <code>String</code> in and see how many link id and img src values are good.
     * Prints out the result and the whole XML if any links or image sources are bad.
     * @param content 
     * @param name 
     * @throws ContentFactoryException
     */
    public void backOutAtlasFromAssemblyMap(HtmlElement content, String name) 
    		throws ContentFactoryException {

    		try {
    			// The whole assembly is taken as one string and parsed from memory through a
    			// StringReader.
    			String xml = content.getAsString();
    			ImageLinkParser handler = new ImageLinkParser();
    			XMLReader xmlreader = XMLReaderFactory.createXMLReader();
    			xmlreader.setContentHandler(handler);
    			// Entity references in the assembly markup are resolved through
    			// BritannicaEntityResolver.
    			xmlreader.setEntityResolver(new BritannicaEntityResolver());
    			xmlreader.parse(new InputSource(new StringReader(xml)));
    			// The handler's verdict is read only after the whole document has been parsed. On
    			// failure the full XML is logged so the bad link or source can be found.
    			if (!handler.isAllGood()){
    				_log.debug(name + ": not all links are good \n\n " + xml );
    			}
    		}
    		catch (IOException e) {
    			// IO and SAX failures are both rethrown as ContentFactoryException with the cause
    			// kept.
    			throw new ContentFactoryException("io exception in checkForVaidLinkInImage", e);
    		}
    		catch (SAXException e) {
    			throw new ContentFactoryException("sax exception in checkForVaidLinkInImage", e);
    		}
    	}
    
    	/**
    	 * Runs continents, countries, states, then oceans. Each test method catches its own
    	 * exceptions, so a failure in one kind does not stop the later kinds.
    	 */
    	public static void main(String[] args) {
        AtlasAssemblyImageCheck test = new AtlasAssemblyImageCheck();
        test.testContinentIdentifiers();
        test.testCountryIdentifiers();
        test.testStateIdentifiers();
        test.testOceanIdentifiers();
    }
 }
