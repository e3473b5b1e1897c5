/*
 * Connects a profile view to the profile service. The host creates the view, loadProfile asks the
 * ProfileClient for an alias's profile, and the client's onProfile callback fills the view.
 * createView must run before getPanel, setProfile or onProfile, because all of them use the view
 * it creates.
 */
package com.evnovo.jc.view;

import com.evnovo.gc.controller.BaseController;
import com.evnovo.gc.service.ProfileClient;
import com.evnovo.gc.service.ServiceEndpoint;
import com.evnovo.gc.service.ServiceRegistry;
import com.evnovo.gc.view.ProfilePanel;
import com.evnovo.gc.view.ProfileView;
import com.evnovo.server.data.user.UserProfile;

import javax.swing.JPanel;

public class ChessViewHolder implements ProfileClient.Listener, ProfilePanel {

	ProfileView profileView;
	ProfileClient messenger; 
	BaseController host;
	public ChessViewHolder(BaseController host){
		this.host = host;
		// The client is built from the registry's profile service endpoint and reports its results
		// back to this object.
		ServiceEndpoint config = ServiceRegistry.get(ServiceRegistry.PROFILE_SERVICE);
		
		messenger = new ProfileClient(config);
		messenger.setListener(this);
	}
	
	@Override
	public void createView(int width, int height) {
		profileView = host.createProfileView(width, height);
	}

	@Override
	public JPanel getPanel() {
		return profileView;
	}

	@Override
	public void setProfile(Object o) {
		profileView.set_profile(o);
	}

	@Override
	public void loadProfile(String alias) {
		messenger.requestProfile(alias);
	}

	@Override
	public void onProfile(UserProfile profile) {
		profileView.set_profile(profile);
	}

}
