package com.evnovo.online.core;

import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/** Finds components and windows on screen as a user would, by type and text. */
public class Screens {

	@SuppressWarnings("unchecked")
	public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test((T) c)) return (T) c;
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Clicks the button with this text inside root, on the Swing thread. */
	public static void click(Container root, String text) throws Exception {
		onEdt(() -> button(root, text).doClick());
	}

	/** The showing dialog with this title, waited for. */
	public static JDialog dialog(String title) throws Exception {
		JDialog[] found = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) found[0] = (JDialog) w;
			}
			return found[0] != null;
		});
		return found[0];
	}
}
