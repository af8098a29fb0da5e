package Application;

import javax.swing.SwingUtilities;

import GUI.MainFrame;

/**
 * 
 * Main starts GUI
 *
 */
public class Main {

	public static void main(String[] args) {
		// The constructor builds the window, starts the rate loader and shows the frame, on the event
		// thread that also takes the loader's and converter's notices.
		SwingUtilities.invokeLater(() -> new MainFrame("Alex's Euro to other converter"));
		System.out.println("starting application");
	}

}
