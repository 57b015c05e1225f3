/*
 * Opens the main window once for all tests and drives its search panel through the static
 * MenuPanel fields, always on the event thread via invokeAndWait. search fills the result list;
 * select picks an entry and presses the choose button. That choice is expected to write the map to
 * mainVis.xmlpath and load it into mainVis.graph. Because the window stays open between tests,
 * each test sets the search type and text itself.
 */
package vis;

import static org.junit.Assert.assertEquals;

import db.TestDB;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import prefuse.data.io.GraphMLReader;

/** Runs under Xvfb: the window as MainVis.main builds it, on two firms that share a board member. */
public class MainVisTest {

    static MainVis mainVis;

    @BeforeClass
    public static void startMainWindow() throws Exception {
        TestDB.reset();
        MainVis.main(new String[0]);
        // Searching on the event thread lets any window setup that main queued there finish before
        // the frames are examined.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Frame f : Frame.getFrames())
                    if (f instanceof JFrame && ((JFrame) f).getContentPane().getComponent(0) instanceof MainVis)
                        mainVis = (MainVis) ((JFrame) f).getContentPane().getComponent(0);
            }
        });
    }

    static List<Object> search(final String typ, final String text) throws Exception {
        final List<Object> names = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                MenuPanel.selectSuche.setSelectedItem(typ);
                MenuPanel.inputSearch.setText(text);
                MenuPanel.startSuche.doClick();
                // The list is copied inside the same runnable, so the names are the ones from this
                // search.
                ListModel model = MenuPanel.outputSearch.getModel();
                for (int i = 0; i < model.getSize(); i++)
                    names.add(model.getElementAt(i));
            }
        });
        return names;
    }

    static void select(final int index) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                MenuPanel.outputSearch.setSelectedIndex(index);
                MenuPanel.getAuswahl.doClick();
            }
        });
    }

    @Test
    public void theSearchListsAllFirmsOrTheMatchingMembers() throws Exception {
        // An empty text lists every firm.
        assertEquals("[Müller Werke AG, Stadtwerke Essen Aktiengesellschaft]", search("Firma", "").toString());
        assertEquals("[Petra Schmidt]", search("Aufsichtsrat", "schmi").toString());
    }

    @Test
    public void aSelectedFirmOrMemberBecomesTheMapOnDisplay() throws Exception {
        search("Firma", "Stadtwerke");
        select(0);
        String network = "[Hans Abgeordneter, Jürgen Müller, Klaus Richter, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]";
        assertEquals(network, TestDB.names(new GraphMLReader().readGraph(mainVis.xmlpath)).toString());
        // The written file and the graph held in memory must contain the same nodes.
        assertEquals(network, TestDB.names(mainVis.graph.g).toString());

        search("Aufsichtsrat", "Jürgen");
        select(0);
        // the chosen member stands once; the politician is a member at each firm
        assertEquals("[Anna Berg, Hans Abgeordneter, Hans Abgeordneter, Jürgen Müller, Klaus Richter, Müller Werke AG,"
                + " Otto Krause, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]", TestDB.names(mainVis.graph.g).toString());
    }
}
