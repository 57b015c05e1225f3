/*
 * Checks that Former.allFromProfile turns the HTML of a saved profile page into a FirmenProfilDTO
 * with name, address, boards, holdings, revenue and staff figures. Pages are read from data/
 * relative to the working directory. The second test edits the page text before parsing, to see
 * that a shorter board list leaves the rest of the page readable.
 */
package crawler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import db.Beschaeftigte;
import db.Umsatz;
import db.dto.BeteiligungenDTO;
import db.dto.FirmenProfilDTO;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class FormerTest {

    /**
     * The bytes are decoded as UTF-8 so umlauts survive, and newlines are removed so the parser
     * receives the page as a single line.
     */
    static String page(String name) throws Exception {
        return new String(Files.readAllBytes(new File("data/" + name).toPath()),
                StandardCharsets.UTF_8).replace("\n", "");
    }

    @Test
    public void readsAProfilePage() throws Exception {
        FirmenProfilDTO dto = Former.allFromProfile(page("muster_bau.html"));

        assertEquals("Muster-Bau AG", dto.getFName());
        assertEquals("AG", dto.getRechtsform());
        assertEquals("www.muster-bau.de", dto.getUrl());
        assertEquals(45128, dto.getPlz());
        assertEquals("Essen", dto.getOrt());
        assertArrayEquals(new Object[] {"Dr. Hans Müller", "Petra Schmidt", "Karl Weber"}, dto.getAufsRat());
        assertArrayEquals(new Object[] {"Klaus Richter", "Anna Berg"}, dto.getVorstand());
        Object[] bet = dto.getBeteiligungen();
        assertEquals(2, bet.length);
        assertEquals("Muster Logistik GmbH", ((BeteiligungenDTO) bet[1]).getName());
        assertEquals("Dortmund", ((BeteiligungenDTO) bet[1]).getSitz());
        assertEquals(51f, ((BeteiligungenDTO) bet[1]).getAnteil(), 0f);
        Object[] umsatz = dto.getUmsatz();
        assertEquals(2, umsatz.length);
        assertEquals(2005, ((Umsatz) umsatz[0]).getYear());
        assertEquals(1200e6, ((Umsatz) umsatz[0]).getUmsatz(), 0);
        assertEquals(1350e6, ((Umsatz) umsatz[1]).getUmsatz(), 0);
        Object[] besch = dto.getBeschaeftigte();
        assertEquals(2, besch.length);
        assertEquals(3100, ((Beschaeftigte) besch[0]).getAnzahl());
        assertEquals(3250, ((Beschaeftigte) besch[1]).getAnzahl());
    }

    @Test
    public void aOneMemberBoardLeavesTheRestOfThePageRead() throws Exception {
        // Removing the second and third board entries leaves a single member. The assertions then
        // check that the Vorstand, holdings and revenue that follow that block are still found.
        FirmenProfilDTO dto = Former.allFromProfile(page("muster_bau.html")
                .replace("<br/>Petra Schmidt, Bochum<br/>Karl Weber (Arbeitnehmervertreter), Essen", ""));
        assertArrayEquals(new Object[] {"Klaus Richter", "Anna Berg"}, dto.getVorstand());
        assertEquals(2, dto.getBeteiligungen().length);
        assertEquals(2, dto.getUmsatz().length);
    }
}
