/*
 * Shows the details of one order line in a full-screen Android activity and lets the user change
 * its quantity before handing it back to ordersmain. Android lifecycle callbacks set up a
 * process-wide processBA once. They wait until the layout has a size, then raise globals,
 * activity_create and activity_resume by name into the static underscore methods below. _getorder
 * stores the order and its quantity in shared static state, _refreshtexte and _updateartikeltext
 * write them into the labels, and five buttons change _quantity or finish the activity, reporting
 * to ordersmain through CallSubDelayed. The static methods reach views through mostCurrent, so
 * they act on whichever instance was last created or resumed.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ordersdetails extends Activity implements B4AActivity{
	/**
	 * Instance the static event methods act on; set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set, so it is null while the activity is paused.
	 */
	public static ordersdetails mostCurrent;
	/**
	 * Set once WaitForLayout has seen a nonzero width; onCreate clears it so each new instance
	 * waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as the
	 * FirstTime argument and then set false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by every instance; only the first onCreate of the process builds it,
	 * and all hooks and events go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout; it stays null until afterFirstLayout runs, which
	 * onResume uses to tell a first creation from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA paused.
     */
    public static boolean dontPause;

/**
 * Prefix for every message passed to globals._logerror; set in _globals.
 */
public static String _logname = "";
public static int _artikelcolor;
public static int _textcolor;
/**
 * Text size for the guest, course, side-dish, option and remark labels; the article line and title
 * use fixed sizes.
 */
public static int _textsize;
/**
 * Quantity edited on this screen; _globals resets it to 1, _getorder loads it from the order, the
 * plus and minus buttons change it and Button4 sends it back.
 */
public static int _quantity;

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
public anywheresoftware.b4a.objects.PanelWrapper _pndetails = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnplus = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnminus = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnmenu = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnok = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btncancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblartikel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgast = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgang = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbloption = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbeilagen = null;
/**
 * Order being shown; _globals replaces it with a blank corders and _getorder with the caller's
 * object.
 */
