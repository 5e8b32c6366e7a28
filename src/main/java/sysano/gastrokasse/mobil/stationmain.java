/*
 * Runs the station screen of the ordering app as an Android activity hosted by the B4A BA runtime.
 * The screen has a status bar, a zoom column on the left, a horizontally scrolling row of station
 * buttons and a two-way scrolling floor plan of tables. The Android lifecycle methods forward to
 * named events such as activity_create, activity_resume, activity_pause and activity_keypress,
 * which processBA dispatches to the static underscore methods below; these share state through
 * mostCurrent and static fields. Creation waits until the root layout has a nonzero width, then
 * builds activityBA, runs the globals, raises activity_create and then activity_resume.
 * LoadStations fills the station row from the stationen table, Station_Click picks a station, and
 * LoadTische reads stationsdetails to place one table control per row, scaled by two zoom factors.
 * The table-status methods later update those same controls through _tischlist.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

import java.lang.ref.WeakReference;

public class stationmain extends Activity implements B4AActivity{
	/**
	 * The instance that last ran onCreate or onResume; onPause clears it unless dontPause is set,
	 * and the static event methods reach the views through it.
	 */
	public static stationmain mostCurrent;
	/**
	 * Set by WaitForLayout once the first layout pass has produced a real size, so that
	 * afterFirstLayout runs only once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed to that
	 * event as its firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, created by the first onCreate and reused by every later
	 * instance; all events and hooks go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime object bound to the layout; it stays null until afterFirstLayout, which
	 * onResume and onPause check before they raise events.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected through addMenuItem and turned into real Android menu items in
     * onCreateOptionsMenu; null until the first entry is added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both flags are read in onCreate before the content view is set: the window is requested
	 * without a title and with the fullscreen flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; a later onCreate finishes it so only
     * one stationmain stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but keeps the activity marked as running and leaves
     * mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * A runHook returning true consumes the key. Otherwise, if an activity_keypress handler
     * exists, the key goes to it, either at once or, for Back on API 18 and later, posted to the
     * main handler so the system call returns true right away.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // The lookup result is cached in a Boolean, where null means not yet checked, so subExists
        // runs at most once per instance.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // Back is answered with true before the handler runs; the posted HandleKeyDelayed then
            // decides whether to finish the activity.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // For keys other than Back, or on older API levels, the handler runs synchronously
                // and its result decides whether the key is consumed.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Carries the key code for the delayed path and holds the shared decision logic used by both
     * paths.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A handler result of null or true counts as consumed. A false result on the Back key
         * finishes the activity and also counts as consumed; a false result on any other key falls
         * through to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Comparing the Boolean with true unboxes it, which is why the null check must come
            // first.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;

        }

    }
    /**
     * Mirrors onKeyDown for activity_keyup, but without the delayed Back path: a null or true
     * result consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
		// Replaces the stored intent so later getIntent calls see the newest one and not the one
		// that first started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause only for the current, fully created instance, then marks the process
     * side as paused.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null while creation still waits for the first layout, so no pause event is
        // raised for an activity that never raised create.
        if (_activity == null)
            return;
        // An older instance pausing after a newer one has become current must not raise events for
        // the newer one.
        if (this != mostCurrent)
			return;
        // Any open message box is dismissed, so a dialog is not left attached to a paused window.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (stationmain) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (stationmain) Pause event (activity is not paused). **");
        // The event receives isFinishing as its userClosed argument, so _activity_pause can tell a
        // closing screen from one that is only going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the activity stays the current, unpaused instance even though the
        // pause event was raised.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a non-finishing instance is remembered, since a finishing one needs no clean-up by
        // the next onCreate.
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
    /**
     * Makes this the current instance at once, but raises activity_resume later through a posted
     * ResumeMessage, and only when creation has already finished.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting defers the event until the current lifecycle callback has returned; during
        	// creation, afterFirstLayout raises the resume itself.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a posted message does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event if another instance has become current or this one was paused in the
			// meantime, that is, if mostCurrent is null or differs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (stationmain) Resume **");
            // Checked again after un-pausing and logging, just before activity_resume is raised.
            if (mostCurrent != activity.get())
                return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results of activities started through the runtime are routed back to their callers by
		// processBA; the hook only receives the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and resets the module's views and factors for
	 * this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once per permission, passing the name and whether it was
     * granted.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so the second value is
            // true exactly for granted permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

	/**
	 * Sets up the window and an empty BALayout, then starts WaitForLayout so the real creation
	 * runs only after the layout has a size.
	 */
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first instance in the process creates processBA, loads the event methods of this
		// class and records the screen density; later instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.stationmain");
			processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (stationmain).");
				p.finish();
			}
		}
        // The process side stays marked as paused until afterFirstLayout has raised
        // activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature to be called before setContentView, which is why this
		// comes ahead of the layout.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Clears the shared weak link to the previous activityBA; afterFirstLayout sets it again
		// for this instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout, which is static, runs afterFirstLayout again for this new
		// instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, layout polling starts here after 5 ms; the
        // WaitForLayout object is also handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the current layout has a nonzero width, then fixes its size and
	 * finishes creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass has happened yet, so the check is posted again
			// rather than building views on a zero-sized root.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout parameters, so percentage-based sizes in
			// the event methods refer to this first measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Does the real creation: builds activityBA and _activity, runs process and module globals,
	 * raises activity_create, then activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.stationmain");
        // Published weakly through sharedProcessBA so other code in the process can reach this
        // instance's runtime without keeping it alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In the development shell mode, the SHELL event is raised once per process and CREATE on
        // each creation, and the activity wrapper is then re-initialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.stationmain", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because the module globals and activity_create may read them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (stationmain) Create, isFirst = " + isFirst + " **");
        // isFirst is passed before it is cleared, so only the first creation in the process sees
        // true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity that became current; in that case no
		// resume is raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (stationmain) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu so entries added by addMenuItem during
        // activity_create appear; reflection keeps it callable on older APIs.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
                e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects a menu entry; the list is created on first use.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a home-click handler exists;
            // failures, for example with no action bar, are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Without entries no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem item : menuItems) {
			android.view.MenuItem mi = menu.add(item.title);
			if (item.drawable != null)
				mi.setIcon(item.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (item.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises the lower-cased event name plus _click, with the item title as the
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
     // This id is the one routed to activity_actionbarhomeclick; all other items go to the default
     // handling and to their own click listeners.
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
    /**
     * The focus event is raised only when a handler exists, so no lookup failure occurs for
     * activities without one.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Binds one menu item to its event name and always reports the click as handled.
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
     * Returns the class itself; other modules use it to start or address this activity, as
     * _showsavedialog does for its dialog owner.
     */
    public static Class<?> getObject() {
		return stationmain.class;
	}
    /**
     * The two caches for onKeyDown and onKeyUp; null until the first key event checks whether the
     * handler exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
	public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _svmenue = null;
	/**
	 * Two-way scroll view that holds the floor plan; its inner panel is resized by LoadTische to
	 * cover all table controls.
	 */
	public flm.b4a.scrollview2d.ScrollView2DWrapper _tischscroll = null;
	/**
	 * Status bar control placed across the top of the screen; Activity_Resume and CheckStatusNow
	 * refresh it through globals._checkallstates.
	 */
	public sysano.gastrokasse.mobil.statuscontrol _status_station = null;
	public static String _modulename = "";
    public static String _firststationname = "";
    public static int _firststationid = 0;
    /**
     * First station read by LoadStations, kept as a fallback start station when no configured
     * start station was found.
     */
    public static long _firststationcolor = 0;
	/**
	 * One kstischcontrol per table currently shown, in the order of TischName; the status methods
	 * search it by table name.
	 */
	public anywheresoftware.b4a.objects.collections.List _tischlist = null;
	/**
	 * Height of the floor plan area below the status bar and station row; it is the minimum height
	 * of the scroll panel.
	 */
	public static int _tischpanelheight = 0;
	/**
	 * Zoom factors kept in the range 2 to 9; LoadTische divides the stored sizes and positions by
	 * 10 minus the factor, so a larger factor gives larger tables and wider spacing.
	 */
	public static int _tablesizefactor = 0;
	public static int _distancefactor = 0;
	public anywheresoftware.b4a.objects.PanelWrapper _pzoom = null;
	public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _zoominbutton = null;
	public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _zoomoutbutton = null;
	public b4a.example.dateutils _dateutilsmodule = null;
	public sysano.gastrokasse.mobil.main _mainmodule = null;
	public sysano.gastrokasse.mobil.clientstatus _clientstatusmodule = null;
	public sysano.gastrokasse.mobil.sendorders _sendordersmodule = null;
	public sysano.gastrokasse.mobil.ordersmain _ordersmainmodule = null;
	public sysano.gastrokasse.mobil.konfigconnection _konfigconnectionmodule = null;
	public sysano.gastrokasse.mobil.globals _globals = null;
	public sysano.gastrokasse.mobil.globalorderssubs _globalorderssubsmodule = null;
	public sysano.gastrokasse.mobil.konfigclientid _konfigclientidmodule = null;
	public sysano.gastrokasse.mobil.konfigorderview _konfigorderviewmodule = null;
	public sysano.gastrokasse.mobil.konfigotherviews _konfigotherviewsmodule = null;
	public sysano.gastrokasse.mobil.konfigprotokoll _konfigprotokollmodule = null;
	public sysano.gastrokasse.mobil.konfigsignal _konfigsignalmodule = null;
	public sysano.gastrokasse.mobil.konfigstationview _konfigstationviewmodule = null;
	public sysano.gastrokasse.mobil.konfigtransferout _konfigtransferoutmodule = null;
	public sysano.gastrokasse.mobil.ksbuttoncontrol _ksbuttoncontrolmodule = null;
	public sysano.gastrokasse.mobil.ksdb _ksdbmodule = null;
	public sysano.gastrokasse.mobil.ksdbupdates _ksdbupdatesmodule = null;
	public sysano.gastrokasse.mobil.ksimagebuttoncontrol _ksimagebuttoncontrolmodule = null;
	public sysano.gastrokasse.mobil.kskonfiguration _kskonfigurationmodule = null;
	public sysano.gastrokasse.mobil.kundendetails _kundendetailsmodule = null;
	public sysano.gastrokasse.mobil.kundenlistview _kundenlistviewmodule = null;
	public sysano.gastrokasse.mobil.loadfiles _loadfilesmodule = null;
	public sysano.gastrokasse.mobil.loadglobaldata _loadglobaldatamodule = null;
	public sysano.gastrokasse.mobil.loadkundenstatus _loadkundenstatusmodule = null;
	public sysano.gastrokasse.mobil.loadserverorders _loadserverordersmodule = null;
	public sysano.gastrokasse.mobil.loadtablestatus _loadtablestatusmodule = null;
	public sysano.gastrokasse.mobil.ordersbeilagen _ordersbeilagenmodule = null;
	public sysano.gastrokasse.mobil.orderscard _orderscardmodule = null;
	public sysano.gastrokasse.mobil.orderschangeposition _orderschangepositionmodule = null;
	public sysano.gastrokasse.mobil.ordersdetails _ordersdetailsmodule = null;
	public sysano.gastrokasse.mobil.ordersextras _ordersextrasmodule = null;
	public sysano.gastrokasse.mobil.ordersfreearticle _ordersfreearticlemodule = null;
	public sysano.gastrokasse.mobil.ordersguest _ordersguestmodule = null;
	public sysano.gastrokasse.mobil.ordersoptionen _ordersoptionenmodule = null;
	public sysano.gastrokasse.mobil.ordersplu _ordersplumodule = null;
	public sysano.gastrokasse.mobil.ordersrabatt _ordersrabattmodule = null;
	public sysano.gastrokasse.mobil.orderssequence _orderssequencemodule = null;
	public sysano.gastrokasse.mobil.orderssetguest _orderssetguestmodule = null;
	public sysano.gastrokasse.mobil.ordersshortcut _ordersshortcutmodule = null;
	public sysano.gastrokasse.mobil.ordersshortcutsliding _ordersshortcutslidingmodule = null;
	public sysano.gastrokasse.mobil.ordersstornoreason _ordersstornoreasonmodule = null;
	public sysano.gastrokasse.mobil.pvclientinfo _pvclientinfomodule = null;
	public sysano.gastrokasse.mobil.pvhelp _pvhelpmodule = null;
	public sysano.gastrokasse.mobil.pvinfo _pvinfomodule = null;
	public sysano.gastrokasse.mobil.pvsupport _pvsupportmodule = null;
	public sysano.gastrokasse.mobil.pvupdateapk _pvupdateapkmodule = null;
	public sysano.gastrokasse.mobil.pvwlaninfo _pvwlaninfomodule = null;
	public sysano.gastrokasse.mobil.scale _scalemodule = null;
	public sysano.gastrokasse.mobil.sendbill _sendbillmodule = null;
	public sysano.gastrokasse.mobil.sendextras _sendextrasmodule = null;
	public sysano.gastrokasse.mobil.sendfiles _sendfilesmodule = null;
	public sysano.gastrokasse.mobil.sendguestchanges _sendguestchangesmodule = null;
	public sysano.gastrokasse.mobil.sendorderchanges _sendorderchangesmodule = null;
	public sysano.gastrokasse.mobil.sendsplit _sendsplitmodule = null;
	public sysano.gastrokasse.mobil.sendstornos _sendstornosmodule = null;
	public sysano.gastrokasse.mobil.stationcontrol _stationcontrolmodule = null;
	public sysano.gastrokasse.mobil.synchrondata _synchrondatamodule = null;
	public sysano.gastrokasse.mobil.synchronisation _synchronisationmodule = null;
	public sysano.gastrokasse.mobil.totalorders _totalordersmodule = null;
	public sysano.gastrokasse.mobil.totalpayment _totalpaymentmodule = null;
	public sysano.gastrokasse.mobil.totalsum _totalsummodule = null;
/**
 * Finds the main class of the app's package by name and runs its initializeProcessGlobals; any
 * failure there is rethrown as a RuntimeException and stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
/**
 * Loads the layout and places all views in pixels. Status bar on top; below it the zoom column on
 * the left and the station row to its right; under both, the floor plan. It ends by filling the
 * station row and selecting the start station. Errors are logged, not rethrown.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _butwidth = 0;
int _zin_button_height = 0;
sysano.gastrokasse.mobil.globals._ksbuttonprops _cin = null;
// Width of both zoom buttons, 37 dip converted to pixels for this screen.
_butwidth = Common.DipToCurrent((int) (37));
Common.DipToCurrent((int) (37));
try {
mostCurrent._activity.LoadLayout("Layout_Station",mostCurrent.activityBA);
mostCurrent._activity.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The root panel fills the whole screen and serves as the parent of the status bar and the floor
// plan.
mostCurrent._pnhg.setHeight(Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setColor(globals._coloraccent);
// The status control raises Close on its close element, handled by _close_click, which finishes
// the activity.
mostCurrent._status_station._initialize(mostCurrent.activityBA,_modulename,"Close",true,"Status_Station");
mostCurrent._pnhg.AddView((View)(mostCurrent._status_station._panel.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),globals._statusbarheight);
mostCurrent._pzoom.setColor(globals._coloraccent);
// The zoom column starts right below the status bar and is as tall as the station row, with 1 dip
// of padding on each side of the buttons.
mostCurrent._pzoom.setTop(globals._statusbarheight);
mostCurrent._pzoom.setWidth((int) (_butwidth+Common.DipToCurrent((int) (2))));
mostCurrent._pzoom.setHeight(mostCurrent._svmenue.getHeight());
// Sets the zoom factors from the saved options before any tables are drawn.
_setstandard();
// Each button takes half the column height; with a 120 px column each button is 60 px tall.
_zin_button_height = (int) (mostCurrent._pzoom.getHeight()/(double)2);
_cin = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
_cin.Initialize();
_cin.Text = "-";
_cin.TextSize = 20;
_cin.TextBold = true;
_cin.Width = _butwidth;
_cin.Height = _zin_button_height;
_cin.BorderRound = 5;
mostCurrent._zoominbutton = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdZoomIn",_cin);
// The button labelled minus, bound to cmdZoomIn, sits in the lower half at y = half height plus 2
// dip. Its click lowers both factors and so shrinks the tables.
mostCurrent._pzoom.AddView((View)(mostCurrent._zoominbutton.p.getObject()),(int) (1),(int) (_zin_button_height+Common.DipToCurrent((int) (2))),_butwidth,_zin_button_height);
_cin.Text = "+";
mostCurrent._zoomoutbutton = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdZoomOut",_cin);
// The button labelled plus, bound to cmdZoomOut, sits at the top, 2 dip down. Its click raises
// both factors and so enlarges the tables. The same props object is reused with only the text
// changed.
mostCurrent._pzoom.AddView((View)(mostCurrent._zoomoutbutton.p.getObject()),(int) (1),Common.DipToCurrent((int) (2)),_butwidth,_zin_button_height);
mostCurrent._svmenue.getPanel().setColor(globals._coloraccent);
mostCurrent._svmenue.setTop(globals._statusbarheight);
// The station row starts where the zoom column ends and takes the rest of the screen width.
mostCurrent._svmenue.setLeft((int) (mostCurrent._pzoom.getLeft()+mostCurrent._pzoom.getWidth()));
mostCurrent._svmenue.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pzoom.getWidth()));
// The inner panel starts at full screen size; LoadTische later grows it to fit the tables.
mostCurrent._tischscroll.Initialize(mostCurrent.activityBA,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA),"TischPanel");
mostCurrent._tischscroll.setColor(globals.colorSelected);
mostCurrent._tischscroll.getPanel().setColor(globals.colorSelected);
mostCurrent._tischscroll.ScrollbarsVisibility(true,true);
// Example: a 1920 px root, a 100 px status bar and a 160 px station row leave 1660 px for the
// floor plan.
_tischpanelheight = (int) (mostCurrent._pnhg.getHeight()-globals._statusbarheight-mostCurrent._svmenue.getHeight());
mostCurrent._pnhg.AddView((View)(mostCurrent._tischscroll.getObject()),(int) (0),(int) (mostCurrent._svmenue.getHeight()+globals._statusbarheight),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_tischpanelheight);
mostCurrent._tischscroll.FullScroll((byte) (1),true,true);
mostCurrent._tischlist.Initialize();
// The station row must exist before Station_Click, because LoadStations also records the first
// station used as a fallback.
_loadstations();
// Called directly rather than from a view, so the sender is not a station view and the configured
// or first station is chosen.
_station_click();
 } 
       catch (Exception e70) {
			processBA.setLastException(e70);globals._logerror(mostCurrent.activityBA,_modulename+".Activity_Create : "+Common.LastException(mostCurrent.activityBA).getMessage(),true);
 };
return "";
}
/**
 * Only when the user closes the screen is the sendorders service stopped; a screen that merely
 * goes to the background keeps it running.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
globals._logsystemmessage(mostCurrent.activityBA,"STOPSERVICE SENDORDERS - weil StationMain pausiert",2);
Common.LogImpl("56356996","STOPSERVICE SENDORDERS - weil StationMain pausiert",0);
Common.StopService(processBA,sendorders.getObject());
 };
return "";
}
/**
 * Marks this screen as the current one for the shared status logic, restarts sendorders and
 * redraws the tables of the selected station with the standard factors.
 */
public static String  _activity_resume() throws Exception{
globals._m_currentactivity = _modulename;
globals._m_currentstatusview = "Status_Station";
globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_station);
Common.StartService(processBA,sendorders.getObject());
_loadtische(globals._m_ordersinfo.StationID,false,false);
return "";
}
public static String  _checkstatusnow() throws Exception{
globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_station);
return "";
}
public static String  _close_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Both long clicks offer to save the current zoom as the standard, while a plain click passes
 * vergroessern, which lowers both factors.
 */
