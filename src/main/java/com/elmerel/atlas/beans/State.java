/*
 * Built for a state row; adds nothing to GeogType.
 */
package com.elmerel.atlas.beans;

public class State extends GeogType {
}
