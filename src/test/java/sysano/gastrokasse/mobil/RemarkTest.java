/*
 * Books a soup, opens Extras from its menu, builds a remark from text shortcuts, and checks that
 * the remark is stored on the order line and shown on the order screen.
 */
package sysano.gastrokasse.mobil;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RemarkTest extends AppTest {
    @Test
    public void aRemarkFromTextShortcutsIsStoredOnTheOrder() {
        signIn("1");
        host.click("1");
        host.click("PLU");
        for (String k : new String[] {"2", "0", "1"}) host.click(k);
        host.click("Übernehmen");
        host.back();
        host.click("Tomatensuppe");
        host.click("Menü");
        host.click("Extras");
        assertEquals(ordersextras.class, host.current().getClass());
        assertEquals("Tomatensuppe", ((TextView) host.find("lblartikelname")).getText().toString());
        host.click("o.Zw.");
        host.click("scharf");
        // Textanfang makes the next shortcut go to the front, so 'ohne Eis' ends up before the
        // texts that were added earlier.
        host.click("Textanfang");
        host.click("o.Eis");
        assertEquals("ohne Eis ohne Zwiebeln extra scharf", ((TextView) host.find("txtextras")).getText().toString());
        // Back keeps the extras screen open, as asserted below. Only Übernehmen saves the remark
        // and returns to the order screen.
        host.back();
        assertEquals(ordersextras.class, host.current().getClass());
        host.click("Übernehmen");
        assertEquals(ordersmain.class, host.current().getClass());
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE PLU = '201' AND ZusatzBemerkung = 'ohne Eis ohne Zwiebeln extra scharf'"));
        assertTrue(host.screen(), host.screen().contains("ohne Eis ohne Zwiebeln extra scharf"));
    }
}
