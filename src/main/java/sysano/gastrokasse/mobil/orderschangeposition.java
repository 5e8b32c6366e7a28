/*
 * Shows a screen for moving orders to another guest, station, table or customer, and carries out
 * the move once the sending service has finished. The Android lifecycle methods create the
 * process-wide processBA once, wait for the first layout pass, then raise the globals,
 * activity_create and activity_resume events that build the views and fill the guest, customer,
 * station and table spinners from globals and the stationen and stationsdetails tables. The static
 * mostCurrent, processBA and _stationids are shared between these steps, and a handler checks
 * mostCurrent before it acts so that an older instance is ignored. A confirm tap or a confirmed
 * customer dialog makes _startsending build a {#}-separated record from globals._g_changinginfos
 * and queue it on the sendorderchanges service. _returnsending, given the result, then rewrites
 * the matching Bestellung and BestellungBeilagen rows and closes the screen.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state is shared by every instance of the screen; mostCurrent decides which instance the
 * static event subs act on, so a later instance takes over from an earlier one.
 */
public class orderschangeposition extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is true; WaitForLayout,
	 * ResumeMessage and the _ subs read their views through it, and a null value stops the layout
	 * poll.
	 */
	public static orderschangeposition mostCurrent;
	/**
	 * Reset to false in every onCreate and set to true by WaitForLayout once the layout has a
	 * nonzero width, so afterFirstLayout runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firstTime argument of activity_create and cleared right after it, so only the
	 * first creation in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate and reused by later instances; every event, hook and
	 * service call goes through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it, so two
     * copies of the screen are not kept alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Set to "OrdersChangePosition" in _globals and used as the prefix of every error and system
     * log message written here.
     */
    public static String _activityname = "";
    /**
     * Maps each station name shown in the station spinner to its StationID text; filled by
     * _loadstations and read by _newstation_itemclick.
     */
    public static Map _stationids;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		
		// The first instance in a process builds processBA, registers this class's subs with
		// loadHtSubs and stores the display density that later dip conversions use.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.orderschangeposition");
			
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (orderschangeposition).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout has raised activity_create, so events are not
        // delivered to a screen without views.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to be called before setContentView below, which is why the title and
		// full-screen flags are set first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        
        // The weak reference to the old activity context is dropped until afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Only when startFromActivity returns true is the layout poll scheduled here, 5 ms later;
        // in the other case the runnable is just handed to the helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the layout every 5 ms until it has a width; it then fixes the layout params to the
	 * measured height and width and starts afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // onPause may have cleared mostCurrent while polling, and in that case the poll stops
            // without rescheduling.
            if (mostCurrent == null)
                return;
			
            if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copying the measured size into the layout params keeps the root layout at the size
			// measured on this first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and then raises the events in a fixed order: process globals,
	 * globals, activity_create with isFirst, then activity_resume if this instance is still
	 * current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The activity BA is tied to this layout and to processBA; the _ subs reach it through
		// mostCurrent.activityBA for percent and dip sizes.
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.orderschangeposition");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from zero for each new screen.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event goes only to the first creation, while CREATE is raised
        // every time, and the activity wrapper is then set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.orderschangeposition", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // _globals must run before activity_create, because _activity_create calls Initialize on
        // the wrappers that _globals creates; in the other order those fields would still be null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (orderschangeposition) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can pause or replace this instance, so the resume part runs only if
		// it is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (orderschangeposition) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later, so the menu is
        // rebuilt from the items added during create; a failure only prints a stack trace.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; the reflective call failing just prints a stack trace.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the menu entirely, and the items collected here are
		// skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no collected items false is returned, so no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // An item marked addToBar is passed 1 to setShowAsAction on API 11 and later,
                    // which lets it show in the action bar when there is room.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<event name>_click" with its title as the sender; the name is
			// lowercased to match how subs are looked up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The item with this fixed id raises activity_actionbarhomeclick; every other item goes to the
    // default handling.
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
    // true is returned whatever the hook returns, so the menu is displayed.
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
       // The focus event is raised only when a handler sub exists, which avoids dispatching unused
       // events.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Returning true marks the click as consumed, so Android does no further handling.
		 */
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * This class object is what callers pass as the target of subs, for example the message box
     * created in _newkunde_itemclick.
     */
    public static Class<?> getObject() {
		return orderschangeposition.class;
	}
/**
 * Filled on the first key event and then reused, so the sub lookup is done once per instance.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled one handler turn later and reported as
			// consumed right away; runDirectly then decides whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress means the key is consumed; a false result
		 * on the back key finishes the screen; any other false result returns false to the caller.
		 */
		public boolean runDirectly(int keyCode) {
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent instead of the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so there is no pause event to raise.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (orderschangeposition) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (orderschangeposition) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as the userClosed flag; _activity_pause uses it to
        // stop the sending service.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent here makes pending WaitForLayout and ResumeMessage runs stop, and
        // static subs called afterwards see no current screen.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is only paused, not finishing, is kept weakly so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Nothing stays to be finished by a later onCreate once this instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised inline, so it runs after onResume has
        // returned.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resuming activity weakly and drops the event if, by the time it runs, another
     * instance has become current or the screen was paused.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            orderschangeposition mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (orderschangeposition) Resume **");
            // setActivityPaused and logging can lead to code that changes mostCurrent, so the
            // check is repeated before the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
         // processBA receives the result first; the hook gets only the request and result codes,
         // not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raising "globals" runs _globals, which creates fresh view wrappers for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as its own activity_permissionresult event, paired with a flag
        // that is true when its grant result is 0.
        for (int i = 0;i < permissions.length;i++) {
            Object[] res = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, res);
        }
            
    }

