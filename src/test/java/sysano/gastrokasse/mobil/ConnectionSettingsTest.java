/*
 * Drives the connection settings screen from the start screen: types the four parts of the
 * address, checks the joined preview, runs the ping and answers its success dialog, then accepts
 * the address. It checks the stored row in the konfiguration table, then reinitialises the
 * connection and reloads the global data to see the same address read back into ServerIP.
 */
package sysano.gastrokasse.mobil;

import android.content.DialogInterface;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConnectionSettingsTest extends AppTest {
    @Test
    public void pingReachesTheServerAndOkStoresTheIpThatTheLoadingReadsAgain() throws Exception {
        host.click("cmdkonfig");
        assertEquals(konfigconnection.class, host.current().getClass());
        String[] ip = {"127", "0", "0", "1"};
        // The fields are named ipfield1 to ipfield4, so i + 1 maps index 0 to ipfield1 and index 3
        // to ipfield4.
        for (int i = 0; i < 4; i++) host.type("ipfield" + (i + 1), ip[i]);
        assertEquals("127.0.0.1", ((android.widget.TextView) host.find("lblippreview")).getText().toString());
        CompletableFuture<String> ping = answer(DialogInterface.BUTTON_POSITIVE);
        host.click("Ping-Test");
        until(3000, ping::isDone);
        assertEquals("Erfolgreicher Ping zur IP 127.0.0.1", ping.get());
        assertTrue(server.devices.contains(globals._clientid));
        host.click("Übernehmen");
        assertEquals(main.class, host.current().getClass());
        assertEquals(1, count("SELECT COUNT(*) FROM konfiguration WHERE Parent = 'CONNECTION' AND Name = 'ServerIP' AND Wert = '127.0.0.1'"));
        globals._g_connection.Initialize();
        globals._startservice_loadglobaldata(main.processBA);
        host.run(500);
        assertEquals("127.0.0.1", globals._g_connection.ServerIP);
    }
}
