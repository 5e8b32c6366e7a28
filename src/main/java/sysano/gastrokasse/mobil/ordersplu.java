/*
 * Shows a full-screen keypad for booking one article into the current order, either by its PLU or,
 * when the entry holds a comma or point, as a free article with that price. The Android lifecycle
 * callbacks create a process-wide BA and wait until the layout has a width. They then raise the
 * named events globals, activity_create and activity_resume, which run the static underscore
 * methods against the instance held in mostCurrent. The digit, comma, clear, sign and multiply
 * keys edit the text field, whose tag "PLU" marks hint text that has not yet been typed over,
 * while the amount to book lives in the tag of the amount label. The OK key runs _saveorders,
 * which queries the gerichte table through ksdb and books through globalorderssubs, or hands a
 * price to ordersfreearticle; the back, card and shortcut keys close the screen.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ordersplu extends Activity implements B4AActivity{
	/**
	 * The instance whose views every static event method uses. It is set in onCreate and onResume
	 * and cleared in onPause unless dontPause is set, so code reading it after a pause must expect
	 * null.
	 */
	public static ordersplu mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width; onCreate resets it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared after the first create in this
	 * process, so later instances get false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created only by the first onCreate in the process and kept
	 * across instances; the lifecycle methods and static handlers raise their events through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to the layout. It stays null until afterFirstLayout, and onResume
     * relies on that to tell creation apart from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it if it
     * is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answers to whether activity_keypress and activity_keyup handlers exist; null means
     * the lookup has not run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * Screen name used as the prefix of error log messages; _globals sets it to "OrdersPLU".
 */
