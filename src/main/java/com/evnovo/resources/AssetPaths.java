package com.evnovo.resources;

/**
 * Builds asset folder paths by joining strings, so ICONS is "assets/icons/" and GUI_ICONS and
 * SMILES sit inside it as "assets/icons/gui/" and "assets/icons/smiles/".
 */
public class AssetPaths {
	// all root asset folders should start with ROOT constant
	public static final String ROOT = "assets/";
	public static final String DATA = AssetPaths.ROOT + "data/";
	public static final String ICONS = AssetPaths.ROOT + "icons/";
	public static final String GUI_ICONS = AssetPaths.ICONS + "gui/";
	public static final String CARDS = AssetPaths.ROOT + "cards/";
	public static final String FLAGS = AssetPaths.ROOT + "flags/";
	public static final String SOUND = AssetPaths.ROOT + "sound/";
	public static final String SMILES = AssetPaths.ICONS + "smiles/";
	
}
