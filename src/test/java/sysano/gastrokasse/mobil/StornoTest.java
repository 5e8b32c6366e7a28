/*
 * Sends two lines from table 1, cancels the Pils from its menu, and waits until only one client
 * row is left.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StornoTest extends OrderScreen {
    @Test
    public void stornoOfASentLineCancelsItOnTheServer() {
        openTable();
        book("101", "102");
        sendAndReopen(2);
        menu("Pils 0,5", "Storno");
        until(5000, () -> count("SELECT COUNT(*) FROM bestellung") == 1);
        // On the server the Pils line moves to state 2, while the other line stays at 0.
        assertEquals(2, server.lines.stream().filter(l -> l.plu.equals("101")).findFirst().get().state);
        assertEquals(0, server.lines.stream().filter(l -> l.plu.equals("102")).findFirst().get().state);
        assertFalse(host.screen(), host.screen().contains("Pils"));
    }
}
