/*
 * Runs one Android screen where the user picks cbeilage entries, each with a PLU and a quantity,
 * for a single order line (m_oorder), and saves the choice back to that order and the database.
 * The upper half wires the Android lifecycle to the BA runtime. onCreate creates the process-wide
 * processBA once, then polls with WaitForLayout until the layout is measured. afterFirstLayout
 * then builds the per-instance activityBA, runs _globals and raises activity_create and
 * activity_resume, which the runtime dispatches to the static _activity_* methods below. Those
 * static methods reach every view and list through the static mostCurrent instance. The caller
 * must invoke _getbeilagen after create to load the order; leaving through _close_click saves the
 * choice and calls SetSpecialsReturn on the callback module.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ordersbeilagen extends Activity implements B4AActivity{
	/**
	 * The instance that owns the screen. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Every static _-prefixed method reads its views and lists through
	 * this field, so they act on whichever instance it points to at that moment.
	 */
	public static ordersbeilagen mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. onCreate resets it, so each new
	 * instance waits for its own first layout before create events are raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed on as
	 * that event's firstTime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, created by the first onCreate and reused by later instances, so
	 * it outlives a single activity instance.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object bound to this layout; it stays null until afterFirstLayout,
     * which is how onResume tells that creation is still in progress.
     */
    BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Created lazily by addMenuItem during create and turned into real menu entries in
	 * onCreateOptionsMenu.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it still exists and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up activity_keypress; null means not looked up yet, so the lookup
     * happens once, on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			// Only the first instance in the process gets here: it creates processBA, loads the
			// event subs of this class and stores the display density as scale, so later
			// DipToCurrent(60) yields 120 px on a density of 2.0.
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersbeilagen");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			// A later instance finishes an older one that was paused but never finished, so two
			// copies of the screen do not stay alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ordersbeilagen).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout has raised create and resume and switched this back
        // off.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must be called before setContentView, which is why the window feature and
		// flags are applied before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// Drops the old activity runtime reference so nothing reaches a prior instance's views
		// until afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper, and the first 5 ms poll is posted here
        // only when that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
	 * measured size and calls afterFirstLayout on the current instance once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Extra posted runs after the first success return here and do nothing.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the poll is
			// rescheduled.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured pixel size is written into the layout params, so views loaded later lay
			// out against a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance that was replaced before its first layout finished does not raise any
        // events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersbeilagen");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in the runtime's shell mode: SHELL is raised once per process, then CREATE passes
        // the runtime objects on and the activity wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.ordersbeilagen", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run first, then _globals replaces every view wrapper and list on
        // mostCurrent; both must run before activity_create, which uses those objects.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ordersbeilagen) Create, isFirst = " + isFirst + " **");
        // This dispatches to _activity_create with isFirst, which builds the screen.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while the create event ran, this instance raises no resume event
		// and stays paused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersbeilagen) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt by reflection, so menu items added
        // during create show up; a failure is only printed.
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
            // The action bar home button is enabled, by reflection, only when an
            // activity_actionbarhomeclick sub exists; any exception is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the collected items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false tells Android not to show a menu when no items were collected.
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
			// The event name is lowercased with BA.cul, so an item with event name "mnuSave"
			// raises "mnusave_click" when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick and is consumed; every other
    // item goes to the default handling.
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
    // The hook result is ignored, and true is always returned so the menu stays visible.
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
       // The focus event is raised only when a matching sub exists, with the new focus state as
       // argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" for a tapped menu item, passing the item title as sender, and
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
    public static Class<?> getObject() {
		return ordersbeilagen.class;
	}
	/**
	 * Runs the onkeydown hook first, then the activity_keypress sub if one exists. On API 18 and
	 * above the back key is posted for later and consumed at once; other keys run directly and are
	 * consumed when the sub returns true or null. For example, back reaches _activity_keypress,
	 * which calls _close_click and returns true.
	 */
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// The sub lookup is done once and cached in onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On this path the method returns true before the sub has run, so the Activity's
			// default back handling never runs for that press.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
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
		return false;
	}

