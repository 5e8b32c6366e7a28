/*
 * Runs the full-screen payment step for an order total. The user picks cash, card or debtor
 * booking, may apply a whole-order discount or customer credit, chooses receipt, bill or no
 * receipt, may enter a guest count on a keypad and, for bills, may pick a printer. Each choice is
 * written into the shared globals._g_payinfo record, which _activity_create resets; the step ends
 * by finishing the activity and queuing ResultPayments on the totalorders module if that sub
 * exists. The lifecycle methods wait for the first layout pass before raising activity_create and
 * activity_resume, and they forward keys, menus, focus and permission results as named events. The
 * total comes in through _gettotalprice and is kept in the total label's Tag.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Android activity wraps the B4A event model. Lifecycle callbacks turn into named events that
 * processBA raises on the static underscore methods further down. Those methods reach views only
 * through mostCurrent.
 */
public class totalpayment extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume, and onPause clears it
	 * unless dontPause is set. The static event subs dereference it without a null check, so they
	 * depend on a live, current instance.
	 */
	public static totalpayment mostCurrent;
	/**
	 * Set to false by each onCreate and to true by WaitForLayout once the root layout has a
	 * non-zero width. It keeps afterFirstLayout from running twice for the same creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. That call receives
	 * it as the FirstTime flag, and afterFirstLayout then sets it to false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate of the process and kept across later
	 * instances. Every event, hook and sub lookup in this class goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to the layout and created in afterFirstLayout. It is null while the
     * first layout is still pending, and onResume relies on that.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup. It stays null until the first key-down, so
     * the sub table is searched only once per instance.
     */
    private Boolean onKeySubExist = null;
    /**
     * Cached result of the activity_keyup lookup. It is filled lazily in the same way, on the
     * first key-up.
     */
    private Boolean onKeyUpSubExist = null;
    /**
     * Set to "TotalPayment" in _globals. It prefixes every error-log message and is passed to the
     * status control as its title.
     */
    public static String _logname = "";
    /**
     * Toast text for users without the Billing right, assigned in _globals.
     */
    public static String _guestrightsmessage = "";

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Status bar along the top. It is initialized in _activity_create with the event prefix "Close",
 * so tapping it reaches _close_click.
 */
public sysano.gastrokasse.mobil.statuscontrol _status_totalpayment = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
/**
 * Row for the discount and credit buttons. It is created in code rather than taken from the
 * layout.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnextras = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnbon = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btncustomercredit = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnbill = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnwithout = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btndiscount = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnzahlarten = null;
/**
 * The three payment-type radio buttons. Their click subs set PaymentType to "B", "K" or "D".
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbbar = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbcard = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbdeb = null;
/**
 * Shows the formatted invoice total. Its Tag holds the raw double that the credit and discount
 * code reads back, so the Tag must be set through _gettotalprice before those buttons are used.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblgesamtpreis = null;
/**
 * Created in code. It shows the amount still due once credit or a discount has been applied.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblpayamount = null;
/**
 * Keypad panel for the guest count. It is only shown by _showguestentry, and only when the
 * CountGuest option is on.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnkeys = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey0 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey1 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey2 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey3 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey4 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey5 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey6 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey7 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey8 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnkey9 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnclear = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnenter = null;
/**
 * Printer choice panel. It starts hidden and is shown only for bills when SelectionBillPrinter is
 * enabled.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnprinter = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnbonprinter = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btna5printer = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btna4printer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblguest = null;
/**
 * Collects keypad digits as text. _cmdenter_click parses it into the guest count.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtcountguest = null;
/**
 * Module references follow. Of these, the code below uses _globals for shared state and options,
 * _ksbuttoncontrol to create and style buttons, _ordersrabatt for the discount screen and
 * _totalorders for the result callback.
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
public sysano.gastrokasse.mobil.totalsum _totalsum = null;

/**
 * Finds the app's main class by package name through reflection and runs its process-globals
 * initializer. Any reflection failure is rethrown unchecked, which aborts the activity_create path
 * that calls this.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA, loads its sub table and records
        // the display density for layout scaling. Later instances reuse processBA and instead
        // finish an earlier instance left in previousOne.
        if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.totalpayment");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (totalpayment).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must be called before setContentView further down, or Android throws. The
		// fullscreen flag is set at the same point.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
// The shared weak reference to the activity BA is cleared until afterFirstLayout creates a new
// one. Until then nothing can reach the BA of an older instance through it.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The same runnable is handed to the starter-service helper. It is posted here after 5 ms
        // only when that helper returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the main thread every 5 ms until the root layout has a real width. It then pins the
	 * layout to its measured size and runs afterFirstLayout once. It stops silently if the work is
	 * already done or no instance is current.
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
			// Copying the measured height and width into the layout params keeps the root layout
			// at the size it first had.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once sizes are known. It builds the activity BA and the wrapper,
	 * initializes process and activity globals, raises activity_create with isFirst and then
	 * activity_resume. It does nothing for an instance that is no longer current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.totalpayment");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra path for shell-mode runtimes. SHELL is raised on the first creation only, then
        // CREATE with the runtime objects, and the activity wrapper is rebound afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.totalpayment", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // This order is required. Process globals come first, then initializeGlobals runs
        // _globals, which creates the empty view wrappers that activity_create fills and uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (totalpayment) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create, so that activity_resume is not raised for an
		// instance that has stopped being current in the meantime.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (totalpayment) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated through reflection. Menu items added
        // during activity_create are then built by onCreateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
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
				        java.lang.reflect.Method m = android.view.MenuItem.class.getMethod("setShowAsAction", int.class);
				        // On API 11 and above, passing 1 to setShowAsAction puts items flagged
				        // addToBar into the action bar when there is room.
				        m.invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Lower-casing with BA.cul makes a click raise "<eventname>_click" in the same case
			// used for sub names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id raises activity_actionbarhomeclick and consumes the selection. Every other item
    // goes to the default handling.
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
    // The hook gets the menu, but the return value is always true, so the menu is always shown.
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
       // The focus event is raised only when the sub exists, so no event is dispatched otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises "<eventname>_click" with the item title as the sender and always reports the click as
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
    /**
     * Returns the class object itself, not an instance.
     */
    public static Class<?> getObject() {
		return totalpayment.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {        
        // A hook that returns true consumes the key before anything else runs. On API 18 and above
        // the back key is consumed at once and its activity_keypress event is posted to run later.
        // Other keys are raised directly and fall through to the default handling only if the sub
        // returns false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress for one key code. A null or true result counts as handled. A false
     * result for the back key finishes the activity and also counts as handled. Any other false
     * result returns false, so the key reaches Activity.onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern for key-up: hook first, then activity_keyup if it exists. Only an explicit
        // false lets the event reach the default handling.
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
		// Storing the new intent makes later getIntent calls return it instead of the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Returns early when creation never reached afterFirstLayout (_activity is still null) or
        // when another instance is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause is raised. The UserClosed flag
		// passed to the pause event is isFinishing().
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (totalpayment) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (totalpayment) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing previousOne here stops a destroyed instance from being finished again by a
		// later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activity_resume is posted only after creation has finished. During creation,
        // afterFirstLayout raises resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the resumed instance weakly. It raises activity_resume only if that instance is still
      * mostCurrent when the posted message runs, and it checks again after unpausing the process.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
            totalpayment mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (totalpayment) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
       }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA handles the result first. The hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals below and replaces every view wrapper
        // field of the current instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult per permission. A grant result of 0,
    // PERMISSION_GRANTED, maps to true, anything else to false. For two permissions with results 0
    // and -1 the events carry (p0, true) and (p1, false).
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
        
}

