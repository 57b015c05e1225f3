/*
 * Swing search bar that lays seven controls out in one row and fills a result list from the
 * database when the search button is pressed. The button's listener opens a fresh connection and
 * picks one of eight queries from two facts: which of four record kinds the combo box shows, and
 * whether the text field is empty. An empty field lists every record of that kind; otherwise a
 * name search runs with the field's text. Only the names are taken from the returned objects and
 * put into the list, and then the connection is closed.
 */
package vis;

import db.dbaccess.AufsichtsratDB;
import db.dbaccess.FirmenProfilDB;
import db.dbaccess.PolitikerProfilDB;
import db.dbaccess.VorstandDB;
import db.dbconnection.DBObject;
import db.dto.AufsichtsratDTO;
import db.dto.FirmenProfilDTO;
import db.dto.PolitikerProfilDTO;
import db.dto.VorstandDTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MenuPanel extends JPanel {

    public int auswahl;

    public JLabel sucheLabel = new JLabel();
    public JButton startSuche = new JButton();
    public JLabel auswahlLabel = new JLabel();
    public JList outputSearch = new JList();
    public JTextField inputSearch = new JTextField();
    public JButton getAuswahl = new JButton();
    public JComboBox selectSuche = new JComboBox();

    /**
     * Standalone launcher for trying the panel alone; the frame is shown first and then sized to
     * 1000 by 60, the same size the panel asks for.
     */
    public static void main(String argv[]) {

        JFrame frame = new JFrame();
        frame.add(new MenuPanel());

        frame.setVisible(true);
        frame.setSize(1000, 60);

    }

    public MenuPanel() {
        initComponents();
    }

    private void initComponents() {
        ActionListener al = null;

        setPreferredSize(new java.awt.Dimension(1000, 60));
        setLayout(new java.awt.BorderLayout());
        //Color

        this.setBackground(new java.awt.Color(204, 204, 204));
        this.setForeground(new java.awt.Color(102, 102, 102));
        // This GridLayout replaces the BorderLayout set above; with one row and seven columns,
        // each of the seven components added below gets an equal-width cell in the order it is
        // added.
        this.setLayout(new java.awt.GridLayout(1, 7));

        this.setVisible(true);
        //Suchen:

        //Suchenfeld Text
        sucheLabel.setText("Bitte Suchbegriff eingeben: ");

        //Suchen Button
        startSuche.setSize(new java.awt.Dimension(50, 10));
        // GridLayout sizes every cell itself, so on layout the button takes its cell's bounds
        // whatever size is set here.
        startSuche.setMaximumSize(new java.awt.Dimension(50, 10));
        startSuche.setText("Suche starten");
        startSuche.addActionListener(al);
        //Auswahl:

        auswahlLabel.setText("Auswahl: ");

        getAuswahl.setText("Auswählen");

        // The listener compares the selected item with these exact strings, so changing one here
        // means changing the matching branches; otherwise no branch matches and the list is left
        // as it was.
        selectSuche.setModel(new DefaultComboBoxModel(new String[]{"Aufsichtsrat", "Vorstand", "Politiker", "Firma"}));

        // Add order fixes the left-to-right position: label, text field, kind selector, search
        // button, second label, result list, select button.
        this.add(sucheLabel);
        this.add(inputSearch);
        this.add(selectSuche);
        this.add(startSuche);
        this.add(auswahlLabel);
        this.add(outputSearch);
        this.add(getAuswahl);

        this.setVisible(true);

        // This is the actionevent method
        al = new ActionListener() {

            // Runs on the Swing event thread, so the panel does not repaint until the queries have
            // returned.
            public void actionPerformed(ActionEvent e) {
                System.out.println("TEST");
                // Starts empty and is replaced by whatever list the chosen branch gets back.
                LinkedList results = new LinkedList();
                try {
                    // One connection per click, used by the single query that runs and closed
                    // after the branches.
                    Connection cn = new DBObject().get_connection();
                    // The text is compared without trimming, so a field holding only a space is
                    // not empty and leads to a name search for " ".
                    if (inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Aufsichtsrat")) {
                        // The cast needs the DAO to return a LinkedList at runtime; any other list
                        // type throws ClassCastException, which the catch below does not handle.
                        results = (LinkedList) AufsichtsratDB.findAll(cn);
                        LinkedList names = new LinkedList();
                        // Two independent iterators over the same results: the first loop below
                        // only prints each name to the console, the second collects the names.
                        Iterator it = results.iterator();
                        Iterator iter = results.iterator();
                        while (iter.hasNext()) {
                            AufsichtsratDTO aufs = (AufsichtsratDTO) iter.next();
                            System.out.println(aufs.getName());

                        }

                        while (it.hasNext()) {
                            names.add(((AufsichtsratDTO) it.next()).getName());
                        }
                        Iterator iter1 = names.iterator();

                        while (iter1.hasNext()) {
                            String aufs = (String) iter1.next();
                            System.out.println(aufs);
                        }
                        // setListData replaces the whole list content with the names, in the order
                        // the query returned them.
                        outputSearch.setListData(names.toArray());

                    } else if (!inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Aufsichtsrat")) {
                        results = (LinkedList) AufsichtsratDB.findByName(cn, inputSearch.getText());
                        LinkedList names = new LinkedList();
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            names.add(((AufsichtsratDTO) it.next()).getName());
                        }
                        outputSearch.setListData(names.toArray());

                    } else if (inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Vorstand")) {
                        results = (LinkedList) VorstandDB.findAll(cn);
                        LinkedList names = new LinkedList();
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            names.add(((VorstandDTO) it.next()).getName());
                        }
                        outputSearch.setListData(names.toArray());

                    } else if (!inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Vorstand")) {
                        results = (LinkedList) VorstandDB.findByName(cn, inputSearch.getText());

                        LinkedList names = new LinkedList();
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            names.add(((VorstandDTO) it.next()).getName());
                        }
                        outputSearch.setListData(names.toArray());

                    } else if (inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Politiker")) {
                        results = (LinkedList) PolitikerProfilDB.findAll(cn);
                        LinkedList names = new LinkedList();
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            names.add(((PolitikerProfilDTO) it.next()).getPname());
                        }
                        outputSearch.setListData(names.toArray());

                    } else if (!inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Politiker")) {
                        // Politician search goes through findBySomeName, and names come from
                        // getPname rather than getName.
                        results = (LinkedList) PolitikerProfilDB.findBySomeName(cn, inputSearch.getText());
                        LinkedList names = new LinkedList();
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            names.add(((PolitikerProfilDTO) it.next()).getPname());
                        }
                        outputSearch.setListData(names.toArray());

                    } else if (inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Firma")) {
                        results = (LinkedList) FirmenProfilDB.findAll(cn);
                        LinkedList names = new LinkedList();
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            // Firm names come from getFName.
                            names.add(((FirmenProfilDTO) it.next()).getFName());
                        }
                        outputSearch.setListData(names.toArray());

                    } else if (!inputSearch.getText().equals("") && selectSuche.getSelectedItem().equals("Firma")) {
                        results = (LinkedList) FirmenProfilDB.findByName(cn, inputSearch.getText());
                        LinkedList names = new LinkedList();
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            names.add(((FirmenProfilDTO) it.next()).getFName());
                        }
                        outputSearch.setListData(names.toArray());
                    }
                    cn.close();

                } catch (SQLException m) {
                    // The error is only printed; the list keeps its previous content.
                    m.printStackTrace();
                }

            }
        };

        startSuche.addActionListener(al);

    }
}
