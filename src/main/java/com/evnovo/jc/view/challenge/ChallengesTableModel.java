/*
 * Shows challenges as rows of a read-only six-column table. The rows are kept in a Vector in
 * insertion order. Rows are added one at a time and removed by challenge id or by challenger name,
 * and each of these calls fires a full data-changed event so the JTable reloads. Cell values are
 * worked out on every read from the stored Challenge fields, with the time bytes decoded through
 * TimeControls.
 */
package com.evnovo.jc.view.challenge;

import com.evnovo.game.model.TimeControls;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ChallengesTableModel extends AbstractTableModel {

	/**
	 * Adds and removes by id or challenger lock on this Vector, while reads from the JTable go
	 * straight to it.
	 */
	private Vector<Challenge> data = new Vector<Challenge>();
	/**
	 * The order of the names must match the case numbers in getValueAt's switch.
	 */
	private static final Vector<String> colNames;
	static {
		colNames = new Vector<String>();
		colNames.add("Name");
		colNames.add("Time");
		colNames.add("Color");
		colNames.add("Formula");
		colNames.add("Type");
		colNames.add("Who");
	}

	public void addRow(Challenge row) {
		synchronized (data) {
			data.add(row);
			fireTableDataChanged();
		}
	}
	public Challenge getChallenge(int row) {
		return data.get(row);
	}
	public void removeRow(Challenge row) {
		data.remove(row);
	}
	
	public void remove_by_id(String id) {
		synchronized (data) {
			// The size is cached because the loop breaks right after the first removal, so only
			// the first challenge with that id is removed.
			for (int k = 0, n = data.size(); k < n; k++) {
				Challenge c = data.get(k);
				if (c.challenge_id.equals(id)) {
					data.remove(c);
					break;
				}
			}
		}
		fireTableDataChanged();
	}	

	public void remove_by_challenger(String name) {
		synchronized (data) {
			// The size is read again each pass, and k steps back after a removal so the row that
			// shifts into slot k is also checked. For example, removing A from [A, A, B] removes
			// index 0 twice and keeps B.
			for (int k = 0; k < data.size(); k++) {
				Challenge c = data.get(k);
				if (c.challenger.equals(name)) {
					data.remove(c);
					k--;
				}
			}
		}
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount() {
		return colNames.size();
	}
	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public String getColumnName(int col) {
		return colNames.get(col);
	}
	@Override
	public Object getValueAt(int row, int col) {
		
		Challenge c = data.get(row);
		
		switch(col) {
		case 0: return c.challenger;
		// The same time bytes are decoded here for display and used again in column 4 to find the
		// category name.
		case 1: return TimeControls.format(TimeControls.decodeBytes(c.time));
		case 2: return Challenge.str_color[c.color];
		case 3: return c.getFormula();
		case 4: return TimeControls.CATEGORY_NAMES[TimeControls.categoryOf(c.time)];
		case 5: return c.who;
		}
		// Any column outside 0 to 5 shows " - ".
		return " - ";
	}
	@Override
    public Class getColumnClass(int c) {
		// The column class comes from the value in row 0, so it depends on that row existing.
		Object value = getValueAt(0, c);
        return value.getClass();
    }
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
