package db;

import db.dbconnection.DBObject;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import prefuse.data.Graph;
import prefuse.data.Node;

/**
 * The database and map files of a test JVM, under its java.io.tmpdir.
 */
public class TestDB {

    /**
     * Deletes the database and the map files, then loads testdata.sql into a new database and
     * closes it.
     */
    public static void reset() throws Exception {
        // closes the database that earlier tests of this JVM left open
        new DBObject().get_connection().createStatement().execute("SHUTDOWN");
        // The SHUTDOWN above releases the files first, so they can be deleted.
        delete(new File(System.getProperty("java.io.tmpdir"), "data"));
        Connection cn = new DBObject().get_connection();
        // "\A" makes the whole file one token. Comment lines are blanked so they don't join the
        // statement that follows them.
        String data = new Scanner(TestDB.class.getResourceAsStream("/testdata.sql"), "UTF-8")
                .useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
        Statement stmt = cn.createStatement();
        // A statement ends only where ";" is followed by a line break, so a ";" inside a value
        // doesn't split it.
        for (String sql : data.split(";\n")) {
            // Skips the blank pieces left after the last ";" or by removed comments.
            if (sql.trim().length() > 0)
                stmt.execute(sql.trim());
        }
        cn.commit();
        // closes the database, so that another JVM may open it
        stmt.execute("SHUTDOWN");
    }

    /** Runs one statement on the database and commits it. */
    public static void execute(String sql) throws Exception {
        Connection cn = new DBObject().get_connection();
        cn.createStatement().execute(sql);
        cn.commit();
        cn.close();
    }

    /** The sorted names of the graph's nodes. */
    public static List<String> names(Graph g) {
        List<String> names = new ArrayList<String>();
        // Duplicates stay: a name may stand on several nodes.
        for (Iterator it = g.nodes(); it.hasNext();)
            names.add(((Node) it.next()).getString("name"));
        // Sorted so that assertions don't depend on node order.
        Collections.sort(names);
        return names;
    }

    static void delete(File f) {
        // Null for a plain file or a missing path. Then only f itself is deleted, and a failed
        // delete is ignored.
        File[] files = f.listFiles();
        if (files != null)
            for (File c : files)
                delete(c);
        f.delete();
    }
}
