/*
 * Exercises the data access classes against the database that TestDB.reset loads before each test.
 * It stores a firm and reads it back through a new connection and as a prefuse Table. It stores a
 * politician with his company functions, and it checks revenue averages and the searches by
 * revenue and staff ranges.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import db.dbaccess.FirmenProfilDB;
import db.dbaccess.KonzernUmsatzDB;
import db.dbaccess.PolitikerProfilDB;
import db.dbaccess.UmsatzDB;
import db.dbconnection.DBObject;
import db.dto.FirmenProfilDTO;
import db.dto.KonzernUmsatzDTO;
import db.dto.PolitikerProfilDTO;
import db.dto.UmsatzDTO;
import db.dto.UnternehmensfunktionDTO;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import prefuse.data.Table;
import prefuse.data.io.sql.DatabaseDataSource;

public class DatabaseTest {

    @Before
    public void setUp() throws Exception {
        TestDB.reset();
    }

    @Test
    public void whatOneConnectionCommittedIsReadThroughANewOneAndAsATable() throws Exception {
        // Only the town, the first board entry and the 2006 revenue of 5e6 are checked below; the
        // other arguments just fill the profile.
        FirmenProfilDTO neu = new FirmenProfilDTO("Neue Firma AG", "AG", "www.neu.de", "HRB 3",
                new String[] {"Sparkasse Essen"}, 0, 45127, "Essen", "Markt 1", "0201 1", "0201 2",
                new String[] {"Ute Neumann"}, new String[] {"Max Neu"}, new Object[0], 0f,
                new Object[] {new Umsatz(2006, 5e6)}, new Object[0], new Object[0]);
        Connection cn = new DBObject().get_connection();
        assertTrue(FirmenProfilDB.insert(cn, neu));
        cn.close();

        cn = new DBObject().get_connection();
        // A lowercase fragment still finds the firm, so findByName matches part of the name
        // regardless of case.
        FirmenProfilDTO read = (FirmenProfilDTO) FirmenProfilDB.findByName(cn, "neue firma").iterator().next();
        assertEquals("Essen", read.getOrt());
        assertEquals("Ute Neumann", read.getAufsRat()[0].toString());
        assertEquals(5e6, ((UmsatzDTO) read.getUmsatz()[0]).getWert(), 0);
        cn.close();

        Table table = FirmenProfilDB.findAllDS(new DBObject().getDataSource());
        Set<String> names = new HashSet<String>();
        for (int row = 0; row < table.getRowCount(); row++)
            names.add(table.getString(row, "NAME"));
        // A set counts each name once, however many rows carry it; the three are the two firms of
        // the test data plus the new one.
        assertEquals(3, names.size());
        assertTrue(names.contains("Neue Firma AG"));
    }

    @Test
    public void aPoliticianIsStoredWithHisCompanyFunctions() throws Exception {
        Connection cn = new DBObject().get_connection();
        // Each function text holds a firm name, a role, an optional "Stufe n" and an interval,
        // separated by commas. The short name "Stadtwerke Essen" still resolves to fid 4841826,
        // and the function without a Stufe part reads back with -1.
        PolitikerProfilDB.insert(cn, new PolitikerProfilDTO("Erika Muster", "Aufsichtsrat; Beirat",
                new Object[] {"Stadtwerke Essen, Aufsichtsrat, Stufe 3, monatlich", "Müller Werke AG, Beirat, jährlich"}));

        PolitikerProfilDTO found = PolitikerProfilDB.findByName(cn, "Erika Muster");
        Object[] functions = found.getUnternehmensfunktion();
        assertEquals(2, functions.length);
        UnternehmensfunktionDTO essen = (UnternehmensfunktionDTO) functions[0];
        UnternehmensfunktionDTO werke = (UnternehmensfunktionDTO) functions[1];
        assertEquals(4841826, essen.getFkFid());
        assertEquals(3, essen.getStufe());
        assertEquals("monatlich", essen.getIntervall());
        assertEquals(100, werke.getFkFid());
        assertEquals(-1, werke.getStufe());
        assertEquals("jährlich", werke.getIntervall());

        // a second insert of the same politician stores his functions no second time
        PolitikerProfilDB.insert(cn, new PolitikerProfilDTO("Erika Muster", "Aufsichtsrat; Beirat",
                new Object[] {"Stadtwerke Essen, Aufsichtsrat, Stufe 3, monatlich"}));
        assertEquals(2, PolitikerProfilDB.findByName(cn, "Erika Muster").getUnternehmensfunktion().length);

        // findBySomeName takes a lowercase fragment and returns full profiles, functions included.
        Collection some = PolitikerProfilDB.findBySomeName(cn, "muster");
        assertEquals(1, some.size());
        assertEquals(2, ((PolitikerProfilDTO) some.iterator().next()).getUnternehmensfunktion().length);
        cn.close();
    }

    @Test
    public void revenueAveragesKeepTheirFractionAndTheRangeSearchesFindTheFirm() throws Exception {
        Connection cn = new DBObject().get_connection();
        // The whole values 1 and 2 must average to 1.5, so the average keeps its fraction instead
        // of rounding to a whole number.
        UmsatzDB.insert(cn, new UmsatzDTO(2005, 1, 100));
        UmsatzDB.insert(cn, new UmsatzDTO(2006, 2, 100));
        KonzernUmsatzDB.insert(cn, new KonzernUmsatzDTO(2005, 1, 100));
        KonzernUmsatzDB.insert(cn, new KonzernUmsatzDTO(2006, 2, 100));
        cn.commit();
        assertEquals(1.5, UmsatzDB.getAvgUmsatzByFid(cn, 100), 0);
        assertEquals(1.5, KonzernUmsatzDB.getAvgKUmsatzByFid(cn, 100), 0);
        cn.close();

        DatabaseDataSource ds = new DBObject().getDataSource();
        // The ranges select firms by their stored figures: 1e9 to 2e9 covers the revenues 1.2e9
        // and 1.35e9 of fid 4841826, 3200 to 4000 its 3250 employees, and 1.5 to 3 the group
        // revenue just inserted for fid 100.
        assertEquals(4841826, FirmenProfilDB.findByUmsatzDS(ds, 1e9, 2e9).getInt(0, "FID"));
        assertEquals(100, FirmenProfilDB.findByKUmsatzDS(ds, 1.5, 3).getInt(0, "FID"));
        assertEquals(4841826, FirmenProfilDB.findByBeschAnzDS(ds, 3200, 4000).getInt(0, "FID"));
    }
}