public static String _lblname = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public PanelWrapper _pnhg = null;
public LabelWrapper _lblanzahl = null;
public ksbuttoncontrol._ksbutton _btnminusmenge = null;
public LabelWrapper _lblmenge = null;
public ksbuttoncontrol._ksbutton _btnplusmenge = null;
public EditTextWrapper _edtplu = null;
public LabelWrapper _lblinfo = null;
public ksbuttoncontrol._ksbutton _btnshortcut = null;
public ksbuttoncontrol._ksbutton _btnok = null;
public ksbuttoncontrol._ksbutton _btncard = null;
public PanelWrapper _pnkeys = null;
public ksbuttoncontrol._ksbutton _btn0 = null;
public ksbuttoncontrol._ksbutton _btn1 = null;
public ksbuttoncontrol._ksbutton _btn2 = null;
public ksbuttoncontrol._ksbutton _btn3 = null;
public ksbuttoncontrol._ksbutton _btn4 = null;
public ksbuttoncontrol._ksbutton _btn5 = null;
public ksbuttoncontrol._ksbutton _btn6 = null;
public ksbuttoncontrol._ksbutton _btn7 = null;
public ksbuttoncontrol._ksbutton _btn8 = null;
public ksbuttoncontrol._ksbutton _btn9 = null;
public ksbuttoncontrol._ksbutton _btnkomma = null;
public ksbuttoncontrol._ksbutton _btnclear = null;
public ksbuttoncontrol._ksbutton _btnmal = null;
public ksbuttoncontrol._ksbutton _btnminus = null;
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
/**
 * Delegates to the main class by reflection, found through the application package name; any
 * failure, such as a missing class or method, is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
public static Class<?> getObject() {
		return ordersplu.class;
	}

@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks get the first chance; a true result consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key is consumed at once, and activity_keypress runs later from
            // the main handler, where a false result finishes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys run the handler synchronously so that its result decides whether the
                // default system handling follows.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for one key code, either posted through run or synchronously through
	 * runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
	    int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            // A null result is treated like true, as consumed. False on the back key finishes the
            // activity here; false on any other key returns false so onKeyDown falls back to
            // super.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        if (onKeyUpSubExist) {
            // Same rule as key down: a null or true handler result consumes the key.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pauses that arrive before afterFirstLayout has built _activity, or on an instance that
        // is no longer current, raise no events.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        // Open message boxes are dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ordersplu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ordersplu) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that may come back is remembered, so that a fresh onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and ResumeMessage drops it if
        	// another instance has become current in the meantime.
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
			// Compares against the weakly held instance, so a stale message for a replaced or
			// collected activity does nothing.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ordersplu) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    	
    }
@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // Results go to the BA first; hooks then receive only the request and result codes, not
        // the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals, which gives mostCurrent fresh view wrappers before
		// activity_create fills them.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		// Each permission becomes its own activity_permissionresult event, raised as if from
		// another thread, with a flag that is true when its grant result equals 0.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds the shared BA, loads its handler table from
		// this class and records the display density used to scale layouts.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersplu");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A later instance finishes the remembered earlier one, so that two copies of this
			// screen do not stay alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ordersplu).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// The shared activity BA is cleared until this instance gets its own in afterFirstLayout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true; otherwise the
        // helper receives wl and this method posts nothing.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width. It then copies the measured height and width
	 * into the layout params, sets the static flag and starts afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // Stops polling if no instance is current, for example after a pause during the wait.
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
        // An instance that was replaced during the wait builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersplu");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at zero for each newly created screen.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, create is first routed through the SHELL and CREATE events and _activity
        // is rebound before the normal flow continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.ordersplu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before activity globals, and both come before activity_create,
        // because the create handler fills the wrappers that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ordersplu) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, no resume is raised for this
		// one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersplu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection, so that items collected through addMenuItem
        // during create are shown.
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
		// Items only accumulate here; onCreateOptionsMenu turns them into real menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists; failures are printed and otherwise
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Without collected items the method returns false, so no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are passed to setShowAsAction with the value 1.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with BA.cul, and the click listener appends _click to
            // it.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // One fixed item id raises activity_actionbarhomeclick and is consumed; every other item goes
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
       // The focus event is raised only when a handler for it exists.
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
     /**
      * Closes the screen. Then, if ordersmain has GetFinishOrders, it queues a delayed call to
      * that sub.
      */
     public static String _activity_abschluss() throws Exception{
mostCurrent._activity.Finish();
if (Common.SubExists(processBA,ordersmain.getObject(),"GetFinishOrders")) { 
Common.CallSubDelayed(processBA,ordersmain.getObject(),"GetFinishOrders");
 };
return "";
}
/**
 * Builds the whole view tree in code, using pixel values derived from the dip and percent helpers.
 * Several views are moved again once the keypad's left edge is known. Any exception is logged with
 * the screen name instead of propagating.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
Common.DipToCurrent((int) (40));
int _buttonheight = Common.DipToCurrent((int) (50));
Common.DipToCurrent((int) (30));
int _intbuttonsspaces = Common.DipToCurrent((int) (5));
try {
mostCurrent._activity.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// pnHG fills the screen and holds every other view, while pnKeys holds only the keypad keys.
mostCurrent._pnhg.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnhg.setColor(globals._backgroundcolor);
mostCurrent._activity.AddView(mostCurrent._pnhg.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblinfo.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblinfo.setTextColor(Common.Colors.White);
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Artikel-Buchung per PLU"));
mostCurrent._lblinfo.setTextSize((float) (18));
mostCurrent._lblinfo.setGravity(Common.Gravity.CENTER);
mostCurrent._pnhg.AddView(mostCurrent._lblinfo.getObject(),Common.DipToCurrent((int) (7)),Common.DipToCurrent((int) (25)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (30))),Common.DipToCurrent((int) (30)));
int _intspaces = Common.DipToCurrent((int) (10));
// The rows below the title are stacked from intTop: the amount row sits at intTop and the PLU
// field 40 dip lower.
int _inttop = (int) (mostCurrent._lblinfo.getTop()+mostCurrent._lblinfo.getHeight()+Common.DipToCurrent((int) (25)));
mostCurrent._lblanzahl.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblanzahl.setText(BA.ObjectToCharSequence("Anzahl = "));
mostCurrent._lblanzahl.setTextSize((float) (18));
mostCurrent._pnhg.AddView(mostCurrent._lblanzahl.getObject(),Common.DipToCurrent((int) (40)),_inttop,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/4.0),Common.DipToCurrent((int) (25)));
int _intmengetop = (int) (_inttop-Common.DipToCurrent((int) (3)));
globals._ksbuttonprops _whiteprops = new globals._ksbuttonprops();
_whiteprops.Initialize();
_whiteprops.TextSize = (int) (20);
_whiteprops.Width = Common.DipToCurrent((int) (40));
_whiteprops.Height = Common.DipToCurrent((int) (40));
_whiteprops.BorderRound = (int) (5);
_whiteprops.TextColor = Common.Colors.White;
// The +/- amount buttons start 10 dip above the row top and the amount label starts 3 dip above
// it.
int _intmengebuttontop = (int) (_inttop-Common.DipToCurrent((int) (10)));
int _intplutop = (int) (_inttop+Common.DipToCurrent((int) (40)));
// The event prefix "PLU" routes text changes to _plu_textchanged, and the tag "PLU" marks the hint
// text as not yet typed over.
mostCurrent._edtplu.Initialize(mostCurrent.activityBA,"PLU");
mostCurrent._edtplu.setTextColor(Common.Colors.White);
mostCurrent._edtplu.setText(BA.ObjectToCharSequence("PLU-Eingabe hier"));
// The text size is 40 dip scaled by 1000/2000 dip, and both conversions scale with density. The
// result is about 20: at density 1, 40*1000/2000 = 20.
mostCurrent._edtplu.setTextSize((float) (Common.DipToCurrent((int) (40))*1000/(double)Common.DipToCurrent((int) (2000))));
mostCurrent._edtplu.setColor(globals._inputbackcolor);
mostCurrent._edtplu.setTag((Object)("PLU"));
mostCurrent._edtplu.setGravity(Common.Gravity.CENTER);
mostCurrent._edtplu.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._pnhg.AddView(mostCurrent._edtplu.getObject(),Common.DipToCurrent((int) (40)),_intplutop,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (80))),Common.DipToCurrent((int) (40)));
int _intkeystop = (int) (_intplutop+mostCurrent._edtplu.getHeight()+Common.DipToCurrent((int) (5)));
// _intheight only sizes pnKeys when it is added; setHeight later replaces that height with one
// computed from the key size.
int _intheight = (int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_whiteprops.Height-Common.DipToCurrent((int) (40))-mostCurrent._edtplu.getTop()-mostCurrent._edtplu.getHeight());
int _intwidth = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20)));
mostCurrent._pnkeys.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnkeys.setColor(globals._backgroundcolor);
mostCurrent._pnhg.AddView(mostCurrent._pnkeys.getObject(),Common.DipToCurrent((int) (10)),_intkeystop,_intwidth,_intheight);
_whiteprops.TextSize = (int) (15);
_whiteprops.BorderRound = (int) (5);
_whiteprops.Height = Common.DipToCurrent((int) (50));
_whiteprops.Width = Common.DipToCurrent((int) (55));
_whiteprops.Text = "7";
// left edge of the keypad inside pnKeys, so that the keys end up centred
int _intkeysleft = (int) ((int) (_intwidth/2.0)-0.5*_intbuttonsspaces-_intbuttonsspaces-_whiteprops.Width*2);
// intLeft converts that edge to pnHG coordinates, and intProsW is the width left between two such
// margins; the PLU field and the amount label are realigned with the keypad. In the example, 10 +
// 72 = 82 and 400 - 164 = 236.
int _intleft = (int) (mostCurrent._pnkeys.getLeft()+_intkeysleft);
int _intprosw = (int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_intleft*2);
mostCurrent._edtplu.setLeft(_intleft);
mostCurrent._edtplu.setWidth(_intprosw);
mostCurrent._lblanzahl.setLeft(_intleft);
mostCurrent._lblmenge.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblmenge.setTextSize((float) (20));
// Screens wider than 499 px get a larger amount font.
if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>499) { 
mostCurrent._lblmenge.setTextSize((float) (22));};
mostCurrent._lblmenge.setTextColor(Common.Colors.White);
mostCurrent._lblmenge.setText(BA.ObjectToCharSequence("1"));
// The tag holds the amount that _saveorders books; it starts as the text "1".
mostCurrent._lblmenge.setTag((Object)(mostCurrent._lblmenge.getText()));
mostCurrent._lblmenge.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._pnhg.AddView(mostCurrent._lblmenge.getObject(),(int) (mostCurrent._lblanzahl.getLeft()+mostCurrent._lblanzahl.getWidth()+Common.DipToCurrent((int) (10))),_intmengetop,Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (50)));
// Keypad rows start 10 dip inside pnKeys and advance by key height plus gap. intKeysWidth adds key
// width plus gap for each column and ends at 4 * (55 + 5) = 240 at density 1 after the fourth
// column.
int _inty = Common.DipToCurrent((int) (10));
mostCurrent._btn7 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button7",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn7.p.getObject(),_intkeysleft,_inty,_whiteprops.Width,_whiteprops.Height);
int _intkeyswidth = (int) (_whiteprops.Width+0+_intbuttonsspaces);
_whiteprops.Text = "8";
int _intx = (int) (_whiteprops.Width+_intkeysleft+_intbuttonsspaces);
mostCurrent._btn8 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button8",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn8.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_intkeyswidth = (int) (_intkeyswidth+_whiteprops.Width+_intbuttonsspaces);
_whiteprops.Text = "9";
_intx = (int) (_intx+_whiteprops.Width+_intbuttonsspaces);
mostCurrent._btn9 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button9",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn9.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_intkeyswidth = (int) (_intkeyswidth+_whiteprops.Width+_intbuttonsspaces);
_whiteprops.Text = "4";
// Each new row starts again at intKeysLeft.
_inty = (int) (_inty+_whiteprops.Height+_intbuttonsspaces);
mostCurrent._btn4 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button4",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn4.p.getObject(),_intkeysleft,_inty,_whiteprops.Width,_whiteprops.Height);
_whiteprops.Text = "5";
_intx = (int) (_whiteprops.Width+_intkeysleft+_intbuttonsspaces);
mostCurrent._btn5 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button5",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn5.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_whiteprops.Text = "6";
_intx = (int) (_intx+_whiteprops.Width+_intbuttonsspaces);
mostCurrent._btn6 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button6",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn6.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_whiteprops.Text = "1";
_inty = (int) (_inty+_whiteprops.Height+_intbuttonsspaces);
mostCurrent._btn1 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button1",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn1.p.getObject(),_intkeysleft,_inty,_whiteprops.Width,_whiteprops.Height);
_whiteprops.Text = "2";
_intx = (int) (_whiteprops.Width+_intkeysleft+_intbuttonsspaces);
mostCurrent._btn2 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button2",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn2.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_whiteprops.Text = "3";
_intx = (int) (_intx+_whiteprops.Width+_intbuttonsspaces);
mostCurrent._btn3 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button3",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn3.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_whiteprops.Text = "0";
_inty = (int) (_inty+_whiteprops.Height+_intbuttonsspaces);
mostCurrent._btn0 = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"Button0",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btn0.p.getObject(),_intkeysleft,_inty,_whiteprops.Width,_whiteprops.Height);
// The bottom row holds 0, comma and C in the three digit columns.
_intx = (int) (_intkeysleft+_whiteprops.Width+_intbuttonsspaces);
_whiteprops.Text = ",";
_whiteprops.TextSize = (int) (18);
mostCurrent._btnkomma = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdKomma",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btnkomma.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_intx = (int) (_intx+_whiteprops.Width+_intbuttonsspaces);
_whiteprops.Text = "C";
mostCurrent._btnclear = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdClear",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btnclear.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
// The fixed height covers four rows: 4 * 50 + 20 + 3 * 5 = 235 at density 1, leaving a 10 px
// margin above and below.
mostCurrent._pnkeys.setHeight((int) (_whiteprops.Height*4+Common.DipToCurrent((int) (20))+_intbuttonsspaces*3));
_whiteprops.Text = "+";
_inty = Common.DipToCurrent((int) (10));
// The operator column follows C. In the example, x = 192 + 60 = 252, back at the first row with y
// = 10.
_intx = (int) (_intx+_whiteprops.Width+_intbuttonsspaces);
// the "*" and "-" keys span two rows
_whiteprops.Height = (int) (_whiteprops.Height*2+_intbuttonsspaces);
_whiteprops.Text = "*";
mostCurrent._btnmal = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdMal",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btnmal.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_whiteprops.Text = "-";
// The second tall key starts below the first at 10 + 105 + 5 = 120 and covers rows three and four.
_inty = (int) (_inty+_whiteprops.Height+_intbuttonsspaces);
mostCurrent._btnminus = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdMinus",_whiteprops);
mostCurrent._pnkeys.AddView(mostCurrent._btnminus.p.getObject(),_intx,_inty,_whiteprops.Width,_whiteprops.Height);
_intkeyswidth = (int) (_intkeyswidth+_whiteprops.Width+_intbuttonsspaces);
_whiteprops.TextSize = (int) (20);
_whiteprops.Width = Common.DipToCurrent((int) (40));
_whiteprops.Height = Common.DipToCurrent((int) (40));
_whiteprops.BorderRound = (int) (5);
_whiteprops.TextColor = Common.Colors.White;
// The amount buttons line up with the keypad's right edge: "-" ends at intLeft + intKeysWidth,
// e.g. at x = 82 + 240 - 40 = 282, and "+" sits one button and gap to its left at 237.
_intx = (int) (_intleft+_intkeyswidth-_whiteprops.Width);
_whiteprops.Text = "-";
mostCurrent._btnminusmenge = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdMinusMenge",_whiteprops);
mostCurrent._pnhg.AddView(mostCurrent._btnminusmenge.p.getObject(),_intx,_intmengebuttontop,_whiteprops.Width,_whiteprops.Height);
_intx = (int) (_intx-_whiteprops.Width-_intbuttonsspaces);
_whiteprops.Text = "+";
mostCurrent._btnplusmenge = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdPlusMenge",_whiteprops);
mostCurrent._pnhg.AddView(mostCurrent._btnplusmenge.p.getObject(),_intx,_intmengebuttontop,_whiteprops.Width,_whiteprops.Height);
Common.DipToCurrent((int) (20));
// The action buttons are 45 dip tall, and OK spans intProsW.
int _intbuttonheight = (int) (_buttonheight-Common.DipToCurrent((int) (5)));
_intwidth = _intprosw;
globals._ksbuttonprops _btnprops = new globals._ksbuttonprops();
_btnprops.Initialize();
_btnprops.TextSize = (int) (14);
_btnprops.Width = _intkeyswidth;
_btnprops.Height = _intbuttonheight;
_btnprops.BorderRound = (int) (5);
_btnprops.TextColor = Common.Colors.Black;
_btnprops.Text = "Übernehmen";
Common.DipToCurrent((int) (40));
// Reads pnKeys' height after setHeight, so OK sits one gap below the keypad panel.
_inty = (int) (mostCurrent._pnkeys.getTop()+mostCurrent._pnkeys.getHeight()+_intbuttonsspaces);
mostCurrent._btnok = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdOK",_btnprops);
mostCurrent._pnhg.AddView(mostCurrent._btnok.p.getObject(),_intleft,_inty,_intwidth,_intbuttonheight);
_inty = (int) (_inty+_intbuttonheight+Common.DipToCurrent((int) (5)));
// Two half-width buttons share a row with a gap between them: (236 - 5) / 2 = 115.5, stored as 115
// in the example.
int _inthalfwidth = (int) ((_intprosw-_intbuttonsspaces)/2.0);
_btnprops.Width = _inthalfwidth;
_btnprops.Text = "Schnellwahl\ntasten";
mostCurrent._btnshortcut = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdShortCut",_btnprops);
mostCurrent._pnhg.AddView(mostCurrent._btnshortcut.p.getObject(),_intleft,_inty,_inthalfwidth,_intbuttonheight);
ksbuttoncontrol._setpressedeffect(mostCurrent.activityBA,mostCurrent._btnshortcut,Common.True);
// The shortcut and card buttons follow the order-view settings, and a disabled one gets white
// text.
mostCurrent._btnshortcut.p.setEnabled(globals._g_orderview.ShowShortCuts);
if (mostCurrent._btnshortcut.p.getEnabled()==Common.False) { 
mostCurrent._btnshortcut.lbl.setTextColor(Common.Colors.White);};
// The card button starts two gaps to the right of the shortcut button.
_intx = (int) (_intleft+_btnprops.Width+_intbuttonsspaces*2);
_btnprops.Text = "Speise\nkarte";
mostCurrent._btncard = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdCard",_btnprops);
mostCurrent._pnhg.AddView(mostCurrent._btncard.p.getObject(),_intx,_inty,_inthalfwidth,_intbuttonheight);
ksbuttoncontrol._setpressedeffect(mostCurrent.activityBA,mostCurrent._btncard,Common.True);
mostCurrent._btncard.p.setEnabled(globals._g_orderview.ShowCard);
if (mostCurrent._btncard.p.getEnabled()==Common.False) { 
mostCurrent._btncard.lbl.setTextColor(Common.Colors.White);};
// The amount label shrinks to three quarters of a half-width button, and the amount value moves to
// 10 dip to its right, e.g. 82 + 86 + 10 = 178.
mostCurrent._lblanzahl.setWidth((int) (_inthalfwidth*0.75));
mostCurrent._lblmenge.setLeft((int) (mostCurrent._lblanzahl.getLeft()+mostCurrent._lblanzahl.getWidth()+_intspaces));
return "";
 } 
       catch (Exception e) {
			// An error ends the layout early and is logged; views added up to that point stay on
			// screen.
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_lblname+".Activity_Create: "+Common.LastException(mostCurrent.activityBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Back closes the screen through _activity_abschluss and reports the key as consumed. Other keys
 * are only logged and return false, so the default handling continues.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_activity_abschluss();
if (true) return Common.True;
 }else {
globals._logsystemmessage(mostCurrent.activityBA,("Activity_KeyPress").toUpperCase()+"  Tasten-Code = "+BA.NumberToString(_keycode),(int) (0));
 };
if (true) return Common.False;
return false;
}
/**
 * Each digit key appends its character through _appendtext.
 */
