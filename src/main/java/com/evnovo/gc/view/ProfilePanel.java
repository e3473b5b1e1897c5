/*
 * The main window's profile area: it creates its view, loads a player's profile by alias and shows
 * it.
 */
package com.evnovo.gc.view;

import javax.swing.JPanel;

public interface ProfilePanel {
	void createView(int width, int height);
	JPanel getPanel();
	void setProfile(Object profile);
	void loadProfile(String alias);
}
