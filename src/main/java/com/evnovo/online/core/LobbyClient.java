/*
 * The TCP connection to the game server. Frames are an int length and the bytes of a
 * ServerRequest (out) or a ServerMessage (in). connect opens the socket, tells the connection
 * listeners at once and starts a reader thread; every message read is handled on the Swing event
 * thread, in order: lobby messages update the GameConnection, the rest go to the game's message
 * listener. When the server goes away the connection listeners hear onDisconnected.
 */
package com.evnovo.online.core;

import com.evnovo.online.core.dispatch.MessageListener;
import com.evnovo.online.core.messages.ServerRequest;
import com.evnovo.online.core.sorting.RoomOrdering;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class LobbyClient {

	public interface ConnectionListener {
		void onConnected(String msg);
		void onDisconnected();
	}

	public interface EventListener {
		void onEvent(ConnectionEvent event);
	}

	private final String host;
	private final int port;
	private Socket socket;
	private DataOutputStream out;
	private final List<ConnectionListener> connectionListeners = new ArrayList<>();
	private final List<EventListener> eventListeners = new ArrayList<>();
	private final GameConnection connection = new GameConnection();
	private final Session session = new Session(connection);
	private MessageListener messageListener;
	private RoomOrdering roomOrdering;

	public LobbyClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void addListener(ConnectionListener l) { connectionListeners.add(l); }
	public void removeListener(ConnectionListener l) { connectionListeners.remove(l); }
	public void addListener(EventListener l) { eventListeners.add(l); }
	public void removeListener(EventListener l) { eventListeners.remove(l); }

	public void connect() {
		try {
			socket = new Socket(host, port);
			out = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			fireEvent("Can't connect to " + host + ":" + port + " (" + e.getMessage() + ")");
			return;
		}
		for (ConnectionListener l : new ArrayList<>(connectionListeners)) l.onConnected(host);
		Thread reader = new Thread(this::readLoop, "lobby-reader");
		reader.setDaemon(true);
		reader.start();
	}

	public boolean isConnected() {
		return socket != null && !socket.isClosed();
	}

	public void close() throws IOException {
		socket.close();
	}

	public synchronized void send(ServerRequest request) {
		if (!isConnected()) return;
		try {
			byte[] bytes = request.toBytes();
			out.writeInt(bytes.length);
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void readLoop() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				ServerMessage message = ServerMessage.fromBytes(frame);
				SwingUtilities.invokeLater(() -> dispatch(message));
			}
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			SwingUtilities.invokeLater(() -> {
				for (ConnectionListener l : new ArrayList<>(connectionListeners)) l.onDisconnected();
			});
		}
	}

	private void dispatch(ServerMessage message) {
		if (!connection.onMessage(message, this) && messageListener != null) {
			messageListener.onServerMessage(message);
		}
	}

	void fireEvent(String text) {
		ConnectionEvent event = new ConnectionEvent(text);
		for (EventListener l : new ArrayList<>(eventListeners)) l.onEvent(event);
	}

	public void setMessageListener(MessageListener l) { messageListener = l; }
	public void setRoomOrdering(RoomOrdering ordering) { roomOrdering = ordering; }

	/** The room list in the game's display order. */
	public List<RoomInfo> getRoomList() {
		List<RoomInfo> rooms = connection.getRooms();
		if (roomOrdering != null) roomOrdering.sort(rooms);
		return rooms;
	}

	public GameConnection getConnection() { return connection; }
	public Session getSession() { return session; }
	public String getUserName() { return connection.getUsername(); }
	public RoomInfo getRoom() { return connection.getRoom(); }
	public Player[] getSeatedPlayers() { return connection.getPlayers(); }
	public PlayerEntry findEntry(String name) { return connection.findEntry(name); }
}
