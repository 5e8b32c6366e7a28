/*
 * Shows a full-screen settings screen where the user types the gastro server's IPv4 address into
 * four numeric fields, sees the joined address, can test a TCP connection to it and saves it into
 * the shared connection settings. The Android lifecycle callbacks hand off to the BA runtime.
 * After the first layout pass, that runtime raises activity_create and activity_resume, which run
 * the static underscore methods further down. _activity_create builds the views and ends with
 * _splittiptext, which fills the fields from the stored address. Each field's text-changed event
 * rebuilds the preview label, and that label's text is what both the ping test and the OK button
 * use. The ping socket and its stream are static process globals, closed through _closepingsocket
 * by the handlers that report failures.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import b4a.example.dateutils;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

//Events
//cmdPing_Click (passiert nach dem Klick auf «Ping-Test» , versucht einen Socket-Verbindungsschluss
//cmdOK_Click - speichert die eingegebene IP des Servers in Konfiguration
//cmdCancel_Click - bricht ab

//Subs
//closePingSocket - schliesst den Ping-Socket
//splitIpText () - verteilt die IP des Servers auf die vier Eingabefelder

//=============================================================================================================
//=============================================================================================================

public class konfigconnection extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every static event method below reaches its views through it, so
	 * those methods need a live, current instance.
	 */
	public static konfigconnection mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a laid-out view with nonzero width. Each onCreate
	 * resets it, so the create sequence in afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of this process has been raised. It is passed to
	 * that event as the first-time flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide runtime object, created by the first onCreate and kept across later instances.
	 * All events and hooks of this screen go through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object bound to the layout. It stays null until afterFirstLayout, and
     * onResume relies on that to tell a fresh create from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate before setContentView, because Android only accepts window features and
	 * flags set before content is attached.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is a different object, so only one instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Uses reflection to call the static initializeProcessGlobals of the package's main class. Any
     * reflection failure is rethrown unchecked, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on first use. Items collect here and only become real Android menu
        // entries in onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection, and only when a handler for its
            // click exists. Any failure is only printed, and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            final MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction exists from API 11 on. The value 1 is
            // MenuItem.SHOW_AS_ACTION_IF_ROOM, so bar items appear only when there is space.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with the runtime's locale so that the raised name
            // "<name>_click" matches the lowercased handler names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is routed here. Items added in onCreateOptionsMenu fire through their
    // own click listeners instead.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else {
        return super.onOptionsItemSelected(item); 
    }
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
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
       // Raised only when a handler exists, which avoids the event dispatch on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as the sender, from the UI thread.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
}
    public static Class<?> getObject() {
		return konfigconnection.class;
	}
    /**
     * Cached handler lookups for key events. Null means not looked up yet; the lookup happens on
     * the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is answered true at once and the handler runs later from
			// the main handler queue, where it may finish the activity. Other keys run
			// synchronously and are consumed only when runDirectly returns true.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Runs the activity_keypress handler either posted (for Back) or directly, and turns its
	 * result into a consumed-or-not decision.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);	
			// A null or true result consumes the key. False on Back finishes the activity. False
			// on any other key returns false, so Android's default handling applies.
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
		// Same rule as for key-down: the key is consumed unless the activity_keyup handler returns
		// false.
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
		// Replacing the stored intent makes getIntent return the newest one to later code.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means the create sequence never finished. An instance that is no longer
        // current has been replaced. In both cases no pause event is raised, so handlers never see
        // a pause for the wrong instance.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open dialogs are dismissed before the pause event so they do not outlive the activity.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (konfigconnection) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (konfigconnection) Pause event (activity is not paused). **");
        konfigconnection mc = mostCurrent;
		if (mc != null) {
            // The user-closed flag passed to activity_pause is isFinishing, for example true after
            // Finish from the cancel or OK button.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		}
        // Clearing mostCurrent makes a ResumeMessage already in the queue and the static handlers
        // see no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that may come back is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference on destroy keeps a destroyed instance from being finished again
		// by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted rather than raised here, and ResumeMessage checks again that
        // this instance is still current when it runs.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
       @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
           // The result is handed to the runtime first; the hook only receives the request and
           // result codes.
           processBA.onActivityResult(requestCode, resultCode, data);
           processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
                  
	}
	/**
	 * Holds the activity weakly so a queued message does not keep a destroyed instance alive.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
            konfigconnection mc = mostCurrent;
            // Skips the resume if another instance took over or a pause cleared mostCurrent after
            // the message was posted.
            if (mc == null || mc != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (konfigconnection) Resume **");
			if (mc != mostCurrent)
				return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Raises one activity_permissionresult per permission, with granted meaning a result of 0
		// (PERMISSION_GRANTED). For example, two permissions with one denied give two events,
		// (first, true) and (second, false).
		for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first instance in the process creates the shared runtime object, loads the
		// handler table and sets the device scale. Later instances finish a remembered older
		// instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.konfigconnection");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (konfigconnection).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) 
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		// The old activity runtime reference is cleared until afterFirstLayout builds a new one
		// for this instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width. It then pins the layout params to the
	 * measured size and runs afterFirstLayout once.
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
	/**
	 * Order matters: runtime object and wrapper first, then process globals, then the "globals"
	 * event that creates the view wrappers, then activity_create, which uses those wrappers, and
	 * only then resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.konfigconnection");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra events raised only when the runtime reports shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.konfigconnection", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (konfigconnection) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during create, this one gets no resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (konfigconnection) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on and makes Android rebuild the menu from
        // menuItems.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Raises the "globals" event, which runs _globals and creates this instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Prefix for the error log entries of this screen, set in _globals.
 */
