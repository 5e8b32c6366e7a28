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
        sync();
        host.type("txtpin", "1");
        host.click("cmdlogin");
        host.click("1");
        host.click("PLU");
        host.click("cmdCard");
        until(3000, () -> host.current() instanceof orderscard);
        host.click("Desserts");
        host.click("Apfelstrudel");
        assertEquals("Desserts", globals._card_lastselectedwg);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '401' AND Tisch = '1' AND StationID = 1"));
        host.click("Fertig");
        until(3000, () -> host.current() instanceof ordersmain && host.screen().contains("Apfelstrudel"));
    }
}
