/*
 * A tree node holding one player of the lobby's player list.
 */
package com.evnovo.gc.model;

import com.evnovo.online.core.Player;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A leaf tree node for one lobby player, built with children disallowed. Equality and hash use
 * only the player's name, so separately built nodes for the same player compare equal.
 */
public class ParticipantAdapterNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	public Player participant;

	public ParticipantAdapterNode(Player participant) {
		super(participant, false);
		this.participant = participant;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ParticipantAdapterNode && participant.getName().equals(((ParticipantAdapterNode) other).participant.getName());
	}

	@Override
	public int hashCode() {
		return participant.getName().hashCode();
	}
}
