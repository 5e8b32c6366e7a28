/*
 * Runs the PIN login screen, which also holds the setup buttons, and on the first create of the
 * process prepares the globals, the database, the images and the settings. Android lifecycle calls
 * land in onCreate, onResume and onPause. onCreate polls through WaitForLayout until the layout
 * has a size, and afterFirstLayout then builds the activity BA and raises globals, activity_create
 * and activity_resume in that order through processBA. The static mostCurrent marks the live
 * instance, and every posted runnable checks it before acting; previousOne keeps a paused instance
 * so that the next onCreate can finish it. The static query and exec helpers give the other
 * modules parameterised access to the ksdb database.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class main extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause. WaitForLayout, ResumeMessage and all
     * the static event subs act on this instance, so it is null while no instance of the screen is
     * in front.
     */
    public static main mostCurrent;
    /**
     * Static, and reset in each onCreate, so WaitForLayout runs afterFirstLayout at most once for
     * each created instance.
     */
    static boolean afterFirstLayout;
    /**
     * Stays true only until the first activity_create of the process has been raised; it is passed
     * as _firsttime, which decides whether _start runs.
     */
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    /**
     * Holds a paused instance that is not finishing, weakly, so the next onCreate can finish it
     * without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Filled on the first key press and cached for this instance, so subExists is asked only once.
     */
    private Boolean onKeySubExist = null;
    /**
     * Null until afterFirstLayout sets it; onResume uses this to tell the first resume from later
     * ones.
     */
    BA activityBA;
    ActivityWrapper _activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA is created only once per process and then shared by every later instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.main")).loadHtSubs(getClass());
            // The density is set once per process, before any dip value is converted.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            previousOne.get().finish();
        }
        // Events stay paused, and the shared activityBA stays cleared, until afterFirstLayout has
        // built the new activity BA.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Reset here so that a flag left by an earlier instance does not stop this instance's
        // WaitForLayout.
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        // The first layout poll is posted here, 5 ms later, only when startFromActivity returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for its layout; only the
        // current one builds its BA.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts the view id numbering for the views this instance adds.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // The process globals run before the globals event, because activity_create and _start
        // read module state such as globals and ksdb.
        initializeProcessGlobals();
        // The globals event creates the view wrappers that activity_create then initialises, so
        // this order must stay.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create led to a pause, mostCurrent no longer points here and resume is not
        // raised.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return main.class;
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
        // No pause event is raised for an instance whose layout never completed (_activity is
        // still null) or that is no longer current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending WaitForLayout and ResumeMessage runs from touching
        // this instance.
        mostCurrent = null;
        if (!isFinishing()) {
            // Kept only when the system pauses the screen without finishing it, since a finishing
            // instance needs no later finish call.
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this instance is destroyed, the next create has nothing left to finish.
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout; later ones are posted here.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(this));
        }
    }

    // Polls until the layout has been measured, then runs afterFirstLayout once.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once the layout has been handled, or when no instance is current, as after
            // onPause.
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout is not measured yet, so it retries every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the layout params to the measured size before any views are added.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises activity_resume for a later resume. It holds the activity weakly, so a queued message
     * keeps nothing alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Acts only if the activity that queued the message is still the current one; a pause
            // or a newer instance in between drops it.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    // Adds a button of the full width at the given top; its clicks reach <event>_Click.
    static ButtonWrapper _addbutton(ButtonWrapper b, String event, String text, int top) {
        b.Initialize(mostCurrent.activityBA, event);
        b.setText(BA.ObjectToCharSequence(text));
        // A left of 10 dip and a width of 100%x minus 20 dip leave a 10 dip margin on each side,
        // and the height is always 50 dip. The button is returned so callers can narrow, move or
        // hide it.
        mostCurrent._activity.AddView(b.getObject(), Common.DipToCurrent(10), top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(50));
        return b;
    }

    // Adds a label of the full width at the given top.
    static LabelWrapper _addlabel(LabelWrapper l, String event, String text, int top, int height) {
        l.Initialize(mostCurrent.activityBA, event);
        l.setText(BA.ObjectToCharSequence(text));
        // The text is always white, and unlike _addbutton the caller passes the height.
        l.setTextColor(Common.Colors.White);
        mostCurrent._activity.AddView(l.getObject(), Common.DipToCurrent(10), top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), height);
        return l;
    }
    /**
     * These wrappers stay null until _globals creates them, and _activity_create initialises and
     * places them.
     */
    public EditTextWrapper _txtpin = null;
    public LabelWrapper _lblinfo = null;
    public ButtonWrapper _cmdlogin = null;
    public ButtonWrapper _cmdsync = null;
    public ButtonWrapper _cmdkonfig = null;
    public ButtonWrapper _cmdhelp = null;
    public ButtonWrapper _cmdtransfer = null;
    public ButtonWrapper _cmdwlan = null;
    public ButtonWrapper _cmdorderview = null;
    public ButtonWrapper _cmdotherviews = null;
    public ButtonWrapper _cmdprotokoll = null;
    public ButtonWrapper _cmdsignal = null;
    /**
     * Set before the loop, so the module subs run at most once per process, even if one of them
     * throws.
     */
    private static boolean processGlobalsRun;
    // Every module that declares _process_globals; main first, as B4A runs them.
    private static final String[] modules = {"main", "globals", "ksdb", "kskonfiguration", "globalorderssubs",
            "ksbuttoncontrol", "ksimagebuttoncontrol", "stationcontrol", "clientstatus", "loadfiles", "loadglobaldata",
            "loadkundenstatus", "loadserverorders", "loadtablestatus", "sendbill", "sendextras", "sendfiles",
            "sendguestchanges", "sendorderchanges", "sendorders", "sendsplit", "sendstornos", "synchrondata",
            "konfigconnection", "konfigtransferout", "kundenlistview", "ordersbeilagen", "orderscard",
            "orderschangeposition", "ordersdetails", "ordersextras", "ordersfreearticle", "ordersmain", "ordersoptionen",
            "ordersplu", "ordersrabatt", "ordersshortcut", "ordersshortcutsliding", "pvhelp", "pvupdateapk",
            "pvwlaninfo", "stationmain", "synchronisation", "totalorders", "totalpayment"};

    public static void initializeProcessGlobals() {
        if (processGlobalsRun) {
            return;
        }
        processGlobalsRun = true;
        try {
            for (String module : modules) {
                // Each listed class needs a public static _process_globals with no parameters; a
                // missing class or sub ends in a RuntimeException that wraps the cause.
                Class.forName("sysano.gastrokasse.mobil." + module).getMethod("_process_globals").invoke(null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Hidden strings stay hidden: the placeholder is built from the key alone.
    public static String decodeString(byte[] data, int key) {
        return "s" + key;
    }

    // Runs a query with its values as parameters; the database opens on first use.
    public static SQL.CursorWrapper query(String sql, String... args) throws Exception {
        // Opens the database on first use, so callers need not know whether _start has run. The
        // args bind in order to the ? marks.
        if (!ksdb.database.IsInitialized()) {
            ksdb._initdatabase(processBA);
        }
        SQL.CursorWrapper c = new SQL.CursorWrapper();
        c.setObject(ksdb.database.ExecQuery2(sql, args));
        return c;
    }

    // Runs a statement with its values as parameters.
    public static void exec(String sql, Object... args) throws Exception {
        if (!ksdb.database.IsInitialized()) {
            ksdb._initdatabase(processBA);
        }
        // ExecNonQuery2 takes a B4A List, so the varargs are copied into one in order; with no
        // args the list is empty.
        List list = new List();
        list.Initialize();
        for (Object arg : args) {
            list.Add(arg);
        }
        ksdb.database.ExecNonQuery2(sql, list);
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        // Runs on every afterFirstLayout, so each instance gets fresh wrappers instead of the
        // views of the previous instance.
        mostCurrent._txtpin = new EditTextWrapper();
        mostCurrent._lblinfo = new LabelWrapper();
        mostCurrent._cmdlogin = new ButtonWrapper();
        mostCurrent._cmdsync = new ButtonWrapper();
        mostCurrent._cmdkonfig = new ButtonWrapper();
        mostCurrent._cmdhelp = new ButtonWrapper();
        mostCurrent._cmdtransfer = new ButtonWrapper();
        mostCurrent._cmdwlan = new ButtonWrapper();
        mostCurrent._cmdorderview = new ButtonWrapper();
        mostCurrent._cmdotherviews = new ButtonWrapper();
        mostCurrent._cmdprotokoll = new ButtonWrapper();
        mostCurrent._cmdsignal = new ButtonWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // _start runs only on the first create of the process; later creates only rebuild the
        // views.
        if (_firsttime) {
            _start();
        }
        mostCurrent._activity.setColor(globals._backgroundcolor);
        mostCurrent._txtpin.Initialize(mostCurrent.activityBA, "txtPIN");
        mostCurrent._txtpin.setSingleLine(true);
        // The PIN field sits at a top of 10 dip and is 50 dip high. The next rows follow at 65,
        // 120 and 165 dip, and then every 55 dip (50 dip height plus a 5 dip gap).
        mostCurrent._activity.AddView(mostCurrent._txtpin.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(10),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(50));
        _addbutton(mostCurrent._cmdlogin, "cmdLogin", "Anmelden", Common.DipToCurrent(65));
        _addlabel(mostCurrent._lblinfo, "lblInfo", "", Common.DipToCurrent(120), Common.DipToCurrent(40));
        // the settings screens in a second column
        int half = (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(30)) / 2;
        // Margins of 10 dip on the left and right plus a 10 dip gap leave two equal columns. On a
        // screen 360 dip wide, half is (360 - 30) / 2 = 165 dip, so the left column spans 10 to
        // 175 and the right one, set to left 20 + half = 185, spans 185 to 350.
        _addbutton(mostCurrent._cmdsync, "cmdSync", "Synchronisation", Common.DipToCurrent(165)).setWidth(half);
        _addbutton(mostCurrent._cmdkonfig, "cmdKonfig", "Verbindung", Common.DipToCurrent(220)).setWidth(half);
        _addbutton(mostCurrent._cmdtransfer, "cmdTransfer", "Daten senden", Common.DipToCurrent(275)).setWidth(half);
        _addbutton(mostCurrent._cmdhelp, "cmdHelp", "Hilfe", Common.DipToCurrent(330)).setWidth(half);
        // Hidden at first; _activity_resume shows it when checkNetwork returns 0.
        _addbutton(mostCurrent._cmdwlan, "cmdWlan", "WLAN-Info", Common.DipToCurrent(385)).setVisible(false);
        _addbutton(mostCurrent._cmdorderview, "cmdOrderView", "Bestellansicht", Common.DipToCurrent(165)).setWidth(half);
        mostCurrent._cmdorderview.setLeft(Common.DipToCurrent(20) + half);
        _addbutton(mostCurrent._cmdotherviews, "cmdOtherViews", "Anzeige", Common.DipToCurrent(220)).setWidth(half);
        mostCurrent._cmdotherviews.setLeft(Common.DipToCurrent(20) + half);
        _addbutton(mostCurrent._cmdprotokoll, "cmdProtokoll", "Protokoll", Common.DipToCurrent(275)).setWidth(half);
        mostCurrent._cmdprotokoll.setLeft(Common.DipToCurrent(20) + half);
        _addbutton(mostCurrent._cmdsignal, "cmdSignal", "Signaltöne", Common.DipToCurrent(330)).setWidth(half);
        mostCurrent._cmdsignal.setLeft(Common.DipToCurrent(20) + half);
        return "";
    }

    // The start: every Type of globals initialised, the database with its tables, the device id, the
    // contact data (as lizenzExit gives them), the images the screens draw, and the stored settings and memory lists.
    private static void _start() throws Exception {
        for (Field f : globals.class.getFields()) {
            // Only static fields are read; a non-static field gives null and is skipped.
            Object value = Modifier.isStatic(f.getModifiers()) ? f.get(null) : null;
            // A value whose class is nested in globals is treated as a Type and has its Initialize
            // sub called; such a class without Initialize makes getMethod throw.
            if (value != null && value.getClass().getEnclosingClass() == globals.class) {
                value.getClass().getMethod("Initialize").invoke(value);
            }
        }
        ksdb._initdatabase(processBA);
        globals.getDeviceId(processBA);
        globals._g_pvinfos.Telefon = "0000 000000";
        globals._g_pvinfos.Email = "info@beispielfirma.example";
        // Loads the fields bitmapSlot1 to bitmapSlot10 from the assets bitmapslot1.png to
        // bitmapslot10.png; a missing field or file ends _start with an exception.
        for (int i = 1; i <= 10; i++) {
            ((CanvasWrapper.BitmapWrapper) globals.class.getField("bitmapSlot" + i).get(null))
                    .Initialize(File.getDirAssets(), "bitmapslot" + i + ".png");
        }
        // the fonts (list line height 48, as ksmenue reckons) and the colours of the occupied and recalled
        // tables of a new install, until stored settings set them
        globals._g_otherviews.FontSizeLists = 20;
        globals._g_otherviews.FontSizeShortCuts = 20;
        globals._g_optikvalues.TextFontColor = Colors.White;
        globals._g_optikvalues.TableUsedColor = globals.statusColors[1];
        globals._g_optikvalues.TableReCallColor = globals.statusColors[2];
        // Called after the defaults above are set and before the stored settings are loaded.
        globals.calcLineHeight(processBA);
        kskonfiguration._loadkonfigstationview(processBA);
        // The global data load starts last, once the database, the device id and the settings are
        // in place.
        globals._startservice_loadglobaldata(processBA);
    }

    public static String _activity_resume() throws Exception {
        // Runs on every resume, so the PIN hint, the IP and the WLAN button reflect the state each
        // time the user returns to this screen.
        kskonfiguration._checkstartinfos(processBA);
        mostCurrent._txtpin.setHint(globals._g_startinfos.TextPinFeld);
        globals._gfngetip(processBA);
        mostCurrent._cmdwlan.setVisible(globals.checkNetwork(processBA) == 0);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    // The PIN picks the waiter's row of personal: his ID and his rights. A wrong or empty PIN is refused.
    public static String _cmdlogin_click() throws Exception {
        String pin = mostCurrent._txtpin.getText().trim();
        // The query runs even for an empty PIN. The cursor is closed in finally on both the
        // refusal path and the success path.
        SQL.CursorWrapper c = query("SELECT ID, RK, RS, RTZ, RR FROM personal WHERE PIN = ?", pin);
        try {
            if (pin.length() == 0 || c.getRowCount() == 0) {
                mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Die PIN ist nicht bekannt."));
                return "";
            }
            // If several rows share one PIN, the first row returned is used.
            c.setPosition(0);
            globals._m_ordersinfo.PersonalID = c.GetInt("ID");
            // Each right is granted only when its column holds exactly 1; any other value clears
            // it.
            globals._g_personalrights.Billing = c.GetInt("RK") == 1;
            globals._g_personalrights.Storno = c.GetInt("RS") == 1;
            globals._g_personalrights.OtherTables = c.GetInt("RTZ") == 1;
            globals._g_personalrights.Sale = c.GetInt("RR") == 1;
        } finally {
            c.Close();
        }
        // The PIN and the message are cleared before stationmain starts, because this screen is
        // not finished and shows again on return.
        mostCurrent._txtpin.setText(BA.ObjectToCharSequence(""));
        mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(""));
        Common.StartActivity(processBA, stationmain.getObject());
        return "";
    }

    public static String _cmdsync_click() throws Exception {
        // Each cmd*_click opens one screen with StartActivity and leaves this one unfinished
        // underneath.
        Common.StartActivity(processBA, synchronisation.getObject());
        return "";
    }

    public static String _cmdkonfig_click() throws Exception {
        Common.StartActivity(processBA, konfigconnection.getObject());
        return "";
    }

    public static String _cmdorderview_click() throws Exception {
        Common.StartActivity(processBA, konfigorderview.getObject());
        return "";
    }

    public static String _cmdotherviews_click() throws Exception {
        Common.StartActivity(processBA, konfigotherviews.getObject());
        return "";
    }

    public static String _cmdprotokoll_click() throws Exception {
        Common.StartActivity(processBA, konfigprotokoll.getObject());
        return "";
    }

    public static String _cmdsignal_click() throws Exception {
        Common.StartActivity(processBA, konfigsignal.getObject());
        return "";
    }

    public static String _cmdtransfer_click() throws Exception {
        Common.StartActivity(processBA, konfigtransferout.getObject());
        return "";
    }

    public static String _cmdhelp_click() throws Exception {
        Common.StartActivity(processBA, pvhelp.getObject());
        return "";
    }

    public static String _cmdwlan_click() throws Exception {
        Common.StartActivity(processBA, pvwlaninfo.getObject());
        return "";
    }

    // Every heartbeat that the server answers with a version check asks again: one message at a time.
    static boolean _versionmessage = false;

    // Yes opens pvupdateapk, which downloads the client through loadfiles.
    public static String _getreturn_showmess_download_client(String _message) throws Exception {
        if (_versionmessage) return "";
        _versionmessage = true;
        // Msgbox2 waits for an answer. Only Ja opens the download screen; Nein or dismissing the
        // box does nothing.
        if (Common.Msgbox2(BA.ObjectToCharSequence(_message), BA.ObjectToCharSequence(""), "Ja", "", "Nein",
                (Bitmap) Common.Null, mostCurrent.activityBA) == Common.DialogResponse.POSITIVE) {
            Common.StartActivity(processBA, pvupdateapk.getObject());
        }
        // Clearing the flag after the dialog lets the next version check ask again.
        _versionmessage = false;
        return "";
    }

    public static String _getreturn_showmess_download_server(String _message) throws Exception {
        if (_versionmessage) return "";
        _versionmessage = true;
        // Only informs the user; unlike the client message, nothing is started.
        Common.Msgbox(BA.ObjectToCharSequence(_message), BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        _versionmessage = false;
        return "";
    }
}
