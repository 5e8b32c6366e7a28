/*
 * Base class for the app's Robolectric tests. Before each test it starts a TillServer from a data
 * file and launches main under a Host; after each test it stops the server. The helpers drive the
 * app through the host by clicking, typing and running it in 100 ms steps until a condition holds.
 * They also answer modal dialogs from a second thread and read or write the app's SQLite database
 * directly. configure, sync and signIn build on each other in that order, because each step needs
 * the screen the one before it leaves.
 */
package sysano.gastrokasse.mobil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CompoundButton;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tillserver.TillServer;

import static org.junit.Assert.assertTrue;

/**
 * The program as a waiter starts it: the till server stand-in on 127.0.0.1 and main under the host.
 * The app keeps its state in statics, so each test class runs in its own JVM (see pom) and holds one test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected TillServer server;
    protected Host host = new Host();

    @Before
    public void start() throws Exception {
        // data() is called here, before main is launched, so an override is in effect from the
        // app's first contact with the server.
        server = TillServer.start(data(), 13000, 25559);
        host.launch(main.class);
    }

    /** The till server's data file; a test may hand it an edited copy. */
    protected java.nio.file.Path data() throws java.io.IOException {
        return Paths.get("stubs/tillserver/data.txt");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** Points the app at the till server on this machine, on the connection screen. */
    protected void configure() {
        host.click("cmdkonfig");
        String[] ip = {"127", "0", "0", "1"};
        // Fills ipfield1 to ipfield4 with 127, 0, 0 and 1 in turn.
        for (int i = 0; i < 4; i++) host.type("ipfield" + (i + 1), ip[i]);
        host.click("Übernehmen");
    }

    /** Loads the master data from the till server, on the synchronisation screen. */
    protected void sync() {
        host.click("cmdsync");
        // the start key takes a touch once the server is reachable
        until(15000, () -> host.screen().contains("Verbindung zum GastroServer besteht\""));
        host.click("Start der Synchronisation");
        // Runs the app for up to 100 x 100 ms = 10 s until chks7 is checked, and carries on to
        // Weiter even if it never is.
        for (int i = 0; i < 100 && !((CompoundButton) host.find("chks7")).isChecked(); i++) host.run(100);
        host.click("Weiter");
        host.run(500);
    }

    /** Configures, syncs and signs the waiter with this PIN in. */
    protected void signIn(String pin) {
        configure();
        sync();
        host.type("txtpin", pin);
        host.click("cmdlogin");
        host.run(1000);
    }

    /** Runs the app until the condition holds, at most ms. */
    protected void until(long ms, java.util.function.BooleanSupplier condition) {
        // The condition is checked before each 100 ms step. With ms = 250 the app runs at most
        // three steps (t = 0, 100, 200), and the assert then checks once more.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) host.run(100);
        // On failure the message includes the whole screen text.
        assertTrue("condition not met in " + ms + " ms on\n" + host.screen(), condition.getAsBoolean());
    }

    /** Answers the next modal dialog with this button, from another thread as the waiter would; gives its message. */
    protected java.util.concurrent.CompletableFuture<String> answer(int button) {
        return answer(button, 0);
    }

    /** As answer(button), but the dialog stays open this long first, while the app's timers go on. */
    protected java.util.concurrent.CompletableFuture<String> answer(int button, long openMillis) {
        java.util.concurrent.CompletableFuture<String> message = new java.util.concurrent.CompletableFuture<>();
        // The dialog shown now is noted, so the thread waits for a new dialog instead of one that
        // is already open.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Thread t = new Thread(() -> {
            // Polls every 20 ms up to 1000 times, about 20 s in all; if no new alert dialog shows
            // in that time, the future never completes.
            for (int i = 0; i < 1000; i++) {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (d != before && d instanceof android.app.AlertDialog && d.isShowing()) {
                    try { Thread.sleep(openMillis); } catch (InterruptedException e) { return; }
                    // The message read and the click are posted to the app's handler, so they run
                    // on its thread the next time the test runs the app.
                    anywheresoftware.b4a.BA.handler.post(() -> {
                        message.complete(String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) d).getMessage()));
                        ((android.app.AlertDialog) d).getButton(button).performClick();
                    });
                    return;
                }
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            }
        });
        // A daemon thread, so a poll still waiting does not keep the JVM alive after the test.
        t.setDaemon(true);
        t.start();
        return message;
    }

    /** Whether the text of the shown view with this name or text is on the screen down to its last line, not cut by the view, its parents or the window. */
    protected boolean seen(String key) {
        android.widget.TextView v = (android.widget.TextView) host.find(key);
        android.graphics.Rect r = new android.graphics.Rect();
        // The visible part of the view must begin at or above its top padding and reach the
        // baseline of its last line; with padding 8 and a last baseline of 40, that means r.top <=
        // 8 and r.bottom >= 48.
        int top = v.getTotalPaddingTop();
        return v.getLocalVisibleRect(r) && r.top <= top && top + v.getLayout().getLineBaseline(v.getLineCount() - 1) <= r.bottom;
    }

    /** The colour that the screen shows in the server icon of the station screen, below its letter. */
    protected int serverIcon() {
        android.view.View root = host.root(), icon = (android.view.View) stationmain.mostCurrent._status_station._imgserver._infopanel.getObject();
        // Draws the whole root view into a bitmap and then reads the pixel at the icon's
        // horizontal centre, 5 px above its bottom edge.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        return b.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() - 5);
    }

    /** A number from the app's database. */
    protected long count(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            // A query that returns no row gives 0.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            db.close();
        }
    }

    /** Writes to the app's database, as a stored setting or a row from elsewhere would be there. */
    protected void exec(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }

    protected String dbPath() {
        // The database file is named by globals._serverkeya inside globals._logdirpath, so it
        // exists only after the app has set both.
        return new java.io.File(globals._logdirpath, globals._serverkeya).getPath();
    }
}