public static String  _cmdzoomin_click() throws Exception{
_loadtische(globals._m_ordersinfo.StationID,false,true);
return "";
}
public static String  _cmdzoomin_longclick() throws Exception{
_showsavedialog();
return "";
}
/**
 * Passes verkleinern, which raises both factors, each one step, with a reset past 9.
 */
public static String  _cmdzoomout_click() throws Exception{
_loadtische(globals._m_ordersinfo.StationID,true,false);
return "";
}
public static String  _cmdzoomout_longclick() throws Exception{
_showsavedialog();
return "";
}
/**
 * Starts the resumable dialog flow that decides what happens to orders marked with IsSending 9.
 */
public static void  _getreturn_showmess_deleteoldorders() throws Exception{
ResumableSub_GetReturn_ShowMess_DeleteOldOrders rsub = new ResumableSub_GetReturn_ShowMess_DeleteOldOrders(null);
rsub.resume(processBA, null);
}
/**
 * A state machine run by BA.ResumableSub: resume is entered again with the dialog result after
 * WaitFor, and state selects where to continue. catchState names the state that handles an
 * exception; 0 means rethrow.
 */
public static class ResumableSub_GetReturn_ShowMess_DeleteOldOrders extends BA.ResumableSub {
public ResumableSub_GetReturn_ShowMess_DeleteOldOrders(sysano.gastrokasse.mobil.stationmain parent) {
this.parent = parent;
}
sysano.gastrokasse.mobil.stationmain parent;
String _strzeit = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop; a return either ends the flow,
    // at state -1, or suspends it until the runtime calls resume again.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_strzeit = "";
if (true) break;

// From here on, exceptions jump to state 11, which logs them; state 12 ends the flow.
case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
// The format is set here so that DateTime.Date in state 8 writes the time as year-month-day
// hours:minutes:seconds.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
// Asks Ja or Nein, without a cancel button, showing the configured SendOrderMinDiff in minutes.
_sf = Common.Msgbox2Async(BA.ObjectToCharSequence("\u00c4 l t e r e  Bestellungen l\u00f6schen?\n\n(vor mehr als  "+BA.NumberToString(globals._g_options.SendOrderMinDiff)+"  Minuten bestellt)"),BA.ObjectToCharSequence(""),"Ja","","Nein",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
// Suspends the flow; the runtime resumes it in state 13 with the chosen button in result[0].
Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 13;
return;

case 13:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
// Ja deletes the marked rows in both tables; any other answer goes to state 8.
if (_result==DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// The same IsSending filter is applied to bestellung and bestellungbeilagen so their rows stay in
// step.
ksdb._execnonquery(mostCurrent.activityBA,"DELETE FROM bestellung WHERE IsSending = 9;");
ksdb._execnonquery(mostCurrent.activityBA,"DELETE FROM bestellungbeilagen WHERE IsSending = 9;");
 if (true) break;

case 8:
this.state = 9;
// Any other answer re-stamps the marked rows in both tables with the current time and changes
// their IsSending from 9 to 1.
_strzeit = DateTime.Date(DateTime.getNow());
ksdb._execnonquery(mostCurrent.activityBA,"UPDATE bestellung SET IsSending = 1, Zeit = '"+_strzeit+"' WHERE IsSending = 9;");
ksdb._execnonquery(mostCurrent.activityBA,"UPDATE bestellungbeilagen SET IsSending = 1 , Zeit = '"+_strzeit+"' WHERE IsSending = 9;");
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

// Reached when any step from state 3 to 8 throws; logs the exception and resets catchState so a
// second failure is rethrown.
case 11:
this.state = 12;
this.catchState = 0;
globals._logerror(mostCurrent.activityBA,_modulename+"GetReturn_ShowMess_DeleteOldOrders : "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),BA.ObjectToBoolean(_modulename));
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;

    }
        } catch (Exception e) {
            // An exception with no handler state is rethrown; otherwise the loop continues in the
            // handler state, with the exception saved for LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Runs on every creation through the globals event: fresh view wrappers, empty table list and
 * reset first-station data. The factors 3 and 4 set here are replaced by _setstandard before the
 * first drawing.
 */
public static String  _globals() throws Exception{
_modulename = "StationMain";
mostCurrent._pnhg = new PanelWrapper();
mostCurrent._svmenue = new HorizontalScrollViewWrapper();
mostCurrent._tischscroll = new ScrollView2DWrapper();
_tischpanelheight = (int) (0);
mostCurrent._status_station = new statuscontrol();
mostCurrent._tischlist = new List();
_tablesizefactor = (int) (3);
_distancefactor = (int) (4);
mostCurrent._pzoom = new PanelWrapper();
mostCurrent._zoominbutton = new ksbuttoncontrol._ksbutton();
mostCurrent._zoomoutbutton = new ksbuttoncontrol._ksbutton();
_firststationname = "";
_firststationid = (int) (0);
_firststationcolor = (long) (0);
return "";
}
/**
 * Adds one button per station, sorted by StationName, to the station row, plus a last button
 * labelled Buchen auf Kunden with ExtraInt 0. It also records the first station and, if
 * configured, the start station's ID and color.
 */
public static String  _loadstations() throws Exception{
sysano.gastrokasse.mobil.stationcontrol._stationview _sv = null;
SQL.CursorWrapper _c1 = null;
int _i = 0;
int _nbuildx = 0;
sysano.gastrokasse.mobil.globals._ksbuttonprops _b = null;
_c1 = new SQL.CursorWrapper();
try {
// With no saved station-view options, three stations per screen width and default colors are
// assumed, and a toast says so.
if (globals._g_optikvalues.NumberOfStations==0) { 
globals._showinfotoasts(mostCurrent.activityBA,"Sie haben noch keine Einstellungen f\u00fcr die Stations-Ansicht vorgenommen. Es werden die Standardwerte gesetzt.",(int) (3));
globals._g_optikvalues.NumberOfStations = (int) (3);
globals._g_optikvalues.PanelColor = globals._backgroundcolor;
globals._g_optikvalues.TextFontColor = Colors.White;
 };
// Buttons are as tall as the row minus a margin above and below.
globals._g_optikvalues.PanelHeight = (int) (mostCurrent._svmenue.getHeight()-globals._g_optikvalues.PanelMargin*2);
_nbuildx = globals._g_optikvalues.PanelMargin;
// Example: a 1080 px screen, a 100 px zoom column, 3 stations and a 10 px margin give (1080 - 100
// - 4 × 10) / 3 = 313 px per button.
globals._g_optikvalues.PanelWidth = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pzoom.getWidth()-(globals._g_optikvalues.NumberOfStations+1)*globals._g_optikvalues.PanelMargin)/(double)globals._g_optikvalues.NumberOfStations);
_c1 = ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM stationen ORDER BY StationName ASC;");
// With no station rows nothing is added, not even the customer button, and the row width is left
// unchanged.
if (_c1.getRowCount()>0) { 
_sv = new sysano.gastrokasse.mobil.stationcontrol._stationview();
_b = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
_b.Initialize();
_b.TextBold = true;
_b.Height = (int) (globals._statusbarheight-Common.DipToCurrent((int) (2)));
_b.BorderRound = 5;
// The loop runs rowCount + 1 times; the extra pass builds the customer button.
for (_i = (int) (0); _i<=_c1.getRowCount(); _i++) {
// Rows 0 to rowCount-1 are real stations; StationID is parsed through double so a decimal text
// form is also accepted.
if (_i<=_c1.getRowCount()-1) { 
_c1.setPosition(_i);
_b.Text = _c1.GetString("StationName");
_b.ExtraInt = (int)(Double.parseDouble(_c1.GetString("StationID")));
_b.FillColor1 = _c1.GetString("BGColor");
 }else {
_b.Text = "Buchen auf Kunden";
_b.ExtraInt = (int) (0);
_b.TextBold = true;
 };
// Each station view raises Station events in this module, handled by _station_click.
_sv = stationcontrol.createStationView(mostCurrent.activityBA,"StationMain","Station",_b);
// The first row in name order becomes the fallback start station used by Station_Click.
if (_i==0) { 
_firststationname = _c1.GetString("StationName");
_firststationid = (int)(Double.parseDouble(_c1.GetString("StationID")));
_firststationcolor = globals._parsecolor(mostCurrent.activityBA,_c1.GetString("BGColor"));
 };
// Buttons are laid out left to right; _nbuildx holds the x position of the next one.
mostCurrent._svmenue.getPanel().AddView((View)(_sv.p.getObject()),_nbuildx,globals._g_optikvalues.PanelMargin,globals._g_optikvalues.PanelWidth,globals._g_optikvalues.PanelHeight);
_nbuildx = (int) (_nbuildx+globals._g_optikvalues.PanelWidth+globals._g_optikvalues.PanelMargin);
// When a start station is configured by name, the row with that name supplies its ID and color.
if (globals._stationoptik.IsInitialized) { 
if ((globals._stationoptik.NameStartStation).equals(_c1.GetString("StationName"))) { 
globals._stationoptik.IndexStartStation = (int)(Double.parseDouble(_c1.GetString("StationID")));
globals._stationoptik.ColorStartStation = globals._parsecolor(mostCurrent.activityBA,_c1.GetString("BGColor"));
 };
 };
 }
;
// The inner panel spans all buttons plus two margins, so the row can scroll when they do not fit.
mostCurrent._svmenue.getPanel().setWidth((int) ((_nbuildx+globals._g_optikvalues.PanelMargin*2)));
// It is never narrower than the screen, so a short row still fills the background.
if (mostCurrent._svmenue.getPanel().getWidth()<Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._svmenue.getPanel().setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 };
 };
 } 
       catch (Exception e56) {
			processBA.setLastException(e56);globals._logerror(mostCurrent.activityBA,_modulename+".LoadStations : "+Common.LastException(mostCurrent.activityBA).getMessage(),BA.ObjectToBoolean(_modulename));
 };
