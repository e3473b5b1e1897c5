/*
 * Keeps the lobby's listeners: one for a finished login, one for room changes (any room entered,
 * and the main room in particular) and one for player messages. Listeners run in the order they
 * were added, on the Swing event thread like all lobby events.
 */
package com.evnovo.online.core;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

	public interface ConnectionListener {
		void onConnected();
	}

	public interface SessionListener {
		void onShowMain();
		void onRoomChanged();
	}

	public interface MessageListener {
		void onJoin(String name);
	}

	private final List<ConnectionListener> connectionListeners = new ArrayList<>();
	private final List<SessionListener> sessionListeners = new ArrayList<>();
	private final List<MessageListener> messageListeners = new ArrayList<>();

	public void addListener(ConnectionListener l) { connectionListeners.add(l); }
	public void addListener(SessionListener l) { sessionListeners.add(l); }
	public void addListener(MessageListener l) { messageListeners.add(l); }

	void fireConnected() {
		for (ConnectionListener l : new ArrayList<>(connectionListeners)) l.onConnected();
	}

	void fireRoomChanged(boolean mainRoom) {
		for (SessionListener l : new ArrayList<>(sessionListeners)) {
			l.onRoomChanged();
			if (mainRoom) l.onShowMain();
		}
	}
}
