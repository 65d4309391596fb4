/*
 * Compares LinkBeans by name alone, case-sensitively; equal names compare as zero.
 */
package com.elmerel.atlas.beans;

import java.util.Comparator;

/** Orders LinkBeans by name. */
public class LinkBeanComparator implements Comparator {

	public int compare(Object a, Object b) {
		return ((LinkBean) a).getName().compareTo(((LinkBean) b).getName());
	}
}
