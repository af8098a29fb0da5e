/*
 * Builds the converter window and links it to the two background workers it observes, a Converter
 * and a CurrencyManager. The constructor lays out the controls, then starts the currency loader on
 * its own thread. A button press reads the amount and the selected currency's rate and runs the
 * conversion on a new thread. update moves every notice onto the event thread, fills the currency
 * list when the loader reports, and shows the converter's result.
 */
package GUI;

import Application.Converter;
import Application.CurrencyManager;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * MainFrame is the GUI
 *
 */
public class MainFrame extends JFrame implements Observer
{
	private JComboBox<String> comboBox;
	private JTextField outAmount;
	private JTextField inAmount;
	private Converter mainconv;
	private JLabel lblEur;
	private JLabel statustext;
	private CurrencyManager currencies;
	
	public MainFrame(String s) {

		super(s);
		setBounds(new Rectangle(30,30,400,200));
		// Centres the window on screen, replacing the 30,30 position while keeping the 400 by 200
		// size.
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		/*the GUI observes the Converter and the CurrencyManager*/
		mainconv = new Converter();
		mainconv.addObserver(this);
		currencies = new CurrencyManager();
		currencies.addObserver(this);
		// Constraint strings below give the column, then the row, then the alignment. "2, 8, 5, 1"
		// spans five columns starting at column 2.
		getContentPane().setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("130px"),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				ColumnSpec.decode("130px"),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				ColumnSpec.decode("119px"),},
			new RowSpec[] {
				RowSpec.decode("33px"),
				RowSpec.decode("16px"),
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.UNRELATED_GAP_ROWSPEC,
				RowSpec.decode("25px"),
				FormSpecs.UNRELATED_GAP_ROWSPEC,
				RowSpec.decode("24px"),}));
		
		comboBox = new JComboBox<String>();
		// Switching currency clears both fields so a result is never left beside a different
		// currency. This also fires when the first loaded code is added and becomes selected.
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {

				inAmount.setText("");
				outAmount.setText("");
			}
		});
		lblEur = new JLabel("EUR (\u20AC)");
		getContentPane().add(lblEur, "2, 4, left, default");
		getContentPane().add(comboBox, "4, 4, fill, fill");
		JButton btnNewButton = new JButton("Convert EUR");
		
		btnNewButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
			handleButtonPressed(e.getSource());
			}
		});
		getContentPane().add(btnNewButton, "6, 4, left, fill");
		JLabel lblFrom = new JLabel("From");
		getContentPane().add(lblFrom, "2, 2, left, top");
		JLabel lblTo = new JLabel("To");
		getContentPane().add(lblTo, "4, 2, left, top");
		inAmount = new JTextField();
		getContentPane().add(inAmount, "2, 6, fill, fill");
		inAmount.setColumns(10);
		outAmount = new JTextField();
		outAmount.setEditable(false);
		getContentPane().add(outAmount, "4, 6, fill, fill");
		outAmount.setColumns(10);
		statustext = new JLabel("Status: OK");
		statustext.setForeground(Color.RED);
		getContentPane().add(statustext, "2, 8, 5, 1, right, bottom");
		//start thread to load currencies in background, this has to be done cause otherwise network lag would block whole ui
		Thread t2 = new Thread(currencies);
		// Started before setVisible, so a load notice may arrive early; update reposts it to the
		// event thread, where it runs after this constructor finishes.
		t2.start();
		setVisible(true);
		
	}
	
	public void handleButtonPressed(Object source)
	{
		try {
		String curr = comboBox.getItemAt(comboBox.getSelectedIndex());
		// get returns null when no currency is selected or the code is absent, and unboxing that
		// null throws the NullPointerException caught below.
		float rate = currencies.getCurrencyList().get(curr);
		// For example, input "100" with rate 1.5 gives 150.0 once the thread runs convert.
		// parseFloat throws NumberFormatException for empty or non-numeric text.
		mainconv.setInput(Float.parseFloat(inAmount.getText()),rate);
		Thread t = new Thread(mainconv);
		t.start();
		System.out.println("tread started");
		} catch (NullPointerException e) {
			statustext.setText("no number given");
		} catch (NumberFormatException f) {
			statustext.setText("no valid number given");
		}

	}
	
	/**
	 * Throws NumberFormatException while the output field is empty.
	 */
	public float getOutput() {
		return Float.parseFloat(outAmount.getText());
	}

	@Override
	public void update(Observable o, Object arg) {
		
		// The loader and converter threads notify here; the view is changed on the event thread only.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> update(o, arg));
			return;
		}
		System.out.println("i am notified");
		if (o.getClass() == Converter.class) {
			statustext.setText("calculation done");
		}
		// Runs for every notice, so a currency-list notice also writes the converter's current
		// result, which is 0.0 before any conversion.
		outAmount.setText(String.valueOf(mainconv.getResult()));

		if (o.getClass() == CurrencyManager.class) {
			System.out.println("i am updating the view");
			// TreeMap keys come in sorted order; each loader notice appends the full set again.
			for (String key : currencies.getCurrencyList().keySet()){
			    comboBox.addItem(key);
			}
		return;
		}
	}
}