// The cursor is closed after the try block, so it is released even when loading failed.
if (_c1.IsInitialized()) { 
_c1.Close();};
return "";
}
/**
 * Rebuilds the floor plan of one station: it adjusts or resets the zoom factors, removes all old
 * table views, then adds one table control per row of stationsdetails and sizes the scroll panel
 * around them. Both flags false means a plain reload with the standard factors.
 */
public static String  _loadtische(int _stationid,boolean _verkleinern,boolean _vergroessern) throws Exception{
SQL.CursorWrapper _c1 = null;
int _i = 0;
int _nleft = 0;
int _ntop = 0;
kstischcontrol _tisch = null;
int _nbreite = 0;
int _nhoehe = 0;
int _nbreitemax = 0;
int _nhoehemax = 0;
sysano.gastrokasse.mobil.globals._kstischprops _tp = null;
ConcreteViewWrapper _c = null;
_c1 = new SQL.CursorWrapper();
try {
// verkleinern raises both factors by one; once either passes 9, both go back to the standard
// values.
if (_verkleinern) { 
_tablesizefactor = (int) (_tablesizefactor+1);
_distancefactor = (int) (_distancefactor+1);
if (_tablesizefactor>9) { 
_setstandard();
 };
if (_distancefactor>9) { 
_setstandard();
 };
 }else if(_vergroessern) { 
_tablesizefactor = (int) (_tablesizefactor-1);
_distancefactor = (int) (_distancefactor-1);
if (_tablesizefactor<2) { 
_setstandard();
 };
if (_distancefactor<2) { 
_setstandard();
 };
 }else {
// A plain reload discards any zoom change not yet saved.
_setstandard();
 };
// The selected station's name is shown in the status bar, and its totals display is enabled.
globals._g_server.TextValue = globals._m_ordersinfo.StationName;
mostCurrent._status_station._lblinfo.setEnabled(true);
mostCurrent._status_station._lblinfo.setText(BA.ObjectToCharSequence(globals._m_ordersinfo.StationName));
mostCurrent._status_station._totals_enabled = true;
// The list and the panel are emptied together, so _tischlist only ever refers to the views now on
// screen.
mostCurrent._tischlist.Clear();
_c = new ConcreteViewWrapper();
{
// The views are first collected into a list and then removed, so removing does not disturb the
// walk over them.
final BA.IterableList group60 = mostCurrent._tischscroll.getPanel().GetAllViewsRecursive();
final int groupLen60 = group60.getSize()
;int index60 = 0;
;
for (; index60 < groupLen60;index60++){
_c = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group60.Get(index60)));
_c.RemoveView();
 }
};
// Tables are loaded in TischName order, which is also the order of _tischlist.
_c1 = ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM stationsdetails WHERE StationID = "+BA.NumberToString(_stationid)+" ORDER BY TischName;");
if (_c1.getRowCount()>0) { 
_nbreitemax = (int) (0);
_nhoehemax = (int) (0);
{
final int step80 = 1;
final int limit80 = (int) (_c1.getRowCount()-1);
 for (_i = (int) (0); (step80 > 0 && _i <= limit80) || (step80 < 0 && _i >= limit80); _i = ((int)(0 + _i + step80))  ) {
_c1.setPosition(_i);
_tisch = new kstischcontrol();
_tp = new sysano.gastrokasse.mobil.globals._kstischprops();
_tp.Initialize();
// Positions and sizes are the stored values divided by 10 minus the factor, plus 1 dip. Example:
// Links 400 with a distance factor of 6 gives 400 / 4 = 100 px; Breite 300 with a size factor of 7
// gives 300 / 3 = 100 px.
_nleft = (int) (Double.parseDouble(_c1.GetString("Links"))/(double)(10-_distancefactor)+Common.DipToCurrent((int) (1)));
_ntop = (int) (Double.parseDouble(_c1.GetString("Oben"))/(double)(10-_distancefactor)+Common.DipToCurrent((int) (1)));
_nbreite = (int) (Double.parseDouble(_c1.GetString("Breite"))/(double)(10-_tablesizefactor)+Common.DipToCurrent((int) (1)));
_nhoehe = (int) (Double.parseDouble(_c1.GetString("Hoehe"))/(double)(10-_tablesizefactor)+Common.DipToCurrent((int) (1)));
_tp.Width = _nbreite;
_tp.Height = _nhoehe;
_tp.Name = _c1.GetString("TischName");
_tp.Form = _c1.GetInt("Form");
_tp.FillColor = _c1.GetString("HGColor");
_tp.BorderColor = _c1.GetString("BorderColor");
_tp.TextColor = _c1.GetString("FGColor");
_tp.TischStatus = _c1.GetInt("TischStatus");
_tp.BedienerID = _c1.GetInt("PersonalID");
// Each table raises Tisch events in this module, handled by _tisch_click and _tisch_longclick.
_tisch._initialize(mostCurrent.activityBA,"StationMain","Tisch");
_tisch._createtischview(_tp);
mostCurrent._tischscroll.getPanel().AddView((View)(_tisch._tischpanel.getObject()),_nleft,_ntop,_nbreite,_nhoehe);
// The largest right and bottom edges are tracked to size the scroll panel.
if (_nleft+_nbreite>_nbreitemax) { 
_nbreitemax = (int) (_nleft+_nbreite);};
if (_ntop+_nhoehe>_nhoehemax) { 
_nhoehemax = (int) (_ntop+_nhoehe);};
_tisch._settischstatus(_c1.GetInt("TischStatus"));
mostCurrent._tischlist.Add((Object)(_tisch));
 }
};
// 50 px are added past the last table, but the panel never becomes smaller than the activity width
// or the floor-plan height.
_nbreitemax = (int) (_nbreitemax+50);
if (_nbreitemax<mostCurrent._activity.getWidth()) { 
mostCurrent._tischscroll.getPanel().setWidth(mostCurrent._activity.getWidth());
 }else {
mostCurrent._tischscroll.getPanel().setWidth(_nbreitemax);
 };
_nhoehemax = (int) (_nhoehemax+50);
if (_nhoehemax<_tischpanelheight) { 
mostCurrent._tischscroll.getPanel().setHeight(_tischpanelheight);
 }else {
mostCurrent._tischscroll.getPanel().setHeight(_nhoehemax);
 };
 };
