/*
 * A read-only table model over a ScoreTableBuilder's cells, row 0 being the headings.
 */
package com.evnovo.jc.view.tourny;

import javax.swing.table.AbstractTableModel;

public class ScoreTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final Object[][] data;

	public ScoreTableModel(Object[][] data) {
		this.data = data;
	}

	@Override
	public int getRowCount() { return data.length; }

	@Override
	public int getColumnCount() { return data.length == 0 ? 0 : data[0].length; }

	@Override
	public Object getValueAt(int row, int col) { return data[row][col]; }
}
