/*
 * Shows a full-screen editor where the user types or assembles an extra text for one ordered
 * article, and can hand that text back to the ordersmain screen. The Android lifecycle methods at
 * the top drive the B4A runtime. onCreate waits for the first layout pass, then raises the globals
 * and activity_create events, which processBA dispatches to the static underscore methods below.
 * _activity_create builds the buttons and a grid of three shortcut buttons per row, sized from the
 * screen, and _loadtextetobutton then fills those shortcuts from the textbutton table. Tapping a
 * shortcut inserts its long text into the edit box; cmdOK passes the box text to ordersmain's
 * GetReturnExtras and closes the screen, while cmdCancel only closes it.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ordersextras extends Activity implements B4AActivity{
	/**
	 * Points at the instance that currently owns the screen, and the static methods below reach
	 * every view through it. onCreate and onResume set it; onPause clears it unless dontPause is
	 * set, so it is null while the activity is paused.
	 */
	public static ordersextras mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, and reset in each onCreate so that a
	 * recreated instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to
	 * activity_create as the first-run flag and cleared right after.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Static, so it is created on the first onCreate of the process and reused by every later
	 * instance of this screen.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	/**
	 * Weak link to an instance that was paused without finishing; the next onCreate finishes it so
	 * that an older copy does not stay alive behind the new one.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but keeps the activity marked as running and
	 * leaves mostCurrent in place.
	 */
	public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first creation in the process builds processBA and loads this class's subs;
		// later creations instead look for a stale earlier instance to finish.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersextras");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (ordersextras).");
				p.finish();
			}
		}
		// Stays marked paused until afterFirstLayout clears the flag after raising create.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		getWindow().requestFeature(1);
		getWindow().setFlags(1024, 1024);
		// Drops the link to any earlier activity BA until afterFirstLayout installs the one for
		// this instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Views can only be sized after Android has measured the layout, so creation continues in
		// WaitForLayout. The first poll is posted after 5 ms, and only when the starter helper
		// returns true.
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins the measured size and
	 * hands over to afterFirstLayout. It stops early if the layout was already handled or if no
	 * instance is current.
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
			// Copies the measured height and width into the layout params so the root keeps these
			// fixed dimensions from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * Runs the create-and-resume half of startup once the layout has a size: it builds the
	 * activity BA, sets up the globals, raises activity_create with isFirst and then
	 * activity_resume. The mostCurrent check is repeated after activity_create because mostCurrent
	 * can change while that event runs, and a superseded instance must not raise resume.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		// The per-activity BA is tied to this layout and to the shared processBA, which keeps only
		// a weak reference back to it.
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersextras");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Restarts view id numbering for the views that this instance will create.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		// The SHELL and CREATE events and the re-initialisation of the activity wrapper happen
		// only in the runtime's shell mode.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.ordersextras", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// The main module's process globals come first and this screen's globals next, both before
		// activity_create, because _activity_create works on the view wrappers that _globals
		// allocates.
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (ordersextras) Create, isFirst = " + isFirst + " **");
		// Raised before isFirst is cleared, so activity_create sees true only on the first
		// creation in the process.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (ordersextras) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// Asks Android to rebuild the options menu so that onCreateOptionsMenu sees items added
		// during activity_create; the call goes through reflection and any failure is only
		// printed.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

/**
 * Cached subExists results for the key subs, looked up on the first key event and reused
 * afterwards; null means not yet checked.
 */
