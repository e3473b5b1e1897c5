/*
 * Builds the login window. It creates the ChessLoginContext and a LoginViewController around it,
 * builds the base view, asks the backend-info service for connection details in mode 0, and
 * attaches a window handler. After login, start_main_frame passes the same context to a new
 * ConnectionHandler.
 */
package com.evnovo.jc.view;

import com.evnovo.ep_api.RequestParams;
import com.evnovo.gc.login.BackendInfo;
import com.evnovo.gc.login.BackendInfoHandler;
import com.evnovo.gc.login.LoginFrame;
import com.evnovo.gc.login.LoginViewController;
import com.evnovo.gc.login.LoginWindowHandler;
import com.evnovo.gc.login.request.BackendInfoRequest;
import com.evnovo.view.utils.ImageUtils;

import javax.swing.ImageIcon;
import javax.swing.WindowConstants;

@SuppressWarnings("serial")
public class ChessLoginFrame extends LoginFrame {
	
	private ChessLoginContext lgn_context; 
	
	public ChessLoginFrame(ImageIcon logo_img) {
		super("Login to Chess Online", logo_img);
		 
		lgn_context = new ChessLoginContext();
		controller = new LoginViewController(this, lgn_context);
		super.create_view();
		
		BackendInfoHandler handler = new BackendInfoHandler(controller);
		BackendInfo backend = new BackendInfo("www.game-server.example", 9101, "/be_info/beinfo");
		// resolve runs before host, port and path are read for the request below.
		backend.resolve();
		RequestParams params = new RequestParams();
		params.setMode(0);
		
		// The reply is handled asynchronously by the handler, which reports to controller.
		new BackendInfoRequest(backend.host, backend.port, backend.path).send(params, handler);
		
 
		controller.windowHandler = new LoginWindowHandler(controller);
		controller.windowHandler.attach(this);
	}

	 
	/**
	 * Entry point: loads the logo, shows the packed login frame, and exits the process when it
	 * closes.
	 */
	public static void main(String[] args) {
		ImageIcon logo_img = ImageUtils.loadIcon("assets/icons/chess_logo.png");
        ChessLoginFrame frame = new ChessLoginFrame(logo_img);
		frame.pack();
		frame.setVisible(true);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
	
	@Override
	public void start_main_frame() {
		
		System.out.println("start_main_frame");
		new ConnectionHandler(lgn_context);
		
	}

}
