/*
 * Sends two drinks to table 1, moves the first to table 2 through the line's menu, then moves the
 * second to customer 10001. After each move, the test checks the server's lines, the local rows
 * and the screen. The customer move sets station 0 and the customer number, and the expected table
 * is read from the server line.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import tillserver.TillServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoveOrderTest extends OrderScreen {
    @Test
    public void anArticleMovesToAnotherTableAndTheRestToACustomer() {
        openTable();
        book("101", "102");
        sendAndReopen(2);
        menu("Pils 0,5", "Artikel umbuchen");
        assertTrue(seen("Umbuchen auf"));
        host.click("newtablespinner");
        host.click("2");
        host.click("Einzel-Artikel umbuchen");
        until(5000, () -> host.current() instanceof ordersmain);
        // The same line objects are asserted on again after the second move without being fetched
        // anew, so the server must change them in place.
        TillServer.Line pils = server.lines.get(0), schorle = server.lines.get(1);
        assertEquals("2", pils.table);
        assertEquals("1", schorle.table);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND StationID = 1 AND Tisch = '2'"));
        assertFalse(host.screen().contains("Pils"));
        menu("Apfelschorle 0,4", "Artikel umbuchen");
        host.click("newkundespinner");
        host.click("Meyer");
        host.click("Ja");
        until(5000, () -> host.current() instanceof ordersmain);
        assertEquals(0, schorle.station);
        assertEquals("10001", schorle.kdnr);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '102' AND StationID = 0 AND Tisch = ? AND Gast = 1", schorle.table));
        assertTrue(host.screen(), host.screen().contains("Summe: 0.00"));
    }
}
