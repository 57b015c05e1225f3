/*
 * Runs as a prefuse applet, or standalone through main, and shows a search bar above a graph panel
 * with an info and legend strip below. start builds the whole GUI through initGUI. The search
 * button runs suche, which queries the database for the chosen category and fills the shared
 * MenuPanel result list. The select button runs zeigeAuswahl, which writes a new map for the
 * chosen entry through LocalSaver and rebuilds the graph. Both handlers share sucherg, whose order
 * matches the list shown, so a list index picks the right result object.
 */
package vis;

import db.dbaccess.AufsichtsratDB;
import db.dbaccess.FirmenProfilDB;
import db.dbaccess.PolitikerProfilDB;
import db.dbaccess.UnternehmensfunktionDB;
import db.dbaccess.VorstandDB;
import db.dbconnection.DBObject;
import db.dto.AufsichtsratDTO;
import db.dto.FirmenProfilDTO;
import db.dto.PolitikerProfilDTO;
import db.dto.VorstandDTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import prefuse.util.ui.JPrefuseApplet;

@SuppressWarnings("serial")
public class MainVis extends JPrefuseApplet {
    /**
     * URL, as a string, of the jar or class folder this class was loaded from.
     */
    String pathtojar = MainVis.class.getProtectionDomain().getCodeSource().getLocation().toString();

    /**
     * Folder the legend image zeichenerklaerung.png is loaded from in initGUI.
     */
    String destpath = LocalSaver.DESTINATION;
    String srcpath = "src/data/icons/";

    public GraphPanel graph;
    public JPanel infopanel;

    /**
     * Results of the last search. It stays null until suche runs, but the result list is empty
     * until then too, so zeigeAuswahl returns early on its index check.
     */
    Object [] sucherg = null;
    /**
     * Map file that zeigeAuswahl deletes before writing each new map.
     */
    public String xmlpath = GraphPanel.PATH;

