/*
 * Shows a small "Bitte warten..." frame centred on the screen: the constructor builds and shows it
 * at once, run repeats that setup when the object is started as a thread, and end hides the frame.
 */
package vis;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class MsgBox extends Thread {

    public JFrame frame = new JFrame();

    public MsgBox() {
        init();
    }

    public void run() {
        init();
    }

    public void init() {
        frame.setTitle("Bitte warten...");
        frame.setPreferredSize(new Dimension(300, 100));
        frame.setBounds((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2 - ((int) frame.getPreferredSize().getWidth()) / 2,
                (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2 - ((int) frame.getPreferredSize().getHeight()) / 2,
                300, 200);
        frame.getContentPane().add(new JLabel("Bitte Warten..."));
        frame.setVisible(true);

    }

    public void end() {
        frame.setVisible(false);
    }
}
