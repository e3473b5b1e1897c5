/*
 * Settings subclass whose apply is empty, so applying it has no effect.
 */
package com.evnovo.jc.view;

import com.evnovo.jc.settings.Settings;

public class NoOpGameAction extends Settings{

	@Override
	public void apply() {
	}


}
