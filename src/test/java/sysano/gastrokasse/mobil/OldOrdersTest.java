package sysano.gastrokasse.mobil;

import android.content.DialogInterface;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OldOrdersTest extends AppTest {
    @Test
    public void anOldOrderKeptOnTheOrderScreenIsSentWithANewTime() throws Exception {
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
        exec("UPDATE bestellung SET Zeit = '2000-01-01 12:00:00'");
        CompletableFuture<String> question = answer(DialogInterface.BUTTON_NEGATIVE);
        host.click("Senden");
        until(8000, question::isDone);
        assertTrue(question.get(), question.get().startsWith("Ältere Bestellungen löschen?"));
        until(8000, () -> !server.lines.isEmpty());
        assertEquals("101", server.lines.get(0).plu);
        // the till has the line before the app has taken its answer
        until(3000, () -> count("SELECT COUNT(*) FROM bestellung WHERE IsSending = 3 AND Zeit > '2001'") == 1);
    }
}
