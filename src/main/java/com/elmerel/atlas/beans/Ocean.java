/*
 * Built for an ocean row; adds nothing to GeogType.
 */
package com.elmerel.atlas.beans;

public class Ocean extends GeogType {
}
