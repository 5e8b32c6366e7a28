/*
 * Sends booked lines to the server and checks what arrives. With SendOrderMinDiff set to 30, a
 * fresh line of table 1 arrives with its PLU, quantity, station, table and waiter. A back-dated
 * line of table 2 is marked IsSending 9 and offered for deletion instead of being sent. After an
 * error reply, a new pending line still goes out.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import tillserver.TillServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SendOrdersTest extends AppTest {
    void book(String table, String... keys) {
        host.click(table);
        until(3000, () -> host.current() instanceof ordersmain);
        host.click("PLU");
        // On the PLU pad, * maps to cmdMal and each digit to Button plus the digit.
        for (String k : keys) host.click(k.equals("*") ? "cmdMal" : "Button" + k);
        host.click("Übernehmen");
        host.back();
    }

    @Test
    public void pendingOrdersReachTheServerAndOldOnesAreDroppedOnRequest() throws Exception {
        configure();
        exec("INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('SendOrderMinDiff', '30', 'ORDERVIEW')");
        sync();
        host.type("txtpin", "1");
        host.click("cmdlogin");
        host.run(1000);
        book("1", "2", "*", "1", "0", "1");
        host.back();
        until(8000, () -> !server.lines.isEmpty());
        TillServer.Line l = server.lines.get(0);
        // Fields joined by spaces: PLU 101, quantity 2, station 1, table 1, waiter 1.
        assertEquals("101 2 1 1 1", l.plu + " " + l.qty + " " + l.station + " " + l.table + " " + l.waiter);
        // the till has the line before the app has taken its answer
        until(3000, () -> count("SELECT COUNT(*) FROM bestellung WHERE Tisch = '1' AND PLU = '101' AND IsSending = 3") == 1);
        book("2", "2", "0", "1");
        // Back-dating Zeit makes the line older than the SendOrderMinDiff of 30 configured above.
        exec("UPDATE bestellung SET Zeit = '2000-01-01 12:00:00' WHERE Tisch = '2'");
        host.back();
        until(8000, () -> host.screen().contains("Bestellungen löschen?"));
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE Tisch = '2' AND IsSending = 9"));
        host.click("Ja");
        assertEquals(0, count("SELECT COUNT(*) FROM bestellung WHERE Tisch = '2'"));
        host.run(5000);
        // Still one server line, so the deleted table 2 line never went out.
        assertEquals(1, server.lines.size());
        // after the server's error reply the service's own timer sends a pending line on a new connection
        sendorders._astreamsend_newdata("100\\R".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        exec("INSERT INTO bestellung (PLU, Anzahl, Name, StationID, Tisch, IsSending) VALUES ('103', 1, 'Kaffee', 1, '1', 1)");
        until(12000, () -> server.lines.size() == 2);
    }
}
