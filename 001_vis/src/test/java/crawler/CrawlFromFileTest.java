/*
 * Checks that the file-based crawl reads the saved profile pages in data/ and stores them, and
 * that a second run leaves one copy of each. The test loads a fresh test database, runs
 * CrawlFromFile.main twice, then reads back through FirmenProfilDB and AufsichtsratDB on a new
 * connection.
 */
package crawler;

import static org.junit.Assert.assertEquals;

import db.TestDB;
import db.dbaccess.AufsichtsratDB;
import db.dbaccess.FirmenProfilDB;
import db.dbconnection.DBObject;
import db.dto.FirmenProfilDTO;
import db.dto.UmsatzDTO;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

public class CrawlFromFileTest {

    /**
     * Turns each element into its trimmed text and sorts, so {" B", "A"} becomes "[A, B]"; the
     * list assertions below then hold whatever row order the queries return.
     */
    static String sorted(Object[] values) {
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++)
            texts[i] = values[i].toString().trim();
        Arrays.sort(texts);
        return Arrays.toString(texts);
    }

    /** Started in src/test/resources, whose data/ holds two saved profile pages. */
    @Test
    public void storesEverySavedPageAndEmptiesTheTablesFirst() throws Exception {
        TestDB.reset();
        CrawlFromFile.main(new String[0]);
        // The second run is what gives the counts of two their meaning: if a run kept the rows
        // already there, both profiles and board seats would be counted twice.
        CrawlFromFile.main(new String[0]);

        Connection cn = new DBObject().get_connection();
        Collection all = FirmenProfilDB.findAll(cn);
        assertEquals(2, all.size());
        assertEquals(2, AufsichtsratDB.CountbyName(cn, "Petra Schmidt"));

        // The name search matches part of the stored name; the fid it yields then loads the full
        // profile with its lists.
        int fid = ((FirmenProfilDTO) FirmenProfilDB.findByName(cn, "Ruhr Energie").iterator().next()).getFid();
        FirmenProfilDTO dto = FirmenProfilDB.findByFid(cn, fid);
        assertEquals("Ruhr Energie AG", dto.getFName());
        assertEquals(44139, dto.getPlz());
        assertEquals("Dortmund", dto.getOrt());
        assertEquals("[Jörg Lange, Petra Schmidt]", sorted(dto.getAufsRat()));
        assertEquals("[Eva Krug, Tim Stahl]", sorted(dto.getVorstand()));
        assertEquals("[Deutsche Bank AG, Sparkasse Dortmund]", sorted(dto.getBanken()));
        assertEquals("[Ruhr Netz GmbH, Dortmund, 100.0%, Stadtwerke Unna GmbH, Unna, 25.0%]", sorted(dto.getBeteiligungen()));
        assertEquals(2, dto.getUmsatz().length);
        assertEquals(860e6, ((UmsatzDTO) dto.getUmsatz()[1]).getWert(), 0);
        assertEquals(0, dto.getBeschaeftigte().length);
        cn.close();
    }
}
