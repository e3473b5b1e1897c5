/*
 * Opens an empty frame that exits the JVM when closed, printing a marker line around each step.
 */
package com.evnovo.jc.view;

import javax.swing.JFrame;

public class ChessLauncher {

	public static void main(String[] args) {
		System.out.println("fsd");
		JFrame frame = new JFrame();
		System.out.println("fsd");
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		System.out.println("fsd");
	}
	
}
