/*
 * Reorders the fact elements of a statistics DOM so they follow a fixed display-name list chosen
 * by library, and drops facts whose name is not on that list. sortRemainingNodes gathers every
 * "fact" element and keys it by the trimmed, upper-cased text of its first element child. It then
 * detaches those nodes from the root and re-appends, in list order, the ones whose key appears in
 * the list from createDisplayFactList. Both sides are upper-cased, so matching ignores case. The
 * document is changed in place.
 */
package com.elmerel.cd.atlas.content;

import com.elmerel.cd.model.Library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class StatisticsDOMDisplaySorter {
  
	
	/**
	 * These entries must be kept in the exact order as they are specified in the array.  The order
	 * in the array determines the order of the facts in the sorted XML.
	 */
  
  private String [] ebAcceptableNames = {
  		"Population Estimate(s)",         
  		"Total area (sq mi)","Total area (sq km)","Population (latest estimate), world rank","Density, persons per sq mi","Density, persons per sq km",
  		"Population projection for the year 2010 ('000)","Population projections for the year 2020","Birth rate(s) per 1,000 population",
  		"Death rate(s) per 1,000 population",
  		"Average household size","Life expectancy, male","Life expectancy, female","Gross National Product (GNP; nominal '000,000 U.S.$)",
  		"Gross National Product, 2000 (GNP; '000,000 U.S. $)","GNP per capita in nominal U.S.$",
  		"External public debt (Outstanding, Long Term; '000,000 U.S.$)",
  		"Total value of exports (f.o.b.; '000,000 U.S.$ at current prices)","Total value of imports (c.i.f.; '000,000 U.S.$ at current prices)","Annual electricity production ('000,000 KW-HR)","Percent total literacy","Number of physicians","Daily available calories per capita","Roads (mi)",
  		"Roads (km)","Cellular phone subscriptions ('000)","Cellular phone subscriptions per 1,000 population","Internet users ('000)",
  		"Internet users per 1,000 population","Total active duty personnel ('000)","Total military expenditure ('000,000 U.S.$)","Area (000,000 sq mi)",
  		"Area (000,000 sq km)","Volume (000,000 cu mi)","Volume (000,000 cu km)","Maximum depth (ft)","Maximum depth (m)"
  };
			

  /**
   * Plays the same role as ebAcceptableNames for Library.EBI. A fact whose name appears only in
   * the EB list is dropped from EBI output.
   */
  private String [] ebiAcceptableNames = {
  		"Population Estimate(s)",         
  		"Total area (sq mi)","Total area (sq km)","Population (latest estimate), world rank","Density, persons per sq mi","Density, persons per sq km",
  		"Population projection for the year 2010 ('000)","Population projections for the year 2020","Birth rate(s) per 1,000 population",
  		"Death rate(s) per 1,000 population",
  		"Average household size","Life expectancy, male","Life expectancy, female","Gross National Product (GNP; nominal '000,000 U.S.$)",
  		"Gross National Product, 2000 (GNP; '000,000 U.S. $)","GNP per capita in nominal U.S.$",
  		"Total value of exports (f.o.b.; '000,000 U.S.$ at current prices)","Total value of imports (c.i.f.; '000,000 U.S.$ at current prices)","Total active duty personnel ('000)",
  		"Total military expenditure ('000,000 U.S.$)","Area (000,000 sq mi)",
  		"Area (000,000 sq km)","Volume (000,000 cu mi)","Volume (000,000 cu km)","Maximum depth (ft)","Maximum depth (m)"
  };
  
  /**
   * Order for Library.EBK; unlike the other two lists, the 2020 projection comes before the
   * density entries.
   */
  private String [] ebkAcceptableNames = {
  		"Population Estimate(s)",         
  		"Total area (sq mi)","Total area (sq km)","Population (latest estimate), world rank","Population projections for the year 2020","Density, persons per sq mi","Density, persons per sq km",
  		"Life expectancy, male","Life expectancy, female","Gross National Product (GNP; nominal '000,000 U.S.$)",
  		"Gross National Product, 2000 (GNP; '000,000 U.S. $)","Area (000,000 sq mi)",
  		"Area (000,000 sq km)","Volume (000,000 cu mi)","Volume (000,000 cu km)","Maximum depth (ft)","Maximum depth (m)"
  };
  
  
  
  public StatisticsDOMDisplaySorter (){
  }
  
  public void sort (Document output, Library library) throws StatisticsSorterException  {
    
    sortRemainingNodes (output, library);
    
  }
  
  private void sortRemainingNodes (Document output, Library library) throws StatisticsSorterException {
    //gather up nodes we want to keep
    
    Map nodesToKeep = new HashMap ();
    
    // The list returned by getElementsByTagName is live, so every fact is copied into the map
    // before any removal; removing while walking it would shift the indexes.
    NodeList keptFacts = getFactNodes (output);
    
    for (int i = 0; i < keptFacts.getLength (); ++i) {
      Node fact = keptFacts.item (i);
      String displayNameValue = getDisplayNameForFactNode (fact);
      // Facts with the same display name collide here: the later one replaces the earlier in the
      // map. Only the last is then moved, while the earlier one is never detached and stays where
      // it was.
      nodesToKeep.put (displayNameValue, fact);
    }
    
    //remove them
    
    Iterator goodNodes = nodesToKeep.values ().iterator ();
    
    Element rootElement = output.getDocumentElement ();
    
    while (goodNodes.hasNext ()) {
      
      Node val = (Node)goodNodes.next ();
      
      // This expects each fact to be a direct child of the root, since removeChild detaches only
      // children of the node it is called on.
      rootElement.removeChild (val);
      
    }
    
    //and add them in the order specified
    
    List acceptableNames = createDisplayFactList (library);
    
    // Facts whose names are not in the list were detached above and are never re-appended, so they
    // leave the document. List names with no matching fact are skipped. Re-appended facts land
    // after any non-fact children still under the root.
    for (int i = 0; i < acceptableNames.size (); ++i) {
      
      Object key = acceptableNames.get (i);
      
      if (nodesToKeep.containsKey (key)) {
        if (_log.isDebugEnabled ()) {
          _log.debug ("Should be keeping node " + key);
        }
        // For example, a fact named " population estimate(s) " keys as "POPULATION ESTIMATE(S)",
        // the first list entry, so it is appended first.
        rootElement.appendChild ((Node)nodesToKeep.get (key));
      }
    }
  }
  
  /**
   * Only direct Text children are joined, and CDATA sections count because they are Text; text
   * inside nested elements is ignored. For example, "  Roads (km)\n" becomes "ROADS (KM)".
   */
  protected String getDisplayNameForFactNode (Node fact) {
    //get display name
    //flattening its text children into one string
    
    Element displayName = getDisplayNameElement (fact);
    
    NodeList displayNameNodes = displayName.getChildNodes ();
    
    String displayNameText = "";
    
    for (int j = 0; j < displayNameNodes.getLength (); ++j) {
      Node node = displayNameNodes.item (j);
      if (node instanceof Text) {
        displayNameText += node.getNodeValue ();
      }
    }
    
    //some entries in the displaynames appears first in caps, other times not
    //also whitespace can infect it
    
    displayNameText = displayNameText.trim ().toUpperCase ();
    
    if (_log.isDebugEnabled ()) {
      _log.debug ("Display name is " + displayNameText);
    }

    
    return displayNameText;
  }
  
  /**
   * Whitespace text between tags is skipped. If a fact has no element child, the exception escapes
   * sort during the gathering loop, before any node has been removed.
   */
  private Element getDisplayNameElement (Node factNode) {
    
    //every fact node has a name node as its first element child
    
    NodeList list = factNode.getChildNodes ();
    
    for (int i = 0; i < list.getLength (); ++i) {
      if (list.item (i) instanceof Element) {
        return (Element)list.item (i);
      }
    }
    
    throw new IllegalArgumentException ("fact is missing display name child");
  }
  
  protected NodeList getFactNodes (Document doc) {
    //get all facts
    
    Element topLevel = doc.getDocumentElement ();
        
    NodeList facts = topLevel.getElementsByTagName ("fact");
    
    return facts;
    
  }
  
  /**
   * Builds a new upper-cased copy on each call, so its entries compare equal to the upper-cased
   * display-name keys. EB and STANDARD share one list, and null or any other library raises
   * StatisticsSorterException.
   */
  protected List createDisplayFactList (Library library) throws StatisticsSorterException {
    
    //acceptable names, in order
    
    List displayFacts = new ArrayList ();
    
    if (library == null) {
      throw new StatisticsSorterException ("Invalid library specified for transform: " + library);
    } else if (library == Library.EB || library == Library.STANDARD) {
      
      for (int i = 0; i < ebAcceptableNames.length; ++i) {
        displayFacts.add (ebAcceptableNames[i].toUpperCase ());
      }
      
      return displayFacts;
      
  	} else if (library == Library.EBI) {
  		
  		for (int i = 0; i < ebiAcceptableNames.length; ++i) {
  			displayFacts.add (ebiAcceptableNames[i].toUpperCase ());
  		}
  		
  		return displayFacts;
  		
  	} else if (library == Library.EBK) {
  		
  		for (int i = 0; i < ebkAcceptableNames.length; ++i) {
  			displayFacts.add (ebkAcceptableNames[i].toUpperCase ());
  		}
  		
  		return displayFacts;
  		
  	} else {
      throw new StatisticsSorterException ("Invalid library specified for transform: " + library);
    }
    
  }
  
  /**
   * Used only for debug tracing; callers check isDebugEnabled first, so the message strings are
   * built only when debug is on.
   */
  private static final Category _log = 
    Category.getInstance (StatisticsDOMDisplaySorter.class);

}
