/*
 * Sets SendOrderMinDiff to 30 for the order view and backdates the booked rows, so sending asks
 * whether older orders should be deleted. Answering no still sends the old line, and its stored
 * time is renewed to after the year 2000. Answering yes for a second backdated line deletes it, so
 * the server keeps one line and the table one row.
 */
package sysano.gastrokasse.mobil;

import android.content.DialogInterface;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OldOrdersTest extends AppTest {
    @Test
    public void anOldOrderKeptOnTheOrderScreenIsSentWithANewTimeAndOneNotKeptIsDeleted() throws Exception {
        configure();
        exec("INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('SendOrderMinDiff', '30', 'ORDERVIEW')");
        sync();
        host.type("txtpin", "1");
        host.click("cmdlogin");
        host.run(1000);
        host.click("1");
        until(3000, () -> host.current() instanceof ordersmain);
        host.click("PLU");
        for (char k : "101".toCharArray()) host.click("Button" + k);
        host.click("Übernehmen");
        host.back();
        // A time in the year 2000 makes every booked row older than the limit set by
        // SendOrderMinDiff.
        exec("UPDATE bestellung SET Zeit = '2000-01-01 12:00:00'");
        // the status timer (every 5 s) sets the date format while the question is open
        CompletableFuture<String> question = answer(DialogInterface.BUTTON_NEGATIVE, 6000);
        host.click("Senden");
        until(8000, question::isDone);
        assertTrue(question.get(), question.get().startsWith("Ältere Bestellungen löschen?"));
        until(8000, () -> !server.lines.isEmpty());
        assertEquals("101", server.lines.get(0).plu);
        // the till has the line before the app has taken its answer
        until(3000, () -> count("SELECT COUNT(*) FROM bestellung WHERE IsSending = 3 AND Zeit > '2001'") == 1);

        host.click("PLU");
        for (char k : "102".toCharArray()) host.click("Button" + k);
        host.click("Übernehmen");
        host.back();
        // Only rows the server has not confirmed are backdated, so the sent Pils with IsSending 3
        // keeps its renewed time and survives the deletion.
        exec("UPDATE bestellung SET Zeit = '2000-01-01 12:00:00' WHERE IsSending <> 3");
        question = answer(DialogInterface.BUTTON_POSITIVE);
        host.click("Senden");
        until(8000, question::isDone);
        host.run(3000);
        assertEquals(1, server.lines.size());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung"));
    }
}
