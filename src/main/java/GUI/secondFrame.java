/*
 * Builds a 300 by 200 window with a button in the centre and a label on the west edge, and shows
 * it as soon as it is constructed.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class secondFrame extends JFrame {

	public secondFrame() {
		setBounds(new Rectangle(0, 23, 300, 200));
		JButton btnNewButton = new JButton("New button");
		getContentPane().add(btnNewButton, BorderLayout.CENTER);
		JLabel lblNewLabel = new JLabel("New label");
		getContentPane().add(lblNewLabel, BorderLayout.WEST);
		setVisible(true);

	}

}