/**
 * Runs the process-globals initializer of the package's main class through reflection; any failure
 * is rethrown unchecked and so stops afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The view fields below are set to new wrappers in _globals each time the screen is created, then
 * initialized and placed in _activity_create.
 */
public sysano.gastrokasse.mobil.statuscontrol _status_changeposition = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
public anywheresoftware.b4a.objects.PanelWrapper _toppanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _bottompanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _guestcaptionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _tablecaptionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _stationcaptionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _articlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _guestvaluelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _tablenamelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _stationnamelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _newguestcaptionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _newkundecaptionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _newtablecaptionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _newstationcaptionlabel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _newguestspinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _newkundespinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _newtablespinner = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _newstationspinner = null;
public anywheresoftware.b4a.objects.LabelWrapper _changetitlelabel = null;
/**
 * Replaced in _activity_create by the button made from _bprops; its p panel is added to the view
 * and its lbl label gets the text chosen in _getsettings.
 */
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _orderchangebutton = null;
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
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
/**
 * Builds the whole screen in code: a full-size background panel holding a top panel with 40% of
 * the height for the current position and a bottom panel with the remaining 60% for the target
 * spinners and the confirm button. Labels sit in a left column and values in a right one. For a
 * 1080 px wide screen at density 3, _valueleft is 270 px, _lblwidth is 270 - 45 = 225 px and
 * _valuewidth is 810 - 45 = 765 px.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
int _left1 = Common.DipToCurrent(10);
int _valueleft = Common.PerXToCurrent(25.0F,mostCurrent.activityBA);
int _lblwidth = Common.PerXToCurrent(25.0F,mostCurrent.activityBA)-Common.DipToCurrent(15);
int _valuewidth = Common.PerXToCurrent(75.0F,mostCurrent.activityBA)-Common.DipToCurrent(15);
int _vspace = Common.DipToCurrent(5);
int _labeloffset = Common.DipToCurrent(5);
try {
mostCurrent._activity.setHeight(Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._activity.setWidth(Common.PerXToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._pnhg.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnhg.setColor(globals._backgroundcolor);
mostCurrent._activity.AddView(mostCurrent._pnhg.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._toppanel.setColor(globals._backgroundcolor);
mostCurrent._pnhg.AddView(mostCurrent._toppanel.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(40.0F,mostCurrent.activityBA));
mostCurrent._bottompanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._bottompanel.setColor(globals._backgroundcolor);
mostCurrent._pnhg.AddView(mostCurrent._bottompanel.getObject(),0,Common.PerYToCurrent(40.0F,mostCurrent.activityBA),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(60.0F,mostCurrent.activityBA));
Common.DipToCurrent(12);
// Rows in the top panel start at these dip offsets: article at 10, guest at 55, station at 90,
// table at 125 and the change title at 165; captions are drawn 5 dip lower than their values.
int _top1 = Common.DipToCurrent(10);
mostCurrent._articlelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._articlelabel.setText(BA.ObjectToCharSequence("verschiedene Artikel"));
mostCurrent._articlelabel.setTextSize(22.0F);
mostCurrent._articlelabel.setTextColor(Common.Colors.Yellow);
mostCurrent._articlelabel.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._toppanel.AddView(mostCurrent._articlelabel.getObject(),_valueleft,_top1,_valuewidth,Common.DipToCurrent(30));
_top1 = _top1+Common.DipToCurrent(40)+_vspace;
mostCurrent._guestcaptionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._guestcaptionlabel.setText(BA.ObjectToCharSequence("Gast : "));
mostCurrent._guestcaptionlabel.setTextSize(15.0F);
mostCurrent._guestcaptionlabel.setTextColor(Common.Colors.LightGray);
mostCurrent._guestcaptionlabel.setGravity(Common.Gravity.LEFT);
mostCurrent._toppanel.AddView(mostCurrent._guestcaptionlabel.getObject(),_left1,_top1+_labeloffset,_lblwidth,Common.DipToCurrent(30));
// A guest number of 0 is shown as the several-guests text instead of the digit.
String _wtext = BA.NumberToString(globals._m_ordersinfo.Gast);
if (_wtext.equals("0")) {
_wtext = "verschiedene G\u00e4ste";}
mostCurrent._guestvaluelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._guestvaluelabel.setText(BA.ObjectToCharSequence(_wtext));
mostCurrent._guestvaluelabel.setTextSize(20.0F);
mostCurrent._guestvaluelabel.setTextColor(Common.Colors.White);
mostCurrent._guestvaluelabel.setGravity(Common.Gravity.LEFT);
mostCurrent._toppanel.AddView(mostCurrent._guestvaluelabel.getObject(),_valueleft,_top1,_valuewidth,Common.DipToCurrent(30));
_top1 = _top1+Common.DipToCurrent(30)+_vspace;
mostCurrent._stationcaptionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._stationcaptionlabel.setText(BA.ObjectToCharSequence("Station : "));
mostCurrent._stationcaptionlabel.setTextSize(15.0F);
mostCurrent._stationcaptionlabel.setTextColor(Common.Colors.LightGray);
mostCurrent._stationcaptionlabel.setGravity(Common.Gravity.LEFT);
mostCurrent._toppanel.AddView(mostCurrent._stationcaptionlabel.getObject(),_left1,_top1+_labeloffset,_lblwidth,Common.DipToCurrent(30));
mostCurrent._stationnamelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._stationnamelabel.setText(BA.ObjectToCharSequence(globals._m_ordersinfo.StationName));
mostCurrent._stationnamelabel.setTextSize(20.0F);
mostCurrent._stationnamelabel.setTextColor(Common.Colors.White);
mostCurrent._stationnamelabel.setGravity(Common.Gravity.LEFT);
mostCurrent._toppanel.AddView(mostCurrent._stationnamelabel.getObject(),_valueleft,_top1,_valuewidth,Common.DipToCurrent(30));
_top1 = _top1+Common.DipToCurrent(30)+_vspace;
mostCurrent._tablecaptionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._tablecaptionlabel.setText(BA.ObjectToCharSequence("Tisch : "));
mostCurrent._tablecaptionlabel.setTextSize(15.0F);
mostCurrent._tablecaptionlabel.setTextColor(Common.Colors.LightGray);
mostCurrent._tablecaptionlabel.setGravity(Common.Gravity.LEFT);
mostCurrent._toppanel.AddView(mostCurrent._tablecaptionlabel.getObject(),_left1,_top1+_labeloffset,_lblwidth,Common.DipToCurrent(30));
mostCurrent._tablenamelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._tablenamelabel.setText(BA.ObjectToCharSequence(globals._m_ordersinfo.TischName));
mostCurrent._tablenamelabel.setTextSize(20.0F);
mostCurrent._tablenamelabel.setTextColor(Common.Colors.White);
mostCurrent._tablenamelabel.setGravity(Common.Gravity.LEFT);
mostCurrent._toppanel.AddView(mostCurrent._tablenamelabel.getObject(),_valueleft,_top1,_valuewidth,Common.DipToCurrent(30));
_top1 = _top1+Common.DipToCurrent(35)+_vspace;
mostCurrent._changetitlelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._changetitlelabel.setText(BA.ObjectToCharSequence("- - -   Umbuchen auf   - - - "));
mostCurrent._changetitlelabel.setTextSize(25.0F);
mostCurrent._changetitlelabel.setTextColor(Common.Colors.Yellow);
mostCurrent._changetitlelabel.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._toppanel.AddView(mostCurrent._changetitlelabel.getObject(),_left1,_top1,Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(20),Common.DipToCurrent(30));
int _bottomlabeloffset = Common.DipToCurrent(10);
// Rows in the bottom panel start at 15 dip for the guest spinner, then 70 for station, 125 for
// table, 185 for customer and 250 for the button; captions are offset 10 dip down.
int _top2 = Common.DipToCurrent(15);
mostCurrent._newguestcaptionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._newguestcaptionlabel.setText(BA.ObjectToCharSequence("Gast : "));
mostCurrent._newguestcaptionlabel.setTextSize(15.0F);
mostCurrent._newguestcaptionlabel.setTextColor(Common.Colors.LightGray);
mostCurrent._newguestcaptionlabel.setGravity(Common.Gravity.LEFT);
mostCurrent._bottompanel.AddView(mostCurrent._newguestcaptionlabel.getObject(),_left1,_top2+_bottomlabeloffset,_valuewidth,Common.DipToCurrent(30));
// The spinner event prefixes route item clicks to subs named after them, such as
// _newstation_itemclick and _newkunde_itemclick below.
mostCurrent._newguestspinner.Initialize(mostCurrent.activityBA,"NewGuest");
mostCurrent._newguestspinner.setColor(globals._spinnercolor);
mostCurrent._newguestspinner.setTextSize(20.0F);
mostCurrent._newguestspinner.setDropdownBackgroundColor(globals._backgroundcolor);
mostCurrent._bottompanel.AddView(mostCurrent._newguestspinner.getObject(),_valueleft,_top2,_valuewidth,Common.DipToCurrent(45));
int _bottomvspace = Common.DipToCurrent(10);
_top2 = _top2+Common.DipToCurrent(45)+_bottomvspace;
mostCurrent._newstationcaptionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._newstationcaptionlabel.setText(BA.ObjectToCharSequence("Station : "));
mostCurrent._newstationcaptionlabel.setTextSize(15.0F);
mostCurrent._newstationcaptionlabel.setTextColor(Common.Colors.LightGray);
mostCurrent._newstationcaptionlabel.setGravity(Common.Gravity.LEFT);
mostCurrent._bottompanel.AddView(mostCurrent._newstationcaptionlabel.getObject(),_left1,_top2+_bottomlabeloffset,_lblwidth,Common.DipToCurrent(35));
mostCurrent._newstationspinner.Initialize(mostCurrent.activityBA,"NewStation");
mostCurrent._newstationspinner.setColor(globals._spinnercolor);
mostCurrent._newstationspinner.setTextSize(20.0F);
mostCurrent._newstationspinner.setDropdownBackgroundColor(globals._backgroundcolor);
mostCurrent._bottompanel.AddView(mostCurrent._newstationspinner.getObject(),_valueleft,_top2,_valuewidth,Common.DipToCurrent(45));
_top2 = _top2+Common.DipToCurrent(45)+_bottomvspace;
mostCurrent._newtablecaptionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._newtablecaptionlabel.setText(BA.ObjectToCharSequence("Tisch : "));
mostCurrent._newtablecaptionlabel.setTextSize(15.0F);
mostCurrent._newtablecaptionlabel.setTextColor(Common.Colors.LightGray);
mostCurrent._newtablecaptionlabel.setGravity(Common.Gravity.LEFT);
mostCurrent._bottompanel.AddView(mostCurrent._newtablecaptionlabel.getObject(),_left1,_top2+_bottomlabeloffset,_lblwidth,Common.DipToCurrent(35));
mostCurrent._newtablespinner.Initialize(mostCurrent.activityBA,"NewTable");
mostCurrent._newtablespinner.setColor(globals._spinnercolor);
mostCurrent._newtablespinner.setTextSize(20.0F);
mostCurrent._newtablespinner.setDropdownBackgroundColor(globals._backgroundcolor);
mostCurrent._bottompanel.AddView(mostCurrent._newtablespinner.getObject(),_valueleft,_top2,_valuewidth,Common.DipToCurrent(45));
_top2 = _top2+Common.DipToCurrent(50)+_bottomvspace;
mostCurrent._newkundecaptionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._newkundecaptionlabel.setText(BA.ObjectToCharSequence("Kunde : "));
mostCurrent._newkundecaptionlabel.setTextSize(15.0F);
mostCurrent._newkundecaptionlabel.setTextColor(Common.Colors.LightGray);
mostCurrent._newkundecaptionlabel.setGravity(Common.Gravity.LEFT);
mostCurrent._bottompanel.AddView(mostCurrent._newkundecaptionlabel.getObject(),_left1,_top2+_bottomlabeloffset,_lblwidth,Common.DipToCurrent(35));
mostCurrent._newkundespinner.Initialize(mostCurrent.activityBA,"NewKunde");
mostCurrent._newkundespinner.setColor(globals._spinnercolor);
mostCurrent._newkundespinner.setTextSize(20.0F);
mostCurrent._newkundespinner.setDropdownBackgroundColor(globals._backgroundcolor);
mostCurrent._bottompanel.AddView(mostCurrent._newkundespinner.getObject(),_valueleft,_top2,_valuewidth,Common.DipToCurrent(45));
_top2 = _top2+Common.DipToCurrent(55)+_bottomvspace;
globals._ksbuttonprops _bprops = new globals._ksbuttonprops();
_bprops.Initialize();
_bprops.TextSize = 15;
// The button spans the width less 30 dip and has a 50 dip height; its OrderChange event leads to
// _orderchange_click.
_bprops.Width = Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(30);
_bprops.Height = Common.DipToCurrent(50);
_bprops.BorderRound = 5;
_bprops.Text = "Gast komplett umsetzen";
mostCurrent._orderchangebutton = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"OrderChange",_bprops);
mostCurrent._bottompanel.AddView(mostCurrent._orderchangebutton.p.getObject(),_left1,_top2,_bprops.Width,_bprops.Height);
mostCurrent._status_changeposition._initialize(mostCurrent.activityBA,_activityname,"",false,"Status_ChangePosition");
// The status panel is added 200 dip above the top edge of the background panel, with the
// status-bar height taken from globals.
mostCurrent._pnhg.AddView(mostCurrent._status_changeposition._panel.getObject(),0,-Common.DipToCurrent(200),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),globals._statusbarheight);
// The customer and guest lists are filled first; _loadstations also selects the current station
// and loads its tables, so the table spinner is ready as well.
_loadguests();
_loadkunden();
_loadstations();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".Activity_Create : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Only when the user closes the screen is a running sendorderchanges service stopped; an ordinary
// pause leaves it running.
if (_userclosed) { 
if (!Common.IsPaused(processBA,sendorderchanges.getObject())) { 
Common.StopService(processBA,sendorderchanges.getObject());};
 };
return "";
}
/**
 * Records this screen and its status view in globals, refreshes all states in the status control
 * and updates the button and the service.
 */
