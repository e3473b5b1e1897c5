/*
 * One login: the dialog that asks for the alias and password, and the login message a game builds
 * from them (createLoginMessage, which calls showDialog). prepare builds the message and puts the
 * alias in it; without a name there is no login. The token and profile id stay empty until a
 * service gives them.
 */
package com.evnovo.gc.login;

import com.evnovo.online.core.messages.LoginMessage;
import com.evnovo.online.core.messages.Message;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public abstract class LoginContext implements LoginData {
	protected String alias = "";
	private String password = "";
	private Message loginMessage;
	private byte[] token;
	private int profileId;

	public abstract int getProtocolVersion();

	public abstract Message createLoginMessage();

	/** Asks for the alias and password; a cancelled dialog leaves both empty. */
	public void showDialog() {
		JTextField name = new JTextField(alias, 16);
		JPasswordField secret = new JPasswordField(16);
		JPanel panel = new JPanel(new GridLayout(2, 2));
		panel.add(new JLabel("Name: "));
		panel.add(name);
		panel.add(new JLabel("Password: "));
		panel.add(secret);
		boolean ok = JOptionPane.showConfirmDialog(null, panel, "Login", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
		alias = ok ? name.getText().trim() : "";
		password = ok ? new String(secret.getPassword()) : "";
	}

	public String getPassword() { return password; }

	/** Builds the login message; false when no name was given. */
	public boolean prepare() {
		Message message = createLoginMessage();
		if (alias.isEmpty()) return false;
		((LoginMessage) message).setAlias(alias);
		loginMessage = message;
		return true;
	}

	@Override
	public Message getLoginMessage() { return loginMessage; }
	@Override
	public byte[] getToken() { return token; }
	@Override
	public int getProfileId() { return profileId; }
}