    public static void main(String[] args) {
        // The frame and applet are built on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                MainVis inst = new MainVis();
                // builds the window as an applet host does
                inst.start();
                frame.getContentPane().add(inst);
                // getSize only returns 1000 by 700 because start, through initGUI, already set
                // that size; without the start call the frame would pack to an empty size.
                frame.getContentPane().setPreferredSize(inst.getSize());
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void start(){

        initGUI();

    }

    /**
     * Left empty: all building happens in start.
     */
    @Override
    public void init(){

    }

    /**
     * The look and feel is set before any component exists, so every widget built later uses it;
     * on failure the trace is printed and the default look stays.
     */
    public MainVis() {
        try {
            javax.swing.UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initGUI() {
        // The old map file is removed before ls.startXML() runs, so no file from an earlier run is
        // left at that path.
        new File(GraphPanel.PATH).delete();
        LocalSaver ls = new LocalSaver();
        ls.startXML();

        getContentPane().setLayout(new BorderLayout());
        this.setSize(1000, 700);

        JPanel legendpanel = new JPanel();
        JPanel infomappanel = new JPanel();
        JLabel infotxt = new JLabel("Klicken Sie doppelt mit der rechten Maustaste ins Display, um eine neue Map zu erstellen");
        ImageIcon icon = new ImageIcon(destpath+"zeichenerklaerung.png");
        infomappanel.setBorder(BorderFactory.createTitledBorder(null, "Info", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", Font.BOLD, 12), new java.awt.Color(153, 0, 0)));
        legendpanel.setBorder(BorderFactory.createTitledBorder(null, "Legende", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", Font.BOLD, 12), new java.awt.Color(153, 0, 0)));
        JLabel iconLabel = new JLabel(icon, SwingConstants.CENTER);
        infotxt.setFont(new Font("Helvetica", Font.PLAIN, 12));

        graph = new GraphPanel();
        infopanel = new JPanel();

        graph.setSize(1000, 700);
        infopanel.setSize(1000, 50);
        infomappanel.add(infotxt);
        legendpanel.add(iconLabel);
        infopanel.add(infomappanel);
        infopanel.add(legendpanel);


        // Suchpanel ueber der Map; "Suche starten" sucht, "Auswählen" zeigt die Map der Auswahl
        MenuPanel menu = new MenuPanel();
        // al must be set before drawPanel, because drawPanel registers it on the search button;
        // the constructor's own drawPanel call ran while al was still null.
        menu.al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                suche();
            }
        };
        menu.drawPanel();
        // getAuswahl is a static MenuPanel button, so its listener is attached here directly and
        // not through drawPanel.
        MenuPanel.getAuswahl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zeigeAuswahl();
            }
        });

        getContentPane().add(menu, BorderLayout.NORTH);
        getContentPane().add(infopanel, BorderLayout.SOUTH);
        getContentPane().add(graph, BorderLayout.CENTER);

        this.setVisible(true);


    }

    /**
     * Lists the entries of the chosen category whose name holds the search text, every entry when
     * the text is empty; the results are kept in sucherg, their names shown in outputSearch.
     */
    private void suche() {
        String text = MenuPanel.inputSearch.getText();
        Object typ = MenuPanel.selectSuche.getSelectedItem();
        Connection cn = new DBObject().get_connection();
        // Only the three named categories are tested; anything else, in practice "Firma", takes
        // the firm branch.
        if (typ.equals("Aufsichtsrat"))
            sucherg = (text.equals("") ? AufsichtsratDB.findAll(cn) : AufsichtsratDB.findByName(cn, text)).toArray();
        else if (typ.equals("Vorstand"))
            sucherg = (text.equals("") ? VorstandDB.findAll(cn) : VorstandDB.findByName(cn, text)).toArray();
        else if (typ.equals("Politiker"))
            sucherg = (text.equals("") ? PolitikerProfilDB.findAll(cn) : PolitikerProfilDB.findBySomeName(cn, text)).toArray();
        else
            sucherg = (text.equals("") ? FirmenProfilDB.findAll(cn) : FirmenProfilDB.findByName(cn, text)).toArray();
        // One display name per result, in the same order. Firms and politicians use their name
        // getter, board and executive entries their toString.
        Object[] namen = new Object[sucherg.length];
        for (int i = 0; i < sucherg.length; i++) {
            if (sucherg[i] instanceof FirmenProfilDTO)
                namen[i] = ((FirmenProfilDTO) sucherg[i]).getFName();
            else if (sucherg[i] instanceof PolitikerProfilDTO)
                namen[i] = ((PolitikerProfilDTO) sucherg[i]).getPname();
            else
                namen[i] = sucherg[i].toString();
        }
        MenuPanel.outputSearch.setListData(namen);
        try {
            cn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the selected search result a new map and shows it.
     */
    private void zeigeAuswahl() {
        // getSelectedIndex gives -1 when nothing is selected, and the method then does nothing.
        int index = MenuPanel.outputSearch.getSelectedIndex();
        if (index < 0)
            return;
        // The list was filled from sucherg in the same order, so the list index is also the index
        // into sucherg.
        Object auswahl = sucherg[index];
        new File(xmlpath).delete();
        LocalSaver ls = new LocalSaver();
        // Each branch passes a name, a firm id and a type tag; board and executive members use the
        // id of their firm (getFkFid).
        if (auswahl instanceof FirmenProfilDTO) {
            FirmenProfilDTO firma = (FirmenProfilDTO) auswahl;
            ls.saveMap(firma.getFName(), firma.getFid(), "firma");
        } else if (auswahl instanceof AufsichtsratDTO) {
            AufsichtsratDTO aufs = (AufsichtsratDTO) auswahl;
            ls.saveMap(aufs.getName(), aufs.getFkFid(), "Aufsichtsrat");
        } else if (auswahl instanceof VorstandDTO) {
            VorstandDTO vors = (VorstandDTO) auswahl;
            ls.saveMap(vors.getName(), vors.getFkFid(), "Vorstand");
        } else {
            // a politician's map starts at the firm of his first company function
            String name = ((PolitikerProfilDTO) auswahl).getPname();
            Connection cn = new DBObject().get_connection();
            ls.saveMap(name, UnternehmensfunktionDB.findByoneName(cn, name).getFkFid(), "Politiker");
            try {
                cn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // The graph is rebuilt only after saveMap has written the new file.
        graph.initGUI();
    }

}
