/*
 * Shows a full-screen shortcut keypad for quick ordering: a horizontal bar of group buttons loaded
 * from the ShortCutGroup table sits above a list whose rows each hold four shortcut buttons. The
 * Android lifecycle methods wait for the first real layout and then raise the globals and
 * activity_create subs through the shared BA runtime. activity_create builds the button rows and
 * fills the group bar, which selects a group and copies that group's ShortCut rows onto the
 * buttons. A tap or long tap runs _saveshortcutorders, which saves a new order, raises the
 * quantity of the last one, or passes the order to the options or side-dish checks, and may finish
 * the activity. The static subs share state through mostCurrent, _shortcutlist and
 * _shortcutcounter.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ordersshortcut extends Activity implements B4AActivity{
	/**
	 * The instance that is currently running; the static subs reach all views and module
	 * references through it. onPause sets it to null unless dontPause is set, and onCreate and
	 * onResume set it again.
	 */
	public static ordersshortcut mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a non-zero width, so afterFirstLayout runs only
	 * once per creation; onCreate clears it again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process has run, so the create event gets
	 * FirstTime = true just once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
	/**
	 * Cached result of subExists for activity_keypress; null means it has not been looked up yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;

public static String _logname = "";
/**
 * Running index given to each shortcut button as it is built; activity_create resets it to 0, so a
 * button's SCIndex and tag equal its position in _shortcutlist.
 */
public static int _shortcutcounter = 0;
public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _lvgroup = null;
public customlistview _articlelistview = null;
/**
 * Every shortcut button in creation order, four per list row; _fillshortcuts finds the target
 * button by its position in this list.
 */
public anywheresoftware.b4a.objects.collections.List _shortcutlist = null;
public anywheresoftware.b4a.objects.collections.List _groupbuttonlist = null;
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
public ksdb _database = null;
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
public ordersshortcutsliding _ordersshortcutsliding = null;
public ordersstornoreason _ordersstornoreason = null;
public pvclientinfo _pvclientinfo = null;
public pvhelp _pvhelp = null;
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
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
 		// processBA lives for the whole process, so it is built and its subs are loaded only for
 		// the first instance; later instances only finish a stale earlier one.
 		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersshortcut");
			 processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ordersshortcut).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has created activityBA and raised
        // the create event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The window feature and flags must be requested before setContentView below, otherwise
		// Android rejects requestFeature.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Clears the old activity BA reference so nothing is delivered to a previous instance
        // until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a measured width, then pins the layout params to
	 * the measured size so later percentage-based sizing works from fixed values.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// onPause may have cleared mostCurrent before the poll ran, in which case the poll
			// stops.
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
        // A newer instance may have taken over while the layout poll was pending; only the current
        // one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersshortcut");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids for this activity are numbered again from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.ordersshortcut", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialised through the main module by reflection; any failure is
        // rethrown as a RuntimeException.
        initializeProcessGlobals();		
        // The globals sub has to run before activity_create, because it creates the panel, scroll
        // view, list view and lists that activity_create sizes and fills.
        initializeGlobals();
        
        BA.LogInfo("** Activity (ordersshortcut) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while the create event ran, this instance skips the resume step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersshortcut) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the code still loads on API levels
        // below 11; afterwards onCreateOptionsMenu adds the menu items that are now registered.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);			
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected here and turned into real menu entries only in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
		// The action-bar home button is enabled only when an activity_actionbarhomeclick sub
		// exists; the reflection failure on older platforms is only printed.
		if (processBA.subExists("activity_actionbarhomeclick")) {
			Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);
		}
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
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
			// Each item raises "<eventname>_click", with the event name lower-cased using BA.cul.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The code treats this item id as the action-bar home button and turns it into the
    // activity_actionbarhomeclick event.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
       // The focus event is raised only when the sub exists, so the lookup is repeated on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
 	public static Class<?> getObject() {
		return ordersshortcut.class;
	}
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order of handling: a hook that returns true wins, then activity_keypress if it exists,
        // otherwise default Android handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is handled on a later handler turn and reported as
			// consumed straight away; all other keys are handled at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress counts as consumed. A false result for the
		 * back key finishes the activity; any other key with false goes back to Android. In this
		 * class activity_keypress returns true for back after calling _activity_abschluss.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// A null or true result from activity_keyup consumes the key, and false falls back to the
		// default handling.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes the new intent the one that getIntent returns afterwards.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during creation raises no
        // event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ordersshortcut) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ordersshortcut) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused activity that is not finishing is remembered, so the next onCreate can finish
        // it if a new instance is started.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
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
        // On the first start activity_resume is raised from afterFirstLayout instead; posting it
        // here too would raise it twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later handler turn, but only if the activity it was posted for
     * is still mostCurrent when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ordersshortcut) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA receives the full result including the data intent, while the hook receives
		// only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission raises its own activity_permissionresult event with the permission name
        // and a flag that is true when the grant result is 0 (PackageManager.PERMISSION_GRANTED).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Closes the keypad and, only if ordersmain has a GetFinishOrders sub, queues a delayed call to it
 * so it runs after the current event has returned.
 */
