/*
 * Paints a player's profile card: name with title, avatar, country flag and name, three ratings,
 * and wrapped profile text. set_profile stores the UserProfile, takes the PlayerCard from
 * ChessGame, and starts the avatar and flag downloads. Their listeners replace the icons and
 * repaint, so the panel first draws with the defaults and fills in later. paint lays everything
 * out top-down, moving y in 18-pixel steps.
 */
package com.evnovo.jc.view;

import com.evnovo.gc.net.DataLoader;
import com.evnovo.gc.net.Endpoint;
import com.evnovo.gc.net.Endpoints;
import com.evnovo.gc.text.TextUtils;
import com.evnovo.gc.view.ProfileView;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.game.model.PlayerCard;
import com.evnovo.resources.CountryCatalog;
import com.evnovo.resources.CountryFileCatalog;
import com.evnovo.server.data.user.UserProfile;
import com.evnovo.view.utils.ImageDownloader;
import com.evnovo.view.utils.ImageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public class ChessProfileView extends ProfileView {

	ChessGame game_controller;
	ImageIcon country_icon;
	ImageIcon avatar_icon;
	String country_printable_name;
	private UserProfile info;
	private PlayerCard card;
	Color bg__color = new Color(-13284331);
	Color c2 = new Color(-13620207);

	public ChessProfileView(ChessGame game_controller, int view_w, int view_h) {
		super(view_w, view_h);
		this.game_controller = game_controller;
		setPreferredSize(new Dimension(view_w, view_h));
		// The default avatar is scaled to 100x100. If resizing fails, avatar_icon stays null and
		// paint skips the avatar.
		BufferedImage default_avatar = ImageUtils.loadImage("assets/icons/picon_128.png");
		try {
			BufferedImage scaled_avatar = ImageUtils.scale(default_avatar, 100, 100);
			avatar_icon = new ImageIcon(scaled_avatar);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void set_profile(Object profile) {
		info = (UserProfile) profile;
		// The previous country flag and name are cleared, so they do not show while the new
		// profile's data loads.
		country_icon = null;
		country_printable_name = null;
		if (info != null) {
			// The card is refreshed only for a non-null profile. With a null profile, paint shows
			// the loading text instead.
			card = game_controller.lookupPlayerCard(info.userName);
			load_avatar(info.userName);
		}
		load_country_info(info);
		repaint();
	}

	private void load_avatar(String user_name) {
		Endpoint endpoint = Endpoints.get(Endpoints.AVATAR);
		DataLoader loader = new DataLoader(endpoint);
		loader.setListener(new DataLoader.Listener() {
			@Override
			public void onLoaded(DataLoader source, byte[] data) {
				try {
					// The downloaded bytes are decoded with ImageIO. Any failure is printed, and
					// the current avatar stays in place.
					BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
					ChessProfileView.this.avatar_icon = new ImageIcon(image);
					ChessProfileView.this.repaint();
					System.out.println("onAvatarLoaded: " + data.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The avatar request is keyed by user name.
		loader.load(user_name);
	}

	private void load_country_info(UserProfile profile) {
		if (profile != null) {
			CountryCatalog country_list = new CountryFileCatalog();
			country_list.loadCountries();
			// Looks up the country by code. An unknown code leaves both the flag and the printable
			// name null.
			CountryCatalog.Country country = country_list.countries.get(profile.countryCode);
			if (country != null) {
				String flag_url = "http://game-server.example/images/flags_18x12/"
						+ country.key.toLowerCase() + ".png";
				// The flag is 10% of the width and 0.66 of that tall. For example, width 300 gives
				// 30x19.8, which is cast to 30x19.
				float flag_w = width * 0.1F;
				float flag_h = flag_w * 0.66F;
				ImageDownloader.ImageListener listener = new ImageDownloader.ImageListener() {
					@Override
					public void onImageLoaded(BufferedImage image) {
						ChessProfileView.this.country_icon = new ImageIcon(image);
						ChessProfileView.this.repaint();
					}
				};
				ImageDownloader.getInstance().load(flag_url, listener, (int) flag_w, (int) flag_h);
				// The name is set at once, while the flag arrives later through the listener.
				country_printable_name = country.name;
			}
		}
	}

	@Override
	public synchronized void paint(Graphics g) {
		Dimension size = getSize();
		g.setColor(bg__color);
		g.clearRect(0, 0, size.width, size.height);
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(Color.darkGray);
		g.drawRect(0, 0, size.width - 1, size.height - 1);
		g.setColor(Color.white);
		Graphics2D g2d = (Graphics2D) g;
		int margin = 10;
		int y = margin * 2;
		int line_h = 18;
		// Without a profile, only the loading text is drawn.
		if (info == null) {
			g2d.drawString("Loading profile... ", margin, y);
			return;
		}
		String name = info.userName;
		if (info.title != null && !info.title.equals("")) {
			name = info.title + " " + name;
		}
		g2d.drawString("NAME: " + name, margin, y);
		if (avatar_icon != null) {
			// The avatar is right-aligned at the top margin.
			g.drawImage(avatar_icon.getImage(), size.width - avatar_icon.getIconWidth() - margin, margin, this);
		}
		// Starting from y 20, the flag goes at 29, the country name at 65, the RATING header at
		// 137, the ratings at 155 and PROFILE at 173.
		y = (int) (y + line_h * 0.5F);
		if (country_icon != null) {
			g.drawImage(country_icon.getImage(), margin, y, this);
		}
		y = (int) (y + line_h * 2.0F);
		if (country_printable_name != null) {
			g2d.drawString(country_printable_name, margin, y);
		}
		y = y + line_h + line_h + line_h + line_h;
		g2d.drawString("RATING: ", margin, y);
		System.out.println("info: " + info);
		System.out.println("info.rating: " + card);
		y = y + line_h;
		float x = margin;
		// card must be non-null here. It is set only by set_profile with a non-null profile.
		g2d.drawString("Bullet: " + card.bulletRating, x, y);
		// The three ratings sit 30% of the width apart. For example, width 400 gives x values of
		// 10, 130 and 250.
		x = x + size.width * 0.3F;
		g2d.drawString("Blitz: " + card.blitzRating, x, y);
		x = x + size.width * 0.3F;
		g2d.drawString("Standard: " + card.standardRating, x, y);
		y = y + line_h;
		g2d.drawString("PROFILE:", margin, y);
		g.setColor(c2);
		// Shades the area from the PROFILE line down to one margin above the bottom.
		g.fillRect(margin, y, size.width - margin * 2, size.height - y - margin);
		g.setColor(Color.white);
		if (info.profile != null) {
			String[] lines = profile_lines(info.profile);
			for (int i = 0; i < lines.length; i++) {
				// Each wrapped line is drawn 18 pixels below the previous one, the first at 18
				// below PROFILE.
				y += line_h;
				g2d.drawString(lines[i], margin, y);
			}
			return;
		}
	}

	private String[] profile_lines(String profile) {
		System.out.println("info.profile: " + info.profile);
		// Wraps the text at 48 columns and splits it into lines.
		return TextUtils.wrap(profile, 48).split("\n");
	}
	
}
