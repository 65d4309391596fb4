/*
 * Checked exception thrown when no display order exists for the requested library.
 */
package com.elmerel.cd.atlas.content;

public class StatisticsSorterException extends Exception {
  
  public StatisticsSorterException () {
    super ();
  }
  
  public StatisticsSorterException (String message) {
    super (message);
  }
  
}