public static String  _button0_click() throws Exception{
_appendtext("0");
return "";
}
public static String  _button1_click() throws Exception{
_appendtext("1");
return "";
}
public static String  _button2_click() throws Exception{
_appendtext("2");
return "";
}
public static String  _button3_click() throws Exception{
_appendtext("3");
return "";
}
public static String  _button4_click() throws Exception{
_appendtext("4");
return "";
}
public static String  _button5_click() throws Exception{
_appendtext("5");
return "";
}
public static String  _button6_click() throws Exception{
_appendtext("6");
return "";
}
public static String  _button7_click() throws Exception{
_appendtext("7");
return "";
}
public static String  _button8_click() throws Exception{
_appendtext("8");
return "";
}
public static String  _button9_click() throws Exception{
_appendtext("9");
return "";
}
/**
 * Returns the result of _resetinput.
 */
public static String  _setspecialsreturn() throws Exception{
return _resetinput();
}
/**
 * Resets the amount tag to the number 1, and the label then shows the tag followed by "*", i.e.
 * "1*". The field is emptied and gets the "PLU" tag back, so the next key press goes through the
 * hint-clearing branch of _appendtext.
 */
public static String  _resetinput() throws Exception{
mostCurrent._lblmenge.setTag((Object)(1));
mostCurrent._lblmenge.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._lblmenge.getTag())+"*"));
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtplu.setTag((Object)("PLU"));
return "";
}
public static String  _cmdcard_click() throws Exception{
// The screen closes first; the menu card opens only when ShowCard is set, so with it off this key
// just closes the screen.
mostCurrent._activity.Finish();
if (globals._g_orderview.ShowCard==Common.False) { 
 }else {
Common.StartActivity(processBA,(Object)("OrdersCard"));
 };
return "";
}
public static String  _cmdclear_click() throws Exception{
// Clears the typed text but keeps the tag, so a field still in the hint state stays marked as
// such.
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _cmdkomma_click() throws Exception{
_appendtext(",");
return "";
}
public static String  _cmdmal_click() throws Exception{
// A field still showing the hint is emptied first, as in _appendtext.
if ((mostCurrent._edtplu.getTag()).equals((Object)("PLU"))) { 
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtplu.setTag((Object)(""));
 };
// An empty field becomes "1", so "*" never stands alone. Appending "*" makes _plu_textchanged take
// the number as the amount, e.g. "3" -> "3*" -> amount 3.
if (mostCurrent._edtplu.getText().length()==0) { 
mostCurrent._edtplu.setText(BA.ObjectToCharSequence("1"));
 };
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(mostCurrent._edtplu.getText()+"*"));
return "";
}
public static String  _cmdminus_click() throws Exception{
if ((mostCurrent._edtplu.getTag()).equals((Object)("PLU"))) { 
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtplu.setTag((Object)(""));
 };
// A number (a comma counts as the decimal point) changes its sign; any other text becomes "-".
if (Common.IsNumber(mostCurrent._edtplu.getText().replace(",","."))) { 
// Example: "2,5" becomes 2.5 and then -2.5 as a Double.
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(Double.valueOf(Double.parseDouble(mostCurrent._edtplu.getText().replace(",","."))*-1.0)));}
else {
mostCurrent._edtplu.setText(BA.ObjectToCharSequence("-"));
 };
