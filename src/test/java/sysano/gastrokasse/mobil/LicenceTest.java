/*
 * Fills the till server's device list with two other ids and starts this client with an empty id.
 * The client's log must then report the missing licences and the server status must stay 0. The
 * server's list must be left as it was, so the client is refused rather than counted in.
 */
package sysano.gastrokasse.mobil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LicenceTest extends AppTest {
    @Test
    public void aDeviceBeyondTheLicenceCountEvenWithoutAnIdIsRefusedAndTheClientReportsIt() throws Exception {
        server.devices.addAll(Arrays.asList("other-1", "other-2"));
        globals._clientid = ""; // a device without an id counts like any other
        configure();
        Path log = Paths.get(globals._logdirpath, globals.logFileName);
        until(15000, () -> Files.exists(log) && read(log).contains("kann wegen fehlender Lizenzen nicht mit dem Gastro-Server kommunizieren"));
        assertEquals(0, globals._g_server.ServerStatus);
        assertEquals(Arrays.asList("other-1", "other-2"), server.devices);
    }

    /**
     * Returns an empty text when the file cannot be read, so a polling condition stays false
     * instead of throwing.
     */
    static String read(Path p) {
        try { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); } catch (java.io.IOException e) { return ""; }
    }
}
