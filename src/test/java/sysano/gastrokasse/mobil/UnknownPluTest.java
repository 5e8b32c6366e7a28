/*
 * Books PLU 999, which the test inserts only into the gerichte table, together with the known PLU
 * 101, and checks that only 101 reaches the server, that each row ends with its own IsSending
 * value and that nothing is resent later.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UnknownPluTest extends AppTest {
    /**
     * Types the PLU on the keypad with one ButtonN click per digit, then confirms with Übernehmen.
     */
    void book(String plu) {
        for (char k : plu.toCharArray()) host.click("Button" + k);
        host.click("Übernehmen");
    }

    @Test
    public void anArticleTheServerDoesNotKnowIsMarkedAndNotBooked() {
        signIn("1");
        exec("INSERT INTO gerichte (PLU, WarenGruppe, Name, ArtikelBeilage, ArtikelOption, BeilagenZwang, Gang) VALUES ('999', 'Getränke', 'Altbier 0,3', '', '', 0, 'Getränke')");
        host.click("4");
        until(3000, () -> host.current() instanceof ordersmain);
        host.click("PLU");
        book("999");
        book("101");
        host.back();
        host.back();
        until(8000, () -> count("SELECT COUNT(*) FROM bestellung WHERE PLU = '999' AND IsSending = 6") == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND IsSending = 3"));
        assertEquals(1, server.lines.size());
        assertEquals("101", server.lines.get(0).plu);
        host.run(4500);
        assertEquals(1, server.lines.size());
    }
}
