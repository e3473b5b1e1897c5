/*
 * The login window: the logo, a status line and the Login button, which is enabled once the
 * server's address is known. Subclasses set controller before create_view and say how the main window
 * starts (start_main_frame).
 */
package com.evnovo.gc.login;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public abstract class LoginFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	protected LoginViewController controller;
	private final ImageIcon logo;
	private final JLabel status = new JLabel("Looking for the server...", SwingConstants.CENTER);
	final JButton login = new JButton("Login");

	public LoginFrame(String title, ImageIcon logo) {
		super(title);
		this.logo = logo;
	}

	public void create_view() {
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JLabel(logo), BorderLayout.NORTH);
		getContentPane().add(status, BorderLayout.CENTER);
		getContentPane().add(login, BorderLayout.SOUTH);
		login.setEnabled(false);
		login.addActionListener(e -> controller.login());
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public abstract void start_main_frame();
}
