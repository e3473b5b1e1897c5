/*
 * Builds the Swing screen for one chess game and keeps it in step with the ChessGame it registers
 * itself with as listener. The constructor lays out a header row of names and score, a clock row
 * with a status line between the clocks, the framed board with its control buttons, and a
 * scrollable move list. setupBoard creates the BoardController, piece sprites, touch listener and
 * cursor image the board draws with, and it must run before anything reads board. Later,
 * refreshView copies the game record into the board, buttons, move table and labels, and
 * onClockTick updates the clocks and a disconnect countdown.
 */
package com.evnovo.jc.view;

import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.TimeControls;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.bitboard.ChessNotation;
import com.evnovo.jc.game.BoardController;
import com.evnovo.jc.game.BoardTouchListener;
import com.evnovo.jc.game.PieceSprites;
import com.evnovo.jc.controller.GameFacade;
import com.evnovo.jc.controller.MainController;
import com.evnovo.online.core.Player;
import com.evnovo.online.core.messages.Ping;
import com.evnovo.view.JView;
import com.evnovo.view.graphics.PixelBuffer;
import com.evnovo.view.utils.ImageUtils;
import com.evnovo.view.utils.JPanel_with_BG;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class GameView implements ChessGame.ReadyListener {

    /**
     * Root of everything the constructor builds: it gets a BorderLayout with the move list on the
     * east, the header on the north and the board in the centre.
     */
    public JPanel_with_BG contentPanel;

    private JLabel whiteTimeLabel;
    private JLabel blackTimeLabel;
    private JLabel whiteNameLabel;
    private JLabel blackNameLabel;
    private JLabel scoreLabel;
    private JLabel reasonLabel;
    private JTable movesTable;
    private JScrollPane movesScrollPane;
    MovesTableModel movesModel;
    public MainController viewController;
    /**
     * Taken from viewController.getGame() in the constructor; every later refresh reads the
     * record, the side and the session from it.
     */
    private ChessGame gameController;

    GameControlPanel buttonPanel;

    /**
     * seat is passed on only to setupBoard. The game's state bytes must already hold a time
     * control, because the first clock text is decoded from them before any round has started.
     */
    public GameView(MainController viewController, int seat) {
        this.viewController = viewController;
        contentPanel = new JPanel_with_BG();
        gameController = viewController.getGame();
        gameController.setClockListener(this);

        float sz = 1f;
        Font fnt_Bold = new Font("Courier", Font.BOLD, (int) (sz * 25));

        System.out.println(" START GAME");
        {
            {
                // top panel
                {
                    scoreLabel = new JLabel();
                    scoreLabel.setAlignmentX(0.5f);
                    scoreLabel.setFont(new Font("Courier", Font.BOLD, 18));

                    scoreLabel.setForeground(new Color(255, 0, 0));
                    reasonLabel = new JLabel();
                    reasonLabel.setAlignmentX(0.5f);
                    reasonLabel.setFont(new Font("Courier", Font.BOLD, 18));
                }

                // initial clock value in milliseconds
                long initialTimeMs = TimeControls.decodeBytes(gameController
                        .getTimeControl()).minutes * 60 * 1000;
                // A 5-minute control gives 5 * 60 * 1000 =
                // 300000; formatTime turns that into the text both clocks show until onClockTick
                // replaces it with the time left.
                String initialTimeText = ChessNotation.formatTime(initialTimeMs);

                whiteTimeLabel = new JLabel(initialTimeText);
                whiteTimeLabel.setFont(fnt_Bold);
                blackTimeLabel = new JLabel(initialTimeText,
                        SwingConstants.TRAILING);
                // Black's clock is right-aligned, both as text and within the BoxLayout, mirroring
                // white's clock on the left edge.
                blackTimeLabel.setAlignmentX(1f);
                blackTimeLabel.setFont(fnt_Bold);

                {
                    // Glue on both sides of reasonLabel pushes white's clock to the left edge and
                    // black's to the right, keeping the status text centred between them.
                    JPanel timePanel = new JPanel();
                    {
                        timePanel.setLayout(new BoxLayout(timePanel,
                                BoxLayout.X_AXIS));
                        timePanel.add(whiteTimeLabel);
                        timePanel.add(Box.createGlue());
                        timePanel.add(reasonLabel);
                        timePanel.add(Box.createGlue());
                        timePanel.add(blackTimeLabel);
                        timePanel.setBorder(BorderFactory.createEmptyBorder(10,
                                10, 5, 10));
                    }

                    whiteNameLabel = new JLabel("WHITE");
                    blackNameLabel = new JLabel("BLACK", SwingConstants.TRAILING);

                    // Same glue arrangement as the clock row: white's name on the left, black's on
                    // the right, the score label centred.
                    JPanel topPanel = new JPanel();
                    {
                        topPanel.setLayout(new BoxLayout(topPanel,
                                BoxLayout.X_AXIS));
                        topPanel.add(whiteNameLabel);
                        topPanel.add(Box.createGlue());
                        topPanel.add(scoreLabel);
                        topPanel.add(Box.createGlue());
                        topPanel.add(blackNameLabel);
                        topPanel.setBorder(BorderFactory.createEmptyBorder(0,
                                10, 0, 10));
                    }

                    JPanel headerPanel;
                    {
                        JPanel infoPanel = new JPanel();
                        {
                            {
                                infoPanel.setLayout(new BoxLayout(infoPanel,
                                        BoxLayout.Y_AXIS));
                                infoPanel.add(topPanel);
                                infoPanel.add(timePanel);

                            }

                            headerPanel = new JPanel();
                            {
                                headerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                                headerPanel.add(infoPanel);
                                // The FlowLayout honours preferred sizes, so this fixed 590 by 100
                                // size is what keeps the two stacked rows from shrinking to their
                                // contents.
                                infoPanel.setPreferredSize(new Dimension(590, 100));
                            }
                        }

                        Color bgColor = new Color(0xFFD7D7D7, true);
                        Color labelColor = new Color(0xFFB1B1B1, true);
                        Color timeColor = new Color(0xFFC5C5C5, true);
                        Color timeColor2 = new Color(0xFFDFDFF3, true);
                        Color opeColor = new Color(0xFFE3DBBD, true);
                        topPanel.setBackground(labelColor);
                        timePanel.setBackground(timeColor);

                        headerPanel.setBackground(bgColor);
                        whiteNameLabel.setBackground(bgColor);
                        blackNameLabel.setBackground(bgColor);
                        whiteTimeLabel.setBackground(timeColor2);
                        blackTimeLabel.setBackground(timeColor2);
                        // A JLabel paints its background only when opaque, so without these calls
                        // the background colours set above would not show.
                        whiteNameLabel.setOpaque(true);
                        blackNameLabel.setOpaque(true);
                        whiteTimeLabel.setOpaque(true);
                        blackTimeLabel.setOpaque(true);
                        reasonLabel.setOpaque(true);
                        scoreLabel.setOpaque(true);

                        {
                            // Fixed preferred sizes keep the labels from growing or shrinking as
                            // names and times change, so the layout of each row stays put.
                            Dimension timeLabelDim = new Dimension(120, 40);
                            whiteTimeLabel.setPreferredSize(timeLabelDim);
                            blackTimeLabel.setPreferredSize(timeLabelDim);
                            Dimension nameLabelDim = new Dimension(220, 40);
                            whiteNameLabel.setPreferredSize(nameLabelDim);
                            blackNameLabel.setPreferredSize(nameLabelDim);
                        }
                    }

                    {
                        // gw is the board's drawing size in pixels and bin the width of the wooden
                        // frame as a share of it.
                        float gw = 550;
                        float gh = gw;
                        float bin = 0.05f;
                        {
                            // setupBoard has to come first, since it is what assigns board, whose
                            // surface is read on the next line.
                            setupBoard(seat, (int) gw);
                            // The control panel gets this view, whose board it drives; refreshView,
                            // onDrawOffer and onRematchOffer later drive it through
                            // refreshButtons, showDrawOffer and showRematchOffer.
                            buttonPanel = new GameControlPanel(this);
                            JView gameView = (JView) board.surface;
                            // Worked example: margin = (int)(550 * 0.05) = 27, so the framed area
                            // becomes 550 + 2 * 27 = 604 square; the wood image is scaled to 604
                            // by 604 and the 27-pixel empty border leaves the centre 550 square
                            // for the canvas.
                            int margin = (int) (gw * bin);
                            gw = gw + margin * 2;
                            gh = gh + margin * 2;

                            BufferedImage img = ImageUtils.loadImage("assets/icons/cb_black_wood_m_fix.jpg");
                            // If scaling throws, the stack trace is printed and the image is used
                            // at its loaded size.
                            try {
                                img = ImageUtils.scale( img, (int) gw, (int) gh );
                            } catch( IOException e ){
								e.printStackTrace();
							}

                            JPanel gamePanel = new JPanel(new BorderLayout());
                            JPanel chessBoardPanel = new JPanel_with_BG(img);
                            chessBoardPanel.setLayout(new java.awt.BorderLayout());
                            {
                                chessBoardPanel.setBorder( BorderFactory.createEmptyBorder(margin, margin, margin, margin));
                                chessBoardPanel.add(gameView.canvas, "Center");
                                // A non-opaque canvas lets the wood image painted by
                                // chessBoardPanel show through wherever the canvas draws nothing.
                                gameView.canvas.setOpaque(false);

                                chessBoardPanel.setBackground(ChessMainFrame.bg_clr);
                                buttonPanel.panel.setBackground(ChessMainFrame.bg_clr);
                            }
                            {
                                gamePanel.add(chessBoardPanel, BorderLayout.CENTER);
                                gamePanel.add(buttonPanel.panel, BorderLayout.SOUTH);
                                gamePanel.setBorder(BorderFactory.createRaisedBevelBorder());
                            }
                            {
                                // The model starts empty; refreshView later replaces its moves
                                // list with the record's.
                                movesModel = new MovesTableModel();
                                movesTable = new JTable( movesModel);
                                movesScrollPane = new JScrollPane( movesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                                {
                                    // The 130 by 600 viewport sets how wide and tall the move list
                                    // asks to be inside movesPanel.
                                    movesTable.setPreferredScrollableViewportSize(new Dimension(130, 600));
                                    
                                    JPanel movesPanel = new JPanel();
                                    movesPanel.add( movesScrollPane );
                                    movesPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
                                    
                                    {
                                        {
                                            contentPanel.setLayout(new BorderLayout());
                                            contentPanel.add( movesPanel, BorderLayout.EAST);
                                            contentPanel.add( headerPanel, BorderLayout.NORTH );
                                            contentPanel.add( gamePanel, BorderLayout.CENTER );
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Each call builds a new JView and BoardController and replaces board. cellSize uses integer
     * division, so 550 / 8 = 68; that size is used for both the piece sprites and the cursor
     * image. The touch listener is added to board.surface after attach has connected the view.
     */
    public void setupBoard(final int seat, final int gw) {
        JView gameView = new JView();

        int cellSize = gw / 8;

        PieceSprites sprites = new PieceSprites(cellSize);
        GameFacade controller = new GameFacade(viewController.getEventHandler());
        board = new BoardController(controller);
        board.attach(gameView, gw, gw);
        board.pieces = sprites;
        BoardTouchListener listener = new BoardTouchListener(board);
        board.surface.addListener(listener);
        {
            String nm = "assets/icons/ss_256.png";
            BufferedImage cursor = ImageUtils.loadImage(nm);
            // If scaling fails, the trace is printed and the cursor keeps its loaded size instead
            // of one cell.
            try {
				cursor = ImageUtils.scale( cursor, cellSize, cellSize );
			} catch (IOException e) {
				e.printStackTrace();
			}
            board.cursorImage = toRgbImage( cursor );
        }
    }
    
    /**
     * getRGB with offset 0 and scan width w returns one int per pixel, row by row, in default ARGB
     * form, so the array has w * h entries, which go into a PixelBuffer of the same size.
     */
    private PixelBuffer toRgbImage( BufferedImage in ){
        final int w = in.getWidth(), h = in.getHeight();
        int x[] = in.getRGB(0, 0, w, h, null, 0, w);
        PixelBuffer out = new PixelBuffer(w, h);
        out.setPixels(x);
        return out;
    }

    /**
     * Assigned only in setupBoard; null before the constructor has called it.
     */
    public BoardController board;

    // ping
    public void onPing( Ping ping ) {
        // Only logs the ping count and average to standard output; nothing on screen changes.
        System.out.println("ping.n: " + ping.count);
        System.out.println("ping.ave: " + ping.average);
    }

    public void onDrawOffer() {
        buttonPanel.showDrawOffer();
    }

    public void onRematchOffer( String msg ) {
        // The message text is ignored: any server message shows the rematch offer.
        buttonPanel.showRematchOffer();
    }

    /**
     * The board and buttons are refreshed on the calling thread; the move table and labels are
     * updated in a task queued with invokeLater, so those run on the Swing event thread.
     */
    public void refreshView() {

        // Side 1 flips the board; the isFlipped check keeps later refreshes from flipping it back,
        // and no other side ever unflips it.
        if (gameController.getMySeat() == ChessGame.BLACK_INDEX) {
            if (!board.isFlipped()) {
                board.flip();
            }
        }

        board.update();
        buttonPanel.refreshButtons();

        // refresh the move table and the labels on the event thread
        SwingUtilities.invokeLater( new Runnable() {
			@Override
			public void run() {
		        GameRecord gr = gameController.game.state;
				// With no record yet, the queued task changes nothing.
				if( gr != null ){
					movesModel.moves = gr.moves;
					// The structure change makes the table rebuild its columns from the model as
					// well as its rows, after moves has been swapped for the record's list.
					movesModel.fireTableStructureChanged();
			        movesModel.fireTableDataChanged();
			        
					// Scrolls the last row into view so the newest move stays visible.
					movesTable.scrollRectToVisible( movesTable.getCellRect(movesTable.getRowCount()-1, 0, true));
					movesTable.repaint();
					

					String whiteName = gameController.game.state.whitePlayer;
					String blackName = gameController.game.state.blackPlayer;
					// The figures shown in brackets after each name come from the rating getters.
					long whiteRating = gameController.game.getWhiteRating();
					long blackRating = gameController.game.getBlackRating();
					whiteNameLabel.setText( whiteName+"("+whiteRating+")" );
					blackNameLabel.setText( blackName+"("+blackRating+")" );
					whiteNameLabel.repaint();
					blackNameLabel.repaint();
										
					// result
					{
						String msg = "";

						// Codes 1, 2 and 3 mean white won, black won and a draw; any other value,
						// including 0, leaves the score blank.
						long result = gameController.game.state.result;
						if( result == GameRecord.RESULT_WHITE_WINS ){
							msg = "1 : 0";
						}
						if( result == GameRecord.RESULT_BLACK_WINS ){
							msg = "0 : 1";
						}
						if( result == GameRecord.RESULT_DRAW ){
							msg = "½ : ½";
						}
						scoreLabel.setText(msg);
						
						// The status text is cleared when there is no result or no reason;
						// otherwise reason is used as an index into REASON_NAMES and must be in
						// range.
						if( gr.result == GameRecord.RESULT_NO_RESULT || gr.reason == GameRecord.REASON_NONE ){
							reasonLabel.setText( "" );
						} else {
							reasonLabel.setText(GameRecord.REASON_NAMES[gr.reason]);
						}
					}
				}
			}
		});
        
    }

    /**
     * Either session slot being null means a player is missing, which starts the disconnect notice
     * on the score label.
     */
    @Override
    public void onClockTick() {
        Player[] players = gameController.getSession().getPlayers();

        if (players[0] == null || players[1] == null) {
            int count = gameController.game.disconnectTimeout;
            // The notice is rewritten only on whole seconds: a disconnectTimeout of 15000 shows
            // 15, while 14500 leaves the previous text in place.
            if (count % 1000 == 0) {
                scoreLabel.setText("Opponent dsconnect (" + (count / 1000)
                        + ")");
            }
        }
        {
            // timer
            GameRecord gr = gameController.game.state;
            if( gr != null ){
	            // Each clock shows its side's time left from the record, formatted like the
	            // starting value; with no record the clocks keep their last text.
	            long whiteTime = gameController.game.state.whiteTimeLeft;
	            long blackTime = gameController.game.state.blackTimeLeft;
	        	whiteTimeLabel.setText( ChessNotation.formatTime(whiteTime ));
	        	blackTimeLabel.setText( ChessNotation.formatTime(blackTime ));
	        	whiteTimeLabel.repaint();
	        	blackTimeLabel.repaint();
            }
        }
    }
}
