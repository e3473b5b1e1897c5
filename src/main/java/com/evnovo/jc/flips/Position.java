/*
 * Tracks a chess position as slot bitboards and classifies, tests and applies moves. Slots 0 to 11
 * hold one piece type each, even for white and odd for black, and 12 and 13 hold each side's
 * union. computeStatus copies the board into occupancy and builds the side's pieces. It tries
 * every candidate by applying it, scanning enemy attacks and undoing it, and keeps only
 * destinations that leave the king unattacked. moveKind then checks a chosen move against those
 * kept masks, updates en passant and castling state, and returns a kind for makeMove. Square
 * indices come from Long.numberOfLeadingZeros, so square 0 is the highest bit.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

public class Position {

	public static final int KIND_QUIET = 0;
	public static final int KIND_CAPTURE = 1;
	public static final int KIND_DOUBLE_PUSH = 2;
	public static final int KIND_PROMOTE = 3;
	public static final int KIND_EN_PASSANT_A = 4;
	public static final int KIND_EN_PASSANT_B = 5;
	public static final int KIND_CASTLE_A = 6;
	public static final int KIND_CASTLE_B = 7;
	public static final int KIND_CHECK_A = 8;
	public static final int KIND_CHECK_B = 9;
	
	public static final int CASTLE_WHITE_KING = 0;
	public static final int CASTLE_WHITE_QUEEN = 1;
	public static final int CASTLE_BLACK_KING = 2;
	public static final int CASTLE_BLACK_QUEEN = 3;
	
	/**
	 * Square index of the current en passant target, written by moveKind. The starting -10 matches
	 * no square, and neither does 64, which numberOfLeadingZeros returns when enPassantTargets is 0.
	 */
	private int enPassantSquare = -10;
	/**
	 * Bitboard of en passant target squares. AttackFactory passes its current value to each pawn
	 * object it builds, and attackKind reads it to mark en passant captures.
	 */
	public long enPassantTargets = 0;
	
	// Accepts file and rank and returns square index.
	int squareIndex(int file, int rank) {
		return file + rank * 8;
	}
	
	int fileOf(int square) {
		return square % 8;
	}
	
	int rankOf(int square) {
		return square / 8;
	}
	
	/**
	 * Working copy of the 14 slot bitboards, set by computeStatus; applyMove, undoMove, attackKind
	 * and the attack scans read and change this array.
	 */
	private long occupancy[];
	/**
	 * Pieces of the side last given to computeStatus, whose squares masks keep only legal
	 * destinations; moveKind and the print helpers read it, so computeStatus must run first.
	 */
	private Piece pieces[];
	private BitBoard board;
	
	public long[] getBitboards() {
		return this.board.copyState();
	}
	
	public BitBoard copyBoard() {
		return this.board.copy();
	}
	
	public BitBoard getBoard() {
		return this.board;
	}
	
	public Position() {
		this.castling = new FlipMasks();
		this.board = new BitBoard();
		this.board.loadStandard();
	}
	
	public Position copy() {
		// Only board, castling and en passant state carry over; occupancy and pieces do not, so
		// the copy needs its own computeStatus before moveKind.
		Position copyPosition = new Position();
		copyPosition.enPassantTargets = this.enPassantTargets;
		copyPosition.enPassantSquare = this.enPassantSquare;
		copyPosition.castling = this.castling.copy();
		copyPosition.board = this.board.copy();
		return copyPosition;
	}	
	
	/**
	 * The same object is handed to every KingAttacks the factory builds, so flags cleared by
	 * moveKind also remove their castling targets.
	 */
	FlipMasks castling;
	
	// Determines the kind of the move from the start square to the destination square:
	// 1 normal move, 2 capture, 3 en passant, 4-7 castling, 8-9 promotion.
	// In case of invalid move returns 0.
	public int moveKind(int startSquare, int toSquare) {
		
		// Find start square's slot index.
		int slot = board.findAnySlot(startSquare);
		
		// Enemy mask index.
		final int ENEMY_INDEX = 13 - (slot % 2); // slot 0 -> enemy 13

        // Reads the board's current state rather than the occupancy field. ENEMY_INDEX flips the
        // parity of the mover's slot, e.g. slot 10 gives 13.
        long[] occupancy = board.copyState();
        
		// A move is accepted only if a piece stands on startSquare and the destination bit
		// survived computeStatus's legality filter. The call also changes en passant and castling
		// state, so run it once per move played.
		for (int pIndex = 0; pIndex < pieces.length; pIndex++) {
			
			if (pieces[pIndex].square == startSquare) {
				if ((pieces[pIndex].squares & BitBoard.BIT_MASKS[toSquare]) != 0){
					
					// Create en passant targets.
					if (pieces[pIndex].type == 0){ // white pawns
						// White double push from rank index 6 to 4. Example: 52 to 36 with a black
						// pawn on 35 or 37 marks the skipped square, 36 + 8 = 44, via >>> 8, and
						// enPassantSquare becomes 44.
						boolean fromHomeRank = (startSquare / 8) == 6;
						boolean twoSquaresAhead = (toSquare / 8) == 4;
						if (fromHomeRank && twoSquaresAhead) {
							// Only this push's square can be taken; an older target goes.
							enPassantTargets = 0;
							if (startSquare % 8 > 0) {
								if ((BitBoard.BIT_MASKS[toSquare] << 1 & occupancy[1]) != 0) {
									enPassantTargets |= BitBoard.BIT_MASKS[toSquare] >>> 8;
								}
							}
							if (startSquare % 8 < 7) {
								if ((BitBoard.BIT_MASKS[toSquare] >>> 1 & occupancy[1]) != 0) {
									enPassantTargets |= BitBoard.BIT_MASKS[toSquare] >>> 8;
								}
							}
							enPassantSquare = Long.numberOfLeadingZeros(enPassantTargets);
						} else {
							// The targets are cleared whenever the move is not a qualifying double
							// push.
							enPassantTargets = 0;
						}
					} else if (pieces[pIndex].type == 1) { // black pawns
						// Mirror for black: rank 1 to rank 3, white pawns from slot 0 as
						// neighbours, and the skipped square at destination - 8 via << 8, e.g. 12
						// to 28 marks 20.
						boolean fromHomeRank = (startSquare / 8) == 1;
						boolean twoSquaresAhead = (toSquare / 8) == 3;
						if (fromHomeRank && twoSquaresAhead) {
							// Only this push's square can be taken; an older target goes.
							enPassantTargets = 0;
							if (startSquare % 8 > 0) {
								if ((BitBoard.BIT_MASKS[toSquare] << 1 & occupancy[0]) != 0) {
									enPassantTargets |= BitBoard.BIT_MASKS[toSquare] << 8;
								}
							}
							if (startSquare % 8 < 7) {
								if ((BitBoard.BIT_MASKS[toSquare] >>> 1 & occupancy[0]) != 0) {
									enPassantTargets |= BitBoard.BIT_MASKS[toSquare] << 8;
								}
							}
							enPassantSquare = Long.numberOfLeadingZeros(enPassantTargets);
						} else {
							enPassantTargets = 0;
						}
					} else {
						enPassantTargets = 0;
					}
					
					// Default: normal move.
					int moveKind = 1;
					
					// Determine whether it captures or takes en passant.
					if ((pieces[pIndex].squares & occupancy[ENEMY_INDEX] & BitBoard.BIT_MASKS[toSquare]) != 0) {
						// Capture when an enemy piece is on the destination; otherwise a pawn
						// landing on enPassantSquare takes en passant.
						moveKind = 2;
					} else if ((slot == 0 || slot == 1)
							&& enPassantSquare == toSquare) {
						moveKind = 3;
					}
					
					// Verify castle and update things, only if castle even possible.
				
					// -----------------------------------------
					if (castling.allowLeft
							& (slot == 10)
							& (startSquare == 60)
							& (toSquare == 62)) {
						// Castling is recognised by the king's slot, exact squares and a set flag:
						// white 60 to 62 or 58 gives 4 or 5, black 4 to 6 or 2 gives 6 or 7. The
						// empty path was already required when the square entered the legal mask.
						moveKind = 4;
					}
					else if (castling.allowRight
							& (slot == 10)
							& (startSquare == 60)
							& (toSquare == 58)) {
						moveKind = 5;
					}
					else if (castling.allowUp
							& (slot == 11)
							& (startSquare == 4)
							& (toSquare == 6)) {
						moveKind = 6;
					}
					else if (castling.allowDown
							& (slot == 11)
							& (startSquare == 4)
							& (toSquare == 2)) {
						moveKind = 7;
					}
					// -----------------------------------------
					
					// Castle ability update. Pieces move to/original start squares of a1, h1, a8, h8, 
					// are counted as 'moved'.
					if (castling.allowLeft || castling.allowRight) {
						// Rights are cleared after the kind is chosen, so the castling move is
						// still recognised. A move from or onto 60 drops both white rights, and 63
						// or 56 drops one; 4, 7 and 0 do the same for black. Captures onto a rook
						// square count too.
						if (startSquare == 60 || toSquare == 60) {
							castling.allowLeft = false;
							castling.allowRight = false;
						}
						else if (startSquare == 63 || toSquare == 63)
							castling.allowLeft = false; // h1
						else if (startSquare == 56 || toSquare == 56)
							castling.allowRight = false; // a1
					}
					if (castling.allowUp || castling.allowDown) {
						if (startSquare == 4 || toSquare == 4) {
							castling.allowUp = false;
							castling.allowDown = false;
						}
						else if (startSquare == 7 || toSquare == 7)
							castling.allowUp = false; // h8
						else if (startSquare == 0 || toSquare == 0)
							castling.allowDown = false; // a8
					}
					
					// Check promotion.
					if ((slot == 0) & (toSquare / 8 == 0)) {
						// Promotion is tested last, so a pawn capturing onto the last rank returns
						// 8 or 9 rather than 2.
						moveKind = 8;
					}
					else if ((slot == 1) & (toSquare / 8 == 7)) {
						moveKind = 9;
					}
					
					return moveKind;
				}
			}

		}
		
		return 0;
	}

	// Computes the status for the player: 0 in progress, 1 mate, 2 draw, 3 check.
	// This method expects en passant targets for pawns already set up
	// using moveKind() method.
	public int computeStatus(int player) {
		// occupancy is refreshed from the board and pieces rebuilt on every call, so call this for
		// the side to move before moveKind.
		int status = 0;
		
		// Obtain a copy of board state, saved for later boardstate changes undos.
		this.occupancy = this.board.copyState();
		// - - - - - - - - - - - - - - - - - - - - - - - - -
		
		final int PLAYER_PIECES = 12 + player;
		// For player 0, PLAYER_PIECES is 12 and ENEMY 13; PLAYER_PIECES - 2 is then king slot 10,
		// or 11 for black.
		final int ENEMY = 13 - player; // WHITE: Player = 0, Enemy = 13
		
		long dbrOccupancy = 0;
		
    	// Used for setup.
		Piece[] allPieces = generatePieces(player);
        
        for (int pIndex = 0; pIndex < allPieces.length; pIndex++) {
        	dbrOccupancy |= allPieces[pIndex].squares;
        }

		this.pieces = allPieces;
		
		boolean noLegalMove = true; // Search for a legal move, assume there is not until it's found.

        // Computes which moves are legal moves.
        if (dbrOccupancy != 0) {
        	for (int pIndex = 0; pIndex < allPieces.length; pIndex++) {
        		// Preserve whole target mask of the piece.
        		long pieceRow = allPieces[pIndex].squares;
        		// The mask is emptied and rebuilt below with only the destinations that pass the
        		// king-safety test.
        		allPieces[pIndex].squares = 0;
        		while (pieceRow != 0) {
        			
        			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
        			int fromSquare = allPieces[pIndex].square;
	    			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	    			
	    			// Start with leftmost bit.
	    			int toSquare = Long.numberOfLeadingZeros(pieceRow);
	    			long dbrMoveLocation = Long.highestOneBit(pieceRow);
	    			pieceRow ^= dbrMoveLocation;
	    			
	    			// The kind tells applyMove whether to remove a captured piece or an en passant
	    			// pawn, or to add castling squares.
	    			final int moveKind = 
	    					attackKind(ENEMY, toSquare, allPieces[pIndex].type, dbrMoveLocation);
	    			
	    			int capturedSlot = applyMove(fromSquare, toSquare, 
	    					allPieces[pIndex].type, moveKind, player);
	    			
	    			// Enemy attacks and own king after the move.
	    			long dbrAttack = attackMaskFor(ENEMY);
	    			// Read before undoMove, because a king move changes the king bitboard. For
	    			// castling it also holds the squares applyMove added, so an attack on any of
	    			// them rejects the move.
	    			long kingSquares = occupancy[PLAYER_PIECES - 2];
	    			
	    			// Restores occupancy so each candidate is tested from the same position; the
	    			// slot from applyMove lets a captured piece be put back.
	    			undoMove(fromSquare, toSquare, allPieces[pIndex].type, capturedSlot, moveKind, player);
	    			
	    			// The move is legal if it doesn't leave the king attacked.
	    			if ((dbrAttack & kingSquares) == 0) {
	    				noLegalMove = false;
		    			allPieces[pIndex].squares |= dbrMoveLocation;
	    			}
        		}
        	}
        } else {
        	status = 2; // No moves at all.
        }
        
        // Recent occupancy needed for later queries in method.
        final long dbrKings = occupancy[PLAYER_PIECES - 2];
        
        // Update game status.
		if (noLegalMove) {
			// If the king is in threat, then checkmate.
			if ((attackMaskFor(ENEMY) & dbrKings) != 0) {
				status = 1;
			} else {
				status = 2;
			}
		} else {
			if ((attackMaskFor(ENEMY) & dbrKings) != 0) {
				status = 3;
			}
		}
		
		return status;
	}
	
	/**
	 * Classifies a candidate on the working occupancy: 2 for an enemy on the destination, else 3
	 * for a pawn landing on an en passant target, else 1. A king reaching a castling square with
	 * its flag set and the matching FlipMasks mask free of pieces overrides this with 4 to 7.
	 */
	private int attackKind(int ENEMY, int toSquare, int type, long dbrMoveLocation) {
		int moveKind;
		
		// Used to compute board occupancy mask.
		final long combinedOccupancy = occupancy[12] 
				| occupancy[13];
		
		// Detection of collision.
		if ((dbrMoveLocation & occupancy[ENEMY]) != 0) {
			moveKind = 2;
		} else {
			moveKind = 1;
			if ((type == 0
					|| type == 1)
					&& (enPassantTargets & dbrMoveLocation) != 0) {
				moveKind = 3;
			}
		}
		
		if (castling.allowLeft
				& (type == 10)
				& (toSquare == 62)
				& (((FlipMasks.reversedDiagonalEdgeMask & combinedOccupancy)) == 0)) {
			moveKind = 4;
		}
		else if (castling.allowRight
				& (type == 10)
				& (toSquare == 58)
				& (((FlipMasks.reversedEdgeSpreadMask & combinedOccupancy)) == 0)) {
			moveKind = 5;
		}
		else if (castling.allowUp
				& (type == 11)
				& (toSquare == 6)
				& ((FlipMasks.diagonalEdgeMask & combinedOccupancy) == 0)) {
			moveKind = 6;
		}
		else if (castling.allowDown
				& (type == 11)
				& (toSquare == 2)
				& ((FlipMasks.edgeSpreadMask & combinedOccupancy) == 0)) {
			moveKind = 7;
		}

		return moveKind;
	}
	
	/**
	 * Changes occupancy for one candidate and returns the slot it removed (12 when none), which
	 * undoMove needs. Castling kinds only OR extra squares into the king bitboard and move neither
	 * king nor rook, so the attack test covers those squares too.
	 */
	private int applyMove(int startLocation, int destinationLocation, 
			int slot, int moveKind, int player) {
		
		// Default piece index -> none...
		int capturedSlot = BitBoard.ABSENT;
		switch (moveKind) {
			case 1:
				// Normal move: pick up the piece --> place the moved piece.
				clearSquare(startLocation);
				setBit(destinationLocation, slot);
				break;
			case 2:
		    	// Pick up the piece, remove the captured one.
				clearSquare(startLocation);
				capturedSlot = clearSquare(destinationLocation);
	            // Place the capturing piece.
				setBit(destinationLocation, slot);
				break;
			case 3:
		    	// Pick up the piece.
				clearSquare(startLocation);
	            // Place the moved piece.
				setBit(destinationLocation, slot);
				// Remove the pawn taken en passant.
	    		if (player == 0) {
					// White moves toward lower indices, so the captured black pawn sits at
					// destination + 8; black uses destination - 8.
					capturedSlot = clearSquare(destinationLocation + 8);
				} else {
					capturedSlot = clearSquare(destinationLocation - 8);
				}
				break;
			case 4:
				occupancy[10] |= FlipMasks.reversedDiagonalEdgeMask;
				break;
			case 5:
				occupancy[10] |= (FlipMasks.reversedEdgeSpreadMask >>> 1);
				break;
			case 6:
				occupancy[11] |= FlipMasks.diagonalEdgeMask;
				break;
			case 7:
				occupancy[11] |= (FlipMasks.edgeSpreadMask >>> 1);
				break;
			default:
				break;
		}
		return capturedSlot;
	}
	
	/**
	 * Reverses applyMove for the same arguments: the mover returns to startLocation and the
	 * removed piece to its square under capturedSlot. Castling kinds XOR the mask out or reset the
	 * king bitboard to its start square, 60 or 4.
	 */
	private void undoMove(int startLocation, int destinationLocation, 
			int slot, int capturedSlot, int moveKind, int player) {
		switch (moveKind) {
			case 1:
	        	clearSquare(destinationLocation);
		    	setBit(startLocation, slot);
				break;
			case 2:
		    	clearSquare(destinationLocation);
		    	setBit(startLocation, slot);
		    	// Place the captured enemy back.
		    	setBit(destinationLocation, capturedSlot);
				break;
			case 3:
	        	clearSquare(destinationLocation);
		    	setBit(startLocation, slot);
		    	// Place the pawn taken en passant back.
	    		if (player == 0) {
	    			setBit(destinationLocation + 8, capturedSlot);
				} else {
					setBit(destinationLocation - 8, capturedSlot);
				}
				break;
			case 4:
				occupancy[10] ^= FlipMasks.reversedDiagonalEdgeMask;
				break;
			case 5:
				occupancy[10] = 
						BitBoard.BIT_MASKS[60];
				break;
			case 6:
				occupancy[11] ^= FlipMasks.diagonalEdgeMask;
				break;
			case 7:
				occupancy[11] = 
						BitBoard.BIT_MASKS[4];
				break;
			default:
				break;
		}
	}
	
	/**
	 * Sets the square in the piece's slot and in its side's union, 12 for even slots and 13 for
	 * odd, so the two stay in step.
	 */
	private void setBit(int square, int piece) {
		occupancy[piece] |= BitBoard.BIT_MASKS[square];
		occupancy[12 + (piece % 2)] |= BitBoard.BIT_MASKS[square];
	}
	
	private void toggleBit(int square, int piece) {
		occupancy[piece] ^= BitBoard.BIT_MASKS[square];
		occupancy[12 + (piece % 2)] ^= BitBoard.BIT_MASKS[square];
	}
	
	// Removes the square from all bitboards, returns the last slot it was found in (12 if none).
	private int clearSquare(int square) {
		// Scanning from 13 down to 0 returns the lowest slot hit: a black knight shows in slots 13
		// and 3, and 3 is returned.
		int slot = BitBoard.ABSENT;
		for (int p = 13; p >= 0; p--) {
			if ((BitBoard.BIT_MASKS[square] & occupancy[p]) != 0) {
	    		occupancy[p] ^= BitBoard.BIT_MASKS[square];
	    		slot = p;
        	}
		}
		return slot;
	}
	
	// Computes full mask.
	private long attackMaskFor(int side) {
		// Keeps slots whose parity matches side, so a union index works: side 13 keeps the odd,
		// black slots. targetsFrom limits pawns to their diagonals, and sliders stop at the first
		// occupied square.
		long localAttackMask = 0;
		
		AttackFactory attackFactory = new AttackFactory(this);
		for (int c = 0; c < 12; c++) {

			// Only the given side's pieces.
			if (((c + side) % 2) == 0) {
	            long dbrEnemy = occupancy[c];
	            while (Long.bitCount(dbrEnemy) != 0) {
	                Piece enemyPiece = attackFactory.createPiece(c);
	                enemyPiece.square = Long.numberOfLeadingZeros(dbrEnemy);
	                enemyPiece.squares = enemyPiece.targetsFrom(enemyPiece.square, occupancy);
	                localAttackMask |= enemyPiece.squares;
	                // Remove the piece's square.
	                dbrEnemy ^= Long.highestOneBit(dbrEnemy);
	            }
			}
			
		}
		return localAttackMask;
	}
	
	/**
	 * Builds one Piece per square of the player's slots, sized by the union count and filled from
	 * the last index down. Masks come from attacksFrom; these are the pseudo-legal moves that
	 * computeStatus filters.
	 */
	private Piece[] generatePieces(int player) {
	    // Create piece objects.
		
		int piecesCount = Long.bitCount(occupancy[12 + player]);
		Piece[] thisPieces = new Piece[piecesCount];
		AttackFactory attackFactory = new AttackFactory(this);
		for (int c = 0; c < 12; c++) {
			
			// Only the player's pieces.
			if (((c + player) % 2) == 0) {
				long slotBits = occupancy[c];
				while (Long.bitCount(slotBits) != 0) {
	                Piece piece = attackFactory.createPiece(c);
	                piece.square = Long.numberOfLeadingZeros(slotBits);
	                piece.squares = 
	                		piece.attacksFrom(piece.square, occupancy);
	                // Remove the piece's square.
	                slotBits ^= Long.highestOneBit(slotBits);
	                piecesCount--;
					thisPieces[piecesCount] = piece;
				}
			}
			
		}
		return thisPieces;
	}
	
	/**
	 * Applies a kind from moveKind to the board itself, returning false for 0 or any other unknown
	 * kind. Castling places king and rook on fixed squares and clears their start squares; e.g.
	 * kind 4 puts slot 10 on 62 and slot 6 on 61 and clears 60 and 63.
	 */
	public boolean makeMove(int piece, int from, int destination, int kind) {
		BitBoard board = getBoard();
		
		switch (kind) {
			case 1:
				board.setBit(destination, piece);
				return true;
			case 2:
				board.removeBit(destination);
				board.setBit(destination, piece);
				return true;
			case 3:
				board.setBit(destination, piece);
				// from > destination means the mover went toward lower indices, as white does, so
				// the taken pawn is at destination + 8.
				if (from > destination) {
					board.removeBit(destination + 8);
				} else {
					board.removeBit(destination - 8);
				}
				return true;
			case 4:
				board.setBit(62, 10);
				board.setBit(61, 6);
				board.removeBit(60); board.removeBit(63);
				return true;
			case 5:
				board.setBit(58, 10);
				board.setBit(59, 6);
				board.removeBit(60); board.removeBit(56);
				return true;
			case 6:
				board.setBit(6, 11);
				board.setBit(5, 7);
				board.removeBit(4); board.removeBit(7);
				return true;
			case 7:
				board.setBit(2, 11);
				board.setBit(3, 7);
				board.removeBit(4); board.removeBit(0);
				return true;
			case 8:
				board.removeBit(from);
				board.removeBit(destination);
				board.setBit(destination, piece);
				return true;
			case 9:
				board.removeBit(from);
				board.removeBit(destination);
				board.setBit(destination, piece);
				return true;
			default:
				return false;
		}
	}
	
	// DEBUG.
	// DEBUG.
	// DEBUG.
	public void printPieceBitboards() {
        for (int pIndex = 0; pIndex < pieces.length; pIndex++) {
        	printBitboard(pieces[pIndex].squares);
        }
	}
	
	public void printPieces() {
        for (int pIndex = 0; pIndex < pieces.length; pIndex++) {
        	System.out.println("cm, piece: " + pieces[pIndex]);
        }
	}
	
    /**
     * Pads the binary string with leading zeros to 64 characters and prints eight rows, highest
     * bit first, so square 0 is top left. For 0 the string has 65 characters and only the first 64
     * become rows.
     */
    public static void printBitboard(long w) {
    	int size = Long.numberOfLeadingZeros(w);
    	String helper = "";
    	for (int p = 0; p < size; p++) {
    		helper = helper + "0";
    	}
    	String s = Long.toBinaryString(w);
    	String r = helper + s;
    	System.out.println("w.length() = " + r.length());
    	for (int i = 0; i < 64; i += 8) {
    		System.out.println(r.substring(i, i + 8));
    	}
    	System.out.println("------------");
    	System.out.println("moves = " + w);
    	System.out.println("moves = " + Long.toBinaryString(w));
    }
    // DEBUG.
    // DEBUG.
    // DEBUG.
    
}