mostCurrent._tischscroll.ScrollbarsVisibility(true,true);
mostCurrent._tischscroll.GiveFocusToFirstVisible();
 } 
       catch (Exception e94) {
			processBA.setLastException(e94);globals._logerror(mostCurrent.activityBA,_modulename+".LoadTische : "+Common.LastException(mostCurrent.activityBA).getMessage(),BA.ObjectToBoolean(_modulename));
 };
if (_c1.IsInitialized()) { 
_c1.Close();};
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * On Ja, the current zoom factors are copied into the view options and saved, so _setstandard uses
 * them as the standard from then on.
 */
public static String  _msgsave_results(int _result) throws Exception{
if (_result==DialogResponse.POSITIVE) { 
Common.LogImpl("57471108","Speichern der Tischgr\u00f6\u00dfen    Tischgr\u00f6\u00dfe = "+BA.NumberToString(_tablesizefactor)+"  TischPosition = "+BA.NumberToString(_distancefactor),0);
globals._g_optikvalues.FactorDistance = _distancefactor;
globals._g_optikvalues.FactorTableSize = _tablesizefactor;
kskonfiguration._savekonfigstationview(mostCurrent.activityBA,true);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Loads the standard zoom: the saved factors when they are positive, otherwise 6 for distance and
 * 7 for size. Without initialized options, both factors stay as they are.
 */
public static String  _setstandard() throws Exception{
try {
if (globals._g_optikvalues.IsInitialized) { 
if (globals._g_optikvalues.FactorDistance>0) { 
_distancefactor = globals._g_optikvalues.FactorDistance;
 }else {
_distancefactor = (int) (6);
 };
if (globals._g_optikvalues.FactorTableSize>0) { 
_tablesizefactor = globals._g_optikvalues.FactorTableSize;
 }else {
_tablesizefactor = (int) (7);
 };
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);globals._logerror(mostCurrent.activityBA,_modulename+".SetStandard : "+Common.LastException(mostCurrent.activityBA).getMessage(),BA.ObjectToBoolean(_modulename));
 };
return "";
}
/**
 * Updates the table whose name is the current TischName in the orders info. A value of 0 or more
 * is set directly. A negative value only turns a table in status 4 or 7 into status 2.
 */
public static String  _setsingletischstatus(int _ntischstatus) throws Exception{
kstischcontrol _tisch = null;
{
final BA.IterableList group2 = mostCurrent._tischlist;
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_tisch = (kstischcontrol)(group2.Get(index2));
// The search stops at the first table that is updated; a match that is not updated lets the search
// go on.
if ((_tisch._properties.Name).equals(globals._m_ordersinfo.TischName)) { 
if (_ntischstatus>=0) { 
_tisch._settischstatus(_ntischstatus);
if (true) return "";
 }else if(_tisch._gettischstatus()==4 || _tisch._gettischstatus()==7) { 
_tisch._settischstatus((int) (2));
if (true) return "";
 };
 };
 }
};
return "";
}
/**
 * Starts the check timer of the first table named as the previous table in the orders info; with
 * no match nothing happens.
 */
public static String  _settischorderokay() throws Exception{
kstischcontrol _tisch = null;
{
final BA.IterableList group1 = mostCurrent._tischlist;
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_tisch = (kstischcontrol)(group1.Get(index1));
if ((_tisch._properties.Name).equals(globals._m_ordersinfo.OldTischName)) { 
_tisch._startchecktimer(true);
if (true) return "";
 };
 }
};
return "";
}
/**
 * Copies the current waiter and status of each table from stationsdetails into the controls on
 * screen, but only when the given station is the one displayed.
 */
