/*
 * Asks the user which piece a pawn promotes to: it shows four piece images in a modal option
 * dialog and turns the pressed button into a piece id. The three variants build the images in
 * different ways: from a SpriteSheet's per-piece pixel buffers, by copying regions out of the
 * sheet's source pixels, or by cropping a strip loaded from an asset file. All use the same button
 * order (knight, bishop, rook, queen), and all fall back to the knight when no button is pressed.
 * The frame given at construction is the dialog's parent.
 */
package com.evnovo.jc.controller;

import com.evnovo.jc.settings.SpriteSheet;
import com.evnovo.jc.view.ChessMainFrame;
import com.evnovo.view.graphics.Icon;
import com.evnovo.view.graphics.PixelBuffer;
import com.evnovo.view.utils.ImageUtils;

import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PromotionDialog {
	private ChessMainFrame frame;
	public PromotionDialog(ChessMainFrame mf)
	{
		this.frame = mf;
	}
	
	/**
	 * Returns a sprite index: the base for the chosen piece (queen 8, rook 6, bishop 4, knight 2)
	 * plus team. The sprites array must therefore reach index 8 + team.
	 */
	public int choosePromotion(int team, SpriteSheet sprites)
	{
		int tilesize = sprites.tileSize;
		
		BufferedImage queenB = new BufferedImage(tilesize, tilesize, BufferedImage.TYPE_INT_ARGB);
        BufferedImage rookB = new BufferedImage(tilesize, tilesize, BufferedImage.TYPE_INT_ARGB);
        BufferedImage bishopB = new BufferedImage(tilesize, tilesize, BufferedImage.TYPE_INT_ARGB);
        BufferedImage knightB = new BufferedImage(tilesize, tilesize, BufferedImage.TYPE_INT_ARGB);

        PixelBuffer sQueen  = sprites.sprites[8+team];
        PixelBuffer sRook   = sprites.sprites[6+team];
        PixelBuffer sBishop = sprites.sprites[4+team];
        PixelBuffer sKnight = sprites.sprites[2+team];

        // setRGB reads each buffer row by row with a stride of tilesize, so each PixelBuffer needs
        // at least tilesize * tilesize pixels or the call throws.
        queenB.setRGB(0, 0, tilesize, tilesize, sQueen.pixels, 0, tilesize);
        rookB.setRGB(0, 0, tilesize, tilesize, sRook.pixels, 0, tilesize);
        bishopB.setRGB(0, 0, tilesize, tilesize, sBishop.pixels, 0, tilesize);
        knightB.setRGB(0, 0, tilesize, tilesize, sKnight.pixels, 0, tilesize);

   
        
        Object[] options = {
                new ImageIcon(queenB),
                new ImageIcon(rookB),
                new ImageIcon(bishopB),
                new ImageIcon(knightB)
        };
        
        String title = "Promotion";
        
     // Show dialog and wait for user response
        int n = JOptionPane.showOptionDialog(
        		frame,
                null,
                title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);
        
        // Maps the button index to a sprite base. For example, team 1 and the bishop button (index
        // 2) give 4, which is returned as 5. A closed dialog lands in default and promotes to a
        // queen.
        int pieceId = 8;
        switch (n) {
        case 0: pieceId = 8; break;
        case 1: pieceId = 6; break;
        case 2: pieceId = 4; break;
        case 3: pieceId = 2; break;
        default: pieceId = 8;
        }

        
        return pieceId+team;
	}
	
	
	 
	/**
	 * Makes the same choice as choosePromotion but reports it through the callback instead of
	 * returning it. It takes the images from the sheet's tiles, whose bounds' left and top locate
	 * each piece inside the shared source image.
	 */
	private void showPromotionAndMove(int team, SpriteSheet sprites, GameView.MoveCallback onMoveSelected) {
		String title = "Promotion";
		
        Icon queen  = sprites.tiles[8+team].bounds;
        Icon rook   = sprites.tiles[6+team].bounds;
        Icon bishop = sprites.tiles[4+team].bounds;
        Icon knight = sprites.tiles[2+team].bounds;

		BufferedImage queenB = new BufferedImage(queen.getWidth(), queen.getHeight(), BufferedImage.TYPE_INT_ARGB);
        BufferedImage rookB = new BufferedImage(rook.getWidth(), rook.getHeight(), BufferedImage.TYPE_INT_ARGB);
        BufferedImage bishopB = new BufferedImage(bishop.getWidth(), bishop.getHeight(), BufferedImage.TYPE_INT_ARGB);
        BufferedImage knightB = new BufferedImage(knight.getWidth(), knight.getHeight(), BufferedImage.TYPE_INT_ARGB);

        // copy each piece's area out of the sheet pixels, using the queen's size for all four
        for(int i = 0;i < queen.getWidth();i++)
        {
        	for(int j = 0;j < queen.getHeight();j++)
        	{
        		// Row-major index into the sheet: pixel (i, j) of an icon at (x, y) is at i + x +
        		// (y + j) * width. For x 80, y 0 and a sheet 640 wide, pixel (3, 2) maps to 1363.
        		queenB.setRGB(i, j, sprites.source.pixels[i + queen.left + (queen.top + j)*sprites.source.width]);
        		rookB.setRGB(i, j, sprites.source.pixels[i + rook.left + (rook.top + j)*sprites.source.width]);
        		bishopB.setRGB(i, j, sprites.source.pixels[i + bishop.left + (bishop.top + j)*sprites.source.width]);
        		knightB.setRGB(i, j, sprites.source.pixels[i + knight.left + (knight.top + j)*sprites.source.width]);
        	}
        }
        
        Object[] options = {
                new ImageIcon(queenB),
                new ImageIcon(rookB),
                new ImageIcon(bishopB),
                new ImageIcon(knightB)
        };
        
     // Show dialog and wait for user response
        int n = JOptionPane.showOptionDialog(
        		frame,
                null,
                title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);
        
        int pieceId = 8;
        switch (n) {
        case 0: pieceId = 8; break;
        case 1: pieceId = 6; break;
        case 2: pieceId = 4; break;
        case 3: pieceId = 2; break;
        default: pieceId = 8; break;
        }

        
        // Called on the calling thread once the modal dialog has closed, with the same
        // base-plus-team id as choosePromotion.
        onMoveSelected.onMoveSelected(pieceId+team);
  
        
    }
	
	/**
	 * Crops the four images from one image strip and returns an id with its own numbering: odd
	 * bases, lowered by one for white.
	 */
	private int choosePromotionPiece(boolean isWhite, SpriteSheet.Tile[] sprites) {
	    Frame mainFrame = frame;
	    String title = "Promotion";
	    
        
        // The black image of each piece sits 40 pixels to the right of the white one.
        int offset = (isWhite?0:40);
        

        
        Image pieceImage = ImageUtils.loadIcon("assets/icons/cp_1.png").getImage();
        
        
        int BORDER = 0;
        
        int k = 4, b = 3, r = 2, q = 1;
        int pieceWidth = 40;
        int pieceHeight = 40;
        // Crop x is slot * 80 + offset. The knight (slot 4) starts at 320 for white and 360 for
        // black, always at y 0 in a 40 by 40 box.
        Image knight = mainFrame.createImage(new FilteredImageSource(pieceImage.getSource(),
                                   new CropImageFilter(BORDER+(k)*pieceWidth*2+offset, 0, pieceWidth, pieceHeight)));
        
        Image bishop = mainFrame.createImage(new FilteredImageSource(pieceImage.getSource(),
                new CropImageFilter(BORDER+(b)*pieceWidth*2+offset, 0, pieceWidth, pieceHeight)));
        
        Image rook = mainFrame.createImage(new FilteredImageSource(pieceImage.getSource(),
                new CropImageFilter(BORDER+(r)*pieceWidth*2+offset, 0, pieceWidth, pieceHeight)));
        
        Image queen = mainFrame.createImage(new FilteredImageSource(pieceImage.getSource(),
                new CropImageFilter(BORDER+(q)*pieceWidth*2+offset, 0, pieceWidth, pieceHeight)));
        
        Object[] options = {
                new ImageIcon(knight),
                new ImageIcon(bishop),
                new ImageIcon(rook),
                new ImageIcon(queen)
        };
        
     // Show dialog and wait for user response
        int n = JOptionPane.showOptionDialog(
                mainFrame,
                null,
                title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);
        
        int pieceId = 9;
        switch (n) {
        case 0: pieceId = 9; break;
        case 1: pieceId = 7; break;
        case 2: pieceId = 5; break;
        case 3: pieceId = 3; break;
        default: pieceId = 9;
        }
        
        
        // White gets the even id, so a white knight returns 8 and a black knight 9.
        return (isWhite ? pieceId-1 : pieceId);
    }
 
  
}