public static String  _activity_resume() throws Exception{
globals._m_currentactivity = "OrdersChangePosition";
globals._m_currentstatusview = "Status_ChangePosition";
globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_changeposition);
_updateconnectionstate();
return "";
}
public static String  _updateconnectionstate() throws Exception{
// The confirm button is enabled only while the server status is above zero, and a paused sending
// service is started again on every call.
boolean _enabled = globals._g_server.ServerStatus>0;
ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._orderchangebutton,_enabled);
if (Common.IsPaused(processBA,sendorderchanges.getObject())) { 
Common.StartService(processBA,sendorderchanges.getObject());};
return "";
}
/**
 * Repeats the state check and connection update of _activity_resume without changing the
 * current-activity names in globals.
 */
public static String  _checkstatusnow() throws Exception{
globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_changeposition);
_updateconnectionstate();
return "";
}
/**
 * Sets the article text and button caption for the kind of move. With no single selected order,
 * type "G" gives 0, "A" gives 1 and "S" gives 2 (any other value gives -1): G and A show several
 * articles and offer moving the whole guest, while S also shows several guests, selects guest "0"
 * and offers moving the selection. A single selected order shows, for example, "2 * Suppe", adds "
 * mit Beilagen" when it has side dishes, and offers a single-article move.
 */