/**
 * Builds the whole screen in code on top of Layout_TotalPayment. It creates the extras row, the
 * payment column with the receipt-type buttons beside the radio buttons, the guest keypad and the
 * printer panel. It ends by resetting globals._g_payinfo. Any exception stops the build at that
 * point and is only logged.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// A 15 dip margin, used as the left inset of the payment panel, the radio buttons and the keypad
// columns.
int _picspace = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
int _mnufontsize = 0;
globals._ksbuttonprops _butprops = null;
int _iindex = 0;
int _iabstand = 0;
int _iix = 0;
int _iiy = 0;
int _ikeywidth = 0;
try {
// The button font size comes from the global font settings when they are initialized. Otherwise,
// and also when the setting is 0, 15 is used.
if (mostCurrent._globals.fontSizes.IsInitialized) {
_mnufontsize = mostCurrent._globals.fontSizes.ftButton;
} else {
_mnufontsize = (int) (15);
};
if (_mnufontsize==0) { 
_mnufontsize = (int) (15);};
// The views used below without an Initialize call come from this layout, so it has to be loaded
// before any of them is touched.
mostCurrent._activity.LoadLayout("Layout_TotalPayment",mostCurrent.activityBA);
mostCurrent._activity.setColor(mostCurrent._globals._backgroundcolor);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setColor(mostCurrent._globals._coloraccent);
// The "Close" event prefix ties taps on the status bar to _close_click, which finishes the
// activity.
mostCurrent._status_totalpayment._initialize(mostCurrent.activityBA,_logname,"Close",anywheresoftware.b4a.keywords.Common.True,"Status__TotalPayment");
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._status_totalpayment._panel.getObject()), (int) (0), (int) (0), anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA), mostCurrent._globals._statusbarheight);
mostCurrent._pnzahlarten.setColor(mostCurrent._globals._coloraccent);
// The payment panel fills the screen width minus _picspace on each side and starts 1 dip below the
// status bar.
mostCurrent._pnzahlarten.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-2*_picspace));
mostCurrent._pnzahlarten.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnzahlarten.setLeft(_picspace);
mostCurrent._pnzahlarten.setTop((int) (mostCurrent._globals._statusbarheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._pnzahlarten.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbbar.setLeft(_picspace);
mostCurrent._rbbar.setTextSize((float) (_mnufontsize));
mostCurrent._rbbar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._rbbar.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbbar.setColor(mostCurrent._globals._coloraccent);
mostCurrent._rbbar.setText(BA.ObjectToCharSequence("Bar-Zahlung"));
// Each radio button gets a drawn circle sized to the smaller of its width and height, with a 4 dip
// rim. It is white when unchecked, has a green dot when checked, and is drawn red in the disabled
// states.
_styleradiobutton(mostCurrent._rbbar,anywheresoftware.b4a.keywords.Common.Colors.White,(int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._rbbar.getWidth(),mostCurrent._rbbar.getHeight())),anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._rbcard.setLeft(_picspace);
mostCurrent._rbcard.setTextSize((float) (_mnufontsize));
mostCurrent._rbcard.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._rbcard.setColor(mostCurrent._globals._coloraccent);
mostCurrent._rbcard.setText(BA.ObjectToCharSequence("Karten-Zahlung"));
_styleradiobutton(mostCurrent._rbcard,anywheresoftware.b4a.keywords.Common.Colors.White,(int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._rbcard.getWidth(),mostCurrent._rbcard.getHeight())),anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._rbdeb.setLeft(_picspace);
mostCurrent._rbdeb.setTextSize((float) (_mnufontsize));
mostCurrent._rbdeb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._rbdeb.setColor(mostCurrent._globals._coloraccent);
mostCurrent._rbdeb.setText(BA.ObjectToCharSequence("Debitor-Buchung"));
_styleradiobutton(mostCurrent._rbdeb,anywheresoftware.b4a.keywords.Common.Colors.White,(int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._rbdeb.getWidth(),mostCurrent._rbdeb.getHeight())),anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Horizontal cursor for the buttons. It starts at half the panel width plus 35 dip. With a 600 px
// panel at density 1 that is 335; minus 15 gives 320, the discount button's left edge. The
// receipt-type column is then at 325 (5 + 320), and the credit button sits at 190 (320 - 120 -
// 10).
_iabstand = (int) (mostCurrent._pnzahlarten.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_iiy = (int) (mostCurrent._rbbar.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// One property record is reused for every button. createbuttonfromprops reads its fields at call
// time, so each group must set Width, Height and Text before creating its buttons.
_butprops = new globals._ksbuttonprops();
_butprops.Initialize();
_butprops.TextSize = _mnufontsize;
_butprops.Width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120));
_butprops.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_butprops.BorderRound = (int) (5);
_butprops.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
mostCurrent._lblgesamtpreis.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblgesamtpreis.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblgesamtpreis.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblgesamtpreis.setTextSize((float) (22));
mostCurrent._lblgesamtpreis.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblgesamtpreis.setWidth((int) (mostCurrent._pnhg.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
// Vertical cursor inside the payment panel: 10 dip below the total label.
_iindex = (int) (mostCurrent._lblgesamtpreis.getTop()+mostCurrent._lblgesamtpreis.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblpayamount.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblpayamount.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpayamount.setTextSize((float) (22));
mostCurrent._lblpayamount.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblpayamount.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The pay-amount label matches the total label's width and takes the 50 dip button height.
mostCurrent._pnzahlarten.AddView((android.view.View)(mostCurrent._lblpayamount.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_iindex,mostCurrent._lblgesamtpreis.getWidth(),_butprops.Height);
_iindex = (int) (mostCurrent._lblpayamount.getTop()+mostCurrent._lblpayamount.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_iabstand = (int) (_iabstand-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._pnextras.Initialize(mostCurrent.activityBA,"");
// The extras row is 10 dip narrower than the screen and 4 dip taller than a button, leaving a 2
// dip border around the buttons.
mostCurrent._pnzahlarten.AddView((android.view.View)(mostCurrent._pnextras.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_iindex,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_butprops.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._globals._drawpanelborder(mostCurrent.activityBA,mostCurrent._pnextras,(float) (3),mostCurrent._globals._coloraccent,mostCurrent._globals._coloraccent);
_butprops.Text = "Gesamt-Rabatt";
mostCurrent._btndiscount = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdDiscount",_butprops);
mostCurrent._pnextras.AddView((android.view.View)(mostCurrent._btndiscount.p.getObject()),_iabstand,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_butprops.Width,_butprops.Height);
// Without the Sale right the discount button is disabled. _cmddiscount_click also checks that
// right itself.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._globals._g_personalrights.Sale)) { 
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btndiscount,anywheresoftware.b4a.keywords.Common.False);};
_iix = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_iabstand);
_iabstand = (int) (_iabstand-_butprops.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// The credit button is created only when StationID is 0. Otherwise _btncustomercredit stays the
// empty wrapper from _globals. With a customer whose credit is zero or negative the button is
// disabled; with no customer, only a log line is written.
if (mostCurrent._globals._m_ordersinfo.StationID==0) { 
_butprops.Text = "Guthaben";
mostCurrent._btncustomercredit = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdCostumerCredit",_butprops);
mostCurrent._pnextras.AddView((android.view.View)(mostCurrent._btncustomercredit.p.getObject()),_iabstand,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_butprops.Width,_butprops.Height);
if (mostCurrent._globals._m_ordersinfo.Kunde!= null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("578577763","Kundenguthaben aktuell "+BA.NumberToString(mostCurrent._globals._m_ordersinfo.Kunde._getcredit()),0);
if (mostCurrent._globals._m_ordersinfo.Kunde._getcredit()<=0.0) { 
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btncustomercredit,anywheresoftware.b4a.keywords.Common.False);};
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("578577768","Kunde = NULL",0);
 };
 };
// The radio buttons start 25 dip below the extras row, each 10 dip below the one above.
_iindex = (int) (_iindex+_butprops.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._rbbar.setTop(_iindex);
mostCurrent._rbcard.setTop((int) (mostCurrent._rbbar.getTop()+mostCurrent._rbbar.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._rbdeb.setTop((int) (mostCurrent._rbcard.getTop()+mostCurrent._rbcard.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_butprops.Text = "Kassenbon";
mostCurrent._btnbon = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdBon",_butprops);
// The receipt, bill and no-receipt buttons share the column _iix and are aligned with the tops of
// the three radio buttons.
mostCurrent._pnzahlarten.AddView((android.view.View)(mostCurrent._btnbon.p.getObject()),_iix,mostCurrent._rbbar.getTop(),_butprops.Width,_butprops.Height);
_iiy = (int) (mostCurrent._rbcard.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "Rechnung";
mostCurrent._btnbill = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdBill",_butprops);
mostCurrent._pnzahlarten.AddView((android.view.View)(mostCurrent._btnbill.p.getObject()),_iix,mostCurrent._rbcard.getTop(),_butprops.Width,_butprops.Height);
_iiy = (int) (mostCurrent._rbdeb.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "Ohne Bon";
mostCurrent._btnwithout = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdWithOut",_butprops);
mostCurrent._pnzahlarten.AddView((android.view.View)(mostCurrent._btnwithout.p.getObject()),_iix,mostCurrent._rbdeb.getTop(),_butprops.Width,_butprops.Height);
mostCurrent._status_totalpayment._lblinfo.setText(BA.ObjectToCharSequence("Abbrechen   "));
mostCurrent._status_totalpayment._lblinfo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
// The keypad is four 55 dip columns wide, plus three 5 dip gaps and a _picspace margin on each
// side. At density 1 that is 220 + 15 + 30 = 265 px.
_ikeywidth = (int) (4*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))+2*_picspace);
// The keypad is centered on screen. Vertically this uses its height from the layout; horizontally
// it uses the width just set.
mostCurrent._pnkeys.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnkeys.getHeight())/(double)2));
mostCurrent._pnkeys.setWidth(_ikeywidth);
mostCurrent._pnkeys.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnkeys.getWidth())/(double)2));
mostCurrent._globals._drawpanelborder(mostCurrent.activityBA,mostCurrent._pnkeys,(float) (3),mostCurrent._globals._coloraccent,mostCurrent._globals.colorButton);
mostCurrent._lblguest.setText(BA.ObjectToCharSequence("Anzahl G\u00e4ste: "));
mostCurrent._lblguest.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblguest.setTextSize((float) (18));
mostCurrent._lblguest.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._txtcountguest.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtcountguest.setTextSize((float) (20));
mostCurrent._txtcountguest.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtcountguest.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._txtcountguest.setTop(mostCurrent._lblguest.getTop());
mostCurrent._txtcountguest.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (115)));
mostCurrent._txtcountguest.setLeft((int) (_picspace+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))));
_butprops.TextSize = _mnufontsize;
_butprops.Width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_butprops.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_butprops.BorderRound = (int) (5);
_butprops.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
// The first keypad row starts 20 dip below the guest label. Each following row is one 55 dip
// button plus a 5 dip gap lower.
_iiy = (int) (mostCurrent._lblguest.getTop()+mostCurrent._lblguest.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_iix = _picspace;
_butprops.Text = "7";
mostCurrent._btnkey7 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button7",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey7.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "8";
mostCurrent._btnkey8 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button8",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey8.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "9";
mostCurrent._btnkey9 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button9",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey9.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// OK fills the fourth column across all four rows: 4 × 55 + 15 = 235 dip. The height is put back
// to 55 dip right after it is created.
_butprops.Height = (int) (4*_butprops.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
_butprops.Text = "OK";
mostCurrent._btnenter = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdEnter",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnenter.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_butprops.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_iiy = (int) (_iiy+_butprops.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_iix = _picspace;
_butprops.Text = "4";
mostCurrent._btnkey4 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button4",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey4.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "5";
mostCurrent._btnkey5 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button5",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey5.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "6";
mostCurrent._btnkey6 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button6",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey6.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iiy = (int) (_iiy+_butprops.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_iix = _picspace;
_butprops.Text = "1";
mostCurrent._btnkey1 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button1",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey1.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "2";
mostCurrent._btnkey2 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button2",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey2.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "3";
mostCurrent._btnkey3 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button3",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey3.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iiy = (int) (_iiy+_butprops.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_iix = _picspace;
_butprops.Text = "0";
mostCurrent._btnkey0 = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button0",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnkey0.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// CLEAR takes two columns next to 0: 2 × 55 + 5 = 115 dip.
_butprops.Width = (int) (2*_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_butprops.Text = "CLEAR";
mostCurrent._btnclear = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdClear",_butprops);
mostCurrent._pnkeys.AddView((android.view.View)(mostCurrent._btnclear.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
mostCurrent._globals._drawpanelborder(mostCurrent.activityBA,mostCurrent._pnprinter,(float) (3),mostCurrent._globals._coloraccent,mostCurrent._globals._coloraccent);
// The printer panel is placed below the debtor radio button: its top plus the current button
// height of 55 dip, plus 35 dip, plus the status bar height. It stays hidden until
// _showprinterselection shows it.
mostCurrent._pnprinter.setTop((int) ((mostCurrent._rbdeb.getTop()+_butprops.Height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)))+mostCurrent._globals._statusbarheight));
mostCurrent._pnprinter.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._pnprinter.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._pnprinter.setVisible(anywheresoftware.b4a.keywords.Common.False);
_butprops.TextSize = _mnufontsize;
// The three printer buttons share the panel width minus 14 dip, with a 5 dip start and 2 dip gaps.
// A 600 px panel gives (600 - 14) / 3 = 195 px each after truncation.
_butprops.Width = (int) ((mostCurrent._pnprinter.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)))/(double)3);
_butprops.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_butprops.BorderRound = (int) (5);
_butprops.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_iix = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_iiy = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_butprops.Text = "Bon-Drucker";
mostCurrent._btnbonprinter = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdBonPrinter",_butprops);
mostCurrent._pnprinter.AddView((android.view.View)(mostCurrent._btnbonprinter.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
mostCurrent._ksbuttoncontrol._setpressedeffect(mostCurrent.activityBA,mostCurrent._btnbonprinter,anywheresoftware.b4a.keywords.Common.True);
_butprops.Text = "A5-Drucker";
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._btna5printer = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdA5Printer",_butprops);
mostCurrent._pnprinter.AddView((android.view.View)(mostCurrent._btna5printer.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
_butprops.Text = "A4-Drucker";
_iix = (int) (_iix+_butprops.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._btna4printer = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdA4Printer",_butprops);
mostCurrent._pnprinter.AddView((android.view.View)(mostCurrent._btna4printer.p.getObject()),_iix,_iiy,_butprops.Width,_butprops.Height);
// The payment info is reset every time the screen is created: cash, receipt, one guest, receipt
// printer, no discount, no credit. Earlier choices therefore never carry over.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._globals._g_payinfo.IsInitialized)) { 
mostCurrent._globals._g_payinfo.Initialize();};
mostCurrent._globals._g_payinfo.PaymentType = "B";
mostCurrent._globals._g_payinfo.BonType = "B";
mostCurrent._globals._g_payinfo.Guests = (int) (1);
mostCurrent._globals._g_payinfo.Printer = "BON";
mostCurrent._globals._g_payinfo.DefaultValue = (double) (0);
// _setrabattreturn2 treats discount type 0 as a percentage and any other value, including this 2,
// as a fixed amount.
mostCurrent._globals._g_payinfo.DiscountTyp = (int) (2);
mostCurrent._globals._g_payinfo.DiscountValue = (double) (0);
mostCurrent._globals._g_payinfo.CreditValue = (double) (0);
// Focus goes to the guest-count field once the screen is built.
mostCurrent._txtcountguest.RequestFocus();
 } 
       catch (Exception e88) {
			// Exceptions during the build are recorded and logged with an Activity_Load prefix.
			// The activity stays open with whatever views were placed before the failure.
			processBA.setLastException(e88);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Load: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Nothing to do on pause; the payment state lives in globals._g_payinfo.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Records this screen and its status view as current in globals, refreshes the status bar, then
// sets the buttons for the current server state.
mostCurrent._globals._m_currentactivity = "TotalPayment";
mostCurrent._globals._m_currentstatusview = "Status_TotalPayment";
mostCurrent._globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_totalpayment);
_finishpaymentsetup();
return "";
}
/**
 * Three switches. The first covers the receipt-type buttons and discount, the second the printer
 * buttons, the third the radio buttons. The credit button is never touched.
 */