public static String _activity_abschluss() throws Exception{
mostCurrent._activity.Finish();
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,mostCurrent._ordersmain.getObject(),"GetFinishOrders")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._ordersmain.getObject(),"GetFinishOrders");
 };
return "";
}
/**
 * Builds the keypad: loads the layout, sizes the panels to the full screen, adds the article list
 * below the group bar, creates all button rows and then fills the group bar. Errors are logged
 * through globals._logerror and not rethrown.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _rowheight = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _csrshortcutrowcount = null;
int _shortcutcount = 0;
try { 
mostCurrent._activity.LoadLayout("OrdersShortCut",mostCurrent.activityBA);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._shortcutlist.Initialize();
mostCurrent._groupbuttonlist.Initialize();
mostCurrent._globals.listBuffer6.Initialize();
mostCurrent._lvgroup.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// Article list events use the prefix clvArtikel.
mostCurrent._articlelistview._initialize(mostCurrent.activityBA,getObject(),"clvArtikel",mostCurrent._globals.colorGray);
// eight rows fit into the area below the group bar
_rowheight = (int) ((mostCurrent._pnhg.getHeight()-mostCurrent._lvgroup.getHeight())/(double)8);
// Example: panel height 1600 and group bar height 200 give a row height of 175, and the list
// covers the remaining 1400 pixels.
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._articlelistview._asview().getObject()),(int) (0),mostCurrent._lvgroup.getHeight(),mostCurrent._pnhg.getWidth(),(int) (mostCurrent._pnhg.getHeight()-mostCurrent._lvgroup.getHeight()));
// The first row of this descending query holds the largest Number over all groups. If the table is
// empty, the default of 7 stays.
_csrshortcutrowcount = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), ksdb.database.ExecQuery("SELECT MAX(Number) AS MaxWert FROM shortcut GROUP BY GroupNumber ORDER BY MAX(Number) DESC;"));
_shortcutcount = (int) (7);
if (_csrshortcutrowcount.getRowCount()>0) { 
_csrshortcutrowcount.setPosition((int) (0));
_shortcutcount = _csrshortcutrowcount.GetInt("MaxWert");
 };
_csrshortcutrowcount.Close();
// four shortcuts per row
_shortcutcount = (int) ((_shortcutcount)/(double)4);
// Resets the counter that the globals sub set to 1, so button indexes start at 0 and match list
// positions.
_shortcutcounter = (int) (0);
{
final int step27 = 1;
final int limit27 = _shortcutcount;
// The loop runs from 0 up to and including _shortcutcount, so it builds one row more than the
// quotient. Example: largest Number 10 gives 10/4 = 2 after truncation, so rows 0 to 2 are built,
// which is 12 buttons; the default 7 gives 1, so 2 rows and 8 buttons.
for (int _m = (int) (0) ; (step27 > 0 && _m <= limit27) || (step27 < 0 && _m >= limit27); _m = ((int)(0 + _m + step27))) {
// Each row is 1 dip shorter than the row height and carries "Row" plus its index as its value.
mostCurrent._articlelistview._addrow(_createlistitem(_rowheight,mostCurrent._pnhg.getWidth()),(int) (_rowheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),("Row" + BA.NumberToString(_m)));
 }
};
_fillshortcutgroups();
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
globals._logerror(mostCurrent.activityBA,_logname+".Activity_Create : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * The back key closes the keypad through _activity_abschluss and is reported as handled; every
 * other key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
_activity_abschluss();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_resume() throws Exception{
// Clears the current-activity marker in globals whenever this keypad comes back to the front.
mostCurrent._globals._m_currentactivity /* String */  = "";
return "";
}
/**
 * Resets every shortcut button so that no text or settings from the previously shown group remain
 * when a new group is loaded.
 */
