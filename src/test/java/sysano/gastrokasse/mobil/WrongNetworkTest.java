package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WrongNetworkTest extends AppTest {
    @Test
    public void aDeviceInAnotherNetworkThanTheServerGetsTheWrongNetworkScreen() {
        globals._g_clientinfos.IP = "127.0.0.20";
        configure();
        assertFalse(host.screen().contains("WLAN-Info"));
        globals._g_clientinfos.IP = "192.168.1.20";
        host.click("Hilfe");
        host.back();
        host.click("WLAN-Info");
        assertEquals(pvwlaninfo.class, host.current().getClass());
        String text = host.screen();
        assertTrue(text, text.contains("Falsches Netzwerk"));
        assertTrue(text, text.contains("Ihr Server lauscht auf der IP  127.0.0.1  Dieses Mobil-Gerät hat die IP  192.168.1.20"));
        host.click("OK");
        assertEquals(main.class, host.current().getClass());
    }
}
