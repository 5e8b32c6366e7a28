/*
 * Runs a full-screen settings screen for ordering on the B4A runtime. onCreate sets up one
 * process-wide BA, WaitForLayout polls until the root layout has a size, and afterFirstLayout then
 * raises globals, activity_create and activity_resume in that order. _activity_create loads the
 * layout, labels its views and adds two buttons. _activity_resume copies the stored order-view and
 * option values into the views, and _cmdok_click writes them back into the globals, saves them
 * through kskonfiguration and closes the screen. The static fields mostCurrent, previousOne,
 * afterFirstLayout and isFirst are shared by all instances, and the static helpers _settext,
 * _settitle and _addokcancel are also called by the other settings screens.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

//Events
//cmdOK_Click - setzt die Werte der Bestellansicht (ORDERVIEW) und speichert sie in Konfiguration
//cmdCancel_Click - bricht ab

public class konfigorderview extends Activity implements B4AActivity {
    /**
     * The instance that the static event subs below read their views from; onCreate and onResume
     * set it, and onPause clears it.
     */
    public static konfigorderview mostCurrent;
    /**
     * Static flag that lets WaitForLayout run afterFirstLayout once per created instance; onCreate
     * resets it to false.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create in the process, which receives it as its firsttime
     * argument.
     */
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    /**
     * Holds an instance that was paused without finishing; the next onCreate finishes it so the
     * older one does not stay behind, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Cached per instance on the first key press: whether an activity_keypress sub exists.
     */
    private Boolean onKeySubExist = null;
    /**
     * Per-instance context for the views, built only in afterFirstLayout; while it is null,
     * onResume treats the resume as the first one and posts nothing.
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
                    "sysano.gastrokasse.mobil.konfigorderview")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            // When a new instance starts, it finishes the instance that onPause remembered.
            previousOne.get().finish();
        }
        // Events stay paused until afterFirstLayout unpauses them.
        processBA.setActivityPaused(true);
        if (!includeTitle) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the link to the previous activity context until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Reset so that the WaitForLayout posted for this instance does its work even if an
        // earlier instance already set the flag.
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        // The runnable is handed to the starter helper; when the helper returns true, the first
        // poll is posted here 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // Another instance may have been created while the layout was being polled; only the
        // current one builds its context.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.konfigorderview");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Resets the shared view id counter before this instance loads its views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals are initialised before globals is raised, and globals sets _logname for
        // the error messages of the other subs.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (konfigorderview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have led to onPause, which clears mostCurrent; in that case no
        // resume is raised from here.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (konfigorderview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    /**
     * Menu items are ignored.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return konfigorderview.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // Looked up once; later key presses reuse the cached answer.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // Only an explicit false from activity_keypress passes the key on (back then finishes).
        if (onKeySubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            // A null result counts as handled, so the key is consumed.
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is nothing to report before afterFirstLayout has run, or when another instance has
        // become current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before activity_pause is raised.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (konfigorderview) Pause, UserClosed = " + isFinishing() + " **");
        // activity_pause receives isFinishing() as UserClosed, which is true when the activity is
        // finishing, for example after Finish from either button.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Once this is cleared, a queued ResumeMessage or a late afterFirstLayout does nothing for
        // this instance until onResume sets it again.
        mostCurrent = null;
        // Only a pause that does not finish the activity is remembered for the next onCreate to
        // finish.
        if (!isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the remembered instance, whichever one it was, whenever any instance is
        // destroyed.
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instance becomes current again before the message is posted, because ResumeMessage
        // checks for exactly this instance.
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
            // Polling stops when the work is done or when no instance is current, for example
            // after onPause; no further poll is posted in that case.
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout has not been measured yet, so the check is retried
            // every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size before the views are loaded.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises activity_resume for every resume after the first, but only if the activity it was
     * posted for is still current when it runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            // Held weakly so that a pending message does not keep a destroyed activity alive.
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (konfigorderview) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    // Shared by the four settings screens: gives a view of the layout its text, white on the background.
    static void _settext(TextViewWrapper<?> v, String text) {
        v.setText(BA.ObjectToCharSequence(text));
        v.setTextColor(Common.Colors.White);
    }

    // Shared by the four settings screens: the title, large and centred, and the centred line below it.
    static void _settitle(LabelWrapper title, String text, LabelWrapper line, String linetext) {
        // The title gets text size 20 and both labels are centred; the line below keeps its
        // default size.
        _settext(title, text);
        title.setTextSize(20);
        title.setGravity(Common.Gravity.CENTER);
        _settext(line, linetext);
        line.setGravity(Common.Gravity.CENTER);
    }

    // Shared by the four settings screens: adds Übernehmen and Abbrechen side by side at the given top of the
    // screen's panel, as on the connection screen; their clicks go to the screen's cmdOK_Click and cmdCancel_Click.
    static void _addokcancel(BA ba, PanelWrapper pnhg, int top) throws Exception {
        // One props object serves both buttons; only Text changes between the two AddView calls,
        // so both buttons share size, colour and rounding.
        globals._ksbuttonprops _btnparams = new globals._ksbuttonprops();
        _btnparams.Initialize();
        _btnparams.TextSize = 15;
        _btnparams.TextColor = Common.Colors.Black;
        _btnparams.BorderRound = 5;
        _btnparams.Height = Common.DipToCurrent(50);
        // Each button is half the screen width less 50 dip: at 1080 px and density 2 that is (1080
        // - 100) / 2 = 490 px.
        _btnparams.Width = (int) ((Common.PerXToCurrent(100, ba) - Common.DipToCurrent(50)) / 2.0);
        _btnparams.Text = "Übernehmen";
        // The left button starts at 20 dip, so in that example it spans 40 to 530 px.
        pnhg.AddView((View) ksbuttoncontrol._createbuttonfromprops(ba, "cmdOK", _btnparams).p.getObject(), Common.DipToCurrent(20), top, _btnparams.Width, _btnparams.Height);
        _btnparams.Text = "Abbrechen";
        // The right button starts at 30 dip plus one button width, spanning 550 to 1040 px; that
        // leaves 10 dip between the buttons and 20 dip at the right edge, matching the left.
        pnhg.AddView((View) ksbuttoncontrol._createbuttonfromprops(ba, "cmdCancel", _btnparams).p.getObject(), Common.DipToCurrent(30) + _btnparams.Width, top, _btnparams.Width, _btnparams.Height);
    }
    /**
     * Prefix for every logged error; _globals sets it.
     */
    public static String _logname = "";
    /**
     * These views are null until the layout is loaded; the subs below use them only after
     * _activity_create has run LoadLayout.
     */
    public PanelWrapper _pnhg = null;
    public LabelWrapper _lbltitle = null;
    public LabelWrapper _lbltitletext = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkshowcard = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkshowshortcuts = null;
    public LabelWrapper _lblsortarticle = null;
    public EditTextWrapper _txtsortarticle = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chknochangeviews = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkonenumberproclick = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkusekundencredit = null;
    public LabelWrapper _lblsendordermindiff = null;
    public EditTextWrapper _txtsendordermindiff = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chksendorderdeletewoq = null;

    public static String _globals() throws Exception {
        _logname = "KonfigOrderView";
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        try {
            // Must run first, because every view used below comes from this layout.
            mostCurrent._activity.LoadLayout("Layout_KonfigOrderView", mostCurrent.activityBA);
            _settitle(mostCurrent._lbltitle, "Bestellansicht", mostCurrent._lbltitletext, "Tasten und Abläufe beim Bestellen");
            _settext(mostCurrent._chkshowcard, "Taste Speisekarte");
            _settext(mostCurrent._chkshowshortcuts, "Taste Kurzwahl");
            _settext(mostCurrent._lblsortarticle, "Kurzwahl als Wischseiten (1)");
            _settext(mostCurrent._chknochangeviews, "Kurzwahl nach der Buchung offen lassen");
            _settext(mostCurrent._chkonenumberproclick, "Jeder Klick eine eigene Zeile");
            _settext(mostCurrent._chkusekundencredit, "Kundenkredit verwenden");
            _settext(mostCurrent._lblsendordermindiff, "Ältere Bestellungen ab Minuten");
            _settext(mostCurrent._chksendorderdeletewoq, "Ältere ohne Rückfrage löschen");
            // numeric input
            mostCurrent._txtsortarticle.setInputType(2);
            mostCurrent._txtsendordermindiff.setInputType(2);
            // The buttons go 10 dip below the last checkbox: with a top of 400 px, a height of 60
            // px and density 2, they start at 400 + 60 + 20 = 480 px.
            _addokcancel(mostCurrent.activityBA, mostCurrent._pnhg, mostCurrent._chksendorderdeletewoq.getTop() + mostCurrent._chksendorderdeletewoq.getHeight() + Common.DipToCurrent(10));
        } catch (Exception e) {
            // Any failure while building the screen is stored and logged with _logname, and the
            // screen stays open with whatever had been set up.
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA, _logname + ".Activity_Create: " + Common.LastException(mostCurrent.activityBA).getMessage(), Common.True);
        }
        return "";
    }

    // The stored values, as kskonfiguration loads them.
    public static String _activity_resume() throws Exception {
        // Runs on every resume, so the views are refilled from the stored values each time and any
        // edits not yet saved are replaced.
        kskonfiguration._loadkonfigorderview(mostCurrent.activityBA);
        mostCurrent._chkshowcard.setChecked(globals._g_orderview.ShowCard);
        mostCurrent._chkshowshortcuts.setChecked(globals._g_orderview.ShowShortCuts);
        mostCurrent._txtsortarticle.setText(BA.ObjectToCharSequence(globals._g_orderview.SortArticle));
        mostCurrent._chknochangeviews.setChecked(globals._g_orderview.NoChangeViews);
        mostCurrent._chkonenumberproclick.setChecked(globals._g_orderview.SingleOrderperClick);
        // The last three views read from _g_options rather than _g_orderview, and _cmdok_click
        // writes them back to those same globals.
        mostCurrent._chkusekundencredit.setChecked(globals._g_options.UseKundenCredit);
        mostCurrent._txtsendordermindiff.setText(BA.ObjectToCharSequence(globals._g_options.SendOrderMinDiff));
        mostCurrent._chksendorderdeletewoq.setChecked(globals._g_options.SendOrderDeleteWithOutQuestion);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _cmdcancel_click() throws Exception {
        // Cancel writes nothing to the globals and saves nothing, so the edits in the views are
        // dropped.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _cmdok_click() throws Exception {
        try {
            globals._g_orderview.ShowCard = mostCurrent._chkshowcard.getChecked();
            globals._g_orderview.ShowShortCuts = mostCurrent._chkshowshortcuts.getChecked();
            // The text is parsed as a double and truncated, so "12.7" gives 12 and "-3.9" gives
            // -3; empty or non-numeric text throws and jumps to the catch.
            globals._g_orderview.SortArticle = (int) Double.parseDouble(mostCurrent._txtsortarticle.getText());
            globals._g_orderview.NoChangeViews = mostCurrent._chknochangeviews.getChecked();
            globals._g_orderview.SingleOrderperClick = mostCurrent._chkonenumberproclick.getChecked();
            globals._g_options.UseKundenCredit = mostCurrent._chkusekundencredit.getChecked();
            globals._g_options.SendOrderMinDiff = (int) Double.parseDouble(mostCurrent._txtsendordermindiff.getText());
            globals._g_options.SendOrderDeleteWithOutQuestion = mostCurrent._chksendorderdeletewoq.getChecked();
            // Saving happens only after all eight values have been read into the globals, and the
            // screen closes after that.
            kskonfiguration._savekonfigorderview(mostCurrent.activityBA);
            mostCurrent._activity.Finish();
        } catch (Exception e) {
            // If parsing or saving fails, the error is logged and the screen stays open; globals
            // assigned before the failing line keep their new values, but nothing is saved.
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA, _logname + ".cmdOK_Click: " + Common.LastException(mostCurrent.activityBA).getMessage(), Common.True);
        }
        return "";
    }
}
