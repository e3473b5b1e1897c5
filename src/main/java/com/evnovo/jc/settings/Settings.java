/*
 * Abstract player model that holds user preference flags with their defaults, each paired with a
 * static key string; subclasses define how apply() puts the current values into effect.
 */
package com.evnovo.jc.settings;

import com.evnovo.gc.model.PlayerModel;

public abstract class Settings extends PlayerModel {

	public static String keyAutoQuin = "KEY_AUTOQUIN";
	public boolean autoQuin = false;

	public static String keyPremoves = "KEY_PREMOVES";
	public boolean premovesOn = true;
	
	public static String keyGpSnd = "KEY_GP_SND";
	public boolean gpSndOn = true;
	
	public static String keyPmSnd = "KEY_PM_SND";
	public boolean pmSndOn = true;

	public static String keyPlainBg = "KEY_PLAIN_BG";
	public boolean plainBg = false;
	
	public abstract void apply();
}
