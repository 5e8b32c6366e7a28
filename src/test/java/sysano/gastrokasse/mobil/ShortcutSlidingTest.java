/*
 * Sets txtsortarticle in the order-view settings, so that the Shortcut key of table 2 opens the
 * sliding page screen. Books a soup there with two clicks and checks quantity 2 on a single line.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShortcutSlidingTest extends AppTest {
    @Test
    public void theSlidingPagesBookAndARepeatedClickRaisesTheQuantity() {
        configure();
        host.click("cmdorderview");
        // With this value, the Shortcut key opens ordersshortcutsliding, as asserted below.
        host.type("txtsortarticle", "1");
        host.click("Übernehmen");
        sync();
        host.type("txtpin", "1");
        host.click("cmdlogin");
        host.click("2");
        host.click("Shortcut");
        assertEquals(ordersshortcutsliding.class, host.current().getClass());
        host.click("Speisen");
        host.click("Suppe");
        // A repeated click on the same shortcut raises the existing line to Anzahl 2; the count of
        // exactly one row shows that no second line was booked.
        host.click("Suppe");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '201' AND Anzahl = 2 AND StationID = 1 AND Tisch = '2'"));
        host.back();
        assertTrue(host.screen(), host.current() instanceof ordersmain && host.screen().contains("2 x Tomatensuppe"));
    }
}