public static String  _allbuttonenabled(boolean _bactive,boolean _bprinteractive,boolean _bradioactive) throws Exception{
try {
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnbill,_bactive);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnbon,_bactive);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnwithout,_bactive);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btndiscount,_bactive);
// When the UseRKSV option equals 1, the no-receipt button is hidden on every call, whatever
// bActive is.
if (mostCurrent._globals._g_options.UseRKSV==(double)(Double.parseDouble("1"))) { 
mostCurrent._ksbuttoncontrol._ksbuttonsetvisible(mostCurrent.activityBA,mostCurrent._btnwithout,anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnbonprinter,_bprinteractive);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btna5printer,_bprinteractive);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btna4printer,_bprinteractive);
mostCurrent._rbbar.setEnabled(_bradioactive);
mostCurrent._rbcard.setEnabled(_bradioactive);
mostCurrent._rbdeb.setEnabled(_bradioactive);
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".AllButtonEnabled : "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _button0_click() throws Exception{
// Each digit key appends its digit to the guest field through _appendguestdigit.
_appendguestdigit("0");
return "";
}
public static String  _button1_click() throws Exception{
_appendguestdigit("1");
return "";
}
public static String  _button2_click() throws Exception{
_appendguestdigit("2");
return "";
}
public static String  _button3_click() throws Exception{
_appendguestdigit("3");
return "";
}
public static String  _button4_click() throws Exception{
_appendguestdigit("4");
return "";
}
public static String  _button5_click() throws Exception{
_appendguestdigit("5");
return "";
}
public static String  _button6_click() throws Exception{
_appendguestdigit("6");
return "";
}
public static String  _button7_click() throws Exception{
_appendguestdigit("7");
return "";
}
public static String  _button8_click() throws Exception{
_appendguestdigit("8");
return "";
}
public static String  _button9_click() throws Exception{
_appendguestdigit("9");
return "";
}
/**
 * With a server status of 0 or less, the receipt-type and printer buttons are disabled and only
 * the payment type can be changed. Otherwise the receipt-type buttons are enabled only while the
 * printer panel is hidden. While that panel is shown, nothing is changed, so the printer step is
 * not undone.
 */
