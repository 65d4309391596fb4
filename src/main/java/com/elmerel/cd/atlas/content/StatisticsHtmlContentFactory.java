/*
 * Turns a geographic entity's statistics into an HTML content element. The entity's concrete kind
 * picks which StatisticsXML overload writes XML into a string buffer. That text is parsed back
 * into a DOM, reordered by a sorter against the library model, and passed to the inherited
 * transformContent. Unsupported kinds get an empty HTML page instead. Checked parsing, sorting and
 * I/O failures are logged and rethrown as ContentFactoryException.
 */
package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.beans.Continent;
import com.elmerel.atlas.beans.Country;
import com.elmerel.atlas.beans.GeogType;
import com.elmerel.atlas.beans.Ocean;
import com.elmerel.atlas.beans.State;
import com.elmerel.atlas.beans.World;
import com.elmerel.atlas.contentfactory.identifiers.AtlasStatisticsHtmlIdentifier;
import com.elmerel.atlas.xml.StatisticsXML;
import com.elmerel.cd.model.LibraryModel;
import com.elmerel.contentfactory.ContentElement;
import com.elmerel.contentfactory.ContentFactoryException;
import com.elmerel.contentfactory.ContentIdentifier;
import com.elmerel.contentfactory.elements.HtmlElement;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;


public class StatisticsHtmlContentFactory 
  extends BaseAtlasHtmlContentFactory {

  public String getXSLTFileName () {
    return "AtlasStatisticsFootnote.xsl";
  }

  /**
   * A null identifier fails instanceof, so it is rejected like any other kind.
   */
  public boolean accept(ContentIdentifier cid) {
    return cid instanceof AtlasStatisticsHtmlIdentifier;
  }
  
  public ContentElement getContentElement(ContentIdentifier cid, GeogType geogType) throws ContentFactoryException {
    
    try {
      StatisticsXML generator = new StatisticsXML ();
      
      StringWriter writer = new StringWriter ();
      
      // Each branch casts so that the matching overload of outputStatisticsXML is chosen at
      // compile time. A null geogType matches no branch and gets the empty page, which is built
      // with a null identifier, unlike the normal result that carries cid.
      if (geogType instanceof Country) {
        Country country = (Country)geogType;
        generator.outputStatisticsXML (country, writer);
      } 
      else if (geogType instanceof State){
      	State state = (State)geogType;
      	generator.outputStatisticsXML (state, writer);
      }
      else if (geogType instanceof World) {
        World world = (World)geogType;
        generator.outputStatisticsXML (world, writer);
      }
      else if (geogType instanceof Continent) {
        Continent continent = (Continent)geogType;
        generator.outputStatisticsXML(continent, writer);
      }
      else if (geogType instanceof Ocean) {
        Ocean ocean = (Ocean)geogType;
        generator.outputStatisticsXML (ocean, writer);	
      }         
      else {
        //not available
        //return an empty HTML element
        
        return new HtmlElement (null, "<html><body></body></html>");
      }
      
      // The guard avoids building the full XML string when debug logging is off.
      if (_log.isDebugEnabled ()) {
        _log.debug ("XML generated is " + writer.toString ());
      }
      
      //parse the generated statistics XML

      DocumentBuilder builder = DocumentBuilderFactory.newInstance ().newDocumentBuilder ();
      
      // The writer must already hold the complete XML, since its whole contents are reparsed here.
      InputSource xmlSource = new InputSource (new StringReader (writer.toString ()));
                    
      Document factDOM = builder.parse (xmlSource);
      
      //sort the statistics

      StatisticsDOMDisplaySorter sorter = new StatisticsDOMDisplaySorter ();      

      // No value is taken from sort, so transformContent receives factDOM as the sorter left it.
      sorter.sort (factDOM, LibraryModel.instance ().getLibrary ());
      
      String transformedStatistics = transformContent (cid, factDOM);
      
      return new HtmlElement (cid, transformedStatistics);
    } 
    catch (StatisticsSorterException e) {
      // Each catch logs the cid with the cause and then wraps it, so callers only ever see
      // ContentFactoryException from this method.
      _log.error ("statistics sorter exception cid " + cid, e);
      throw new ContentFactoryException ("statistics sorter exception cid " + cid, e);
    }
    catch (ParserConfigurationException e) {
      _log.error ("parser configuration exception cid " + cid, e);
      throw new ContentFactoryException ("parser configuration exception cid " + cid, e);
    }
    catch (SAXException e) {
      _log.error ("sax exception cid " + cid, e);
      throw new ContentFactoryException ("sax exception cid " + cid, e);
    }
    catch (IOException e) {
      _log.error ("io exception cid " + cid, e);
      throw new ContentFactoryException ("io exception cid " + cid, e);
    }            
  }
  
  private static StatisticsHtmlContentFactory _instance;
  
  /**
   * The instance is created on the first call and the same object is returned afterwards.
   */
  public static StatisticsHtmlContentFactory instance () {
    if (null == _instance)
      _instance = new StatisticsHtmlContentFactory ();     
    return _instance;
  }
  
  /**
   * Used for the debug XML dump and for the error reports in the catch blocks.
   */
  public static final Category _log = Category.getInstance(StatisticsHtmlContentFactory.class);
}
