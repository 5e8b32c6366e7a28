/*
 * Checks that two entries of a booked line's order menu change that same line, both in the
 * bestellung table and in the line's text on the order screen.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderMenuTest extends OrderScreen {
    @Test
    public void menuEntriesReachTheirSubs() {
        openTable();
        book("101");
        menu("Pils 0,5", "Gang");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND Gang = 'Vorspeise' AND Druck = 0"));
        // The row keeps Gang 'Vorspeise' from the first entry and now has Druck = 1, so the second
        // entry changes only the print flag of the line.
        menu("Pils 0,5", "Kein Bon-Druck");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND Gang = 'Vorspeise' AND Druck = 1"));
        assertTrue(host.screen(), host.screen().contains("1 x Pils 0,5  [Vorspeise]  (neu, kein Bon)"));
    }
}
