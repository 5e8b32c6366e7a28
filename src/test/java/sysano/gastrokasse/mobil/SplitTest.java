/*
 * Uses the base class's openTotals to open the totals of table 1 with 3 × PLU 101 and 2 × PLU 201,
 * then splits each line in turn. The server must end up with one line of quantity 1 per piece, and
 * the app's bestellung must mirror these with server ids.
 */
package sysano.gastrokasse.mobil;

import android.content.DialogInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplitTest extends TotalsScreen {
    @Test
    public void splittingASelectedLineGivesOneLinePerPieceOnServerAndClient() throws Exception {
        openTotals("1", "3*101", "2*201");
        host.click("Pils");
        host.click("Split");
        // The two booked lines plus two new Pils pieces give 4; splitting the soup's 2 pieces
        // later adds one more, for 5.
        until(5000, () -> server.lines.size() == 4);
        until(5000, () -> count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1' AND PLU = '101' AND Anzahl = 1 AND SOrderID > 0") == 3);
        // a failed split shows a modal message: answer it, so the test fails instead of waiting
        answer(DialogInterface.BUTTON_POSITIVE);
        host.click("Tomatensuppe");
        host.click("Split");
        until(5000, () -> server.lines.size() == 5);
        for (tillserver.TillServer.Line l : server.lines) assertEquals(1, l.qty);
        until(5000, () -> count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1' AND Anzahl = 1 AND SOrderID > 0") == 5);
        assertEquals(totalorders.class, host.current().getClass());
        // the third telegram of one data chunk is taken too
        int taken = globals.socketList.getSize();
        sendsplit._astreamsend_newdata("101\\R101\\R679\\R".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        // socketList grows by one entry for each of the three \R-ended telegrams.
        assertEquals(taken + 3, globals.socketList.getSize());
    }
}
