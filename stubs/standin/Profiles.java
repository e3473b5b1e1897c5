/*
 * STAND-IN for the profile, avatar and flag services (not the real ones), served over HTTP on this
 * machine. GET /profiles/<name> answers the UserProfile bytes of a name in the profiles file, 404
 * for any other; GET /avatars/<name> draws a 128x128 PNG with the name's initial on a square
 * coloured after the name; GET /images/flags_18x12/<code>.png draws an 18x12 PNG of three
 * stripes coloured after the code, for a code in the client's country list, 404 otherwise.
 * The profiles file is read once, from the system property standin.profiles
 * (stubs/profiles.properties): <name>.title, <name>.country and <name>.text.
 */
package standin;

import com.evnovo.io.DataBuffer;
import com.evnovo.resources.CountryCatalog;
import com.evnovo.resources.CountryFileCatalog;
import com.evnovo.server.data.user.UserProfile;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

public class Profiles {
	final Map<String, UserProfile> profiles = new HashMap<>();
	final CountryCatalog countries = new CountryFileCatalog();

	public Profiles() throws IOException {
		Properties file = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("standin.profiles", "stubs/profiles.properties"))) {
			file.load(in);
		}
		for (String key : file.stringPropertyNames()) {
			int dot = key.lastIndexOf('.');
			UserProfile p = profiles.computeIfAbsent(key.substring(0, dot), name -> {
				UserProfile u = new UserProfile();
				u.userName = name;
				return u;
			});
			String value = file.getProperty(key);
			switch (key.substring(dot + 1)) {
			case "title": p.title = value; break;
			case "country": p.countryCode = value; break;
			case "text": p.profile = value; break;
			}
		}
		countries.loadCountries();
	}

	public void install(HttpServer http) {
		http.createContext("/profiles", e -> {
			UserProfile p = profiles.get(name(e));
			if (p == null) {
				send(e, null);
				return;
			}
			DataBuffer d = new DataBuffer(64);
			p.write(d);
			send(e, d.data);
		});
		http.createContext("/avatars", e -> {
			String name = name(e);
			send(e, name.isEmpty() ? null : avatar(name));
		});
		http.createContext("/images/flags_18x12", e -> {
			String file = name(e);
			String code = file.endsWith(".png") ? file.substring(0, file.length() - 4) : "";
			send(e, code.isEmpty() || countries.findFlagByKey(code) == null ? null : flag(code));
		});
	}

	/** The last part of the request's path, after the context's path and a slash. */
	private static String name(HttpExchange e) {
		String rest = e.getRequestURI().getPath().substring(e.getHttpContext().getPath().length());
		return rest.startsWith("/") ? rest.substring(1) : rest;
	}

	private static byte[] avatar(String name) throws IOException {
		BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.7f)));
		g.fillRect(0, 0, 128, 128);
		g.setColor(Color.white);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 80));
		String initial = name.substring(0, 1).toUpperCase();
		g.drawString(initial, (128 - g.getFontMetrics().stringWidth(initial)) / 2, 94);
		g.dispose();
		return png(image);
	}

	private static byte[] flag(String code) throws IOException {
		BufferedImage image = new BufferedImage(18, 12, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		for (int i = 0; i < 3; i++) {
			g.setColor(new Color(Color.HSBtoRGB(((code.hashCode() >> (i * 4)) & 0xff) / 255f, 0.8f, 0.9f)));
			g.fillRect(0, i * 4, 18, 4);
		}
		g.dispose();
		return png(image);
	}

	private static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Answers 200 with the bytes, or 404 when there are none. */
	private static void send(HttpExchange e, byte[] body) throws IOException {
		if (body == null) {
			e.sendResponseHeaders(404, -1);
			e.close();
			return;
		}
		e.sendResponseHeaders(200, body.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(body);
		}
	}
}
