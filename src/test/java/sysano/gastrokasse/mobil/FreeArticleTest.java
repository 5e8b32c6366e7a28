/*
 * Enters a price with a decimal comma instead of a PLU, which opens the free article screen, and
 * books two articles there. One is booked as Diverses at 4,50 with 19 % tax, the other as two
 * Auslage items at 1,20 with 0 % tax. The order screen must then show 4.50 + 2 × 1.20 = 6.90, and
 * after sending and reopening, the server's lines must give the same sum.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FreeArticleTest extends OrderScreen {
    @Test
    public void aPriceWithACommaBooksADiverseArticleAsDiversesOrAuslageWhichTheServerKeeps() {
        openTable();
        host.click("PLU");
        for (String k : new String[] {"4", ",", "5", "0"}) host.click(k);
        host.click("Übernehmen");
        assertEquals(ordersfreearticle.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Diverser Artikel"));
        host.click("Diverses");
        assertEquals(ordersplu.class, host.current().getClass());
        // The keys 2 * 1,2 give quantity 2 at price 1,2.
        for (String k : new String[] {"2", "*", "1", ",", "2"}) host.click(k);
        host.click("Übernehmen");
        host.click("Auslage");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '400-Diverses' AND Name = 'Diverser Artikel' AND Anzahl = 1"
                + " AND Preis = 4.5 AND Steuersatz = 19 AND StationID = 1 AND Tisch = '1' AND Gast = 1 AND IsSending = 0"));
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '400-Auslage' AND Anzahl = 2 AND Preis = 1.2 AND Steuersatz = 0"));
        host.back();
        assertTrue(host.screen(), host.screen().contains("Summe: 6.90"));
        sendAndReopen(2);
        assertTrue(host.screen(), host.screen().contains("2 x Diverser Artikel   2.40") && host.screen().contains("Summe: 6.90"));
    }
}
