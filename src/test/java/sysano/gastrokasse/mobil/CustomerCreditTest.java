/*
 * Books two articles on customer 10001 and bills them in two parts. After each payment, the
 * customer's balance on the till server must stay 0. The first bill holds only the marked article
 * and tries the customer's credit, which the app reports as too small. The second bill takes the
 * rest.
 */
package sysano.gastrokasse.mobil;

import android.content.DialogInterface;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomerCreditTest extends AppTest {
    @Test
    public void creditBookedOnOneBillIsNotTakenAgainByTheNext() throws Exception {
        signIn("1");
        host.click("Buchen auf Kunden");
        until(3000, () -> host.screen().contains("Meyer, Anna (10001)"));
        host.click("Meyer");
        host.click("PLU");
        // The keys 5, *, 3, 0, 3 give quantity 5 of PLU 303, and 101 then books one more article,
        // so the server must end up with two lines.
        for (char k : "5*303".toCharArray()) host.click(String.valueOf(k));
        host.click("Übernehmen");
        for (char k : "101".toCharArray()) host.click(String.valueOf(k));
        host.click("Übernehmen");
        host.back();
        host.back();
        until(8000, () -> server.lines.size() == 2 && host.current() instanceof kundenlistview);
        host.click("Meyer");
        host.run(2000);
        host.click("Abrechnen");
        until(5000, () -> host.current() instanceof totalorders);
        host.run(500);
        host.click("Orders");
        host.click("Gemüsepfanne");
        host.click("BillSelect");
        pay(1, true);
        assertEquals(0, server.balance.get("10001"), 0.001);
        host.click("Alle");
        pay(2, false);
        assertEquals(0, server.balance.get("10001"), 0.001);
    }

    /** Opens the payment of the orders marked for the bill, books the customer's credit when asked, and pays by card. */
    private void pay(int bills, boolean credit) throws Exception {
        host.click("Bezahlung");
        until(3000, () -> host.current() instanceof totalpayment);
        if (credit) {
            CompletableFuture<String> warning = answer(DialogInterface.BUTTON_POSITIVE);
            host.click("Guthaben");
            until(3000, warning::isDone);
            assertTrue(warning.get(), warning.get().startsWith("Das Kunden-Guthaben ist mit  50.00 EUR  nicht ausreichend."));
        }
        host.click("Karten-Zahlung");
        host.click("Kassenbon");
        host.click("1");
        host.click("OK");
        // bills is the number of bills the server holds once this payment is done: 1 after the
        // first call and 2 after the second. The wait also needs the payment screen to have
        // closed.
        until(5000, () -> server.bills.size() == bills && !(host.current() instanceof totalpayment));
    }
}
