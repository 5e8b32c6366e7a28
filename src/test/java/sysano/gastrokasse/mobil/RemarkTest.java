package sysano.gastrokasse.mobil;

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
        System.out.println(host.screen());
    }
}
