/*
 * Books one article on customer 10001 instead of a table and follows it to the till server and
 * back into the customer list. The customer's row starts at 0,00 open. After PLU 101 is sent, the
 * server's line has station 0, the customer's salutation and name as table, and the customer
 * number. Going back to the list then shows 3,80 open.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import tillserver.TillServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomerBookingTest extends AppTest {
    @Test
    public void anOrderBookedOnACustomerShowsInTheCustomersStatus() {
        signIn("1");
        host.click("Buchen auf Kunden");
        until(3000, () -> host.screen().contains("Meyer, Anna (10001)  offen 0,00"));
        host.click("Meyer");
        until(3000, () -> host.current() instanceof ordersmain);
        assertTrue(host.screen(), host.screen().contains("Kunde / Tisch Frau Meyer"));
        assertEquals(0, globals._m_ordersinfo.StationID);
        host.click("PLU");
        for (char k : "101".toCharArray()) host.click("Button" + k);
        host.click("Übernehmen");
        host.back();
        host.click("Senden");
        until(8000, () -> !server.lines.isEmpty());
        TillServer.Line l = server.lines.get(0);
        assertEquals("0 Frau Meyer 10001", l.station + " " + l.table + " " + l.kdnr);
        host.run(3000);
        assertEquals(ordersmain.class, host.current().getClass());
        host.back();
        until(3000, () -> host.current() instanceof kundenlistview && host.screen().contains("Meyer, Anna (10001)  offen 3,80"));
    }
}
