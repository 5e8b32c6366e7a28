/*
 * Fills three settings screens from the main screen and checks the values in globals and the
 * konfiguration table. It then reopens the signal screen to see the stored values and overwrites
 * one of them.
 */
package sysano.gastrokasse.mobil;

import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {
    @Test
    public void theSettingsScreensStoreTheirFieldsAndShowThemAgain() {
        host.click("cmdprotokoll");
        host.click("chkbilling");
        host.click("Übernehmen");
        host.click("cmdotherviews");
        host.click("chkshowallinfos");
        host.type("txtfontsizelists", "24");
        host.click("Übernehmen");
        host.click("cmdsignal");
        host.click("chkorders");
        host.type("txttonehigh", "440");
        host.click("Übernehmen");
        // After each Übernehmen, the ticked boxes appear in globals as Billing, ShowAllInfos and
        // Orders.
        assertTrue(globals._g_loglevel.Billing && globals._g_otherviews.ShowAllInfos && globals._g_setbeep.Orders);
        assertEquals(1, count("SELECT COUNT(*) FROM konfiguration WHERE Parent = 'OTHERVIEWS' AND Name = 'FontSizeLists' AND Wert = '24'"));
        // opened again, a screen shows the stored values and saves over them
        host.click("cmdsignal");
        assertTrue(((CompoundButton) host.find("chkorders")).isChecked());
        assertEquals("440", ((TextView) host.find("txttonehigh")).getText().toString());
        host.type("txttonehigh", "880");
        host.click("Übernehmen");
        assertEquals(main.class, host.current().getClass());
        // There is exactly one ToneHigh row under BEEP, and it holds 880, so saving again replaces
        // the stored value instead of adding a second row.
        assertEquals(1, count("SELECT COUNT(*) FROM konfiguration WHERE Parent = 'BEEP' AND Name = 'ToneHigh'"));
        assertEquals(1, count("SELECT COUNT(*) FROM konfiguration WHERE Parent = 'BEEP' AND Name = 'ToneHigh' AND Wert = '880'"));
    }
}
