/*
 * Swing panel that shows a prefuse graph read from a GraphML map file in the temp directory, with
 * image labels and an endless force-directed layout. One Visualization lives as long as the panel;
 * each rebuild in initGUI(Graph) swaps its "graph" group, replaces its color and layout actions
 * and puts a new Display in place of the old one. A left click on a node passes the node's name,
 * id and image to LocalSaver.saveMap, reads the file back and swaps the group. A right click opens
 * a menu of web searches, details and statistics.
 */
package vis;

import db.dbaccess.BeschaeftigteDB;
import db.dbaccess.FirmenProfilDB;
import db.dbaccess.PolitikerProfilDB;
import db.dbaccess.UmsatzDB;
import db.dbconnection.DBObject;
import db.dto.FirmenProfilDTO;
import db.dto.PolitikerProfilDTO;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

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
import prefuse.controls.ZoomToFitControl;
import prefuse.data.Graph;
import prefuse.data.io.DataIOException;
import prefuse.data.io.GraphMLReader;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EdgeRenderer;
import prefuse.render.LabelRenderer;
import prefuse.util.ColorLib;
import prefuse.util.GraphLib;
import prefuse.util.ui.BrowserLauncher;
import prefuse.visual.VisualItem;

public class GraphPanel extends JPanel {

    /**
     * Group names for the prefuse data; the code below uses the same names as string literals, so
     * they must stay in step.
     */
    protected static final String graph = "graph";
    protected static final String nodes = graph + ".nodes";
    protected static final String edges = graph + ".edges";
    public boolean clicked = false;
    /**
     * The map file, data/xml/map.xml under the temp directory.
     */
    protected static String PATH = new File(System.getProperty("java.io.tmpdir"),
            "data" + File.separator + "xml" + File.separator + "map.xml").getPath();
    /**
     * The graph currently shown; replaced when a node is left-clicked and the map file is read
     * again.
     */
    Graph g = null;
    /**
     * Kept for the panel's lifetime: rebuilds replace its group and actions instead of creating a
     * new Visualization, so every control and action refers to this one instance.
     */
    final Visualization visualization = new Visualization();
    /**
     * Null until the first build; afterwards the current Display, which the next build removes
     * from the panel before adding its own.
     */
    Display d = null;

