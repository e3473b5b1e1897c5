/*
 * Builds the two-button strip shown inside a player's popup menu. Challenge passes the player's
 * name to the event handler's showMessage, and Chat adds the player as a chat recipient. Both
 * buttons hide the menu after acting and do nothing when the name is null.
 */
package com.evnovo.jc.view;

import com.evnovo.jc.controller.MainController;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class PlayerActionsBuilder {
	MainController controller;
	public PlayerActionsBuilder(MainController controller){
		this.controller = controller;
	}
	public JPanel buildPlayerActions(final String playerName, final JPopupMenu menu){
		JButton challenge = new JButton("Challenge");
	        
	         
		challenge.addActionListener(new ActionListener(){
	   		   @Override
	   		   public void actionPerformed(ActionEvent e) {
	   		    
	   			  if(playerName!=null){ 
	   				controller.getEventHandler().openChallengeDialog(playerName);
	   			   menu.setVisible(false);
	   			  }
	   		   }
	   	  });
		
		JButton message = new JButton("Chat");
	        
		message.addActionListener(new ActionListener(){
	   		   @Override
	   		   public void actionPerformed(ActionEvent e) {  
	   			   	   
	   			  if(playerName!=null){
	   			   controller.getMainFrame().chatPanel.addRecipient(playerName);
	   				
	   			menu.setVisible(false);
	   			  }
	   		   }
		});
		
		JPanel actionPanel = new JPanel();
		// A 5-pixel empty border and a 10-pixel rigid gap after each button space the row
		// horizontally, including a gap after the last button.
		actionPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
		actionPanel.add(challenge);
		actionPanel.add(Box.createRigidArea(new Dimension(10,0)));
		actionPanel.add(message);
		actionPanel.add(Box.createRigidArea(new Dimension(10,0)));
		
		return actionPanel;
	}
}