private Boolean onKeySubExist = null, onKeyUpSubExist = null;


	/**
	 * Collects menu items registered while the activity is built; they become real menu entries
	 * only in onCreateOptionsMenu.
	 */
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
            // Enables the action bar home button, through reflection, only when a handler sub
            // exists. Failures are printed and menu creation continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);
			}
        } catch (Exception e) {
            e.printStackTrace();
		}
        // A hook that returns true takes over menu creation entirely, and the registered items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no registered items, no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked, through reflection, to show in the action
                    // bar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime's culture, so an item registered as
			// mnuSave raises mnusave_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id raises activity_actionbarhomeclick; every other item goes to the default
    // handling.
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
    // The hook's result is ignored, and the method always returns true, so the menu is always
    // shown.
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
     * Raised only when the sub exists, passing the new focus state.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Bound to one lowercased event name; a click raises that name plus _click with the item title
	 * as sender, and always reports the click as handled.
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
     * Class token that _activity_create passes to the custom list view as the target for its
     * events.
     */
    public static Class<?> getObject() {
		return ordersextras.class;
	}
    /**
     * A hook may consume the key first; otherwise activity_keypress decides. On API 18 or higher
     * the back key is always consumed here and the sub runs later through the handler, so its
     * answer cannot pass the key on to Android. Other keys run the sub at once and fall through to
     * default handling when it returns false.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
		return false;
    }
	/**
	 * Runs activity_keypress and reads the answer: null or true means handled. False on the back
	 * key finishes the activity, and false on any other key lets Android handle it. This screen's
	 * _activity_keypress returns true for back, so back shows a toast and never closes the screen
	 * through this path.
	 */
	private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeyDownHandler(keyCode, event))
            return true;
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same pattern for key-up: the hook goes first, then activity_keyup if it exists, and a null
     * or true result consumes the key.
     */
    private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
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
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpHandler(keyCode, event))
            return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // Skips everything if the activity was never fully created or if another instance has
        // already taken over.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ordersextras) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ordersextras) Pause event (activity is not paused). **");
        // activity_pause is told whether the activity is finishing, so the sub can tell a close
        // from a temporary pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused but unfinished instance is remembered so that the next onCreate can finish it.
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
        	// Resume is posted rather than raised inline, so it runs after onResume returns.
        	// ResumeMessage drops it if another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so that a queued message does not keep a closed activity alive.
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
            BA.LogInfo("** Activity (ordersextras) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the runtime first; the hook receives only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which _globals handles by allocating fresh view wrappers and
	 * resetting this module's fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Reports each permission as its own activity_permissionresult event, carrying the name and a
     * boolean that is true when the grant result is 0. It indexes grantResults with the same
     * counter, so the two arrays must have equal length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

	/**
	 * Runs initializeProcessGlobals of the main class by reflection; any failure, including that
	 * class being absent, is rethrown unchecked and stops activity creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Set to OrdersExtras by _globals; it prefixes every log message and is the module name given to
 * the shortcut controls for their events.
 */
public static java.lang.String _modulename = "";
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Running number for shortcut tags and SCIndex values. _activity_create sets it to 1 before the
 * rows are built, and _createlistitem advances it once per shortcut, so shortcuts are numbered 1,
 * 2, 3 and so on in creation order.
 */
public static int _shortcutindex = 0;
/**
 * Number of stored texts. _counttexte sets it first to size the grid, then _loadtextetobutton
 * overwrites it with the row count of its own query.
 */
public static int _textcount = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnextras = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnbutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _pntextnavi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblartikelname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtextras = null;
/**
 * Scrolling list inside _pnbutton; each of its items is a panel holding three shortcut buttons.
 */
public sysano.gastrokasse.mobil.customlistview _textlistview = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnleft = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnright = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btndelete = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btncancel = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton _btnok = null;
/**
 * Every shortcut created by _createlistitem, in creation order, which is left to right and row by
 * row; _loadtextetobutton fills them in this order.
 */
public anywheresoftware.b4a.objects.collections.List _shortcutlist = null;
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
 * Builds the screen in code after loading the layout file. It fixes sizes, adds the OK/Cancel pair
 * and three text-navigation buttons, then adds a shortcut grid sized for the stored texts and
 * fills it. Any exception is logged through globals._logerror, and creation ends with whatever was
 * built up to that point.
 */
public static java.lang.String  _activity_create(boolean _firstrun) throws Exception{
int _panelwidth = 0;
int _buttonheight = 0;
int _x = 0;
int _y = 0;
int _buttonwidth = 0;
int _shortcutheight = 0;
int _rowcount = 0;
int _row = 0;
int _bheight = 0;
sysano.gastrokasse.mobil.globals._ksbuttonprops _buttonprops = null;
// The edit box, label and button panel share this width: full screen width less 20 dip, placed 10
// dip from the left. A 400 px screen at density 1 gives 380 px with 10 px margins.
_panelwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_buttonheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_shortcutindex = (int) (0);
_bheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
try {
// Must run before _createlistitem appends shortcuts to the list.
mostCurrent._shortcutlist.Initialize();
mostCurrent._activity.LoadLayout("Layout_OrdersExtras",mostCurrent.activityBA);
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnextras.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnextras.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lblartikelname.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._lblartikelname.setWidth(_panelwidth);
mostCurrent._lblartikelname.setTextSize((float) (20));
mostCurrent._lblartikelname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblartikelname.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._txtextras.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._txtextras.setWidth(_panelwidth);
mostCurrent._txtextras.setColor(sysano.gastrokasse.mobil.globals._colortextbox);
mostCurrent._txtextras.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtextras.setGravity((int) (64));
mostCurrent._txtextras.setHint("Geben Sie hier Ihren Zusatztext zum Artikel ein.");
mostCurrent._txtextras.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._txtextras.setSingleLine(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtextras.RequestFocus();
mostCurrent._pnbutton.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// Placed 50 dip below the navigation panel, using the height that panel has from the layout file,
// because its 40 dip height is only set further down.
mostCurrent._pnbutton.setTop((int) (mostCurrent._pntextnavi.getTop()+mostCurrent._pntextnavi.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
mostCurrent._pnbutton.setWidth(_panelwidth);
// The button panel takes one third of the screen height; for example, 900 px gives 300 px.
mostCurrent._pnbutton.setHeight((int) (mostCurrent._pnextras.getHeight()*0.3333333333333333));
// The OK/Cancel row sits 20 dip below the button panel.
_y = (int) (mostCurrent._pnbutton.getTop()+mostCurrent._pnbutton.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_x = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
// Two buttons, each (width - 50 dip)/2 wide. At 400 px that is 175 px each, placed at x 20 and
// 20+175+10 = 205, so the second ends at 380.
_buttonwidth = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))/(double)2);
// One props object is reused for all five buttons; each create call sees only the fields changed
// just before it.
_buttonprops = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
_buttonprops.Initialize();
_buttonprops.TextSize = 15;
_buttonprops.Width = _buttonwidth;
_buttonprops.Height = _buttonheight;
_buttonprops.BorderRound = 5;
_buttonprops.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_buttonprops.Text = "\u00dcbernehmen";
// The event prefix cmdOK routes the click to _cmdok_click, and the button is added to _pnextras,
// not to _pnbutton.
mostCurrent._btnok = sysano.gastrokasse.mobil.ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdOK",_buttonprops);
mostCurrent._pnextras.AddView(mostCurrent._btnok.p.getObject(),_x,_y,_buttonwidth,_buttonheight);
_x = (int) (_x+_buttonwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_buttonprops.Text = "Abbrechen";
mostCurrent._btncancel = sysano.gastrokasse.mobil.ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdCancel",_buttonprops);
mostCurrent._pnextras.AddView(mostCurrent._btncancel.p.getObject(),_x,_y,_buttonwidth,_buttonheight);
mostCurrent._pntextnavi.setColor(sysano.gastrokasse.mobil.globals._colornavi);
mostCurrent._pntextnavi.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The navigation buttons go 15 dip below the edit box, in three columns of (width - 40 dip)/3. At
// 400 px that is 120 px each, at x 10, 140 and 270.
_y = (int) (mostCurrent._txtextras.getTop()+mostCurrent._txtextras.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
_x = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_buttonwidth = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)))/(double)3);
_buttonheight = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_buttonprops.TextSize = 13;
_buttonprops.Text = "Textanfang";
_buttonprops.Width = _buttonwidth;
_buttonprops.Height = _buttonheight;
mostCurrent._btnleft = sysano.gastrokasse.mobil.ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdLeft",_buttonprops);
mostCurrent._pnextras.AddView(mostCurrent._btnleft.p.getObject(),_x,_y,_buttonwidth,_buttonheight);
_x = (int) (_x+_buttonwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_buttonprops.Text = "Textende";
mostCurrent._btnright = sysano.gastrokasse.mobil.ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdRight",_buttonprops);
mostCurrent._pnextras.AddView(mostCurrent._btnright.p.getObject(),_x,_y,_buttonwidth,_buttonheight);
_x = (int) (_x+_buttonwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_buttonprops.Text = "Text l\u00f6schen";
mostCurrent._btndelete = sysano.gastrokasse.mobil.ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA,"cmdDelete",_buttonprops);
mostCurrent._pnextras.AddView(mostCurrent._btndelete.p.getObject(),_x,_y,_buttonwidth,_buttonheight);
// The list raises clvTexte events on this class, and it fills the whole button panel.
mostCurrent._textlistview._initialize(mostCurrent.activityBA,ordersextras.getObject(),"clvTexte",sysano.gastrokasse.mobil.globals._colorlist);
_shortcutheight = mostCurrent._pnbutton.getHeight();
// Each list row is a third of the panel height, so about three rows fit before scrolling; a 300 px
// panel gives 100 px rows.
_shortcutheight = (int) (_shortcutheight/(double)3);
mostCurrent._pnbutton.AddView(mostCurrent._textlistview._asview().getObject(),(int) (0),(int) (0),mostCurrent._pnbutton.getWidth(),mostCurrent._pnbutton.getHeight());
// The grid is sized from a separate COUNT query, run before the texts themselves are loaded.
_textcount = _counttexte();
// number of rows of three text buttons, rounded up
_rowcount = (int) (_textcount/(double)3);
// For 7 texts, 7/3 = 2.33 truncates to 2, and the remainder raises it to 3 rows, so 9 shortcuts
// are created and the last two stay hidden after loading. For 0 texts there are 0 rows and the
// list stays empty.
if ((_textcount/(double)3)>_rowcount) { 
_rowcount = (int) (_rowcount+1);
 };
// Shortcut numbering starts at 1 for the first row, replacing the 0 set at the top of this method.
_shortcutindex = (int) (1);
{
final int limit195 = (int) (_rowcount-1);
for (_row = 0;_row <= limit195 ;_row++ ) {
// Each row item is registered 1 dip shorter than the row height, with the values Row0, Row1 and so
// on.
mostCurrent._textlistview._add(_createlistitem(_shortcutheight,mostCurrent._pnbutton.getWidth()), (int) (_shortcutheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),"Row"+BA.NumberToString(_row));
 }
};
// Runs after all rows exist, because it fills the shortcuts already held in _shortcutlist.
_loadtextetobutton();
anywheresoftware.b4a.keywords.Common.LogImpl("551314786",_modulename+".Activity_Create ist abgeschlossen ------------------------",0);
 } 
       catch (Exception e284) {
			processBA.setLastException(e284);
sysano.gastrokasse.mobil.globals._logerror(mostCurrent.activityBA,_modulename+".Activity_Create : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Consumes the back key and shows a toast telling the user to close with the OK or Cancel button;
 * returning true keeps the key handler above from finishing the activity. Other keys return false
 * and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bitte benutzen den \u00dcbernehmen- bzw. Abbrechen-Button zum Schlie\u00dfen."),anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static java.lang.String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Clears two shared globals every time this screen resumes.
 */
public static java.lang.String  _activity_resume() throws Exception{
sysano.gastrokasse.mobil.globals._m_currentactivity = "";
sysano.gastrokasse.mobil.globals._m_currentstatusview = "";
return "";
}
/**
 * Blanks each shortcut's name and tag and hides it, so that shortcuts left without a text row stay
 * hidden after loading.
 */
public static java.lang.String  _clearshortcuts() throws Exception{
int _i = 0;
sysano.gastrokasse.mobil.ksshortcuts _aksshortcut = null;
{
final int limit378 = (int) (mostCurrent._shortcutlist.getSize()-1);
for (_i = 0;_i <= limit378 ;_i++ ) {
_aksshortcut = (sysano.gastrokasse.mobil.ksshortcuts)(mostCurrent._shortcutlist.Get(_i));
_aksshortcut._setname("");
_aksshortcut._view.setTag((Object)(""));
_aksshortcut._view.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
};
return "";
}
/**
 * Closes without reporting anything back, so the entered text is dropped.
 */
public static java.lang.String  _cmdcancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static java.lang.String  _cmddelete_click() throws Exception{
mostCurrent._txtextras.RequestFocus();
mostCurrent._txtextras.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Moves the cursor to position 0, so the next shortcut click prepends its text.
 */
public static java.lang.String  _cmdleft_click() throws Exception{
mostCurrent._txtextras.RequestFocus();
mostCurrent._txtextras.setSelectionStart((int) (0));
return "";
}
/**
 * Delivers the text only if ordersmain has a GetReturnExtras sub, as a queued call rather than
 * inline, and closes this screen in either case. The text goes back as it stands, an empty box
 * included.
 */
public static java.lang.String  _cmdok_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,sysano.gastrokasse.mobil.ordersmain.getObject(),"GetReturnExtras")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,sysano.gastrokasse.mobil.ordersmain.getObject(),"GetReturnExtras",(Object)(mostCurrent._txtextras.getText()));
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Moves the cursor to the end, so the next shortcut click appends its text.
 */
public static java.lang.String  _cmdright_click() throws Exception{
mostCurrent._txtextras.RequestFocus();
mostCurrent._txtextras.setSelectionStart(mostCurrent._txtextras.getText().length());
return "";
}
/**
 * Returns the row count of the textbutton table, or 0 on an empty result. On error it logs, closes
 * the cursor and also returns 0, which leaves the grid empty.
 */
public static int  _counttexte() throws Exception{
SQL.CursorWrapper _rs = null;
_rs = new SQL.CursorWrapper();
int _count = 0;
try {
_rs = sysano.gastrokasse.mobil.ksdb._querysql(mostCurrent.activityBA,"SELECT COUNT(*) AS Anzahl FROM textbutton;");
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_count = _rs.GetInt("Anzahl");
 }else {
_count = (int) (0);
 };
_rs.Close();
return _count;
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
sysano.gastrokasse.mobil.globals._logerror(mostCurrent.activityBA,_modulename+".CountTexte "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
_rs.Close();
return (int) (0);
 }
}
public static java.lang.String  _clvtexte_itemclick(int _index,Object _value) throws Exception{
return "";
}
/**
 * Builds one list row: a transparent panel holding three equal shortcut buttons, each tagged with
 * the next _shortcutindex and appended to _shortcutlist. Each button is a third of the row width
 * minus 4 px, with 5 dip gaps; at 380 px and 1 dip = 1 px that gives 122 px wide buttons at left
 * 1, 128 and 255. On error it logs the failure and returns a wrapper around null.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(int _dheight,int _dwidth) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
sysano.gastrokasse.mobil.ksshortcuts _shrtsh1 = null;
sysano.gastrokasse.mobil.ksshortcuts _shrtsh2 = null;
sysano.gastrokasse.mobil.ksshortcuts _shrtsh3 = null;
int _panelheight = 0;
int _paneltop = 0;
int _panelwidth = 0;
int _panelleft = 0;
sysano.gastrokasse.mobil.globals._ksshortcutprops _buttonprops1 = null;
sysano.gastrokasse.mobil.globals._ksshortcutprops _buttonprops2 = null;
sysano.gastrokasse.mobil.globals._ksshortcutprops _buttonprops3 = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_shrtsh1 = new sysano.gastrokasse.mobil.ksshortcuts();
_shrtsh2 = new sysano.gastrokasse.mobil.ksshortcuts();
_shrtsh3 = new sysano.gastrokasse.mobil.ksshortcuts();
try {
_panel.Initialize(mostCurrent.activityBA,"");
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Buttons sit 2 dip below the row top and are 2 dip shorter than the row, so a 100 px row gives 98
// px buttons.
_paneltop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_panelheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_panelheight = (int) (_dheight-_panelheight);
_panelwidth = (int) ((_dwidth/(double)3)-4);
_panelleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_buttonprops1 = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_buttonprops1.Initialize();
_buttonprops1.TextColor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_buttonprops1.TextSize = 12;
_buttonprops1.Width = _panelwidth;
_buttonprops1.Height = _panelheight;
_buttonprops1.Name = "";
_buttonprops1.PLU = "";
_buttonprops1.SCIndex = _shortcutindex;
// All three buttons use the event name ShortCut, so every click reaches _shortcut_click with that
// button's props.
_shrtsh1._initialize(mostCurrent.activityBA,_modulename,"ShortCut");
_shrtsh1.setProperties(_buttonprops1);
_shrtsh1._view.setTag((Object)(_shortcutindex));
_panel.AddView(_shrtsh1._view.getObject(),_panelleft,_paneltop,_panelwidth,_panelheight);
_shortcutindex = (int) (_shortcutindex+1);
mostCurrent._shortcutlist.Add((Object)(_shrtsh1));
_buttonprops2 = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_buttonprops2.Initialize();
_buttonprops2.TextColor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_buttonprops2.TextSize = 12;
_buttonprops2.Width = _panelwidth;
_buttonprops2.Height = _panelheight;
_buttonprops2.Name = "";
_buttonprops2.PLU = "";
_buttonprops2.SCIndex = _shortcutindex;
_panelleft = (int) (_panelleft+_panelwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_shrtsh2._initialize(mostCurrent.activityBA,_modulename,"ShortCut");
_shrtsh2.setProperties(_buttonprops2);
_shrtsh2._view.setTag((Object)(_shortcutindex));
_panel.AddView(_shrtsh2._view.getObject(),_panelleft,_paneltop,_panelwidth,_panelheight);
_shortcutindex = (int) (_shortcutindex+1);
mostCurrent._shortcutlist.Add((Object)(_shrtsh2));
_buttonprops3 = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_buttonprops3.Initialize();
_buttonprops3.TextColor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Black);
_buttonprops3.TextSize = 12;
_buttonprops3.Width = _panelwidth;
_buttonprops3.Height = _panelheight;
_buttonprops3.Name = "";
_buttonprops3.PLU = "";
_buttonprops3.SCIndex = _shortcutindex;
_panelleft = (int) (_panelleft+_panelwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_shrtsh3._initialize(mostCurrent.activityBA,_modulename,"ShortCut");
_shrtsh3.setProperties(_buttonprops3);
_shrtsh3._view.setTag((Object)(_shortcutindex));
_panel.AddView(_shrtsh3._view.getObject(),_panelleft,_paneltop,_panelwidth,_panelheight);
_shortcutindex = (int) (_shortcutindex+1);
mostCurrent._shortcutlist.Add((Object)(_shrtsh3));
return _panel;
 } 
       catch (Exception e87) {
			processBA.setLastException(e87);
sysano.gastrokasse.mobil.globals._logerror(mostCurrent.activityBA,_modulename+". CreateListItem : "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Shows the given article name in the header label.
 */
public static java.lang.String  _getordername(java.lang.String _artcartname) throws Exception{
mostCurrent._lblartikelname.setText(BA.ObjectToCharSequence(_artcartname));
return "";
}
/**
 * Gives each view field and the shortcut list a fresh, uninitialised wrapper and resets the
 * counters; it must run before _activity_create, which afterFirstLayout ensures.
 */
public static java.lang.String  _globals() throws Exception{
_modulename = "OrdersExtras";
mostCurrent._pnextras = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnbutton = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pntextnavi = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblartikelname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtextras = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._textlistview = new sysano.gastrokasse.mobil.customlistview();
_shortcutindex = 1;
_textcount = 0;
mostCurrent._btnleft = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnright = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btndelete = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btncancel = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._btnok = new sysano.gastrokasse.mobil.ksbuttoncontrol._ksbutton();
mostCurrent._shortcutlist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Queries all rows of textbutton and copies them, in order, onto the shortcuts: KurzText becomes
 * the visible name and LangText is stored as PLU, the text that _shortcut_click inserts. With 7
 * rows and 9 shortcuts the first 7 are shown and 2 stay hidden; rows beyond the number of
 * shortcuts are ignored. With no rows the shortcuts are left as they are.
 */
public static java.lang.String  _loadtextetobutton() throws Exception{
SQL.CursorWrapper _rs = null;
int _i = 0;
int _cctext = 0;
sysano.gastrokasse.mobil.ksshortcuts _aksshortcut = null;
_rs = new SQL.CursorWrapper();
_textcount = (int) (0);
try {
_rs = sysano.gastrokasse.mobil.ksdb._querysql(mostCurrent.activityBA,"SELECT * FROM textbutton;");
// Overwrites the count from _counttexte with this query's row count.
_textcount = _rs.getRowCount();
if (_textcount>0) { 
_clearshortcuts();
{
final int limit438 = (int) (mostCurrent._shortcutlist.getSize()-1);
for (_i = 0;_i <= limit438 ;_i++ ) {
_aksshortcut = (sysano.gastrokasse.mobil.ksshortcuts)(mostCurrent._shortcutlist.Get(_i));
// _cctext starts at 0 and advances only when a row is placed, so rows map one to one onto
// shortcuts in list order.
if (_cctext<_textcount) { 
_rs.setPosition(_cctext);
_aksshortcut._properties.Name = _rs.GetString("KurzText");
_aksshortcut._properties.PLU = _rs.GetString("LangText");
_aksshortcut._view.setVisible(anywheresoftware.b4a.keywords.Common.True);
_aksshortcut._setname(_rs.GetString("KurzText"));
_cctext = (int) (_cctext+1);
 };
 }
};
 };
_rs.Close();
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
sysano.gastrokasse.mobil.globals._logerror(mostCurrent.activityBA,_modulename+".LoadTexteToButton "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
_rs.Close();
 };
return "";
}
public static java.lang.String  _process_globals() throws Exception{
return "";
}
/**
 * Inserts the clicked shortcut's PLU text into the edit box: at the start when the cursor is at 0,
 * otherwise at the end, with one space as a separator when the box is not empty. Example: box "no
 * salt" and PLU "well done" give "well done no salt" with the cursor at 0, and "no salt well done"
 * otherwise.
 */
public static java.lang.String  _shortcut_click(sysano.gastrokasse.mobil.globals._ksshortcutprops _shortcutprops) throws Exception{
if (mostCurrent._txtextras.getSelectionStart()==0) { 
if (mostCurrent._txtextras.getText().length()>0) { 
mostCurrent._txtextras.setText(BA.ObjectToCharSequence(_shortcutprops.PLU+" "+mostCurrent._txtextras.getText()));
 }else {
mostCurrent._txtextras.setText(BA.ObjectToCharSequence(_shortcutprops.PLU+mostCurrent._txtextras.getText()));
 };
 }else {
// Any cursor position other than 0 appends, even when the cursor is in the middle of the text.
if (mostCurrent._txtextras.getText().length()>0) { 
mostCurrent._txtextras.setText(BA.ObjectToCharSequence(mostCurrent._txtextras.getText()+" "));
 };
mostCurrent._txtextras.setText(BA.ObjectToCharSequence(mostCurrent._txtextras.getText()+_shortcutprops.PLU));
 };
// The cursor always moves to the end, so after one insert at the start a second click appends.
mostCurrent._txtextras.setSelectionStart(mostCurrent._txtextras.getText().length());
return "";
}
}
