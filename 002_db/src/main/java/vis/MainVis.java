package vis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import prefuse.util.ui.JPrefuseApplet;

/**
 * Runs either as an applet, where start builds the GUI, or standalone through main.
 */
@SuppressWarnings("serial")
public class MainVis extends JPrefuseApplet {
    String pathtojar = MainVis.class.getProtectionDomain().getCodeSource().getLocation().toString();

    String destpath = LocalSaver.DESTINATION;
    String srcpath = "src/data/icons/";

    public GraphPanel graph;
    public JPanel infopanel;

    Object [] sucherg = null;
    public String xmlpath = GraphPanel.PATH;

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                MainVis inst = new MainVis();
                frame.getContentPane().add(inst);
                ((JComponent)(frame.getContentPane())).setPreferredSize(inst.getSize());
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void start(){

        initGUI();

    }

    @Override
    public void init(){

    }

    /**
     * A failure to set the system look and feel is only printed; construction goes on with the
     * default look.
     */
    public MainVis() {
        try {
            javax.swing.UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initGUI() {
        // Any map.xml left from an earlier run is deleted before LocalSaver starts a new one, so
        // each start begins with an empty map; delete returns false without error when no file
        // exists.
        String PathtoFile = GraphPanel.PATH;
        File file = new File(PathtoFile);
        file.delete();
        LocalSaver ls = new LocalSaver();
        ls.startXML();

        getContentPane().setLayout(new BorderLayout());
        this.setSize(1000, 700);

        JPanel legendpanel = new JPanel();
        JPanel infomappanel = new JPanel();
        JLabel infotxt = new JLabel("Klicken Sie doppelt mit der rechten Maustaste ins Display, um eine neue Map zu erstellen");
        // The legend image is read from destpath under the temp directory, not from srcpath; if it
        // is not there the label shows no image.
        ImageIcon icon = new ImageIcon(destpath+"zeichenerklaerung.png");
        infomappanel.setBorder(BorderFactory.createTitledBorder(null, "Info", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12), new java.awt.Color(153, 0, 0)));
        legendpanel.setBorder(BorderFactory.createTitledBorder(null, "Legende", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12), new java.awt.Color(153, 0, 0)));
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


        getContentPane().add(infopanel, BorderLayout.SOUTH);
        getContentPane().add(graph, BorderLayout.CENTER);

        // GraphPanel is added CENTER so it takes the space left after the info strip at SOUTH.
        this.setVisible(true);


    }

}
