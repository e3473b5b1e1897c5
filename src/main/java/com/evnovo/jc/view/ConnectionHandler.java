/*
 * Opens the game server connection and runs the client window from connection callbacks.
 * onConnected builds the ChessGame and the main frame, and the constructor then stores the login
 * data in the session and logs in. onDisconnected closes the window and exits, and other events
 * are shown as dialogs. The login step in the constructor reads mainFrame, which only onConnected
 * assigns.
 */
package com.evnovo.jc.view;

import com.evnovo.gc.login.LoginData;
import com.evnovo.gc.service.ServiceEndpoint;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.online.core.ConnectionEvent;
import com.evnovo.online.core.LobbyClient;
import com.evnovo.online.core.messages.Message;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConnectionHandler implements LobbyClient.ConnectionListener, LobbyClient.EventListener {
	private ChessMainFrame mainFrame;
	private LobbyClient connection;
	private LoginData loginInfo;
	
	public ConnectionHandler(LoginData loginInfo){
		this.loginInfo  = loginInfo;
		String server = ServiceEndpoint.Hosts.GAME_SERVER;
		connection = new LobbyClient(server, 11147);
		
		// The connection listener is registered before connect. The event listener is detached
		// before connect and attached only after connect returns.
		connection.addListener((LobbyClient.ConnectionListener)this);
		connection.removeListener((LobbyClient.EventListener)this);
		connection.connect();
		connection.addListener((LobbyClient.EventListener)this);
		
		
		if(connection.isConnected()){
			byte[] token = loginInfo.getToken();
			System.out.println("lgn_token: "+token);
			Message info = loginInfo.getLoginMessage();
			int profile_id = loginInfo.getProfileId();
			// The profile id, login message and token are stored in the session's auth before
			// login is called, so login can use them.
			mainFrame.get_game_controller().getSession().getAuth().setProfileId(profile_id);
			mainFrame.get_game_controller().getSession().getAuth().setLoginMessage(info);
			mainFrame.get_game_controller().getSession().getAuth().setToken(token);
			mainFrame.get_game_controller().login();
		}
		
	}
	

	@Override
	public void onConnected(String msg) {
		System.out.println("on_connnected, TETS");
		ChessGame game = new ChessGame(connection);
		mainFrame = new ChessMainFrame(game);
		mainFrame.pack();
		mainFrame.setVisible(true); 
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	
	@Override
	public void onDisconnected() {
		System.out.println("on_disconnected, TETS");
		mainFrame.dispose();
		JOptionPane.showMessageDialog(mainFrame, "Texts.MSG_Connection_lost");
		// The message dialog is modal, so the process exits with -1 only after the user dismisses
		// it.
		System.exit(-1);
	}


	@Override
	public void onEvent(ConnectionEvent event) {
		 JOptionPane.showMessageDialog(null, event.getMessage());
	}
}