public static String  _settischstatusforstation(int _stationid) throws Exception{
SQL.CursorWrapper _c1 = null;
int _j = 0;
kstischcontrol _tisch = null;
boolean _changed = false;
int _i = 0;
_c1 = new SQL.CursorWrapper();
try {
// Other stations are ignored, since their tables are not in _tischlist.
if (globals._m_ordersinfo.StationID==_stationid) { 
String _sql = "SELECT TischName, TischStatus, PersonalID FROM stationsdetails WHERE StationID = "+BA.NumberToString(_stationid)+";";
_c1 = ksdb._querysql(mostCurrent.activityBA,_sql);
_changed = false;
{
final int step14 = 1;
final int limit14 = (int) (_c1.getRowCount()-1);
 // Each database row is compared with every list entry by table name, so the work grows with rows
 // times tables.
 for (_j = (int) (0); (step14 > 0 && _j <= limit14) || (step14 < 0 && _j >= limit14); _j = ((int)(0 + _j + step14))  ) {
_c1.setPosition(_j);
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._tischlist.getSize()-1);
 for (_i = (int) (0); (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17))  ) {
_tisch = (kstischcontrol)(mostCurrent._tischlist.Get(_i));
if ((_tisch._properties.Name).equals(_c1.GetString("TischName"))) {
if (_tisch._properties.BedienerID!=_c1.GetInt("PersonalID")) {
_tisch._properties.BedienerID = _c1.GetInt("PersonalID");
_changed = true;
 };
// The status is applied through _settischstatus, which also updates the control.
if (_tisch._properties.TischStatus!=_c1.GetInt("TischStatus")) {
_tisch._settischstatus(_c1.GetInt("TischStatus"));
_changed = true;
 };
 };
// Once _changed is true it stays true, so every later entry visited is written back with Set, each
// into its own slot.
if (_changed) { 
mostCurrent._tischlist.Set(_i,(Object)(_tisch));};
 }
};
 }
};
 };
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);globals._logerror(mostCurrent.activityBA,_modulename+".SetTischStatusForStation : "+Common.LastException(mostCurrent.activityBA).getMessage(),BA.ObjectToBoolean(_modulename));
 };
