/*
 * Shows a modal form for issuing a challenge and sends it when Ok is pressed. The constructor
 * fills in defaults, meaning the session user as challenger, 5.0 as time, random colour, rated,
 * and the given target. The Ok handler reads the fields into a new Challenge, checks the time
 * control and the target's length, looks up the challenger's rating for that time category, and
 * either broadcasts the challenge or sends it to one player through the ChessGame. Any failure is
 * shown through MainController.showError and leaves the dialog open.
 */
package com.evnovo.jc.view.challenge;

import com.evnovo.game.model.ClockTime;
import com.evnovo.game.model.TimeControls;
import com.evnovo.gc.view.MainFrame;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.controller.MainController;
import com.evnovo.online.core.util.IdGenerator;
import com.evnovo.view.utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ChallengeDlg extends JDialog{

	private static final long serialVersionUID = 2039448720009899435L;
	
	private JLabel lChallenger;
	private JLabel lMinRating;
	private JLabel lMaxRating;
	private JLabel lColor;
	private JLabel lRated;
	private JLabel lTime;
	private JLabel lWho;  
	private JTextField et_challenger;
	private JTextField et_min_rating;
	private JTextField et_max_rating;
	private JTextField et_time;
	private JTextField et_who;
	private JComboBox<String> cbColor;
	private JComboBox<String> cbRated;
	private ChessGame game_controller;
	private MainController vc_java_chess;
	private MainFrame main_frame;
	/**
	 * who prefills the target field; passing Challenge.EVERYONE makes Ok broadcast. The dialog is
	 * modal, so setVisible(true) at the end blocks until it is disposed and the constructor
	 * returns only after the dialog closes.
	 */
	public ChallengeDlg(final MainController vc_java_chess, String who) {
		super(vc_java_chess.getMainFrame(), "Challenge", true);
		main_frame = vc_java_chess.getMainFrame();
		game_controller = vc_java_chess.getGame();
		this.vc_java_chess = vc_java_chess;
		
		int align = SwingConstants.TRAILING;
		lChallenger = new JLabel("Challenger: ", align);
		lMinRating = new JLabel("Min Rating: ", align);
		lMaxRating = new JLabel("Max Rating: ", align);
		lColor = new JLabel("Color: ", align);
		lRated = new JLabel("Rated: ", align);
		lTime = new JLabel("Time : ", align);
		lWho = new JLabel("Who: ", align);


		// Create the textfields
		et_challenger = new JTextField();
		// Read-only and shown for information; the Ok handler takes the name from the session
		// again rather than from this field.
		et_challenger.setText( main_frame.get_game_controller().getSession().getUserName() );
		et_challenger.setEditable(false);
		et_min_rating = new JTextField();;
		et_max_rating= new JTextField();;
		cbColor = new JComboBox<String>( Challenge.str_color );
		cbColor.setSelectedItem(Challenge.str_color[Challenge.RANDOM]);
		cbRated = new JComboBox<String>( Challenge.str_rated );
		cbRated.setSelectedItem(Challenge.str_rated[Challenge.RATED]);
		et_time = new JTextField();
		// This default text has to be accepted by TimeControls.parse, or pressing Ok without
		// editing would fail.
		et_time.setText("5.0");		
		et_who = new JTextField();
		et_who.setText( who );

		// Create a panel to hold all other components
		JPanel topPanel = new JPanel( new GridLayout( 8, 2));
		topPanel.add(lChallenger);
		topPanel.add(et_challenger);
		topPanel.add(lTime);
		topPanel.add(et_time);
		topPanel.add(lColor);
		topPanel.add(cbColor);
		topPanel.add(lRated);
		topPanel.add(cbRated);
		topPanel.add(lMinRating);
		topPanel.add(et_min_rating);
		topPanel.add(lMaxRating);
		topPanel.add(et_max_rating);
		topPanel.add(lWho);
		topPanel.add(et_who);

		// Create buttons
		JButton okButton = new JButton("Ok");
		okButton.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		    	try{
		    		
			           // The challenger name comes from the session, not from the read-only text
			           // field.
			           String challenger = game_controller.getSession().getUserName() ;
			           String tyme = et_time.getText().toString();
			           String min = et_min_rating.getText().toString();
			           String max = et_max_rating.getText().toString();
			           String who = et_who.getText().toString();
			           int color = cbColor.getSelectedIndex();
			           int rated = cbRated.getSelectedIndex();
			           
			           ClockTime timex = TimeControls.parse( tyme );
			           
			           Challenge ch = new Challenge();
			           ch.challenger = challenger;
			           ch.challenge_id = IdGenerator.newRoomId( ch.challenger );
			           ch.color = color;
			           ch.rated = rated;
			           ch.who = who;

			           // An empty or non-numeric limit throws here and is ignored, leaving 0,
			           // which means no limit. If min parses but max does not, min keeps its value
			           // and max stays 0.
			           try{
			        	   ch.min = Integer.parseInt(min);
			        	   ch.max = Integer.parseInt(max);
			           } catch( Exception e2 ){;
			           }

			           // A null parse result means the time text was rejected; the thrown message
			           // is caught below and shown to the user as help.
			           if( timex==null ){
			        	   throw new Exception( "Enter time for the game in minutes between 1 and 120.\n"+						                        
	                               "You can also add time increment per move in secconds, between 0 and 15 seconds.\n "+
	                               "Example:\n"+
	                               " 3 - three minues for the whole game.\n"+
	                               " 5,2 - five minutes plus two seconds per move");
			           } else {
				           ch.time = timex.toBytes();
				           // The rating stored with the challenge is the challenger's score in the
				           // category this time control falls into.
				           int category = TimeControls.categoryOf( timex );
				           ch.ch_rating = (int)game_controller.getScoreOf(challenger, category);

				           // A target longer than 50 characters is rejected before anything is
				           // sent.
				           if( ch.who.length()>50 ) throw new Exception( "Invalid Challenge" );
				        	   
			        	   System.out.println( "formula: "+ch.getFormula() );
				           // Only an exact match with EVERYONE broadcasts; any other text is sent
				           // as a challenge to that one name.
				           if( Challenge.EVERYONE.equals( ch.who ) ){
				        	   game_controller.broadcastChallenge( ch );
				           } else {
						       game_controller.sendChallenge( ch );
				           }
			           }


			           // Reached only when nothing above threw, so the dialog closes only after a
			           // challenge was sent.
			           dispose();
			           
			} catch( Exception e2 ){
				// Every exception from the handler ends here, including ones from parsing, the
				// rating lookup or the send calls; the message is shown and the dialog stays open
				// for correction.
				vc_java_chess.showError( e2.getMessage() );
			}
		      }
		    });		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		           dispose();
		      }
		    });		

		// Create sub panel for buttons
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(cancelButton);
		buttonPanel.add(okButton);

		// Add panels to dialog


		Container contentPane = getContentPane();

		contentPane.setLayout(new BorderLayout());
		contentPane.add("Center", topPanel);
		contentPane.add("South", buttonPanel);
		this.pack();
		
		WindowUtils.center(this);

		this.setPreferredSize(new Dimension(300, 400));
		this.setVisible(true);
	}

	public static void main(String[] args) {
	}

}