public static String  _clearalltexte_shortcuts() throws Exception{
anywheresoftware.b4a.objects.collections.List _objlist = null;
ksshortcuts _shortcut = null;
_objlist = mostCurrent._shortcutlist;
{
final int step2 = 1;
final int limit2 = (int) (_objlist.getSize()-1);
for (int _i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_shortcut = (ksshortcuts)(_objlist.Get(_i));
_shortcut._resetshortcut();
 }
};
return "";
}
/**
 * Group-bar click handler; it is also called directly by _fillshortcutgroups. It takes the group
 * number from the tag of the clicked label or panel, stores it in
 * globals._shortcut_lastselectedwg, loads that group's shortcuts and scrolls the list to the top.
 */
public static String  _cmdwg_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
try { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// All group labels go back to black and normal type first, so only the newly clicked label is
// highlighted.
_resetgrouplabels();
// A group button is a panel with a label, and both carry the GroupNumber tag; only a label click
// is highlighted in red bold. If the sender is neither type, the stored _shortcut_lastselectedwg
// is used unchanged, and that is how the preset from _fillshortcutgroups takes effect.
if (anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA) instanceof android.widget.TextView) { 
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._globals._shortcut_lastselectedwg /* int */  = (int)(BA.ObjectToNumber(_lbl.getTag()));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 }else if(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA) instanceof android.view.ViewGroup) { 
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._globals._shortcut_lastselectedwg /* int */  = (int)(BA.ObjectToNumber(_pnl.getTag()));
 };
