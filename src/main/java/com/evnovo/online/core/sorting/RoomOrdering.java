/*
 * Orders the room list for display with the comparators a game adds, the first one that tells two
 * rooms apart deciding.
 */
package com.evnovo.online.core.sorting;

import com.evnovo.gc.model.GameModel;
import com.evnovo.online.core.RoomInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RoomOrdering {
	private final List<Comparator> comparators = new ArrayList<>();

	public RoomOrdering(GameModel model) {
	}

	public void addComparator(Comparator comparator) {
		comparators.add(comparator);
	}

	@SuppressWarnings("unchecked")
	public void sort(List<RoomInfo> rooms) {
		rooms.sort((a, b) -> {
			for (Comparator c : comparators) {
				int order = c.compare(a, b);
				if (order != 0) return order;
			}
			return 0;
		});
	}
}
