/*
 * Builds a point-of-sale screen of quick-order shortcut buttons and turns a tap on one into an
 * order. The group strip `_lvgroup` is filled from the ShortCutGroup table. `_loadoptik` then adds
 * one horizontal page per group to `_lvbutton`, each holding rows of four buttons that
 * `_fillshortcuts` fills from the ShortCut table. Tapping a group scrolls `_lvbutton` to that
 * group's page. Tapping a shortcut saves an order row or raises the quantity of the row it saved
 * before. The Android lifecycle methods pass each callback to the shared `processBA` dispatcher,
 * and the static subs reach the live instance through `mostCurrent`.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ordersshortcutsliding extends Activity implements B4AActivity{
	/**
	 * Read in onCreate: true makes the window full screen, and `includeTitle` false removes the
	 * title bar.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * two copies of this screen never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * leaves `mostCurrent` set.
     */
    public static boolean dontPause;
    /**
     * The live instance, set in onCreate and onResume and cleared in onPause; every static sub
     * below reads views and modules through it, so it must be non-null while they run.
     */
    public static ordersshortcutsliding mostCurrent;
	/**
	 * Process-wide event dispatcher, created by the first onCreate and reused by every later
	 * instance.
	 */
	public static BA processBA;
    /**
     * Set by WaitForLayout once the root layout has a real size; it stops further polling.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create in this process has been raised; then it is passed
     * as FirstTime and cleared.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached lookups of whether the keypress and keyup subs exist; null means not yet checked, so
     * each lookup runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static Class<?> getObject() {
		return ordersshortcutsliding.class;
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        this.setIntent(intent);
        // The new intent is stored with setIntent before the hook runs, so code that reads
        // getIntent() sees it.
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates `processBA` and sets the device scale;
		// later instances instead finish a previous instance that is still around.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersshortcutsliding");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ordersshortcutsliding).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature before content is added, so this must stay above
		// setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Cleared so that nothing reaches a stale activity BA before afterFirstLayout installs a
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
    /**
     * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
     * to the measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; only the
        // current one may build its BA and raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersshortcutsliding");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at zero for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.ordersshortcutsliding", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create runs: `_globals` initializes the lists and
        // wrappers that `_activity_create` uses.
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (ordersshortcutsliding) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this activity or let another take over, so resume is raised
		// only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersshortcutsliding) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection on API 11 and up so that menu items added during
				// activity_create show up.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to handle it; reflection is used to reach the ActionBar calls.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself, so the collected items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable); 
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each entry raises `<eventname>_click` in lower case, with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is reported as activity_actionbarhomeclick; every other item goes to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before any sub is asked.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, Back is always consumed at once and activity_keypress runs later
			// on the handler; other keys ask the sub inline and fall through to the default only
			// when it returns false.
			if (keyCode == KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null result counts as handled, the same as true.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either posted (`kc` plus run) or inline through
	 * runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the sub handled the key. A false result on Back finishes
			// the activity. Any other false result lets Android handle the key.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
	}
    @Override
	public void onPause() {
		super.onPause();
        // `_activity` is still null while the first layout is pending, so there is nothing to
        // pause yet.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (ordersshortcutsliding) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ordersshortcutsliding) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that stays alive is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted, so it runs after onResume returns; ResumeMessage drops it if
        // another instance has become current in the meantime.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // Read once, because `mostCurrent` can change between the check and the raise.
            ordersshortcutsliding mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ordersshortcutsliding) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The result goes to the dispatcher first, then to hooks, which receive only the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission is
            // reported as (name, granted).
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // The process globals are set up through reflection on the package's `main` class, and
            // any failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Group buttons (ksbutton objects) in creation order; it must stay aligned with `_groupnumbers`
 * and with the pages in `_lvbutton`.
 */
public anywheresoftware.b4a.objects.collections.List _buttonlist = null;
/**
 * Group numbers as strings, in the same order as `_buttonlist`; `_cmdwg_click` maps a group number
 * to a page index through it.
 */
