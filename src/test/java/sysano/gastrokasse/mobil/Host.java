/*
 * Plays the Android system around the app under Robolectric. It keeps its own back stack of
 * activity controllers and a map of service controllers by class name. step turns the starts,
 * stops and finishes that the app queued on the shadow application into created, resumed, paused
 * and destroyed components. run alternates step with real sleeps and main looper time, so timers
 * and socket threads move on. The view helpers look in the shown dialog or top activity by field
 * name, event name or text. click, type and back each run the app briefly afterwards, so the next
 * call sees their effects.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The host's part under Robolectric, shared by the tests and the start: runs what the app starts. */
public class Host {
    /**
     * The back stack of started activities, top last: current, step and startActivity all treat
     * the last element as the shown activity.
     */
    final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Live services keyed by class name, so a second start of the same service reuses its
     * controller and only sends another start command.
     */
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Lets the app run for about ms of real and device time: posted work, timers, socket threads. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The loop body always runs once, so run(0) still does one step, sleep and idle before the
        // final step.
        do {
            step();
            // An interrupt ends the wait at once and skips the final step.
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
            // The sleep gives other threads real time, and idling the main looper for 10 ms moves
            // the device clock on by the same amount, so the app's timers come due.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        } while (System.currentTimeMillis() < end);
        // The final step handles whatever the last idle queued.
        step();
    }

