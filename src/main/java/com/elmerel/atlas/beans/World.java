/*
 * Built for a row whose geog_type names none of the four types.
 */
package com.elmerel.atlas.beans;

public class World extends GeogType {
}
