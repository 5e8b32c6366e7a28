/*
 * Runs the app under Robolectric as an interactive session. A till server stub is started, main is
 * launched and its screen is printed, and a reader thread takes commands from standard input. Each
 * command is posted to the main looper and run there, while the test thread keeps the looper going
 * in 50 ms steps and counts them in loops. quit, whether it comes as a command or at the end of
 * input, stops both threads.
 */
package sysano.gastrokasse.mobil;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: main under Robolectric, with a line driver on standard input (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Set by the quit command or at the end of input, and read by both threads, hence volatile.
     */
    volatile boolean quit;
    /**
     * Counted up by the test thread after each host.run step; the reader waits on it to see the
     * looper move on.
     */
    volatile long loops;

    @Test
    public void run() throws Exception {
        // Port 13000 is the one that other tests use when they talk to the stub directly.
        tillserver.TillServer.start(java.nio.file.Paths.get("stubs/tillserver/data.txt"), 13000, 25559);
        Host host = new Host();
        host.launch(main.class);
        System.out.print(host.screen());
        Handler handler = new Handler(Looper.getMainLooper());
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; !quit && (line = in.readLine()) != null; ) {
                    String[] w = line.trim().split(" ", 3);
                    // "wait MS" sleeps on the reader thread without posting anything, so the
                    // looper keeps running meanwhile.
                    if (w[0].equals("wait")) { Thread.sleep(Long.parseLong(w[1])); continue; }
                    String cmd = line.trim();
                    // Posted to the main looper, so that a modal dialog's own wait runs it too.
                    java.util.concurrent.Semaphore done = new java.util.concurrent.Semaphore(0);
                    handler.post(() -> { exec(host, cmd); done.release(); });
                    // Waits at most 5 seconds for the command to finish. After a timeout the
                    // reader goes on, because a modal wait can hold the command.
                    done.tryAcquire(5, java.util.concurrent.TimeUnit.SECONDS);
                    // lets the host build what the command started; a modal wait holds the loop, hence the limit
                    long until = loops + 6, limit = System.currentTimeMillis() + 5000;
                    while (loops < until && System.currentTimeMillis() < limit) Thread.sleep(20);
                }
            } catch (Exception e) { e.printStackTrace(); }
            quit = true;
        });
        reader.start();
        while (!quit) {
            // A failing step is printed with "!" and the loop goes on, so one bad command does not
            // end the session.
            try { host.run(50); } catch (RuntimeException e) { System.out.println("! " + e); }
            loops++;
        }
    }

    void exec(Host host, String line) {
        String[] w = line.split(" ", 3);
        try {
            switch (w[0]) {
                // The target is the rest of the line after "click " (6 characters); for a long
                // click it is the rest after "longclick " (10 characters).
                case "click": host.press(line.substring(6), false); break;
                case "longclick": host.press(line.substring(10), true); break;
                // The split limit of 3 keeps spaces inside the text, and a "type" command without
                // text clears the field.
                case "type": ((android.widget.TextView) host.find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "key": host.backKey(); break;
                case "screen": System.out.print(host.screen()); break;
                case "shot": host.shot(w[1]); break;
                case "quit": quit = true; break;
                case "": break;
                default: System.out.println("? click NAME|TEXT, longclick NAME|TEXT, type NAME TEXT, key back, screen, shot FILE.png, wait MS, quit");
            }
        } catch (Throwable e) {
            // Any Throwable is printed, and the session continues with the next command.
            System.out.println("! " + e.getMessage());
        }
    }
}
