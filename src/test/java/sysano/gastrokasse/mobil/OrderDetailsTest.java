/*
 * Opens the details of a booked Pils and checks the quantity buttons: two increments give 3, three
 * decrements stop at 1, and one more increment saved with Übernehmen stores quantity 2. Abbrechen
 * after another increment leaves the stored 2 unchanged, and Menü returns to the order screen with
 * its menu open.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderDetailsTest extends AppTest {
    @Test
    public void theDetailsChangeTheQuantityNotBelowOneAndOpenTheMenu() {
        signIn("1");
        host.click("1");
        host.click("PLU");
        for (String k : new String[] {"1", "0", "1"}) host.click(k);
        host.click("Übernehmen");
        host.back();
        host.click("Pils 0,5");
        assertEquals(ordersdetails.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("1 * Pils 0,5 ( PLU 101 )"));
        host.click("Anzahl +");
        host.click("Anzahl +");
        assertTrue(host.screen(), host.screen().contains("3 * Pils 0,5"));
        // Three decrements from 3 would reach 0, but the screen must still show 1, so the quantity
        // never goes below one.
        for (int i = 0; i < 3; i++) host.click("Anzahl -");
        assertTrue(host.screen(), host.screen().contains("1 * Pils 0,5"));
        host.click("Anzahl +");
        host.click("Übernehmen");
        assertEquals(ordersmain.class, host.current().getClass());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND Anzahl = 2"));
        assertTrue(host.screen(), host.screen().contains("2 x Pils 0,5"));
        host.click("Pils 0,5");
        host.click("Anzahl +");
        host.click("Abbrechen");
        assertEquals(ordersmain.class, host.current().getClass());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND Anzahl = 2"));
        host.click("Pils 0,5");
        host.click("Menü");
        assertEquals(ordersmain.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Menü schließen") && host.screen().contains("Storno"));
    }
}
