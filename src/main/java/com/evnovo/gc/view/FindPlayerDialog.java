/*
 * Finds a player by name and tells where it is. Follow asks the controller to follow the player,
 * which takes the user to watch the table the player sits at; Unfollow stops following.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.controller.BaseController;
import com.evnovo.online.core.PlayerEntry;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FindPlayerDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final JTextField name = new JTextField(16);
	private final JLabel where = new JLabel(" ");

	public FindPlayerDialog(BaseController controller) {
		super(controller.getMainFrame(), "Find Player", false);
		JButton find = new JButton("Find");
		JButton follow = new JButton("Follow");
		JButton unfollow = new JButton("Unfollow");
		find.addActionListener(e -> {
			PlayerEntry entry = controller.getModel().getConnection().findEntry(name.getText().trim());
			where.setText(entry == null ? "Not online." : entry.getName() + " is in " + entry.roomId
					+ (entry.seat >= 0 ? ", seat " + entry.seat : ""));
		});
		name.addActionListener(e -> find.doClick());
		follow.addActionListener(e -> controller.followPlayer(name.getText().trim()));
		unfollow.addActionListener(e -> controller.unfollowPlayer());

		JPanel buttons = new JPanel(new GridLayout(1, 3));
		buttons.add(find);
		buttons.add(follow);
		buttons.add(unfollow);
		getContentPane().add(name, BorderLayout.NORTH);
		getContentPane().add(where, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(controller.getMainFrame());
	}
}
