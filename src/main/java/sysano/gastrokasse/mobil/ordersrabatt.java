/*
 * Shows a discount entry screen and hands the chosen discount back to the calling screen. The
 * screen has five percentage preset buttons and a numeric keypad, both writing into one price
 * field. A lifecycle shell (onCreate, WaitForLayout, afterFirstLayout, onResume, onPause) builds
 * the process-wide BA once, waits until the root layout is measured, then raises "globals",
 * "activity_create" and "activity_resume". Those names match the static _globals, _activity_create
 * and _activity_resume methods further down. Every static handler works through the shared
 * mostCurrent instance. Callers first pick a mode with _getsettingsorder or _getsettingspayment.
 * The enter button then stores the discount and finishes the activity.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.os.Build;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be alive at a time: onCreate finishes an older instance remembered
 * in previousOne. The static event methods reach views through mostCurrent rather than through an
 * instance reference.
 */
public class ordersrabatt extends Activity implements B4AActivity{
	/**
	 * The instance that the static event methods act on. It is set in onCreate and onResume, and
	 * cleared in onPause unless dontPause is set. Any handler that runs while it is null fails on
	 * its first dereference.
	 */
	public static ordersrabatt mostCurrent;
	/**
	 * Reset to false in each onCreate and set to true once WaitForLayout sees a measured layout.
	 * This stops the 5 ms polling and makes afterFirstLayout run once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process has been raised. Its value is
	 * passed as the first-time flag and decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built on the first onCreate of the process from the application context. Later creations of
	 * the activity reuse it, so event subs are looked up only once.
	 */
	public static BA processBA;
	/**
	 * Stays null from onCreate until afterFirstLayout. onResume uses this to tell a resume during
	 * creation apart from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * that instance if it is not itself, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Selects where _cmdenter_click delivers the result: true sends the order back to ordersmain,
     * false writes into the global pay info for totalpayment. _process_globals and
     * _getsettingsorder set it to true, _getsettingspayment sets it to false.
     */
    public static boolean _isordermode;
    /**
     * Prefix for error log entries. It is empty until _globals sets it.
     */
    public static String _logname = "";

/**
 * Returns the class itself, not an instance.
 */
public static Class<?> getObject() {
		return ordersrabatt.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and afterFirstLayout, which both check
        // this != mostCurrent, accept this instance.
        mostCurrent = this;
		// Only the first creation in the process builds processBA, registers the subs of this
		// class with loadHtSubs and records the display density used for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersrabatt");
			processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ordersrabatt).");
				p.finish();
			}
		}
        // Marks the activity as paused until afterFirstLayout or a ResumeMessage clears the flag,
        // so events are not treated as coming from a running activity during setup.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView. Both constants are fixed, so
		// the screen always has no title and runs fullscreen.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the shared reference to the old activity BA. afterFirstLayout installs a weak
        // reference to the new one after the layout is measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout runnable created next polls for this new layout instead of
		// returning at once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The runnable is handed to the starter helper. Only when the helper returns true does
        // this method schedule the first layout check itself, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a nonzero width, then runs
	 * afterFirstLayout once. The early returns end a runnable left from an earlier creation or one
	 * running while no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// wait until the layout has been measured
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params as fixed sizes before
			// any activity code adds views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Raises "globals", which runs _globals and gives the new instance fresh view wrappers and a
	 * fresh order object. It is called from every afterFirstLayout.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with the permission name and a
     * boolean that is true when its grant result is 0. The two arrays are read with the same
     * index, so they are expected to have the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
	/**
	 * Items collected here before the menu exists are added by onCreateOptionsMenu in insertion
	 * order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // The home button is enabled through reflection, and only when a handler for the home
        // click exists. Any reflection failure is printed and the method continues.
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely, and the collected items
        // are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when there are no collected items means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // setShowAsAction is called by reflection with 1, and only for items flagged addToBar
            // on API level 11 or later.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item raises its lowercased event name plus "_click" through
            // B4AMenuItemsClickListener.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Clicks on this item id are reported as activity_actionbarhomeclick and consumed. All
        // other ids fall through to the default handling.
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
		    return super.onOptionsItemSelected(item); 
	}
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        // Returns true whatever the hook does, so the menu is always shown once it has been
        // created.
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
       // Raised only when a handler exists, with the new focus state as its only argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the "<event>_click" event, passing the item title as the sender, and
	 * always reports the click as handled.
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
	public static void initializeProcessGlobals() {
		 try {
                // Finds the class named main in the application package by reflection and runs its
                // initializeProcessGlobals. Any failure becomes a RuntimeException, which aborts
                // afterFirstLayout.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
				c.getMethod("initializeProcessGlobals").invoke(null, null);
            
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    /**
     * Cached flags that are null until the first key event. After that they hold whether the
     * keypress or keyup handler exists, so each lookup is done once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before the activity's own handler is asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// the back key is handled asynchronously on newer devices
			if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
				// The back key on API 18 or later is reported as consumed at once. Its handler
				// runs later from the queue, and runDirectly then finishes the activity if the
				// handler returns false.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			// Other keys are handled synchronously. They reach the default handling only when
			// runDirectly returns false.
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * runDirectly treats a null or true handler result as consumed. A false result finishes the
	 * activity when the key is 4 (for example, the handler returns False for key 4: finish, then
	 * true). For any other key a false result returns false, so the caller falls back to the
	 * default handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res != null && !res) {
				if (keyCode == 4) {
					finish();
					return true;
				}
				return false;
			}
			return true;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as for key presses: a null or true result from activity_keyup consumes the
		// key, and only false lets the default handling run.
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	  public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it and not the one the activity was
		// started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Pauses before afterFirstLayout (no wrapper yet) and pauses of an instance that is no
        // longer current are ignored, so an old instance cannot clear mostCurrent for a newer one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ordersrabatt) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ordersrabatt) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on every destroy, whichever instance is being destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // During creation the resume is raised by afterFirstLayout instead. Posting it here as
        // well would raise activity_resume twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference so a queued message does not keep a finished activity alive. It
     * acts only if that same instance is still current when the message runs. It then unpauses
     * processBA and raises activity_resume with the activity wrapper as sender.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            ordersrabatt mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ordersrabatt) Resume **");
            // Checked again after logging, so activity_resume is not raised for an instance that
            // stopped being current in between.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first. The hook then receives only the request and result
		// codes, not the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * The order of steps matters. The BA, wrapper and shared reference have to exist before any
	 * event is raised. Process globals and then _globals run before activity_create, so the view
	 * fields _activity_create uses are not null. isFirst is cleared only after the create event
	 * has been raised.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersrabatt");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the shared view id counter before this layout's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised once per process, and the CREATE event passes
        // the BAs, wrapper and density, after which the wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.ordersrabatt", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ordersrabatt) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have finished this instance or let another one become current. In
		// that case resume and the menu refresh are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersrabatt) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added during activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
	        try {
	        	Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
	        } catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnkeys = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpreis = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
/**
 * Percentage preset buttons. Each one's tag holds the percentage it stands for, and
 * _cmdprozN_click reads it back.
 */
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnproz1 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnproz2 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnproz3 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnproz4 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnproz5 = null;
/**
 * Numeric keypad buttons. Each one is created under an event prefix that routes its click to the
 * matching _buttonN_click, _cmdkomma_click, _cmdclear_click or _cmdenter_click.
 */
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn7 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn8 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn9 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn4 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn5 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn6 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn1 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn2 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn3 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btn0 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkomma = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnclear = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnenter = null;
/**
 * The order whose discount is being edited. Discount type 0 means a percentage and type 1 means a
 * typed amount. _getsettingsorder replaces it with the caller's order. In payment mode it stays
 * the fresh object created by _globals.
 */
