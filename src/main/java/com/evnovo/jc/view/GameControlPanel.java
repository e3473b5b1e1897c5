/*
 * Builds the row of game buttons shown under a board and keeps their labels and visibility in step
 * with the game. The constructor takes the ChessGame, GameController and BoardController from the
 * GameView and wires each button to one of them. Navigation buttons go to the board, draw and
 * rematch go to the game, and resign, abort and flip go to the controller. showDrawOffer and
 * showRematchOffer switch two buttons into accept mode, and refreshButtons later recomputes what
 * is shown from the seat, the record's result, undo availability and whether the game is finished.
 */
package com.evnovo.jc.view;

import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.game.BoardController;
import com.evnovo.jc.controller.GameController;
import com.evnovo.online.core.RoomInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GameControlPanel {
	
	///GUI
	  public JPanel panel;
	/**
	 * Draw and Rematch also act as accept buttons, and their current text is the only state that
	 * decides which action a click sends.
	 */
	private JButton drawButton;
	private JButton resignButton;
	private JButton abortButton;
	private JButton flipButton;
	private JButton rematchButton;
	
	private JButton firstButton;
	private JButton lastButton;
	private JButton nextButton;
	private JButton prevButton;
	
	///controll
	private BoardController navigator;
	private GameController gameController;
	
	private ChessGame game;
	/**
	 * Set by showDrawOffer to the move count at the moment an offer arrives; it stays -1 until
	 * then.
	 */
	int drawMoveIndex =-1;
	
	public GameControlPanel(final GameView view){
		// The three collaborators are read once here and the private fields are never reassigned,
		// so every listener keeps using these same objects.
		game = view.viewController.getGame();
		gameController = view.viewController.getEventHandler();
		navigator = view.board;
		
	        // The navigation buttons call the board's methods directly: << calls showFirst,
	        // >> calls showLast, > calls showNext and < calls showPrevious.
	        firstButton=new JButton("<<");
	        firstButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		navigator.showFirst();
	        	}
	        });
	        lastButton=new JButton(">>");
	        lastButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		navigator.showLast();
	        	}
	        }); 
	        
	        nextButton=new JButton(">");
	        nextButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		navigator.showNext();
	        	}
	        });  
	        prevButton=new JButton("<");
	        prevButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		navigator.showPrevious();
	        	}
	        });
	        
	        drawButton=new JButton("Draw");
	        drawButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		 // The label picks the action: Draw sends an offer, and Accept Draw, set by
	        		 // showDrawOffer, accepts one. Either way the label goes back to Draw, so one
	        		 // click uses up a pending offer.
	        		 if (drawButton.getText().equals("Draw"))
	        			 game.offerDraw();
	        		 
	        		 if(drawButton.getText().equals("Accept Draw"))
	        			 game.sendDrawReply(true, game.getOpponentName());
	        		drawButton.setText("Draw");
	        	}});
	        
	        resignButton=new JButton("Resign");
	        resignButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		gameController.confirmResign();
	        	}});
	        
	        abortButton=new JButton("Abort");
	        abortButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		gameController.confirmAbort();
	        	}});
	        
	        rematchButton=new JButton("Rematch");
	        rematchButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		// Rematch works the same way as Draw: Rematch offers, Accept Rematch accepts,
	        		// and the text is reset to Rematch after every click.
	        		if (rematchButton.getText().equals("Rematch"))
	        			game.offerRematch();
	       		 
	        		if(rematchButton.getText().equals("Accept Rematch"))
	        			game.acceptRematch();
	        			rematchButton.setText("Rematch");
	        	}});
	        
	        flipButton=new JButton("Flip");
	        flipButton.addActionListener(new ActionListener(){
	        	@Override
	        	public void actionPerformed(ActionEvent e){
	        		navigator.flip();
	        	}});
	        
		  panel = new JPanel();

	        panel.add(firstButton);    
	       
	        panel.add(prevButton);
	       
	        panel.add(nextButton);
	        
	        panel.add(lastButton);
	        // Navigation stays hidden until refreshButtons sees a finished game, and abort and
	        // rematch stay hidden until refreshButtons decides to show them.
	        firstButton.setVisible(false);
	        prevButton.setVisible(false);
	        nextButton.setVisible(false);
	        lastButton.setVisible(false);
	        panel.add(flipButton);
	        panel.add(drawButton);
	        panel.add(resignButton);
	        panel.add(abortButton);
	        panel.add(rematchButton);
	        abortButton.setVisible(false);
	        rematchButton.setVisible(false);
	        
	        // A seat of -1 hides draw and resign, the same test that refreshButtons applies later.
	        if (game.getMySeat()==-1){
	        	drawButton.setVisible(false);
	        	resignButton.setVisible(false);
	        }
	}
	
	public void showDrawOffer(){
		// With no record there is nothing to accept against, so the offer is ignored and the label
		// stays Draw.
		GameRecord g = game.game.state;
		if (g!=null){
		drawButton.setText("Accept Draw");
		// For example, an offer that arrives after 12 recorded moves stores 12.
		drawMoveIndex = g.moves.size();
		drawButton.repaint();
		}
	}
	
	public void showRematchOffer(){
		rematchButton.setText("Accept Rematch");
			rematchButton.repaint();
	}
	
	public void refreshButtons(){
		// The work is posted to the event dispatch thread, so callers on other threads may use
		// this method, but the buttons change after it returns.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				GameRecord g =game.game.state;
		        if (game.getMySeat()==-1){
		        	drawButton.setVisible(false);
		        	resignButton.setVisible(false);
		        	
		        }else {
		        	if (g!=null){
			   // A non-zero result hides draw and resign; a result of zero shows both.
			   if (g.result!=GameRecord.RESULT_NO_RESULT){
				   drawButton.setVisible(false);
		        	resignButton.setVisible(false);
			   }else {
				   drawButton.setVisible(true);
		        	resignButton.setVisible(true);
		        	
			   }
			   // This runs after the result check, so when undo is possible abort replaces resign
			   // even in an unfinished game.
			   if (game.canAbort()){
				   abortButton.setVisible(true);
				   resignButton.setVisible(false);
				 
			   }else abortButton.setVisible(false);
			   
			   
				// Every refresh that has a record drops any pending draw offer from the label.
				drawButton.setText("Draw");
		        	}
          
		        	
		        	// Rematch appears only when there is a pending challenge on a finished game in
		        	// a room whose type is not 11, and nothing in this method hides it again.
		        	if (game.pendingChallenge!=null){
		        		if(game.game.isGameOver()){
		        			if (game.getSession().getRoom().getType()!=RoomInfo.TOURNAMENT) rematchButton.setVisible(true);
		        		}
		        	}
		        	
		        	
		        }
		        // Finished games reveal navigation for spectators as well as players, and it is
		        // never hidden again here.
		        if (game.game.isGameOver()){
		        	firstButton.setVisible(true);
					 lastButton.setVisible(true);
					 nextButton.setVisible(true);
					 prevButton.setVisible(true);
		        }
		     }
		});
	}
	
}
