/*
 * Built for a continent row; adds nothing to GeogType.
 */
package com.elmerel.atlas.beans;

public class Continent extends GeogType {
}