public corders _currentorder = null;
/**
 * References to the app's other modules. Among them this activity reads only globals,
 * kskonfiguration, ksbuttoncontrol, ordersmain and totalpayment.
 */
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
public sysano.gastrokasse.mobil.ordersdetails _ordersdetails = null;
public sysano.gastrokasse.mobil.ordersextras _ordersextras = null;
public sysano.gastrokasse.mobil.ordersfreearticle _ordersfreearticle = null;
public sysano.gastrokasse.mobil.ordersguest _ordersguest = null;
public sysano.gastrokasse.mobil.ordersoptionen _ordersoptionen = null;
public sysano.gastrokasse.mobil.ordersplu _ordersplu = null;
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
/**
 * Builds the screen in code on top of the loaded layout. In dip before scaling, with the 70 dip
 * column: the percentage buttons sit at x 15 and y 100, 150, 200, 250, 300. The keypad columns sit
 * at x 90, 140 and 190, on rows at y 150, 200, 250 and 300. The enter button starts at x 240 and y
 * 150 and is 195 tall, so it ends at 345, the bottom of the last key row. The panel is 300+45+15 =
 * 360 tall.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _ds = Common.DipToCurrent(70);
int _bheight = Common.DipToCurrent(45);
int _xleft = Common.DipToCurrent(15);
int _ytop = Common.DipToCurrent(100);
try {
mostCurrent._activity.LoadLayout("Layout_OrdersRabatte",mostCurrent.activityBA);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setColor(mostCurrent._globals._backgroundcolor);
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnkeys.setColor(mostCurrent._globals._colorpanel);
mostCurrent._pnkeys.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._pnkeys.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnkeys.getWidth())/2.0));
mostCurrent._pnkeys.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnkeys.getHeight())/2.0));
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblname.setTextColor(mostCurrent._globals._colortext);
mostCurrent._lblname.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._lblname.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblname.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._lblname.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._lblname.setWidth((int) (mostCurrent._pnkeys.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
mostCurrent._txtpreis.setTextColor(mostCurrent._globals._colortext);
mostCurrent._txtpreis.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._txtpreis.setTextSize((float) (18));
mostCurrent._txtpreis.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._txtpreis.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._txtpreis.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
mostCurrent._txtpreis.setTop(_ytop);
mostCurrent._txtpreis.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Bitte geben Sie den Rabattpreis ein oder "+mostCurrent._globals._linebreak+"w\u00e4hlen Sie den betreffenden Prozentsatz."));
mostCurrent._lblinfo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblinfo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._lblinfo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._lblinfo.setHeight((int) (mostCurrent._lblinfo.getHeight()*2));
mostCurrent._lblinfo.setTop((int) (mostCurrent._pnkeys.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))-mostCurrent._lblinfo.getHeight()));
// The width is in pixels. Below 499 px the percentage column narrows to 60 dip, which moves the
// keypad left to x 80 dip.
if (mostCurrent._pnhg.getWidth()<499) { 
_ds = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));};
// the percentage presets are loaded from the configuration on first use
if (mostCurrent._globals._discountpercentages.IsInitialized==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._globals._discountpercentages.Initialize();
mostCurrent._kskonfiguration._loadstartkonfiguration(mostCurrent.activityBA);};
// One property object is reused for every button. Each create call reads its current Text, Width
// and Height, so these are changed just before the call that needs them.
globals._ksbuttonprops _bprops = new globals._ksbuttonprops();
_bprops.Initialize();
_bprops.TextSize = (int) (14);
_bprops.Width = _ds;
_bprops.Height = _bheight;
_bprops.BorderRound = (int) (5);
_bprops.Text = BA.NumberToString(mostCurrent._globals._discountpercentages.Value1)+" %";
mostCurrent._btnproz1 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdProz1",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnproz1.p.getObject()),_xleft,_ytop,_ds,_bheight);
// The numeric percentage is stored as the tag so a click can pass the plain value rather than the
// "NN %" caption.
mostCurrent._btnproz1.p.setTag((Object)(mostCurrent._globals._discountpercentages.Value1));
_bprops.Text = BA.NumberToString(mostCurrent._globals._discountpercentages.Value2)+" %";
int _yrow2 = (int) (_ytop+_bheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btnproz2 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdProz2",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnproz2.p.getObject()),_xleft,_yrow2,_ds,_bheight);
mostCurrent._btnproz2.p.setTag((Object)(mostCurrent._globals._discountpercentages.Value2));
_bprops.Text = BA.NumberToString(mostCurrent._globals._discountpercentages.Value3)+" %";
int _yrow3 = (int) (_yrow2+_bheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btnproz3 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdProz3",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnproz3.p.getObject()),_xleft,_yrow3,_ds,_bheight);
mostCurrent._btnproz3.p.setTag((Object)(mostCurrent._globals._discountpercentages.Value3));
_bprops.Text = BA.NumberToString(mostCurrent._globals._discountpercentages.Value4)+" %";
int _yrow4 = (int) (_yrow3+_bheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btnproz4 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdProz4",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnproz4.p.getObject()),_xleft,_yrow4,_ds,_bheight);
mostCurrent._btnproz4.p.setTag((Object)(mostCurrent._globals._discountpercentages.Value4));
_bprops.Text = BA.NumberToString(mostCurrent._globals._discountpercentages.Value5)+" %";
int _yrow5 = (int) (_yrow4+_bheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btnproz5 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdProz5",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnproz5.p.getObject()),_xleft,_yrow5,_ds,_bheight);
mostCurrent._btnproz5.p.setTag((Object)(mostCurrent._globals._discountpercentages.Value5));
// numeric keypad to the right of the percentage buttons, starting at the second row
int _xspalte = (int) (_ds+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
int _bwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45));
int _keyheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45));
_bprops.Width = _bwidth;
_bprops.Height = _keyheight;
_bprops.Text = "7";
mostCurrent._btn7 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button7",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn7.p.getObject()),_xspalte,_yrow2,_bwidth,_keyheight);
_bprops.Text = "8";
int _xspalteend = _xspalte+_bwidth;
int _xspalte1 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_xspalteend;
mostCurrent._btn8 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button8",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn8.p.getObject()),_xspalte1,_yrow2,_bwidth,_keyheight);
_bprops.Text = "9";
int _xspalte2 = (int) (_xspalte1+_bwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
int _xspalte3 = (int) (_xspalte2+_bwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btn9 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button9",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn9.p.getObject()),_xspalte2,_yrow2,_bwidth,_keyheight);
_bprops.Text = "4";
int _ykeys2 = (int) (_yrow2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btn4 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button4",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn4.p.getObject()),_xspalte,_ykeys2,_bwidth,_keyheight);
_bprops.Text = "5";
_xspalte1 = (int) (_xspalteend+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btn5 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button5",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn5.p.getObject()),_xspalte1,_ykeys2,_bwidth,_keyheight);
_bprops.Text = "6";
_xspalte2 = (int) (_xspalte1+_bwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btn6 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button6",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn6.p.getObject()),_xspalte2,_ykeys2,_bwidth,_keyheight);
_bprops.Text = "1";
int _ykeys3 = (int) (_ykeys2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btn1 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button1",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn1.p.getObject()),_xspalte,_ykeys3,_bwidth,_keyheight);
_bprops.Text = "2";
_xspalte1 = (int) (_xspalteend+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btn2 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button2",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn2.p.getObject()),_xspalte1,_ykeys3,_bwidth,_keyheight);
_bprops.Text = "3";
_xspalte2 = (int) (_xspalte1+_bwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btn3 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button3",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn3.p.getObject()),_xspalte2,_ykeys3,_bwidth,_keyheight);
_bprops.Text = "0";
int _ykeys4 = (int) (_ykeys3+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btn0 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button0",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btn0.p.getObject()),_xspalte,_ykeys4,_bwidth,_keyheight);
_bprops.Text = ".";
_xspalte1 = (int) (_xspalteend+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btnkomma = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdKomma",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkomma.p.getObject()),_xspalte1,_ykeys4,_bwidth,_keyheight);
_bprops.Text = "C";
_xspalte2 = (int) (_xspalte1+_bwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._btnclear = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdClear",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnclear.p.getObject()),_xspalte2,_ykeys4,_bwidth,_keyheight);
int _panelheight = (int) (_ykeys4+_keyheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
int _yenter = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150));
int _hbutton = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (195));
// The enter button fills the panel width left of a 15 dip right margin, starting from its own x
// position.
int _wbutton = (int) (mostCurrent._pnkeys.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))-_xspalte3);
_bprops.Text = "OK";
if (mostCurrent._pnhg.getWidth()>=499) { 
_bprops.Text = "OKAY";};
_bprops.Height = _hbutton;
_bprops.Width = _wbutton;
mostCurrent._btnenter = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdEnter",_bprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnenter.p.getObject()),_xspalte3,_yenter,_wbutton,_hbutton);
mostCurrent._pnkeys.setHeight(_panelheight);
// The price field starts at the first keypad column and is 150 dip plus the enter width wide. 90 +
// 150 + width equals 240 + width, so its right edge lines up with the enter button's.
int _info_xsize = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150))+_wbutton);
mostCurrent._txtpreis.setLeft(_xspalte);
mostCurrent._txtpreis.setWidth(_info_xsize);
// A tag of 0 means no percentage has been chosen yet.
mostCurrent._txtpreis.setTag((Object)(0));
// The pay info is made ready here because _getsettingspayment and _cmdenter_click write to it
// without checking.
if (mostCurrent._globals._g_payinfo.IsInitialized==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._globals._g_payinfo.Initialize();};
 } 
       catch (Exception e87) {
			// Any failure while building the screen is recorded and logged with the module prefix.
			// The method still returns normally, so the activity stays open with whatever was
			// built.
			processBA.setLastException(e87);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Create : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Both global strings are set to empty on every resume of this screen.
mostCurrent._globals._m_currentactivity = "";
mostCurrent._globals._m_currentstatusview = "";
return "";
}
/**
 * Every digit button goes through _appenddigit, which also switches the discount to an amount.
 */
