/*
 * Shows a full-screen notice that the device may be on the wrong wireless network, listing the
 * server IP from the shared connection settings and this device's own IP, with an OK button that
 * closes the screen. Android lifecycle, key, menu and permission callbacks are passed to a
 * process-wide BA object as named events, and the static underscore methods near the end handle
 * them. onCreate installs an empty layout and polls with WaitForLayout until that layout has a
 * width; only then does afterFirstLayout build the per-activity BA, run the globals, and raise
 * activity_create followed by activity_resume. The static mostCurrent tracks the live instance:
 * callbacks from any other instance return early, and onPause clears it unless dontPause is set.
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

public class pvwlaninfo extends android.app.Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static event handlers reach every
	 * view through it, so they act on whichever instance is current.
	 */
	public static pvwlaninfo mostCurrent;
	/**
	 * Becomes true once WaitForLayout finds a measured layout. onCreate resets it, so each new
	 * instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Static, so it survives recreation of the activity: it is true only until the first
	 * activity_create in this process, which receives it as its first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; it dispatches
	 * events by lower-case name to the static methods of this class.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout creates it, which lets onResume tell whether the first
     * layout pass has already happened.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; while it is null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes that
     * instance so only one stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Null until the first key press, then it caches whether an activity_keypress handler exists
     * so the lookup runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads the event subs; later
        // creations reuse it and instead finish a still-living earlier instance that onPause
        // recorded.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.pvwlaninfo");
            processBA.loadHtSubs(getClass());
            // The scale is the display density, for example 2.0 on a 320-dpi screen, so dip values
            // convert to twice as many pixels.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (pvwlaninfo).");
                previous.finish();
            }
        }
        // The process counts as paused until afterFirstLayout raises resume, and the old
        // activityBA link is dropped so no event reaches a previous activity in the meantime.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset here, otherwise the WaitForLayout for this instance would return at once because
        // an earlier instance had already set the flag.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The same runnable is handed to the starter helper; only when that call returns true is
        // the runnable posted here, with a 5 ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // An instance that was replaced before its layout was measured does no setup at all.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil",
                "sysano.gastrokasse.mobil.pvwlaninfo");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so ids for this activity's views start again from zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.pvwlaninfo", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, then this activity's globals, which allocate the
        // wrappers that activity_create initializes; raising activity_create earlier would call
        // Initialize on null fields.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (pvwlaninfo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have caused this instance to be replaced, so resume is raised only
        // while it is still the current one.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pvwlaninfo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later, so menu items added
        // during activity_create take effect.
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
        // The list is built on the first add; items are kept in the order they were added.
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled, by reflection, only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely and the stored items are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        // Each stored item becomes a menu entry; the value 1 passed to setShowAsAction is
        // SHOW_AS_ACTION_IF_ROOM. The event name is lower-cased, so an item with event name Save
        // raises save_click.
        for (B4AMenuItem bmi : menuItems) {
            MenuItem menuItem = menu.add(bmi.title);
            if (bmi.drawable != null) {
                menuItem.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home presses become activity_actionbarhomeclick and are consumed; any other item falls
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The result of the hook is ignored, and true is always returned so the menu stays
        // displayable.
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler exists, which avoids dispatching an event nobody
        // handles.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return pvwlaninfo.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any activity event is raised.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // the back key is handled asynchronously on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                // If the handler later declines the key, runDirectly finishes the activity, so the
                // default back behaviour still happens, one message later.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Keys other than back are handled synchronously; returning false hands them to the
            // platform.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result counts as handled, the same as true; only an explicit false lets the
            // key reach the default handler.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it instead of the one that started the
        // activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that comes before afterFirstLayout raises no activity_pause, since no event
        // handlers have been set up yet.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (pvwlaninfo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (pvwlaninfo) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The handler receives isFinishing as UserClosed: true when the activity is closing,
            // for example after the OK button, and false when it is only being hidden.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is only being hidden is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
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
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null and afterFirstLayout raises the resume
        // event instead; later resumes are posted so that the event runs after the current
        // callback returns.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the returned data intent.
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // The globals event reaches _globals, which allocates this instance's view wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, with the name and whether the
        // matching grant result equals 0, PERMISSION_GRANTED. The loop relies on both arrays
        // having the same length.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

public Common __c = null;
/**
 * Full-screen background panel; the top bar and the body are its children.
 */