if (_c1.IsInitialized()) { 
_c1.Close();};
return "";
}
/**
 * Asks whether the current zoom should become the standard; the dialog is created with the event
 * prefix MsgSave, and _msgsave_results saves the factors when the answer is positive.
 */
public static String  _showsavedialog() throws Exception{
ksmsgbox _smsg = null;
_smsg = new ksmsgbox();
_smsg._initialize(mostCurrent.activityBA,getObject(),"MsgSave",Colors.Black,Colors.Black,(int) (21),Colors.White,(int) (20),Colors.Black,mostCurrent._activity);
_smsg._show("Stations-Ansicht","M\u00f6chten Sie diese Stations-Ansicht als Standard speichern?",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),"Ja","","Nein");
return "";
}
/**
 * Selects a station and shows it. The station data comes from the tag of the view that raised the
 * event; without such a sender it comes from the configured start station or the first station. An
 * ID above 0 loads that station's tables, otherwise the customer list opens.
 */
public static String  _station_click() throws Exception{
LabelWrapper _lblbuch = null;
ImageViewWrapper _btn = null;
PanelWrapper _sbtn = null;
sysano.gastrokasse.mobil.globals._stationcontrolinfo _stat = null;
_lblbuch = new LabelWrapper();
_btn = new ImageViewWrapper();
_sbtn = new PanelWrapper();
_stat = new sysano.gastrokasse.mobil.globals._stationcontrolinfo();
try {
// A station view may raise the event from a label, an image or its panel, so each type is checked
// and the same tag type is read.
if (Common.Sender(mostCurrent.activityBA) instanceof TextView) { 
_stat = (sysano.gastrokasse.mobil.globals._stationcontrolinfo) ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(mostCurrent.activityBA))).getTag();
 }else if(Common.Sender(mostCurrent.activityBA) instanceof ImageView) { 
_stat = (sysano.gastrokasse.mobil.globals._stationcontrolinfo) ((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) Common.Sender(mostCurrent.activityBA))).getTag();
 }else if(Common.Sender(mostCurrent.activityBA) instanceof ViewGroup) { 
_stat = (sysano.gastrokasse.mobil.globals._stationcontrolinfo) ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Sender(mostCurrent.activityBA))).getTag();
 }else {
// A start station ID of 0 means no configured station name matched a row, so the first station
// from LoadStations takes its place.
if (globals._stationoptik.IndexStartStation==0) {
Common.LogImpl("56619157"," ID = 0, d.h. voreingestellter Name ist nicht vorhanden",0);
globals._stationoptik.NameStartStation = _firststationname;
globals._stationoptik.IndexStartStation = _firststationid;
globals._stationoptik.ColorStartStation = _firststationcolor;
 };
_stat.ID = globals._stationoptik.IndexStartStation;
_stat.Name = globals._stationoptik.NameStartStation;
_stat.HGColor = globals._stationoptik.ColorStartStation;
 };