public static String  _button0_click() throws Exception{
_appenddigit("0");
return "";
}
public static String  _button1_click() throws Exception{
_appenddigit("1");
return "";
}
public static String  _button2_click() throws Exception{
_appenddigit("2");
return "";
}
public static String  _button3_click() throws Exception{
_appenddigit("3");
return "";
}
public static String  _button4_click() throws Exception{
_appenddigit("4");
return "";
}
public static String  _button5_click() throws Exception{
_appenddigit("5");
return "";
}
public static String  _button6_click() throws Exception{
_appenddigit("6");
return "";
}
public static String  _button7_click() throws Exception{
_appenddigit("7");
return "";
}
public static String  _button8_click() throws Exception{
_appenddigit("8");
return "";
}
public static String  _button9_click() throws Exception{
_appenddigit("9");
return "";
}
public static String  _cmdclear_click() throws Exception{
// Clears the text and resets the tag to 0 but leaves the discount type unchanged.
mostCurrent._txtpreis.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpreis.setTag((Object)(0));
return "";
}
/**
 * Saves the discount into the order, hands the result to the caller chosen by _isordermode, then
 * closes this screen.
 */
public static String  _cmdenter_click() throws Exception{
// Discount type 1 means a typed amount, so the field text is parsed as a number; type 0 means a
// percentage, whose value is kept in the field tag because the text carries a trailing " %". An
// empty text counts as 0; a comma-formatted text throws NumberFormatException here, which this
// method does not catch.
if (mostCurrent._currentorder._getdiscounttype()==1) { 
// For example, the typed text "12.50" is stored as 12.5.
mostCurrent._currentorder._setdiscountvalue(mostCurrent._txtpreis.getText().length()==0 ? 0 : Double.parseDouble(mostCurrent._txtpreis.getText()));
 }else {
// For example, after the "10 %" preset the tag is the string "10" and is stored as 10. After Clear
// the tag is 0.
mostCurrent._currentorder._setdiscountvalue(BA.ObjectToNumber(mostCurrent._txtpreis.getTag()));
 };
// In order mode the edited order object is sent to ordersmain's SetRabattReturns. In payment mode
// the type and value are copied into the global pay info, and totalpayment's SetRabattReturn2 is
// called with no argument.
if (_isordermode==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._ordersmain.getObject()),"SetRabattReturns",(Object)(mostCurrent._currentorder));
 }else {
mostCurrent._globals._g_payinfo.DiscountTyp = mostCurrent._currentorder._getdiscounttype();
mostCurrent._globals._g_payinfo.DiscountValue = mostCurrent._currentorder._getdiscountvalue();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._totalpayment.getObject()),"SetRabattReturn2");
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Appends a point, the decimal separator that Double.parseDouble in _cmdenter_click accepts.
 */
