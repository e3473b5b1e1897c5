/*
 * Abstract JPanel base type for challenge views, declaring no members.
 */
package com.evnovo.jc.view.challenge;

import javax.swing.JPanel;

public abstract class ChallengesView extends JPanel {
	
}