    /** Idles the main looper and builds what was started or stopped meanwhile, until nothing is left. */
    public void step() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // At most 100 rounds, so an app that keeps queuing starts cannot hold the test here
        // forever. Each round handles one kind of change and starts over, so pending stops go
        // first, then service starts, then activity starts, then a finishing top activity.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent stopped = app.getNextStoppedService();
            if (stopped != null) {
                // Only services this host created are destroyed; a stop for any other class is
                // dropped.
                ServiceController<? extends Service> c = services.remove(stopped.getComponent().getClassName());
                if (c != null) c.destroy();
                continue;
            }
            Intent service = app.getNextStartedService();
            if (service != null) {
                // Android hands out the pending starts together, before the calls they queued run
                for (; service != null; service = app.getNextStartedService()) startService(service);
                continue;
            }
            Intent activity = app.getNextStartedActivity();
            if (activity != null) {
                startActivity(activity);
                continue;
            }
            Activity top = current();
            if (top != null && top.isFinishing()) {
                // A finishing top activity is paused, stopped and destroyed, and the one below it
                // is restarted and resumed, as when returning from a screen.
                ActivityController<? extends Activity> c = activities.remove(activities.size() - 1);
                c.pause().stop().destroy();
                if (!activities.isEmpty()) activities.get(activities.size() - 1).restart().resume();
                continue;
            }
            // Nothing pending in any queue and no finishing top, so the app is idle as far as this
            // host can see.
            return;
        }
    }

    @SuppressWarnings("unchecked")
    void startService(Intent intent) {
        // The service is created on its first start and kept in services. Every start, first or
        // not, delivers its intent through startCommand with flags and start id 0.
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            try {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, 0);
    }

    @SuppressWarnings("unchecked")
    void startActivity(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // A single-top start of the class already on top is ignored, so no second instance is
            // built and the top one keeps running.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && current() != null && current().getClass() == cls) return;
            // The previous top is paused and stopped before setup builds and resumes the new one.
            if (!activities.isEmpty()) activities.get(activities.size() - 1).pause().stop();
            activities.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    /** Starts the program as the launcher does. */
    public void launch(Class<? extends Activity> cls) {
        // a device's shared storage has its Download folder, where loadfiles writes the APK
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download").mkdirs();
        startActivity(new Intent(RuntimeEnvironment.getApplication(), cls));
        // Runs 300 ms so the first screen can start its services and handle its first posted work.
        run(300);
    }

    /**
     * The shown activity, or null before launch or once the last one has finished.
     */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    public View root() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A showing dialog takes precedence over the activity, so find, screen and shot work on
        // the latest dialog while it is open.
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    /** The names of the views: the module fields (_name) that hold them, else their event names. */
    Map<View, String> names() {
        // Starts from the names held in ViewWrapper.names and then puts in the activity's
        // underscore fields, so a field name replaces an event name for the same view.
        // IdentityHashMap matches views by identity rather than by equals.
        Map<View, String> m = new IdentityHashMap<>(anywheresoftware.b4a.objects.ViewWrapper.names);
        Activity a = current();
        // Walks the activity's class and its superclasses up to Activity, reading static fields
        // without an instance.
        for (Class<?> c = a.getClass(); c != null && c != Activity.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                if (!f.getName().startsWith("_")) continue;
                try {
                    f.setAccessible(true);
                    Object o = f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : a);
                    // B4A wrapper objects are unwrapped to the view they hold; fields that hold no
                    // view are ignored.
                    if (o instanceof anywheresoftware.b4a.AbsObjectWrapper) o = ((anywheresoftware.b4a.AbsObjectWrapper<?>) o).getObject();
                    if (o instanceof View) m.put((View) o, f.getName().substring(1));
                } catch (Exception ignored) { }
            }
        return m;
    }

    /** The shown view whose name or text is key. */
    public View find(String key) {
        Map<View, String> names = names();
        List<View> all = new ArrayList<>();
        collect(root(), all);
        // There are three passes in order of precedence: exact name, then exact trimmed text, both
        // ignoring case, then text that contains key with its case kept. The first match in tree
        // order wins, so find("1") takes a view named or reading 1 before any text such as "101"
        // that merely contains it.
        for (View v : all) if (key.equalsIgnoreCase(names.get(v))) return v;
        for (View v : all) if (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().contains(key)) return v;
        // The failure message carries the whole screen dump, so a test failure shows what was on
        // screen.
        throw new AssertionError("no view " + key + " on " + current().getClass().getSimpleName() + "\n" + screen());
    }

    static void collect(View v, List<View> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so views inside a
        // hidden panel are never found or listed.
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Each action runs the app for 300 ms after the press, so its handlers and any screens it
     * starts take effect before the test's next line.
     */
    public void click(String key) { press(key, false); run(300); }

    public void longClick(String key) { press(key, true); run(300); }

    /** Clicks the view, or the list row or the clickable view that holds it. */
    void press(String key, boolean longClick) {
        // Walks up from the found view through its parents, with row always the child just below
        // v. When an AdapterView is reached, row is the list item that holds the match, and the
        // click goes through the list's item listener. If nothing on the way up is clickable, the
        // press does nothing and does not fail.
        for (Object v = find(key), row = null; v instanceof View; row = v, v = ((View) v).getParent())
            if (v instanceof android.widget.AdapterView && row != null) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
                int pos = list.getPositionForView((View) row);
                if (!longClick) list.performItemClick((View) row, pos, list.getItemIdAtPosition(pos));
                else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, (View) row, pos, list.getItemIdAtPosition(pos));
                return;
            } else if (((View) v).isClickable() || ((View) v).isLongClickable()) {
                if (!((View) v).isEnabled()) return; // a disabled view takes no touch
                if (longClick) ((View) v).performLongClick(); else ((View) v).performClick();
                return;
            }
    }

    /**
     * setText fires the field's text watchers as typing would, and the following 100 ms run lets
     * the app react, for example by updating a preview.
     */
    public void type(String key, String text) { ((TextView) find(key)).setText(text); run(100); }

    public void back() { backKey(); run(300); }

    void backKey() {
        // Both a down and an up event are sent, as a real key press does, so the activity gets
        // whichever one it acts on.
        current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    /** The shown views with their names and texts, one a line. */
    public String screen() {
        // The first line names the shown activity, or - when there is none.
        StringBuilder sb = new StringBuilder("== " + (current() == null ? "-" : current().getClass().getSimpleName()) + "\n");
        Map<View, String> names = names();
        List<View> all = new ArrayList<>();
        collect(root(), all);
        for (View v : all) {
            String name = names.get(v);
            // An empty name counts as none, so a view without a name and without text is left out.
            if (name != null && name.isEmpty()) name = null;
            String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
            if (name == null && text.isEmpty()) continue;
            // Each line has the view's class, its name if there is one, and its text in quotes,
            // with line breaks turned into spaces so each view stays on one line.
            sb.append(v.getClass().getSimpleName()).append(name == null ? "" : " " + name)
              .append(text.isEmpty() ? "" : " \"" + text + "\"").append('\n');
        }
        return sb.toString();
    }

    public void shot(String file) throws java.io.IOException {
        View v = root();
        // Math.max(1, ...) keeps the bitmap at least 1 by 1, since createBitmap refuses a 0 size
        // and a view not yet laid out has width or height 0.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Writes a lossless PNG, so the quality value of 100 does not matter.
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
