/*
 * Values by key that are forgotten a fixed time after they were stored or last touched.
 */
package com.evnovo.core.game.util;

import java.util.HashMap;
import java.util.Map;

public class ExpiringCache {
	private final long lifetime;
	private final Map<Object, Object> values = new HashMap<>();
	private final Map<Object, Long> times = new HashMap<>();

	public ExpiringCache(long lifetime) {
		this.lifetime = lifetime;
	}

	public synchronized Object get(Object key) {
		Long time = times.get(key);
		if (time == null || System.currentTimeMillis() - time > lifetime) {
			values.remove(key);
			times.remove(key);
			return null;
		}
		return values.get(key);
	}

	/** Starts the key's time again; a key not stored is left alone. */
	public synchronized void touch(Object key) {
		if (times.containsKey(key)) times.put(key, System.currentTimeMillis());
	}
}
