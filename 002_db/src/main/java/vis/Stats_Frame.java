/*
 * Internal frame with a firm's statistics for the id fid: the employee panel in the left cell and
 * the revenue panel in the right cell of a one-row grid. Both panels are always built, but a false
 * flag puts a centered "no data" label in that panel's cell.
 */
package vis;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Stats_Frame extends JInternalFrame {

    private String titel;
    private int fid;
    private boolean showUms;
    private boolean showBesch;

    public Stats_Frame(String titel, int fid, boolean showUms,
            boolean showBesch) {
        super();
        this.fid = fid;
        this.titel = titel;
        this.showBesch = showBesch;

        this.showUms = showUms;
        this.initComponents();

    }

    private void initComponents() {
        this.setTitle(titel);
        setPreferredSize(new Dimension(600, 300));
        this.closable = true;
        this.resizable = true;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 600 by 300 box on screen; on a 1920 by 1080 screen x = (1920 - 600) / 2 = 660
        // and y = (1080 - 300) / 2 = 390.
        int x = (int) (screen.getWidth() - 600) / 2;
        int y = (int) (screen.getHeight() - 300) / 2;


        // pack later resizes the frame to its preferred 600 by 300 but keeps this x and y, so the
        // final frame is the centered box.
        setBounds(x, y, 800, 400);
        JPanel umsStat = new StatPanel_Ums("Umsatzzahlen", fid);
        JPanel beschStat = new StatPanel_Besch("Beschäftigtenzahlen", fid);
        Container c = getContentPane();

        // One row, two columns: the first component added lands on the left, so the employee
        // figures always come before the revenue figures.
        c.setLayout(new GridLayout(1, 2));


        if (showBesch) {
            c.add(beschStat);

        } else {
            JLabel lbl = new JLabel("Keine Beschäftigtenzahlen vorhanden...");
            lbl.setHorizontalAlignment(SwingConstants.CENTER);
            c.add(lbl);
        }
        if (showUms) {
            c.add(umsStat);
        } else {
            JLabel lbl = new JLabel("Keine Umsatzzahlen vorhanden...");
            lbl.setHorizontalAlignment(SwingConstants.CENTER);
            c.add(lbl);
        }
        this.pack();
        this.setVisible(true);
    }
}
