package Application;

import GUI.MainFrame;

/**
 * 
 * Main starts GUI
 *
 */
public class Main {

	public static void main(String[] args) {
		// The constructor builds the window, starts the rate loader and shows the frame.
		new MainFrame("Alex's Euro to other converter");
		System.out.println("starting application");
	}

}
