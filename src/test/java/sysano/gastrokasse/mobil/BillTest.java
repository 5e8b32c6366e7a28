/*
 * Bills table 1 twice through the totals screen. First all open orders are paid by card with a
 * Kassenbon, and the test checks the bill the server receives and that the table's orders are
 * deleted. Then a new PLU order with side dishes is sent and paid in cash, and the test checks the
 * listed side dish and total and that the side-dish rows are deleted.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import tillserver.TillServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BillTest extends TotalsScreen {
    @Test
    public void billingAllOpenOrdersHandsTheBillToTheServerAndClearsTheTable() {
        openTotals("1", "2*101", "201");
        payAll();
        host.click("Karten-Zahlung");
        host.click("Kassenbon");
        host.click("3");
        host.click("OK");
        until(5000, () -> !server.bills.isEmpty());
        TillServer.Bill b = server.bills.get(0);
        // The bill must total 12.1 across two lines, with payment K and bon type B.
        assertEquals(12.1, b.total, 0.001);
        assertEquals(2, b.lines.size());
        assertEquals("K", b.payment);
        assertEquals("B", b.bonType);
        // Billing removes the table's rows from bestellung in the app's database.
        until(3000, () -> count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1'") == 0);
        until(5000, () -> host.current() instanceof ordersmain || host.current() instanceof stationmain);
        // After billing the app may show either screen; from stationmain, table 1 is opened first.
        if (host.current() instanceof stationmain) host.click("1");
        host.click("PLU");
        for (String k : new String[] {"3", "0", "1"}) host.click(k);
        host.click("Übernehmen");
        host.click("Bratkartoffeln");
        host.click("Beilagensalat");
        host.click("imgClose");
        host.back();
        host.click("Senden");
        until(15000, () -> server.lines.size() == 5);
        host.click("Abrechnen");
        until(5000, () -> host.current() instanceof totalorders);
        host.run(500);
        host.click("Orders");
        // The totals screen must list the side dish and the new total of 18.40 EUR; on failure the
        // message is the screen text.
        assertTrue(host.screen(), host.screen().contains("+ je 1 * Bratkartoffeln") && host.screen().contains("\"18.40 EUR\""));
        payAll();
        host.click("Bar-Zahlung");
        host.click("Kassenbon");
        host.click("1");
        host.click("OK");
        until(5000, () -> server.bills.size() == 2);
        // The second bill must also remove the table's side-dish rows from bestellungbeilagen.
        until(3000, () -> count("SELECT COUNT(*) FROM bestellungbeilagen WHERE StationID = 1 AND Tisch = '1'") == 0);
    }
}
