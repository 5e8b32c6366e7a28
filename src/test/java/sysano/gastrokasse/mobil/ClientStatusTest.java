/*
 * Signs in with "1" and checks that the heartbeat answered by the till server sets the version
 * check and the server status to 1 and registers this client's id on the server. It then expects
 * the server icon to take the colour given by the test name.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientStatusTest extends AppTest {
    @Test
    public void heartbeatAnsweredBy201SetsTheServerStatusAndTheGreenIcon() {
        signIn("1");
        assertEquals(stationmain.class, host.current().getClass());
        until(15000, () -> globals._g_server.VersionsCheckValue == 1);
        // ServerStatus is read without waiting, so it must already be 1 by the time the version
        // check reports 1.
        assertEquals(1, globals._g_server.ServerStatus);
        assertTrue(server.devices.contains(globals._clientid));
        until(6000, () -> serverIcon() == Common.Colors.RGB(68, 146, 79));
    }
}
