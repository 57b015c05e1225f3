/*
 * Builds the search bar: a text field, a category combo box and a start button in a "Suche" box,
 * and a scrolled result list with a select button in an "Auswahl anzeigen" box. Every widget is a
 * static field, so all instances share one set, and MainVis reads and wires them directly.
 * drawPanel can run repeatedly: it empties the panels, re-adds the same widgets and keeps the
 * current combo choice. The start button's listener comes from the field al, which drawPanel
 * registers.
 */
package vis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class MenuPanel extends JPanel{
	
	public int auswahl;
	
	/**
	 * Static, so a second MenuPanel takes these same widgets over from the first.
	 */
	public static JPanel suchPanel = new JPanel();
	public static JPanel auswahlPanel = new JPanel();
	public static JLabel sucheLabel = new JLabel();
	public static JButton startSuche = new JButton();
	public static JLabel auswahlLabel = new JLabel();
	public static JList outputSearch = new JList();				
	public static JTextField inputSearch = new JTextField();
	public static JButton getAuswahl = new JButton();
	public static JComboBox selectSuche = new JComboBox();
	
	JList liste = new JList();
	
	
	JScrollPane jScrollPane1 = new JScrollPane();
	
	/**
	 * Listener for the search button; it stays null until a caller sets it and then calls
	 * drawPanel again.
	 */
	ActionListener al = null;
	
	
	/**
	 * Test frame only: al stays null here, so the search button gets no listener from this class.
	 */
	public static void main(String[] args){
		JFrame frame = new JFrame();
		frame.add(new MenuPanel());
		frame.setVisible(true);
		frame.setSize(1000, 60);
	}
	
	
	public MenuPanel(){
		
		initComponents();
		
	}
	
	// Zeichnet das Panel
	private void initComponents() {
		drawPanel();
	}
	
	// Baut das Panel neu auf, die Auswahl der ComboBox bleibt dabei erhalten
	public void drawPanel(){
		
		// The current combo choice is read before the model is replaced below, then restored; with
		// no choice yet, "Firma" is used.
		Object type = "";
		if (selectSuche.getSelectedItem() == null)
			type = "Firma";
		else 
			type = selectSuche.getSelectedItem();
		// All three containers are cleared first, so repeated calls don't stack duplicate widgets.
		suchPanel.removeAll();
		auswahlPanel.removeAll();
		this.removeAll();
		
		this.setPreferredSize(new Dimension(1000, 170));
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		this.setVisible(true);
		
		
		suchPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		suchPanel.setBorder(BorderFactory.createTitledBorder(null, "Suche", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", Font.PLAIN, 10), new java.awt.Color(153, 0, 0)));
		suchPanel.setVisible(true);
		
		auswahlPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		auswahlPanel.setBorder(BorderFactory.createTitledBorder(null, "Auswahl anzeigen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", Font.PLAIN, 10), new java.awt.Color(153, 0, 0)));
		auswahlPanel.setVisible(true);
		
		sucheLabel.setText("Bitte Suchbegriff eingeben: ");
		
		startSuche.setSize(new Dimension(50, 10));
		startSuche.setMaximumSize(new Dimension(50, 10));
		startSuche.setText("Suche starten");
		// Listeners add up over calls: each drawPanel call registers al on the static button
		// again.
		startSuche.addActionListener(al);
		
		auswahlLabel.setText("Auswahl: ");
		
		getAuswahl.setText("Auswählen");
		
		selectSuche.setModel(new DefaultComboBoxModel(new String[]{"Aufsichtsrat", "Vorstand", "Politiker", "Firma"}));
		selectSuche.setSelectedItem(type);
		
		// Each call makes a new scroll pane around the same static result list, so the list's
		// contents survive a redraw.
		jScrollPane1 = new JScrollPane(outputSearch);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		inputSearch.setPreferredSize(new Dimension(150, 25));
		jScrollPane1.setPreferredSize(new Dimension(150, 60));
		
		
		suchPanel.add(sucheLabel);
		suchPanel.add(inputSearch);
		suchPanel.add(selectSuche);
		suchPanel.add(startSuche);
		auswahlPanel.add(auswahlLabel);
		auswahlPanel.add(jScrollPane1);
		auswahlPanel.add(getAuswahl);
		
		
		this.add(suchPanel);
		this.add(auswahlPanel);
		
		
		this.setVisible(true);
		
	}

}