public static String _logname = "";
/**
 * Static process globals created once in _process_globals. The socket is re-initialized on each
 * ping click, and the stream is created when a connection succeeds.
 */
public static SocketWrapper _pingsocket = null;
public static AsyncStreams _pingstreams = null;
/**
 * Set to 20 dip in _globals. It drives vertical gaps and the left edge of the bottom button row.
 */
public static int _spacing = 0;
public Common __c = null;
public PanelWrapper _pnhg = null;
public PanelWrapper _pnlcontent = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lbltitletext = null;
public LabelWrapper _lblhint = null;
public ksbuttoncontrol._ksbutton _pingbutton = null;
public ksbuttoncontrol._ksbutton _cancelbutton = null;
public ksbuttoncontrol._ksbutton _okbutton = null;
/**
 * One field per address part. Their event names txtIPT1 to txtIPT4 route text changes to the
 * _txtiptN_textchanged handlers.
 */
public MaskedEditTextWrapper _ipfield1 = null;
public MaskedEditTextWrapper _ipfield2 = null;
public MaskedEditTextWrapper _ipfield3 = null;
public MaskedEditTextWrapper _ipfield4 = null;
/**
 * Holds the joined address. The ping connects to this text and the OK button saves it.
 */
public LabelWrapper _lblippreview = null;
public stringfunctions _stringhelper = null;
public dateutils _dateutils = null;
public main _main = null;
public clientstatus _clientstatus = null;
public sendorders _sendorders = null;
public stationmain _stationmain = null;
public ordersmain _ordersmain = null;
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
/**
 * Lays out the screen around the layout file's panel and title labels. Worked example at density 1
 * on a 1000 px wide screen: content width 980; fields are 170 px wide at x 100, 275, 450 and 625;
 * the ping button is at x 617 and 316 px wide; the OK and cancel buttons are 475 px wide at x 20
 * and 505.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
int _contentwidth = 0;
int _innerspacing = 0;
int[] _fontsizes = null;
int _contentleft = 0;
int _yoffset = 0;
int _dotx = 0;
int _labelheight = 0;
int _rightbuttonsx = 0;
int _btnquerwidth = 0;
globals._ksbuttonprops _btnparams = null;
_contentwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_innerspacing = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
// Index 0 is the title, 1 the subtitle, 2 the hint and preview labels, 3 the address fields.
_fontsizes = new int[]{(int) (20),(int) (15),(int) (16),(int) (18)};
try {
// Must happen before _splittiptext, which uses the helper's _mid.
mostCurrent._stringhelper._initialize(processBA);
// The background panel and the two title labels are never initialized in this method, so they must
// come from this layout.
mostCurrent._activity.LoadLayout("Layout_KonfigConnection",mostCurrent.activityBA);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// larger fonts on wide screens
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>500) { 
// Only the hint or preview size and the field size grow, for example from 16 to 18 and from 18 to
// 20 on a screen wider than 500 px.
_fontsizes[(int) (2)] = (int) (_fontsizes[(int) (2)]+2);
_fontsizes[(int) (3)] = (int) (_fontsizes[(int) (3)]+2);
 };
mostCurrent._pnlcontent.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlcontent.setColor(mostCurrent._globals._backgroundcolor);
// The content panel starts half a spacing below the subtitle and is a full screen tall, so it
// reaches past the bottom edge.
mostCurrent._pnhg.AddView((View)(mostCurrent._pnlcontent.getObject()),(int) (0),(int) (mostCurrent._lbltitletext.getTop()+mostCurrent._lbltitletext.getHeight()+_spacing*0.5),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lbltitle.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lbltitle.setWidth(_contentwidth);
mostCurrent._lbltitle.setTextSize((float) (_fontsizes[(int) (0)]));
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Verbindungseinstellungen"));
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbltitletext.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lbltitletext.setWidth(_contentwidth);
mostCurrent._lbltitletext.setTextSize((float) (_fontsizes[(int) (1)]));
mostCurrent._lbltitletext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbltitletext.setText(BA.ObjectToCharSequence("Verbindung zwischen dem mobilen Gerät"+mostCurrent._globals._linebreak+"und dem Gastro-Server"));
mostCurrent._lbltitletext.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Half of 20 percent gives a 10 percent left margin, which centres the hint, 80 percent wide.
_contentleft = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)/2.0);
_yoffset = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
mostCurrent._lblhint.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblhint.setTextSize((float) (_fontsizes[(int) (2)]));
mostCurrent._lblhint.setText(BA.ObjectToCharSequence("Geben Sie die IP des Rechners mit dem Gastro-Server-Programm an"));
mostCurrent._pnlcontent.AddView((View)(mostCurrent._lblhint.getObject()),_contentleft,_yoffset,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ipfield1.Initialize(mostCurrent.activityBA,"txtIPT1");
mostCurrent._ipfield1.setFormat("###");
// numeric input
mostCurrent._ipfield1.setInputType((int) (2));
mostCurrent._ipfield1.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ipfield1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
mostCurrent._ipfield1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// A space as placeholder shows unused positions of the mask as blanks.
mostCurrent._ipfield1.setPlaceholder(BA.ObjectToChar(" "));
mostCurrent._ipfield1.setTextSize((float) (_fontsizes[(int) (3)]));
mostCurrent._ipfield1.setSelectionStart((int) (0));
// The field row sits a quarter of the inner spacing below the hint.
_yoffset = (int) (mostCurrent._lblhint.getTop()+mostCurrent._lblhint.getHeight()+_innerspacing*0.25);
mostCurrent._pnlcontent.AddView((View)(mostCurrent._ipfield1.getObject()),_contentleft,_yoffset,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
mostCurrent._ipfield2.Initialize(mostCurrent.activityBA,"txtIPT2");
mostCurrent._ipfield2.setFormat("###");
mostCurrent._ipfield2.setInputType((int) (2));
mostCurrent._ipfield2.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ipfield2.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
mostCurrent._ipfield2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._ipfield2.setPlaceholder(BA.ObjectToChar(" "));
mostCurrent._ipfield2.setTextSize((float) (_fontsizes[(int) (3)]));
// Each next field starts at the previous field's x plus its 17 percent width plus a 5 dip gap. At
// 1000 px and density 1 that gives 100 + 170 + 5 = 275, then 450, then 625.
_dotx = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_contentleft+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA));
mostCurrent._pnlcontent.AddView((View)(mostCurrent._ipfield2.getObject()),_dotx,_yoffset,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
mostCurrent._ipfield3.Initialize(mostCurrent.activityBA,"txtIPT3");
mostCurrent._ipfield3.setFormat("###");
mostCurrent._ipfield3.setInputType((int) (2));
mostCurrent._ipfield3.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ipfield3.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
mostCurrent._ipfield3.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._ipfield3.setPlaceholder(BA.ObjectToChar(" "));
mostCurrent._ipfield3.setTextSize((float) (_fontsizes[(int) (3)]));
_dotx = (int) (_dotx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA));
mostCurrent._pnlcontent.AddView((View)(mostCurrent._ipfield3.getObject()),_dotx,_yoffset,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
mostCurrent._ipfield4.Initialize(mostCurrent.activityBA,"txtIPT4");
mostCurrent._ipfield4.setFormat("###");
mostCurrent._ipfield4.setInputType((int) (2));
mostCurrent._ipfield4.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ipfield4.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
mostCurrent._ipfield4.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._ipfield4.setPlaceholder(BA.ObjectToChar(" "));
mostCurrent._ipfield4.setTextSize((float) (_fontsizes[(int) (3)]));
_dotx = (int) (_dotx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA));
mostCurrent._pnlcontent.AddView((View)(mostCurrent._ipfield4.getObject()),_dotx,_yoffset,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_labelheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
mostCurrent._lblippreview.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblippreview.setTextSize((float) (_fontsizes[(int) (2)]));
// This text is built before _splittiptext fills the fields. It is rebuilt when the fields change.
mostCurrent._lblippreview.setText(BA.ObjectToCharSequence(mostCurrent._ipfield1.getText()+"."+mostCurrent._ipfield2.getText()+"."+mostCurrent._ipfield3.getText()+"."+mostCurrent._ipfield4.getText()));
_yoffset = (int) (mostCurrent._ipfield1.getTop()+mostCurrent._ipfield1.getHeight()+_spacing+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._pnlcontent.AddView((View)(mostCurrent._lblippreview.getObject()),(int) (_contentleft+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_yoffset,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// One property object is reused for all three buttons. Only the fields set between the calls
// differ, and the text set first is replaced before any button is created.
_btnparams = new globals._ksbuttonprops();
_btnparams.Initialize();
_btnparams.Text = "7";
_btnparams.TextSize = 15;
_btnparams.Width = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))/3.0);
_btnparams.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
_btnparams.BorderRound = (int) (5);
_btnparams.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_btnparams.TextSize = 15;
// The ping button sits at 60 percent of the width plus 17 dip, on the same row as the preview
// label.
_rightbuttonsx = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (17))));
_btnparams.Text = "Ping-Test";
mostCurrent._pingbutton = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdPing",_btnparams);
mostCurrent._pnlcontent.AddView((View)(mostCurrent._pingbutton.p.getObject()),_rightbuttonsx,_yoffset,_btnparams.Width,_btnparams.Height);
// The OK and cancel row sits two spacings below the preview. From here on the left edge is one
// spacing instead of the 10 percent margin.
_yoffset = (int) (mostCurrent._lblippreview.getTop()+mostCurrent._lblippreview.getHeight()+_spacing*2);
_contentleft = _spacing;
_btnparams.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// Half of the width minus 50 dip, so both buttons plus the 10 dip gap fit. For example, 1000 px
// gives two buttons of 475.
_btnquerwidth = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))/2.0);
_btnparams.Width = _btnquerwidth;
_btnparams.Text = "Übernehmen";
mostCurrent._okbutton = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdOK",_btnparams);
mostCurrent._pnlcontent.AddView((View)(mostCurrent._okbutton.p.getObject()),_contentleft,_yoffset,_btnparams.Width,_btnparams.Height);
_dotx = (int) (_contentleft+_btnparams.Width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_btnparams.Text = "Abbrechen";
mostCurrent._cancelbutton = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdCancel",_btnparams);
mostCurrent._pnlcontent.AddView((View)(mostCurrent._cancelbutton.p.getObject()),_dotx,_yoffset,_btnparams.Width,_btnparams.Height);
// Fills the fields last, after the preview label has been added to the panel.
_splittiptext();
 } 
       catch (Exception e193) {
			// Any failure is only logged, and the screen stays as far as it was built.
			processBA.setLastException(e193);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Create: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * On every resume the connection object is initialized if needed and the saved connection settings
 * are loaded again. The client status service is started if it is paused. The address fields are
 * not refilled here; only the create step fills them.
 */
