/*
 * Shows a screen with two buttons that pass a transfer of the database or of the log to the
 * sendfiles service, plus a label that reports the transfer state. It uses the same lifecycle
 * pattern: one process-wide processBA and a poll that waits for the first layout. After that,
 * globals, activity_create and activity_resume are raised in order for the instance in
 * mostCurrent. Here the views are built in code: _globals creates fresh wrappers for each
 * instance, and activity_create places them with _addbutton and _addlabel. _finishokay changes the
 * label text whenever it is called.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class konfigtransferout extends Activity implements B4AActivity {
    /**
     * Only this instance's events are raised, and the posted runnables check this field.
     */
    public static konfigtransferout mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    /**
     * Set when the screen pauses without finishing, so that the next onCreate can finish that
     * instance.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    private Boolean onKeySubExist = null;
    BA activityBA;
    ActivityWrapper _activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first, because the layout poll and afterFirstLayout act only for the current
        // instance.
        mostCurrent = this;
        // processBA is created only once per process and then shared by every later instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.konfigtransferout")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            previousOne.get().finish();
        }
        processBA.setActivityPaused(true);
        // Stays null until afterFirstLayout builds the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Reset so that the poll runs again for this instance.
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance became current during the wait, so this one stays quiet.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.konfigtransferout");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // globals must run first, because it creates the wrappers that activity_create places.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (konfigtransferout) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Every later instance in this process receives false.
        isFirst = false;
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (konfigtransferout) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return konfigtransferout.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // Only an explicit false from activity_keypress passes the key on (back then finishes).
        if (onKeySubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before the first layout _activity is still null, so no pause event goes out.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (konfigtransferout) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that a queued resume message of this instance does nothing.
        mostCurrent = null;
        if (!isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the posted message runs, because that message compares against this field.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout; later ones are posted here.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(this));
        }
    }

    public static void initializeProcessGlobals() {
        main.initializeProcessGlobals();
    }

    // Polls until the layout has been measured, then runs afterFirstLayout once.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout is not measured yet; the poll retries every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // Set before the call, so the creation runs once even if the poll was queued twice.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Weak, so a queued message does not hold on to a finished screen.
         */
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (konfigtransferout) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    // Adds a button of the full width at the given top; its clicks reach <event>_Click.
    static ButtonWrapper _addbutton(ButtonWrapper b, String event, String text, int top) {
        b.Initialize(mostCurrent.activityBA, event);
        b.setText(BA.ObjectToCharSequence(text));
        // A left edge of 10 dip and a width of the full screen minus 20 dip leave a 10 dip margin
        // on each side. On a screen 1080 px wide with density 3, that gives x 30, width 1020 and
        // height 150.
        mostCurrent._activity.AddView(b.getObject(), Common.DipToCurrent(10), top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(50));
        return b;
    }

    // Adds a label of the full width at the given top.
    static LabelWrapper _addlabel(LabelWrapper l, String event, String text, int top, int height) {
        l.Initialize(mostCurrent.activityBA, event);
        l.setText(BA.ObjectToCharSequence(text));
        l.setTextColor(Common.Colors.White);
        mostCurrent._activity.AddView(l.getObject(), Common.DipToCurrent(10), top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), height);
        return l;
    }
    public LabelWrapper _lblinfo = null;
    public ButtonWrapper _cmddatabase = null;
    public ButtonWrapper _cmdlog = null;

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        // New wrappers for each instance, so a new screen never reuses the views of a closed one.
        mostCurrent._lblinfo = new LabelWrapper();
        mostCurrent._cmddatabase = new ButtonWrapper();
        mostCurrent._cmdlog = new ButtonWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.setColor(globals._backgroundcolor);
        // Each button is 50 dip tall; with tops at 10 and 65 and the label at 120, there are 5 dip
        // between them.
        _addbutton(mostCurrent._cmddatabase, "cmdDatabase", "Datenbank senden", Common.DipToCurrent(10));
        _addbutton(mostCurrent._cmdlog, "cmdLog", "Protokoll senden", Common.DipToCurrent(65));
        // The label starts empty, so a new screen shows no status until a send.
        _addlabel(mostCurrent._lblinfo, "lblInfo", "", Common.DipToCurrent(120), Common.DipToCurrent(60));
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _cmddatabase_click() throws Exception {
        return _send("");
    }

    public static String _cmdlog_click() throws Exception {
        return _send("Log");
    }

    // sendfiles sends the database for an empty section name and the log file for any other;
    // CallSubDelayed starts it first.
    private static String _send(String _section) throws Exception {
        // The status is set before the request is queued, so it shows even though sendfiles runs
        // later.
        mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Die Übertragung läuft."));
        Common.CallSubDelayed2(processBA, sendfiles.getObject(), "StartWithFile", _section);
        return "";
    }

    public static String _finishokay() throws Exception {
        // Nothing in this screen clears this text; it stays until the next send or a new instance.
        mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Die Übertragung ist beendet."));
        return "";
    }
}