public static String  _getsettings() throws Exception{
try {
String _buttontext;
if (globals._g_changinginfos.NewInfos.oneSelectedOrder == null) {
int _type = BA.switchObjectToInt(globals._g_changinginfos.TypeChanging,"G","A","S");
if (_type == 0 || _type == 1) {
mostCurrent._articlelabel.setText(BA.ObjectToCharSequence("verschiedene Artikel"));
_buttontext = "Gast komplett umsetzen";
 }else if (_type == 2) {
mostCurrent._guestvaluelabel.setText(BA.ObjectToCharSequence("verschiedene G\u00e4ste"));
mostCurrent._newguestspinner.setSelectedIndex(0);
mostCurrent._articlelabel.setText(BA.ObjectToCharSequence("verschiedene Artikel"));
_buttontext = "Auswahl umbuchen";
 }else {
Common.LogImpl("549872919"," ????",0);
_buttontext = "";
 };
 }else {
mostCurrent._articlelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(globals._g_changinginfos.NewInfos.oneSelectedOrder._getquantity())+" * "+globals._g_changinginfos.NewInfos.oneSelectedOrder._getname()));
if (globals._g_changinginfos.NewInfos.oneSelectedOrder._getbeilagen().length()>0) { 
mostCurrent._articlelabel.setText(BA.ObjectToCharSequence(mostCurrent._articlelabel.getText()+" mit Beilagen"));};
_buttontext = "Einzel-Artikel umbuchen";
 };
