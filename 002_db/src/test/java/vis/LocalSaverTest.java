package vis;

import static org.junit.Assert.assertEquals;

import db.TestDB;

import org.junit.Test;

import prefuse.data.Graph;
import prefuse.data.io.GraphMLReader;

public class LocalSaverTest {

    @Test
    public void aBoardMemberAddsHisOtherFirmToTheMap() throws Exception {
        TestDB.reset();
        new LocalSaver().saveMap("Stadtwerke Essen Aktiengesellschaft", 4841826, "firma");
        Graph g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Hans Abgeordneter, Jürgen Müller, Klaus Richter, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]",
                TestDB.names(g).toString());
        assertEquals(4, g.getEdgeCount());

        new LocalSaver().saveMap("Jürgen Müller", 4841826, LocalSaver.DESTINATION + "Aufsichtsrat_plus.png");
        g = new GraphMLReader().readGraph(GraphPanel.PATH);
        assertEquals("[Anna Berg, Hans Abgeordneter, Hans Abgeordneter, Jürgen Müller, Klaus Richter, Müller Werke AG,"
                + " Otto Krause, Petra Schmidt, Stadtwerke Essen Aktiengesellschaft]", TestDB.names(g).toString());
        assertEquals(8, g.getEdgeCount());
    }
}
