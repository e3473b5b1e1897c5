/*
 * A user's profile as the profile service keeps it: the user name, a title such as GM, an ISO
 * country code and the profile text. write and read carry it through a DataBuffer in that order;
 * any field may be null.
 */
package com.evnovo.server.data.user;

import com.evnovo.io.DataBuffer;

public class UserProfile {
	public String userName;
	public String title;
	public String countryCode;
	public String profile;

	public void write(DataBuffer d) {
		d.writeString(userName);
		d.writeString(title);
		d.writeString(countryCode);
		d.writeString(profile);
		d.finish();
	}

	public void read(DataBuffer d) {
		userName = d.readString();
		title = d.readString();
		countryCode = d.readString();
		profile = d.readString();
	}
}
