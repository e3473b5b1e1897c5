/*
 * Fetches images by URL on background threads. load returns at once; the download runs on one of
 * two daemon threads, the picture is scaled to the requested size and the listener is called on
 * the Swing event thread. A failed request, a reply other than 200 or data that is not an image
 * prints the stack trace and the listener is not called.
 */
package com.evnovo.view.utils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

public class ImageDownloader {

	public interface ImageListener {
		void onImageLoaded(BufferedImage image);
	}

	private static final int TIMEOUT_MS = 15000;

	private static final ImageDownloader INSTANCE = new ImageDownloader();

	private final ExecutorService workers = Executors.newFixedThreadPool(2, r -> {
		Thread t = new Thread(r, "ImageDownloader");
		t.setDaemon(true);
		return t;
	});

	private ImageDownloader() {
	}

	public static ImageDownloader getInstance() {
		return INSTANCE;
	}

	public void load(final String url, final ImageListener listener, final int width, final int height) {
		workers.execute(() -> {
			try {
				final BufferedImage image = ImageUtils.scale(fetch(url), width, height);
				SwingUtilities.invokeLater(() -> listener.onImageLoaded(image));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	private static BufferedImage fetch(String address) throws IOException {
		URLConnection connection = new URL(address).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			if (connection instanceof HttpURLConnection) {
				int code = ((HttpURLConnection) connection).getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code + " for " + address);
				}
			}
			try (InputStream in = connection.getInputStream()) {
				BufferedImage image = ImageIO.read(in);
				if (image == null) {
					throw new IOException("not an image: " + address);
				}
				return image;
			}
		} finally {
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}
}
