/*
 * The main window's chat: the lines of the room, a field to type in and the recipients. With no
 * recipient a line goes to the room; otherwise it goes privately to each recipient and is shown
 * here too, since the server sends private lines only to their receiver.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.model.GameMessageHandler;
import com.evnovo.gc.model.GameModel;
import com.evnovo.io.DataBuffer;

import java.awt.BorderLayout;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ChatPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final GameModel model;
	private final JTextArea lines = new JTextArea(6, 60);
	private final JTextField input = new JTextField();
	private final JLabel to = new JLabel("To: everyone");
	private final Set<String> recipients = new LinkedHashSet<>();

	public ChatPanel(GameModel model) {
		super(new BorderLayout());
		this.model = model;
		lines.setEditable(false);
		JButton everyone = new JButton("Everyone");
		everyone.addActionListener(e -> {
			recipients.clear();
			to.setText("To: everyone");
		});
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(to, BorderLayout.WEST);
		bottom.add(input, BorderLayout.CENTER);
		bottom.add(everyone, BorderLayout.EAST);
		add(new JScrollPane(lines), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		input.addActionListener(e -> send());
	}

	public void addRecipient(String name) {
		recipients.add(name);
		to.setText("To: " + String.join(", ", recipients));
	}

	public void addLine(String sender, String text, boolean privateMessage) {
		lines.append(sender + (privateMessage ? " (private)" : "") + ": " + text + "\n");
		lines.setCaretPosition(lines.getDocument().getLength());
	}

	private void send() {
		String text = input.getText().trim();
		if (text.isEmpty()) return;
		input.setText("");
		if (recipients.isEmpty()) {
			model.sendChat(text);
			return;
		}
		DataBuffer d = new DataBuffer(text.length() + 4);
		d.writeString(text);
		d.finish();
		for (String name : recipients) {
			model.sendTo(GameMessageHandler.PRIVATE_CHAT, d.data, name);
			addLine("to " + name, text, true);
		}
	}
}