public sysano.gastrokasse.mobil.corders _order = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblzusatzbemerkung = null;
public b4a.example.dateutils _dateutils = null;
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
public sysano.gastrokasse.mobil.ordersextras _ordersextras = null;
public sysano.gastrokasse.mobil.ordersfreearticle _ordersfreearticle = null;
public sysano.gastrokasse.mobil.ordersguest _ordersguest = null;
public sysano.gastrokasse.mobil.ordersoptionen _ordersoptionen = null;
public sysano.gastrokasse.mobil.ordersplu _ordersplu = null;
public sysano.gastrokasse.mobil.ordersrabatt _ordersrabatt = null;
public sysano.gastrokasse.mobil.orderssequence _orderssequence = null;
public sysano.gastrokasse.mobil.orderssetguest _orderssetguest = null;
public sysano.gastrokasse.mobil.ordersshortcut _ordersshortcut = null;
public sysano.gastrokasse.mobil.ordersshortcutsliding _ordersshortcutsliding = null;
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

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// A later creation reuses processBA and instead finishes a paused older instance, if it is
		// still alive and is not this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersdetails");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ordersdetails).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout raises the create and resume events, so the activity
        // is not treated as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView below, or Android rejects the
		// request.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// Cleared here and set again in afterFirstLayout once this instance's activityBA exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout poll is posted here after 5 ms;
        // otherwise wl, which it also receives, is not posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then copies the measured size into the
	 * layout params and runs afterFirstLayout once; it stops early if that already ran.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after a pause, so a poll that outlives its activity stops here.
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
        // A newer instance may have been created while the poll waited; only the current one
        // builds its BA and raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersdetails");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter is reset before activity_create loads the layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the activity is also announced through SHELL (first creation only) and
        // CREATE, and the wrapper is reinitialized before the globals run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.ordersdetails", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, then _globals, which creates fresh view wrappers
        // and resets _order and _quantity, then activity_create, which loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ordersdetails) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one skips the resume
		// step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersdetails) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection so the menu is rebuilt after
        // creation; a failure only prints the stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[])null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items collect here until onCreateOptionsMenu turns them into Android menu items; the
		// list is created on first use.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked through reflection to show in the action
                    // bar, on API 11 and above only.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul, so an item with event name "MnuSave" raises
			// "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id is routed to activity_actionbarhomeclick; every other item falls through
    // to the default handling.
    if (item.getItemId() == 16908332) {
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
       // Forwarded only when a handler for the focus change exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName plus "_click" with the item title as sender and always reports the click as
	 * handled.
	 */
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
    public static Class<?> getObject() {
		return ordersdetails.class;
	}
	/**
	 * Cached subExists results, looked up on the first key press and reused afterwards.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is handled from a posted runnable and reported as
			// consumed at once; other keys are handled synchronously and fall through to Android
			// when the event returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
	/**
	 * Decides the outcome of activity_keypress: null or true consumes the key, false on the back
	 * key finishes the activity, any other false lets Android handle it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A handler that returns nothing gives null, which counts as consumed.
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Same rules as onKeyDown, but with activity_keyup and without the posted back-key path.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run has no wrapper or activityBA, so nothing is
        // raised.
        if (_activity == null)
            return;
		// An instance that is no longer current pauses without raising events.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (ordersdetails) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ordersdetails) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the instance stays current and processBA is not marked paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused but not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// After destruction there is no older instance left to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting defers activity_resume until the message loop runs, by which time another
        	// instance may be current; ResumeMessage checks for that.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed activity weakly and raises activity_resume only if it is still mostCurrent
     * when the message runs; a stale message does nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			ordersdetails current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ordersdetails) Resume **");
		    // mostCurrent is checked again after unpausing; if it changed, the resume event is
		    // skipped.
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	    android.content.Intent data) {
		// Results go to processBA first; the hook receives only the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals below and replaces the view wrappers,
		// _order and _quantity.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, carrying its name and whether its
        // grant result is 0, Android's granted value; two permissions give two events.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Runs main's initializeProcessGlobals through reflection by package name; any failure, such as a
 * missing class or method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads Layout_OrderDetails, sizes the background to the full window, places the details panel at
// 90 by 60 percent of the window starting 15 percent down, styles the labels and adds five
// ksbutton controls below the panel. An exception is logged through globals._logerror, and the
// method still returns "".
int _left = 0;
int _btnwidth = 0;
int _btnfull = 0;
int _top = 0;
int _topbottom = 0;
sysano.gastrokasse.mobil.globals._ksbuttonprops _props = null;
try {
ordersdetails.mostCurrent._activity.LoadLayout("Layout_OrderDetails",mostCurrent.activityBA);
ordersdetails.mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
ordersdetails.mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setColor(mostCurrent._globals._backgroundcolor);
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// With a 1080 by 1920 pixel window the panel is 972 by 1152 pixels; centering then gives left
// (1080 - 972) / 2 = 54, and the top is 15 percent, 288.
mostCurrent._pndetails.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._pndetails.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA));
mostCurrent._pndetails.setColor(mostCurrent._globals._coloraccent);
// center the details panel horizontally
_left = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pndetails.getWidth())/(double)2);
mostCurrent._pndetails.setLeft(_left);
mostCurrent._pndetails.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Details zur markierten Bestellung"));
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbltitle.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._lbltitle.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lbltitle.setTextSize((float) (16));
mostCurrent._lblartikel.setTextSize((float) (20));
mostCurrent._lblartikel.setTextColor(_artikelcolor);
// The article label spans the panel minus 20 dip, at density 2 that is 972 - 40 = 932 pixels.
mostCurrent._lblartikel.setWidth((int) (mostCurrent._pndetails.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._lblgast.setTextSize((float) (_textsize));
mostCurrent._lblgast.setTextColor(_textcolor);
// Guest and course labels share one row, each half of the panel width after 10 dip is taken off,
// e.g. (972 - 20) / 2 = 476 pixels at density 2; course starts 10 dip right of guest.
mostCurrent._lblgast.setWidth((int) ((mostCurrent._pndetails.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)))/(double)2));
mostCurrent._lblgast.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// Rows sit at 20, 40 and 60 percent of the panel height for guest and course, side dishes, then
// options; a 1152 pixel panel gives 230, 460 and 691 pixels.
mostCurrent._lblgast.setTop((int) (mostCurrent._pndetails.getHeight()*.2));
mostCurrent._lblgang.setTextSize((float) (_textsize));
mostCurrent._lblgang.setTextColor(_textcolor);
mostCurrent._lblgang.setWidth(mostCurrent._lblgast.getWidth());
mostCurrent._lblgang.setLeft((int) (mostCurrent._lblgast.getLeft()+mostCurrent._lblgast.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._lblgang.setTop(mostCurrent._lblgast.getTop());
mostCurrent._lblbeilagen.setTextSize((float) (_textsize));
mostCurrent._lblbeilagen.setTextColor(_textcolor);
mostCurrent._lblbeilagen.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblbeilagen.setTop((int) (mostCurrent._pndetails.getHeight()*.4));
mostCurrent._lbloption.setTextSize((float) (_textsize));
mostCurrent._lbloption.setTextColor(_textcolor);
mostCurrent._lbloption.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lbloption.setTop((int) (mostCurrent._pndetails.getHeight()*.6));
mostCurrent._lblzusatzbemerkung.setTextSize((float) (_textsize));
mostCurrent._lblzusatzbemerkung.setTextColor(_textcolor);
mostCurrent._lblzusatzbemerkung.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblzusatzbemerkung.setWidth(mostCurrent._lblartikel.getWidth());
mostCurrent._lblzusatzbemerkung.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
// three buttons in the upper row, two in the lower row
_btnwidth = (int) ((mostCurrent._pndetails.getWidth()/(double)3)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)));
_btnfull = (int) (mostCurrent._pndetails.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)));
// The upper row starts 10 dip below the panel and the lower row one 50 dip button plus a 9 dip gap
// further down, e.g. 288 + 1152 + 20 = 1460 and 1460 + 100 + 18 = 1578 pixels.
_top = (int) (mostCurrent._pndetails.getTop()+mostCurrent._pndetails.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_topbottom = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)));
// Rows start 3 dip inside the panel's left edge, e.g. 54 + 6 = 60 pixels.
_left = (int) (mostCurrent._pndetails.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
// One props object is reused for all five buttons; only Text and Width change, so each keeps
// TextSize 15, a 50 dip height and BorderRound 5.
_props = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
_props.Initialize();
_props.Text /*String*/  = "Anzahl +";
_props.TextSize /*int*/  = (int) (15);
_props.Width /*int*/  = _btnwidth;
_props.Height /*int*/  = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_props.BorderRound /*int*/  = (int) (5);
// The names Button1 to Button5 passed here match the _button1_click to _button5_click handlers
// below.
mostCurrent._btnplus = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button1",_props);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._btnplus.p.getObject()),_left,_top,_btnwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// Each next button moves right by its width plus 9 dip, e.g. 60, then 60 + 306 + 18 = 384, then
// 708 pixels.
_left = (int) (_left+_btnwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)));
_props.Text /*String*/  = "Anzahl -";
mostCurrent._btnminus = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button2",_props);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._btnminus.p.getObject()),_left,_top,_btnwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_left = (int) (_left+_btnwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)));
_props.Text /*String*/  = "Menü";
mostCurrent._btnmenu = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button3",_props);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._btnmenu.p.getObject()),_left,_top,_btnwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// Back to the left edge for the lower row, which uses the wider half-width buttons.
_left = (int) (mostCurrent._pndetails.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
_props.Text /*String*/  = "Übernehmen";
_props.Width /*int*/  = _btnfull;
mostCurrent._btnok = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button4",_props);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._btnok.p.getObject()),_left,_topbottom,_btnfull,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_left = (int) (_left+_btnfull+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)));
_props.Text /*String*/  = "Abbrechen";
_props.Width /*int*/  = _btnfull;
mostCurrent._btncancel = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button5",_props);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._btncancel.p.getObject()),_left,_topbottom,_btnfull,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
			// The logged text starts with _logname, giving "OrdersDetails.Activity_Start "
			// followed by the exception message.
			mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Start "+Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Only the menu key maps to case 0; it opens the menu the same way Button3 does, through
// CallSubDelayed, so it runs after the key handling returns.
switch (BA.switchObjectToInt(_keycode,anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_MENU)) {
case 0: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,ordersdetails.getObject(),"Button3_Click");
 break; }
}
;
// Returning True for every key makes HandleKeyDelayed treat all keys, back included, as consumed,
// so the back key never finishes the activity through that path.
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_resume() throws Exception{
// Clears the shared current-activity and status-view names in globals, then redraws the texts from
// the current order.
mostCurrent._globals._m_currentactivity /*String*/  = "";
mostCurrent._globals._m_currentstatusview /*String*/  = "";
_refreshtexte();
return "";
}
public static String  _button1_click() throws Exception{
// E.g. 3 becomes 4; _updateartikeltext then redraws the article line and sets the minus button
// through _updatebuttonstates.
_quantity = (int) (_quantity+1);
_updateartikeltext();
return "";
}
public static String  _button2_click() throws Exception{
// At 1 or less the quantity is held at 1 and minus is disabled; _updatebuttonstates still sets the
// final state, e.g. 2 becomes 1 and minus ends disabled because 1 > 1 is false.
if (_quantity>1) { 
_quantity = (int) (_quantity-1);
 }else {
_quantity = (int) (1);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnminus,anywheresoftware.b4a.keywords.Common.False);
 };
