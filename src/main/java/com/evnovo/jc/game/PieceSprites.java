/*
 * Builds a sprite sheet of piece tiles. loadSprites reads an image, crops it using 6 and 2 tile
 * sizes and copies its pixels into the inherited source buffer. buildSprites then works from that
 * buffer, so loading has to happen first.
 */
package com.evnovo.jc.game;

import com.evnovo.jc.settings.SpriteSheet;
import com.evnovo.view.graphics.Icon;
import com.evnovo.view.graphics.PixelBuffer;
import com.evnovo.view.utils.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class PieceSprites extends SpriteSheet
{
	public class SpriteHolder
	{
		Icon icon;
	}
	
	public PieceSprites(int tileSize)
	{
		super( tileSize );
		loadSprites(tileSize);
		buildSprites();
	}
	
	protected void loadSprites(int tileSize)
	{
		BufferedImage bufferedTiles = ImageUtils.loadImage( "assets/icons/cp_1.png" );
		try {
			source = createPixelBuffer( ImageUtils.cropImage( bufferedTiles, 6*tileSize, 2*tileSize ));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected PixelBuffer createPixelBuffer(BufferedImage bufferedTiles)
	{
		int width = bufferedTiles.getWidth();
		int height = bufferedTiles.getHeight();
		// getRGB returns packed ARGB ints row by row, width values per row, and these are handed
		// to setPixels.
		int[] pixels = bufferedTiles.getRGB( 0, 0, width, height, null, 0, width );
		
		PixelBuffer buff = new PixelBuffer( width, height );
		buff.setPixels( pixels );
		return buff;
	}

}
