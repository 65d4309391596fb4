/*
 * Built for a country row; adds nothing to GeogType.
 */
package com.elmerel.atlas.beans;

public class Country extends GeogType {
}
