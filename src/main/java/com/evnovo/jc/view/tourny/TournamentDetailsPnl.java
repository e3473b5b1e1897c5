/*
 * Form for entering and showing a tournament's settings. Labels and fields sit on a GridBagLayout
 * grid, with one label/field pair per row except rows 6 and 7, which hold two pairs each. getData
 * and setData map the form to a TournamentNode and back using a fixed pairing: Min Players to
 * minPlayers, Max Players to maxPlayers, System index to pairingSystem, Rounds to rounds, Start
 * After to startAfter, TDs to directors, Description to description, and Time to timeControl bytes.
 * disableEditableComps makes a component tree read-only.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.online.core.tournament.PairingSystems;
import com.evnovo.game.model.ClockTime;
import com.evnovo.game.model.TimeControls;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TournamentDetailsPnl extends JPanel {
	private static final long serialVersionUID = -2716524555527452612L;
	
	// GUI members
	private JLabel lblName = new JLabel("Tournement Name", JLabel.TRAILING);
	private JLabel lblID = new JLabel("ID", JLabel.TRAILING);
	private JLabel lblDescription = new JLabel("Description", JLabel.TRAILING);
	private JLabel lblMinPlayers = new JLabel("Min Players", JLabel.TRAILING);
	private JLabel lblMaxPlayers = new JLabel("Max Players", JLabel.TRAILING);
	private JLabel lblSystem = new JLabel("Pairings System", JLabel.TRAILING);
	private JLabel lblRounds = new JLabel("Rounds", JLabel.TRAILING);
	private JLabel lblTDs = new JLabel("TDs", JLabel.TRAILING);
	private JLabel lblStartAfter = new JLabel("Start After", JLabel.TRAILING);
	private JLabel lblTime = new JLabel("Time", JLabel.TRAILING);
	
	private JTextField tfName;
	private JTextField tfID;
	private JTextField tfMinPlayers;
	private JTextField tfMaxPlayers;
	private JTextField tfTDs;
	private JTextField tfStartAfter;
	private JTextField tfTime;
	private JComboBox cbSystem;
	private JTextField tfRounds;
	private JTextArea taDescription;
	
	// Methods
	public TournamentDetailsPnl() {
		// Only the Name and Max Players fields get a width of 14 columns; the other fields take
		// their width from the grid's fill.
		int t_cols = 14;
		tfName = new JTextField(t_cols);
		tfID = new JTextField();
		tfMinPlayers = new JTextField();
		tfMaxPlayers = new JTextField(t_cols);
		tfStartAfter = new JTextField();
		tfTime = new JTextField();
		tfTDs = new JTextField();
		cbSystem = new JComboBox();
		tfRounds = new JTextField();
		
		// The combo box copies the preferred size of an empty text field so its height matches the
		// fields.
		cbSystem.setPreferredSize(tfID.getPreferredSize());
		// The items are added in SYSTEM_NAMES order, so the selected index maps back to the same
		// entry.
		cbSystem.addItem(PairingSystems.SYSTEM_NAMES[0]);
		cbSystem.addItem(PairingSystems.SYSTEM_NAMES[1]);
		cbSystem.addItem(PairingSystems.SYSTEM_NAMES[2]);
		
		taDescription = new JTextArea(3, 0);
		JScrollPane spDescription = new JScrollPane(taDescription);
		
		JPanel pnl = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints altc = new GridBagConstraints();
		pnl.setLayout(layout);
		
		int pad = 5;
		// One constraints object is reused for every cell, because setConstraints keeps its own
		// copy of the values at the time of each call.
		altc.insets = new Insets(pad, pad, pad, pad);
		altc.fill = GridBagConstraints.HORIZONTAL;
		
		altc.gridx = 1; 
		altc.gridy = 1;
		layout.setConstraints(lblID, altc);
		pnl.add(lblID);
		altc.gridx = 2;
		altc.gridy = 1;
		layout.setConstraints(tfID, altc);
		pnl.add(tfID);

		// gridwidth and gridheight are already 1 by default; they are set again explicitly before
		// the remaining rows.
		altc.gridwidth = 1;	
		altc.gridheight = 1;
		
		altc.gridx = 1; 
		altc.gridy = 2;
		layout.setConstraints(lblName, altc);
		pnl.add(lblName);
		altc.gridx = 2;
		altc.gridy = 2;
		layout.setConstraints(tfName, altc);
		pnl.add(tfName);
		
		altc.gridx = 1; 
		altc.gridy = 3;
		layout.setConstraints(lblTDs, altc);
		pnl.add(lblTDs);
		altc.gridx = 2;
		altc.gridy = 3;
		layout.setConstraints(tfTDs, altc);
		pnl.add(tfTDs);
		
		altc.gridx = 1; 
		altc.gridy = 4;
		layout.setConstraints(lblStartAfter, altc);
		pnl.add(lblStartAfter);
		altc.gridx = 2;
		altc.gridy = 4;
		layout.setConstraints(tfStartAfter, altc);
		pnl.add(tfStartAfter);
		
		altc.gridx = 1; 
		altc.gridy = 5;
		layout.setConstraints(lblTime, altc);
		pnl.add(lblTime);
		altc.gridx = 2;
		altc.gridy = 5;
		layout.setConstraints(tfTime, altc);
		pnl.add(tfTime);
		
		altc.gridx = 1; 
		altc.gridy = 6;
		layout.setConstraints(lblSystem, altc);
		pnl.add(lblSystem);
		altc.gridx = 2;
		altc.gridy = 6;
		layout.setConstraints(cbSystem, altc);
		pnl.add(cbSystem);
		// Row 6 holds two pairs: System in columns 1 and 2, and Rounds in columns 3 and 4.
		altc.gridx = 3;
		altc.gridy = 6;
		layout.setConstraints(lblRounds, altc);
		pnl.add(lblRounds);
		altc.gridx = 4;
		altc.gridy = 6;
		layout.setConstraints(tfRounds, altc);
		pnl.add(tfRounds);

		altc.gridx = 1; 
		altc.gridy = 7;
		layout.setConstraints(lblMinPlayers, altc);
		pnl.add(lblMinPlayers);
		altc.gridx = 2;
		altc.gridy = 7;
		layout.setConstraints(tfMinPlayers, altc);
		pnl.add(tfMinPlayers);
		altc.gridx = 3;
		altc.gridy = 7;
		layout.setConstraints(lblMaxPlayers, altc);
		pnl.add(lblMaxPlayers);
		altc.gridx = 4;
		altc.gridy = 7;
		layout.setConstraints(tfMaxPlayers, altc);
		pnl.add(tfMaxPlayers);

		altc.gridx = 1;
		altc.gridy = 8;
		layout.setConstraints(lblDescription, altc);
		pnl.add(lblDescription);
		// The description spans columns 2 to 4 and three rows and fills in both directions. It is
		// placed last because these constraint values would otherwise carry over to later cells.
		altc.fill = GridBagConstraints.BOTH;
		altc.gridwidth = 3;
		altc.gridheight = 3;
		altc.gridx = 2;
		altc.gridy = 8;
		layout.setConstraints(spDescription, altc);
		pnl.add(spDescription);
		
		// The grid panel is added to this panel's default FlowLayout, so it keeps its preferred
		// size.
		add(pnl);
		
	}
	/**
	 * Disables every text field, combo box and text area, and searches any other component's
	 * children recursively. A child that is not a JComponent makes the cast throw
	 * ClassCastException.
	 */
	public void disableEditableComps(JComponent pnl) {
		for(int i = 0, n = pnl.getComponentCount(); i < n; i++) {
			JComponent comp = (JComponent) pnl.getComponent(i);
			if (comp instanceof JTextField || 
				comp instanceof JComboBox ||
				comp instanceof JTextArea) {
				
				comp.setEnabled(false);
			} else {
				disableEditableComps(comp);
			}
		}
	}
	public TournamentNode getData() {
		TournamentNode tn = new TournamentNode();
		
		tn.tournamentId = tfID.getText();
		tn.name = tfName.getText();
		tn.description = taDescription.getText();
		// parseInt throws NumberFormatException on empty or non-numeric text, so Min Players, Max
		// Players, Rounds and Start After must hold integers before this is called.
		tn.minPlayers = Integer.parseInt(tfMinPlayers.getText());
		tn.maxPlayers = Integer.parseInt(tfMaxPlayers.getText());
		tn.pairingSystem = cbSystem.getSelectedIndex();
		tn.rounds = Integer.parseInt(tfRounds.getText());
		tn.directors = tfTDs.getText();
		tn.startAfter = Integer.parseInt(tfStartAfter.getText());
		
		// The Time text is parsed by TimeControls and stored as bytes, which setData decodes
		// again.
		ClockTime ct = TimeControls.parse(tfTime.getText());
		tn.timeControl = ct.toBytes();
		
		return tn;
	}
	public void setData(TournamentNode tn) {
		tfID.setText(tn.tournamentId);
		tfName.setText(tn.name);
		taDescription.setText(tn.description);
		tfMinPlayers.setText(Integer.toString(tn.minPlayers));
		tfMaxPlayers.setText(Integer.toString(tn.maxPlayers));
		
		// the stored value is the pairing system's index, as read back by getData
		if (tn.pairingSystem >= 0 && tn.pairingSystem < cbSystem.getItemCount()) {
			// An index outside the combo box's range leaves its current selection unchanged.
			cbSystem.setSelectedIndex(tn.pairingSystem);
		}
		tfRounds.setText(Integer.toString(tn.rounds));
		tfTDs.setText(tn.directors);
		tfStartAfter.setText(Integer.toString(tn.startAfter));
		
		ClockTime ct = new ClockTime();
		// The bytes are decoded and the ClockTime's string form is shown, the same form that
		// TournamentDetailsPane displays.
		ct.fromBytes(tn.timeControl);
		tfTime.setText(ct.toString());
	}
}
