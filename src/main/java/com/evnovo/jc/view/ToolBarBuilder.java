/*
 * Builds the main window's toolbar and binds each button's click to the host controller. New
 * Table comes first; Main Room, Find Player, Profile and More Games are each added after a
 * separator. Most handlers read
 * the model through controller.getModel() when clicked, so they see the current session and room.
 * The Profile handler uses the model captured at build time to check login and read the alias,
 * then fetches the profile through a new ProfileClient and shows it in a dialog.
 */
package com.evnovo.jc.view;

import com.evnovo.gc.controller.BaseController;
import com.evnovo.gc.login.ProfileDialog;
import com.evnovo.gc.model.GameModel;
import com.evnovo.gc.service.ProfileClient;
import com.evnovo.gc.service.ServiceEndpoint;
import com.evnovo.gc.service.ServiceRegistry;
import com.evnovo.gc.view.MainFrame;
import com.evnovo.server.data.user.UserProfile;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class ToolBarBuilder {
	MainFrame mainFrame;
	BaseController host;
	
	public ToolBarBuilder(BaseController host){
		this.host = host;
		// The frame is fetched once here and later serves as the parent of the profile dialog and
		// the login hint.
		mainFrame = host.getMainFrame();
	}
	
	 /**
	  * Listener whose click does nothing.
	  */
	 class NoOpActionListener implements ActionListener {
		 @Override
		 public void actionPerformed(ActionEvent e) {
		     
		 }
	 }
	 
	 
	 public JToolBar buildToolBar(){   
	        
	        JToolBar toolBar = new JToolBar("Tools");
	        // Captured once for the Profile handler, while the other handlers look up the model
	        // again when clicked.
	        final GameModel model = host.getModel();
	        final BaseController controller = host;
	        JButton newRoomBtn = new JButton("New Table");
	        newRoomBtn.setActionCommand("Create Room");
	        newRoomBtn.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	            	controller.createRoom();
	            }
	        });
	        
	       
	        //first room
	        JButton firstRoomBtn = new JButton("Main Room");
	        firstRoomBtn.setActionCommand("goto Main Room"); 
	        firstRoomBtn.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	            	// In auth state 7 the handler joins MAIN_ROOM directly through the model,
	            	// passing -1 as the second argument. In any other state it asks the controller
	            	// to go to the main room.
	            	if (controller.getModel().getSession().getAuth().getState()==7)
	            		controller.getModel().joinRoom("MAIN_ROOM",-1);
	            	else controller.gotoMainRoom();
	            }
	        });
	        
	        toolBar.add(newRoomBtn);
	        toolBar.add(new JToolBar.Separator());
	        toolBar.add(firstRoomBtn);
	        
	        JButton testBtn = new JButton("Test"); 
	        testBtn.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	                
	            	// Shows the current room name and variant, so a room named MAIN_ROOM with
	            	// variant 0 reads "MAIN_ROOM, var: 0".
	            	controller.showInfo(
	            			String.valueOf(controller.getModel().getSession().getRoom().getName())
	            			+", var: "+controller.getModel().getSession().getRoom().getVariant());
	            }
	        });
	        
	        //find
	        JButton findBtn = new JButton("Find Player");
	        findBtn.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	               controller.findPlayer();
	            }
	        });
	        
	        toolBar.add(new JToolBar.Separator());
	        toolBar.add(findBtn);
	        
	        //profile
	        JButton profileBtn = new JButton("Profile");
	        profileBtn.setActionCommand("Profile");
	        profileBtn.addActionListener(new ActionListener() {  
	        	
	        	
	            @Override
	            public void actionPerformed(ActionEvent e) {
	            	System.out.println("profile");
	            	// Only a logged-in account sends a profile request; otherwise a message dialog
	            	// asks the user to log in.
	            	if(model.getAccount().isLoggedIn()){
	            		
	            		ServiceEndpoint config = ServiceRegistry.get(ServiceRegistry.PROFILE_SERVICE);
	            		
	            		  // Every click creates a new client with its own listener, and the
	            		  // profile arrives later through onProfile rather than as a return value.
	            		  final ProfileClient messenger = new ProfileClient(config);
	            		  messenger.setListener(new ProfileClient.Listener() {
	  						@Override
	  						public void onProfile(UserProfile player_info) { 
	  							System.out.println("player_info: "+player_info);
	  							// A null profile opens no dialog and shows nothing.
	  							if(player_info!=null){
	  								String alias = host.getModel().getSession().getAlias();
	  								// The alias shown in the dialog is read from the session again
	  								// when the reply arrives.
	  								ProfileDialog d = new ProfileDialog(mainFrame, alias);
	  								d.setProfile(player_info);
	  								d.setVisible(true);
	  							}
	  						}});
	            		  // The same session alias is set on the client and also passed to
	            		  // requestProfile.
	            		  messenger.setAlias(model.getSession().getAlias());
	            		
	            		  messenger.requestProfile(model.getSession().getAlias());
	            	}else {
	            		JOptionPane.showMessageDialog(mainFrame, "Login to edit profile.");
	            	}
	            	
	            }
	        });
	        toolBar.add(new JToolBar.Separator());
	        toolBar.add(profileBtn);
	        
	        JButton games = new JButton("More Games");
	        games.addActionListener(new ActionListener() {
	        	 @Override
	        	 public void actionPerformed(ActionEvent e) {
					try {
						// Opens the more-games address in the system browser; an IOException is
						// printed and otherwise ignored.
						Desktop.getDesktop().browse(URI.create(ServiceEndpoint.Hosts.MORE_GAMES_URL));  
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
	        });
	        toolBar.add(new JToolBar.Separator());
	        toolBar.add(games);
	        return toolBar;       
	    }
	 
	 
}