// The floor plan takes the station's background color.
mostCurrent._tischscroll.getPanel().setColor((int) (_stat.HGColor));
// The order state is cleared before the new station is set, so no table or order data from the
// previous station is carried over.
globals.clearOrdersInfo(mostCurrent.activityBA);
globals._m_ordersinfo.StationID = _stat.ID;
globals._m_ordersinfo.StationName = _stat.Name;
// Switching to a station stops the customer status service and asks the table status service to
// refresh ALL tables, if it offers GetFunction.
if (_stat.ID>0) { 
Common.StopService(processBA,loadkundenstatus.getObject());
Common.StartService(processBA,loadtablestatus.getObject());
if (Common.SubExists(processBA,loadtablestatus.getObject(),"GetFunction")) { 
Common.CallSubDelayed2(processBA,loadtablestatus.getObject(),"GetFunction","ALL");
 };
_loadtische(_stat.ID,false,false);
 }else {
globals._m_ordersinfo.StationName = "Kunde";
Common.StartActivity(processBA,"KundenListView");
Common.StartService(processBA,loadkundenstatus.getObject());
 };
 } 
       catch (Exception e61) {
			processBA.setLastException(e61);globals._logerror(mostCurrent.activityBA,_modulename+".Station_Click : "+Common.LastException(mostCurrent.activityBA).getMessage(),BA.ObjectToBoolean(_modulename));
 };
