/*
 * Waiter 3333 sends a Pils from table 1 and picks Storno from the line's menu. The server line
 * stays at state 0, nothing is marked InStorno, and the line is still shown.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StornoRightTest extends OrderScreen {
    @Test
    public void aWaiterWithoutTheStornoRightIsRefused() {
        signIn("3333");
        host.click("1");
        book("101");
        sendAndReopen(1);
        menu("Pils 0,5", "Storno");
        host.run(2000);
        assertEquals(0, server.lines.get(0).state);
        assertEquals(0, count("SELECT COUNT(*) FROM bestellung WHERE InStorno = 1"));
        assertTrue(host.screen(), host.screen().contains("Pils 0,5"));
    }
}
