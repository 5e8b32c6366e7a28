/*
 * Books the Schnitzel, whose side dish is mandatory, from the keypad, then adds free side dishes
 * to Pils lines by a long click on its shortcut. Each choice is followed into bestellung, into
 * bestellungbeilagen linked by BeilageZurOrderID, and into the order screen's text, where side
 * dishes appear as "+ n x" below their line.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SideDishTest extends AppTest {
    @Test
    public void aMandatorySideDishIsAskedForAFreeOneOnALongClickBothStoredWithTheirOrder() {
        signIn("1");
        host.click("1");
        host.click("PLU");
        for (String k : new String[] {"3", "0", "1"}) host.click(k);
        host.click("Übernehmen");
        assertEquals(ordersbeilagen.class, host.current().getClass());
        host.back();
        // Leaving without a choice is refused with a toast, and the side-dish screen stays open.
        assertEquals("Es muss zwingend eine Beilage ausgewählt werden.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(ordersbeilagen.class, host.current().getClass());
        host.click("Pommes frites");
        host.click("imgClose");
        // imgClose returns to the PLU keypad, because the booking started there.
        assertEquals(ordersplu.class, host.current().getClass());
        // count here reads the Schnitzel line's ID. The side-dish row must carry that ID as
        // BeilageZurOrderID, and the line's Beilage text contains 501.
        long id = count("SELECT ID FROM bestellung WHERE PLU = '301' AND Anzahl = 1 AND Beilage LIKE '%501%' AND IsSending = 0");
        assertTrue(id > 0);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellungbeilagen WHERE PLU = '501' AND Name = 'Pommes frites' AND Anzahl = 1 AND BeilageZurOrderID = ?"
                + " AND StationID = 1 AND Tisch = '1' AND Gast = 1 AND IsSending = 0 AND Zeit IS NOT NULL", String.valueOf(id)));
        // Exactly one side-dish row exists in the whole table at this point.
        assertEquals(1, count("SELECT COUNT(*) FROM bestellungbeilagen"));
        host.back();
        assertTrue(host.screen(), host.screen().contains("1 x Schnitzel Wiener Art") && host.screen().contains("+ 1 x Pommes frites"));
        host.click("Schnitzel");
        assertTrue(host.screen(), host.screen().contains("Beilagen: 1 * Pommes frites"));
        host.click("Menü");
        // Reopening and closing the side-dish screen from the line's menu keeps the single Pommes
        // frites.
        host.click("Beilagen");
        host.click("imgClose");
        assertTrue(host.screen(), host.screen().contains("+ 1 x Pommes frites"));
        host.click("Shortcut");
        // A long click on a shortcut opens the side-dish screen even for Pils. After imgClose the
        // order screen shows, because this booking came from the shortcut screen.
        host.longClick("Pils");
        assertEquals(ordersbeilagen.class, host.current().getClass());
        host.click("Bratkartoffeln");
        host.click("imgClose");
        assertEquals(ordersmain.class, host.current().getClass());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellungbeilagen s JOIN bestellung o ON o.ID = s.BeilageZurOrderID WHERE o.PLU = '101' AND s.PLU = '502' AND s.StationID = 1 AND s.Tisch = '1'"));
        assertTrue(host.screen(), host.screen().contains("+ 1 x Bratkartoffeln"));
        host.click("Shortcut");
        host.longClick("Pils");
        host.click("Pommes frites");
        // Two clicks on Pommes frites give the new Pils "2 x". After the Schnitzel's side-dish
        // screen is reopened, its own side dish still reads "1 x".
        host.click("Pommes frites");
        host.click("imgClose");
        host.click("Schnitzel");
        host.click("Menü");
        host.click("Beilagen");
        host.click("imgClose");
        assertTrue(host.screen(), host.screen().contains("Schnitzel Wiener Art  [Hauptgang]  (neu)   0.00      + 1 x Pommes frites"));
        assertTrue(host.screen(), host.screen().contains("+ 2 x Pommes frites"));
    }
}
