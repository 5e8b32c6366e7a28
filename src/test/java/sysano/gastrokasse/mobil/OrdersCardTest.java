/*
 * Turns on the card view in the order-view settings, signs in and books an article through the
 * card key by picking a product group and then an article. Checks the text colours, the remembered
 * group, the stored line and the return to the order screen.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrdersCardTest extends AppTest {
    @Test
    public void theCardKeyBooksAnArticleChosenByProductGroup() {
        configure();
        host.click("cmdorderview");
        host.click("chkshowcard");
        host.click("Übernehmen");
        // The setting is saved before sync and sign-in, so the order screen opened afterwards
        // already uses it.
        sync();
        host.type("txtpin", "1");
        host.click("cmdlogin");
        host.click("1");
        host.click("PLU");
        host.click("cmdCard");
        until(3000, () -> host.current() instanceof orderscard);
        // white on the blue background, as the app's other lists
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) host.find("Desserts")).getCurrentTextColor());
        host.click("Desserts");
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) host.find("Apfelstrudel")).getCurrentTextColor());
        host.click("Apfelstrudel");
        // The chosen group is kept in globals, and the click on the article alone has stored the
        // line on table 1 of station 1, before Fertig is pressed.
        assertEquals("Desserts", globals._card_lastselectedwg);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '401' AND Tisch = '1' AND StationID = 1"));
        host.click("Fertig");
        until(3000, () -> host.current() instanceof ordersmain && host.screen().contains("Apfelstrudel"));
    }
}
