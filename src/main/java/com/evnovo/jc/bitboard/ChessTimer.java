/*
 * A thread that sleeps for interval milliseconds and then calls onTick, repeating until stopTimer
 * sets stopped. The tick runs on this thread, and one more tick can still fire after stopTimer if
 * it is called during a sleep. startTimer calls Thread.start, so it can be called only once.
 */
package com.evnovo.jc.bitboard;

public class ChessTimer extends Thread {

    public interface TimerCallback {
    	void onTick();
    }
         
    private int interval;
    public volatile boolean stopped = false;
    private TimerCallback listener;
    
    public ChessTimer(int interval, TimerCallback listener) {
		this.interval = interval;
		this.listener = listener;
	}
    
    public void startTimer() {
    	start();
    }
    public void stopTimer() {
    	stopped = true;
    }
    
	@Override
	public void run () {
		
		while (stopped != true) {
			try {
				sleep(interval);
			}
			catch (InterruptedException ex) {
			}			
			listener.onTick();			
		}				
	}
}