public static String  _finishpaymentsetup() throws Exception{
if (mostCurrent._globals._g_server.ServerStatus<=0) { 
_allbuttonenabled(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 }else if (!mostCurrent._pnprinter.getVisible()) { 
_allbuttonenabled(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Without the Billing right it shows the rights toast and returns false. Otherwise it locks the
 * receipt-type buttons and the radio buttons, enables the printer buttons and returns true.
 * Callers set BonType only on true.
 */
public static boolean  _checkbillingrights() throws Exception{
if (mostCurrent._globals._g_personalrights.Billing==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._globals._showinfotoasts(mostCurrent.activityBA,_guestrightsmessage,(int) (1));
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
_allbuttonenabled(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _checkstatusnow() throws Exception{
mostCurrent._globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_totalpayment);
_finishpaymentsetup();
return "";
}
public static String  _close_click() throws Exception{
// Finishes without notifying totalorders, so no payment result is delivered.
mostCurrent._activity.Finish();
return "";
}
public static String  _cmda4printer_click() throws Exception{
// Each printer button stores its printer code ("A4", "A5" or "BON") and ends the payment through
// _finishpayment.
mostCurrent._globals._g_payinfo.Printer = "A4";
_finishpayment();
return "";
}
public static String  _cmda5printer_click() throws Exception{
mostCurrent._globals._g_payinfo.Printer = "A5";
_finishpayment();
return "";
}
/**
 * Sets BonType "R". Only this type can lead to the printer panel in _showprinterselection.
 */
public static String  _cmdbill_click() throws Exception{
if (_checkbillingrights()) { 
mostCurrent._globals._g_payinfo.BonType = "R";
_showguestentry();}
else {
mostCurrent._globals._showinfotoasts(mostCurrent.activityBA,_guestrightsmessage,(int) (1));
 };
return "";
}
public static String  _cmdbon_click() throws Exception{
if (_checkbillingrights()) { 
// Sets BonType "B", then moves to the guest count or straight to completion.
mostCurrent._globals._g_payinfo.BonType = "B";
_showguestentry();}
else {
mostCurrent._globals._showinfotoasts(mostCurrent.activityBA,_guestrightsmessage,(int) (1));
 };
return "";
}
public static String  _cmdbonprinter_click() throws Exception{
mostCurrent._globals._g_payinfo.Printer = "BON";
_finishpayment();
return "";
}
public static String  _cmdclear_click() throws Exception{
// Empties the guest field. Confirming an empty field later counts as one guest.
mostCurrent._txtcountguest.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Applies the customer's credit against the total in the label Tag. With total 50 and credit 30
 * the 20 still due triggers a dialog; any answer other than "Nein" sets CreditValue to 30 and
 * shows 20.00 as the amount due. With credit 60, CreditValue becomes the full 50 and the amount
 * due is 0.00.
 */
public static String  _cmdcostumercredit_click() throws Exception{
String _smessage = "";
String _sguthaben = "";
int _iresult = 0;
boolean _bsuccess = false;
double _dguthaben = 0;
double _dzahlbetrag = 0;
try {
// The credit button is shown as pressed and disabled while the choice is made. Answering "Nein"
// puts back the black, enabled look.
mostCurrent._ksbuttoncontrol._setclickview(mostCurrent.activityBA,mostCurrent._btncustomercredit,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.False);
_sguthaben = anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._globals._m_ordersinfo.Kunde._getcredit(),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_smessage = "Das Kunden-Guthaben ist mit  "+_sguthaben+mostCurrent._globals._g_options.SymbolCurrency+"  nicht ausreichend."+"\n"+"\n"+"M\u00f6chten Sie trotz der Guthaben-\u00dcerschreitung verrechnen ?";
_bsuccess = anywheresoftware.b4a.keywords.Common.False;
_dguthaben = 0;
_dzahlbetrag = 0;
// A positive difference means the credit does not cover the total. A difference of exactly 0 takes
// the no-dialog branch.
if (((BA.ObjectToNumber(mostCurrent._lblgesamtpreis.getTag())-mostCurrent._globals._m_ordersinfo.Kunde._getcredit())>0.0)) { 
_iresult = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_smessage),BA.ObjectToCharSequence("Guthaben-Verrechnung"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
mostCurrent._ksbuttoncontrol._setclickview(mostCurrent.activityBA,mostCurrent._btncustomercredit,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True);
 }else {
_bsuccess = anywheresoftware.b4a.keywords.Common.True;
_dzahlbetrag = (BA.ObjectToNumber(mostCurrent._lblgesamtpreis.getTag())-mostCurrent._globals._m_ordersinfo.Kunde._getcredit());
_dguthaben = mostCurrent._globals._m_ordersinfo.Kunde._getcredit();
 };
 }else {
_bsuccess = anywheresoftware.b4a.keywords.Common.True;
_dguthaben = BA.ObjectToNumber(mostCurrent._lblgesamtpreis.getTag());
_dzahlbetrag = 0.0;
 };
if (_bsuccess==anywheresoftware.b4a.keywords.Common.True) { 
// Marks the customer as paying with credit and stores the credited amount. The greyed total and
// the button text then show the credit that was used.
mostCurrent._globals._m_ordersinfo.Kunde._setusecredit(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._globals._g_payinfo.CreditValue = _dguthaben;
mostCurrent._lblgesamtpreis.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btncustomercredit.lbl.setText(BA.ObjectToCharSequence(_sguthaben+mostCurrent._globals._g_options.SymbolCurrency));
mostCurrent._lblpayamount.setText(BA.ObjectToCharSequence("Zahlbetrag: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_dzahlbetrag,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+mostCurrent._globals._g_options.SymbolCurrency));
 };
 } 
       catch (Exception e45) {
			processBA.setLastException(e45);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".cmdCostumerCredit_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _cmddiscount_click() throws Exception{
try {
// Refused with a toast when the Sale right is missing, so a disabled button cannot be bypassed
// through this sub.
if ((anywheresoftware.b4a.keywords.Common.Not(mostCurrent._globals._g_personalrights.Sale))) { 
mostCurrent._globals._showinfotoasts(mostCurrent.activityBA,"S i e  d\u00fcrfen wegen fehlender Rechte keine Rabatte vergeben.",(int) (1));
if (true) return "";
 };
mostCurrent._ksbuttoncontrol._setclickview(mostCurrent.activityBA,mostCurrent._btndiscount,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.False);
// Starts the discount screen and queues GetSettingsPayment on it with the raw total.
// CallSubDelayed2 delivers that call once the target activity is running.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("OrdersRabatt"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._ordersrabatt.getObject()),"GetSettingsPayment",mostCurrent._lblgesamtpreis.getTag());
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".cmdDiscount_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Turns the typed text into the guest count. An empty field becomes "1", text that is not a number
 * counts as 1, and 0 becomes 1. "12" gives 12, and "2.7" is truncated to 2. It then switches back
 * from the keypad and goes on to printer selection.
 */
public static String  _cmdenter_click() throws Exception{
int _iguests = 0;
if (mostCurrent._txtcountguest.getText().length()==0) { 
mostCurrent._txtcountguest.setText(BA.ObjectToCharSequence("1"));};
_iguests = (int) (1);
if ((anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txtcountguest.getText()))) { 
_iguests = (int) (Double.parseDouble(mostCurrent._txtcountguest.getText()));};
if (_iguests==0) { 
_iguests = (int) (1);};
mostCurrent._globals._g_payinfo.Guests = _iguests;
mostCurrent._pnzahlarten.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnkeys.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The receipt-type buttons and radio buttons stay locked after the keypad closes, so the choices
// made before the guest count cannot change.
_allbuttonenabled(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
_showprinterselection();
return "";
}
public static String  _cmdwithout_click() throws Exception{
// Sets BonType "O", for no receipt, after the same rights check as the other receipt types.
if (_checkbillingrights()) { 
mostCurrent._globals._g_payinfo.BonType = "O";
_showguestentry();}
else {
mostCurrent._globals._showinfotoasts(mostCurrent.activityBA,_guestrightsmessage,(int) (1));
 };
return "";
}
/**
 * With the CountGuest option on, the payment panel is swapped for the keypad and the flow
 * continues in _cmdenter_click. Otherwise Guests keeps the value 1 from _activity_create and the
 * flow goes straight to printer selection.
 */
public static String  _showguestentry() throws Exception{
if (mostCurrent._globals._g_options.CountGuest) { 
_allbuttonenabled(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnzahlarten.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnkeys.BringToFront();
mostCurrent._pnkeys.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_showprinterselection();
 };
return "";
}
/**
 * Only a bill ("R") with the SelectionBillPrinter option shows the printer panel and waits for a
 * printer button. In every other case Printer keeps "BON" from _activity_create, ResultPayments is
 * queued on totalorders if it exists, and the activity finishes.
 */
public static String  _showprinterselection() throws Exception{
if (mostCurrent._globals._g_payinfo.BonType.equals("R") && mostCurrent._globals._g_options.SelectionBillPrinter) { 
_allbuttonenabled(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnprinter.BringToFront();
mostCurrent._pnprinter.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// CallSubDelayed queues the call, so totalorders receives ResultPayments after this activity has
// begun finishing.
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,(Object)(mostCurrent._totalorders.getObject()),"ResultPayments")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._totalorders.getObject()),"ResultPayments");};
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _finishpayment() throws Exception{
// Every button is disabled first so the payment cannot be triggered twice. ResultPayments is then
// queued if totalorders has that sub.
_allbuttonenabled(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,(Object)(mostCurrent._totalorders.getObject()),"ResultPayments")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._totalorders.getObject()),"ResultPayments");};
return "";
}
/**
 * Sets the displayed total and keeps the raw value in the Tag for the credit and discount code.
 * 12.5 is shown as "Rechnungsbetrag : 12.50" plus the currency symbol: at least one integer digit,
 * exactly two decimals, no grouping.
 */
public static String  _gettotalprice(double _dprice) throws Exception{
mostCurrent._lblgesamtpreis.setText(BA.ObjectToCharSequence("Rechnungsbetrag : "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_dprice,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+mostCurrent._globals._g_options.SymbolCurrency));
mostCurrent._lblgesamtpreis.setTag((Object)(_dprice));
return "";
}
/**
 * Runs through the "globals" event on each creation, before the layout loads. It replaces every
 * view field with a fresh empty wrapper, which LoadLayout or the creation code then fills.
 */
public static String  _globals() throws Exception{
_logname = "TotalPayment";
mostCurrent._status_totalpayment = new statuscontrol();
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnextras = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btndiscount = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btncustomercredit = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnbill = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnbon = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnwithout = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._pnzahlarten = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._rbbar = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbcard = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbdeb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._lblgesamtpreis = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpayamount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnkeys = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnkey7 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey8 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey9 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnenter = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey4 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey5 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey6 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey1 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey2 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey3 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnkey0 = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnclear = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._pnprinter = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnbonprinter = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btna5printer = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btna4printer = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._lblguest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtcountguest = new anywheresoftware.b4a.objects.EditTextWrapper();
_guestrightsmessage = "S i e  d\u00fcrfen wegen fehlender Rechte keine G\u00e4ste abrechnen.";
return "";
}
/**
 * Appends with no length limit, so "1" followed by "2" gives "12". The text is parsed only when OK
 * is pressed.
 */
public static String  _appendguestdigit(String _sdigit) throws Exception{
mostCurrent._txtcountguest.setText(BA.ObjectToCharSequence(mostCurrent._txtcountguest.getText()+_sdigit));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _rbbar_click() throws Exception{
// The radio buttons only record the payment type ("B" cash, "K" card, "D" debtor). They do not
// check rights or totals.
mostCurrent._globals._g_payinfo.PaymentType = "B";
return "";
}
public static String  _rbcard_click() throws Exception{
mostCurrent._globals._g_payinfo.PaymentType = "K";
return "";
}
public static String  _rbdeb_click() throws Exception{
mostCurrent._globals._g_payinfo.PaymentType = "D";
return "";
}
/**
 * Shows the amount due after a discount. With DiscountTyp 0 the value is a percentage: a total of
 * 80 with 10 gives 80 × 90 / 100 = 72.00. With any other type, DiscountValue is shown as the
 * amount due directly. The total label is greyed in both cases.
 */
public static String  _setrabattreturn2() throws Exception{
try {
mostCurrent._lblgesamtpreis.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._lblpayamount.setText(BA.ObjectToCharSequence("Zahlbetrag: "));
if ((mostCurrent._globals._g_payinfo.DiscountTyp==0)) { 
mostCurrent._lblpayamount.setText(BA.ObjectToCharSequence(mostCurrent._lblpayamount.getText()+anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(mostCurrent._lblgesamtpreis.getTag())*(100-mostCurrent._globals._g_payinfo.DiscountValue)/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+mostCurrent._globals._g_options.SymbolCurrency));
 }else {
mostCurrent._lblpayamount.setText(BA.ObjectToCharSequence(mostCurrent._lblpayamount.getText()+anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._globals._g_payinfo.DiscountValue,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+mostCurrent._globals._g_options.SymbolCurrency));
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".SetRabattReturn2 : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Builds a state-dependent radio-button image from four square bitmaps of side innersize: a normal
 * ring, a ring with a filled dot, a disabled ring and a disabled ring with a dot. All four go into
 * a StateListDrawable that replaces the button's default graphic.
 */
public static String  _styleradiobutton(anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r,int _colorunchecked,int _innersize,int _colorchecked,int _colorcheckedrim,int _rimwidth) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bdnormal = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bdchecked = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bddeactivated = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bddeactivatedchecked = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpchecked = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpdeactivated = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpdeactivatedchecked = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsnormal = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvschecked = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsdeactivated = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsdeactivatedchecked = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
int _innerradius = 0;
int _border = 0;
float _cx = 0f;
float _cy = 0f;
float _dotradius = 0f;
_bdnormal = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bdchecked = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bddeactivated = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bddeactivatedchecked = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
new JavaObject();
new JavaObject();
new JavaObject();
new JavaObject();
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld.Initialize();
// The ring radius is half of what is left after taking away half of innersize. For innersize 40:
// (40 - 20) / 2 = 10. For 41: (41 - 20) / 2 = 10 after truncation.
_innerradius = (int) ((_innersize-(int) (_innersize/(double)100*50))/(double)2);
// horizontal offset of the circle centre from the left edge
_border = (int) (anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),1));
_bmpnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpchecked = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpdeactivated = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpdeactivatedchecked = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpnormal.InitializeMutable(_innersize,_innersize);
_bmpchecked.InitializeMutable(_innersize,_innersize);
_bmpdeactivated.InitializeMutable(_innersize,_innersize);
_bmpdeactivatedchecked.InitializeMutable(_innersize,_innersize);
_cvsnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvsnormal.Initialize2((android.graphics.Bitmap)(_bmpnormal.getObject()));
// The centre sits one border width plus the radius from the left edge and halfway down vertically.
// For innersize 40 and a 1 px border that is (11, 20).
_cx = (float) (_innerradius+_border);
_cy = (float) (_innersize/(double)2);
_cvsnormal.DrawCircle(_cx,_cy,(float) (_innerradius),_colorunchecked,anywheresoftware.b4a.keywords.Common.False,(float) (_rimwidth));
_bdnormal.Initialize((android.graphics.Bitmap)(_bmpnormal.getObject()));
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _bdnormal.getObject())).RunMethod("setAntiAlias",new Object[]{anywheresoftware.b4a.keywords.Common.True});
// With LEFT gravity the bitmap is drawn at its own size at the left edge of the button instead of
// being stretched to the button's bounds.
_bdnormal.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_cvschecked = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvschecked.Initialize2((android.graphics.Bitmap)(_bmpchecked.getObject()));
_cvschecked.DrawCircle(_cx,_cy,(float) (_innerradius),_colorunchecked,anywheresoftware.b4a.keywords.Common.False,(float) (_rimwidth));
// The dot radius is half of the ring radius minus the border. For radius 10 and border 1 that is
// 4.5.
_dotradius = (float) ((_innerradius-_border)/(double)2);
_cvschecked.DrawCircle(_cx,_cy,_dotradius,_colorchecked,anywheresoftware.b4a.keywords.Common.True,(float) (_rimwidth));
_bdchecked.Initialize((android.graphics.Bitmap)(_bmpchecked.getObject()));
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _bdchecked.getObject())).RunMethod("setAntiAlias",new Object[]{anywheresoftware.b4a.keywords.Common.True});
_bdchecked.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_cvsdeactivatedchecked = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvsdeactivatedchecked.Initialize2((android.graphics.Bitmap)(_bmpdeactivatedchecked.getObject()));
// Both disabled images use the rim colour (red from _activity_create) for the ring and the dot.
_cvsdeactivatedchecked.DrawCircle(_cx,_cy,(float) (_innerradius),_colorcheckedrim,anywheresoftware.b4a.keywords.Common.False,(float) (_rimwidth));
_cvsdeactivatedchecked.DrawCircle(_cx,_cy,_dotradius,_colorcheckedrim,anywheresoftware.b4a.keywords.Common.True,(float) (_rimwidth));
_bddeactivatedchecked.Initialize((android.graphics.Bitmap)(_bmpdeactivatedchecked.getObject()));
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _bddeactivatedchecked.getObject())).RunMethod("setAntiAlias",new Object[]{anywheresoftware.b4a.keywords.Common.True});
_bddeactivatedchecked.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_cvsdeactivated = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvsdeactivated.Initialize2((android.graphics.Bitmap)(_bmpdeactivated.getObject()));
_cvsdeactivated.DrawCircle(_cx,_cy,(float) (_innerradius),_colorcheckedrim,anywheresoftware.b4a.keywords.Common.False,(float) (_rimwidth));
_bddeactivated.Initialize((android.graphics.Bitmap)(_bmpdeactivated.getObject()));
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _bddeactivated.getObject())).RunMethod("setAntiAlias",new Object[]{anywheresoftware.b4a.keywords.Common.True});
_bddeactivated.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// A StateListDrawable uses the first entry that matches. Disabled-and-checked must therefore come
// before plain disabled and plain checked, or a disabled, checked button would show the enabled
// dot.
_sld.AddState2(new int[]{-android.R.attr.state_enabled,android.R.attr.state_checked},(android.graphics.drawable.Drawable)(_bddeactivatedchecked.getObject()));
_sld.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bddeactivated.getObject()));
_sld.AddState(android.R.attr.state_checked,(android.graphics.drawable.Drawable)(_bdchecked.getObject()));
_sld.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bdnormal.getObject()));
// The catch-all entry falls back to the normal ring for any state combination not matched above.
_sld.AddCatchAllState((android.graphics.drawable.Drawable)(_bdnormal.getObject()));
new JavaObject();
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _r.getObject())).RunMethod("setButtonDrawable",new Object[]{_sld.getObject()});
return "";
}
public static String  _txtcountguest_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
// When the guest field gains focus, the soft keyboard is hidden, so the count is entered with the
// keypad. Losing focus does nothing.
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
_ph = new anywheresoftware.b4a.phone.Phone();
_ph.HideKeyboard(mostCurrent._activity);
 }else {
if (true) return "";
 };
return "";
}
}