return "";
}
public static String  _cmdminusmenge_click() throws Exception{
// Decrements the tag and adds the 1 back when the result falls below 1, so an amount of 1 stays at
// 1. NumberFormat2 shows the amount with at least one integer digit, at most two decimals and no
// grouping.
mostCurrent._lblmenge.setTag((Object)(BA.ObjectToNumber(mostCurrent._lblmenge.getTag())-1));
if (BA.ObjectToNumber(mostCurrent._lblmenge.getTag())<1) { 
mostCurrent._lblmenge.setTag((Object)(BA.ObjectToNumber(mostCurrent._lblmenge.getTag())+1));};
mostCurrent._lblmenge.setText(BA.ObjectToCharSequence(Common.NumberFormat2(BA.ObjectToNumber(mostCurrent._lblmenge.getTag()),(int) (1),(int) (2),(int) (0),Common.False)));
return "";
}
public static String  _cmdok_click() throws Exception{
_saveorders();
return "";
}
public static String  _cmdplusmenge_click() throws Exception{
// Increments with no upper bound and uses the same display format as the minus key.
mostCurrent._lblmenge.setTag((Object)(BA.ObjectToNumber(mostCurrent._lblmenge.getTag())+1));
mostCurrent._lblmenge.setText(BA.ObjectToCharSequence(Common.NumberFormat2(BA.ObjectToNumber(mostCurrent._lblmenge.getTag()),(int) (1),(int) (2),(int) (0),Common.False)));
return "";
}
public static String  _cmdshortcut_click() throws Exception{
// The screen closes first; the shortcut screen opens only when ShowShortCuts is set.
mostCurrent._activity.Finish();
if (globals._g_orderview.ShowShortCuts==Common.False) { 
 }else {
Common.StartActivity(processBA,(Object)("OrdersShortCut"));
 };
return "";
}
/**
 * Runs on the "globals" event for each new instance and replaces every view wrapper on
 * mostCurrent, so that no wrapper is shared with an earlier instance.
 */
