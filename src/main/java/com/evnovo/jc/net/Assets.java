/*
 * Holds one shared constant, the relative directory for icon files.
 */
package com.evnovo.jc.net;

public class Assets {

	public static final String iconDir = "assets/icons/";
}
