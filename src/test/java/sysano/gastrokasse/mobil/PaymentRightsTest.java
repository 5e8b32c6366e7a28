/*
 * Waiter 2222 opens the totals of table 1 with one sent Pils and tries to bill everything. The
 * payment screen stays with its keys hidden, and no bill reaches the server.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaymentRightsTest extends TotalsScreen {
    @Test
    public void aWaiterWithoutTheBillingRightIsRefused() {
        openTotals("2222", "101");
        payAll();
        host.click("Rechnung");
        host.run(1000);
        assertEquals(totalpayment.class, host.current().getClass());
        assertFalse(totalpayment.mostCurrent._pnkeys.getVisible());
        // The bon type stays 'B', and the line is only marked InRechnung by payAll, so the refusal
        // comes after the orders were marked.
        assertEquals("B", globals._g_payinfo.BonType);
        assertTrue(server.bills.isEmpty());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1' AND InRechnung = 1"));
    }
}
