/*
 * Runs a full-screen Android screen that checks three preconditions and then pulls data sets from
 * a server over one TCP connection. The lifecycle methods wait for the first measured layout,
 * initialise globals and turn Android callbacks into named events (activity_create,
 * activity_resume, activity_pause, key and menu events). These events reach the underscore subs
 * through the shared processBA. Pressing start connects _tcp_sync; TcpSync_Connected wraps it in
 * AsyncStreams and sends 500. AStreamSync_NewData then splits the incoming text into messages,
 * answers each 501 with the next unrequested request code, and forwards the payloads of 502–508 to
 * the synchrondata service. The GetFinish* subs tick one checkbox each, and the static fields
 * mostCurrent, _g_indata, _syncrequested and _tcpconnected carry the state between these
 * callbacks.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields here are shared by every instance of this screen and live as long as the process.
 * Instance fields are rebuilt on each creation, so a recreated screen keeps the socket and buffers
 * but gets new views.
 */
public class synchronisation extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Every
	 * underscore sub reads its views through this field, so those subs need a live, resumed
	 * instance.
	 */
	public static synchronisation mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once a measured width exists; while
	 * it is true, further WaitForLayout runs return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the FirstTime argument of activity_create and cleared right after that event, so
	 * only the first creation in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process by the first onCreate and reused by later instances, so event subs
	 * and the static socket keep working across recreation.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is
     * still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as not paused
     * and keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Lazily filled caches of subExists lookups; null means not asked yet, and after the first key
     * event each one keeps its answer for the life of the instance.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this; 
        // The first creation in the process builds the process-wide BA, loads the sub table of
        // this class and records the display density for scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.synchronisation");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (synchronisation).");
                previous.finish();
            }
        }
        // The paused flag stays set from here until afterFirstLayout or a posted ResumeMessage
        // clears it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android only accepts requestFeature before content is set, so the title and fullscreen
        // settings must come before setContentView.
        if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {   
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
					android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the reference to any older activity BA; afterFirstLayout installs a new one once
        // the layout exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // Only when this call returns true is the first layout poll scheduled here, 5 ms later.
        // Otherwise the runnable has only been passed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true))
            BA.handler.postDelayed(waitForLayout, 5);
	}

    /**
     * Polls every 5 ms until the root layout has a width. It then copies the measured size into
     * the layout params and runs afterFirstLayout exactly once per creation.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            // mostCurrent is null after onPause, so a poll that arrives after the screen paused
            // does nothing.
            if (mostCurrent == null)
                return;
            // wait until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout params to the measured pixel size, replacing whatever size the
            // params held before.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; in that case
        // this stale instance sets nothing up.
        if (this != mostCurrent)
			return;
		// The activity BA is tied to this instance's layout and parent processBA; other code
		// reaches it through the weak reference stored next.
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.synchronisation");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the static id counter of the view wrappers, so views created for this instance
        // count from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create event is raised with the runtime objects, and the activity
        // wrapper is then rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.synchronisation",
					processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before activity globals, because _globals reads fields such as
        // _globals._clientid that belong to other modules.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (synchronisation) Create, isFirst = " + isFirst + " **");
        // Raising activity_create runs _activity_create; isFirst is cleared only after the event,
        // so that sub sees whether this is the first creation in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished this screen or let another instance take over, so
		// resume is raised only if this is still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (synchronisation) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on SDK 11 or newer; any failure
        // is printed and creation carries on.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
    /**
     * The list is created on the first add, and items appear in the menu in the order they were
     * added.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	/**
	 * Enables the action-bar home button only if an activity_actionbarhomeclick sub exists, lets a
	 * hook take over, and otherwise adds every stored item; with no items it returns false, so no
	 * menu is shown.
	 */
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
		// Each item gets its icon if it has one and is shown in the action bar when asked to, on
		// SDK 11 or newer. A click listener raises the lowercased event name plus _click.
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
                        // 1 = show in the action bar if there is room
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, so the raised event is, for example,
			// cmdsave_click for an item named cmdSave.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}  
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home button is handled here; it raises activity_actionbarhomeclick and consumes
        // the click, and every other item goes to the default handling.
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
    // A hook may change the menu before it is shown; the result of the hook is ignored and the
    // menu is always shown.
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
     * Focus changes are forwarded only when an activity_windowfocuschanged sub exists, so screens
     * without that sub raise no event.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the stored event with the item's title as the sender and always reports the click as
	 * handled.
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
    /**
     * Returns the class itself rather than an instance; other modules can use it as a handle for
     * this screen.
     */
    public static Class<?> getObject() {
		return synchronisation.class;
	}
	/**
	 * A hook may consume the key first. With an activity_keypress sub, the back key on SDK 18 or
	 * newer is consumed at once and handled on a later handler turn, while other keys are handled
	 * synchronously.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
    /**
     * Runs the keypress sub either later via the handler (back key) or directly; kc holds the key
     * code for the later run.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result from activity_keypress consumes the key. A false result on the
         * back key finishes the screen, and a false result on any other key returns false so
         * onKeyDown falls through to the default handling.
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
	/**
	 * The same pattern as onKeyDown for key-up, without the delayed back-key path: null or true
	 * from activity_keyup consumes the key.
	 */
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
		// Replaces the stored intent, so later getIntent calls return the new one rather than the
		// intent that started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the pause comes before afterFirstLayout; stale instances are also
        // skipped so they raise no pause event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (synchronisation) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (synchronisation) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the screen is marked paused and mostCurrent cleared, which
        // stops pending layout polls and resume messages for this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // close it.
        if (!activityBA.activity.isFinishing()) {
			previousOne = new WeakReference<Activity>(this);
        }
        // Resets the dismiss flag after the dismiss call made above.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        // When the system destroys the screen without it finishing, the stream and the shared
        // static socket are closed here; any exception is printed so the destroy hook still runs.
        if (!isFinishing()) {
            try {
                if (_asyncstreams != null && _asyncstreams.IsInitialized())
                    _asyncstreams.Close();
                if (_tcp_sync != null && _tcp_sync.IsInitialized())
                    _tcp_sync.Close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first creation activityBA is still null and afterFirstLayout raises the
        // resume event itself; on later resumes it is posted so it runs after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Holds the instance weakly, so a queued message does not keep a destroyed screen alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            synchronisation current = mostCurrent;
			// Skips the resume if the screen paused or another instance became current between
			// posting and running.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (synchronisation) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Results go to processBA first, and then the hook sees the request and result codes; the
	 * intent is not passed to the hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and rebuilds this instance's views and state.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult event per requested permission. The flag is true when
    // the grant result equals 0, which is PackageManager.PERMISSION_GRANTED.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure is
     * rethrown unchecked, so creation stops instead of running with missing globals.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Collects received text across NewData calls; complete messages are cut from its front and an
 * incomplete tail waits for the next chunk.
 */
public static String _g_indata = "";
/**
 * Static, so the connection belongs to the process and outlives a single instance; it is created
 * in _process_globals.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_sync = null;
public static String _logname = "";
/**
 * Set by TcpSync_Connected and cleared on error or timeout; _sync_send writes nothing while it is
 * false.
 */
public static boolean _tcpconnected = false;
public static String _wordvorhanden = "";
/**
 * Three row texts for the list, rebuilt from _statuslabels plus the status words whenever the
 * state is checked.
 */
public static String[] _statustexts = null;
public static String[] _statuslabels = null;
public static String _wordbesteht = "";
/**
 * One flag per data request already sent in the current run; the 501 handler walks it from index 0
 * to find the next request.
 */
public static boolean[] _syncrequested = null;
public static String _wordnicht = "";
/**
 * Time stamp taken when start is pressed; GetFinishKunden uses it to log the total duration.
 */
public static long _syncstarttime = 0L;
public static String _wordplaceholder = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar = null;
public sysano.gastrokasse.mobil.statuscontrol _status_synchronisation = null;
/**
 * Per-instance stream over the static socket; created in _globals and initialised on the first
 * successful connect.
 */
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _asyncstreams = null;
public adr.stringfunctions.stringfunctions _stringhelper = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chks1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chks2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chks3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chks4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chks5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chks6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chks7 = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnend = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnstart = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnhg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprogress = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview = null;
/**
 * The icon shown on each of the three list rows, taken from _bmpokay_or_notokay.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _rowicons = null;
/**
 * Index 0 holds bullet_ball_red.png and index 1 bullet_ball_green.png, so a status value of 0 or 1
 * picks the icon directly.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _bmpokay_or_notokay = null;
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
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
/**
 * Builds the screen in pixels scaled from dip: the status bar at the top, the three-row status
 * list below it, then the start button, seven checkboxes and the end button in one centred 240-dip
 * column. Any exception is logged and the screen stays open.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _xwidth = 0;
int _ybuttons = 0;
int _xleft = 0;
int _ybuttonstart = 0;
int _ygapruler = 0;
// Vertical gap between stacked checkboxes.
_ygapruler = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7));
try { 
mostCurrent._stringhelper._initialize(processBA);
// Sets the date format for the whole process, which also affects later DateTime formatting in
// other modules.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yy HH:mm:ss");
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(" Synchronisation GastroServer"));
mostCurrent._activity.LoadLayout("Layout_Sync",mostCurrent.activityBA);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._bmpokay_or_notokay[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bullet_ball_red.png");
mostCurrent._bmpokay_or_notokay[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bullet_ball_green.png");
mostCurrent._globals._drawpanelborder(mostCurrent.activityBA,mostCurrent._pnhg,(float) (3),mostCurrent._globals._backgroundcolor,mostCurrent._globals._backgroundcolor);
mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// Status bar whose close event is Close; _close_click finishes the screen.
mostCurrent._status_synchronisation._initialize(mostCurrent.activityBA,_logname,"Close",anywheresoftware.b4a.keywords.Common.True,"Status_Synchronisation");
// The status panel spans the full width at the top, with the height given by the globals module.
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._status_synchronisation._panel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._globals._statusbarheight);
mostCurrent._status_synchronisation._lblinfo.setText(BA.ObjectToCharSequence("Abbrechen   "));
mostCurrent._status_synchronisation._lblinfo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._listview.Initialize(mostCurrent.activityBA,"lvParam");
mostCurrent._listview.setColor(mostCurrent._globals._colorlvrow);
// Rows are 24 dip high; the second text line gets zero height below, so each row shows an icon and
// one line of text.
mostCurrent._listview.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
mostCurrent._listview.getTwoLinesAndBitmap().Label.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._listview.getTwoLinesAndBitmap().Label.setTextSize((float) (14));
mostCurrent._listview.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._listview.getTwoLinesAndBitmap().Label.setGravity((int) (4));
mostCurrent._listview.getTwoLinesAndBitmap().SecondLabel.setHeight((int) (0));
mostCurrent._listview.getTwoLinesAndBitmap().ImageView.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._listview.getTwoLinesAndBitmap().ImageView.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._listview.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._listview.getTwoLinesAndBitmap().ImageView.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.TOP,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_xwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
// The start column begins below the status bar, the 80-dip list and a 20-dip gap; with a 40 px
// status bar at density 1 this gives 40 + 80 + 20 = 140 px.
_ybuttonstart = mostCurrent._globals._statusbarheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
// Centres a 240-dip column: on a 480 px wide screen at density 1, (480 − 240) / 2 = 120 px from
// the left.
_xleft = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)))/(double)2);
mostCurrent._btnend = mostCurrent._ksbuttoncontrol._ksbuttongetcontrol(mostCurrent.activityBA,"cmdEnd","Weiter",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)),_xwidth,(int) (15));
mostCurrent._btnstart = mostCurrent._ksbuttoncontrol._ksbuttongetcontrol(mostCurrent.activityBA,"cmdStart","Start der Synchronisation",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270)),_xwidth,(int) (15));
anywheresoftware.b4a.keywords.Common.LogImpl("574514475","cmdStart - Eigenschaften "+BA.ObjectToString(mostCurrent._btnstart.Properties),0);
anywheresoftware.b4a.keywords.Common.LogImpl("574514476","cmdEnd - Eigenschaften "+BA.ObjectToString(mostCurrent._btnend.Properties),0);
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._btnstart.p.getObject()),_xleft,_ybuttonstart,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)),_xwidth);
// Each checkbox is placed below the previous one plus the 7-dip gap, starting at the same top as
// the start button.
mostCurrent._chks1.setTop(_ybuttonstart);
mostCurrent._chks1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chks1.setLeft(_xleft);
mostCurrent._chks2.setTop((int) (mostCurrent._chks1.getTop()+mostCurrent._chks1.getHeight()+_ygapruler));
mostCurrent._chks2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chks2.setLeft(_xleft);
mostCurrent._chks3.setTop((int) (mostCurrent._chks2.getTop()+mostCurrent._chks2.getHeight()+_ygapruler));
mostCurrent._chks3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chks3.setLeft(_xleft);
mostCurrent._chks4.setTop((int) (mostCurrent._chks3.getTop()+mostCurrent._chks3.getHeight()+_ygapruler));
mostCurrent._chks4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chks4.setLeft(_xleft);
mostCurrent._chks5.setTop((int) (mostCurrent._chks4.getTop()+mostCurrent._chks4.getHeight()+_ygapruler));
mostCurrent._chks5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chks5.setLeft(_xleft);
mostCurrent._chks6.setTop((int) (mostCurrent._chks5.getTop()+mostCurrent._chks5.getHeight()+_ygapruler));
mostCurrent._chks6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chks6.setLeft(_xleft);
mostCurrent._chks7.setTop((int) (mostCurrent._chks6.getTop()+mostCurrent._chks6.getHeight()+_ygapruler));
mostCurrent._chks7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chks7.setLeft(_xleft);
// The end button goes 20 dip plus one gap below the last checkbox.
_ybuttons = (int) (mostCurrent._chks7.getTop()+mostCurrent._chks7.getHeight()+_ygapruler+(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._pnhg.AddView((android.view.View)(mostCurrent._btnend.p.getObject()),_xleft,_ybuttons,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)),_xwidth);
// The end button stays hidden until GetFinishKunden shows it at the end of a run.
mostCurrent._ksbuttoncontrol._ksbuttonsetvisible(mostCurrent.activityBA,mostCurrent._btnend,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chks1.setLeft(_xleft);
mostCurrent._chks2.setLeft(_xleft);
mostCurrent._chks3.setLeft(_xleft);
mostCurrent._chks4.setLeft(_xleft);
mostCurrent._chks5.setLeft(_xleft);
mostCurrent._chks6.setLeft(_xleft);
mostCurrent._chks7.setLeft(_xleft);
mostCurrent._progressbar.setLeft(_xleft);
{
final int step72 = 1;
final int limit72 = (int) (2);
// Before any check has run, all three rows show the positive wording with the red icon;
// _checkbutton on resume replaces both.
for (int _i = (int) (0) ;_i <= limit72 ;_i = _i + step72 ) {
_statustexts[_i] = _statuslabels[_i];
if (_i==0) { 
_statustexts[_i] = _statustexts[_i]+_wordvorhanden;
 }else if(_i==1 || _i==2) {
_statustexts[_i] = _statustexts[_i]+_wordbesteht;
 };
mostCurrent._rowicons[_i] = mostCurrent._bmpokay_or_notokay[(int) (0)];
 }
};
// The list is added to the activity, not to the panel, with a 6-dip margin on each side, so its
// width is 100%x minus 12 dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),mostCurrent._globals._statusbarheight,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_filllist();
// The progress label sits 10 dip below the list and stays hidden here.
mostCurrent._lblprogress.setTop((int) (mostCurrent._listview.getTop()+mostCurrent._listview.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._lblprogress.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblprogress.setVisible(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e216) {
			processBA.setLastException(e216);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Activity_Create: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The sockets are only closed when the user closed the screen, so a connection stays open across a
// pause such as switching to another app.
if (_userclosed) { 
_closesockets();
 }
return "";
}
/**
 * Reloads the connection settings, records this screen as current in globals, and refreshes the
 * status bar and the three status rows.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._kskonfiguration._loadkonfigconnection(mostCurrent.activityBA);
mostCurrent._globals._m_currentactivity = "Synchronisation";
mostCurrent._globals._m_currentstatusview = "Status_Synchronisation";
mostCurrent._globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_synchronisation);
_checkbutton();
return "";
}
/**
 * Clears the connected flag first so no further writes are tried, then closes both stream and
 * socket.
 */
public static String  _astreamsync_error() throws Exception{
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".AStreamSync_Error : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
_closesockets();
return "";
}
/**
 * Appends each chunk to _g_indata and processes every complete message found there. An exception
 * stops processing for this chunk after logging; the remaining text stays in the buffer for the
 * next call.
 */
public static String  _astreamsync_newdata(byte[] _buffer) throws Exception{
String _vprotokoll = "";
String _vtext = "";
int _p = 0;
try { 
// ISO-8859-1 maps each byte to exactly one character, so a message split across two chunks joins
// back together without loss.
_vtext = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_vtext;
_vtext = "";
// every complete message in the buffer is taken; an incomplete one waits there for more data
{
while (mostCurrent._stringhelper._instring(_g_indata,"\\R")>0) {
// A buffer that is empty at this point ends the loop through the else branch.
if (_g_indata.length()>0) { 
_p = (int) (mostCurrent._stringhelper._instring(_g_indata,"\\R"));
if (_p>0) { 
// the first three characters are the protocol code, the rest up to the line end is the payload
_vprotokoll = mostCurrent._stringhelper._mid(_g_indata,(int) (1),(int) (3));
if (_p>3) { 
// With p the position _instring reports, the payload is p − 3 characters starting at the fourth;
// when p is 3 or less, _vtext is left unchanged.
_vtext = mostCurrent._stringhelper._mid(_g_indata,(int) (4),(int) (_p-3));
 };
// Drops the first p + 2 characters, the message plus the two-character marker, so the next loop
// pass sees the following message.
_g_indata = mostCurrent._stringhelper._right(_g_indata,mostCurrent._stringhelper._len(_g_indata)-_p-2L);
// switchObjectToInt returns the index of the matching code in this list, or −1 for no match, which
// goes to the default branch. Codes 100 and 101 are consumed without action.
switch (BA.switchObjectToInt(_vprotokoll,BA.NumberToString(100),BA.NumberToString(101),BA.NumberToString(501),BA.NumberToString(502),BA.NumberToString(503),BA.NumberToString(504),BA.NumberToString(505),BA.NumberToString(506),BA.NumberToString(507),BA.NumberToString(508))) {
case 0:
case 1: {
 break; }
// Each 501 sends exactly one request, in the order 551, 554, 553, 555, 557, 558, 552. For example,
// the third 501 finds flags 0 and 1 set and sends 553; once all seven are set, only completion is
// logged.
case 2: {
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Antwort  501  vom Server erhalten",(int) (4));
// request the next data set that has not been requested yet
if (_syncrequested[(int) (0)]==anywheresoftware.b4a.keywords.Common.False) { 
_sync_send("551");
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Anforderung 551  wird gesendet",(int) (4));
_syncrequested[(int) (0)] = anywheresoftware.b4a.keywords.Common.True;
 }else if (_syncrequested[(int) (1)]==anywheresoftware.b4a.keywords.Common.False) { 
_sync_send("554");
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Anforderung 554  wird gesendet",(int) (4));
_syncrequested[(int) (1)] = anywheresoftware.b4a.keywords.Common.True;
 }else if (_syncrequested[(int) (2)]==anywheresoftware.b4a.keywords.Common.False) { 
_sync_send("553");
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Anforderung 553  wird gesendet",(int) (4));
_syncrequested[(int) (2)] = anywheresoftware.b4a.keywords.Common.True;
 }else if (_syncrequested[(int) (3)]==anywheresoftware.b4a.keywords.Common.False) { 
_sync_send("555");
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Anforderung 555  wird gesendet",(int) (4));
_syncrequested[(int) (3)] = anywheresoftware.b4a.keywords.Common.True;
 }else if (_syncrequested[(int) (4)]==anywheresoftware.b4a.keywords.Common.False) { 
_sync_send("557");
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Anforderung 557  wird gesendet",(int) (4));
_syncrequested[(int) (4)] = anywheresoftware.b4a.keywords.Common.True;
 }else if (_syncrequested[(int) (5)]==anywheresoftware.b4a.keywords.Common.False) { 
_sync_send("558");
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Anforderung 558  wird gesendet",(int) (4));
_syncrequested[(int) (5)] = anywheresoftware.b4a.keywords.Common.True;
 }else if (_syncrequested[(int) (6)]==anywheresoftware.b4a.keywords.Common.False) { 
_sync_send("552");
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Anforderung 552  wird gesendet",(int) (4));
_syncrequested[(int) (6)] = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" : Synchronisation vollständig abgeschlossen.",(int) (4));
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
 break; }
case 3:
case 4:
case 5:
case 6:
case 7:
case 8:
case 9: {
// Maps 502 to 508 onto the synchrondata subs Personal, Artikel, Kunden, Station, StationDetails,
// KurzTexte and Konfiguration. CallSubDelayed2 queues the payload, so it is processed after this
// handler returns, not inline.
switch (BA.switchObjectToInt(_vprotokoll,BA.NumberToString(502),BA.NumberToString(503),BA.NumberToString(504),BA.NumberToString(505),BA.NumberToString(506),BA.NumberToString(507),BA.NumberToString(508))) {
case 0: {
// Only the 502 branch starts the synchrondata service explicitly before queuing; the later codes
// queue directly on the same service.
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._synchrondata.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._synchrondata.getObject(),"GetStreamPersonal",(Object)(_vtext));
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" :  Personaldaten eingegangen : "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (4));
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._synchrondata.getObject(),"GetStreamArtikel",(Object)(_vtext));
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" :  Artikeldaten eingegangen "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (4));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._synchrondata.getObject(),"GetStreamKunden",(Object)(_vtext));
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" :  Kundendaten eingegangen "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (4));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._synchrondata.getObject(),"GetStreamStation",(Object)(_vtext));
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" :  Stationsdaten eingegangen "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (4));
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._synchrondata.getObject(),"GetStreamStationDetails",(Object)(_vtext));
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" :  Stationsdetails eingegangen "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (4));
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._synchrondata.getObject(),"GetStreamKurzTexte",(Object)(_vtext));
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" :  Kurztexte eingegangen "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (4));
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._synchrondata.getObject(),"GetStreamKonfiguration",(Object)(_vtext));
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,_logname+" :  Konfiguration eingegangen "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (4));
anywheresoftware.b4a.keywords.Common.LogImpl("575366501","\n\nLänge der eingehenden Zeichenkette "+BA.NumberToString(_vtext.length())+"\n\n",0);
 break; }