public static String  _globals() throws Exception{
_lblname = "OrdersPLU";
mostCurrent._pnhg = new PanelWrapper();
mostCurrent._lblanzahl = new LabelWrapper();
mostCurrent._btnminusmenge = new ksbuttoncontrol._ksbutton();
mostCurrent._lblmenge = new LabelWrapper();
mostCurrent._btnplusmenge = new ksbuttoncontrol._ksbutton();
mostCurrent._edtplu = new EditTextWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._btnshortcut = new ksbuttoncontrol._ksbutton();
mostCurrent._btnok = new ksbuttoncontrol._ksbutton();
mostCurrent._btncard = new ksbuttoncontrol._ksbutton();
mostCurrent._pnkeys = new PanelWrapper();
mostCurrent._btn0 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn1 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn2 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn3 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn4 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn5 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn6 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn7 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn8 = new ksbuttoncontrol._ksbutton();
mostCurrent._btn9 = new ksbuttoncontrol._ksbutton();
mostCurrent._btnkomma = new ksbuttoncontrol._ksbutton();
mostCurrent._btnclear = new ksbuttoncontrol._ksbutton();
mostCurrent._btnmal = new ksbuttoncontrol._ksbutton();
mostCurrent._btnminus = new ksbuttoncontrol._ksbutton();
return "";
}
/**
 * The first key after a reset, or on the hint text, clears the field and its "PLU" tag; later keys
 * append. Example: hint plus "4" -> "4", then "2" -> "42".
 */
