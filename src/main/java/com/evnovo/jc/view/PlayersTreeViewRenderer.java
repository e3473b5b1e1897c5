/*
 * Renders cells of the players tree. The list root is labelled PLAYERS. Each participant's profile
 * bytes are decoded into a PlayerCard, which gives a label of name with blitz rating and an
 * optional title, plus a fixed icon. Unselected cells use ChessMainFrame.clr_1 as background.
 */
package com.evnovo.jc.view;

import com.evnovo.gc.model.ParticipantAdapterNode;
import com.evnovo.io.DataBuffer;
import com.evnovo.game.model.HeaderSerializer;
import com.evnovo.game.model.PlayerCard;
import com.evnovo.view.utils.ImageUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PlayersTreeViewRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 4173730206023376117L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if (value instanceof List) {
			setText("PLAYERS");
		}
		
		if (value instanceof ParticipantAdapterNode) {
			ParticipantAdapterNode node = (ParticipantAdapterNode) value;
			// The profile bytes are decoded again on every render call.
			byte[] data = node.participant.getCardData();
			String text = "null profile";
			// Without profile data, the label stays "null profile".
			if (data != null) {
				DataBuffer reader = new DataBuffer(data);
				HeaderSerializer card_reader = new HeaderSerializer(new PlayerCard());
				card_reader.read(reader);
				PlayerCard card = card_reader.card;
				// For example, a blitz rating of 1500 gives "name(1500)", and a title of GM turns
				// it into "GM name(1500)".
				text = node.participant.getName() + "(" + card.blitzRating + ")";
				if (card.title != null && !card.title.equals("")) {
					text = card.title + " " + text;
				}
			}
			setText(text);
			setIcon(ImageUtils.loadIcon("assets/icons/pw.png"));
		}
		
		setForeground(Color.black);
		// The background is set again on each call, matching the value given in
		// ChessMainFrame.init.
		setBackgroundNonSelectionColor(ChessMainFrame.clr_1);
		
		return this;
	}
}