_fillshortcuts(mostCurrent._globals._shortcut_lastselectedwg /* int */ );
mostCurrent._articlelistview._scrolltoitem((int) (0));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
globals._logerror(mostCurrent.activityBA,_logname+".cmdWG_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Builds one list row with four shortcut buttons side by side, each using the "ShortCut" event
 * prefix. Each button gets _shortcutcounter as its SCIndex and tag and is appended to
 * _shortcutlist, and the counter advances by four per row. On an error it logs the error and
 * returns a wrapper around null.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(int _rheight,int _rwidth) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item_pnl = null;
ksshortcuts _sc1 = null;
ksshortcuts _sc2 = null;
ksshortcuts _sc3 = null;
ksshortcuts _sc4 = null;
globals._ksshortcutprops _prop = null;
int _zutop = 0;
int _zuheight = 0;
int _buttonspalte1 = 0;
int _fontsize = 0;
int _spalte1 = 0;
int _spalte2 = 0;
int _spalte3 = 0;
int _zuleft = 0;
_item_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_sc1 = new ksshortcuts();
_sc2 = new ksshortcuts();
_sc3 = new ksshortcuts();
_sc4 = new ksshortcuts();
try { 
_item_pnl.Initialize(mostCurrent.activityBA,"");
_item_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Buttons start 2 dip from the top of the row and are 2 dip shorter than the row.
_zutop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_zuheight = (int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
// a quarter of the row width per button
_buttonspalte1 = (int) (_rwidth/(double)4-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_fontsize = mostCurrent._globals._g_otherviews.FontSizeShortCuts;
_prop = new globals._ksshortcutprops();
_prop.Initialize();
// New buttons start with quantity 0, black text, no name and no article; _fillshortcuts sets these
// later.
_prop.Menge = (int) (0);
_prop.TextColor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_prop.TextSize = (int) (_fontsize);
_prop.Width = _buttonspalte1;
_prop.Height = _zuheight;
_prop.Name = "";
_prop.SCIndex = _shortcutcounter;
_spalte1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_sc1._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_sc1.setProperties(_prop);
_sc1._view.setTag((Object)(_shortcutcounter));
_item_pnl.AddView((android.view.View)(_sc1._view.getObject()),_spalte1,_zutop,_buttonspalte1,_zuheight);
_shortcutcounter = (int) (_shortcutcounter+1);
mostCurrent._shortcutlist.Add((Object)(_sc1));
_prop = new globals._ksshortcutprops();
_prop.Initialize();
_prop.Menge = (int) (0);
_prop.TextColor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_prop.TextSize = (int) (_fontsize);
_prop.Width = _buttonspalte1;
_prop.Height = _zuheight;
_prop.Name = "";
_prop.SCIndex = _shortcutcounter;
// Each column starts 2 dip after the end of the previous one. Example: width 1080 at density 2
// gives a button width of 270 - 8 = 262 and left edges 2, 268, 534 and 800, so the last button
// ends at 1062.
_spalte2 = (int) (_spalte1+_buttonspalte1+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_sc2._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_sc2.setProperties(_prop);
_sc2._view.setTag((Object)(_shortcutcounter));
_item_pnl.AddView((android.view.View)(_sc2._view.getObject()),_spalte2,_zutop,_buttonspalte1,_zuheight);
_shortcutcounter = (int) (_shortcutcounter+1);
mostCurrent._shortcutlist.Add((Object)(_sc2));
_prop = new globals._ksshortcutprops();
_prop.Initialize();
_prop.Menge = (int) (0);
_prop.TextColor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_prop.TextSize = (int) (_fontsize);
_prop.Width = _buttonspalte1;
_prop.Height = _zuheight;
_prop.Name = "";
_prop.SCIndex = _shortcutcounter;
_spalte3 = (int) (_spalte2+_buttonspalte1+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_sc3._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_sc3.setProperties(_prop);
_sc3._view.setTag((Object)(_shortcutcounter));
_item_pnl.AddView((android.view.View)(_sc3._view.getObject()),_spalte3,_zutop,_buttonspalte1,_zuheight);
_shortcutcounter = (int) (_shortcutcounter+1);
mostCurrent._shortcutlist.Add((Object)(_sc3));
_prop = new globals._ksshortcutprops();
_prop.Initialize();
_prop.Menge = (int) (0);
_prop.TextColor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_prop.TextSize = (int) (_fontsize);
_prop.Width = _buttonspalte1;
_prop.Height = _zuheight;
_prop.Name = "";
_prop.SCIndex = _shortcutcounter;
_zuleft = (int) (_spalte3+_buttonspalte1+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_sc4._initialize(mostCurrent.activityBA,_logname,"ShortCut");
_sc4.setProperties(_prop);
_sc4._view.setTag((Object)(_shortcutcounter));
_item_pnl.AddView((android.view.View)(_sc4._view.getObject()),_zuleft,_zutop,_buttonspalte1,_zuheight);
_shortcutcounter = (int) (_shortcutcounter+1);
mostCurrent._shortcutlist.Add((Object)(_sc4));
 } 
       catch (Exception e111) {
			processBA.setLastException(e111);
globals._logerror(mostCurrent.activityBA,_logname+".CreateListItem : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
if (true) return (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null)));
 };
if (true) return _item_pnl;
return null;
}
/**
 * Rebuilds the horizontal group bar with one button per ShortCutGroup row, then shows either the
 * group that was selected before or the first group by calling _cmdwg_click. Errors are logged and
 * not rethrown.
 */
public static String  _fillshortcutgroups() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _linebuttonheight = 0;
int _buttonleft = 0;
globals._ksbuttonprops _buttonprops = null;
ksbuttoncontrol._ksbutton[] _vbutton = null;
String _firstgroupnumber = "";
int _i1 = 0;
// Group buttons are 4 dip lower than the bar and have a fixed width of 145.
_linebuttonheight = (int) (mostCurrent._lvgroup.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_buttonleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
try { 
mostCurrent._lvgroup.getPanel().RemoveAllViews();
mostCurrent._lvgroup.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Old buttons are removed from both the view and the list, so _resetgrouplabels only sees the
// current buttons.
mostCurrent._groupbuttonlist.Clear();
_cursor1 = ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM ShortCutGroup;");
_vbutton = new ksbuttoncontrol._ksbutton[_cursor1.getRowCount()];
{
int d0 = _vbutton.length;
for (int i0 = 0;i0 < d0;i0++) {
_vbutton[i0] = new ksbuttoncontrol._ksbutton();
}
}
;
{
final int step23 = 1;
final int limit23 = (int) (_cursor1.getRowCount()-1);
for (_i1 = (int) (0) ; (step23 > 0 && _i1 <= limit23) || (step23 < 0 && _i1 >= limit23); _i1 = ((int)(0 + _i1 + step23))) {
_cursor1.setPosition(_i1);
_buttonprops = new globals._ksbuttonprops();
_buttonprops.Initialize();
_buttonprops.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_buttonprops.TextSize = mostCurrent._globals._g_otherviews.FontSizeShortCuts;
_buttonprops.Width = (int) (145);
_buttonprops.Height = _linebuttonheight;
_buttonprops.FillColor1 = _cursor1.GetString("HGColor");
_buttonprops.FillColor2 = _cursor1.GetString("HGColor");
_buttonprops.Text = _cursor1.GetString("GroupName");
// Buttons raise cmdWG events, so their clicks go to _cmdwg_click; their colour and text come from
// the HGColor and GroupName columns.
_vbutton[_i1] = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdWG",_buttonprops);
_vbutton[_i1].p.setTag((Object)(_cursor1.GetString("GroupNumber")));
_vbutton[_i1].lbl.setTag((Object)(_cursor1.GetString("GroupNumber")));
// The first button starts at 1 dip; button i then starts at i*150 + 2 dip. Example at density 2:
// button 2 starts at 304.
if (_i1>0) { 
_buttonleft = (int) (_i1*150+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 };
mostCurrent._lvgroup.getPanel().AddView((android.view.View)(_vbutton[_i1].p.getObject()),_buttonleft,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (145),_linebuttonheight);
mostCurrent._groupbuttonlist.Add((Object)(_vbutton[_i1]));
ksbuttoncontrol._setpressedeffect(mostCurrent.activityBA,_vbutton[_i1],anywheresoftware.b4a.keywords.Common.True);
// The scrolling panel grows with each button to (i+1)*150 + (i+1)*2 dip + 1 dip. Example: three
// groups at density 2 give 450 + 12 + 2 = 464.
mostCurrent._lvgroup.getPanel().setWidth((int) ((_i1+1)*150+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))*(_i1+1)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
if (_i1==0) { 
_firstgroupnumber = _cursor1.GetString("GroupNumber");
 };
 }
};
_cursor1.Close();
mostCurrent._lvgroup.setScrollPosition((int) (0));
// Lets pending UI work run before the group is selected.
anywheresoftware.b4a.keywords.Common.DoEvents();
// without a previous selection the first group is shown
if (mostCurrent._globals._shortcut_lastselectedwg /* int */ <=0) { 
// With no group rows and no stored selection, the group number is an empty string; parsing it
// throws, and the catch block logs the error.
mostCurrent._globals._shortcut_lastselectedwg /* int */  = (int) (Double.parseDouble(_firstgroupnumber));
 };
_cmdwg_click();
 } 
       catch (Exception e59) {
			processBA.setLastException(e59);
globals._logerror(mostCurrent.activityBA,_logname+".FillSCGroups: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Loads the ShortCut rows of one group in Number order and copies each onto the button whose
 * position in _shortcutlist equals its Number. It logs the elapsed time. If the group has no rows,
 * the buttons are not reset and keep their previous content.
 */
public static String  _fillshortcuts(int _grouptofill) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
ksshortcuts _tcurrcs = null;
long _stime = 0L;
int _rowcount = 0;
int _icount = 0;
int _i = 0;
boolean _iffind = false;
String _textforshortcut = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stime = DateTime.getNow();
try { 
_cursor1 = ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM ShortCut WHERE GroupNumber = "+BA.NumberToString(_grouptofill)+" ORDER BY Number;");
_rowcount = _cursor1.getRowCount();
if (_rowcount>0) { 
// Only reached when the group has rows; all buttons are reset first so that slots this group does
// not use stay empty.
_clearalltexte_shortcuts();
{
final int step12 = 1;
final int limit12 = (int) (_rowcount-1);
_icount = (int) (0) ;
// Each row searches the list again from the start. Example: Number 5 matches the sixth button,
// which is the second button of the second row. A Number beyond the last button matches nothing,
// and that row is skipped.
for (;(step12 > 0 && _icount <= limit12) || (step12 < 0 && _icount >= limit12) ;_icount = ((int)(0 + _icount + step12))  ) {
_cursor1.setPosition(_icount);
_i = (int) (-1);
_iffind = anywheresoftware.b4a.keywords.Common.False;
// the shortcut at list position "Number" gets this row
final anywheresoftware.b4a.BA.IterableList group15 = mostCurrent._shortcutlist;
final int groupLen15 = group15.getSize()
;int index15 = 0;
;
for (; index15 < groupLen15;index15++){
_tcurrcs = (ksshortcuts)(group15.Get(index15));
_i = (int) (_i+1);
if ((_i==Double.parseDouble(_cursor1.GetString("Number")))) { 
_textforshortcut = _cursor1.GetString("Name");
// A row with an empty Name still ends the search, but leaves the button in its reset state.
if ((_textforshortcut.length()>0)) { 
_tcurrcs._properties.Name = _textforshortcut;
_tcurrcs._properties.NameSmall = _textforshortcut;
_tcurrcs._properties.PLU = _cursor1.GetString("PLU");
_tcurrcs._properties.SCIndex = (int) (Double.parseDouble(_cursor1.GetString("Number")));
// The article is looked up by PLU now so that _saveshortcutorders can usually use it without
// reloading.
_tcurrcs._properties.objArticle = globalorderssubs._getarticle(mostCurrent.activityBA,_tcurrcs._properties.PLU);
// A colour that cannot be applied is only logged; the button is still named and enabled.
try { 
_tcurrcs._setfillcolor(_cursor1.GetString("HGColor"));
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("560882978",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),(int) (0));
 };
_tcurrcs._setname(_textforshortcut);
// Only buttons with a PLU are enabled; a named button without a PLU stays in its reset state.
if (_tcurrcs._properties.PLU.length()>0) { 
_tcurrcs._setenabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Quantity and saved order id start at 0, so the first tap after a group is loaded creates a new
// order instead of increasing an old one.
_tcurrcs._properties.Menge = (int) (0);
_tcurrcs._properties.PDAID = (int) (0);
 };
_iffind = anywheresoftware.b4a.keywords.Common.True;
 };
if (_iffind==anywheresoftware.b4a.keywords.Common.True) { 
if (true) break;
 };
 }
;
 }
};
 };
globals._logsystemmessage(mostCurrent.activityBA,_logname+".FILLSHORTCUTS :  Laden beendet bei "+BA.NumberToString(_cursor1.getRowCount()-1)+" DS "+globals.timeDiffWithMs(mostCurrent.activityBA,_stime,DateTime.getNow())+" Millisekunden",(int) (2));
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
globals._logerror(mostCurrent.activityBA,_logname+".FillShortCuts : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
_cursor1.Close();
return "";
}
/**
 * Creates the per-activity views and lists and sets the log name before activity_create runs. The
 * lists are initialised later in activity_create.
 */
public static String  _globals() throws Exception{
_logname = "OrdersShortCut";
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lvgroup = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._articlelistview = new customlistview();
_shortcutcounter = (int) (1);
mostCurrent._shortcutlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._groupbuttonlist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Turns one shortcut tap into an order for the current table, station, customer and guest from
 * globals._m_ordersinfo, with quantity 1 and course 1. It returns false only when the shortcut has
 * no PLU; otherwise it returns true, including after a logged error.
 */
public static boolean  _saveshortcutorders(globals._ksshortcutprops _props,boolean _longclick) throws Exception{
corders _order = null;
String _plu = "";
int _neworder = 0;
globals._orderinfos _orderinfos = null;
boolean _openview = false;
_order = new corders();
try { 
_plu = _props.PLU;
_neworder = (int) (0);
if (_plu.length()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_orderinfos = new globals._orderinfos();
_order._initialize(processBA,_plu,_orderinfos);
// Single quotes are doubled and line breaks replaced by spaces because these texts end up in SQL
// statements.
_order._setname(_props.NameSmall.replace("'","''").replace("\n"," "));
_order._settablename(mostCurrent._globals._m_ordersinfo.TischName.replace("'","''"));
_order._setstationname(mostCurrent._globals._m_ordersinfo.StationName.replace("'","''"));
_order._setkundennummer(mostCurrent._globals._m_ordersinfo.KundenNummer);
_order._setstationid(mostCurrent._globals._m_ordersinfo.StationID);
_order._setguest(mostCurrent._globals._m_ordersinfo.Gast);
_order._setquantity((int) (1));
_order._setstorniert(anywheresoftware.b4a.keywords.Common.False);
_order._setdiscountvalue((int) (0));
_order._setdruck(anywheresoftware.b4a.keywords.Common.False);
_order._setcomment("");
_order._setcourse("1");
_order._setissending((int) (0));
_order._setprice(0.0);
// If _fillshortcuts could not attach the article, it is loaded here by PLU before its flags are
// read.
if (_props.objArticle== null) { 
globals._logsystemmessage(mostCurrent.activityBA,"SaveShortCutOrders : Artikelobjekt zur Schnellwahltaste ist LEER und musste deshalb erst nachgeladen werden",(int) (9));
_props.objArticle = globalorderssubs._getarticle(mostCurrent.activityBA,_props.PLU);
 };
_order._setmusthavebeilage(_props.objArticle._getenabled());
_order._setwarengruppe(_props.objArticle._getwarengruppe());
_order._setoptionen(_props.objArticle._getoptionen());
_order._setplu(_props.objArticle._getplu());
// a long click or an article with side dishes or options always opens the follow-up view
_openview = _props.objArticle._getenabled() || _props.objArticle._getactive() || _longclick;
// This branch runs when views may change, or when a follow-up view is needed. The new order is
// saved and its id stored in PDAID. Articles whose getactive() is true go to the options check;
// otherwise getenabled() or a long click goes to the side-dish check. The keypad closes only when
// NoChangeViews is false.
if (!mostCurrent._globals._g_orderview.NoChangeViews || _openview) { 
_order._setlongclick(_longclick);
_order._setorderid(globalorderssubs._saveorder(mostCurrent.activityBA,_order,""));
if (_order._getid()>0L) { 
_props.PDAID = (int) (_order._getid());
 };
if (_props.objArticle._getactive()) { 
globalorderssubs.checkOptionen(mostCurrent.activityBA,_order,_logname);
 }else if(_props.objArticle._getenabled() || _longclick) { 
anywheresoftware.b4a.keywords.Common.LogImpl("561145169","=> Anzeige Beilagenfenster",(int) (0));
globalorderssubs.checkBeilagenZwang(mostCurrent.activityBA,_order,_logname);
 };
if (!mostCurrent._globals._g_orderview.NoChangeViews) { 
_activity_abschluss();
 };
 }else {
// With NoChangeViews set and no follow-up view, repeated taps stay on the keypad. Example: when
// SingleOrderperClick is false, the first tap saves a new order and stores its id in PDAID, and
// the second tap adds 1 to Anzahl of that bestellung row. When SingleOrderperClick is true, every
// tap saves a separate order.
if (_props.PDAID>0) { 
if (!mostCurrent._globals._g_orderview.SingleOrderperClick) { 
ksdb._execnonquery(mostCurrent.activityBA,"UPDATE bestellung SET Anzahl = Anzahl + 1 WHERE ID = "+BA.NumberToString(_props.PDAID)+";");
 }else {
_neworder = (int) (1);
 };
 }else {
_neworder = (int) (1);
 };
if (_neworder==1) { 
_order._setorderid(globalorderssubs._saveorder(mostCurrent.activityBA,_order,""));
if (_order._getid()>0L) { 
_props.PDAID = (int) (_order._getid());
 };
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e80) {
			processBA.setLastException(e80);
globals._logerror(mostCurrent.activityBA,_logname+".SaveShortCutOrders : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Returns every group button label to black text in the default typeface.
 */
public static String  _resetgrouplabels() throws Exception{
ksbuttoncontrol._ksbutton _groupbutton = null;
final anywheresoftware.b4a.BA.IterableList group1 = mostCurrent._groupbuttonlist;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_groupbutton = (ksbuttoncontrol._ksbutton)(group1.Get(index1));
_groupbutton.lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_groupbutton.lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 }
;
return "";
}
/**
 * Click event of a shortcut button: saves the order as a normal tap and ignores the result.
 */
public static String  _shortcut_click(globals._ksshortcutprops _props) throws Exception{
_saveshortcutorders(_props,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Long-click event of a shortcut button: saves the order with the long-click flag, which forces
 * the side-dish or options check.
 */
public static String  _shortcut_longclick(globals._ksshortcutprops _props) throws Exception{
_saveshortcutorders(_props,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * No work on pause; the list of buttons and the selected group stay as they are.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