public anywheresoftware.b4a.objects.collections.List _groupnumbers = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
/**
 * Horizontal strip of group buttons along the top of `_pnhg`.
 */
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _lvgroup = null;
/**
 * Horizontal pager created in code below `_lvgroup`, holding one list per group side by side.
 */
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _lvbutton = null;
public dateutils _dateutils = null;
public sysano.gastrokasse.mobil.main _main = null;
public sysano.gastrokasse.mobil.clientstatus _clientstatus = null;
public sysano.gastrokasse.mobil.sendorders _sendorders = null;
public sysano.gastrokasse.mobil.stationmain _stationmain = null;
public sysano.gastrokasse.mobil.ordersmain _ordersmain = null;
public sysano.gastrokasse.mobil.konfigconnection _konfigconnection = null;
public sysano.gastrokasse.mobil.globals _globals = null;
public sysano.gastrokasse.mobil.globalorderssubs _globalorderssubs = null;
public sysano.gastrokasse.mobil.konfigclientid _konfigclientid = null;
public sysano.gastrokasse.mobil.konfigorderview _konfigorderview = null;
public sysano.gastrokasse.mobil.konfigotherviews _konfigotherviews = null;
public sysano.gastrokasse.mobil.konfigprotokoll _konfigprotokoll = null;
public sysano.gastrokasse.mobil.konfigsignal _konfigsignal = null;
public sysano.gastrokasse.mobil.konfigstationview _konfigstationview = null;
public sysano.gastrokasse.mobil.konfigtransferout _konfigtransferout = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol _ksbuttoncontrol = null;
public sysano.gastrokasse.mobil.ksdb _ksdb = null;
public sysano.gastrokasse.mobil.ksdbupdates _ksdbupdates = null;
public sysano.gastrokasse.mobil.ksimagebuttoncontrol _ksimagebuttoncontrol = null;
public sysano.gastrokasse.mobil.kskonfiguration _kskonfiguration = null;
public sysano.gastrokasse.mobil.kundendetails _kundendetails = null;
public sysano.gastrokasse.mobil.kundenlistview _kundenlistview = null;
public sysano.gastrokasse.mobil.loadfiles _loadfiles = null;
public sysano.gastrokasse.mobil.loadglobaldata _loadglobaldata = null;
public sysano.gastrokasse.mobil.loadkundenstatus _loadkundenstatus = null;
public sysano.gastrokasse.mobil.loadserverorders _loadserverorders = null;
public sysano.gastrokasse.mobil.loadtablestatus _loadtablestatus = null;
public sysano.gastrokasse.mobil.ordersbeilagen _ordersbeilagen = null;
public sysano.gastrokasse.mobil.orderscard _orderscard = null;
public sysano.gastrokasse.mobil.orderschangeposition _orderschangeposition = null;
public sysano.gastrokasse.mobil.ordersdetails _ordersdetails = null;
public sysano.gastrokasse.mobil.ordersextras _ordersextras = null;
public sysano.gastrokasse.mobil.ordersfreearticle _ordersfreearticle = null;
public sysano.gastrokasse.mobil.ordersguest _ordersguest = null;
public sysano.gastrokasse.mobil.ordersoptionen _ordersoptionen = null;
public sysano.gastrokasse.mobil.ordersplu _ordersplu = null;
public sysano.gastrokasse.mobil.ordersrabatt _ordersrabatt = null;
public sysano.gastrokasse.mobil.orderssequence _orderssequence = null;
public sysano.gastrokasse.mobil.orderssetguest _orderssetguest = null;
public sysano.gastrokasse.mobil.ordersshortcut _ordersshortcut = null;
public sysano.gastrokasse.mobil.ordersstornoreason _ordersstornoreason = null;
public sysano.gastrokasse.mobil.pvclientinfo _pvclientinfo = null;
public sysano.gastrokasse.mobil.pvhelp _pvhelp = null;
public sysano.gastrokasse.mobil.pvinfo _pvinfo = null;
public sysano.gastrokasse.mobil.pvsupport _pvsupport = null;
public sysano.gastrokasse.mobil.pvupdateapk _pvupdateapk = null;
public sysano.gastrokasse.mobil.pvwlaninfo _pvwlaninfo = null;
public sysano.gastrokasse.mobil.scale _scale = null;
public sysano.gastrokasse.mobil.sendbill _sendbill = null;
public sysano.gastrokasse.mobil.sendextras _sendextras = null;
public sysano.gastrokasse.mobil.sendfiles _sendfiles = null;
public sysano.gastrokasse.mobil.sendguestchanges _sendguestchanges = null;
public sysano.gastrokasse.mobil.sendorderchanges _sendorderchanges = null;
public sysano.gastrokasse.mobil.sendsplit _sendsplit = null;
public sysano.gastrokasse.mobil.sendstornos _sendstornos = null;
public sysano.gastrokasse.mobil.stationcontrol _stationcontrol = null;
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
/**
 * Height of one shortcut row: one eighth of the space below the group strip.
 */
