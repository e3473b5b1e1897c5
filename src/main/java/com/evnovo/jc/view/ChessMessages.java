/*
 * Holds the chess client's user-facing strings: prompts, hints, dialog titles and button labels.
 */
package com.evnovo.jc.view;

public class ChessMessages{
	public final static String REDEAL_PROMPT = "Do you want redeal?";
	public final static String UNDO_SENT = "Undo request sent, waiting response.";
	/**
	 * Explains the time entry format: whole minutes from 1 to 120, optionally followed by a comma
	 * and an increment of 0 to 15 seconds, so 5,2 means five minutes plus two seconds per move.
	 */
	public final static String TIME_CONTROL_HELP ="Enter time for the game in minutes between 1 and 120.\n" +
			"You can also add time increment per move in secconds, between 0 and 15 seconds.\n Example:\n " +
			"3 - three minues for the whole game.\n " +
			"5,2 - five minutes plus two seconds per move";
	public final static String IN_PROGRESS = "You have a game in progress.";
	public final static String DRAW_PROMPT = "Do you want draw?";
	public final static String RESIGN_PROMPT = "Do you resign?";
	public final static String ABORT_PROMPT = "Abort game?";
	public final static String CHALLENGE_HINT ="Sellect challenge from the list then ACCEPT to start the game.";
	
	public final static String REDEAL_REQUEST = "Redeal Requiest";
	public final static String REDEAL_OFFER = "Redeal Offer";
	public final static String LOGIN_TITLE = "Login to Chess Online";
	
	public final static String UNDO_LABEL="Undo";
	public final static String CHALLENGE_LABEL="Challenge";
	public final static String WITHDRAW_LABEL="Withdraw";
	public final static String ACCEPT_LABEL="Accept";
	public final static String FOLLOW_LABEL = "Follow";
	public final static String UNFOLLOW_LABEL = "Unfollow";
	
	/**
	 * These texts equal the literals that GameControlPanel sets and compares. Changing one here
	 * without changing the literal there makes the two disagree.
	 */
	public final static String DRAW_LABEL="Draw";
	public final static String RESIGN_LABEL="Resign";
	public final static String ABORT_LABEL="Abort";
	public final static String REMATCH_LABEL="Rematch";
	public final static String FLIP_LABEL="Flip";
	/**
	 * Accept Draw and Accept Rematch are the texts that put those buttons into accept mode.
	 */
	public final static String ACCEPT_DRAW_LABEL="Accept Draw";
	public final static String ACCEPT_REMATCH_LABEL="Accept Rematch";
	
	public final static String NO_TOURNAMENT_RESULTS="No results for this tournament yet.";
	public final static String JOIN_TOURNAMENT_HINT="Join tournament to play, " +
		"kibidz and see the results.";
	
	
}
