/*
 * Books an article on table 2 from the shortcut screen by choosing a group and then a shortcut.
 * Checks the stored line and the return to the order screen.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShortcutEntryTest extends AppTest {
    @Test
    public void aShortcutOfTheChosenGroupBooksItsArticle() {
        signIn("1");
        host.click("2");
        host.click("Shortcut");
        assertEquals(ordersshortcut.class, host.current().getClass());
        // Before any group is chosen, the screen already lists the 'Pils' shortcut in quotes.
        assertTrue(host.screen(), host.screen().contains("\"Pils\""));
        host.click("Speisen");
        host.click("Suppe");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '201' AND Name = 'Suppe' AND Anzahl = 1 AND StationID = 1"
                + " AND Tisch = '2' AND Gast = 1 AND PersonalID = 1 AND IsSending = 0"));
        // One click on a shortcut books one piece and goes straight back to the order screen.
        assertEquals(ordersmain.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("1 x Suppe"));
    }
}