public static int _rowheight;
/**
 * Running index for shortcut buttons; it is reset per group page, so a button's tag and SCIndex
 * equal its position in that page's list.
 */
public static int _shortcutcounter;
public static String _logname = "";
/**
 * Highest shortcut Number over all groups; it decides how many rows each page gets. The default is
 * 7 when the table is empty.
 */
public static int _maxvalue;
/**
 * After `_loadnothing` this holds the last group index, not the count.
 */
public static int _groupcount;
/**
 * Closes this screen and queues GetFinishOrders on ordersmain with CallSubDelayed, but only when
 * that sub exists there.
 */
public static String _activity_abschluss() throws Exception{
mostCurrent._activity.Finish();
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,mostCurrent._ordersmain.getObject(),"GetFinishOrders")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._ordersmain.getObject(),"GetFinishOrders");
 };
return "";
}
/**
 * Sizes the layout to the full screen and builds the pager below the group strip. It then builds
 * the group buttons and reads the largest shortcut number. The expensive page building is queued
 * as LoadOptik. Failures are logged, and the cursor is closed afterwards.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cwshortcuts = null;
try {
mostCurrent._activity.LoadLayout("OrdersShortCut",mostCurrent.activityBA);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lvgroup.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._buttonlist.Initialize();
mostCurrent._groupnumbers.Initialize();
mostCurrent._globals.listBuffer6.Initialize();
// Example: a panel 1200 high with a 160-high group strip gives (1200 - 160) / 8 = 130 per row.
_rowheight = (int) ((mostCurrent._pnhg.getHeight()-mostCurrent._lvgroup.getHeight())/8.0);
mostCurrent._lvbutton.Initialize(mostCurrent.activityBA,mostCurrent._pnhg.getWidth(),"lvButton");
mostCurrent._lvbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
// The pager fills the width of `_pnhg` and everything below the group strip.
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._lvbutton.getObject()),(int) (0),mostCurrent._lvgroup.getHeight(),mostCurrent._pnhg.getWidth(),(int) (mostCurrent._pnhg.getHeight()-mostCurrent._lvgroup.getHeight()));
// Group buttons and `_groupnumbers` must exist before LoadOptik, which makes one page per entry in
// `_buttonlist`.
_loadnothing();
_cwshortcuts = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Grouping per GroupNumber and sorting the maxima in descending order puts the largest Number of
// any group in the first row.
_cwshortcuts = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._ksdb.database.ExecQuery("SELECT MAX(Number) AS MaxWert FROM shortcut GROUP BY GroupNumber ORDER BY MAX(Number) DESC;"))));
if (_cwshortcuts.getRowCount()>0) { 
_cwshortcuts.setPosition((int) (0));
_maxvalue = _cwshortcuts.GetInt("MaxWert");
 };
// Queued rather than called directly, so activity_create returns before the pages are built.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"LoadOptik");
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Create : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);  };
if (_cwshortcuts.IsInitialized()) { 
_cwshortcuts.Close();};
return "";
}
/**
 * Back closes the screen through `_activity_abschluss`; returning true stops the default Back
 * handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_activity_abschluss();
return true;
 };
return false;
}
/**
 * Clears the globals marker of the current activity whenever this screen resumes.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._globals._m_currentactivity = "";
return "";
}
/**
 * Handles taps on a group button. Either its label (a TextView) or its panel (a ViewGroup) can be
 * the sender; both carry the group number as tag. It resets all group styles and highlights the
 * tapped label in red bold. It looks up the group's index in `_groupnumbers` and scrolls the pager
 * to that page.
 */
