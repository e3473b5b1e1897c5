/*
 * Table model for the move list. It pairs moves into numbered rows, white's move then black's,
 * read from the public moves list, which callers set directly.
 */
package com.evnovo.jc.view;

import com.evnovo.jc.bitboard.ChessNotation;
import com.evnovo.game.model.GameRecord;

import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class MovesTableModel extends AbstractTableModel {

	private static final Vector<String> colNames = new Vector<>();
	public List<GameRecord.Move> moves;

	static {
		colNames.add("N");
		colNames.add("White");
		colNames.add("Black");
	}

	// Two moves per row: white's and black's.
	@Override
	public int getRowCount() {
		if (moves == null) {
			return 0;
		}
		// Rounds up, so 5 moves give 2 + 1 = 3 rows, and the last row has no black move.
		return moves.size() / 2 + moves.size() % 2;
	}

	@Override
	public int getColumnCount() {
		return colNames.size();
	}

	@Override
	public String getColumnName(int col) {
		return colNames.get(col);
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (moves == null) {
			return null;
		}
		if (col == 0) {
			return String.valueOf(row + 1);
		}
		// Maps a cell to its move. For example, row 2, column 2 gives 2*2 + 2 - 1 = index 5.
		int move_idx = row * 2 + col - 1;
		if (move_idx >= moves.size()) {
			// A missing black move in the last row shows as an empty cell.
			return "";
		}
		return ChessNotation.moveToString(moves.get(move_idx));
	}

	@Override
	public Class<?> getColumnClass(int col) {
		// The column class is taken from the value in row 0; every cell holds a String, and there
		// is none before the moves list is assigned.
		if (moves == null) return String.class;
		return getValueAt(0, col).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
