/*
 * Helpers for tests that start from table 1's totals screen with sent lines. openTotals must run
 * first, and payAll then continues from the order list that it opened.
 */
package sysano.gastrokasse.mobil;

/** The totals screen of table 1 with lines the server has. */
public abstract class TotalsScreen extends AppTest {
    /** Signs in, books the entries (keys of the PLU keypad) on table 1, sends them and opens the totals with the open orders listed. */
    protected void openTotals(String pin, String... entries) {
        signIn(pin);
        host.click("1");
        host.click("PLU");
        for (String e : entries) {
            // Each character of an entry is one keypad key, so "3*101" books three pieces of PLU
            // 101.
            for (char k : e.toCharArray()) host.click(String.valueOf(k));
            host.click("Übernehmen");
        }
        host.back();
        host.click("Senden");
        // Waits until the server holds one line per entry, so every entry must give its own line.
        until(15000, () -> server.lines.size() == entries.length);
        host.click("Abrechnen");
        until(5000, () -> host.current() instanceof totalorders);
        host.run(500);
        host.click("Orders");
    }

    /** Marks all orders for the bill and opens the payment screen. */
    protected void payAll() {
        host.click("Alle");
        host.click("Bezahlung");
        until(3000, () -> host.current() instanceof totalpayment);
    }
}
