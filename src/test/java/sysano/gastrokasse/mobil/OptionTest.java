/*
 * Enters PLU 302, which opens the options screen, and picks englisch. One row must then store the
 * chosen option and the full option list joined by pipes. The option's text must be drawn white
 * before it is chosen, and the choice returns to the PLU screen.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OptionTest extends AppTest {
    @Test
    public void theChosenOptionIsStoredOnTheOrder() {
        signIn("1");
        host.click("1");
        host.click("PLU");
        for (String k : new String[] {"3", "0", "2"}) host.click(k);
        host.click("Übernehmen");
        assertEquals(ordersoptionen.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("Rumpsteak") && host.screen().contains("\"medium\"") && host.screen().contains("\"durch\""));
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) host.find("englisch")).getCurrentTextColor());
        host.click("englisch");
        assertEquals(ordersplu.class, host.current().getClass());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '302' AND \"Option\" = 'englisch' AND ArtikelOptionen = 'medium|englisch|durch'"
                + " AND StationID = 1 AND Tisch = '1' AND IsSending = 0"));
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung"));
    }
}