public static String  _cmdkomma_click() throws Exception{
_appenddigit(".");
return "";
}
public static String  _cmdproz1_click() throws Exception{
// The tag holds the preset value set in _activity_create, converted to a string for _setpercent.
_setpercent(BA.ObjectToString(mostCurrent._btnproz1.p.getTag()));
return "";
}
public static String  _cmdproz2_click() throws Exception{
_setpercent(BA.ObjectToString(mostCurrent._btnproz2.p.getTag()));
return "";
}
public static String  _cmdproz3_click() throws Exception{
_setpercent(BA.ObjectToString(mostCurrent._btnproz3.p.getTag()));
return "";
}
public static String  _cmdproz4_click() throws Exception{
_setpercent(BA.ObjectToString(mostCurrent._btnproz4.p.getTag()));
return "";
}
public static String  _cmdproz5_click() throws Exception{
_setpercent(BA.ObjectToString(mostCurrent._btnproz5.p.getTag()));
return "";
}
/**
 * Switches to order mode and keeps a reference to the caller's order, so the discount is written
 * into that same object. It needs mostCurrent and its views to exist. The current value is shown
 * with at least one integer digit, exactly two decimals and no grouping, for example 5 as "5.00".
 */
public static String  _getsettingsorder(corders _corder) throws Exception{
_isordermode = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._currentorder = _corder;
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_corder._getname()));
mostCurrent._txtpreis.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._currentorder._getdiscountvalue(),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
return "";
}
/**
 * Switches to payment mode and shows the default with the same format. It does not replace
 * _currentorder. It writes to the global pay info, which _activity_create has already initialized.
 */