/**
 * Raises activity_keypress for one key code, either posted through run or called at once through
 * runDirectly.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result is treated the same as true: the key counts as consumed.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Keys that were not consumed fall back to the Activity's default behaviour.
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Works like onKeyDownHandler but raises activity_keyup and has no special handling for the
	 * back key.
	 */
	private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		if (onKeyUpHandler(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that arrives before afterFirstLayout has run raises no events.
        if (_activity == null)
            return;
        // An instance that is no longer current ignores its own pause.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ordersbeilagen) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ordersbeilagen) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the activity paused and clears mostCurrent, which the
        // ResumeMessage check relies on.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The weak reference is dropped whichever instance it points to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted instead of raised inline, and ResumeMessage checks again that this
        	// instance is still current when the post runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs the posted resume. It does nothing when mostCurrent was cleared by a pause, or points
     * to another instance, between posting and running.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            ordersbeilagen mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ordersbeilagen) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result is passed to processBA first, then the onactivityresult hook gets the request
        // and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		   // Raising "globals" runs _globals on mostCurrent.
		   processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission; a grant result of 0
        // (PackageManager.PERMISSION_GRANTED) becomes true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls the static initializeProcessGlobals of the package's main class by reflection;
            // any failure is rethrown as RuntimeException, which aborts afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix for logged errors; _globals sets it to "OrdersBeilagen" and _activity_create uppercases
 * it, so messages start with "ORDERSBEILAGEN.".
 */
public static String _logname = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlquantity = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlgroups = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _scrollgroups = null;
/**
 * Name of the module that gets SetSpecialsReturn after saving; set by _getbeilagen and reset to
 * empty by _globals.
 */
public static String _callbackmodule = "";
/**
 * Selection text built by _buildBeilagenText; two of PLU "17" and one of PLU "4" give "2*17|1*4",
 * and an empty selection gives "".
 */
public static String _beilagentext = "";
public sysano.gastrokasse.mobil.statuscontrol _status_ordersbeilagen = null;
/**
 * Left list of entries that can be chosen; each row's value is the cbeilage object.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lvwbeilagen = null;
/**
 * Right list of chosen entries, showing rows as "quantity * name" with the cbeilage as value.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lvwselectedbeilagen = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btndelete = null;
/**
 * Entry last tapped in the left list; its PLU is empty until the first tap.
 */
public sysano.gastrokasse.mobil.cbeilage _clickedbeilage = null;
/**
 * Entry last tapped in the right list and the target of the delete button; set to null after a
 * delete.
 */
public sysano.gastrokasse.mobil.cbeilage _selectedbeilage = null;
/**
 * Chosen entries in the same order as the rows of lvwselectedbeilagen. _addBeilageToOrder reads a
 * list-view row by an index found in this list, so the two must stay aligned.
 */
public anywheresoftware.b4a.agraham.linkedlist.LinkedListEx _selectedbeilagen = null;
/**
 * Entries currently shown in the left list; _loadBeilagenView uses it to skip an entry that is
 * already listed.
 */
public anywheresoftware.b4a.objects.collections.List _availablebeilagen = null;
/**
 * Group buttons created by _fillBeilagenGroups, iterated by _resetGroupButtons to undo
 * highlighting.
 */
public anywheresoftware.b4a.objects.collections.List _groupbuttons = null;
/**
 * The order line being edited; replaced by the order passed to _getbeilagen.
 */
public sysano.gastrokasse.mobil.corders _m_oorder = null;
public adr.stringfunctions.stringfunctions _stringhelper = null;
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
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
/**
 * Builds the screen in code on top of the loaded layout: the status control at the top, then a 60
 * dip strip with scrolling group buttons on the left three quarters and the delete button on the
 * right quarter, then two lists side by side. It runs the same way whatever _firsttime is. Errors
 * are logged and the method still returns, possibly leaving a half-built screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _ctrlheight = 0;
int _widthgroups = 0;
sysano.gastrokasse.mobil.globals._ksbuttonprops _bttnprops = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdchecked = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdnotchecked = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdbutton = null;
// Height of the strip and its buttons; 120 px on a density of 2.0.
_ctrlheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
try { 
_logname = _logname.toUpperCase();
mostCurrent._stringhelper._initialize(processBA);
mostCurrent._activity.LoadLayout("Layout_OrdersBeilagen",mostCurrent.activityBA);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._status_ordersbeilagen._initialize(mostCurrent.activityBA,_logname,"Close",anywheresoftware.b4a.keywords.Common.False,"Status_OrdersBeilagen");
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._status_ordersbeilagen._panel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._globals._statusbarheight);
mostCurrent._pnlquantity.Initialize(mostCurrent.activityBA,"pnMenge");
mostCurrent._pnlquantity.setColor(mostCurrent._globals._backgroundcolor);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._pnlquantity.getObject()),(int) (0),mostCurrent._globals._statusbarheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_ctrlheight);
// The delete button's slot is a quarter of the strip minus 1 dip: at 1080 px wide and a density of
// 2.0 that is 270 - 2 = 268 px.
_widthgroups = (int) (mostCurrent._pnlquantity.getWidth()/4.0-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._pnlgroups.Initialize(mostCurrent.activityBA,"pnGroups");
mostCurrent._pnlgroups.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// The groups panel fills the rest of the strip, 1080 - 268 = 812 px in that example.
mostCurrent._pnlquantity.AddView((android.view.View)(mostCurrent._pnlgroups.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_widthgroups),_ctrlheight);
// The scroll view's inner panel starts at full screen width; _fillBeilagenGroups widens it when
// the buttons do not fit.
mostCurrent._scrollgroups.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),"lvGroups");
mostCurrent._scrollgroups.getPanel().setColor(mostCurrent._globals._coloraccent);
mostCurrent._pnlgroups.AddView((android.view.View)(mostCurrent._scrollgroups.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._pnlquantity.getHeight());
// Both lists start 1 dip below the strip and fill the remaining height, full height minus the
// status bar and the strip.
mostCurrent._lvwbeilagen.setTop(mostCurrent._globals._statusbarheight+_ctrlheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._lvwbeilagen.setLeft((int) (0));
// The left list takes 40% of the width and the right list starts at its right edge with 60%, 432
// and 648 px on a 1080 px screen.
mostCurrent._lvwbeilagen.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*0.4));
mostCurrent._lvwbeilagen.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._globals._statusbarheight-_ctrlheight));
mostCurrent._lvwbeilagen.getSingleLineLayout().setItemHeight(mostCurrent._globals._g_otherviews.LineHeight);
mostCurrent._lvwbeilagen.getSingleLineLayout().Label.setTextSize(mostCurrent._globals._g_otherviews.FontSizeLists);
mostCurrent._lvwbeilagen.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._lvwbeilagen.getSingleLineLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lvwbeilagen.setColor(mostCurrent._globals._coloraccent);
mostCurrent._lvwselectedbeilagen.setTop(mostCurrent._lvwbeilagen.getTop());
mostCurrent._lvwselectedbeilagen.setLeft(mostCurrent._lvwbeilagen.getWidth());
mostCurrent._lvwselectedbeilagen.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*0.6));
mostCurrent._lvwselectedbeilagen.setHeight(mostCurrent._lvwbeilagen.getHeight());
mostCurrent._lvwselectedbeilagen.getSingleLineLayout().setItemHeight(mostCurrent._globals._g_otherviews.LineHeight);
mostCurrent._lvwselectedbeilagen.getSingleLineLayout().Label.setTextSize(mostCurrent._globals._g_otherviews.FontSizeLists);
mostCurrent._lvwselectedbeilagen.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lvwselectedbeilagen.getSingleLineLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lvwselectedbeilagen.setColor(mostCurrent._globals._listbackgroundcolor);
mostCurrent._lvwselectedbeilagen.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_cdchecked = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdnotchecked = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdchecked.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (10));
_cdnotchecked.Initialize(mostCurrent._globals._backgroundcolor,(int) (10));
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld.Initialize();
// The left list's selector turns red only while a row is pressed.
_sld.AddState(android.R.attr.state_pressed,_cdchecked.getObject());
_sld.AddState(-android.R.attr.state_pressed,_cdnotchecked.getObject());
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.view.View)(mostCurrent._lvwbeilagen.getObject()));
_jo.RunMethod("setSelector",new Object[]{(Object)(_sld.getObject())});
_cdchecked.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (10));
_cdnotchecked.Initialize(mostCurrent._globals._backgroundcolor,(int) (10));
_sld.Initialize();
// The right list's selector uses the selected state instead, so the row chosen by SetSelection in
// _lvwbeilagen_itemclick stays marked red.
_sld.AddState(android.R.attr.state_selected,_cdchecked.getObject());
_sld.AddState(-android.R.attr.state_selected,_cdnotchecked.getObject());
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.view.View)(mostCurrent._lvwselectedbeilagen.getObject()));
_jo.RunMethod("setSelector",new Object[]{(Object)(_sld.getObject())});
_cdbutton = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdbutton.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_bttnprops = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
_bttnprops.Initialize();
_bttnprops.TextSize = mostCurrent._globals._g_otherviews.FontSizeShortCuts;
// Event name cmdDelete routes taps on this button to _cmddelete_click.
_bttnprops.Text = "Löschen";
// The button is 4 dip narrower and lower than its slot and is placed 4 dip inside the slot's left
// edge and 2 dip down.
_bttnprops.Width = (int) (_widthgroups-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_bttnprops.Height = (int) (_ctrlheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_bttnprops.BorderRound = (int) (5);
mostCurrent._btndelete = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdDelete",_bttnprops);
mostCurrent._pnlquantity.AddView((android.view.View)(mostCurrent._btndelete.p.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_widthgroups+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_widthgroups-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_ctrlheight);
mostCurrent._btndelete.lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._btndelete.lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// _globals supplies fresh wrappers, so these lists are initialized here before anything is added.
if (mostCurrent._selectedbeilagen.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._selectedbeilagen.Initialize();
 };
if (mostCurrent._availablebeilagen.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._availablebeilagen.Initialize();
 };
// If the shared entry list is not loaded yet, the global loading service is started.
if (mostCurrent._globals._allbeilagen.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._globals._startservice_loadglobaldata(mostCurrent.activityBA);
 };
// Both markers start with an empty PLU, which _cmddelete_click and the long-click handler treat as
// nothing chosen.
mostCurrent._clickedbeilage._initialize(processBA,"","");
mostCurrent._selectedbeilage._initialize(processBA,"","");
mostCurrent._groupbuttons.Initialize();
_loadallbeilagen();
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Start: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back runs the same path as closing and is always consumed. If the order requires an entry and
// none is chosen, the toast appears and the screen stays open, because HandleKeyDelayed finishes
// only when false is returned.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_close_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Nothing is saved on pause; the choice is written only by _saveBeilagenAndClose.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Records this screen and its status view as current in globals, then lets _checkallstates update
// the status control.
mostCurrent._globals._m_currentactivity = "OrdersBeilagen";
mostCurrent._globals._m_currentstatusview = "Status_OrdersBeilagen";
mostCurrent._globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_ordersbeilagen);
return "";
}
public static String  _close_click() throws Exception{
// The text is rebuilt first, so the required-entry check sees the current selection.
_buildBeilagenText();
// An order that requires an entry and has an empty selection gets a toast and stays open;
// otherwise the choice is saved and the screen closes.
if (mostCurrent._m_oorder._getbeilagenzwang() && _beilagentext.length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Es muss zwingend eine Beilage ausgewählt werden."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_saveBeilagenAndClose();
return "";
}
/**
 * Saves in a fixed order: the text on the order object, the bestellung row, the rows in
 * BestellungBeilagen, then the callback and finish. An exception is logged and the activity is
 * left open, because Finish is skipped.
 */
public static String  _saveBeilagenAndClose() throws Exception{
try { 
mostCurrent._m_oorder._setbeilagen(_beilagentext);
// The text is quoted through _escapesql, and the numeric ID is inserted as is.
mostCurrent._ksdb._execnonquery(mostCurrent.activityBA,"UPDATE bestellung SET Beilage = '"+_escapesql(mostCurrent._m_oorder._getbeilagen())+"' WHERE ID = "+BA.NumberToString(mostCurrent._m_oorder._getid())+";");
_saveBeilagenInDB();
// The callback runs only if the named module has a SetSpecialsReturn sub; CallSubDelayed runs it
// after the current event.
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_callbackmodule,"SetSpecialsReturn")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,_callbackmodule,"SetSpecialsReturn");
 };
