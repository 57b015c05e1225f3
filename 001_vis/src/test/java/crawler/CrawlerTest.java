/*
 * Runs the real Crawler end to end against a small web server started from stubs/CompanySite.java,
 * which serves the pages in data/ on a free local port. The test picks a port, starts that server
 * as a separate java process and polls until it accepts connections. It then runs crawler.Crawler
 * in a JVM of its own, with crawler.url pointing at the server and the same java.io.tmpdir.
 * Afterwards it checks that each of the two firms was stored exactly once.
 */
package crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import db.TestDB;
import db.dbaccess.FirmenProfilDB;
import db.dbconnection.DBObject;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CrawlerTest {

    static final String JAVA = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

    static final File TMP = new File(System.getProperty("java.io.tmpdir"));

    /** Started in src/test/resources: the website stand-in serves the two pages in data/. */
    @Test
    public void crawlsTheWebsiteStandInIntoTheDatabase() throws Exception {
        TestDB.reset();
        // Port 0 lets the operating system choose a free port; the socket is closed at once so the
        // server process can bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Process site = new ProcessBuilder(JAVA, "../../../../stubs/CompanySite.java", "data", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File(TMP, "site.log")).start();
        try {
            // Polls every 100 ms for up to 300 tries, about 30 seconds, before failing.
            for (int tries = 0; !listens(port); tries++) {
                assertTrue("website stand-in did not start", tries < 300);
                Thread.sleep(100);
            }
            // Crawler ends with System.exit, so it runs in a JVM of its own
            Process crawler = new ProcessBuilder(JAVA, "-Djava.io.tmpdir=" + TMP.getPath(),
                    "-Dcrawler.url=http://127.0.0.1:" + port + "/", "-cp", System.getProperty("java.class.path"),
                    "crawler.Crawler").redirectErrorStream(true).redirectOutput(new File(TMP, "crawler.log")).start();
            assertTrue("Crawler did not end", crawler.waitFor(120, TimeUnit.SECONDS));
        } finally {
            // Stops the server even when the wait or an assertion fails, so no process outlives
            // the test.
            site.destroy();
        }

        Connection cn = new DBObject().get_connection();
        assertEquals(1, FirmenProfilDB.findByName(cn, "Muster-Bau AG").size());
        assertEquals(1, FirmenProfilDB.findByName(cn, "Ruhr Energie AG").size());
        cn.close();
    }

    static boolean listens(int port) {
        try {
            new Socket("127.0.0.1", port).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
