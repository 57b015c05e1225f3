package vis;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JApplet;
import javax.swing.JFrame;

import prefuse.Constants;
import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.ActionList;
import prefuse.action.RepaintAction;
import prefuse.action.assignment.ColorAction;
import prefuse.action.layout.graph.ForceDirectedLayout;
import prefuse.activity.Activity;
import prefuse.controls.ControlAdapter;
import prefuse.controls.DragControl;
import prefuse.controls.PanControl;
import prefuse.controls.WheelZoomControl;
import prefuse.data.Graph;
import prefuse.data.io.DataIOException;
import prefuse.data.io.GraphMLReader;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EdgeRenderer;
import prefuse.render.LabelRenderer;
import prefuse.util.ColorLib;
import prefuse.visual.VisualItem;

/**
 * Standalone viewer of the map file that LocalSaver writes.
 */
public class visualisation extends JApplet {

    static final String MAP = new File(LocalSaver.PATH, "map.xml").getPath();

    public static void main(String argv[]) {

        Graph graph = null;

        // read the graph from the map file
        try {
            // A failed read exits the program with status 1.
            graph = new GraphMLReader().readGraph(MAP);
        } catch (DataIOException e) {
            e.printStackTrace();
            System.err.println("Error loading graph. Exiting...");
            System.exit(1);
        }


        //create a new, empty visualization for our data
        Visualization visualization = new Visualization();

        // add the graph to the visualization as the data group "graph"
        // nodes and edges are accessible as "graph.nodes" and "graph.edges"
        visualization.add("graph", graph);
        visualization.setInteractive("graph.edges", null, false);
        // draw the "name" label for NodeItems
        LabelRenderer tr = new LabelRenderer("name");
        // Images are capped at 100x100 and centred above the label (LabelRenderer has no CENTER position).
        tr.setMaxImageDimensions(100, 100);
        tr.setHorizontalPadding(0);
        tr.setVerticalPadding(0);
        tr.setImagePosition(Constants.TOP);
        tr.setRoundedCorner(8, 8);

        //edge renderer
        EdgeRenderer edgeRenderer = new EdgeRenderer(Constants.EDGE_TYPE_CURVE);
        edgeRenderer.setDefaultLineWidth(.9);

        DefaultRendererFactory rf = new DefaultRendererFactory();
        rf.setDefaultRenderer(tr);
        rf.setDefaultEdgeRenderer(edgeRenderer);




        // tell the visualization which renderers to use
        visualization.setRendererFactory(rf);
        // Only this factory stays in effect. It draws nodes with tr and edges with its own default
        // edge renderer.
        visualization.setRendererFactory(new DefaultRendererFactory(tr));

        // --------------------------------------------------------------------
        // create our nominal color palette
        int[] palette = new int[]{
            ColorLib.rgb(255, 180, 180), ColorLib.rgb(190, 190, 255)
        };

        // use black for node text
        ColorAction text = new ColorAction("graph.nodes",
                VisualItem.TEXTCOLOR, ColorLib.gray(0));

        // Gray 200 is lighter than the gray 100 used in GraphPanel.
        ColorAction edges = new ColorAction("graph.edges",
                VisualItem.STROKECOLOR, ColorLib.gray(200));

        // create an action list containing all color assignments
        ActionList color = new ActionList();
        color.add(text);
        color.add(edges);

        ActionList layout = new ActionList(Activity.INFINITY);
        layout.add(new ForceDirectedLayout("graph"));
        layout.add(new RepaintAction());

        // add the actions to the visualization
        visualization.putAction("color", color);
        visualization.putAction("layout", layout);

        Display d = new Display(visualization);
        d.setSize(720, 500);
        // The layout places the map around (0,0), which the display shows in its middle.
        d.pan(360, 250);
        d.addControlListener(new DragControl());
        d.addControlListener(new PanControl());
        d.addControlListener(new WheelZoomControl());
        d.addControlListener(new ControlAdapter() {
            public void itemClicked(VisualItem item, MouseEvent e) {
                System.out.println("ID: " + item.getString("id") + "Name: " + item.getString("name") + "Typ " + item.getString("image"));
                LocalSaver ls = new LocalSaver();
                int t = 0;
                try {
                    // A non-numeric id leaves t at 0.
                    t = Integer.parseInt(item.getString("id"));
                } catch (Exception ign) {
                }
                ls.saveMap(item.getString("name"), t, item.getString("image"));
                Graph graph = null;
                // read the newly saved map file
                try {
                    // Reading the new map must succeed, or the whole program exits.
                    graph = new GraphMLReader().readGraph(MAP);
                } catch (DataIOException ex) {
                    ex.printStackTrace();
                    System.err.println("Error loading graph. Exiting...");
                    System.exit(1);
                }
                // The new map replaces the group "graph", which the color and layout actions
                // draw, and they run again.
                visualization.removeGroup("graph");
                visualization.add("graph", graph);
                visualization.run("color");
                visualization.run("layout");

            }
        });

        JFrame frame = new JFrame("prefuse example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(d);
        frame.pack();
        frame.setVisible(true);
        // Colors are assigned before the endless layout starts.
        visualization.run("color");
        visualization.run("layout");

    }
}
