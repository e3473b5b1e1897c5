/*
 * Main application window. It creates the MainController around itself and registers that
 * controller, and its event handler, with the ChessGame. It then adds Challenges and Tournaments
 * tabs and colours the players and games trees with clr_1.
 */
package com.evnovo.jc.view;

import com.evnovo.gc.view.MainFrame;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.controller.MainController;
import com.evnovo.jc.view.challenge.ChallengesTableView;
import com.evnovo.jc.view.tourny.TournamentsView;

import java.awt.Color;

public class ChessMainFrame extends MainFrame {
	
	private static final long serialVersionUID = -2066054088963271547L;
	
	/**
	 * These colours are public and static, so other views share them; PlayersTreeViewRenderer
	 * reads clr_1.
	 */
	public static Color bg_clr = new Color(-4079167, true);
	public static Color clr_1 = new Color(-1844291, true);
	
	public GameView game_view;
	public ChallengesTableView challengesTableView;
	private TournamentsView tournaments_view;
	
	
	public MainController vc_java_chess;
	
 
    public ChessMainFrame(ChessGame ct) {
        super(ct);
        super.setTitle("Chess Online");
        // The controller must exist before init, because init passes it to the tab views and to
        // super.init.
        vc_java_chess = new MainController(this);
        // The game is given its controller and event handler before the UI is built in init.
        ct.setController(vc_java_chess);
        ct.setCallbacks(vc_java_chess.getEventHandler());
         
        this.init();
    }
    
	public void init() {
		super.init(vc_java_chess);
		
		challengesTableView = new ChallengesTableView(vc_java_chess);
		tabbedPane.add("Challenges", challengesTableView);
		tournaments_view = new TournamentsView(vc_java_chess);
    	tabbedPane.add("Tournaments", tournaments_view);
		
        // A fresh renderer for the players tree, with clr_1 as the background for unselected
        // cells.
        PlayersTreeViewRenderer rndr = new PlayersTreeViewRenderer();
        rndr.setBackgroundNonSelectionColor(clr_1);
    	playersView.getTree().setCellRenderer(rndr);
    	gamesView.tree_cell_renderer.setBackgroundNonSelectionColor(clr_1);
    	
    	add_btns_to_toolbar();
        
	}
    
 
	private void add_btns_to_toolbar() {
	}
	
}
