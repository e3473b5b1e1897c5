/*
 * Shows the list of tournaments as a tree beside a details pane, with action buttons underneath.
 * The tree model is filled from the session's TournamentRooms list, and the view registers itself
 * as a room listener so update_rooms_list can reload that list and expand the tree whenever rooms
 * change. Selecting a tournament node copies its TournamentInfo into a TournamentNode for the
 * details pane, and the Join, Cancel and Next Round buttons act on whichever node is selected.
 * Director-only buttons are added only when the user holds the tournament creation permission.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.online.core.GameConnection;
import com.evnovo.online.core.tournament.PairingSystems;
import com.evnovo.online.core.tournament.TournamentInfo;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.controller.GameController;
import com.evnovo.jc.controller.MainController;
import com.evnovo.jc.vc.model.RoomInfoNodeChess;
import com.evnovo.jc.vc.model.RoomTreeModel;
import com.evnovo.jc.view.ChessMainFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TournamentsView extends JPanel implements GameConnection.RoomListener{

	private static final long serialVersionUID = 4225175316416406312L;
	private JSplitPane split;
	private JScrollPane scrollPane;
	private JTree tree;
	private TournamentDetailsPane detailsPane;
	private JPanel btns;
	RoomTreeModel model;
	private ChessGame chessGame;
	private GameController controller;

	public TournamentsView(MainController mainController) {
		chessGame = mainController.getGame();
		controller = mainController.getEventHandler();
		List rl = chessGame.getSession().getTournamentRooms().getTournaments();
		model =  new RoomTreeModel(rl);
		tree = new JTree(model);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new MyRenderer());
		tree.addTreeSelectionListener(new TournamentSelectionListener());
		scrollPane = new JScrollPane(tree);
		detailsPane = new TournamentDetailsPane();
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		split.setDividerSize(3);
		split.setRightComponent(detailsPane);
		split.setLeftComponent(scrollPane);
		split.setDividerLocation(250);
		btns = createBtns();
		setLayout(new BorderLayout());
		add(split,BorderLayout.CENTER);
		add(btns,BorderLayout.SOUTH);
		tree.setBackground(ChessMainFrame.bg_clr);
		// Registered last, once the tree and model exist, because update_rooms_list touches both.
		chessGame.getSession().getConnection().addRoomListener(this);
	}

	private JPanel createBtns() {
		JPanel panel = new JPanel();
		JButton btnStandings = new JButton("Score Table");
		btnStandings.addActionListener(new ScoreTableListener());

		JButton btnJoin = new JButton("Join");
		btnJoin.addActionListener(new JoinTournamentListener());

		JButton btnQuit = new JButton("Quit");
		panel.add(btnJoin);
		panel.add(btnQuit);
		panel.add(btnStandings);

		// Create, cancel and Next Round buttons exist only for users with this permission.
		if(chessGame.getPermissions().has("CREATE_TOURMANEMENT")){
			JButton btnCreate = new JButton("create tournament");
			btnCreate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					controller.openCreateTournamentDialog();
				}

			});

			JButton btnCancel = new JButton("cancel tournament");
			btnCancel.addActionListener(new CancelTournamentListener());

			JButton btnNextRound = new JButton("Next Round");
			btnNextRound.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					TreePath tp = tree.getSelectionPath();
					// With nothing selected, or with a node that does not hold tournament info,
					// the button does nothing.
					if(tp==null) return;
					Object node = tp.getLastPathComponent();
					if(node instanceof RoomInfoNodeChess){
						TournamentInfo tinfo = (TournamentInfo)((RoomInfoNodeChess)node).info;
						// Next Round is requested only when the user name appears in the
						// tournament's director list.
						if (isTournamentDirector(tinfo)){
							chessGame.nextRound(tinfo.tournamentId);
						}

					}
				}
			});

			panel.add(btnCreate);
			panel.add(btnCancel);
			panel.add(btnNextRound);
		}

		return panel;
	}

	private boolean isTournamentDirector(TournamentInfo tinfo) {
		// Directors are matched after splitting on commas and trimming, as the cancel handler
		// does, so "x, y" matches both "x" and "y".
		String[] tds = tinfo.directors.split(",");
		for (int i = 0; i < tds.length; i++) {
			if (chessGame.getSession().getUserName().equals(tds[i].trim())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Copies the fields the details pane shows from TournamentInfo into a TournamentNode.
	 */
	private TournamentNode toTournamentNode(TournamentInfo tnfo) {
		TournamentNode tn = new TournamentNode();
		tn.description = tnfo.description;

		tn.tournamentId = tnfo.tournamentId;
		tn.startAfter = tnfo.startAfter;
		tn.timeControl = tnfo.timeControl;
		tn.pairingSystem = tnfo.pairingSystem;
		tn.name = tnfo.name;
		tn.directors = tnfo.directors;
		tn.rounds = tnfo.rounds;
		return tn;
	}

	@Override
	public void update_rooms_list() {
		// The reload runs on the event dispatch thread, as Swing requires, because this listener
		// may be called from the connection's thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				synchronized (tree) {
					List rl = chessGame.getSession().getTournamentRooms().getTournaments();
					// The model's list is replaced in place rather than building a new model, then
					// the tree is redrawn for the new list and expanded.
					model.rooms = rl;
					// The window is built before the login answer brings the permissions, so the
					// three director's buttons are added once the permission is known.
					if (btns.getComponentCount() == 3 && chessGame.getPermissions().has("CREATE_TOURMANEMENT")) {
						remove(btns);
						btns = createBtns();
						add(btns, BorderLayout.SOUTH);
						revalidate();
					}
					tree.updateUI();
					expandAllNodes(tree, 0, tree.getRowCount());
				}
			}
		});
	}

	private void expandAllNodes(JTree tree, int startingIndex, int rowCount){
	    // Each pass expands only the rows that appeared since the previous pass.
	    for(int i=startingIndex;i<rowCount;++i){
	        tree.expandRow(i);
	    }

	    // expanding rows adds new rows, so repeat until the count stops changing
	    if(tree.getRowCount()!=rowCount){
	        expandAllNodes(tree, rowCount, tree.getRowCount());
	    }
	}

	class MyRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 4173730206023376117L;

		@Override
	    public Component getTreeCellRendererComponent(JTree tree, Object value,
	            boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	        // The root is shown under a fixed label when its value is a List.
	        if (value instanceof List) {
	            setText("TOURNAMENTS");
	        }

	        if(value instanceof RoomInfoNodeChess){
	        		RoomInfoNodeChess rn = (RoomInfoNodeChess)(value);
	        		TournamentInfo t = (TournamentInfo)rn.info;
	        		// The status number indexes PairingSystems.STATUS_NAMES directly, so it must
	        		// lie within that array.
	        		setText(t.name + ", participants: " + t.participantCount +
	        				", status: " + PairingSystems.STATUS_NAMES[t.status]);
	        }

	        return this;
	    }
	}

	class ScoreTableListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			controller.showScoreTable();
		}

	}

	class JoinTournamentListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			TreePath tp = tree.getSelectionPath();
			if(tp==null) return;
			Object node = tp.getLastPathComponent();
			if(node instanceof RoomInfoNodeChess){
				TournamentInfo tinfo = (TournamentInfo)((RoomInfoNodeChess)node).info;
				System.out.println("TournamentRoom.STATUS[info.status]: " + PairingSystems.STATUS_NAMES[tinfo.status]);
				// The selected tournament's info is passed to the controller, which decides
				// whether a table opens.
				controller.enterTournament(tinfo);
			}

		}
	}

	class CancelTournamentListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			TreePath tp = tree.getSelectionPath();
			if(tp==null) return;
			Object node = tp.getLastPathComponent();
			if(node instanceof RoomInfoNodeChess){
				TournamentInfo tinfo = (TournamentInfo)((RoomInfoNodeChess)node).info;
				// When the session state code is 7 the handler does nothing at all.
				if(chessGame.getSession().getAuth().getState()!=7){
					boolean isTournamentDirector = false;
					String[] tds = tinfo.directors.split(",");
					for (int i = 0; i < tds.length; i++) {
						System.out.println("TD: " + tds[i]);
						// Names are trimmed here, so "x, y" matches both "x" and "y".
						if(chessGame.getSession().getUserName().equals(tds[i].trim())){
							isTournamentDirector = true;
							break;
						}
					}
					// A user who holds the permission and is a listed director leaves without an
					// error; anyone else gets the error message.
					if(chessGame.getPermissions().has("CREATE_TOURMANEMENT")  && isTournamentDirector){
						return;
					}

					controller.showWarning("You may not cancel this tournament.");
				}
			}

		}
	}

	class TournamentSelectionListener implements TreeSelectionListener{

		@Override
		public void valueChanged(TreeSelectionEvent e) {
			TreePath tp = tree.getSelectionPath();
			if(tp==null) return;
			Object tn = tp.getLastPathComponent();
			System.out.println(tn.getClass());
			// Only tournament nodes update the details pane; selecting the root leaves it
			// unchanged.
			if(tn instanceof RoomInfoNodeChess){
				RoomInfoNodeChess rn = (RoomInfoNodeChess)tn;
				detailsPane.setData(toTournamentNode((TournamentInfo)rn.info));
			}
		}

	}
}
