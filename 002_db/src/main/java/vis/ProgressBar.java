/*
 * A small internal frame that shows only the label "Bitte warten ...".
 */
package vis;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressBar extends JInternalFrame {

    private JProgressBar progressBar;
    private JLabel label;

    public ProgressBar() {

        label = new JLabel("Bitte warten ...");

        this.setLayout(new BorderLayout());
        JPanel barPanel = new JPanel();
        barPanel.add(label);
        this.add(barPanel, BorderLayout.CENTER);

        this.setVisible(true);
    }

}