public static String _activity_resume() throws Exception{
try {
if (mostCurrent._globals._g_connection.IsInitialized==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._globals._g_connection.Initialize();};
mostCurrent._kskonfiguration._loadkonfigconnection(mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._clientstatus.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._clientstatus.getObject());
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Resume: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * A stream error is logged and the ping socket and stream are closed.
 */
public static String  _astreams_error() throws Exception{
mostCurrent._globals._logerror(mostCurrent.activityBA,"AStreams-Error beim Ping : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
_closepingsocket();
return "";
}
public static String  _astreams_newdata(byte[] _buffer) throws Exception{
// Incoming bytes are only written to the log, decoded as ISO-8859-1.
anywheresoftware.b4a.keywords.Common.LogImpl("512845057",anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1"),0);
return "";
}
public static String  _cmdcancel_click() throws Exception{
// Leaves without saving anything.
mostCurrent._activity.Finish();
return "";
}
public static String  _cmdok_click() throws Exception{
try {
// The preview text is stored unchanged in both fields of the connection settings. Empty input
// fields therefore give a value of three dots.
mostCurrent._globals._g_connection.ServerIPText = mostCurrent._lblippreview.getText();
mostCurrent._globals._g_connection.ServerIP = mostCurrent._lblippreview.getText();
anywheresoftware.b4a.keywords.Common.LogImpl("512124168","#####   Kontrolle CONNECTION-Werte   ###################################"+mostCurrent._globals._linebreak+"IP-Wert 1 = "+mostCurrent._globals._g_connection.ServerIPText+mostCurrent._globals._linebreak+"IP-Wert 2 = "+mostCurrent._globals._g_connection.ServerIP+mostCurrent._globals._linebreak+"########################################################################"+mostCurrent._globals._linebreak,0);
// Saved before Finish, so the next screen to load the settings sees the new address.
mostCurrent._kskonfiguration._savekonfigconnection(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".cmdOK_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Disables the ping button first so a second test cannot start while one is pending. It
 * re-initializes the socket with event prefix Tcp and connects to the preview address on port
 * 13000 with a 1000 ms timeout. The outcome arrives in _tcp_connected.
 */
public static String  _cmdping_click() throws Exception{
try {
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._pingbutton,anywheresoftware.b4a.keywords.Common.False);
_pingsocket.Initialize("Tcp");
_pingsocket.Connect(processBA,mostCurrent._lblippreview.getText(),(int) (13000),(int) (1000));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("! ! ! FEHLER beim Ping-Versuch zur IP "+mostCurrent._lblippreview.getText()+"\n\n"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
// A failure thrown while starting the connection shows the message and re-enables the button,
// because no connected event will follow.
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._pingbutton,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs through the "globals" event before activity_create, creating fresh wrappers for this
 * instance. It also sets the log name and a spacing of 20 dip.
 */
public static String  _globals() throws Exception{
_logname = "KonfigConnection";
mostCurrent._pnhg = new PanelWrapper();
mostCurrent._pnlcontent = new PanelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lbltitletext = new LabelWrapper();
mostCurrent._lblhint = new LabelWrapper();
mostCurrent._pingbutton = new ksbuttoncontrol._ksbutton();
mostCurrent._cancelbutton = new ksbuttoncontrol._ksbutton();
mostCurrent._okbutton = new ksbuttoncontrol._ksbutton();
mostCurrent._ipfield1 = new MaskedEditTextWrapper();
mostCurrent._ipfield2 = new MaskedEditTextWrapper();
mostCurrent._ipfield3 = new MaskedEditTextWrapper();
mostCurrent._ipfield4 = new MaskedEditTextWrapper();
mostCurrent._lblippreview = new LabelWrapper();
_spacing = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
mostCurrent._stringhelper = new stringfunctions();
return "";
}
/**
 * Runs once per process, so the socket and stream objects outlive individual instances of the
 * screen.
 */
public static String  _process_globals() throws Exception{
_pingsocket = new SocketWrapper();
_pingstreams = new AsyncStreams();
return "";
}
public static String  _updateipPreview() throws Exception{
// Each field is trimmed and the parts are joined with dots. For example "1", " 22", "3 " and ""
// give "1.22.3.".
mostCurrent._lblippreview.setText(BA.ObjectToCharSequence(mostCurrent._ipfield1.getText().trim()+"."+mostCurrent._ipfield2.getText().trim()+"."+mostCurrent._ipfield3.getText().trim()+"."+mostCurrent._ipfield4.getText().trim()));
anywheresoftware.b4a.keywords.Common.LogImpl("512582914","neue IP : "+mostCurrent._lblippreview.getText(),0);
return "";
}
/**
 * Closes the stream, then the socket, each only if initialized, so handlers can call it more than
 * once. It then logs a system message with the current time at level 9.
 */
public static String  _closepingsocket() throws Exception{
if (_pingstreams.IsInitialized()) { 
_pingstreams.Close();};
if (_pingsocket.IsInitialized()) { 
_pingsocket.Close();};
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,"S O C K E T S :  PING-Socket wurde geschlossen."+DateTime.Time(DateTime.getNow()),9);
return "";
}
public static String  _splittiptext() throws Exception{
String[] _ipsegments = null;
_ipsegments = new String[(int) (0)];
Arrays.fill(_ipsegments,"");
try {
_ipsegments = anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",mostCurrent._globals._g_connection.ServerIPText);
// no stored server IP yet: start from the device's own IP
if (mostCurrent._globals._g_connection.ServerIPText.length()==0) { 
// Keeps only the part of the device IP given by Mid with 1 and 8.
_ipsegments = anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",mostCurrent._stringhelper._mid(mostCurrent._globals._g_clientinfos.IP,(int) (1),(int) (8)));};
// The four parts go into the fields in order.
if (_ipsegments.length>0) { 
mostCurrent._ipfield1.setText((Object)(_ipsegments[(int) (0)]));
mostCurrent._ipfield2.setText((Object)(_ipsegments[(int) (1)]));
mostCurrent._ipfield3.setText((Object)(_ipsegments[(int) (2)]));
mostCurrent._ipfield4.setText((Object)(_ipsegments[(int) (3)]));
// Rebuilds the preview from the field texts after they have been set.
_updateipPreview();
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".SplittIpText: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _tcp_connected(boolean _successful) throws Exception{
if (_successful) { 
try {
// The stream wrapper is created only once, over the socket's streams. Its AStreams prefix routes
// incoming data and errors to the two _astreams_ handlers.
if (_pingstreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_pingstreams.Initialize(processBA,_pingsocket.getInputStream(),_pingsocket.getOutputStream(),"AStreams");
 };
// The message is sent and success is shown only when a client id exists. Without one the test ends
// silently, and only the button is re-enabled.
if (mostCurrent._globals._clientid.length()>0) { 
// Fields joined by tildes: the literal 200, the client id, the device IP, the scope number, then a
// backslash and an R. The Java literal is two characters, not a line break.
String _message = "200~"+mostCurrent._globals._clientid+"~"+mostCurrent._globals._g_clientinfos.IP+"~"+BA.NumberToString(mostCurrent._globals._cme_scope)+"~\\R";
// Encoded as ISO-8859-1, the same charset _astreams_newdata uses to decode.
_pingstreams.Write(_message.getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Erfolgreicher Ping zur IP "+mostCurrent._lblippreview.getText()),BA.ObjectToCharSequence("  Verbindungstest"),mostCurrent.activityBA);
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("  Verbindungstest"),mostCurrent.activityBA);
// A failure while sending closes the socket so the next ping starts from scratch.
_closepingsocket();
 } 
       ;
 } else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("! ! ! Fehler beim Verbindungsversuch zur IP "+mostCurrent._lblippreview.getText()+"\n"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("  Verbindungstest"),mostCurrent.activityBA);
// A failed connect shows the last exception and closes the socket.
_closepingsocket();
 };
// Reached on every path through this method, so the ping button is always usable again after an
// outcome.
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._pingbutton,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _tcp_error() throws Exception{
// Logs the stored server address, not the preview text, then closes the socket.
mostCurrent._globals._logerror(mostCurrent.activityBA,"TCP-Error beim Ping zur IP : "+mostCurrent._globals._g_connection.ServerIP+"   "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
_closepingsocket();
return "";
}
public static String  _tcp_timeout() throws Exception{
// Like _tcp_error: logs the stored server address, not the preview text, and closes the socket.
mostCurrent._globals._logerror(mostCurrent.activityBA,"Timeout beim Ping zur IP : "+mostCurrent._globals._g_connection.ServerIP+"   "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
_closepingsocket();
return "";
}
public static String  _txtipt1_textchanged(String _old,String _new) throws Exception{
// The old and new text are ignored; the whole preview is rebuilt from all four fields.
_updateipPreview();
return "";
}
public static String  _txtipt2_textchanged(String _old,String _new) throws Exception{
_updateipPreview();
return "";
}
public static String  _txtipt3_textchanged(String _old,String _new) throws Exception{
_updateipPreview();
return "";
}
public static String  _txtipt4_textchanged(String _old,String _new) throws Exception{
_updateipPreview();
return "";
}
}
