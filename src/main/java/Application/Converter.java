package Application;

import java.util.Observable;

/**
 * Converter class takes ratio and euro, multiply this and gives the result back
 *
 */
public class Converter extends Observable implements Runnable
{	
	private float ratio;
	private float calculation;
	private float input;
	
	public Converter() {
	}
	
	public void convert() {
		// For example, input 10 and ratio 1.5 give 15.
		calculation = ratio * input;
	}
	
	public void setInput(float in,float rate) {
		input = in;
		ratio = rate;
	}
	
	public float getResult() {
		return calculation;
	}

	public void run() {
		System.out.println("thread running");
		convert();
		// setChanged must precede notifyObservers, otherwise Observable skips the notification.
		setChanged();
		notifyObservers();
	}

	public void setInput(float in, String curr) {
		throw new UnsupportedOperationException();
	}

}
