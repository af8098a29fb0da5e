/*
 * Checks that constructing secondFrame alone makes it visible, with a button in the centre and a
 * label in the west of its BorderLayout, both already laid out to a non-zero size.
 */
package GUI;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

public class secondFrameTest {

	@Test
	public void showsButtonAndLabelLaidOut() {
		secondFrame frame = new secondFrame();
		BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
		Component center = layout.getLayoutComponent(BorderLayout.CENTER);
		Component west = layout.getLayoutComponent(BorderLayout.WEST);
		assertEquals("New button", ((JButton) center).getText());
		assertEquals("New label", ((JLabel) west).getText());
		assertTrue(frame.isVisible());
		assertTrue(center.getWidth() > 0 && center.getHeight() > 0);
		assertTrue(west.getWidth() > 0 && west.getHeight() > 0);
		frame.dispose();
	}
}
