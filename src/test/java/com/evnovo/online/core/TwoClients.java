package com.evnovo.online.core;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import com.evnovo.game.model.ClockTime;
import com.evnovo.game.model.HeaderSerializer;
import com.evnovo.game.model.PlayerCard;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.io.DataBuffer;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.controller.GameController;
import com.evnovo.jc.controller.GameView;
import com.evnovo.jc.view.ChessMainFrame;
import com.evnovo.jc.view.challenge.Challenge;
import com.evnovo.online.core.messages.LoginMessage;
import com.evnovo.online.core.messages.MessageHeader;

import standin.StandIn;

/**
 * The stand-in servers and logged-in clients joined as the program joins them: a LobbyClient, a
 * ChessGame on it and a GameController as its callbacks and session listener, with a view that
 * records what it is asked to show.
 */
public class TwoClients implements AutoCloseable {

	public static class Client {
		public LobbyClient client;
		public ChessGame game;
		public GameController controller;
		public ChessMainFrame frame;
		/** Each call on the view: the method name and its first argument. */
		public final List<Object[]> shown = Collections.synchronizedList(new ArrayList<>());

		/** The first argument of the view's last call of the named method, or null. */
		public Object lastShown(String method) {
			synchronized (shown) {
				for (int i = shown.size() - 1; i >= 0; i--) {
					if (shown.get(i)[0].equals(method)) return shown.get(i)[1];
				}
			}
			return null;
		}
	}

	public final StandIn standIn;

	public TwoClients(Map<String, Set<String>> users) throws Exception {
		this(users, 0);
	}

	/** The stand-in with its user list and room mode. */
	public TwoClients(Map<String, Set<String>> users, int mode) throws Exception {
		standIn = new StandIn(0, 0, mode, users);
		ServerProps.serverAddress = "localhost:" + standIn.http.getAddress().getPort();
	}

	/** A client joined as the tests of the game logic join it, with a recording view and no window. */
	public Client login(String name, int rating) throws Exception {
		return login(name, rating, false);
	}

	/** A client joined as ConnectionHandler joins it: ChessGame and the main window (not shown). */
	public Client open(String name, int rating) throws Exception {
		return login(name, rating, true);
	}

	private Client login(String name, int rating, boolean window) throws Exception {
		Client c = new Client();
		c.client = new LobbyClient("localhost", standIn.game.getPort());
		c.client.connect();
		onEdt(() -> {
			c.game = new ChessGame(c.client);
			if (window) {
				c.frame = new ChessMainFrame(c.game);
				c.controller = c.frame.vc_java_chess.getEventHandler();
			} else {
				GameView view = (GameView) Proxy.newProxyInstance(GameView.class.getClassLoader(), new Class<?>[] { GameView.class },
						(proxy, method, args) -> {
							c.shown.add(new Object[] { method.getName(), args == null ? "" : args[0] });
							return method.getReturnType() == boolean.class ? false : null;
						});
				c.controller = new GameController(c.game, view);
				c.game.setCallbacks(c.controller);
				c.game.getConnection().getListeners().addListener((ListenerRegistry.SessionListener) c.controller);
			}
			PlayerCard card = new PlayerCard();
			card.bulletRating = card.blitzRating = card.standardRating = rating;
			DataBuffer d = new DataBuffer(64);
			new HeaderSerializer(card).write(d);
			LoginMessage login = new LoginMessage();
			login.setAlias(name);
			login.setCredentials("secret");
			login.setHeader(new MessageHeader());
			login.getHeader().setPayload(d.data);
			c.game.getSession().getAuth().setLoginMessage(login);
			c.game.login();
		});
		await(() -> c.game.getAccount().isLoggedIn() && "MAIN_ROOM".equals(c.client.getConnection().getRoomId()));
		return c;
	}

	/** white challenges black to a game of the given minutes, black accepts; returns when both hold the record. */
	public void startGame(Client white, Client black, int minutes) throws Exception {
		startGame(white, black, new ClockTime(minutes, 0));
	}

	/** The same with a time control that may carry an increment. */
	public void startGame(Client white, Client black, ClockTime time) throws Exception {
		Challenge ch = new Challenge();
		ch.challenger = white.client.getUserName();
		ch.challenge_id = "c-" + ch.challenger;
		ch.color = Challenge.WHITE;
		ch.time = time.toBytes();
		onEdt(() -> white.game.broadcastChallenge(ch));
		if (black.frame == null) {
			await(() -> black.lastShown("showChallenge") != null);
		} else {
			await(() -> Screens.find(black.frame.challengesTableView, javax.swing.JTable.class, t -> true).getRowCount() > 0);
		}
		onEdt(() -> black.game.acceptChallenge(ch));
		await(() -> black.game.game.state != null && white.game.game.state != null
				&& white.game.game.state.gameId == black.game.game.state.gameId);
	}

	/** The square of a name such as "e2": 0 is a8, 63 is h1. */
	public static int square(String name) {
		return (8 - (name.charAt(1) - '0')) * 8 + (name.charAt(0) - 'a');
	}

	/** Plays a move given as "e2e4", as the board does. */
	public static void play(Client c, String move) throws Exception {
		play(c, square(move.substring(0, 2)), square(move.substring(2, 4)));
	}

	/** Plays a move as the board does: the piece and the kind come from the game's own board. */
	public static void play(Client c, int from, int to) throws Exception {
		onEdt(() -> c.game.game.tryMove(c.game.game.getSnapshot().findAnySlot(from), from, to, c.game.game.moveKindOf(from, to)));
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits up to five seconds for the condition, checked on the Swing thread. */
	public static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		boolean[] ok = new boolean[1];
		while (System.currentTimeMillis() < end) {
			SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
			if (ok[0]) return;
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}

	@Override
	public void close() throws Exception {
		standIn.stop();
		onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
		});
	}
}
