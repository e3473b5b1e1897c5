/*
 * Maps a slot number to its move generator. Kings get the position's castling object by reference,
 * pawns the current enPassantTargets value, and the rest only their type. Any slot outside 0 to 11
 * gives null.
 */
package com.evnovo.jc.flips;

public class AttackFactory {
    Position position;

    public AttackFactory(Position position){
        this.position = position;
    }

    public Piece createPiece(int type){
        Piece piece = null;
        if (type == 10){
            piece = new KingAttacks(type, position.castling);
        } else if (type == 11){
            piece = new KingAttacks(type, position.castling);
        } else if (type == 6 
        		|| type == 7){
            piece = new RookAttacks(type);
        } else if (type == 8 
        		|| type == 9){
            piece = new QueenAttacks(type);
        } else if (type == 4 
        		|| type == 5){
            piece = new DiagonalFlipMask(type);
        } else if (type == 2 
        		|| type == 3){
            piece = new KnightAttacks(type);
        } else if (type == 0){
            // enPassantTargets is a long, so it is passed by value and later changes do not reach a
            // pawn already built.
            piece = new WhitePawnAttacks(type, position.enPassantTargets);
        } else if (type == 1){
        	piece = new VerticalFlipMask(type, position.enPassantTargets);
        }
        
        return piece;
    }
}
