/*
 * Shows six checkboxes that select which areas are written to the log, and stores the choice. The
 * lifecycle matches the other settings screens: onCreate sets up the process BA once,
 * WaitForLayout waits for a measured layout, and afterFirstLayout raises globals, activity_create
 * and activity_resume in that order. _activity_resume checks the boxes from _g_loglevel after
 * kskonfiguration has loaded it. _cmdok_click copies the boxes back, saves through kskonfiguration
 * and closes the screen, while _cmdcancel_click closes without saving. mostCurrent, previousOne
 * and afterFirstLayout are static, so the static subs act on whichever instance is current.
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

//Events
//cmdOK_Click - setzt die Protokoll-Arten (LOGGING) und speichert sie in Konfiguration
//cmdCancel_Click - bricht ab

public class konfigprotokoll extends Activity implements B4AActivity {
    /**
     * The instance the static subs read from; onPause sets it to null and onResume sets it again.
     */
    public static konfigprotokoll mostCurrent;
    /**
     * Static, so onCreate resets it; WaitForLayout sets it once the layout has a size.
     */
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    /**
     * Holds a paused, non-finishing instance so that the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    private Boolean onKeySubExist = null;
    /**
     * Null until afterFirstLayout; onResume posts a resume message only once it is set.
     */
    BA activityBA;
    /**
     * Null until afterFirstLayout; onPause does nothing while it is null.
     */
    ActivityWrapper _activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA is created only once per process and then shared by every later instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.konfigprotokoll")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            // Only another instance is finished, never this one.
            previousOne.get().finish();
        }
        // Stays paused until afterFirstLayout or a ResumeMessage unpauses it.
        processBA.setActivityPaused(true);
        if (!includeTitle) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // No activity context is linked while the new layout is being prepared.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Lets WaitForLayout run afterFirstLayout for this new instance.
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        // When startFromActivity returns true, the first layout poll is posted here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // Skipped when this instance is no longer current, for example after a newer onCreate.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.konfigprotokoll");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // The view id counter restarts before the layout is loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // globals sets _logname, which the catch blocks below use.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (konfigprotokoll) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the firsttime argument and then cleared for the rest of the
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create led to a pause, the resume is left out here.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (konfigprotokoll) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return konfigprotokoll.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (onKeySubExist == null) {
            // The lookup runs once per instance and is then cached.
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // Only an explicit false from activity_keypress passes the key on (back then finishes).
        if (onKeySubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            // The key counts as handled unless the sub returns false; a null result also consumes
            // it.
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without _activity the layout was never set up, so there is no pause to report.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Message boxes are closed before activity_pause is raised.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (konfigprotokoll) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Until onResume runs, this instance is not current, so queued resume messages skip it.
        mostCurrent = null;
        // A finishing instance is not remembered, and onDestroy clears the reference as well.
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
        // Must come before the posted message, which compares mostCurrent with the activity it
        // carries.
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
            // Polling stops once afterFirstLayout has run, or while no instance is current.
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // A width of zero means the first layout pass has not happened yet, so polling repeats
            // every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is written into the layout params.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Resume event for every resume after the first, raised only while the activity that posted it
     * is still current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            // A weak reference, so a message still in the handler queue does not keep the activity
            // alive.
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (konfigprotokoll) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Prefix for logged errors, set by _globals.
     */
    public static String _logname = "";
    /**
     * Views from Layout_KonfigProtokoll; the subs use them only after _activity_create has loaded
     * the layout.
     */
    public PanelWrapper _pnhg = null;
    public LabelWrapper _lbltitle = null;
    public LabelWrapper _lbltitletext = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkorders = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chksync = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkwlan = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkbilling = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkextras = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkdevicesetting = null;

    public static String _globals() throws Exception {
        _logname = "KonfigProtokoll";
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        try {
            // Must come first, because the checkboxes below belong to this layout.
            mostCurrent._activity.LoadLayout("Layout_KonfigProtokoll", mostCurrent.activityBA);
            // Styled with konfigorderview's helpers, like the other settings screens.
            konfigorderview._settitle(mostCurrent._lbltitle, "Protokoll", mostCurrent._lbltitletext, "Was ins Protokoll geschrieben wird");
            konfigorderview._settext(mostCurrent._chkorders, "Bestellungen");
            konfigorderview._settext(mostCurrent._chksync, "Synchronisation");
            konfigorderview._settext(mostCurrent._chkwlan, "WLAN");
            konfigorderview._settext(mostCurrent._chkbilling, "Abrechnung");
            konfigorderview._settext(mostCurrent._chkextras, "Beilagen und Extras");
            konfigorderview._settext(mostCurrent._chkdevicesetting, "Geräte-Einstellungen");
            // The buttons sit 10 dip under the last checkbox: a top of 500 px, a height of 60 px
            // and density 2 give 500 + 60 + 20 = 580 px.
            konfigorderview._addokcancel(mostCurrent.activityBA, mostCurrent._pnhg, mostCurrent._chkdevicesetting.getTop() + mostCurrent._chkdevicesetting.getHeight() + Common.DipToCurrent(10));
        } catch (Exception e) {
            // On failure, the error is logged under _logname and the screen stays as far as it was
            // built.
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA, _logname + ".Activity_Create: " + Common.LastException(mostCurrent.activityBA).getMessage(), Common.True);
        }
        return "";
    }

    // The stored values, as kskonfiguration loads them.
    public static String _activity_resume() throws Exception {
        // Reloaded on every resume, so boxes changed but not saved before a pause are reset to the
        // stored choice.
        kskonfiguration._loadkonfiglogs(mostCurrent.activityBA);
        mostCurrent._chkorders.setChecked(globals._g_loglevel.Orders);
        mostCurrent._chksync.setChecked(globals._g_loglevel.Sync);
        mostCurrent._chkwlan.setChecked(globals._g_loglevel.WLAN);
        mostCurrent._chkbilling.setChecked(globals._g_loglevel.Billing);
        mostCurrent._chkextras.setChecked(globals._g_loglevel.Extras);
        mostCurrent._chkdevicesetting.setChecked(globals._g_loglevel.DeviceSetting);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _cmdcancel_click() throws Exception {
        // Leaves _g_loglevel and the stored settings unchanged.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _cmdok_click() throws Exception {
        try {
            // All six flags are written before saving; they are plain checkbox states, so no
            // parsing can fail here.
            globals._g_loglevel.Orders = mostCurrent._chkorders.getChecked();
            globals._g_loglevel.Sync = mostCurrent._chksync.getChecked();
            globals._g_loglevel.WLAN = mostCurrent._chkwlan.getChecked();
            globals._g_loglevel.Billing = mostCurrent._chkbilling.getChecked();
            globals._g_loglevel.Extras = mostCurrent._chkextras.getChecked();
            globals._g_loglevel.DeviceSetting = mostCurrent._chkdevicesetting.getChecked();
            // Saves the flags and then closes; if saving throws, the screen stays open and
            // _g_loglevel keeps the new values.
            kskonfiguration._savekonfiglogs(mostCurrent.activityBA);
            mostCurrent._activity.Finish();
        } catch (Exception e) {
            processBA.setLastException(e);
            // Errors from saving or closing are logged under _logname.
            globals._logerror(mostCurrent.activityBA, _logname + ".cmdOK_Click: " + Common.LastException(mostCurrent.activityBA).getMessage(), Common.True);
        }
        return "";
    }
}
