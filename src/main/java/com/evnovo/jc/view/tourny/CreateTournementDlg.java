/*
 * Modal dialog wrapped around a TournamentDetailsPnl. Sample fills the panel with preset values.
 * Create reads the panel into a TournamentNode, sets its status to 0 and publishes it through the
 * ChessGame, and leaves the dialog open. Cancel disposes the dialog. Because the dialog is modal,
 * the setVisible(true) at the end of the constructor blocks until the dialog is closed.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.online.core.util.IdGenerator;
import com.evnovo.game.model.ClockTime;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.view.ChessMainFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CreateTournementDlg extends JDialog
{
	private static final long serialVersionUID = -557110350233930377L;
	
	private JButton btnCreate;
	private JButton btnCancel;
	private JButton btn_sample; 
	private TournamentDetailsPnl pnlDetails;
	private ChessMainFrame main_frame;
	
    public CreateTournementDlg(ChessMainFrame main_frame) {
        // The dialog is modal and owned by the main frame.
        super(main_frame, "Create Tournement", true);
        this.main_frame = main_frame;
        
        btn_sample = new JButton("Sample");
        btn_sample.addActionListener(new SampleListener());
        btnCreate = new JButton("Create"); 
        btnCreate.addActionListener(new CreateListener());
        btnCancel = new JButton("Cancel"); 
        btnCancel.addActionListener(new CancelListener());
        
        JPanel pnlCmds = new JPanel();
        pnlCmds.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlCmds.setLayout(new BoxLayout(pnlCmds, BoxLayout.X_AXIS)); 
        // The leading glue pushes the buttons to the right edge, and the rigid areas put 10-pixel
        // gaps between them.
        pnlCmds.add(Box.createHorizontalGlue());
        pnlCmds.add(btn_sample);
        pnlCmds.add(Box.createRigidArea(new Dimension(10, 0)));
        pnlCmds.add(btnCreate);
        pnlCmds.add(Box.createRigidArea(new Dimension(10, 0)));
        pnlCmds.add(btnCancel); 
        
        pnlDetails = new TournamentDetailsPnl();
        
        Container cont = getContentPane();
        cont.setLayout(new BorderLayout());
        cont.add(pnlDetails, BorderLayout.CENTER);
        cont.add(pnlCmds, BorderLayout.SOUTH);
        
        this.setResizable(false);
        this.pack();
        // This call must stay last: on a modal dialog it blocks the constructor, so every
        // component has to be added before it.
        this.setVisible(true);
    }
    
    // Listeners
    
    class CancelListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
    }
    
    class CreateListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// getData parses the numeric fields, so an empty or non-numeric entry throws
			// NumberFormatException out of this listener and nothing is published.
			TournamentNode tn = pnlDetails.getData();
			tn.status = 0;
			
			// The cast throws ClassCastException if get_game_controller returns something other
			// than a ChessGame.
			ChessGame game = (ChessGame) main_frame.get_game_controller();
			game.publishTournament(tn);
		}
    }
    
    class SampleListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			TournamentNode tn = new TournamentNode();
			String name = main_frame.get_game_controller().getCurrentPlayer().getName();

			tn.name = "Sample Tournament";
			// The id is generated from the current player's name, and the same name also fills the
			// TDs field.
			tn.tournamentId = IdGenerator.newRoomId(name);
			tn.directors = name;
			// A value of 0 selects the first pairing system in the combo box, and 3 appears
			// as Rounds.
			tn.pairingSystem = 0;
			tn.rounds = 3;
			tn.minPlayers = 4;
			tn.maxPlayers = 7;
			tn.startAfter = 90;
			// These clock bytes are decoded back by setData to fill the Time field.
			tn.timeControl = new ClockTime(1, 0).toBytes();
			tn.description = "test descr...";
			
			pnlDetails.setData(tn);
		}
    }
}
