/*
 * Books PLU 101 at table 1 while the server runs, then stops the server and leaves the table. The
 * status must fall to 0, the icon must change colour, and the row must wait locally with IsSending
 * 1. Once a new server is started, the row must reach it and be marked IsSending 3, and the status
 * must return to 1.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import tillserver.TillServer;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LostConnectionTest extends AppTest {
    @Test
    public void ordersBookedWhileTheServerIsAwayAreSentWhenItIsBack() throws Exception {
        signIn("1");
        until(15000, () -> globals._g_server.ServerStatus == 1);
        host.click("1");
        until(3000, () -> host.current() instanceof ordersmain);
        host.click("PLU");
        for (String k : new String[] {"1", "0", "1"}) host.click(k);
        host.click("Übernehmen");
        host.back();
        server.stop();
        host.click("Zurück");
        assertEquals(stationmain.class, host.current().getClass());
        until(15000, () -> globals._g_server.ServerStatus == 0
                && serverIcon() == Common.Colors.RGB(250, 0, 50));
        // The five extra seconds show that the row stays at IsSending 1 as long as no server
        // answers.
        host.run(5000);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE Tisch = '1' AND PLU = '101' AND IsSending = 1"));
        server = TillServer.start(data(), 13000, 25559);
        until(20000, () -> server.lines.size() == 1 && count("SELECT COUNT(*) FROM bestellung WHERE Tisch = '1' AND IsSending = 3") == 1);
        assertEquals("101", server.lines.get(0).plu);
        until(15000, () -> globals._g_server.ServerStatus == 1);
    }
}