return "";
}
/**
 * A click opens the orders of the table (mode 1); a long click, below, refreshes its status (mode
 * 2).
 */
public static String  _tisch_click(sysano.gastrokasse.mobil.globals._kstischprops _tisch) throws Exception{
_tisch_allclickevents((int) (1),_tisch);
return "";
}
public static String  _tisch_longclick(sysano.gastrokasse.mobil.globals._kstischprops _tisch) throws Exception{
_tisch_allclickevents((int) (2),_tisch);
return "";
}
/**
 * Runs the shared click logic as a resumable flow, since it pauses with Sleep between steps.
 */
public static void  _tisch_allclickevents(int _nart,sysano.gastrokasse.mobil.globals._kstischprops _tisch) throws Exception{
ResumableSub_Tisch_AllClickEvents rsub = new ResumableSub_Tisch_AllClickEvents(null,_nart,_tisch);
rsub.resume(processBA, null);
}
/**
 * A state machine run by BA.ResumableSub. It checks the waiter rights for the table, then either
 * loads and opens its orders or refreshes its status. Exceptions jump to state 29, which logs
 * them.
 */
public static class ResumableSub_Tisch_AllClickEvents extends BA.ResumableSub {
public ResumableSub_Tisch_AllClickEvents(sysano.gastrokasse.mobil.stationmain parent,int _nart,sysano.gastrokasse.mobil.globals._kstischprops _properties) {
this.parent = parent;
this._nart = _nart;
this._properties = _properties;
}
sysano.gastrokasse.mobil.stationmain parent;
int _nart;
sysano.gastrokasse.mobil.globals._kstischprops _properties;
String _strtischname = "";
int _nmainpersonal = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_strtischname = "";
_nmainpersonal = (int) (0);
if (true) break;

case 1:
this.state = 30;
this.catchState = 29;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 29;
// The table becomes the current one in the orders info, and the guest number is reset to 0.
_strtischname = _properties.Name;
_nmainpersonal = _properties.BedienerID;
globals._m_ordersinfo.TischName = _strtischname;
globals._m_ordersinfo.Gast = (int) (0);
if (true) break;

case 4:
this.state = 15;
// A table with no waiter (ID 0 or less) is open to anyone; the rights check is skipped.
if ((_nmainpersonal>0)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// A user allowed to serve other tables skips the ownership check.
if (!globals._g_personalrights.OtherTables) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// Otherwise the table's waiter must be the logged-in person, or a toast is shown and the flow
// ends.
if ((_nmainpersonal!=globals._m_ordersinfo.PersonalID)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
globals._showinfotoasts(mostCurrent.activityBA,"S i e  d\u00fcrfen wegen fehlender Rechte keine fremden Tische bedienen.",(int) (1));
// The return leaves the flow without reaching state -1; since no wait is pending, resume is not
// called again.
if (true) return ;
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 16;
// Sleep(0) returns control to the message loop once before continuing, so pending UI work runs
// first.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 31;
return;

case 31:
this.state = 16;
if (true) break;

case 16:
this.state = 27;
// Mode 1 loads the orders; any other mode refreshes the status.
if ((_nart==1)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 27;
// Orders start loading first; after one more pass through the message loop, the orders activity is
// started.
globals.startLoadOrders(mostCurrent.activityBA,(Object)(ordersmain.getObject()));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 32;
return;

case 32:
this.state = 27;
Common.StartActivity(processBA,(Object)(ordersmain.getObject()));
 if (true) break;

case 20:
this.state = 21;
// -1 turns this table from status 4 or 7 back to 2 before the table status service refreshes just
// this ONE table.
_setsingletischstatus((int) (-1));
Common.StartService(processBA,(Object)(loadtablestatus.getObject()));
if (true) break;

case 21:
this.state = 26;
if (Common.SubExists(processBA,loadtablestatus.getObject(),"GetFunction")) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 26;
Common.CallSubDelayed2(processBA,loadtablestatus.getObject(),"GetFunction","ONE");
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 30;
 if (true) break;

// Logs the exception and resets catchState, so a second failure in the flow is rethrown.
case 29:
this.state = 30;
this.catchState = 0;
globals._logerror(mostCurrent.activityBA,_modulename+".Tisch_AllClickEvents : "+Common.LastException(mostCurrent.activityBA).getMessage(),BA.ObjectToBoolean(_modulename));
 if (true) break;

case 30:
this.state = -1;
this.catchState = 0;
if (true) break;

    }
        } catch (Exception e) {
            // An exception with no handler state is rethrown; otherwise the flow continues in the
            // handler state, with the exception saved for LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Small record of a station's ID and name; the IsInitialized flag is only set by Initialize.
 */
public static class _stationinfo {
public int ID;
public boolean IsInitialized;
public String Name;

/**
 * Marks the record as initialized and resets it to an empty name and ID 0.
 */
public void Initialize() {
IsInitialized = true;
Name = "";
ID = 0;
}

@Override
public String toString() {
// Formats the fields through BA.TypeToString for logging.
return BA.TypeToString(this, false);
}
}
}
