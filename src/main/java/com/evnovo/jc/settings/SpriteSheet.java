/*
 * Cuts a source image into twelve square sprites arranged in six columns and two rows. The
 * constructor only records each tile's rectangle; source must be set before buildSprites, which
 * copies the area of tiles[i] into sprites[i].
 */
package com.evnovo.jc.settings;

import com.evnovo.view.graphics.Icon;
import com.evnovo.view.graphics.PixelBuffer;

public abstract class SpriteSheet {

	public PixelBuffer source;
	public PixelBuffer[] sprites;

	public int tileSize; 
	public Tile[] tiles;
	
	public class Tile {
		public Icon bounds;
	}
	
	public SpriteSheet(int sz) {
		tileSize = sz;
		sprites = new PixelBuffer[12];

		tiles = new Tile[12];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new Tile();
		}
		// two rows of tiles, one column per pair of tile indices
		int x = 0, y = 0;
		// With tileSize 32, tiles 10 and 11 get (0,0,32,32) and (0,32,32,64); each later pair
		// shifts 32 to the right, ending with tiles 0 and 1 at x 160, with even indices on top.
		int x2 = tileSize, y2 = tileSize;
		tiles[10].bounds = new Icon(x, y, x2, y2);
		tiles[11].bounds = new Icon(x, y + tileSize, x2, y2 + tileSize);
		x += tileSize; x2 += tileSize;
		
		tiles[8].bounds = new Icon(x, y, x2, y2);
		tiles[9].bounds = new Icon(x, y + tileSize, x2, y2 + tileSize);
		x += tileSize; x2 += tileSize;
	
		tiles[4].bounds = new Icon(x, y, x2, y2);
		tiles[5].bounds = new Icon(x, y + tileSize, x2, y2 + tileSize);
		x += tileSize; x2 += tileSize;
		
		tiles[2].bounds = new Icon(x, y, x2, y2);
		tiles[3].bounds = new Icon(x, y + tileSize, x2, y2 + tileSize);
		x += tileSize; x2 += tileSize;
		
		tiles[6].bounds = new Icon(x, y, x2, y2);
		tiles[7].bounds = new Icon(x, y + tileSize, x2, y2 + tileSize);
		x += tileSize; x2 += tileSize;
	
		tiles[0].bounds = new Icon(x, y, x2, y2);
		tiles[1].bounds = new Icon(x, y + tileSize, x2, y2 + tileSize);
	}
	
	/** Copies each tile's area of the source sheet into its own sprite. */
	public void buildSprites() {
		for (int i = 0; i < sprites.length; i++) {
			Icon bnd = tiles[i].bounds;
			PixelBuffer spr = new PixelBuffer(bnd.getWidth(), bnd.getHeight());
			spr.pixels = new int[bnd.getWidth() * bnd.getHeight()];
			for (int x = 0; x < bnd.getWidth(); x++) {
				for (int y = 0; y < bnd.getHeight(); y++) {
					// Source is read row-major with source.width as the stride, so in a 192-wide
					// sheet a tile at left 64, top 32 starts at index 64 + 32*192 = 6208.
					int pixel = source.pixels[x + bnd.left + (bnd.top + y) * source.width];
					spr.pixels[x + (y) * bnd.getWidth()] = pixel;
				}
			}
			sprites[i] = spr;	
		}
	}
}
