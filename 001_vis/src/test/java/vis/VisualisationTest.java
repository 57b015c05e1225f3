/*
 * Starts the prefuse viewer as visualisation.main does, on the map.xml that createMap has just
 * written, and finds its Display among the open frames. It checks which nodes are shown, then
 * sends mouse events to a member's node and expects that member's other firm and its people to
 * appear. The static display field connects the test to the helpers shown and click, so it has to
 * be set before either one is called.
 */
package vis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import db.TestDB;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import prefuse.Display;
import prefuse.visual.VisualItem;

/** Runs under Xvfb: the viewer as its main builds it, on the map that createMap wrote. */
public class VisualisationTest {

    static Display display;

    /**
     * Reads names from the visual items of the "graph.nodes" group, that is, what the display
     * currently holds. They are sorted so the comparison does not depend on item order.
     */
    static List<String> shown() {
        List<String> names = new ArrayList<String>();
        for (Iterator it = display.getVisualization().items("graph.nodes"); it.hasNext();)
            names.add(((VisualItem) it.next()).getString("name"));
        Collections.sort(names);
        return names;
    }

    /** Moves the mouse onto the node and clicks it with the left button. */
    static void click(final String name) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Iterator it = display.getVisualization().items("graph.nodes"); it.hasNext();) {
                    VisualItem item = (VisualItem) it.next();
                    if (!item.getString("name").equals(name))
                        continue;
                    // Item bounds are in layout coordinates; the display transform maps the node's
                    // centre to the screen pixel where a real click would land.
                    Point2D p = display.getTransform().transform(
                            new Point2D.Double(item.getBounds().getCenterX(), item.getBounds().getCenterY()), null);
                    int x = (int) p.getX(), y = (int) p.getY();
                    long now = System.currentTimeMillis();
                    // The move comes first so the display registers the pointer over the node
                    // before the click arrives.
                    display.dispatchEvent(new MouseEvent(display, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false));
                    display.dispatchEvent(new MouseEvent(display, MouseEvent.MOUSE_CLICKED, now, InputEvent.BUTTON1_MASK,
                            x, y, 1, false, MouseEvent.BUTTON1));
                    return;
                }
            }
        });
    }

    @Test
    public void showsTheMapAndAClickOnAMemberAddsHisOtherFirm() throws Exception {
        TestDB.reset();
        new File(LocalSaver.PATH, "map.xml").delete();
        createMap.main(new String[0]);
        visualisation.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && ((JFrame) f).getContentPane().getComponent(0) instanceof Display)
                display = (Display) ((JFrame) f).getContentPane().getComponent(0);
        assertEquals("[Hans Abgeordneter, Jürgen Müller, Klaus Richter, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]",
                shown().toString());

        // Waiting gives the layout time to place the nodes; before that, the computed screen point
        // may not lie on the node.
        Thread.sleep(2000); // the display is drawn and the layout has placed the nodes
        click("Jürgen Müller");
        assertTrue(shown().contains("Müller Werke AG"));
        assertTrue(shown().contains("Otto Krause"));
    }
}