    /**
     * Standalone launcher; the frame packs to the panel's preferred size and is disposed, not
     * exited, on close.
     */
    public static void main(String argv[]) {
        JFrame frame = new JFrame();
        frame.getContentPane().add(new GraphPanel());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    public GraphPanel() {
        initGUI();
    }

    /**
     * Loads the graph from PATH and builds the view; when PATH is null a 15 by 15 grid from
     * GraphLib is shown instead. Any read failure, including a missing file, prints the error and
     * ends the process with status 1.
     */
    public void initGUI() {

        if (PATH == null) {
            //create a grid graph
            g = GraphLib.getGrid(15, 15);
        } else {
            // read the graph from the map file
            try {
                g = new GraphMLReader().readGraph(PATH);
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println("Error loading graph. Exiting...");
                System.exit(1);
            }
        }
        // Hands the loaded graph to the overload, which builds the renderers, actions and display
        // around it.
        initGUI(g);

    }

    /**
     * Removing the group first is needed because prefuse refuses to add a group under a name that
     * is already in use, which would happen on every rebuild after the first.
     */
    private void initGUI(Graph graph) {
        // add the graph to the visualization as the data group "graph"
        // nodes and edges are accessible as "graph.nodes" and "graph.edges"
        visualization.removeGroup("graph");
        visualization.add("graph", graph);
        // Edges take no mouse input, so the item callbacks below only ever receive nodes.
        visualization.setInteractive("graph.edges", null, false);
        // draw the "name" label for NodeItems

        LabelRenderer tr = new LabelRenderer("name", "image");

        // Node images are scaled down to fit 40 by 40 and drawn below the text, with no padding
        // and square corners.
        tr.setMaxImageDimensions(40, 40);
        tr.setHorizontalPadding(0);
        tr.setVerticalPadding(0);
        tr.setImagePosition(Constants.BOTTOM);
        tr.setRoundedCorner(0, 0);

        //edge renderer
        EdgeRenderer edgeRenderer = new EdgeRenderer(Constants.EDGE_TYPE_LINE);
        edgeRenderer.setDefaultLineWidth(1.5);
        DefaultRendererFactory rf = new DefaultRendererFactory();
        rf.setDefaultRenderer(tr);
        rf.setDefaultEdgeRenderer(edgeRenderer);
        // The last setting wins, so edges are drawn as curves, not as the straight lines given at
        // construction.
        edgeRenderer.setEdgeType(Constants.EDGE_TYPE_CURVE);
        // tell the visualization to use these renderers

        visualization.setRendererFactory(rf);

        // --------------------------------------------------------------------
        // create our nominal color palette
        int[] palette = new int[]{
            ColorLib.rgb(255, 180, 180), ColorLib.rgb(190, 190, 255)
        };
        // use black for node text
        ColorAction text = new ColorAction("graph.nodes",
                VisualItem.TEXTCOLOR, ColorLib.gray(0));
        // use grey for edges
        ColorAction edges = new ColorAction("graph.edges",
                VisualItem.STROKECOLOR, ColorLib.gray(100));


        // create an action list containing all color assignments
        ActionList color = new ActionList();
        // Node text is black and edges are mid grey; the two-colour palette above is not given to
        // any action.
        color.add(text);
        color.add(edges);

        // create an action list with an animated layout
        // the INFINITY parameter tells the action list to run indefinitely
        ActionList layout = new ActionList(Activity.INFINITY);
        // Activity.INFINITY keeps the layout running until cancelled, and RepaintAction redraws
        // the display after each layout step.
        layout.add(new ForceDirectedLayout("graph"));
        layout.add(new RepaintAction());

        // add the actions to the visualization; the layout of an earlier run stops first
        visualization.cancel("layout");
        // putAction replaces any action already stored under the same name, so a rebuild leaves
        // exactly one color and one layout action.
        visualization.putAction("color", color);
        visualization.putAction("layout", layout);

        // create a new Display that pull from our Visualization
        // The display of an earlier run is removed, so the panel keeps a single display.
        if (d != null)
            remove(d);
        // A new Display on the shared Visualization; the controls below give dragging of nodes,
        // panning and wheel zoom.
        d = new Display(visualization);
        d.setSize(1000, 600);
        d.addControlListener(new DragControl());
        d.addControlListener(new PanControl());
        d.addControlListener(new WheelZoomControl());
        d.addControlListener(new ZoomToFitControl(2));
        // Shifts the view by 500 and 250 pixels, animated over 2 milliseconds.
        d.animatePan(500, 250, 2);
        d.addControlListener(new ControlAdapter() {
            // The node under the pointer, so that leaving it restores the size only of the node
            // that was enlarged.
            private VisualItem activeItem;

            public void itemEntered(VisualItem item, MouseEvent e) {
                Display d = (Display) e.getSource();
                d.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                // Enlarges the hovered node to 1.5 times its normal size.
                item.setSize(1.5);
                activeItem = item;
            }

            // A double right click on the empty display starts a new, empty map.
            public void mouseClicked(MouseEvent e) {
                // ControlAdapter.mouseClicked fires for clicks that hit no item; initGUI then
                // reads PATH again, so the view shows whatever startXML left in the file.
                if (e.getButton() == MouseEvent.BUTTON3 && e.getClickCount() == 2) {
                    new LocalSaver().startXML();
                    initGUI();
                }
            }

            public void itemExited(VisualItem item, MouseEvent e) {
                if (activeItem == item) {
                    activeItem = null;
                    item.setSize(1);
                }
            }

            public void itemClicked(VisualItem item, MouseEvent e) {
                // Left click: the node's map replaces the current one.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    System.out.println("ID: " + item.getString("id") + "Name: " + item.getString("name") + "Typ " + item.getString("image"));
                    LocalSaver ls = new LocalSaver();
                    // A missing or non-numeric id leaves t at 0, so for example an id of "abc"
                    // reaches saveMap as 0.
                    int t = 0;
                    try {
                        t = Integer.parseInt(item.getString("id"));
                    } catch (Exception ign) {
                    }
                    // saveMap is expected to write the file at PATH, which is read back next; if
                    // the read fails, g keeps the previous graph and that graph is put back.
                    ls.saveMap(item.getString("name"), t, item.getString("image"));
                    try {
                        g = new GraphMLReader().readGraph(PATH);
                    } catch (DataIOException ex) {
                        ex.printStackTrace();
                    }
                    // add the graph to the visualization as the data group "graph"
                    // nodes and edges are accessible as "graph.nodes" and "graph.edges"
                    visualization.removeGroup("graph");
                    visualization.add("graph", g);
                    // Runs the color and layout actions again so the new nodes are coloured and
                    // laid out.
                    visualization.run("color");
                    visualization.run("layout");
                } else if (e.getButton() == MouseEvent.BUTTON3) {
                    // Final copies so the menu listeners can use them after this method returns;
                    // here the id is parsed without a catch, so a non-numeric id throws
                    // NumberFormatException before the popup is built.
                    final String name = item.getString("name");
                    final String type = item.getString("image");
                    final int id = Integer.parseInt(item.getString("id"));
                    JPopupMenu popup = new JPopupMenu();

                    JMenuItem mi = new JMenuItem("Suche bei Wickipedia");
                    mi.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            try {
                                // Spaces become underscores, so a name such as "Rot Weiss" is
                                // looked up as "Rot_Weiss".
                                URL url = new URL("http://de.wikipedia.org/wiki/" + name.replaceAll(" ", "_"));
                                BrowserLauncher.showDocument(url);
                            } catch (MalformedURLException ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    popup.add(mi);

                    popup.addSeparator();
                    mi = new JMenuItem("Suche bei Google");
                    mi.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent evt) {
                            try {
                                // The name is inserted into the query string unchanged.
                                URL url = new URL("http://www.google.de/search?hl=de&q=" + name + "&btnG=Google-Suche&meta=");
                                BrowserLauncher.showDocument(url);
                            } catch (MalformedURLException ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    popup.add(mi);

                    popup.addSeparator();
                    mi = new JMenuItem("Details");

                    // Types are matched by case-sensitive substring on the node's image value;
                    // entries whose image contains "Aufsichtsrat" or "Vorstand" get a greyed-out
                    // Details item.
                    if (type.contains("Aufsichtsrat") || type.contains("Vorstand")) {
                        mi.setEnabled(false);
                    }

                    mi.addActionListener(new ActionListener() {

                        // One internal frame per Details item, so clicking Details twice in the
                        // same popup shows the same frame again.
                        JInternalFrame detailframe = new JInternalFrame();

                        public void actionPerformed(ActionEvent evt) {
                            // A new connection is opened for each click and closed when the
                            // block is left.
                            try (Connection cn = new DBObject().get_connection()) {
                                // Empty objects that are replaced by the lookup of whichever
                                // branch runs.
                                FirmenProfilDTO firma = new FirmenProfilDTO();
                                PolitikerProfilDTO politiker = new PolitikerProfilDTO();
                                TextArea textArea = null;
                                JButton btnclose = null;
                                if (type.contains("firma")) {
                                    // Firms are looked up by numeric id, while politicians below
                                    // are looked up by name.
                                    firma = FirmenProfilDB.findByFid(cn, id);
                                    textArea = new TextArea(firma.toString( ), 5, 20, TextArea.SCROLLBARS_VERTICAL_ONLY);
                                } else if (type.contains("Politiker")) {
                                    politiker = PolitikerProfilDB.findByName(cn, name);
                                    textArea = new TextArea(politiker.toString( ), 5, 20, TextArea.SCROLLBARS_VERTICAL_ONLY);
                                } else {
                                    // Any other type gets a fixed text instead of database
                                    // details.
                                    textArea = new TextArea("keine Details verfügbar");
                                }

                                btnclose = new JButton( "Fenster schließen" );

                                detailframe.setTitle( "Details : " + name );
                                detailframe.setSize( 500, 400 );
                                detailframe.getContentPane( ).setLayout( new BorderLayout( ) );

                                detailframe.getContentPane( ).add( btnclose, BorderLayout.SOUTH );
                                detailframe.getContentPane( ).add( textArea, BorderLayout.CENTER );


                                detailframe.setVisible( true );
                                // The internal frame is added as a child of the Display, so it
                                // appears on top of the graph.
                                d.add(detailframe);

                                btnclose.addActionListener( new ActionListener( ) {
                                    public void actionPerformed( ActionEvent ae ) {
                                        // Hides and releases the details frame; a later click on
                                        // the same Details item reuses this disposed frame object.
                                        detailframe.setVisible( false );
                                        detailframe.dispose( );
                                    }
                                });
                            } catch (SQLException ex) {
                                // Covers both opening the connection and the lookups; on failure
                                // no details window appears.
                                ex.printStackTrace();
                            }
                        }
                    });
                    popup.add(mi);

                    popup.addSeparator();
                    mi = new JMenuItem("Statistik");

                    // As for Details, board members have no statistics.
                    if (type.contains("Aufsichtsrat") || type.contains("Vorstand")) {
                        mi.setEnabled(false);
                    }

                    mi.addActionListener(new ActionListener() {

                        // The charts are placed on the Display, as the details are.
                        public void actionPerformed(ActionEvent evt) {
                            try {
                                if (type.contains("firma")) {
                                    // Only firms need the database here; this connection serves
                                    // both lookups and is closed right after.
                                    Connection cn = new DBObject().get_connection();
                                    // The two flags tell Stats_Frame whether any revenue rows and
                                    // any employee rows exist for this firm id, for example false
                                    // when the revenue lookup returns an empty list.
                                    d.add(new Stats_Frame("Statistik : " + name, id,
                                            !UmsatzDB.findByFid(cn, id).isEmpty(),
                                            !BeschaeftigteDB.findByFid(cn, id).isEmpty()));
                                    cn.close();
                                } else if (type.contains("Politiker")) {
                                    // Politician statistics are built from the name alone and get
                                    // no database connection here.
                                    Stats_Polit statframe = new Stats_Polit(name);
                                    statframe.setTitle("Statistik : " + name);
                                    statframe.pack();
                                    statframe.setVisible(true);
                                    d.add(statframe);
                                }
                            } catch (SQLException ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    popup.add(mi);

                    // Shows the popup at the click position, in the coordinates of the component
                    // that received the click.
                    popup.show(e.getComponent(), e.getX(), e.getY());

                }
            }
        });
        // revalidate makes the panel lay out again, so the newly added Display takes the old one's
        // place on screen.
        add(d);
        revalidate();
        // now we run our layout
        visualization.run("color");
        visualization.run("layout");

    }
}
