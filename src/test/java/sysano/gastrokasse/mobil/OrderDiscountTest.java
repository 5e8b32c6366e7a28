/*
 * Books Pils and Apfelschorle and sets discounts through each line's menu. Typing 1, clearing and
 * entering stores kind '0'. The 20 % preset stores '20%'. Typing 1.5 stores '1.5'. After the
 * second line is marked for no receipt and both are sent, the server's charge must show the Pils
 * at 3.04 and a sum of 4.54.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDiscountTest extends OrderScreen {
    @Test
    public void presetPercentageOrAmountIsStoredOnTheOrderAndTheServerCharges() {
        openTable();
        book("101", "102");
        menu("Pils 0,5", "Rabatt");
        host.click("1");
        // cmdClear wipes the 1 just typed, so entering stores the discount kind as '0'.
        host.click("cmdClear");
        host.click("cmdEnter");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND InRabatt = 1 AND RabattArt = '0'"));
        menu("Pils 0,5", "Rabatt");
        host.click("20 %");
        host.click("cmdEnter");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND InRabatt = 1 AND RabattArt = '20%'"));
        menu("Apfelschorle 0,4", "Rabatt");
        for (String k : new String[] {"1", ".", "5"}) host.click(k);
        host.click("cmdEnter");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '102' AND InRabatt = 1 AND RabattArt = '1.5'"));
        assertEquals(ordersmain.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Pils 0,5  [Getränke]  Rabatt 20%"));
        menu("Apfelschorle 0,4", "Kein Bon-Druck");
        assertTrue(host.screen(), seen("Apfelschorle 0,4  [Getränke]  Rabatt 1.5  (neu, kein Bon)"));
        sendAndReopen(2);
        assertTrue(host.screen(), host.screen().contains("Pils 0,5  [Getränke]   3.04") && host.screen().contains("Summe: 4.54"));
    }
}