default: {
 break; }
}
;
// acknowledge the received data set
_sync_send("500");
 break; }
default: {
// Codes 299 and 999 call _licenseexit; any other unknown code is only logged. Neither path sends
// the 500 acknowledgement.
if (!_vprotokoll.equals(BA.NumberToString(299)) && !_vprotokoll.equals(BA.NumberToString(999))) { 
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".AStreamSync_Newdata : ?????  unbekanntes Protokoll "+_vprotokoll+"   ??????",anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._globals._licenseexit(mostCurrent.activityBA,_logname);
 };
 break; }
}
;
 };
 }else {
 break;
 };
 };
 };
 } 
       catch (Exception e110) {
			processBA.setLastException(e110);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".AStreamSync_Newdata : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Each entry is 1 for ok and 0 for not ok: the client database file, the WLAN connection, and the
 * server connection. The value indexes both the icon array and _boolflags.
 */
public static String  _checkbutton() throws Exception{
int[] _isokay = null;
_isokay = new int[(int) (3)];
;
_isokay[(int) (0)] = (int) (1);
_isokay[(int) (1)] = (int) (1);
_isokay[(int) (2)] = (int) (1);
try { 
// The database check looks for the file named by _serverkeya in the log directory.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._globals._logdirpath,mostCurrent._globals._serverkeya)==anywheresoftware.b4a.keywords.Common.False) { 
_isokay[(int) (0)] = (int) (0);
 };
if (mostCurrent._globals._g_server.WLANValue<=0) { 
_isokay[(int) (1)] = (int) (0);};
if (mostCurrent._globals._g_server.ServerStatus<=0) { 
_isokay[(int) (2)] = (int) (0);};
// Only the server-connection result decides whether start is enabled, through _boolflags indexed
// by 0 or 1.
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnstart,mostCurrent._globals._boolflags[_isokay[(int) (2)]]);
{
final int step22 = 1;
final int limit22 = (int) (2);
for (int _i = (int) (0) ;_i <= limit22 ;_i = _i + step22 ) {
_statustexts[_i] = _statuslabels[_i];
if (_i==0) { 
if (_isokay[(int) (0)]==1) { 
_statustexts[(int) (0)] = _statustexts[(int) (0)]+_wordvorhanden;
 }else {
// A missing database reads as label, nicht and vorhanden, while the two connection rows put nicht
// last; for example, server down gives "Verbindung zum GastroServer besteht nicht" with the red
// icon.
_statustexts[(int) (0)] = _statustexts[(int) (0)]+_wordnicht+_wordvorhanden;
 };
 }else if(_i==1 || _i==2) {
if (_isokay[_i]==1) { 
_statustexts[_i] = _statustexts[_i]+_wordbesteht;
 }else {
_statustexts[_i] = _statustexts[_i]+_wordbesteht+_wordnicht;
 };
 };
mostCurrent._rowicons[_i] = mostCurrent._bmpokay_or_notokay[_isokay[_i]];
 }
};
// Rebuilds the list so the new texts and icons are visible.
_filllist();
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".CheckButton : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Refreshes the status bar and rows like _activity_resume does, but without reloading the
 * connection settings.
 */
public static String  _checkstatusnow() throws Exception{
mostCurrent._globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_synchronisation);
_checkbutton();
return "";
}
public static String  _close_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Hides the end button before closing the screen.
 */
