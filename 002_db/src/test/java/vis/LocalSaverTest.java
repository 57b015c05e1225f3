/*
 * Checks the maps that LocalSaver writes to GraphPanel.PATH, by reading the GraphML back and
 * comparing sorted node names and edge counts. saveMap takes a name, a firm id and a third
 * argument naming a node kind or an image path. Within a test the calls are chained, so each one
 * starts from the file the previous call left.
 */
package vis;

import static org.junit.Assert.assertEquals;

import db.TestDB;

import java.io.File;

import org.junit.Test;

import prefuse.data.Graph;
import prefuse.data.io.GraphMLReader;

public class LocalSaverTest {

    @Test
    public void aBoardMemberAddsHisOtherFirmToTheMap() throws Exception {
        TestDB.reset();
        // A firm as the starting point gives the firm and its four people, with one edge from each
        // person to the firm.
        new LocalSaver().saveMap("Stadtwerke Essen Aktiengesellschaft", 4841826, "firma");
        Graph g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Hans Abgeordneter, Jürgen Müller, Klaus Richter, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]",
                TestDB.names(g).toString());
        assertEquals(4, g.getEdgeCount());

        // Passed an image path under DESTINATION, the member's map keeps the existing nodes and
        // adds his other firm with its people. The edge count rises from 4 to 8.
        new LocalSaver().saveMap("Jürgen Müller", 4841826, LocalSaver.DESTINATION + "Aufsichtsrat_plus.png");
        g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Anna Berg, Hans Abgeordneter, Hans Abgeordneter, Jürgen Müller, Klaus Richter, Müller Werke AG,"
                + " Otto Krause, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]", TestDB.names(g).toString());
        assertEquals(8, g.getEdgeCount());
    }

    @Test
    public void aPoliticiansMapWithoutAFirmOfHisOwnLinksHimAtEachFirm() throws Exception {
        TestDB.reset();
        // With -1 there is no own firm to start from. The result holds both firms and their
        // people, with two people listed once per firm.
        new LocalSaver().saveMap("Hans Abgeordneter", -1, "Politiker");
        Graph g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Anna Berg, Hans Abgeordneter, Hans Abgeordneter, Jürgen Müller, Jürgen Müller, Klaus Richter,"
                + " Müller Werke AG, Otto Krause, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]", TestDB.names(g).toString());
        assertEquals(8, g.getEdgeCount());
    }

    @Test
    public void namesWithMarkupCharactersReadBack() throws Exception {
        TestDB.reset();
        TestDB.execute("INSERT INTO vorstand VALUES ('Berg & \"Tal\" <GmbH>', 100)");
        new LocalSaver().saveMap("Müller Werke AG", 100, "firma");
        Graph g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Anna Berg, Berg & \"Tal\" <GmbH>, Hans Abgeordneter, Jürgen Müller, Müller Werke AG, Otto Krause]",
                TestDB.names(g).toString());
        assertEquals(5, g.getEdgeCount());
    }

    @Test
    public void aPoliticiansMapAndASavedGraphReadBack() throws Exception {
        TestDB.reset();
        LocalSaver ls = new LocalSaver();
        // savePolit writes only the politician's own node.
        ls.savePolit("Hans Abgeordneter", 4841826, "Politiker");
        Graph g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Hans Abgeordneter]", TestDB.names(g).toString());

        // a left click on his node adds his other firm, linked to him
        ls.saveMap("Hans Abgeordneter", 4841826, LocalSaver.DESTINATION + "Politiker.png");
        g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Anna Berg, Hans Abgeordneter, Jürgen Müller, Müller Werke AG, Otto Krause]", TestDB.names(g).toString());
        assertEquals(4, g.getEdgeCount());

        ls.saveMap("Stadtwerke Essen Aktiengesellschaft", 4841826, "firma");
        g = new GraphMLReader().readGraph(GraphPanel.PATH);
        // The copy goes into the same folder as the map and has to read back with the same names
        // and edge count.
        String copy = new File(new File(GraphPanel.PATH).getParent(), "copy.xml").getPath();
        ls.saveGraph(g, copy);
        Graph read = new GraphMLReader().readGraph(copy);
        assertEquals(TestDB.names(g), TestDB.names(read));
        assertEquals(g.getEdgeCount(), read.getEdgeCount());
    }
}
