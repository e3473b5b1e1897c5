/*
 * Checks how profiles are shown, with the JVM's HTTP proxy pointed at the lobby's HTTP port so the
 * client's service requests reach it. The first test paints a ChessProfileView into an image and
 * checks each line of text at its exact place; the second calls ProfileClient directly for the
 * logged-in user's own profile. The proxy properties read at construction are put back after each
 * test.
 */
package com.evnovo.jc.view;

import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evnovo.gc.service.ProfileClient;
import com.evnovo.gc.service.ServiceRegistry;
import com.evnovo.online.core.TwoClients;
import com.evnovo.online.core.TwoClients.Client;
import com.evnovo.server.data.user.UserProfile;


/**
 * Profiles from the stand-in, whose HTTP port stands in for every service host through the JVM's
 * proxy settings: the main window's card of a chosen player, and the toolbar's own profile.
 */
class ProfileTest {

	private TwoClients lobby;
	/**
	 * Saved before start changes them, so stop can put them back or clear them.
	 */
	private final String proxyHost = System.getProperty("http.proxyHost");
	private final String proxyPort = System.getProperty("http.proxyPort");

	@BeforeEach
	void start() throws Exception {
		lobby = new TwoClients(Map.of());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(lobby.standIn.http.getAddress().getPort()));
	}

	@AfterEach
	void stop() throws Exception {
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
		lobby.close();
	}

	@Test
	void chosenPlayersCardShowsAvatarFlagCountryRatingsAndWrappedText() throws Exception {
		Client ann = lobby.login("ann", 1500);
		lobby.login("zed", 1400);
		// The test installs its own 300x250 profile view so the painted card matches the image
		// size paint uses.
		ChessViewHolder holder = new ChessViewHolder(null);
		onEdt(() -> {
			holder.profileView = new ChessProfileView(ann.game, 300, 250);
			holder.profileView.setSize(300, 250);
		});
		ChessProfileView view = (ChessProfileView) holder.profileView;

		holder.loadProfile("ann");
		// The default avatar is scaled to 100 pixels; the stand-in's is 128.
		await(() -> view.country_icon != null && view.avatar_icon.getIconWidth() == 128);
		// Positions as ChessProfileView lays a 300x250 card out.
		BufferedImage card = paint(view);
		// Each check passes only if the text is already drawn in white at that exact point.
		assertTrue(shows(card, "NAME: GM ann", 10, 20));
		assertTrue(shows(card, "Germany", 10, 65));
		assertTrue(shows(card, "Bullet: 1500", 10, 155));
		assertTrue(shows(card, "Blitz: 1500", 100, 155));
		assertTrue(shows(card, "Standard: 1500", 190, 155));
		assertTrue(shows(card, "Plays the Sicilian with both colours and likes", 10, 191));
		assertTrue(shows(card, "long endgames. Coach at the city chess club", 10, 209));
		assertTrue(shows(card, "since 2015; ask me about lessons.", 10, 227));

		holder.loadProfile("zed");
		// Zed has no country, so the country name and icon are cleared after loading.
		await(() -> view.country_printable_name == null);
		card = paint(view);
		assertTrue(shows(card, "NAME: zed", 10, 20));
		assertTrue(shows(card, "Standard: 1400", 190, 155));
		assertNull(view.country_icon);
	}

	@Test
	void toolbarsClientGetsTheUsersOwnProfile() throws Exception {
		String alias = lobby.login("bob", 1500).game.getSession().getAlias();
		UserProfile[] got = new UserProfile[1];
		// The client is built on the registry's profile service address, with the session alias,
		// and the listener is set before the request so the answer is not missed.
		ProfileClient client = new ProfileClient(ServiceRegistry.get(ServiceRegistry.PROFILE_SERVICE));
		client.setListener(profile -> got[0] = profile);
		client.setAlias(alias);
		client.requestProfile(alias);
		await(() -> got[0] != null);
		assertEquals("bob", got[0].userName);
		assertEquals("IM", got[0].title);
		assertEquals("NO", got[0].countryCode);
		assertEquals("Blitz on weekdays, standard games at the weekend.", got[0].profile);
	}

	/**
	 * Paints the view on the Swing thread into a fresh 300x250 RGB image.
	 */
	private static BufferedImage paint(ChessProfileView view) throws Exception {
		BufferedImage image = new BufferedImage(300, 250, BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			Graphics2D g = image.createGraphics();
			view.paint(g);
			g.dispose();
		});
		return image;
	}

	/** Whether the image already holds the text in white at x, y: drawing it there changes no pixel. */
	private static boolean shows(BufferedImage image, String text, int x, int y) {
		// Drawing on a copy keeps the original for the comparison; text in another colour or
		// position changes pixels and gives false.
		BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		copy.setData(image.getData());
		Graphics2D g = copy.createGraphics();
		g.setColor(Color.white);
		g.drawString(text, x, y);
		g.dispose();
		return Arrays.equals(pixels(image), pixels(copy));
	}

	private static int[] pixels(BufferedImage image) {
		// Every pixel, row after row, with the image width as scan size.
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	private static void restore(String key, String value) {
		// A property that was unset before the test is cleared rather than set to null.
		if (value == null) System.clearProperty(key);
		else System.setProperty(key, value);
	}
}
