/*
 * Shows a modal table of tournament scores built from a TournamentResult. The constructor hands
 * the TournamentResult to ScoreTableBuilder, keeps the array it produces, wraps it in a ScoreTableModel and
 * shows it in a headerless table with tall rows. CustomRenderer centres each cell in a large
 * italic font and gives the label column an icon.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.online.core.codec.TournamentResult;
import com.evnovo.online.core.tournament.ScoreTableBuilder;
import com.evnovo.view.utils.ImageUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TournamentTableDlg_SWUIS extends JDialog{

	private static final long serialVersionUID = -7902918804969213152L;
	Object[][] table_data;

	public TournamentTableDlg_SWUIS(JFrame owner, TournamentResult st_ser) {
		super(owner, "table", true);

		ScoreTableBuilder st_deser = new ScoreTableBuilder(st_ser);
		// The builder's data array is kept in table_data and supplies every cell through
		// ScoreTableModel.
		table_data = st_deser.data;

		ScoreTableModel  dtm = new ScoreTableModel(table_data);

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
		// Because the dialog is modal, this call blocks until it is closed, so the constructor
		// returns only then.
		setVisible(true);
	}

	public static void main(String[] args){
		// Opens the dialog with sample data under a new empty frame.
		new TournamentTableDlg_SWUIS(new JFrame(), ScoreTableBuilder.sample());
	}

	class CustomRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 7714857237163321133L;

		CustomRenderer(){
			super();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

			DefaultTableCellRenderer dtc = (DefaultTableCellRenderer)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			dtc.setHorizontalAlignment(SwingConstants.CENTER);
			dtc.setFont(dtc.getFont().deriveFont( Font.ITALIC,  20));

			// Only column 0 below the first row gets the icon; every other cell clears it, since
			// one renderer component is reused for all cells.
			if(col==0 && row>0){
				dtc.setIcon(ImageUtils.loadIcon("resources/icons/country/ad.png"));
			}else{
				dtc.setIcon(null);
			}

			return this;
	    }
	}
}
