/*
 * Shows a user's profile read only: alias, title, country and the profile text, with a Close
 * button. The constructor only builds the dialog; the caller fills it with setProfile and shows it
 * with setVisible(true). It is not modal. The country is shown by name when the country list knows
 * the code, otherwise as the code itself.
 */
package com.evnovo.gc.login;

import com.evnovo.resources.CountryCatalog;
import com.evnovo.resources.CountryFileCatalog;
import com.evnovo.server.data.user.UserProfile;
import com.evnovo.view.utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ProfileDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField et_alias = field();
	private final JTextField et_title = field();
	private final JTextField et_country = field();
	private final JTextArea et_text = new JTextArea(8, 30);

	public ProfileDialog(Frame owner, String alias) {
		super(owner, "Profile", false);
		et_alias.setText(alias);
		et_text.setEditable(false);
		et_text.setLineWrap(true);
		et_text.setWrapStyleWord(true);

		int align = SwingConstants.TRAILING;
		JPanel topPanel = new JPanel(new GridLayout(3, 2));
		topPanel.add(new JLabel("Alias: ", align));
		topPanel.add(et_alias);
		topPanel.add(new JLabel("Title: ", align));
		topPanel.add(et_title);
		topPanel.add(new JLabel("Country: ", align));
		topPanel.add(et_country);

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(e -> dispose());
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(closeButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(et_text), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		WindowUtils.center(this);
	}

	public void setProfile(UserProfile profile) {
		et_title.setText(profile.title);
		et_country.setText(countryName(profile.countryCode));
		et_text.setText(profile.profile);
		et_text.setCaretPosition(0);
	}

	private static String countryName(String code) {
		CountryCatalog catalog = new CountryFileCatalog();
		catalog.loadCountries();
		CountryCatalog.Country country = catalog.countries.get(code);
		return country != null ? country.name : code;
	}

	private static JTextField field() {
		JTextField f = new JTextField();
		f.setEditable(false);
		return f;
	}
}
