/*
 * Read-only HTML view of a tournament's details inside a JEditorPane. The constructor builds an
 * HTMLDocument, adds border rules for the zzz class and for TD cells to its stylesheet, installs
 * it, and shows placeholder markup. setData then replaces the whole text with a caption followed
 * by a two-column table of labels and values. The table is assembled with the tr, td and table
 * helpers. main shows the pane alone in a frame.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.online.core.tournament.PairingSystems;
import com.evnovo.game.model.ClockTime;
import com.evnovo.jc.view.ChessMainFrame;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class TournamentDetailsPane extends JPanel {
	
	private static final long serialVersionUID = 4734419260108680664L;
	
	private JEditorPane pane;
	
	public TournamentDetailsPane() {
		pane = new JEditorPane();
		pane.setContentType("text/html");

		// The document is created from the kit so its stylesheet can take rules before
		// setDocument, and the rules then apply to any markup set later.
		HTMLDocument html_doc = (HTMLDocument) new HTMLEditorKit().createDefaultDocument();
		html_doc.getStyleSheet().addRule(".zzz {border-width: 1px; border-style: solid;}");
		html_doc.getStyleSheet().addRule("TD {border-width: 2px;  border-style: solid; border-color: green;}");

		pane.setDocument(html_doc);
		pane.setEditable(false);

		setText();
		this.setLayout(new BorderLayout());
		
		pane.setBackground(ChessMainFrame.bg_clr);
		
		this.add(pane);

	}
	
	private void setText() {
		// Placeholder markup that is shown until setData is called.
		String txt = "<BODY class=xxx><TABLE  class=zzz><TR class=yyy><TD class=vvv>test</TD><TD>fds</TD></TR></TABLE></BODY>"; 
		pane.setText(txt);
	}
	public void setData(TournamentNode tn) {
		String caption = "Tournament Details";
		String tid = tr(td("Tournament ID") + td(tn.tournamentId));
		String name = tr(td("Tournament Name") + td(tn.name));
		// pairingSystem indexes SYSTEM_NAMES, so a value out of range throws
		// ArrayIndexOutOfBoundsException.
		String system = tr(td("System") + td(PairingSystems.SYSTEM_NAMES[tn.pairingSystem]));
		String rounds = tr(td("Rounds") + td(Integer.toString(tn.rounds)));
		ClockTime ct = new ClockTime();
		// The timeControl bytes are decoded into a ClockTime for the Time row.
		ct.fromBytes(tn.timeControl);
		String time = tr(td("Time") + td(ct.toString()));
		String description = tr(td("Description") + td(tn.description));
		String table = table(tid + name + system + rounds + time + description);
		
		// The caption is plain text placed before the table.
		pane.setText(caption + table);
		
	}
	private String table(String s) {
		return new StringBuilder()
			.append("<TABLE class=zzz>")
			.append(s)
			.append("</TABLE>")
			.toString();
	}
	/**
	 * For example, tr(td("Rounds") + td("3")) gives "<TR><TD>Rounds</TD><TD>3</TD></TR>". The text
	 * is escaped, so "<b>" shows as written.
	 */
	private String td(String s) {
		return new StringBuilder()
			.append("<TD>")
			.append(String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
			.append("</TD>")
			.toString();
	}
	private String tr(String s) {
		return new StringBuilder()
			.append("<TR>")
			.append(s)
			.append("</TR>")
			.toString();
	} 
	
	/**
	 * Launches the pane alone, showing the placeholder table.
	 */
	public static void main(String[] args) {
		JFrame main_frame = new JFrame();
		main_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container cont = main_frame.getContentPane();
		
		TournamentDetailsPane pane = new TournamentDetailsPane();
		cont.add(pane);
		
		main_frame.pack();
		main_frame.setVisible(true);
	}
}