mostCurrent._activity.Finish();
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".ClosedAction: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _cmddelete_click() throws Exception{
try { 
// Returns without change when nothing is chosen: null after an earlier delete, or an empty PLU
// before the first tap in the right list.
if (mostCurrent._selectedbeilage== null) { 
if (true) return "";};
if (mostCurrent._selectedbeilage._getplu().equals("")) { 
if (true) return "";};
// The entry is removed at the position IndexOf finds in the linked list, and the right list is
// rebuilt from what remains.
mostCurrent._selectedbeilagen.RemoveAt(mostCurrent._selectedbeilagen.IndexOf((Object)(mostCurrent._selectedbeilage)));
_fillOrders();
// Clearing the choice makes a second press of the delete button do nothing until another row is
// tapped.
mostCurrent._selectedbeilage = (sysano.gastrokasse.mobil.cbeilage) (anywheresoftware.b4a.keywords.Common.Null);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".cmdDelete_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Handles taps on group buttons, filters the left list to the tapped group, and treats "Alle
 * Beilagen" as no filter.
 */
public static String  _cmdwg_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _btn = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
String _groutp = "";
_btn = new anywheresoftware.b4a.objects.LabelWrapper();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
try { 
// All group labels are reset first, so only the tapped label keeps the accent colour and bold
// type.
_resetGroupButtons();
_groutp = "";
// The sender can be the button's label or its panel, since _fillBeilagenGroups tags both with the
// group name; only the label path restyles the button.
if (anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA) instanceof android.widget.TextView) { 
_btn.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_groutp = BA.ObjectToString(_btn.getTag());
_btn.setTextColor(mostCurrent._globals._coloraccent);
_btn.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 }else if(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA) instanceof android.view.ViewGroup) { 
_pnl.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_groutp = BA.ObjectToString(_pnl.getTag());
 };
