/*
 * Builds and shows a modal cross-table of tournament results from a two-dimensional Object array.
 * The constructor copies td transposed into a DefaultTableModel whose row 0 and column 0 hold
 * labels, sums each result row into a Points column, derives a Rank column from those sums, and
 * shows the table without a header so that row 0 serves as one. CustomRenderer centres every cell
 * in a large italic font, shades the diagonal and puts an icon in the label column.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.view.utils.ImageUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class TournamentTableDlg_ExE extends JDialog{

	private static final long serialVersionUID = -7902918804969213152L;

	public TournamentTableDlg_ExE(JFrame owner, Object[][] td) {
		super(owner, "table", true);

		// Column 0 holds labels, columns 1 to td.length-1 hold results, then Points and Rank
		// follow; an empty td throws here when td[0] is read.
		DefaultTableModel  dtm = new DefaultTableModel(td[0].length+1, td.length+2);
		for (int i=0; i<td[0].length;i++){
			dtm.setValueAt(td[0][i],i+1, 0);
		}
		for (int i=1; i<td.length;i++){
			dtm.setValueAt(i,0, i);
		}
		dtm.setValueAt("Points",0, td.length);
		dtm.setValueAt("Rank",0, td.length+1);

		for (int i=1; i<td[0].length;i++){
			for (int j=1; j<td.length;j++){
				// Transposed copy: the value td[j][i] lands at row i, column j.
				dtm.setValueAt(td[j][i], i, j);
			}
		}
		// sum each row's results into the "Points" column
		for (int i=1; i<dtm.getRowCount();i++){
			double point = 0;
			// The sum stops before the Points and Rank columns, and values that are neither Double
			// nor Integer add nothing; a row holding 1, 0.5 and null sums to 1.5.
			for (int j=1; j<dtm.getColumnCount()-2;j++){
				Object v = dtm.getValueAt(i, j);
				if(v!=null){
					if(v instanceof Double){
						point+=(double)v;
					}
					if(v instanceof Integer){
						point+=(int)v;
					}
				}
			}
			// The sum is stored boxed as a Double, which the sort and the Double casts below rely
			// on.
			dtm.setValueAt(point, i, dtm.getColumnCount()-2);
		}

		Object[] points = new Object[dtm.getRowCount()-1];
		for (int i=1; i<dtm.getRowCount();i++){
			Object v = dtm.getValueAt(i, dtm.getColumnCount()-2);
			System.out.println(" --- "+v);
			points[i-1] = v;
		}
		Arrays.sort(points);

		// highest score gets rank 1; equal scores share a rank
		HashMap<Double, Integer> ranks = new HashMap<>();
		// NaN never equals a score, so the highest score always starts a rank
		Double d = Double.NaN;
		int rank = 0;
		for (int i = points.length-1; i >= 0; i--) {
			double v = (Double)points[i];
			if(v != d){
				// With sorted points 1, 2, 2, 3 the walk gives 3 rank 1, the first 2 rank 2, the
				// second 2 keeps rank 2, and 1 rank 4.
				rank = points.length - i;
			}
			ranks.put(v, rank);
			d = v;
		}

		for (int i=1; i<dtm.getRowCount();i++){
			// Each row looks up its own Points value in the map to fill its Rank cell.
			dtm.setValueAt(ranks.get((Double)dtm.getValueAt(i,dtm.getColumnCount()-2)), i, dtm.getColumnCount()-1);
		}


		JTable table = new JTable(dtm);
		table.setDefaultRenderer(Object.class, new CustomRenderer());
		table.setPreferredScrollableViewportSize(new Dimension(800, 600));

		for(int i=0; i< table.getRowCount(); i++){
			table.setRowHeight(i, 80);
		}
		table.setTableHeader(null);

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		pack();
		// On a modal dialog this call blocks, so the constructor returns only after the dialog is
		// closed.
		setVisible(true);


	}

	class CustomRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 7714857237163321133L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			// Cells where the row index equals the column index are drawn dark; all others are
			// light grey.
			if (col == row) {
				c.setBackground(Color.DARK_GRAY);
			} else {
				c.setBackground(Color.lightGray);
			}
			DefaultTableCellRenderer dtc = (DefaultTableCellRenderer)c;
			dtc.setHorizontalAlignment(SwingConstants.CENTER);
			dtc.setFont(dtc.getFont().deriveFont( Font.ITALIC,  20));
			System.out.println("column: "+col);
			// The icon is cleared for every other cell because the same renderer component draws
			// all cells and would keep the last icon otherwise.
			if(col==0 && row>0){
				dtc.setIcon(ImageUtils.loadIcon("resources/icons/country/ad.png"));
			}else{
				dtc.setIcon(null);
			}

			return this;
	    }
	}
}
