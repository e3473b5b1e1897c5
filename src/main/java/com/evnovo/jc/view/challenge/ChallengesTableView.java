/*
 * Panel that lists challenges in a table with Challenge, Accept and Withdraw buttons under it,
 * backed by its own ChallengesTableModel. The game, the main controller and the event handler all
 * come from the MainController given at construction. An incoming challenge first replaces any
 * earlier one from the same challenger. It is then shown only if it is the current player's own,
 * or if the player's score in the challenge's time category fits its min/max range. Accept hands
 * the selected row's Challenge to the game's acceptChallenge.
 */
package com.evnovo.jc.view.challenge;

import com.evnovo.game.model.TimeControls;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.controller.GameController;
import com.evnovo.jc.controller.MainController;
import com.evnovo.jc.view.ChessMainFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class ChallengesTableView extends ChallengesView {
	private static final long serialVersionUID = -5753615772114825284L;
	
	private JTable table;
	private ChallengesTableModel model;
	private JScrollPane sp;
	private ChessGame game_controller;

	private MainController vc_java_chess;

	private GameController vc_chess;
	
	public ChallengesTableView(MainController controller) {
		this.game_controller = controller.getGame();
		this.vc_java_chess = controller;
		this.vc_chess = controller.getEventHandler();
		model = new ChallengesTableModel();
		table = new JTable(model);
		// With single selection, getSelectedRow names exactly one challenge for Accept.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sp = new JScrollPane(table);
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, sp);
		add(BorderLayout.SOUTH, createBtnsPanel());

		table.setBackground(ChessMainFrame.bg_clr);
		sp.getViewport().setBackground(ChessMainFrame.bg_clr);
	}

	private JPanel createBtnsPanel() {
		JButton bchallenge = new JButton("Challenge"); 
		bchallenge.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vc_chess.openChallengeDialog("everyone");
			}
		});
		JButton baccept = new JButton("Accept"); 
		baccept.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectedRow();
				// getSelectedRow returns -1 when no row is selected, and then only the prompt is
				// shown.
				if (row > -1) {
					// The challenge is accepted only when getMySeat() is -1 or the current game is
					// open; otherwise the click does nothing.
					if (game_controller.getMySeat() == -1 || game_controller.game.isGameOver()) {
						Challenge c = model.getChallenge(row);
						game_controller.acceptChallenge(c);
					}
				} else {
					vc_java_chess.showMessage("Sellect challenge from the list then ACCEPT to start the game.");
				}
			}
		});
		JButton bcancel = new JButton("Withdraw");
		bcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Withdraw only calls withdrawChallenges and removes no row itself.
				game_controller.withdrawChallenges();
			}
		});
		JPanel pan = new JPanel();
		pan.add(bchallenge);
		pan.add(baccept);
		pan.add(bcancel);
		
		return pan;
	}	
	public void add_challenge(Challenge c) {
		remove_by_challenger(c.challenger); // player remove own old when thenew one is added
		
		boolean add = false;
		if (game_controller.getCurrentPlayer().getName().equals(c.challenger)) {
			add = true;
		}
		// When min and max are both 0 there is no rating limit. Otherwise the score must be at
		// least min and at most max, and a max of 0 means no upper bound. For example, min 1200
		// with max 0 shows the challenge to a 1500 player, while min 1200 with max 1400 hides it
		// unless it is their own.
		if (c.min == 0 && c.max == 0) {
			add = true;
		} else {
			int category = TimeControls.categoryOf(c.time);
			long my_score = game_controller.getScore(game_controller.getCurrentPlayer().getPlayer(), category);
			if (my_score >= c.min && (my_score <= c.max || c.max == 0)) {
				add = true;
			}
		}
		if (add) {
			model.addRow(c);
			
			// The scroll is deferred so that it runs after the table has handled the data-change
			// event, when the last row's rectangle is valid.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					table.scrollRectToVisible(table.getCellRect(table.getRowCount() - 1, 0, true));
				}
			});
		}		
		
	}

	
	public void remove_by_id(String id) {
		model.remove_by_id(id);
	}
	public void remove_by_challenger(String user) {
		model.remove_by_challenger(user);
		table.repaint();
	}	

}
