/*
 * End-to-end check of the converter window started through Main.main against the stub feed. It
 * finds the frame and its widgets, waits for the rates to arrive, drives the convert button on the
 * event thread and checks the status and result texts. A replacement RepaintManager meanwhile
 * records any repaint requested from another thread.
 */
package GUI;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Application.Main;

public class MainFrameTest {

	/**
	 * Polls every 100 ms for up to 100 tries, about 10 seconds, then fails if the condition still
	 * does not hold.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startLoadsRatesAndConverts() throws Exception {
		new File("curr.pobj").delete();
		System.setProperty("currency.url", "file:stubs/eurofxref-daily.xml");
		// Records the other threads that repaint a component, which only the event thread may do.
		final List<String> offEventThread = new CopyOnWriteArrayList<String>();
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (!SwingUtilities.isEventDispatchThread()) offEventThread.add(Thread.currentThread().getName());
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		Main.main(new String[0]);
		// An empty task run with invokeAndWait returns only after the events queued before it on
		// the event thread have run.
		SwingUtilities.invokeAndWait(() -> {});
		MainFrame frame = null;
		for (Frame f : Frame.getFrames()) if (f.getTitle().equals("Alex's Euro to other converter")) frame = (MainFrame) f;
		assertTrue(frame.isVisible());
		JComboBox<?> box = null;
		JTextField in = null, out = null;
		JButton button = null;
		JLabel status = null;
		for (Component c : frame.getContentPane().getComponents()) {
			// The editable text field is taken as the amount input and the read-only one as the
			// result.
			if (c instanceof JComboBox) box = (JComboBox<?>) c;
			else if (c instanceof JTextField) { if (((JTextField) c).isEditable()) in = (JTextField) c; else out = (JTextField) c; }
			else if (c instanceof JButton) button = (JButton) c;
			else if (c instanceof JLabel && ((JLabel) c).getText().startsWith("Status")) status = (JLabel) c;
		}
		final JComboBox<?> to = box;
		waitFor(() -> to.getItemCount() == 5);
		assertEquals("AUD", to.getItemAt(0));

		final JButton convert = button;
		SwingUtilities.invokeAndWait(() -> convert.doClick());
		// With no amount entered, the click must be rejected.
		assertEquals("no valid number given", status.getText());

		final JTextField amount = in;
		SwingUtilities.invokeAndWait(() -> { to.setSelectedItem("USD"); amount.setText("10"); convert.doClick(); });
		final JTextField result = out;
		// 10 euros at the stub USD rate of 1.25 gives 12.5.
		waitFor(() -> result.getText().equals("12.5"));
		assertEquals("calculation done", status.getText());
		assertTrue(offEventThread.toString(), offEventThread.isEmpty());
		frame.dispose();
	}
}