public static String  _cmdend_click() throws Exception{
mostCurrent._ksbuttoncontrol._ksbuttonsetvisible(mostCurrent.activityBA,mostCurrent._btnend,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
/**
 * Records the start time, hides and disables start, then connects asynchronously; the result
 * arrives in TcpSync_Connected or TcpSync_Timeout.
 */
public static String  _cmdstart_click() throws Exception{
try { 
_syncstarttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._ksbuttoncontrol._ksbuttonsetvisible(mostCurrent.activityBA,mostCurrent._btnstart,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnstart,anywheresoftware.b4a.keywords.Common.False);
// The prefix TcpSync routes the socket events to _tcpsync_connected and _tcpsync_timeout.
_tcp_sync.Initialize("TcpSync");
// Connects to the configured server IP on port 13000, with 3000 as the timeout argument of
// Connect.
_tcp_sync.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (3000));
} 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".cmdStart_Click : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
// Start is enabled again whether or not the connect call threw, but it stays hidden because of the
// setVisible call above.
mostCurrent._ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._btnstart,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the Artikel checkbox (chks3) as done and shows it in white, 15 sp text.
 */
public static String  _getfinishartikel(boolean _errorartikel) throws Exception{
mostCurrent._chks3.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks3.setText(BA.ObjectToCharSequence("Artikeldaten synchronisiert"));
mostCurrent._chks3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._chks3.setTextSize((float) (15));
mostCurrent._chks3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the Konfiguration checkbox (chks6) as done.
 */
public static String  _getfinishkonfiguration(boolean _error) throws Exception{
mostCurrent._chks6.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks6.setText(BA.ObjectToCharSequence("Konfiguration synchronisiert"));
mostCurrent._chks6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._chks6.setTextSize((float) (15));
mostCurrent._chks6.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the Kunden checkbox (chks7), logs the time since start was pressed, shows the end button
 * and hides the progress bar, which ends the visible run.
 */
public static String  _getfinishkunden(boolean _errorkunden) throws Exception{
mostCurrent._chks7.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks7.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks7.setText(BA.ObjectToCharSequence("Kundendaten synchronisiert"));
mostCurrent._chks7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._chks7.setTextSize((float) (15));
mostCurrent._chks7.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,"----------------------------   Dauer der gesamten Synchronisation "+mostCurrent._globals.timeDiffWithMs(mostCurrent.activityBA,_syncstarttime,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" Millisekunden ------------------------",(int) (2));
mostCurrent._ksbuttoncontrol._ksbuttonsetvisible(mostCurrent.activityBA,mostCurrent._btnend,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._progressbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Marks the Kurztexte checkbox (chks5) as done.
 */
public static String  _getfinishkurztexte(boolean _errorkurztexte) throws Exception{
mostCurrent._chks5.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks5.setText(BA.ObjectToCharSequence("Kurztexte / Gänge synchronisiert"));
mostCurrent._chks5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._chks5.setTextSize((float) (15));
mostCurrent._chks5.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the Personal checkbox (chks1) as done.
 */
public static String  _getfinishpersonal(boolean _error) throws Exception{
mostCurrent._chks1.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks1.setText(BA.ObjectToCharSequence("Personaldaten synchronisiert"));
mostCurrent._chks1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._chks1.setTextSize((float) (15));
mostCurrent._chks1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the Station checkbox (chks2) as done.
 */
public static String  _getfinishstation(boolean _errorstation) throws Exception{
mostCurrent._chks2.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks2.setText(BA.ObjectToCharSequence("Stationsdaten synchronisiert"));
mostCurrent._chks2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._chks2.setTextSize((float) (15));
mostCurrent._chks2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the StationDetails checkbox (chks4) as done.
 */
public static String  _getfinishstationdetails(boolean _error) throws Exception{
mostCurrent._chks4.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chks4.setText(BA.ObjectToCharSequence("StationDetail-Daten synchronisiert"));
mostCurrent._chks4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._chks4.setTextSize((float) (15));
mostCurrent._chks4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Every progress update also makes the bar visible, so the first update reveals it.
 */
public static String  _getprogress(int _value) throws Exception{
mostCurrent._progressbar.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._progressbar.setProgress(_value);
return "";
}
public static String  _getshowprogresstext(String _text) throws Exception{
mostCurrent._lblprogress.setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * Runs on every creation, after the process globals. It rebuilds the views and stream, clears the
 * receive buffer and request flags, and builds the terminator from the client id, so each new
 * instance starts a fresh request sequence.
 */
public static String  _globals() throws Exception{
_logname = "Synchronisation";
mostCurrent._progressbar = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._status_synchronisation = new sysano.gastrokasse.mobil.statuscontrol();
mostCurrent._asyncstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
// terminator appended to every message sent to the server
_wordplaceholder = "~"+mostCurrent._globals._clientid+"~\\R";
mostCurrent._stringhelper = new adr.stringfunctions.stringfunctions();
_g_indata = "";
mostCurrent._chks1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chks2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chks3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chks4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chks5 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chks6 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chks7 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnend = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnstart = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._pnhg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblprogress = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._listview = new anywheresoftware.b4a.objects.ListViewWrapper();
_wordvorhanden = " vorhanden";
_wordbesteht = " besteht";
_wordnicht = " nicht";
_statuslabels = new String[]{"Datenbank auf dem Client","WLAN-Verbindung","Verbindung zum GastroServer"};
_statustexts = new String[]{"","",""};
// Wrappers around null bitmaps for the three rows; real images are assigned in _activity_create
// and _checkbutton.
mostCurrent._rowicons = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]{(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))};
mostCurrent._bmpokay_or_notokay = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]{(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))};
_syncstarttime = (long) (0);
_syncrequested = new boolean[0];
// Eight flags, all false; the 501 handler reads indices 0 to 6.
_syncrequested = new boolean[]{false,false,false,false,false,false,false,false};
return "";
}
public static String  _lblinfo_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Clears the list and adds the three rows from _statustexts and _rowicons, each with an empty
 * second line.
 */
public static String  _filllist() throws Exception{
int _i = 0;
mostCurrent._listview.Clear();
{
final int step2 = 1;
final int limit2 = (int) (2);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
mostCurrent._listview.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_statustexts[_i]),BA.ObjectToCharSequence(""),mostCurrent._rowicons[_i].getObject());
 }
};
return "";
}
/**
 * Runs once per process, so the socket wrapper persists across recreated instances of this screen.
 */
public static String  _process_globals() throws Exception{
_tcp_sync = new anywheresoftware.b4a.objects.SocketWrapper();
return "";
}
/**
 * Closes whichever of stream and socket is initialised and then starts the global data load. Every
 * close path (user pause, stream error, timeout) therefore triggers that load.
 */
public static String  _closesockets() throws Exception{
if (mostCurrent._asyncstreams.IsInitialized()) { 
mostCurrent._asyncstreams.Close();
 };
if (_tcp_sync.IsInitialized()) { 
_tcp_sync.Close();
 };
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,"S O C K E T S  : SYNC-Socket wurde geschlossen  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
mostCurrent._globals._startservice_loadglobaldata(mostCurrent.activityBA);
return "";
}
/**
 * Writes nothing while disconnected. Otherwise it appends the terminator and encodes in
 * ISO-8859-1, one byte per character, matching the decoding in NewData; for example, "551" goes
 * out as 551 followed by the terminator.
 */
public static String  _sync_send(String _wert) throws Exception{
try { 
if (_tcpconnected) { 
_wert = _wert+_wordplaceholder;
mostCurrent._asyncstreams.Write(_wert.getBytes("ISO-8859-1"));
 };
} 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+".Sync_Send: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Records the result. On success it wraps the socket streams once per instance under the prefix
 * AStreamSync, which routes data and errors to the handlers above, then sends 500 to begin the
 * exchange.
 */
public static String  _tcpsync_connected(boolean _success) throws Exception{
try { 
_tcpconnected = _success;
if (_success) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._asyncstreams.IsInitialized())) { 
mostCurrent._asyncstreams.Initialize(processBA,_tcp_sync.getInputStream(),_tcp_sync.getOutputStream(),"AStreamSync");
 };
_sync_send("500");
 };
} 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._globals._logerror(mostCurrent.activityBA,_logname+"TCP_Connected : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * A timeout clears the connected flag and takes the same close path as a stream error.
 */
public static String  _tcpsync_timeout() throws Exception{
mostCurrent._globals._logsystemmessage(mostCurrent.activityBA,"S O C K E T S  : SYNC-Socket mit TimeOut  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closesockets();
return "";
}
}