mostCurrent._orderchangebutton.lbl.setText(BA.ObjectToCharSequence(_buttontext));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".GetSettings : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
return "";
}
/**
 * Resets the activity name and creates new, uninitialized wrappers for every view field;
 * afterFirstLayout runs it before _activity_create.
 */
public static String  _globals() throws Exception{
_activityname = "OrdersChangePosition";
mostCurrent._status_changeposition = new sysano.gastrokasse.mobil.statuscontrol();
mostCurrent._pnhg = new PanelWrapper();
mostCurrent._toppanel = new PanelWrapper();
mostCurrent._bottompanel = new PanelWrapper();
mostCurrent._guestcaptionlabel = new LabelWrapper();
mostCurrent._tablecaptionlabel = new LabelWrapper();
mostCurrent._stationcaptionlabel = new LabelWrapper();
mostCurrent._articlelabel = new LabelWrapper();
mostCurrent._guestvaluelabel = new LabelWrapper();
mostCurrent._tablenamelabel = new LabelWrapper();
mostCurrent._stationnamelabel = new LabelWrapper();
mostCurrent._newguestcaptionlabel = new LabelWrapper();
mostCurrent._newkundecaptionlabel = new LabelWrapper();
mostCurrent._newtablecaptionlabel = new LabelWrapper();
mostCurrent._newstationcaptionlabel = new LabelWrapper();
mostCurrent._newguestspinner = new SpinnerWrapper();
mostCurrent._newkundespinner = new SpinnerWrapper();
mostCurrent._newtablespinner = new SpinnerWrapper();
mostCurrent._newstationspinner = new SpinnerWrapper();
mostCurrent._changetitlelabel = new LabelWrapper();
mostCurrent._orderchangebutton = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
return "";
}
/**
 * Fills the guest spinner with "0" to "50", so entry i holds the number i and the current guest
 * can be selected by index; for example Gast 3 selects index 3. A guest outside 0 to 50 leaves the
 * selection at -1.
 */