public static String  _cmdwg_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblwg = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlwg = null;
int _txt = 0;
int _index = 0;
int _i = 0;
_lblwg = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlwg = new anywheresoftware.b4a.objects.PanelWrapper();
try {
// All labels are reset first, so only the tapped group stays highlighted.
_cleargroupstyles();
// stays -1 if the group number is not found
_index = (int) (-1);
if ((anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA) instanceof android.widget.TextView)) { 
_lblwg.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_txt = (int)(BA.ObjectToNumber(_lblwg.getTag()));
_lblwg.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lblwg.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 }else if(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA) instanceof android.view.ViewGroup) { 
_pnlwg.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_txt = (int)(BA.ObjectToNumber(_pnlwg.getTag()));
 }else {
_txt = (int) (-1);
 };
{
final int step34 = 1;
final int limit34 = (int) (mostCurrent._groupnumbers.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
if (_txt==(int)(BA.ObjectToNumber(mostCurrent._groupnumbers.Get(_i)))) { 
_index = _i;
if (true) break;
 };
 }
};
// Each page is one full screen width wide. Example: index 2 on a 1080-wide screen scrolls to 2160.
mostCurrent._lvbutton.setScrollPosition((int) (_index*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".cmdWG_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);  };
return "";
}
/**
 * Builds one transparent row panel with four equal shortcut buttons and appends them to
 * `_buttonlist` (the page list passed in, not the field). Each button's tag and SCIndex take the
 * current `_shortcutcounter`, which then advances by one. On failure it logs the error and returns
 * a null wrapper.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(int _height,int _width,anywheresoftware.b4a.objects.collections.List _buttonlist) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlrow = null;
sysano.gastrokasse.mobil.ksshortcuts _scbutton1 = null;
sysano.gastrokasse.mobil.ksshortcuts _scbutton2 = null;
sysano.gastrokasse.mobil.ksshortcuts _scbutton3 = null;
sysano.gastrokasse.mobil.ksshortcuts _scbutton4 = null;
sysano.gastrokasse.mobil.globals._ksshortcutprops _scproperties = null;
int _fontsize = 0;
int _borderspace = 0;
int _currentleft = 0;
_pnlrow = new anywheresoftware.b4a.objects.PanelWrapper();
_scbutton1 = new sysano.gastrokasse.mobil.ksshortcuts();
_scbutton2 = new sysano.gastrokasse.mobil.ksshortcuts();
_scbutton3 = new sysano.gastrokasse.mobil.ksshortcuts();
_scbutton4 = new sysano.gastrokasse.mobil.ksshortcuts();
try {
_pnlrow.Initialize(mostCurrent.activityBA,"");
_pnlrow.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_borderspace = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
// The row is 2 dip shorter than `_height`, and each button gets a quarter of the width less 4 dip.
// Example with a 1080-wide panel and 1 dip = 1 px: width 266, lefts 1, 269, 537 and 805.
_height = (int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_width = (int) ((_width)/(double)4-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_fontsize = mostCurrent._globals._g_otherviews.FontSizeShortCuts;
_scproperties = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_scproperties.Initialize();
_scproperties.Menge = (int) (0);
_scproperties.TextColor /*String*/  = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_scproperties.TextSize /*int*/  = _fontsize;
_scproperties.Width /*int*/  = _width;
_scproperties.Height /*int*/  = _height;
_scproperties.Name /*String*/  = "";
_scproperties.SCIndex /*int*/  = _shortcutcounter;
_currentleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_scbutton1._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_scbutton1.setProperties(_scproperties);
// The tag is set before the counter moves on, so it matches SCIndex and the button's index in the
// page list.
_scbutton1._view.setTag((Object)(_shortcutcounter));
_pnlrow.AddView((android.view.View)(_scbutton1._view.getObject()),_currentleft,_borderspace,_width,_height);
_shortcutcounter = (int) (_shortcutcounter+1);
_buttonlist.Add((Object)(_scbutton1));
_currentleft = (int) (_currentleft+_width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_scproperties = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_scproperties.Initialize();
_scproperties.Menge = (int) (0);
_scproperties.TextColor /*String*/  = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_scproperties.TextSize /*int*/  = _fontsize;
_scproperties.Width /*int*/  = _width;
_scproperties.Height /*int*/  = _height;
_scproperties.Name /*String*/  = "";
_scproperties.SCIndex /*int*/  = _shortcutcounter;
_scbutton2._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_scbutton2.setProperties(_scproperties);
_scbutton2._view.setTag((Object)(_shortcutcounter));
_pnlrow.AddView((android.view.View)(_scbutton2._view.getObject()),_currentleft,_borderspace,_width,_height);
_shortcutcounter = (int) (_shortcutcounter+1);
_buttonlist.Add((Object)(_scbutton2));
_currentleft = (int) (_currentleft+_width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_scproperties = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_scproperties.Initialize();
_scproperties.Menge = (int) (0);
_scproperties.TextColor /*String*/  = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_scproperties.TextSize /*int*/  = _fontsize;
_scproperties.Width /*int*/  = _width;
_scproperties.Height /*int*/  = _height;
_scproperties.Name /*String*/  = "";
_scproperties.SCIndex /*int*/  = _shortcutcounter;
_scbutton3._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_scbutton3.setProperties(_scproperties);
_scbutton3._view.setTag((Object)(_shortcutcounter));
_pnlrow.AddView((android.view.View)(_scbutton3._view.getObject()),_currentleft,_borderspace,_width,_height);
_shortcutcounter = (int) (_shortcutcounter+1);
_buttonlist.Add((Object)(_scbutton3));
_currentleft = (int) (_currentleft+_width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_scproperties = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_scproperties.Initialize();
_scproperties.Menge = (int) (0);
_scproperties.TextColor /*String*/  = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_scproperties.TextSize /*int*/  = _fontsize;
_scproperties.Width /*int*/  = _width;
_scproperties.Height /*int*/  = _height;
_scproperties.Name /*String*/  = "";
_scproperties.SCIndex /*int*/  = _shortcutcounter;
_scbutton4._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_scbutton4.setProperties(_scproperties);
_scbutton4._view.setTag((Object)(_shortcutcounter));
_pnlrow.AddView((android.view.View)(_scbutton4._view.getObject()),_currentleft,_borderspace,_width,_height);
_shortcutcounter = (int) (_shortcutcounter+1);
_buttonlist.Add((Object)(_scbutton4));
return _pnlrow;
 } 
       catch (Exception e52) {
			processBA.setLastException(e52);mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".CreateListItem : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);  };
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Null);
}
// Builds one button per shortcut group in lvGroup.
public static String  _loadnothing() throws Exception{
// Group buttons are 145 wide on a 150 step, and the strip panel is widened after each one to (i +
// 1) * 150 + 10. Example: three groups sit at 0, 150 and 300 on a 460-wide panel. Each panel and
// label is tagged with the group number. If no group was selected before, the first group becomes
// the selected one.
anywheresoftware.b4a.sql.SQL.CursorWrapper _cwgroups = null;
int _groupbuttonheight = 0;
int _i = 0;
sysano.gastrokasse.mobil.globals._ksbuttonprops _kspropsgroup = null;
String _firstwg = "";
_cwgroups = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_groupbuttonheight = (int) (mostCurrent._lvgroup.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
try {
// Rebuilding starts from an empty strip and an empty button list, so repeated calls do not stack
// buttons.
mostCurrent._lvgroup.getPanel().RemoveAllViews();
mostCurrent._buttonlist.Clear();
_cwgroups = mostCurrent._ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM ShortCutGroup;");
_groupcount = _cwgroups.getRowCount();
final ksbuttoncontrol._ksbutton[] _kswg = new ksbuttoncontrol._ksbutton[_groupcount];
{
int d0 = _kswg.length;
for (int i0 = 0;i0 < d0;i0++) {
_kswg[i0] = new ksbuttoncontrol._ksbutton();
}
}
;
// groupCount holds the last group index from here on
_groupcount = (int) (_groupcount-1);
{
final int step28 = 1;
final int limit28 = _groupcount;
_i = (int) (0) ;
for (;_i <= limit28 ;_i = _i + step28 ) {
_cwgroups.setPosition(_i);
_kspropsgroup = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
_kspropsgroup.Initialize();
_kspropsgroup.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_kspropsgroup.TextSize = mostCurrent._globals._g_otherviews.FontSizeShortCuts;
_kspropsgroup.Width = 145;
_kspropsgroup.Height = _groupbuttonheight;
_kspropsgroup.FillColor1 = _cwgroups.GetString("HGColor");
_kspropsgroup.FillColor2 = _cwgroups.GetString("HGColor");
_kspropsgroup.Text = _cwgroups.GetString("GroupName");
_kswg[_i] = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdWG",_kspropsgroup);
_kswg[_i].p.setTag((Object)(_cwgroups.GetString("GroupNumber")));
_kswg[_i].lbl.setTag((Object)(_cwgroups.GetString("GroupNumber")));
// Buttons are placed 2 dip from the top, matching the 4 dip taken off the strip height.
mostCurrent._lvgroup.getPanel().AddView((android.view.View)(_kswg[_i].p.getObject()),(int) (_i*150),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (145),_groupbuttonheight);
mostCurrent._buttonlist.Add((Object)(_kswg[_i]));
mostCurrent._groupnumbers.Add((Object)(_cwgroups.GetString("GroupNumber")));
mostCurrent._ksbuttoncontrol._setpressedeffect(mostCurrent.activityBA,_kswg[_i],anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvgroup.getPanel().setWidth((int) ((_i+1)*150+10));
if (_i==0) { 
_firstwg = _cwgroups.GetString("GroupNumber");};
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("561734957","Anzahl der Button "+BA.NumberToString((_groupcount-1))+"  mit einer Breite von "+BA.NumberToString(145)+"  Gesamtbreite des Panels "+BA.NumberToString(mostCurrent._lvgroup.getPanel().getWidth()),0);
// Lets the UI process pending messages after adding all buttons.
anywheresoftware.b4a.keywords.Common.DoEvents();
if (mostCurrent._globals._shortcut_lastselectedwg<=0) { 
// When the table has no groups `_firstwg` stays empty, the parse throws, and the catch logs the
// error.
mostCurrent._globals._shortcut_lastselectedwg = (int) (Double.parseDouble(_firstwg));};
 } 
       catch (Exception e63) {
			processBA.setLastException(e63);mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".FillSCGroups: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);  };
if (_cwgroups.IsInitialized()) { 
_cwgroups.Close();};
return "";
}
/**
 * Fills one page from the shortcuts of group `_wgid`, sorted by Number. Each shortcut's Number is
 * used as an index into `_buttonlist` (the page's own list). That button gets the name, the PLU
 * and the article looked up for that PLU. A button gets its colour and its name-plus-PLU text only
 * when the name is non-empty, and it is enabled only when the PLU is non-empty too. Buttons
 * without a row keep the empty defaults from `_createlistitem`.
 */
public static String  _fillshortcuts(int _wgid,anywheresoftware.b4a.objects.collections.List _buttonlist) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cw = null;
int _index = 0;
int _i = 0;
double _sci = 0;
sysano.gastrokasse.mobil.ksshortcuts _scbutton = null;
String _shortcutname = "";
_cw = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_cw = mostCurrent._ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM ShortCut WHERE GroupNumber = "+BA.NumberToString(_wgid)+" ORDER BY Number;");
_index = _cw.getRowCount();
if (_index>0) { 
{
final int step10 = 1;
final int limit10 = (int) (_index-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_cw.setPosition(_i);
_sci = Double.parseDouble(_cw.GetString("Number"));
_scbutton = new sysano.gastrokasse.mobil.ksshortcuts();
// A Number at or above the page's button count makes Get throw, and the catch logs it;
// `_loadoptik` sizes pages from `_maxvalue` so the largest Number still fits.
_scbutton = (sysano.gastrokasse.mobil.ksshortcuts)(_buttonlist.Get((int) (_sci)));
_shortcutname = _cw.GetString("Name");
_scbutton._properties.Name /*String*/  = _shortcutname;
_scbutton._properties.NameSmall /*String*/  = _shortcutname;
_scbutton._properties.PLU /*String*/  = _cw.GetString("PLU");
_scbutton._properties.SCIndex /*int*/  = (int) (Double.parseDouble(_cw.GetString("Number")));
_scbutton._properties.objArticle = mostCurrent._globalorderssubs._getarticle(mostCurrent.activityBA,_scbutton._properties.PLU /*String*/ );
if (_shortcutname.length()>0) { 
_scbutton._setfillcolor(_cw.GetString("HGColor"));
_scbutton._setname(_shortcutname+mostCurrent._globals._linebreak+"( "+_cw.GetString("PLU")+" )");
if (_scbutton._properties.PLU /*String*/ .length()>0) { 
_scbutton._setenabled(anywheresoftware.b4a.keywords.Common.True);};
 };
// Lets the UI process pending messages every 50 shortcuts while a large group is loading.
if (_i%50==0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();};
 }
};
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".FillShortCuts : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);  };
if (_cw.IsInitialized()) { 
_cw.Close();};
return "";
}
/**
 * Raised as the "globals" event before activity_create: it creates the view wrappers and lists and
 * resets the counters and defaults.
 */
public static String  _globals() throws Exception{
_logname = "OrdersShortCutSliding";
mostCurrent._buttonlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._groupnumbers = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lvgroup = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._lvbutton = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_shortcutcounter = (int) (1);
_rowheight = (int) (0);
_maxvalue = (int) (7);
_groupcount = (int) (0);
return "";
}
/**
 * Builds one customlistview page per group button, each one screen wide, and widens the pager
 * panel after every page. Every page gets `_maxvalue / 4` (truncated) plus one rows of four
 * buttons, and `_fillshortcuts` then fills it for that group. The total time is logged at the end.
 */
public static String  _loadoptik() throws Exception{
int _i = 0;
int _j = 0;
int _listitems = 0;
int _clvheight = 0;
int _clvwidth = 0;
int _clvpanelwidth = 0;
int _counter = 0;
sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _cmdgroup = null;
sysano.gastrokasse.mobil.customlistview _clv = null;
anywheresoftware.b4a.objects.collections.List _listbuffer1 = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlrow = null;
long _starttime = 0L;
// Example: `_maxvalue` 7 gives 7 / 4 = 1.75, truncated to 1, so the inclusive loop adds 2 rows.
// That makes 8 buttons with indexes 0 to 7, and Number 7 still fits.
_listitems = (int) (_maxvalue/(double)4);
_clvheight = mostCurrent._lvgroup.getHeight();
// Despite its name, this is the height left below the group strip; it is used as each page's list
// height.
_clvwidth = (int) (mostCurrent._pnhg.getHeight()-_clvheight);
_clvpanelwidth = mostCurrent._pnhg.getWidth();
_starttime = DateTime.getNow();
try {
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._buttonlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_cmdgroup = (sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton)(mostCurrent._buttonlist.Get(_i));
_clv = new sysano.gastrokasse.mobil.customlistview();
_clv._initialize(mostCurrent.activityBA,getObject(),"clvArtikel"+BA.NumberToString(_counter),mostCurrent._globals.colorGray);
// Page n sits at n times the panel width; `_counter` advances with each group.
mostCurrent._lvbutton.getPanel().AddView((android.view.View)(_clv.getListView().getObject()),(int) (_counter*_clvpanelwidth),(int) (0),_clvpanelwidth,_clvwidth);
mostCurrent._lvbutton.getPanel().setWidth((int) ((_counter+1)*_clvpanelwidth));
_counter = (int) (_counter+1);
_listbuffer1 = new anywheresoftware.b4a.objects.collections.List();
_listbuffer1.Initialize();
// Restarting at 0 for every page keeps button indexes equal to shortcut Numbers within that page.
_shortcutcounter = (int) (0);
{
final int step14 = 1;
final int limit14 = _listitems;
_j = (int) (0) ;
for (;_j <= limit14 ;_j = _j + step14 ) {
_pnlrow = _createlistitem(_rowheight,mostCurrent._pnhg.getWidth(),_listbuffer1);
_clv._addrow(_pnlrow,(int) (_rowheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),"Row"+BA.NumberToString(_j));
// Lets the UI process pending messages every 20 rows.
if (_j%20==0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();};
 }
};
// The group number is read back from the tag that `_loadnothing` put on the group panel.
_fillshortcuts((int) (BA.ObjectToNumber(_cmdgroup.p.getTag())),_listbuffer1);
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("561669406","----------------------------   Dauer = "+mostCurrent._globals.timeDiffWithMs(mostCurrent.activityBA,_starttime,DateTime.getNow())+" Millisekunden ------------------------",0);
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".LoadOptik : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);  };
return "";
}
/**
 * Resets every group label in `_buttonlist` to black text in the normal typeface; it assumes the
 * list holds only group buttons.
 */
public static String  _cleargroupstyles() throws Exception{
int _i = 0;
sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _kswg = null;
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._buttonlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_kswg = (sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton)(mostCurrent._buttonlist.Get(_i));
_kswg.lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_kswg.lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 }
};
return "";
}
/**
 * Orders one unit of the tapped shortcut's article for the table, station and guest in
 * `_m_ordersinfo`. An empty PLU does nothing. Weighed or prepaid articles are saved as their own
 * order and the screen closes. For other articles the first tap saves a new order and stores its
 * id in PDAID, and later taps on the same button add 1 to that row's Anzahl.
 */
public static String  _shortcut_click(sysano.gastrokasse.mobil.globals._ksshortcutprops _properties) throws Exception{
sysano.gastrokasse.mobil.corders _corder = null;
sysano.gastrokasse.mobil.globals._orderinfos _ordersind = null;
boolean _isprepaid = false;
_corder = new sysano.gastrokasse.mobil.corders();
try {
anywheresoftware.b4a.keywords.Common.LogImpl("561997063","Bestellung von PLU "+_properties.PLU /*String*/ +"     "+_properties.Name /*String*/ ,0);
if (_properties.PLU /*String*/ .length()==0) { 
if (true) return "";};
_ordersind = new sysano.gastrokasse.mobil.globals._orderinfos();
_corder._initialize(processBA,_properties.PLU /*String*/ ,_ordersind);
// Single quotes are doubled and line breaks turned into spaces before the texts go into SQL.
_corder._setname(_properties.NameSmall /*String*/ .replace("'","''").replace("\n"," "));
_corder._settablename(mostCurrent._globals._m_ordersinfo.TischName /*String*/ .replace("'","''"));
_corder._setstationname(mostCurrent._globals._m_ordersinfo.StationName /*String*/ .replace("'","''"));
_corder._setstationid(mostCurrent._globals._m_ordersinfo.StationID /*int*/ );
_corder._setguest(mostCurrent._globals._m_ordersinfo.Gast /*int*/ );
_corder._setordertype((int) (1));
_corder._setisnew(anywheresoftware.b4a.keywords.Common.False);
_corder._setprice((int) (0));
_corder._setstorniert(anywheresoftware.b4a.keywords.Common.False);
_corder._setcomment("");
_corder._setquantity((int) (1));
_corder._setdiscountvalue((int) (0));
_corder._setvatrate(0.0);
// The article is looked up again when the button has none, after a system message about the empty
// article object is logged.
if (_properties.objArticle ==null) { 
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,"Artikelobjekt zur Schnellwahltaste ist LEER",(int) (9));
_properties.objArticle = mostCurrent._globalorderssubs._getarticle(mostCurrent.activityBA,_properties.PLU /*String*/ );
 };
_corder._setisweighed(_properties.objArticle .isWeighed());
// The article's own name replaces the shortcut name set above.
_corder._setname(_properties.objArticle ._getname());
_corder._setisprepaid(_properties.objArticle .isPrepaid());
_corder._setwarengruppe(_properties.objArticle ._getwarengruppe());
_isprepaid = (_properties.objArticle .isWeighed() || _properties.objArticle .isPrepaid());
if (_isprepaid==anywheresoftware.b4a.keywords.Common.True) { 
_corder._setorderid(mostCurrent._globalorderssubs._saveorder(mostCurrent.activityBA,_corder,""));
if (_corder._getid()>0) { 
_properties.PDAID /*int*/  = (int) (_corder._getid());};
// Prepaid articles go through checkBeilagenZwang. Weighed ones are marked as not open and saved a
// second time.
if (_properties.objArticle .isPrepaid()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._globalorderssubs.checkBeilagenZwang(mostCurrent.activityBA,_corder,_logname);
 }else if(_properties.objArticle .isWeighed()==anywheresoftware.b4a.keywords.Common.True) { 
_corder._setisopen(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globalorderssubs._saveorder(mostCurrent.activityBA,_corder,_logname);
 };
_activity_abschluss();
if (true) return "";
 };
// PDAID lives on this button's properties object, so the quantity increment applies only to the
// order that this button created.
if (_properties.PDAID /*int*/ >0) { 
mostCurrent._ksdb._execnonquery(mostCurrent.activityBA,"UPDATE bestellung SET Anzahl = Anzahl + 1 WHERE ID = "+BA.NumberToString(_properties.PDAID /*int*/ )+";");
 }else {
_corder._setorderid(mostCurrent._globalorderssubs._saveorder(mostCurrent.activityBA,_corder,""));
if (_corder._getid()>0) { 
_properties.PDAID /*int*/  = (int) (_corder._getid());};
 };
 } 
       catch (Exception e39) {
			processBA.setLastException(e39);mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".ShortCut_Click : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);  };
return "";
}
/**
 * Pause needs no extra work on this screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * This screen has no process-wide variables of its own to set up.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