// "Alle Beilagen" maps to the empty group, which _loadBeilagenView reads as show all groups.
if (_groutp.equals("Alle Beilagen")) { 
_groutp = "";};
_loadBeilagenView(_groutp);
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".cmdWG_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _buildBeilagenText() throws Exception{
sysano.gastrokasse.mobil.cbeilage _b = null;
int _max = 0;
int _i = 0;
_b = new sysano.gastrokasse.mobil.cbeilage();
// With an empty selection _max is -1, the loop does not run, and the text stays "".
_max = (int) (mostCurrent._selectedbeilagen.getSize()-1);
mostCurrent._beilagentext = "";
// entries "quantity*plu", separated by "|"
{
final int step4 = 1;
final int limit4 = _max;
// The step is always 1, so only the first half of the condition matters and _i runs from 0 to _max
// inclusive.
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_b = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._selectedbeilagen.Get(_i));
if (mostCurrent._beilagentext.length()>0) { 
mostCurrent._beilagentext = mostCurrent._beilagentext+"|";};
mostCurrent._beilagentext = mostCurrent._beilagentext+BA.NumberToString(_b._getquantity())+"*"+_b._getplu();
 }
};
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,"AUSGEHENDE gewählte Beilagen "+mostCurrent._beilagentext,(int) (2));
return "";
}
/**
 * Creates one button per group in globals._beilagengroups plus a last "Alle Beilagen" button, each
 * a quarter of the screen wide, at x = i * width + 1 dip. With 5 groups and 270 px buttons, 6
 * buttons need 6 * 270 + 2 = 1622 px, so the scroll panel is widened to 1622.
 */
