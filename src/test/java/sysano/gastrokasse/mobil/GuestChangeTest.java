/*
 * Sends one Pils to the table, adds a second guest and assigns the line to that guest through its
 * menu. The server line, the local row and the screen must then show guest 2, and the GastChange
 * table must be emptied.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GuestChangeTest extends OrderScreen {
    @Test
    public void guestOfASentLineChangesOnTheServer() {
        openTable();
        book("101");
        sendAndReopen(1);
        host.click("Gast +");
        menu("Pils 0,5", "Gast zuordnen");
        until(5000, () -> server.lines.get(0).guest == 2);
        until(5000, () -> count("SELECT COUNT(*) FROM GastChange") == 0);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND Gast = 2"));
        assertTrue(host.screen(), host.screen().contains("Gast 2:  1 x Pils 0,5"));
    }
}
