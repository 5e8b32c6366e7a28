package sysano.gastrokasse.mobil;

import android.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import anywheresoftware.b4a.keywords.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApkDownloadTest extends AppTest {
    @Test
    public void yesToTheClientDownloadWritesTheServersApkAndOffersTheInstall() throws Exception {
        File download = new File(android.os.Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        configure();
        answer(AlertDialog.BUTTON_POSITIVE);
        Common.CallSubDelayed2(main.processBA, main.getObject(), "GetReturn_ShowMess_Download_Client", "Neue Version herunterladen?");
        until(5000, () -> host.current() instanceof pvupdateapk);
        until(10000, () -> pvupdateapk.mostCurrent._cmdinstall.getVisible());
        byte[] apk = Files.readAllBytes(new File(download, "GastroMobil.apk").toPath());
        assertEquals(1500, apk.length);
        assertTrue(apk[0] == 'P' && apk[1] == 'K' && apk[1499] == (byte) ((1499 * 7 + 3) & 0x7F));
        assertEquals("GastroMobil.apk", globals._apkfilename);
    }
}