public static String  _appendtext(String _key) throws Exception{
if ((mostCurrent._edtplu.getTag()).equals((Object)("PLU"))) { 
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtplu.setTag((Object)(""));
 };
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(mostCurrent._edtplu.getText()+_key));
return "";
}
public static String  _plu_textchanged(String _old,String _new) throws Exception{
// Fires on every text change, but only text ending in "*" moves the number before it into the
// amount label and empties the field. The emptying fires this method again, which then does
// nothing because the text no longer ends in "*".
if (mostCurrent._edtplu.getText().endsWith("*")) { 
Common.LogImpl("554788100","Texteingabe endet mit *",0);
// The tag is stored as text, not a number; _saveorders checks it with IsNumber before using it and
// books 1 otherwise, which the label then shows.
mostCurrent._lblmenge.setTag((Object)(mostCurrent._edtplu.getText().replace("*","")));
// Example: "3*" stores "3" and shows 3, while "*" alone stores "" and shows 1.
mostCurrent._lblmenge.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Common.IsNumber(BA.ObjectToString(mostCurrent._lblmenge.getTag())) ? BA.ObjectToNumber(mostCurrent._lblmenge.getTag()) : 1,(int) (1),(int) (2),(int) (0),Common.False)));
mostCurrent._edtplu.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _savefreearticle(sysano.gastrokasse.mobil.corders _co) throws Exception{
// Books a free article for guest 1. A _saveorder result above 0 counts as success and is also
// logged; a failure only shows the toast.
try {
String _msg = "";
_co._setguest((int) (1));
if (globalorderssubs._saveorder(mostCurrent.activityBA,_co,"")>0) { 
_msg = "Gebuchter Artikel : "+BA.NumberToString(_co._getquantity())+" * "+_co._getname();
globals._logsystemmessage(mostCurrent.activityBA,_msg,globals._logok);
 }else {
_msg = " ! ! !  Artikel "+_co._getname()+"  konnte  n i c h t  gebucht werden ! ! ! ";
 };
globals._showinfotoasts(mostCurrent.activityBA,_msg,(int) (2));
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
globals._logerror(mostCurrent.activityBA,_lblname+".SaveFreeArticle: "+Common.LastException(mostCurrent.activityBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Books the current entry. Text without a comma or point is looked up as a PLU, and anything else
 * is taken as the price of a free article that is handed to ordersfreearticle.
 */
public static String  _saveorders() throws Exception{
sysano.gastrokasse.mobil.corders _co = null;
SQL.CursorWrapper _cur = null;
String _sql = "";
_cur = new SQL.CursorWrapper();
try {
double _defaultprice = 0;
int _intamount = 0;
// The amount comes from the label tag when it is numeric and positive, otherwise it is 1; the cast
// truncates, so "2.5" books 2.
if (Common.IsNumber(BA.ObjectToString(mostCurrent._lblmenge.getTag())) && BA.ObjectToNumber(mostCurrent._lblmenge.getTag())>0) { 
_intamount = (int) (BA.ObjectToNumber(mostCurrent._lblmenge.getTag()));
 }else {
_intamount = (int) (1);
 };
String _plu = mostCurrent._edtplu.getText();
if (!_plu.contains(",") && !_plu.contains(".")) { 
// An empty field books nothing and leaves the input as it is.
if (_plu.length()>0) { 
// Single quotes are doubled before the PLU goes into the SQL literal.
_sql = "SELECT * FROM gerichte WHERE PLU = '"+_plu.replace("'","''")+"'";
_cur = ksdb._querysql(mostCurrent.activityBA,_sql);
if (_cur.getRowCount()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Ein Artikel mit der PLU  "+_plu+"  existiert nicht."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
_resetinput();
 }else {
// Only the first matching row is used.
_cur.setPosition((int) (0));
_co = new sysano.gastrokasse.mobil.corders();
// The order fields come from the row, from the current order info in globals._m_ordersinfo, and
// from fixed values for type, tax code and VAT; a null VKPreis gives a price of 0.
_co._initialize(processBA,_cur.GetString("PLU"),globals._m_ordersinfo);
_co._setname(_cur.GetString("Name").replace("'","''"));
_co._setquantity(_intamount);
_co._setoptionen(_cur.GetString("ArtikelOption"));
if (_co._getoptionen().length()>0) { 
_co._sethasartikeloptionen(Common.True);
 };
_co._setcomment("");
_co._setcomment("");
_co._setcourse(_cur.GetString("Gang"));
// BeilagenZwang is used as an index into globals._boolflags.
_co._setmusthavebeilage(globals.objectToBoolean(mostCurrent.activityBA,globals._boolflags[_cur.GetInt("BeilagenZwang")]));
_co._settablename(globals._m_ordersinfo.TischName.replace("'","''"));
_co._setstationname(globals._m_ordersinfo.StationName.replace("'","''"));
_co._setstationid(globals._m_ordersinfo.StationID);
_co._setguest(globals._m_ordersinfo.Gast);
_co._setordertype((int) (0));
_co._settaxcode((int) (0));
_co._setvatrate(0);
_co._setprice((_cur.GetString("VKPreis")!= null) ? Double.parseDouble(_cur.GetString("VKPreis")) : _defaultprice);
// _saveorder returns the new order id; a value above 0 means the booking succeeded.
_co._setorderid(globalorderssubs._saveorder(mostCurrent.activityBA,_co,""));
// Success shows a toast and writes a log entry, while failure only shows a toast.
if (_co._getid()>0L) { 
String _msg = "Gebuchter Artikel : "+BA.NumberToString(_co._getquantity())+" * "+_co._getname()+" ( "+_co._getplu()+" )  Beilagen: "+_co._getbeilagen();
globals._logsystemmessage(mostCurrent.activityBA,_msg,globals._logok);
globals._showinfotoasts(mostCurrent.activityBA,_msg,(int) (1));
 }else {
String _msg = " ! ! !  Artikel "+_co._getname()+" ( "+_co._getplu()+" )  konnte  n i c h t  gebucht werden ! ! ! ";
globals._showinfotoasts(mostCurrent.activityBA,_msg,(int) (1));
 };
_cur.Close();
// Options take precedence: an article with options goes to checkOptionen. Only an article without
// options whose _getbeilagenzwang is true is marked not pending and goes to checkBeilagenZwang.
if (_co._gethasartikeloptionen()) { 
globalorderssubs.checkOptionen(mostCurrent.activityBA,_co,_lblname);
 }else if(_co._getbeilagenzwang()) { 
_co._setpending(Common.False);
globalorderssubs.checkBeilagenZwang(mostCurrent.activityBA,_co,_lblname);
 };
// The input is reset after every completed lookup, whether or not the booking succeeded.
_resetinput();
 };
 };
 }else {
// Price path: "3,50" becomes "3.50" and then 3.5. Text that is not a number is logged, the input
// is reset and nothing is booked.
_plu = _plu.replace(",",".");
if (!Common.IsNumber(_plu)) { 
Common.LogImpl("556164375","Keine Numerische Angabe",0);
_resetinput();
if (true) return "";
 };
double _diverserpreis = Double.parseDouble(_plu);
// The free-article screen is started before the order is built. GetInfos is then queued with a
// corders carrying the amount, the price, VAT 19.0 and tax code 1, and the input is not reset
// here.
Common.StartActivity(processBA,(Object)(ordersfreearticle.getObject()));
_co = new sysano.gastrokasse.mobil.corders();
_co._initialize(processBA,"",globals._m_ordersinfo);
_co._setquantity(_intamount);
_co._setvatrate(19.0);
_co._setname("Diverser Artikel");
_co._settaxcode((int) (1));
_co._setprice(_diverserpreis);
Common.CallSubDelayed2(processBA,(Object)(ordersfreearticle.getObject()),"GetInfos",(Object)(_co));
 };
 } 
       catch (Exception e132) {
			processBA.setLastException(e132);
globals._logerror(mostCurrent.activityBA,_lblname+".SaveOrders: "+Common.LastException(mostCurrent.activityBA).getMessage(),Common.True);
 };
// After the try block, the cursor is closed if it was initialized, including after an exception.
if (_cur.IsInitialized()) { 
_cur.Close();};
return "";
}
/**
 * Resets the input, then books the free article. Case 0 clears VAT and uses PLU "400-Auslage";
 * case 1 keeps the VAT already on _co and uses "400-Diverses"; any other value books nothing.
 */
public static String  _setobjectfreearticle(sysano.gastrokasse.mobil.corders _co,int _i) throws Exception{
_resetinput();
switch (_i) {
case 0: {
_co._setvatrate(0);
_co._setplu("400-Auslage");
_savefreearticle(_co);
 break; }
case 1: {
_co._setplu("400-Diverses");
_savefreearticle(_co);
 break; }
}
;
return "";
}
/**
 * The lifecycle code raises activity_pause and activity_resume by name, and this screen does
 * nothing on either.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * This screen keeps nothing at process level.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