_updateartikeltext();
return "";
}
public static String  _button3_click() throws Exception{
// Finishes and reopens the item in ordersmain through OrderView_ItemClick with the order's id and
// the order itself; the delayed call runs after this handler returns.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._ordersmain.getObject(),"OrderView_ItemClick",(Object)(mostCurrent._order._getid()),(Object)(mostCurrent._order));
return "";
}
public static String  _button4_click() throws Exception{
// Sends the edited quantity to ordersmain's SetOrdersReturn before finishing; the order object is
// not passed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._ordersmain.getObject(),"SetOrdersReturn",(Object)(_quantity));
mostCurrent._activity.Finish();
return "";
}
public static String  _button5_click() throws Exception{
// Cancel closes without calling ordersmain, so the edited quantity is never reported.
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds a readable side-dish list from the order's encoded string, e.g. "2*10|1*12" becomes "2 *
 * Reis, 1 * Salat" when PLUs 10 and 12 are in globals._allbeilagen. Returns "" on an empty string or any
 * exception.
 */
public static String  _getbeilagennamen() throws Exception{
String _ret = "";
String[] _part = null;
String _beilagen = "";
String[] _details = null;
sysano.gastrokasse.mobil.cbeilage _beilage = null;
int _i2 = 0;
int _count = 0;
int _j = 0;
_part = new String[(int) (0)];
java.util.Arrays.fill(_part,"");
_beilagen = mostCurrent._order._getbeilagen();
_details = new String[(int) (0)];
java.util.Arrays.fill(_details,"");
_beilage = new sysano.gastrokasse.mobil.cbeilage();
// Last valid index of globals._allbeilagen; an empty list gives -1, so the inner loop never runs and every
// entry keeps only its amount.
_count = (int) (mostCurrent._globals._allbeilagen.getSize()-1);
try {
// entries look like "amount*plu", separated by "|"
if (_beilagen.length()>0) { 
// The pattern is a character class, so "|" splits literally instead of acting as regex
// alternation.
_part = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",_beilagen);
_ret = "";
{
final int step3 = 1;
final int limit3 = (int) (_part.length-1);
_i2 = (int) (0) ;
for (;(step3 > 0 && _i2 <= limit3) || (step3 < 0 && _i2 >= limit3) ;_i2 = ((int)(0 + _i2 + step3))  ) {
// Entries that do not split into exactly two parts, such as "3" or "1*2*3", are skipped without
// adding a comma.
_details = anywheresoftware.b4a.keywords.Common.Regex.Split("[*]",_part[_i2]);
if (_details.length==2) { 
// A comma goes before every kept entry after the first, e.g. "2 * Reis, 1 * Salat".
if (_ret.length()>0) { 
_ret = _ret+", ";};
_ret = _ret+_details[(int) (0)]+" * ";
{
final int step12 = 1;
final int limit12 = _count;
_j = (int) (0) ;
// The first item in globals._allbeilagen whose PLU matches wins; if none matches, the entry ends as "amount
// * " with no name, e.g. "2*999" gives "2 * ".
for (;(step12 > 0 && _j <= limit12) || (step12 < 0 && _j >= limit12) ;_j = ((int)(0 + _j + step12))  ) {
_beilage = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._globals._allbeilagen.Get(_j));
// PLUs are compared as strings, so "10" and "010" do not match.
if ((_beilage._getplu()).equals(_details[(int) (1)])) { 
_ret = _ret+_beilage._getname();
break;
 };
 }
};
 };
 }
};
 };
return _ret;
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
			// After logging, "" is returned, so _refreshtexte shows "Beilagen: " with nothing
			// after it.
			mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".BeilagenNamen:  "+Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
			return "";
 }
}
public static String  _globals() throws Exception{
// Runs for each new activity through the globals event: fresh view wrappers, a blank corders and a
// quantity of 1, discarding any order set earlier by _getorder.
_logname = "OrdersDetails";
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pndetails = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnplus = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnminus = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnmenu = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnok = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btncancel = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblartikel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgast = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgang = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbloption = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblbeilagen = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._order = new sysano.gastrokasse.mobil.corders();
_quantity = (int) (1);
mostCurrent._lblzusatzbemerkung = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process: white for the article line, a pale blue-white RGB(235, 235, 255) for the
// other labels, and text size 16.
_artikelcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (235),(int) (235),(int) (255));
_textsize = (int) (16);
return "";
}
public static String  _refreshtexte() throws Exception{
try {
// The article line comes first, then guest, course, options, side dishes and extra remark; each of
// the last four is written only when its field is non-null and non-empty, otherwise the label
// keeps its previous text.
_updateartikeltext();
// The guest number is always written, e.g. "Gast-Nr.: 3".
mostCurrent._lblgast.setText(BA.ObjectToCharSequence("Gast-Nr.: "+BA.NumberToString(mostCurrent._order._getgast())));
if (mostCurrent._order._getgang()!= null && mostCurrent._order._getgang().length()>0) { 
mostCurrent._lblgang.setText(BA.ObjectToCharSequence("Gang: "+mostCurrent._order._getgang()));
 };
if (mostCurrent._order._getoptionen()!= null && mostCurrent._order._getoptionen().length()>0) { 
mostCurrent._lbloption.setText(BA.ObjectToCharSequence("Optionen: "+mostCurrent._order._getoptionen()));
 };
if (mostCurrent._order._getbeilagen()!= null && mostCurrent._order._getbeilagen().length()>0) { 
mostCurrent._lblbeilagen.setText(BA.ObjectToCharSequence("Beilagen: "+_getbeilagennamen()));
 };
if (mostCurrent._order._getzusatzbemerkung()!= null && mostCurrent._order._getzusatzbemerkung().length()>0) { 
mostCurrent._lblzusatzbemerkung.setText(BA.ObjectToCharSequence("Zusatzbemerkung : "+mostCurrent._order._getzusatzbemerkung()));
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
			// Logs with the "OrdersDetails.RefreshTexte " prefix; labels written before the
			// exception keep their new text.
			mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".RefreshTexte "+Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _updateartikeltext() throws Exception{
// E.g. quantity 2, name "Schnitzel" and PLU "105" give "2 * Schnitzel ( PLU 105 )"; an empty PLU
// leaves "2 * Schnitzel".
mostCurrent._lblartikel.setText(BA.ObjectToCharSequence(BA.NumberToString(_quantity)+" * "+mostCurrent._order._getname()));
if (mostCurrent._order._getplu().length()>0) { 
mostCurrent._lblartikel.setText(BA.ObjectToCharSequence(mostCurrent._lblartikel.getText()+" ( PLU "+mostCurrent._order._getplu()+" )"));
 };
// Every text update also refreshes the minus button, so the plus and minus handlers need no
// separate state update.
_updatebuttonstates();
return "";
}
public static String  _updatebuttonstates() throws Exception{
// E.g. 3 pieces with _getpreis 0 enable minus; 1 piece or any nonzero _getpreis disables it.
boolean _minusenabled = false;
// minus stays usable only above one piece and while _getpreis is zero
_minusenabled = _quantity>1 && mostCurrent._order._getpreis()==0;
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnminus,_minusenabled);
return "";
}
/**
 * Entry point for callers: stores the order, copies its quantity into _quantity and redraws; the
 * ActivityWrapper argument is not used.
 */
public static String  _getorder(sysano.gastrokasse.mobil.corders _o,anywheresoftware.b4a.objects.ActivityWrapper _a) throws Exception{
boolean _minusenabled = false;
mostCurrent._order = _o;
_quantity = _o._getquantity();
// This first setting looks only at _getpreis; _refreshtexte below calls _updatebuttonstates, which
// sets the final state from both quantity and _getpreis.
_minusenabled = mostCurrent._order._getpreis()==0;
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnminus,_minusenabled);
_refreshtexte();
return "";
}
}
