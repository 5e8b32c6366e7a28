/*
 * Shows a settings screen for when the device beeps (sending orders, splitting, billing, file
 * transfer) and for the beep's pitch and length. The lifecycle code creates the shared processBA
 * once and waits for the first layout pass. It then raises globals, activity_create and
 * activity_resume in that order, only for the instance held in mostCurrent. activity_create loads
 * the layout and its texts, and activity_resume fills the controls from the stored beep settings.
 * cmdOK copies the controls back into globals._g_setbeep, saves and closes; Cancel closes without
 * writing anything.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

//Events
//cmdOK_Click - setzt die Signaltöne (BEEP) und speichert sie in Konfiguration
//cmdCancel_Click - bricht ab

public class konfigsignal extends Activity implements B4AActivity {
    /**
     * The instance now allowed to raise events: it is set on create and resume and cleared on
     * pause, and the posted runnables check it so that an older instance stays silent.
     */
    public static konfigsignal mostCurrent;
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create in this process has run; every later instance
     * passes false.
     */
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    /**
     * Kept after a pause that is not finishing, so that the next instance's onCreate can finish
     * the old one and at most one stays open.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Filled on the first key press, so the sub lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    BA activityBA;
    ActivityWrapper _activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before anything is posted, because WaitForLayout and afterFirstLayout act only for
        // the current instance.
        mostCurrent = this;
        // processBA is created only once per process and then shared by every later instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.konfigsignal")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            previousOne.get().finish();
        }
        // Stays paused until afterFirstLayout has raised the create and first resume events.
        processBA.setActivityPaused(true);
        if (!includeTitle) {
            // Android needs window features requested before setContentView, so this call must
            // stay above it.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Stays null until afterFirstLayout builds this instance's activityBA, so nothing reaches
        // the old one in between.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Reset so that the layout poll runs again for this instance, even if an earlier instance
        // had already completed it.
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        // When the helper returns true, the poll starts here after 5 ms; the helper is also handed
        // the same runnable.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance became current while the layout was pending, so this one raises
        // nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.konfigsignal");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // globals runs before activity_create, so _logname is already set when activity_create
        // logs an error.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (konfigsignal) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create made another instance current, the resume event is skipped here.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (konfigsignal) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return konfigsignal.class;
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
        // _activity is still null when the pause comes before the first layout, so a screen that
        // never got activity_create gets no pause event.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (konfigsignal) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that a queued ResumeMessage or layout poll of this instance no longer acts.
        mostCurrent = null;
        if (!isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field whichever instance it points to.
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Made current again before the posted message runs, because that message compares against
        // this field.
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
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured pixel size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // Set before the call, so a second queued run of the poll returns at once and the
            // creation runs only once.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Weak, so a queued message does not keep a closed screen in memory.
         */
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Skips the event when the screen was paused again, or another instance became
            // current, before the message ran.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (konfigsignal) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Set in _globals; it prefixes logged errors, e.g. "KonfigSignal.cmdOK_Click: " followed by
     * the exception message.
     */
    public static String _logname = "";
    public PanelWrapper _pnhg = null;
    public LabelWrapper _lbltitle = null;
    public LabelWrapper _lbltitletext = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkorders = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chksplit = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkbilling = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkfiles = null;
    public LabelWrapper _lbltonehigh = null;
    public EditTextWrapper _txttonehigh = null;
    public LabelWrapper _lbltonelength = null;
    public EditTextWrapper _txttonelength = null;

    public static String _globals() throws Exception {
        _logname = "KonfigSignal";
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        try {
            // The wrapper fields are declared null and every later line uses them; a failure
            // anywhere in this block is caught and logged and does not end the screen.
            mostCurrent._activity.LoadLayout("Layout_KonfigSignal", mostCurrent.activityBA);
            konfigorderview._settitle(mostCurrent._lbltitle, "Signaltöne", mostCurrent._lbltitletext, "Wann das Gerät einen Ton gibt");
            konfigorderview._settext(mostCurrent._chkorders, "Beim Senden der Bestellungen");
            konfigorderview._settext(mostCurrent._chksplit, "Beim Splitten");
            konfigorderview._settext(mostCurrent._chkbilling, "Bei der Abrechnung");
            konfigorderview._settext(mostCurrent._chkfiles, "Bei der Dateiübertragung");
            konfigorderview._settext(mostCurrent._lbltonehigh, "Tonhöhe (Hz)");
            konfigorderview._settext(mostCurrent._lbltonelength, "Tonlänge (ms)");
            // numeric input
            mostCurrent._txttonehigh.setInputType(2);
            mostCurrent._txttonelength.setInputType(2);
            // The OK and Cancel row goes 10 dip below the tone-length field. With that field's top
            // at 200 and its height at 50 on a density of 1, the top passed in is 260.
            konfigorderview._addokcancel(mostCurrent.activityBA, mostCurrent._pnhg, mostCurrent._txttonelength.getTop() + mostCurrent._txttonelength.getHeight() + Common.DipToCurrent(10));
        } catch (Exception e) {
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA, _logname + ".Activity_Create: " + Common.LastException(mostCurrent.activityBA).getMessage(), Common.True);
        }
        return "";
    }

    // The stored values, as kskonfiguration loads them.
    public static String _activity_resume() throws Exception {
        // Runs on every resume, so edits not saved with OK are replaced by the stored values after
        // a pause.
        kskonfiguration._loadkonfigbeep(mostCurrent.activityBA);
        mostCurrent._chkorders.setChecked(globals._g_setbeep.Orders);
        mostCurrent._chksplit.setChecked(globals._g_setbeep.Splitt);
        mostCurrent._chkbilling.setChecked(globals._g_setbeep.Billing);
        mostCurrent._chkfiles.setChecked(globals._g_setbeep.FileTransfer);
        // The numbers are shown as text, and cmdOK parses them back.
        mostCurrent._txttonehigh.setText(BA.ObjectToCharSequence(globals._g_setbeep.ToneHigh));
        mostCurrent._txttonelength.setText(BA.ObjectToCharSequence(globals._g_setbeep.ToneLength));
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _cmdcancel_click() throws Exception {
        // Nothing is written to globals or saved, so the stored settings stay as they were.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _cmdok_click() throws Exception {
        try {
            // The values go into the shared globals._g_setbeep first, and the save reads them from
            // there.
            globals._g_setbeep.Orders = mostCurrent._chkorders.getChecked();
            globals._g_setbeep.Splitt = mostCurrent._chksplit.getChecked();
            globals._g_setbeep.Billing = mostCurrent._chkbilling.getChecked();
            globals._g_setbeep.FileTransfer = mostCurrent._chkfiles.getChecked();
            // The text is parsed as a double and cut to an int, so "440.7" becomes 440. An empty
            // or non-numeric field throws; the catch logs it before the save and Finish are
            // reached, so the screen stays open.
            globals._g_setbeep.ToneHigh = (int) Double.parseDouble(mostCurrent._txttonehigh.getText());
            globals._g_setbeep.ToneLength = (int) Double.parseDouble(mostCurrent._txttonelength.getText());
            kskonfiguration._savekonfigbeep(mostCurrent.activityBA);
            // Closes only after the save has returned without an exception.
            mostCurrent._activity.Finish();
        } catch (Exception e) {
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA, _logname + ".cmdOK_Click: " + Common.LastException(mostCurrent.activityBA).getMessage(), Common.True);
        }
        return "";
    }
}
