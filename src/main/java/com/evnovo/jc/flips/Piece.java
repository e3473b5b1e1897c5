/*
 * Base for per-slot move generators: type is the slot number, square the piece's index and squares
 * its destination mask. Subclasses supply attacksFrom; targetsFrom, used for attack maps, defaults
 * to the same mask.
 */
package com.evnovo.jc.flips;

public abstract class Piece {

	/*
	piece.type		- piece's identifier
	piece.square	- piece's square location - square where the piece resides
	piece.squares	- full targets mask
							(only squares where there is no allied piece or enemy piece behind it)
	*/
	public int type;
	public int square;
	public long squares;
	
	public Piece(int type){
		this.type = type;
	}
	
	public abstract long attacksFrom(int pieceLocation, long[] occupancy);
	
	// Default implementation
	public long targetsFrom(int pieceLocation, long[] occupancy) {
		return attacksFrom(pieceLocation, occupancy);
	}
}
