/*
 * The permissions the server granted this user at login, by name.
 */
package com.evnovo.online.core;

import java.util.HashSet;
import java.util.Set;

public class Permissions {
	final Set<String> names = new HashSet<>();

	public boolean has(String permission) {
		return names.contains(permission);
	}
}