public static String  _fillBeilagenGroups() throws Exception{
int _widthbutton = 0;
int _heightbutton = 0;
int _i = 0;
sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton[] _butttons = null;
String _groupname = "";
int _countbuttons = 0;
sysano.gastrokasse.mobil.globals._ksbuttonprops _bttnprops = null;
int _xpos = 0;
int _totalbwidth = 0;
_widthbutton = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/4.0);
_heightbutton = (int) (mostCurrent._scrollgroups.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
try { 
// Earlier buttons are removed, so calling this again does not stack them.
mostCurrent._scrollgroups.getPanel().RemoveAllViews();
mostCurrent._groupbuttons.Clear();
_butttons = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton[(int) (mostCurrent._globals._beilagengroups.getSize()+1)];
{
int d0 = _butttons.length;
for (int i0 = 0;i0 < d0;i0++) {
_butttons[i0] = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
}
}
;
{
final int step11 = 1;
final int limit11 = (int) (_butttons.length-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_groupname = "";
_countbuttons = (int) (mostCurrent._globals._beilagengroups.getSize()+1);
// The last index, equal to the group count, is the "Alle Beilagen" button.
if (_i==_countbuttons-1) { 
_groupname = "Alle Beilagen";
 }else {
_groupname = BA.ObjectToString(mostCurrent._globals._beilagengroups.Get(_i));
 };
_bttnprops = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
_bttnprops.Initialize();
_bttnprops.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_bttnprops.TextSize = mostCurrent._globals._g_otherviews.FontSizeShortCuts;
_bttnprops.Text = _groupname;
_bttnprops.Width = _widthbutton;
_bttnprops.Height = _heightbutton;
_bttnprops.BorderRound = (int) (5);
_butttons[_i] = mostCurrent._ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdWG",_bttnprops);
// Label and panel get the same tag, so _cmdwg_click can read the group from whichever one raised
// the click.
_butttons[_i].lbl.setTag((Object)(_groupname));
_butttons[_i].p.setTag((Object)(_groupname));
if ((_groupname).equals("Alle Beilagen")) { 
// The "Alle Beilagen" button gets the pressed effect, since the list opens unfiltered.
mostCurrent._ksbuttoncontrol._setpressedeffect(mostCurrent.activityBA,_butttons[_i],anywheresoftware.b4a.keywords.Common.True);};
if (_i==0) { 
_xpos = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));}
else {
_xpos = (int) (_i*_widthbutton+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));};
mostCurrent._scrollgroups.getPanel().AddView((android.view.View)(_butttons[_i].p.getObject()),_xpos,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_widthbutton,_heightbutton);
mostCurrent._groupbuttons.Add((Object)(_butttons[_i]));
_totalbwidth = (int) ((_i+1)*_widthbutton+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
if (mostCurrent._scrollgroups.getWidth()<_totalbwidth) { 
mostCurrent._scrollgroups.getPanel().setWidth(_totalbwidth);
 };
 }
};
// The last button, "Alle Beilagen", gets the click view in the accent colour.
mostCurrent._ksbuttoncontrol._setclickview(mostCurrent.activityBA,_butttons[(int) (_butttons.length-1)],mostCurrent._globals._coloraccent,anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".FillBeilagenGroups: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Rebuilds the right list from selectedbeilagen in the same order, which keeps rows and
 * linked-list positions aligned; on an exception the list can stay partly filled.
 */
public static String  _fillOrders() throws Exception{
int _max = 0;
int _i = 0;
sysano.gastrokasse.mobil.cbeilage _b = null;
_b = new sysano.gastrokasse.mobil.cbeilage();
_max = (int) (mostCurrent._selectedbeilagen.getSize()-1);
try { 
mostCurrent._lvwselectedbeilagen.Clear();
{
final int step4 = 1;
final int limit4 = _max;
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_b = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._selectedbeilagen.Get(_i));
mostCurrent._lvwselectedbeilagen.AddSingleLine2(BA.ObjectToCharSequence(BA.NumberToString(_b._getquantity())+" * "+_b._getname()),(Object)(_b));
 }
};
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".FillOrders: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Linear search that returns the index of the first selected entry with the same PLU, or -1. Two
 * different objects with equal PLUs therefore count as the same entry.
 */
public static int  _indexOfBeilage(sysano.gastrokasse.mobil.cbeilage _beilage) throws Exception{
sysano.gastrokasse.mobil.cbeilage _b = null;
int _max = 0;
int _i = 0;
_b = new sysano.gastrokasse.mobil.cbeilage();
_max = (int) (mostCurrent._selectedbeilagen.getSize()-1);
{
final int step2 = 1;
final int limit2 = _max;
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_b = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._selectedbeilagen.Get(_i));
if (_b._getplu().equals(_beilage._getplu())) { 
if (true) return _i;};
 }
};
if (true) return (int) (-1);
return 0;
}
/**
 * Returns the first entry in globals._allbeilagen with the given PLU; returns null when that list
 * is not loaded or nothing matches.
 */
public static sysano.gastrokasse.mobil.cbeilage  _findBeilage(String _plu) throws Exception{
sysano.gastrokasse.mobil.cbeilage _b = null;
_b = new sysano.gastrokasse.mobil.cbeilage();
if (mostCurrent._globals._allbeilagen.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (sysano.gastrokasse.mobil.cbeilage) (anywheresoftware.b4a.keywords.Common.Null);};
{
final anywheresoftware.b4a.BA.IterableList group3 = mostCurrent._globals._allbeilagen;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_b = (sysano.gastrokasse.mobil.cbeilage)(group3.Get(index3));
if (_b._getplu().equals(_plu)) { 
if (true) return _b;};
 }
};
if (true) return (sysano.gastrokasse.mobil.cbeilage) (anywheresoftware.b4a.keywords.Common.Null);
return null;
}
/**
 * Loads the order into the screen: it stores the order and the callback module, sets the status
 * text, then fills the right list, the left list and the group buttons. It uses views created in
 * _activity_create, so create must have run first.
 */