public PanelWrapper _pnhg = null;
public PanelWrapper _pnltopbar = null;
public PanelWrapper _pnlbody = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblmessage = null;
public LabelWrapper _lbldetails = null;
public ksbuttoncontrol._ksbutton _cmdokay = null;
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
public pvhelp _pvhelp = null;
public pvinfo _pvinfo = null;
public pvsupport _pvsupport = null;
public pvupdateapk _pvupdateapk = null;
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
/**
 * Builds the whole layout in code: the top bar takes 10 percent of the height and the body the
 * remaining 90 percent. For a 2000 px high screen the top bar is 200 px and the body starts at y
 * 200 with a height of 1800.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
try {
mostCurrent._activity.setHeight(Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// background panel
mostCurrent._pnhg.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnhg.setColor(mostCurrent._globals._backgroundcolor);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnhg.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// top bar
mostCurrent._pnltopbar.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnltopbar.setColor(Common.Colors.Red);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._pnltopbar.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// body below the top bar
mostCurrent._pnlbody.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlbody.setColor(mostCurrent._globals._backgroundcolor);
// The body's top is the bar's height, which the AddView call just above has set.
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._pnlbody.getObject()),(int) (0),mostCurrent._pnltopbar.getHeight(),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._lbltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltitle.setTextSize((float) (30));
mostCurrent._lbltitle.setTextColor(Common.Colors.White);
mostCurrent._lbltitle.setGravity(Common.Gravity.CENTER_HORIZONTAL);
// Labels are inset 10 dip on each side: at density 3 on a 1080 px wide screen that gives x 30 and
// a width of 1080 minus 60, so 1020 px. Their height is the full screen height.
mostCurrent._pnltopbar.AddView((android.view.View)(mostCurrent._lbltitle.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20)),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblmessage.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblmessage.setTextSize((float) (25));
mostCurrent._lblmessage.setTextColor(Common.Colors.White);
mostCurrent._lblmessage.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._pnlbody.AddView((android.view.View)(mostCurrent._lblmessage.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (25)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20)),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lbldetails.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbldetails.setTextSize((float) (16));
mostCurrent._lbldetails.setTextColor(Common.Colors.White);
mostCurrent._lbldetails.setGravity(Common.Gravity.CENTER_HORIZONTAL);
// The details label starts 125 dip below the top of the body, below the message label at 25 dip.
mostCurrent._pnlbody.AddView((android.view.View)(mostCurrent._lbldetails.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (125)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20)),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// OK button
globals._ksbuttonprops _button = new globals._ksbuttonprops();
_button.Initialize();
_button.Text = "OK";
_button.TextSize = (int) (15);
_button.Width = Common.DipToCurrent((int) (200));
_button.Height = Common.DipToCurrent((int) (50));
_button.BorderRound = (int) (5);
mostCurrent._cmdokay = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdOkay",_button);
// The button's x is half the width minus 100 dip, half of its 200 dip width, which centres it: at
// density 3 on 1080 px that is 540 minus 300, so 240, and it spans 240 to 840. Its y is the full
// height minus 365 dip, measured inside the body.
mostCurrent._pnlbody.AddView((android.view.View)(mostCurrent._cmdokay.p.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2)-Common.DipToCurrent((int) (100))),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (365))),_button.Width,_button.Height);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._cmdokay,anywheresoftware.b4a.keywords.Common.True);
Common.LogImpl("564880686",">>>>>>>>>>>>>>>>>>>>>>>    pvWlanInfo ",0);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Falsches Netzwerk ?"));
mostCurrent._lblmessage.setText(BA.ObjectToCharSequence("Bitte kontrollieren Sie die WLAN-Verbindung"));
// The server IP and the device IP come from the shared globals and are separated by blank lines. A
// null in either structure throws, and that exception is handled below.
mostCurrent._lbldetails.setText(BA.ObjectToCharSequence("Ihr Server lauscht auf der IP"+"\n\n"+mostCurrent._globals._g_connection.ServerIP+"\n\n"+"Dieses Mobil-Ger\u00e4t hat die IP"+"\n\n"+mostCurrent._globals._g_clientinfos.IP+"\n\n"));
} catch (Exception e) {
// The exception is stored and its message is logged; the screen stays open with whichever views
// were added before the failure.
processBA.setLastException(e);
Common.LogImpl("564880693",Common.LastException(mostCurrent.activityBA).getMessage(),0);
}
return "";
}
/**
 * Pause and resume need no work on this screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _cmdokay_click() throws Exception{
// Finishing makes onPause see isFinishing as true, so this instance is not recorded as
// previousOne.
mostCurrent._activity.Finish();
return "";
}

public static void initializeProcessGlobals() {
		try {
		        // Process globals are set up through main's static initializeProcessGlobals,
		        // looked up by reflection; any failure is rethrown unchecked and stops
		        // afterFirstLayout.
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
public static String _globals() throws Exception{
// Each activity instance gets fresh wrappers, which _activity_create then initializes and adds to
// the layout.
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnltopbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlbody = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldetails = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdokay = new ksbuttoncontrol._ksbutton();
return "";
}
public static String _process_globals() throws Exception{
return "";
}

    /**
     * Runs again every 5 ms until the layout has a non-zero width, then copies the measured width
     * and height into its layout parameters and runs afterFirstLayout once. It stops if the flag
     * is already set or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            // wait until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises eventName_click with the item's title as the sender and always consumes the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Runs the key event either posted as a message, with kc set, or directly through runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns true when the handler consumed the key or answered null. A declined back key
         * finishes the activity and also returns true; any other declined key returns false.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Holds only a weak reference so a pending message does not keep a closed activity alive, and
     * does nothing unless that activity is still the current one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            pvwlaninfo current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (pvwlaninfo) Resume **");
            // Checked again after logging, so the resume event is never raised for an instance
            // that has already been replaced.
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }
}
