/*
 * Helpers for tests that start from table 1's order screen. The usual order is openTable, book,
 * optionally sendAndReopen, then menu. The state lives only in the app behind host and in the
 * client database that count queries.
 */
package sysano.gastrokasse.mobil;

/** The order screen of table 1 with booked lines, and the order menu of a line. */
public abstract class OrderScreen extends AppTest {
    /** Signs in and opens table 1. */
    protected void openTable() {
        signIn("1");
        host.click("1");
    }

    /** Books the PLUs on the PLU keypad and returns to the order screen. */
    protected void book(String... plus) {
        host.click("PLU");
        for (String plu : plus) {
            // Each character of a PLU is one keypad key, so "101" clicks 1, 0 and 1 before
            // Übernehmen books it.
            for (char k : plu.toCharArray()) host.click(String.valueOf(k));
            host.click("Übernehmen");
        }
        host.back();
    }

    /** Leaves the table so sendorders sends its lines, then opens it again with the server's lines and ids. */
    protected void sendAndReopen(int lines) {
        host.click("Zurück");
        // The argument must equal the number of booked lines. Leaving must bring every line to
        // IsSending = 3, and reopening must bring every line to 4 with a server id.
        until(10000, () -> count("SELECT COUNT(*) FROM bestellung WHERE IsSending = 3") == lines);
        host.click("1");
        until(5000, () -> count("SELECT COUNT(*) FROM bestellung WHERE IsSending = 4 AND SOrderID > 0") == lines);
    }

    /** Opens the order menu of the line with this text and picks the entry. */
    protected void menu(String line, String entry) {
        host.click(line);
        host.click("Menü");
        host.click(entry);
    }
}