public static String  _getbeilagen(sysano.gastrokasse.mobil.corders _corder,String _callbackmaodulestr) throws Exception{
String _ordername = "";
try { 
_callbackmodule = _callbackmaodulestr;
mostCurrent._m_oorder = _corder;
mostCurrent._status_ordersbeilagen._bshowinfotext = anywheresoftware.b4a.keywords.Common.True;
_ordername = "";
// The label text depends on its width: below 240 px the name cut by _mid(name, 1, 15) followed by
// ".."; below 300 px " 2 x Soup" for quantity 2; otherwise " Beilagen zu: 2 x Soup".
if (mostCurrent._status_ordersbeilagen._lblinfo.getWidth()<240) { 
_ordername = " "+mostCurrent._stringhelper._mid(mostCurrent._m_oorder._getname(),(int) (1),(int) (15))+"..";
 }else if(mostCurrent._status_ordersbeilagen._lblinfo.getWidth()<300) { 
_ordername = " "+BA.NumberToString(mostCurrent._m_oorder._getquantity())+" x "+mostCurrent._m_oorder._getname();
 }else {
_ordername = " Beilagen zu: "+BA.NumberToString(mostCurrent._m_oorder._getquantity())+" x "+mostCurrent._m_oorder._getname();
 };
mostCurrent._status_ordersbeilagen._lblinfo.setText(BA.ObjectToCharSequence(_ordername));
mostCurrent._status_ordersbeilagen._lblinfo.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._status_ordersbeilagen._lblinfo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The chosen entries load before the left list and the groups, and the left list starts
// unfiltered.
_loadSelectedBeilagen();
_loadBeilagenView("");
_fillBeilagenGroups();
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".GetBeilagen: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _globals() throws Exception{
// Gives each new instance fresh view wrappers and lists; it also resets the static _callbackmodule
// and _beilagentext, so values left by an earlier instance are cleared.
mostCurrent._logname = "OrdersBeilagen";
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlquantity = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlgroups = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scrollgroups = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._callbackmodule = "";
mostCurrent._status_ordersbeilagen = new sysano.gastrokasse.mobil.statuscontrol();
mostCurrent._lvwbeilagen = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lvwselectedbeilagen = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btndelete = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._clickedbeilage = new sysano.gastrokasse.mobil.cbeilage();
mostCurrent._selectedbeilage = new sysano.gastrokasse.mobil.cbeilage();
mostCurrent._selectedbeilagen = new anywheresoftware.b4a.agraham.linkedlist.LinkedListEx();
mostCurrent._availablebeilagen = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._groupbuttons = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._m_oorder = new sysano.gastrokasse.mobil.corders();
mostCurrent._beilagentext = "";
mostCurrent._stringhelper = new adr.stringfunctions.stringfunctions();
return "";
}
public static String  _loadallbeilagen() throws Exception{
// Returns at once when both the entry list and the group list are loaded; otherwise it starts the
// global loading service.
if (mostCurrent._globals._allbeilagen.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._globals._beilagengroups.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
mostCurrent._globals._startservice_loadglobaldata(mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds the left list. It first adds the PLUs listed in the order's _getbeilage text, split on
 * "|", then every entry in globals._allbeilagen when UseFreeExtras is on. A non-empty group keeps
 * only entries of that group. For example, "12|15" with no group gives two rows, if both PLUs are
 * found.
 */
public static String  _loadBeilagenView(String _group) throws Exception{
String[] _ars = null;
int _max = 0;
boolean _groupselected = false;
int _i = 0;
sysano.gastrokasse.mobil.cbeilage _b = null;
_ars = new String[(int) (0)];
java.util.Arrays.fill(_ars,"");
_max = 0;
_b = new sysano.gastrokasse.mobil.cbeilage();
_groupselected = anywheresoftware.b4a.keywords.Common.False;
try { 
mostCurrent._lvwbeilagen.Clear();
mostCurrent._availablebeilagen.Clear();
if (_group.length()>0) { 
_groupselected = anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent._m_oorder._getbeilage().length()>0) { 
// "[|]" is a character class, so the pipe is split on as a literal character.
_ars = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",mostCurrent._m_oorder._getbeilage());
_max = (int) (_ars.length-1);
{
final int step7 = 1;
final int limit7 = _max;
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_b = new sysano.gastrokasse.mobil.cbeilage();
_b = _findBeilage(_ars[_i]);
if (_b!= null) { 
// An entry already in availablebeilagen is skipped, so a PLU listed in the order and again in the
// full list appears once.
if (mostCurrent._availablebeilagen.IndexOf((Object)(_b))==-1) { 
if ((_groupselected==anywheresoftware.b4a.keywords.Common.True && _b._getgroup().equals(_group)) || _groupselected==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lvwbeilagen.AddSingleLine2(BA.ObjectToCharSequence(_b._getname()),(Object)(_b));
mostCurrent._availablebeilagen.Add((Object)(_b));
 };
 };
 };
 }
};
 };
// With UseFreeExtras off, only entries listed on the order can be chosen, and an empty list text
// leaves the left list empty.
if (mostCurrent._globals._views.UseFreeExtras) { 
_max = (int) (mostCurrent._globals._allbeilagen.getSize()-1);
{
final int step29 = 1;
final int limit29 = _max;
for (_i = (int) (0) ; (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29)) ) {
_b = new sysano.gastrokasse.mobil.cbeilage();
_b = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._globals._allbeilagen.Get(_i));
if (_b!= null) { 
if (mostCurrent._availablebeilagen.IndexOf((Object)(_b))==-1) { 
if ((_groupselected==anywheresoftware.b4a.keywords.Common.True && _b._getgroup().equals(_group)) || _groupselected==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lvwbeilagen.AddSingleLine2(BA.ObjectToCharSequence(_b._getname()),(Object)(_b));
mostCurrent._availablebeilagen.Add((Object)(_b));
 };
 };
 };
 }
};
 };
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".LoadBeilagenView: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Parses the order's saved text, such as "2*17|1*4", into rows of the right list and entries in
 * selectedbeilagen, in text order.
 */
public static String  _loadSelectedBeilagen() throws Exception{
String[] _ars = null;
String[] _as = null;
int _max = 0;
int _i = 0;
sysano.gastrokasse.mobil.cbeilage _b = null;
_ars = new String[(int) (0)];
java.util.Arrays.fill(_ars,"");
_as = new String[(int) (0)];
java.util.Arrays.fill(_as,"");
_max = 0;
_i = 0;
_b = new sysano.gastrokasse.mobil.cbeilage();
try { 
if (mostCurrent._m_oorder._getbeilagen().length()>0) { 
_ars = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",mostCurrent._m_oorder._getbeilagen());
_max = (int) (_ars.length-1);
{
final int step8 = 1;
final int limit8 = _max;
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
// Each piece is split on "*"; a piece without "*" throws at index 1, and the catch below stops
// parsing the remaining pieces.
_as = anywheresoftware.b4a.keywords.Common.Regex.Split("[*]",_ars[_i]);
// The PLU part, index 1, finds the matching cbeilage object. The number before the "*" sets its
// quantity.
_b = _findBeilage(_as[(int) (1)]);
// Pieces whose PLU is not in the loaded entry list are skipped.
if (_b== null) { 
continue;};
// The quantity is parsed as a double and truncated, so "2.0" and "2" both give 2.
_b._setquantity((int) (Double.parseDouble(_as[(int) (0)])));
mostCurrent._lvwselectedbeilagen.AddSingleLine2(BA.ObjectToCharSequence(BA.NumberToString(_b._getquantity())+" * "+_b._getname()),(Object)(_b));
mostCurrent._selectedbeilagen.AddLast((Object)(_b));
 }
};
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+". LoadSelectedBeilagen: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Adds one of the tapped entry to the selection, then highlights every right-list row with the
 * same PLU; when more than one matches, the last one stays selected. SetSelection does not change
 * _selectedbeilage.
 */
public static String  _lvwbeilagen_itemclick(int _ind,Object _value) throws Exception{
int _i = 0;
int _max = 0;
mostCurrent._clickedbeilage = (sysano.gastrokasse.mobil.cbeilage)(_value);
_addBeilageToOrder((int) (1),mostCurrent._clickedbeilage);
_max = (int) (mostCurrent._lvwselectedbeilagen.getSize()-1);
{
final int step5 = 1;
final int limit5 = _max;
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
{
final sysano.gastrokasse.mobil.cbeilage _b = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._lvwselectedbeilagen.GetItem(_i));
if (_b._getplu().equals(mostCurrent._clickedbeilage._getplu())) { 
mostCurrent._lvwselectedbeilagen.SetSelection(_i);};
 }
 }
};
return "";
}
public static String  _lvwbeilagen_itemlongclick(int _ind,Object _value) throws Exception{
mostCurrent._clickedbeilage = (sysano.gastrokasse.mobil.cbeilage)(_value);
// Entries with an empty PLU are ignored; otherwise one more is added, as in a normal tap.
if (mostCurrent._clickedbeilage._getplu().equals("")) { 
if (true) return "";};
_addBeilageToOrder((int) (1),mostCurrent._clickedbeilage);
return "";
}
public static String  _lvwselectedbeilagen_itemclick(int _ind,Object _value) throws Exception{
// Only the right list sets the delete target; the choice is also written to the system log.
mostCurrent._selectedbeilage = (sysano.gastrokasse.mobil.cbeilage)(_value);
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,"Beilage ausgewählt : "+mostCurrent._selectedbeilage._getname()+"   mit PLU "+mostCurrent._selectedbeilage._getplu(),(int) (2));
return "";
}
/**
 * Rewrites this order's rows in BestellungBeilagen from the saved text. It first deletes the rows
 * that match the order ID, station and table, then saves one row per "qty*plu" piece through
 * _saveorder with "B", reusing a single corders object for every piece.
 */
public static String  _saveBeilagenInDB() throws Exception{
String _beilagen = "";
String[] _ars = null;
String[] _as = null;
sysano.gastrokasse.mobil.corders _sideorder = null;
sysano.gastrokasse.mobil.cbeilage _b = null;
int _maxbeilagen = 0;
int _max = 0;
int _i = 0;
int _j = 0;
_beilagen = mostCurrent._m_oorder._getbeilagen();
_ars = new String[(int) (0)];
java.util.Arrays.fill(_ars,"");
_as = new String[(int) (0)];
java.util.Arrays.fill(_as,"");
_sideorder = new sysano.gastrokasse.mobil.corders();
_sideorder._initialize(processBA,"",mostCurrent._globals._m_ordersinfo);
_b = new sysano.gastrokasse.mobil.cbeilage();
_maxbeilagen = mostCurrent._globals._allbeilagen.getSize();
try { 
// Turns the entry count into the last index for the inner loop, which runs from 0 to _maxbeilagen.
_maxbeilagen = (int) (_maxbeilagen-1);
// Deleting first keeps repeated saves of the same choice from creating duplicate rows.
mostCurrent._ksdb._execnonquery(mostCurrent.activityBA,"DELETE FROM BestellungBeilagen WHERE BeilagezurOrderID = "+BA.NumberToString(mostCurrent._m_oorder._getid())+" AND StationID = "+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+" AND Tisch = '"+_escapesql(mostCurrent._globals._m_ordersinfo.TischName)+"';");
if (_beilagen.length()>0) { 
_ars = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",_beilagen);
_max = (int) (_ars.length-1);
for (_i = 0; _i <= _max; _i++) {
_as = anywheresoftware.b4a.keywords.Common.Regex.Split("[*]",_ars[_i]);
// Only pieces that split into exactly a quantity and a PLU are saved.
if (_as.length==2) { 
_sideorder._setplu(_as[(int) (1)]);
_sideorder._setquantity((int) (Double.parseDouble(_as[(int) (0)])));
for (_j = 0; _j <= _maxbeilagen; _j++) {
_b = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._globals._allbeilagen.Get(_j));
if (_b._getplu().equals(_sideorder._getplu())) { 
_sideorder._setname(_b._getname());
break;
 };
 }
_sideorder._setposition(mostCurrent._m_oorder._getsortindex());
_sideorder._setcourse(mostCurrent._m_oorder._getgang());
_sideorder._setkundennummer(mostCurrent._m_oorder._getkundennummer());
_sideorder._setguest(mostCurrent._globals._m_ordersinfo.Gast);
// A guest number of 0 is stored as guest 1.
if (mostCurrent._globals._m_ordersinfo.Gast==0) { 
_sideorder._setguest((int) (1));
 };
_sideorder._setbeilagezurorderid((int) (mostCurrent._m_oorder._getid()));
_sideorder._setordertime(mostCurrent._m_oorder._getordertime());
_sideorder._setisoptionitem(anywheresoftware.b4a.keywords.Common.True);
_sideorder._setcomment("");
_sideorder._setkundennummer(mostCurrent._globals._m_ordersinfo.KundenNummer);
// The value returned by _saveorder becomes the position of the side order.
_sideorder._setposition(mostCurrent._globalorderssubs._saveorder(mostCurrent.activityBA,_sideorder,"B"));
 };
 }
 };
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".SaveBeilagenInDB: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
// doubles single quotes so the value can stand inside an SQL string literal
private static String  _escapesql(String _value) {
// Single quotes are doubled: "O'Brien" becomes "O''Brien"; a null value becomes the text "null".
return String.valueOf((Object) _value).replace("'", "''");
}
/**
 * Sets every group button's label back to black in the default typeface, before _cmdwg_click
 * highlights the tapped one.
 */
public static String  _resetGroupButtons() throws Exception{
sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _b = null;
{
final anywheresoftware.b4a.BA.IterableList group1 = mostCurrent._groupbuttons;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_b = (sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton)(group1.Get(index1));
_b.lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_b.lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 }
};
return "";
}
/**
 * Adds _quantity of an entry to the selection. An entry whose PLU is already chosen gets its
 * quantity raised and the list rebuilt; otherwise the quantity is set on the passed object and it
 * is appended to the right list and to selectedbeilagen. Two taps on PLU 17 show "1 * name", then
 * "2 * name".
 */
public static String  _addBeilageToOrder(int _quantity,sysano.gastrokasse.mobil.cbeilage _beilage) throws Exception{
int _ind = 0;
sysano.gastrokasse.mobil.cbeilage _b = null;
sysano.gastrokasse.mobil.cbeilage _added = null;
_ind = 0;
_b = new sysano.gastrokasse.mobil.cbeilage();
_added = new sysano.gastrokasse.mobil.cbeilage();
try { 
_ind = _indexOfBeilage(_beilage);
if (_ind>-1) { 
// The list-view row is read at the index found in the linked list, which works only while the two
// stay aligned.
_b = (sysano.gastrokasse.mobil.cbeilage)(mostCurrent._lvwselectedbeilagen.GetItem(_ind));
_b._setquantity((int) (_b._getquantity()+_quantity));
// Replace keeps the entry at the same position, so the rebuilt row keeps its place.
mostCurrent._selectedbeilagen.Replace(_ind,(Object)(_b));
_fillOrders();
 }else {
_added = _beilage;
// A new entry starts at exactly _quantity, overwriting any quantity the object held before.
_added._setquantity(_quantity);
mostCurrent._lvwselectedbeilagen.AddSingleLine2(BA.ObjectToCharSequence(BA.NumberToString(_added._getquantity())+" * "+_added._getname()),(Object)(_added));
mostCurrent._selectedbeilagen.AddLast((Object)(_added));
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".SelBeilageAddToOrder: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
