package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SendFilesTest extends AppTest {
    @Test
    public void theClientDatabaseReachesTheServerWithItsSize() {
        configure();
        long size = new java.io.File(dbPath()).length();
        host.click("Daten senden");
        host.click("Datenbank senden");
        until(15000, () -> !server.files.isEmpty());
        assertEquals(globals._clientid + "/" + globals._serverkeya, server.files.keySet().iterator().next());
        assertEquals(size, server.files.values().iterator().next().length);
    }
}
