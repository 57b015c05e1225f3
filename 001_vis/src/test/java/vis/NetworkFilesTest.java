/*
 * Checks the GraphML files that createXML, createMap and LocalSaver write into data/xml under
 * java.io.tmpdir. Each file is read back with prefuse's GraphMLReader, and the sorted node names
 * and the edge count are compared. Every test starts from a freshly loaded database, and the map
 * tests delete map.xml first so that a file left by an earlier test cannot make them pass.
 */
package vis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import db.TestDB;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import prefuse.data.Graph;
import prefuse.data.io.GraphMLReader;

public class NetworkFilesTest {

    static final File XML = new File(System.getProperty("java.io.tmpdir"), "data" + File.separator + "xml");

    @Before
    public void setUp() throws Exception {
        TestDB.reset();
    }

    @Test
    public void createXMLWritesANodePerFirmMemberAndPoliticianAndAnEdgePerSeat() throws Exception {
        createXML.main(new String[0]);
        Graph g = new GraphMLReader().readGraph(new File(XML, "network_graph.xml").getPath());
        // Two names appear twice in the expected list: one node for each of the two firms where
        // that person has a seat.
        assertEquals("[Anna Berg, Hans Abgeordneter, Hans Abgeordneter, Jürgen Müller, Jürgen Müller, Klaus Richter,"
                + " Müller Werke AG, Otto Krause, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]", TestDB.names(g).toString());
        assertEquals(8, g.getEdgeCount());
    }

    @Test
    public void createMapWritesTheMapOfFirm4841826() throws Exception {
        new File(XML, "map.xml").delete();
        createMap.main(new String[0]);
        Graph g = new GraphMLReader().readGraph(new File(XML, "map.xml").getPath());
        assertEquals("[Hans Abgeordneter, Jürgen Müller, Klaus Richter, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]",
                TestDB.names(g).toString());
        assertEquals(4, g.getEdgeCount());
        assertTrue(g.getNode(0).getString("image").endsWith("firma.png"));
    }

    @Test
    public void aMembersNewMapLinksEveryoneAtHisFirmsAndNamesReadBack() throws Exception {
        // A name containing &, quotes and angle brackets shows that the written XML escapes markup
        // characters, so the file still parses and the name reads back unchanged.
        TestDB.execute("INSERT INTO vorstand VALUES ('Berg & \"Tal\" <GmbH>', 100)");
        new File(XML, "map.xml").delete();
        new LocalSaver().saveMap("Jürgen Müller", 4841826, "Aufsichtsrat");
        Graph g = new GraphMLReader().readGraph(new File(XML, "map.xml").getPath());
        assertTrue(TestDB.names(g).contains("Berg & \"Tal\" <GmbH>"));
        assertEquals(9, g.getEdgeCount());
    }
}
