/*
 * An Android screen that shows one full-screen coloured panel holding a white label with a fixed
 * German help text followed by phone, fax and e-mail values read from the shared globals object.
 * Every lifecycle callback is forwarded to one process-wide BA object (processBA), which raises
 * named events such as activity_create and activity_resume whose names match the static underscore
 * methods near the end. onCreate builds processBA once per process and installs a BALayout.
 * WaitForLayout then polls every 5 ms until that layout has a width, and only then does
 * afterFirstLayout create the per-instance BA, run the globals, and raise create and resume. The
 * static fields mostCurrent, previousOne, isFirst and afterFirstLayout tie successive instances
 * and the posted runnables together.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class pvhelp extends Activity implements B4AActivity {
    /**
     * The instance currently in front: set in onCreate and onResume, cleared in onPause unless
     * dontPause is set. The static event methods reach every view through it, so they assume it is
     * non-null.
     */
    public static pvhelp mostCurrent;
    /**
     * Guards WaitForLayout so afterFirstLayout runs once per onCreate; onCreate resets it to
     * false.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create event of the process has been raised; it is passed as
     * that event's firsttime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun;
    BALayout layout;
    /**
     * Created on the first onCreate in the process and reused by later instances; every callback
     * dereferences it, so all of them rely on onCreate having run first.
     */
    public static BA processBA;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Looked up lazily on the first key press; null means not yet checked, after which the cached
     * answer is reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * Per-instance BA bound to this activity and its layout; it stays null until afterFirstLayout,
     * and onResume uses that null to skip posting a resume message.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem and created lazily; while it is null onCreateOptionsMenu returns
     * false and no menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;

    public Common __c = null;
    /**
     * Replaced with fresh, uninitialized wrappers by _globals, then initialized and added to the
     * screen by _activity_create.
     */
    public PanelWrapper _pnhg = null;
    public LabelWrapper _infolabel = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public clientstatus _clientstatus = null;
    public sendorders _sendorders = null;
    public stationmain _stationmain = null;
    public ordersmain _ordersmain = null;
    public konfigconnection _konfigconnection = null;
    public globals _globals = null;
    public globalorderssubs _globalorderssubs = null;
    public konfigclientid _konfigclientid = null;
    public konfigorderview _konfigorderview = null;
    public konfigotherviews _konfigotherviews = null;
    public konfigprotokoll _konfigprotokoll = null;
    public konfigsignal _konfigsignal = null;
    public konfigstationview _konfigstationview = null;
    public konfigtransferout _konfigtransferout = null;
    public ksbuttoncontrol _ksbuttoncontrol = null;
    public ksdb _ksdb = null;
    public ksdbupdates _ksdbupdates = null;
    public ksimagebuttoncontrol _ksimagebuttoncontrol = null;
    public kskonfiguration _kskonfiguration = null;
    public kundendetails _kundendetails = null;
    public kundenlistview _kundenlistview = null;
    public loadfiles _loadfiles = null;
    public loadglobaldata _loadglobaldata = null;
    public loadkundenstatus _loadkundenstatus = null;
    public loadserverorders _loadserverorders = null;
    public loadtablestatus _loadtablestatus = null;
    public ordersbeilagen _ordersbeilagen = null;
    public orderscard _orderscard = null;
    public orderschangeposition _orderschangeposition = null;
    public ordersdetails _ordersdetails = null;
    public ordersextras _ordersextras = null;
    public ordersfreearticle _ordersfreearticle = null;
    public ordersguest _ordersguest = null;
    public ordersoptionen _ordersoptionen = null;
    public ordersplu _ordersplu = null;
    public ordersrabatt _ordersrabatt = null;
    public orderssequence _orderssequence = null;
    public orderssetguest _orderssetguest = null;
    public ordersshortcut _ordersshortcut = null;
    public ordersshortcutsliding _ordersshortcutsliding = null;
    public ordersstornoreason _ordersstornoreason = null;
    public pvclientinfo _pvclientinfo = null;
    public pvinfo _pvinfo = null;
    public pvsupport _pvsupport = null;
    public pvupdateapk _pvupdateapk = null;
    public pvwlaninfo _pvwlaninfo = null;
    public scale _scale = null;
    public sendbill _sendbill = null;
    public sendextras _sendextras = null;
    public sendfiles _sendfiles = null;
    public sendguestchanges _sendguestchanges = null;
    public sendorderchanges _sendorderchanges = null;
    public sendsplit _sendsplit = null;
    public sendstornos _sendstornos = null;
    public stationcontrol _stationcontrol = null;
    public synchrondata _synchrondata = null;
    public synchronisation _synchronisation = null;
    public totalorders _totalorders = null;
    public totalpayment _totalpayment = null;
    public totalsum _totalsum = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first so WaitForLayout and afterFirstLayout can recognise this instance as the
        // current one.
        mostCurrent = this;
        // Only the first instance in the process builds processBA, loads this class's subs into it
        // and records the display density used for dip scaling.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.pvhelp")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // For later instances, an older instance kept in previousOne is finished so that only
            // one copy stays alive.
            WeakReference<Activity> previousOne = pvhelp.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (pvhelp).");
                    activity.finish();
                }
            }
        }
        // Marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared reference to the previous instance's BA until afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // The same runnable is handed to startFromActivity, and the 5 ms poll is posted here only
        // when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, true)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while the layout poll was running; a stale one
        // does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, pvhelp.processBA, "sysano.gastrokasse.mobil",
                "sysano.gastrokasse.mobil.pvhelp");
        pvhelp.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering so each creation assigns ids from the start.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(pvhelp.processBA)) {
            if (isFirst) {
                pvhelp.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = pvhelp.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.pvhelp", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the instance globals, and both run before activity_create, so
        // _activity_create finds fresh panel and label wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (pvhelp) Create, isFirst = " + isFirst + " **");
        pvhelp.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // mostCurrent can change while the create event runs, so resume is raised only if this
        // instance is still current.
        if (this != mostCurrent) {
            return;
        }
        pvhelp.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pvhelp) Resume **");
        pvhelp.processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection so that items added during
        // create appear; any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists; this is done by reflection, and errors are
            // printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem item1 = menu.add(item.title);
            if (item.drawable != null) {
                item1.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // For addToBar items, 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item is
                        // shown in the action bar when it fits.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(item1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with BA.cul; a click raises "<name>_click" with the
            // item title as sender.
            item1.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is always reported as handled.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // The event is raised only when a handler exists, which avoids a lookup miss on every
        // focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, z);
        }
    }

    /**
     * Returns the class itself so callers can refer to this screen by its type.
     */
    public static Class<?> getObject() {
        return pvhelp.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        // The cache means a handler added later is not noticed for this instance.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // The back key is handled asynchronously on newer Android versions
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                // Returning true at once stops the system from acting on Back; the posted runnable
                // later lets the handler decide and finishes the activity if the handler returns
                // false.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are handled synchronously. For example, if the handler returns false for
            // key 24, runDirectly returns false and the key goes to super.onKeyDown.
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{i, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result counts as consumed, so only an explicit false lets the key reach
            // super.onKeyUp.
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, i);
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyUp(i, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the launching one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null _activity means afterFirstLayout never ran, so there is no pause event to raise.
        if (_activity == null) {
            return;
        }
        // Pauses of a replaced instance are ignored.
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (pvhelp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (pvhelp) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // In a real pause, clearing mostCurrent makes WaitForLayout and pending ResumeMessages do
        // nothing until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Becomes current again before any resume work is posted.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Right after onCreate activityBA is still null, and afterFirstLayout raises resume
        // itself; later resumes go through a posted ResumeMessage.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        processBA.onActivityResult(i, i1, intent);
        // The hook receives only the request and result codes, not the intent.
        processBA.runHook("onactivityresult", this, new Object[]{i, i1});
    }

    private static void initializeGlobals() {
        // Raises the globals event, whose matching method _globals recreates the view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. One event is raised per
        // permission; for example, results {0, -1} raise (p0, true) and then (p1, false).
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the class "<package>.main" by reflection; any
            // failure is rethrown unchecked, which aborts afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sizes the activity to 100% of both axes, fills it with the panel, and insets the label by 10
     * dip at the top and left while making it 20 dip narrower. On a 400 dip wide screen the label
     * starts at x = 10 with width 380, leaving a 10 dip margin on each side. Any exception is
     * stored with setLastException and logged, and the method always returns an empty string.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        try {
            mostCurrent._activity.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._activity.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._pnhg.Initialize(mostCurrent.activityBA, "");
            mostCurrent._pnhg.setColor(mostCurrent._globals._backgroundcolor);
            mostCurrent._activity.AddView(mostCurrent._pnhg.getObject(), 0, 0,
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._infolabel.Initialize(mostCurrent.activityBA, "");
            mostCurrent._infolabel.setTextSize(16.0F);
            mostCurrent._infolabel.setTextColor(Common.Colors.White);
            mostCurrent._pnhg.AddView(mostCurrent._infolabel.getObject(),
                    Common.DipToCurrent(10), Common.DipToCurrent(10),
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            // The contact lines read Telefon, Fax and Email from the globals object's _g_pvinfos
            // when the screen is created, so later changes to those values do not reach the label.
            mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Diese App ist ein Zusatzmodul zur mobilen Nutzung der Musterkasse und w" + "ird mit einer Testdatenbank ausgeliefert." + Common.CRLF + Common.CRLF + "So lange Sie mit dieser Testdatenbank arbeiten, können Sie sich mit der PIN " + "= 1 anmelden, Bestellungen aufnehmen, Beilagen zuordnen, diese bearbeiten." + Common.CRLF + Common.CRLF + "Eine Abrechnung der Bestellungen ist nur In Verbindung mit der Musterkasse " + "möglich. " + Common.CRLF + "Gleiches gilt auch für die Einrichtung ihrer Räumlichkeiten, ihrer Gerichte, " + "ihres Personals." + Common.CRLF + Common.CRLF + "Bei weiteren Fragen setzen Sie sich einfach mit uns in Verbindung unter" + Common.CRLF + Common.CRLF + "   Telefon: " + mostCurrent._globals._g_pvinfos.Telefon + Common.CRLF + "   Fax:       " + mostCurrent._globals._g_pvinfos.Fax + Common.CRLF + "   E-Mail:  " + mostCurrent._globals._g_pvinfos.Email + Common.CRLF + Common.CRLF));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("563242264", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * The new wrappers are not yet initialized; they must go through _activity_create before any
     * use.
     */
    public static String _globals() throws Exception {
        mostCurrent._pnhg = new PanelWrapper();
        mostCurrent._infolabel = new LabelWrapper();
        return "";
    }

    /**
     * The pause, resume and process-globals handlers exist so their events resolve, but they do
     * nothing.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    // Polls until the layout has been measured, then runs afterFirstLayout once.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops if the layout has already been handled or if no instance is current, so stale
            // polls end on their own.
            if (pvhelp.afterFirstLayout) {
                return;
            }
            if (pvhelp.mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout has not been measured yet, so the check is reposted
            // after 5 ms.
            if (pvhelp.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the root layout to its measured size in pixels before any views are added.
            pvhelp.mostCurrent.layout.getLayoutParams().height = pvhelp.mostCurrent.layout.getHeight();
            pvhelp.mostCurrent.layout.getLayoutParams().width = pvhelp.mostCurrent.layout.getWidth();
            pvhelp.afterFirstLayout = true;
            pvhelp.mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is the event sender, and the click is always reported as consumed.
            pvhelp.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Only an explicit false from the handler counts as "not handled": for the Back key (code
         * 4) the activity is then finished and true is returned, and for any other key false is
         * returned. A null or true result means handled.
         */
        public boolean runDirectly(int i) {
            Boolean b = (Boolean) pvhelp.processBA.raiseEvent2(pvhelp.this._activity, false, "activity_keypress", false,
                    i);
            if (b != null && !b) {
                if (i == 4) {
                    pvhelp.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly so a queued message does not keep a destroyed activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            pvhelp mostCurrent = pvhelp.mostCurrent;
            // Runs only when the activity that posted the message is still the current one;
            // otherwise the resume is dropped.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                pvhelp.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (pvhelp) Resume **");
                // mostCurrent is read again just before the event is raised, and the event is
                // skipped if it has changed.
                if (mostCurrent != pvhelp.mostCurrent) {
                    return;
                }
                pvhelp.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }
}
