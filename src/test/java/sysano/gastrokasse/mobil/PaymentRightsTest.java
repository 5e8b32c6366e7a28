package sysano.gastrokasse.mobil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaymentRightsTest extends TotalsScreen {
    @Test
    public void aWaiterWithoutTheBillingRightIsRefused() {
        openTotals("2222", "101");
        payAll();
        host.click("Kassenbon");
        host.run(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("fehlender Rechte keine G"));
        assertEquals(totalpayment.class, host.current().getClass());
        assertTrue(server.bills.isEmpty());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1' AND InRechnung = 1"));
    }
}
