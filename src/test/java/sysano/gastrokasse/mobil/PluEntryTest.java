/*
 * Works the PLU keypad of table 1. A quantity typed before * and a PLU book one bestellung row
 * with the article's name, course, guest and waiter. An unknown PLU is refused in a dialog and
 * books nothing. The comma, minus, clear and star keys shape the PLU field and the quantity label.
 * All steps share one test, so each one starts from the screen the step before it left.
 */
package sysano.gastrokasse.mobil;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PluEntryTest extends AppTest {
    @Test
    public void quantityAndPluBookAnOrderLineOfTheTableAnUnknownPluNone() {
        signIn("1");
        host.click("1");
        host.click("PLU");
        // In 3 * 101, the digits before * become the quantity label and the rest becomes the PLU.
        for (String k : new String[] {"3", "*", "1", "0", "1"}) host.click(k);
        assertEquals("3", ((TextView) host.find("lblmenge")).getText().toString());
        host.click("Übernehmen");
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '101' AND Anzahl = 3 AND Name = 'Pils 0,5' AND StationID = 1"
                + " AND Tisch = '1' AND Gast = 1 AND Gang = 'Getränke' AND PersonalID = 1 AND IsSending = 0 AND Zeit IS NOT NULL"));
        // After a booking the label reads 1*, not 3, so the quantity does not carry over to the
        // next entry.
        assertEquals("1*", ((TextView) host.find("lblmenge")).getText().toString());
        for (int i = 0; i < 3; i++) host.click("Button9");
        // Armed before the click, so the refusal dialog gets its positive button pressed. getNow
        // returns an empty string if the future has not completed, so the check fails instead of
        // waiting.
        java.util.concurrent.CompletableFuture<String> refused = answer(android.content.DialogInterface.BUTTON_POSITIVE);
        host.click("Übernehmen");
        assertTrue(refused.getNow(""), refused.getNow("").contains("999  existiert nicht"));
        assertEquals(0, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '999'"));
        host.back();
        assertEquals(ordersmain.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("3 x Pils 0,5"));
        host.click("PLU");
        // the minus key turns a decimal negative and stays "-" on its own
        for (String k : new String[] {"4", "cmdKomma", "5", "cmdMinus"}) host.click(k);
        // 4, comma, 5, minus gives -4.5: the comma key writes a dot, and minus puts the sign in
        // front.
        assertEquals("-4.5", ((TextView) host.find("edtplu")).getText().toString());
        host.click("cmdClear");
        host.click("cmdMinus");
        host.click("cmdMinus");
        assertEquals("-", ((TextView) host.find("edtplu")).getText().toString());
        // a star after a decimal keeps the quantity that is booked, 1
        host.type("edtplu", "4,5*");
        assertEquals("1", ((TextView) host.find("lblmenge")).getText().toString());
        // the OK key is as wide as the PLU field above it
        android.view.View ok = (android.view.View) ordersplu.mostCurrent._btnok.p.getObject(), plu = host.find("edtplu");
        assertEquals(plu.getLeft() + plu.getWidth(), ok.getLeft() + ok.getWidth());
    }
}
