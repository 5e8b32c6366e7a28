/*
 * Starts the app against a till server whose data names an older client version, and expects a
 * dialog that tells the user to download the matching server.
 */
package sysano.gastrokasse.mobil;

import android.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ServerVersionTest extends AppTest {
    /** The server knows only an older client than this one (73). */
    @Override
    protected Path data() throws java.io.IOException {
        // Writes a temporary copy of the default server data in which version=73 reads version=72.
        return Files.writeString(Files.createTempFile("data", ".txt"), Files.readString(super.data()).replace("version=73", "version=72"));
    }

    @Test
    public void aNewerClientIsToldToLoadTheMatchingServer() throws Exception {
        configure();
        CompletableFuture<String> notice = answer(AlertDialog.BUTTON_POSITIVE);
        until(15000, notice::isDone);
        assertTrue(notice.get(), notice.get().contains("den passenden GastroServer herunter"));
    }
}
