/*
 * Sends the client database and then the log file to the stub server, and compares each received
 * byte count with the size of the local file.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SendFilesTest extends AppTest {
    @Test
    public void theClientDatabaseAndTheLogFileReachTheServerWithTheirSizes() {
        configure();
        long size = new java.io.File(dbPath()).length();
        host.click("Daten senden");
        host.click("Datenbank senden");
        until(15000, () -> host.screen().contains("Die Übertragung ist beendet."));
        // The database arrives under clientid/serverkeya, and its length must match the file size
        // read before sending.
        assertEquals(globals._clientid + "/" + globals._serverkeya, server.files.keySet().iterator().next());
        assertEquals(size, server.files.values().iterator().next().length);
        host.click("Protokoll senden");
        until(15000, () -> host.screen().contains("Die Übertragung ist beendet."));
        // The log arrives under clientid/SendingLog.txt, and it is compared with the file in the
        // log directory after the upload.
        byte[] log = server.files.get(globals._clientid + "/SendingLog.txt");
        assertEquals(new java.io.File(globals._logdirpath, "SendingLog.txt").length(), log.length);
    }
}