public static String  _getsettingspayment(double _defaultvalue) throws Exception{
_isordermode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpreis.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_defaultvalue,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._globals._g_payinfo.DefaultValue = _defaultvalue;
return "";
}
/**
 * Runs from afterFirstLayout for each new instance, so every creation starts with new wrappers and
 * a new empty order.
 */
public static String  _globals() throws Exception{
_logname = "OrdersRabatt";
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnkeys = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtpreis = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn0 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn1 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn2 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn3 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn4 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn5 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn6 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn7 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn8 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btn9 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnclear = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnenter = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkomma = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnproz1 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnproz2 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnproz3 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnproz4 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnproz5 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._currentorder = new sysano.gastrokasse.mobil.corders();
return "";
}
/**
 * For example, with a percentage shown as "10 %" (type 0), pressing 5 clears the field and shows
 * "5". Pressing 2 then gives "52", and the type is now 1.
 */
public static String  _appenddigit(String _digit) throws Exception{
// a previously chosen percentage is replaced by the typed amount
if (mostCurrent._currentorder._getdiscounttype()==0) { 
mostCurrent._txtpreis.setText(BA.ObjectToCharSequence(""));};
mostCurrent._txtpreis.setText(BA.ObjectToCharSequence(mostCurrent._txtpreis.getText()+_digit));
mostCurrent._currentorder._setdiscounttype(1);
return "";
}
/**
 * Logs the current type and the chosen value. It then stores the value in the tag for
 * _cmdenter_click and shows it with " %", so "15" is shown as "15 %" with type 0.
 */
public static String  _setpercent(String _prozst) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("558064898","RabattArt "+BA.NumberToString(mostCurrent._currentorder._getdiscounttype())+"    angew\u00e4hlter Wert "+_prozst,(int) (0));
if (mostCurrent._currentorder._getdiscounttype()==1) { 
mostCurrent._txtpreis.setText(BA.ObjectToCharSequence(""));};
mostCurrent._txtpreis.setTag((Object)(_prozst));
mostCurrent._txtpreis.setText(BA.ObjectToCharSequence(_prozst+" %"));
mostCurrent._currentorder._setdiscounttype(0);
return "";
}
/**
 * Sets order mode as the default, so unless _getsettingspayment is called the enter button returns
 * to ordersmain.
 */
public static String  _process_globals() throws Exception{
_isordermode = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Nothing is saved on pause; the mode and order stay in the static and instance fields.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
}
