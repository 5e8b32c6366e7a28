package sysano.gastrokasse.mobil;

import org.junit.Test;

import tillserver.TillServer;

import static org.junit.Assert.assertEquals;

public class BillTest extends AppTest {
    @Test
    public void billingAllOpenOrdersHandsTheBillToTheServerAndClearsTheTable() {
        signIn("1");
        host.click("1");
        host.click("PLU");
        for (String k : new String[] {"2", "*", "1", "0", "1", "Übernehmen", "2", "0", "1", "Übernehmen"}) host.click(k);
        host.back();
        host.click("Senden");
        until(15000, () -> server.lines.size() == 2);
        host.click("Abrechnen");
        until(5000, () -> host.current() instanceof totalorders);
        host.run(500);
        host.click("Orders");
        host.click("Alle");
        host.click("Bezahlung");
        until(3000, () -> host.current() instanceof totalpayment);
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