public static String  _loadguests() throws Exception{
try {
mostCurrent._newguestspinner.Clear();
mostCurrent._newguestspinner.setSelectedIndex(-1);
for (int _i = 0;_i <= 50 ;_i++ ) {
mostCurrent._newguestspinner.Add(BA.NumberToString(_i));
if (_i==globals._m_ordersinfo.Gast) { 
mostCurrent._newguestspinner.setSelectedIndex(_i);};
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".LoadGuest : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
return "";
}
/**
 * The blank first entry stands for no customer, so customer k of globals._kundenlist appears at
 * spinner position k + 1; no entry is selected here.
 */
public static String  _loadkunden() throws Exception{
try {
mostCurrent._newkundespinner.Clear();
mostCurrent._newkundespinner.Add("");
mostCurrent._newkundespinner.setSelectedIndex(-1);
BA.IterableList _kunden = globals._kundenlist;
int _count = _kunden.getSize();
for (int _index = 0;_index < _count;_index++){
sysano.gastrokasse.mobil.ckunde _ckunde = (sysano.gastrokasse.mobil.ckunde)(_kunden.Get(_index));
mostCurrent._newkundespinner.Add(_ckunde._getdisplayname());
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".LoadKunden : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
return "";
}
/**
 * Fills the station spinner in name order and records each name's StationID in _stationids; a
 * repeated name keeps the ID of its last row.
 */
public static String  _loadstations() throws Exception{
SQL.CursorWrapper _wcurser = new SQL.CursorWrapper();
try {
// The map is emptied before refilling, so IDs from an earlier load do not survive.
_stationids.Initialize();
mostCurrent._newstationspinner.Clear();
mostCurrent._newstationspinner.setSelectedIndex(-1);
_wcurser = ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM stationen ORDER BY StationName ASC;");
int _rowcount = _wcurser.getRowCount();
if (_rowcount>0) { 
for (int _i = 0;_i <= _rowcount-1 ;_i++ ) {
_wcurser.setPosition(_i);
String _station = _wcurser.GetString("StationName");
mostCurrent._newstationspinner.Add(_station);
_stationids.Put(_station,_wcurser.GetString("StationID"));
// The current station is selected and its item click is run directly, which stores its ID in
// NewInfos.StationID and loads its tables. If no name matches, the table spinner stays as it was.
if (_station.equals(globals._m_ordersinfo.StationName)) { 
mostCurrent._newstationspinner.setSelectedIndex(_i);
_newstation_itemclick(_i,_station);
 };
 }
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".LoadStations : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
// The cursor is closed after the try block, so it is released on both success and failure.
if (_wcurser.IsInitialized()) { 
_wcurser.Close();};
return "";
}
/**
 * Replaces the table spinner entries with the table names of the given station in name order and
 * selects the current table if it is among them, leaving -1 otherwise.
 */
public static String  _loadtables(String _stationid) throws Exception{
SQL.CursorWrapper _wcurser = new SQL.CursorWrapper();
try {
mostCurrent._newtablespinner.Clear();
mostCurrent._newtablespinner.setSelectedIndex(-1);
_wcurser = ksdb._querysql(mostCurrent.activityBA,"SELECT TischName FROM stationsdetails WHERE StationID = "+_stationid+" ORDER BY TischName;");
int _rowcount = _wcurser.getRowCount();
if (_rowcount>0) { 
for (int _i = 0;_i <= _rowcount-1 ;_i++ ) {
_wcurser.setPosition(_i);
String _tisch = _wcurser.GetString("TischName");
mostCurrent._newtablespinner.Add(_tisch);
if (_tisch.equals(globals._m_ordersinfo.TischName)) { 
mostCurrent._newtablespinner.setSelectedIndex(_i);
 };
 }
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".LoadTische : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
// As in _loadstations, the cursor is closed whether the query succeeded or failed.
if (_wcurser.IsInitialized()) { 
_wcurser.Close();};
return "";
}
/**
 * Result of the customer dialog. On yes, the target becomes guest 1 at station 0 named "Kunde"
 * with the customer's number and table name, and the move is sent as type "K"; on any other answer
 * the customer spinner returns to its blank entry.
 */
public static String  _msgchangetokunde_results(int _res) throws Exception{
if (_res==Common.DialogResponse.POSITIVE) { 
globals._g_changinginfos.NewInfos.Gast = 1;
globals._g_changinginfos.NewInfos.KundenNummer = globals._g_changinginfos.NewInfos.Kunde._getcustomernumber();
globals._g_changinginfos.NewInfos.StationID = 0;
globals._g_changinginfos.NewInfos.StationName = "Kunde";
globals._g_changinginfos.NewInfos.TischName = globals._g_changinginfos.NewInfos.Kunde._gettablename();
// The type has to be checked before it is overwritten with "K"; a single-article move sets the old
// guest to 0, so no Gast filter is added later in _returnsending.
if (globals._g_changinginfos.TypeChanging.equals("A")) { 
globals._g_changinginfos.OldInfos.Gast = 0;
 };
globals._g_changinginfos.TypeChanging = "K";
_startsending();
 }else {
mostCurrent._newkundespinner.setSelectedIndex(0);
 };
return "";
}
public static String  _newkunde_itemclick(int _position,Object _value) throws Exception{
// The leading blank entry means no customer, so no dialog is shown.
if (_position == 0) { 
return "";};
// The first customer whose display name equals the tapped text becomes the target; without a match
// NewInfos.Kunde keeps its earlier value.
BA.IterableList _kunden = globals._kundenlist;
int _count = _kunden.getSize();
for (int _index = 0;_index < _count;_index++){
sysano.gastrokasse.mobil.ckunde _ckunde = (sysano.gastrokasse.mobil.ckunde)(_kunden.Get(_index));
if (_ckunde._getdisplayname().equals(BA.ObjectToString(_value))) { 
globals._g_changinginfos.NewInfos.Kunde = _ckunde;
break;
 };
 }
String _msg;
// A whole-guest move names the guest number in the question; every other type names the current
// table.
if (globals._g_changinginfos.TypeChanging.equals("G")) { 
_msg = " der Gast-Nummer  "+BA.NumberToString(globals._m_ordersinfo.Gast);
 }else {
_msg = "dieses Tisches";
 };
sysano.gastrokasse.mobil.ksmsgbox _msgbox = new sysano.gastrokasse.mobil.ksmsgbox();
// The dialog's event name MsgChangeToKunde sends the answer to _msgchangetokunde_results; its
// buttons are yes and no with an empty middle button.
_msgbox._initialize(mostCurrent.activityBA,getObject(),"MsgChangeToKunde",Common.Colors.Black,Common.Colors.Black,21,Common.Colors.White,20,Common.Colors.Black,mostCurrent._activity);
_msgbox._show("Umbuchungen","Sie m\u00f6chten  a l l e  Bestellungen "+_msg+"  auf  \n\n"+globals._g_changinginfos.NewInfos.Kunde._getdisplayname()+"  "+globals._g_changinginfos.NewInfos.Kunde._getname_1()+"\n  umbuchen?",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),"Ja","","Nein");
return "";
}
public static String  _newstation_itemclick(int _position,Object _value) throws Exception{
// The StationID text stored for the tapped name becomes NewInfos.StationID as an int, for example
// "12" becomes 12, and the station's tables replace the table spinner entries.
String _wsid = BA.ObjectToString(_stationids.Get(_value));
globals._g_changinginfos.NewInfos.StationID = (int)(Double.parseDouble(_wsid));
if (Common.IsNumber(_wsid)) { 
_loadtables(_wsid);};
return "";
}
public static String  _orderchange_click() throws Exception{
// The button stays disabled until _returnsending enables it again, which blocks a second send
// while one is running.
ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._orderchangebutton,false);
_startsending();
return "";
}
public static String  _process_globals() throws Exception{
// Created once per process; _loadstations only re-initializes it.
_stationids = new Map();
return "";
}
/**
 * Applies a move in the local database once it was sent; nothing changes in the tables when
 * _result is false. Every UPDATE shares the SET part built from NewInfos and the WHERE part on the
 * old station and table, and each statement is run on Bestellung and then on BestellungBeilagen
 * and logged.
 */
public static String  _returnsending(boolean _result) throws Exception{
String _wstations = BA.NumberToString(globals._g_changinginfos.NewInfos.StationID);
String _wtischname = globals._g_changinginfos.NewInfos.TischName;
// Single quotes in names are doubled so they stay inside the SQL string literals; for example a
// table O'Neil is written as 'O''Neil'.
String _wsql = "SET StationID = "+_wstations+" , Tisch = '"+_wtischname.replace("'", "''")+"', StationName = '"+globals._g_changinginfos.NewInfos.StationName.replace("'", "''")+"'";
try {
// The button is enabled again before the result is checked, so a failed send can be retried.
ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._orderchangebutton,true);
if (_result) { 
String _wwhere = " WHERE StationID = "+BA.NumberToString(globals._g_changinginfos.OldInfos.StationID)+" And Tisch = '"+globals._g_changinginfos.OldInfos.TischName.replace("'", "''")+"'";
// A whole-guest move takes only the old guest's rows and gives them the new guest number.
if (globals._g_changinginfos.TypeChanging.equals("G")) {
String _guestwhere = _wwhere+" AND Gast = "+BA.NumberToString(globals._g_changinginfos.OldInfos.Gast)+";";
String _guestsql = _wsql+", Gast= "+BA.NumberToString(globals._g_changinginfos.NewInfos.Gast);
String _wordersql = "UPDATE Bestellung "+_guestsql+_guestwhere;
ksdb._execnonquery(mostCurrent.activityBA,_wordersql);
globals._logsystemmessage(mostCurrent.activityBA,"Umbuchung - Gast komplett : "+_wordersql,5);
String _wbeilagesql = "UPDATE BestellungBeilagen "+_guestsql+_guestwhere;
ksdb._execnonquery(mostCurrent.activityBA,_wbeilagesql);
globals._logsystemmessage(mostCurrent.activityBA,"Umbuchung - Gast komplett (Beilagen): "+_wbeilagesql,5);
 }else {
String _whereorder;
String _wherebeilagen;
// A customer move filters on the old guest only when it is above zero, so guest 0 moves every row
// at the old table; the new guest number is always written.
if (globals._g_changinginfos.TypeChanging.equals("K")) {
if (globals._g_changinginfos.OldInfos.Gast>0) { 
_whereorder = " AND Gast = "+BA.NumberToString(globals._g_changinginfos.OldInfos.Gast);
 }else {
_whereorder = "";
 };
_wherebeilagen = _whereorder;
_wsql = _wsql+", Gast= "+BA.NumberToString(globals._g_changinginfos.NewInfos.Gast);
 }else {
_whereorder = "";
_wherebeilagen = "";
 };
// With a map of selected orders, each selected SOrderID is updated on its own. Its side dishes are
// matched through BeilageZurOrderID, which holds the order's local ID, the map's value.
if (globals._g_changinginfos.NewInfos.mapSelectedOrders.IsInitialized()) {
// When the new guest number is above zero, the guest number is also written to each selected row.
if (globals._g_changinginfos.NewInfos.mapSelectedOrders.Keys() != null && globals._g_changinginfos.NewInfos.Gast>0) { 
_wsql = _wsql+", Gast= "+BA.NumberToString(globals._g_changinginfos.NewInfos.Gast);};
BA.IterableList _orderids = globals._g_changinginfos.NewInfos.mapSelectedOrders.Keys();
int _count = _orderids.getSize();
// For a map of {501: 17, 502: 18} this runs two Bestellung updates, for SOrderID 501 and 502, and
// two BestellungBeilagen updates, for BeilageZurOrderID 17 and 18.
for (int _i = 0;_i < _count ;_i++ ) {
long _worderid = BA.ObjectToLongNumber(_orderids.Get(_i));
String _wordersql = " AND SOrderID = "+BA.NumberToString(_worderid);
String _wbeilagenorder = " AND BeilageZurOrderID = "+BA.ObjectToString(globals._g_changinginfos.NewInfos.mapSelectedOrders.Get(_orderids.Get(_i)));
_wordersql = "UPDATE Bestellung "+_wsql+_wwhere+_whereorder+_wordersql+";";
ksdb._execnonquery(mostCurrent.activityBA,_wordersql);
globals._logsystemmessage(mostCurrent.activityBA,"Umbuchung - mehrere ausgew\u00e4hlte Artikel : "+_wordersql,5);
String _wbeilagesql = "UPDATE BestellungBeilagen "+_wsql+_wwhere+_wherebeilagen+_wbeilagenorder+";";
ksdb._execnonquery(mostCurrent.activityBA,_wbeilagesql);
globals._logsystemmessage(mostCurrent.activityBA,"Umbuchung - mehrere ausgew\u00e4hlte Artikel (Beilagen): "+_wbeilagesql,5);
 }
 }else {
// A single selected order narrows both statements to its SOrderID and to side dishes carrying its
// local ID; in a customer move this filter is not added, so all rows matched so far move.
if (globals._g_changinginfos.NewInfos.oneSelectedOrder != null) {
if (!globals._g_changinginfos.TypeChanging.equals("K")) { 
_whereorder = _whereorder+" AND SOrderID = "+BA.NumberToString(globals._g_changinginfos.NewInfos.oneSelectedOrder._getsorderid());
_wherebeilagen = _wherebeilagen+" AND BeilageZurOrderID = "+BA.NumberToString(globals._g_changinginfos.NewInfos.oneSelectedOrder._getid());
 };
 };
// Except in a customer move (its guest is set above), when the guest number changes, only rows of
// the old guest are moved and they take the new number. Equal numbers leave Gast out of both clauses.
if (!globals._g_changinginfos.TypeChanging.equals("K") && globals._g_changinginfos.OldInfos.Gast!=globals._g_changinginfos.NewInfos.Gast) { 
_wwhere = _wwhere+" AND Gast = "+BA.NumberToString(globals._g_changinginfos.OldInfos.Gast);
_wsql = _wsql+", Gast= "+BA.NumberToString(globals._g_changinginfos.NewInfos.Gast);
 };
// Without a selection map or a single order, these statements move every row of the old station
// and table, narrowed by guest only where the clauses above added it.
String _wordersql = "UPDATE Bestellung "+_wsql+_wwhere+_whereorder+";";
ksdb._execnonquery(mostCurrent.activityBA,_wordersql);
globals._logsystemmessage(mostCurrent.activityBA,"Umbuchung - einzelner Artikel : "+_wordersql,5);
String _wbeilagesql = "UPDATE BestellungBeilagen "+_wsql+_wwhere+_wherebeilagen+";";
ksdb._execnonquery(mostCurrent.activityBA,_wbeilagesql);
globals._logsystemmessage(mostCurrent.activityBA,"Umbuchung -  einzelner Artikel (Beilagen): "+_wbeilagesql,5);
 };
 };
// The station screen's table status is updated only if it has a SetSingleTischStatus sub.
if (Common.SubExists(processBA,stationmain.getObject(),"SetSingleTischStatus")) { 
Common.CallSubNew2(processBA,stationmain.getObject(),"SetSingleTischStatus",1);};
// The current guest is reset to 0, then the orders screen is queued to run GetResultMoving, and
// this screen finishes.
globals._m_ordersinfo.Gast = 0;
Common.CallSubDelayed(processBA,ordersmain.getObject(),"GetResultMoving");
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			// An SQL or other failure is logged with the sub name; the button was already enabled
			// above, so the screen stays open for another attempt.
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".ReturnSending : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
return "";
}
/**
 * Builds the outgoing move record and hands it to the sendorderchanges service; the old part uses
 * OldInfos.Gast with the current StationID and TischName from m_ordersinfo.
 */
public static String  _startsending() throws Exception{
try {
String _header = "850"+globals._clientid+globals._clientheader;
String _oldpart = BA.NumberToString(globals._g_changinginfos.OldInfos.Gast)+"{#}"+BA.NumberToString(globals._m_ordersinfo.StationID)+"{#}"+globals._m_ordersinfo.TischName+"{#}";
// For every type except "K" the target station, table and guest are read from the spinners; a
// customer move keeps the values set in _msgchangetokunde_results.
if (!globals._g_changinginfos.TypeChanging.equals("K")) {
globals._g_changinginfos.NewInfos.StationName = mostCurrent._newstationspinner.getSelectedItem();
globals._g_changinginfos.NewInfos.TischName = mostCurrent._newtablespinner.getSelectedItem();
globals._g_changinginfos.NewInfos.Gast = (int)(Double.parseDouble(mostCurrent._newguestspinner.getSelectedItem()));
 };
String _info = "Alter Gast    "+BA.NumberToString(globals._g_changinginfos.OldInfos.Gast)+"\n";
_info = _info+"Alte Station  "+globals._g_changinginfos.OldInfos.StationName+"\n";
_info = _info+"Alter Tisch   "+globals._g_changinginfos.OldInfos.TischName+"\n";
_info = _info+"----------------------------------------\n";
_info = _info+"Neuer Gast    "+BA.NumberToString(globals._g_changinginfos.NewInfos.Gast)+"\n";
_info = _info+"Neuer Kunde   "+globals._g_changinginfos.NewInfos.Kunde._getname_1()+"   KDN = "+globals._g_changinginfos.NewInfos.KundenNummer+"\n";
_info = _info+"Neue Station  "+globals._g_changinginfos.NewInfos.StationName+"\n";
_info = _info+"Neuer Tisch   "+globals._g_changinginfos.NewInfos.TischName+"\n\n ArtChanging "+globals._g_changinginfos.TypeChanging+"\n";
globals._logsystemmessage(mostCurrent.activityBA,_info,5);
// record: header, old guest/station/table, new guest/station/table/customer and change type, separated by {#}
String _data = _header+_oldpart+BA.NumberToString(globals._g_changinginfos.NewInfos.Gast)+"{#}"+BA.NumberToString(globals._g_changinginfos.NewInfos.StationID)+"{#}"+globals._g_changinginfos.NewInfos.TischName+"{#}"+globals._g_changinginfos.NewInfos.KundenNummer+"{#}"+globals._g_changinginfos.TypeChanging;
Common.LogImpl("550004002","0 : "+_data,0);
// Type "A" adds the SOrderID of the single order, and type "S" adds each key of the selection map.
// With keys 501 and 502 the record ends in "{#}S{#}501{#}502"; an empty or uninitialized map adds
// nothing.
if (globals._g_changinginfos.TypeChanging.equals("A")) {
_data = _data+"{#}"+BA.NumberToString(globals._g_changinginfos.NewInfos.oneSelectedOrder._getsorderid());
 }else if (globals._g_changinginfos.TypeChanging.equals("S")) {
if (globals._g_changinginfos.NewInfos.mapSelectedOrders.IsInitialized()) {
if (globals._g_changinginfos.NewInfos.mapSelectedOrders.getSize()>0) {
BA.IterableList _orderids = globals._g_changinginfos.NewInfos.mapSelectedOrders.Keys();
int _count = _orderids.getSize();
for (int _i = 0;_i < _count ;_i++ ) {
_data = _data+"{#}"+BA.NumberToString(BA.ObjectToLongNumber(_orderids.Get(_i)));
 }
 };
 };
 };
// The service is started if paused, and StartTCPControl is queued ahead of GetOutGoingData when no
// TCP connection is open, so the record is queued after the connection request.
if (Common.IsPaused(processBA,sendorderchanges.getObject())) { 
Common.StartService(processBA,sendorderchanges.getObject());};
if (!sendorderchanges._tcpconnected) { 
Common.CallSubDelayed(processBA,sendorderchanges.getObject(),"StartTCPControl");};
Common.CallSubDelayed2(processBA,sendorderchanges.getObject(),"GetOutGoingData",_data);
globals._logsystemmessage(mostCurrent.activityBA,_activityname+" ausgehende Zeichenkette "+_data,5);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
globals._logerror(mostCurrent.activityBA,_activityname+".StartSending : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
return "";
}
}
