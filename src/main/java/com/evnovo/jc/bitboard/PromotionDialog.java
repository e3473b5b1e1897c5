/*
 * Shows a modal option dialog with four piece images cut from one icon strip and returns the
 * chosen piece as a number. resetRoot picks which cell of each pair is used and lowers the result
 * by one.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.view.utils.ImageUtils;

import java.awt.Image;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class PromotionDialog
{
	public static int choosePromotion(boolean resetRoot, JDialog root)
	{
		int result;
		int side_offset = 40;
		if (resetRoot) side_offset = 0;
		
		int index = 5;
		int cell = 40;
		Image im = ImageUtils.loadIcon( "resources/icons/p40.gif" ).getImage();
		// Each crop starts at side_offset + 80*(index-k). For k = 1 to 4 that gives 320, 240, 160
		// and 80, plus 40 when resetRoot is false.
		Image i1 = root.createImage( new FilteredImageSource(im.getSource(), new CropImageFilter( side_offset+ cell*2*(index-1), 0, cell, cell)) );
		Image i2 = root.createImage( new FilteredImageSource(im.getSource(), new CropImageFilter( side_offset+ cell*2*(index-2), 0, cell, cell)) );
		Image i3 = root.createImage( new FilteredImageSource(im.getSource(), new CropImageFilter( side_offset+ cell*2*(index-3), 0, cell, cell)) );
		Image i4 = root.createImage( new FilteredImageSource(im.getSource(), new CropImageFilter( side_offset+ cell*2*(index-4), 0, cell, cell)) );
		Object[] options = new Object[] {new ImageIcon(i1), new ImageIcon(i2), new ImageIcon(i3), new ImageIcon(i4)};
		int promoResult = JOptionPane.showOptionDialog(root, null, "Promotion", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		
		switch (promoResult)
		{
		case 0: result = 9;	break;
		case 1: result = 7;	break;
		case 2: result = 5;	break;
		case 3: result = 3;	break;
		// Closing the dialog returns JOptionPane.CLOSED_OPTION (-1), which lands here and counts
		// as the first choice.
		default: result = 9; break;
		}
		
		// With resetRoot the results become 8, 6, 4 and 2.
		if (resetRoot)
			result--;
		return (result);
	}
	
	public static void main(String[] args)
	{
		int prom = PromotionDialog.choosePromotion(true, new JDialog());
		System.out.println(prom);
	}
}
