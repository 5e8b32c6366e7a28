package sysano.gastrokasse.mobil;

import org.junit.Test;

import tillserver.TillServer;

import static org.junit.Assert.assertEquals;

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
        assertEquals(12.1, b.total, 0.001);
        assertEquals(2, b.lines.size());
        assertEquals("K", b.payment);
        assertEquals("B", b.bonType);
        until(3000, () -> count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1'") == 0);
    }
}
