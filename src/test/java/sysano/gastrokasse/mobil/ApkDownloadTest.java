/*
 * Checks the update path when the server reports a newer client. The server's data is edited to
 * version 74, the app is pointed at the local server, and the download offer is accepted. The test
 * then waits for pvupdateapk to show its install button and checks the saved APK's size, first
 * bytes, last byte and file name.
 */
package sysano.gastrokasse.mobil;

import android.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApkDownloadTest extends AppTest {
    /** The server holds a newer client than this one (73). */
    @Override
    protected Path data() throws java.io.IOException {
        // Copies the base data file to a temporary file with version=73 replaced by version=74;
        // the base file itself is left as it is.
        return Files.writeString(Files.createTempFile("data", ".txt"), Files.readString(super.data()).replace("version=73", "version=74"));
    }

    @Test
    public void anOlderClientIsOfferedTheServersApkAndYesDownloadsItWhole() throws Exception {
        configure();
        // The answer is armed before the wait, so its thread is already watching when the download
        // dialog opens.
        CompletableFuture<String> offer = answer(AlertDialog.BUTTON_POSITIVE);
        until(15000, offer::isDone);
        assertTrue(offer.get(), offer.get().contains("herunterladen?"));
        until(5000, () -> host.current() instanceof pvupdateapk);
        until(10000, () -> pvupdateapk.mostCurrent._cmdinstall.getVisible());
        byte[] apk = Files.readAllBytes(new File(android.os.Environment.getExternalStorageDirectory(), "Download/client.apk").toPath());
        assertEquals(1500, apk.length);
        // The file must start with PK, and its last byte must equal (1499 * 7 + 3) & 0x7F = 10496
        // & 127 = 0.
        assertTrue(apk[0] == 'P' && apk[1] == 'K' && apk[1499] == (byte) ((1499 * 7 + 3) & 0x7F));
        assertEquals("client.apk", globals._apkfilename);
    }
}
