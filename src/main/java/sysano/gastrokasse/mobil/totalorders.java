/*
 * Shows the orders of one table, lets the user select lines, mark them for the bill, split them or
 * pay them, and hands the billing record to a background service. The class is both the Android
 * activity and the module with its logic. Its lifecycle methods create one shared process BA, wait
 * for the first layout and then raise the globals, activity_create and activity_resume events,
 * which run the static underscore methods below. Those methods share static state, above all
 * _orderfilter, the SQL condition for the current station and table, and _inbillingflag, 0 for
 * open orders and 1 for orders marked for the bill. Each reload runs _loadoptik to rebuild the
 * four keys and _loadtotalfromdb to refill the list from the local database, where rows are
 * flagged through InRechnung. Paying ends in _collectdata, which queues the record for sendbill
 * and deletes the billed rows locally.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class totalorders extends Activity implements B4AActivity{
	/**
	 * Set by WaitForLayout once the layout has a size and reset in every onCreate, so each new
	 * instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; afterFirstLayout passes
	 * it to the event and clears it afterwards.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Instance that paused without finishing. The next onCreate finishes it if it is a different
     * object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but neither marks the process BA as paused nor
     * drops mostCurrent.
     */
    public static boolean dontPause;

public static Class<?> getObject() {
		return totalorders.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // Made current before any event can run, because WaitForLayout and every event method
        // reach the activity through mostCurrent.
        mostCurrent = this;
		// The process BA is created once per process and outlives the activity instances. Later
		// instances reuse it and only finish a leftover previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.totalorders");
			processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (totalorders).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout or ResumeMessage raises the
        // resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView below, otherwise Android
		// throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared so that nothing reaches the old activity BA until afterFirstLayout publishes the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The real creation waits until the layout has been measured. The runnable is posted here
		// only when the starter helper returns true.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then writes the measured height
	 * and width into the layout params and runs afterFirstLayout, guarded by the static flag.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// Polling stops when onPause has cleared mostCurrent in the meantime.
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
	 * The globals event runs _globals, which sets up the instance fields before activity_create
	 * uses them.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission, with true when its grant
        // result is 0, the platform's granted value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
	/**
	 * Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // The home button is enabled through reflection only when an activity_actionbarhomeclick
        // handler exists. A failure is only printed and the menu is still built.
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Without collected items no menu is shown.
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
            // Each entry raises its lower-cased event name plus _click, with the item title as the
            // sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only this item id is turned into the activity_actionbarhomeclick event; any other item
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
	 * Delegates to initializeProcessGlobals of the main module, found by name under the package.
	 * Any failure is rethrown unchecked and so aborts the creation.
	 */
	public static void initializeProcessGlobals() {
		 try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
				c.getMethod("initializeProcessGlobals").invoke(null, null);
            
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    /**
     * Caches for subExists, filled on the first key event, so each lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later key code 4 is consumed at once, and its event is raised later
			// from the handler queue, after onKeyDown has returned.
			if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			// Other keys raise their event synchronously and are consumed only when runDirectly
			// reports so.
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A result of false lets key code 4 finish the activity and lets other keys fall through
		 * to the default handling. True or a missing (null) result counts as consumed.
		 */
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
		if (onKeyUpSubExist) {
			// Here too a missing (null) or true result consumes the key.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	  public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is paused before afterFirstLayout has created _activity, and an instance that
        // has been replaced must not raise events for the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
		// Open message boxes are dismissed first so that they do not outlive the paused screen.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (totalorders) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (totalorders) Pause event (activity is not paused). **");
        // activity_pause gets isFinishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A screen that is not finishing is remembered so that the next onCreate can finish it.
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
        	// The resume is posted rather than raised directly, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs. A newer or a paused instance makes it do nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            totalorders mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (totalorders) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The process BA handles the result before the hook runs; the hook gets only the request
		// and result codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Builds the activity BA around the measured layout, publishes it weakly to the shared process
	 * BA and wraps the activity. It then runs process globals, module globals and activity_create
	 * in that order, followed by the first resume.
	 */
	private void afterFirstLayout() {
        // A stale instance that was replaced before its layout finished does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.totalorders");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again at 0 for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode SHELL is raised on the first creation only and CREATE every time, and
        // _activity is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.totalorders", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (totalorders) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later instances get false. mostCurrent is checked again because it can change while
		// activity_create runs.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (totalorders) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On SDK 11 and later the options menu is rebuilt through reflection, so items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
	        try {
	        	Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
	        } catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	/**
	 * Set to TotalOrders by _globals and used as the prefix of every log line here.
	 */
	public static String _modulename = "";
	/**
	 * Built in Activity_Create from the station and table of the shared order info. Every query
	 * and update here appends it, so it must be set before any load.
	 */
	public static String _orderfilter = "";
	public static totalorders mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	public stringfunctions _stringhelper = null;
	public ordersmain _ordersmain = null;
	public globals _globals = null;
	public ksdb _ksdb = null;
	public sendbill _sendbill = null;
	public sendsplit _sendsplit = null;
    /**
     * List item dimensions. _createorderpanel fills them on its first call, and being static they
     * keep their values across activity instances.
     */
    public static int _iconsize;
    public static int _textheight;
    public static int _textwidth;
    public static int _priceleft;
    public static int _viewleft;
    public static int _viewtop;
    public static int _viewwidth;
    public static int _viewheight;
    public static int _ordercount;
    public static String[] _itemnotes;
    public static String[] _itemamounts;
    public static String[] _itemids;
    public static String[] _itemnames;
    public static String[] _itemprices;
    public static boolean _allselected;
    public static int _selectedindex;
    public static double _totalsum;
    public PanelWrapper _pnhg = null;
    public statuscontrol _status_totalorders = null;
    public HorizontalScrollViewWrapper _svmenue = null;
    /**
     * Each panel's tag is the corders object of its line. _orderat, the selection methods and the
     * sums all read it from there.
     */
    public customlistview _orderlist = null;
    // Image shown for entries that are not selected
    public CanvasWrapper.BitmapWrapper _uncheckedbitmap = null;
/**
 * Width of the text keys, copied from _itemheight by _applytotalview before the keys are built.
 */
public static int _defaultbuttonwidth = 0;
/**
 * Key names and texts of the order view, index 0 to 3; the alt arrays hold those of the billing
 * view. An empty text makes the key show its image instead.
 */
public static String[] _buttonkeys = null;
public static String[] _buttontexts = null;
public static String[] _altbuttonkeys = null;
public static String[] _altbuttontexts = null;
/**
 * Four buttons, matching the index range 0 to 3 in _loadoptik and 1 to 3 in _updatebuttonstate.
 */
public ksbuttoncontrol._ksbutton[] _buttons = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _buttonimages = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _altbuttonimages = null;
/**
 * 0 shows open orders with the order keys and 1 the orders marked for the bill with the billing
 * keys. The same value is the InRechnung value queried and the index into _nodatamsg.
 */
public static int _inbillingflag = 0;
	/**
	 * Used as the width of the text keys; computed in Activity_Create as a third of the screen
	 * width minus 58 dip.
	 */
	public static int _itemheight;
	/**
	 * Two messages indexed by _inbillingflag: the first for the order view, the second for the
	 * billing view.
	 */
	public static String[] _nodatamsg;
	public LabelWrapper _lblnodata = null;
public CanvasWrapper.BitmapWrapper[] _iconbitmaps = null;
public corders _currentorder = null;
	/**
	 * Leaves the screen. sendsplit is stopped if it is running, the shared order info loses its
	 * guest count and customer, and the activity finishes before ordersmain is told.
	 */
	public static String _close_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._sendsplit.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._sendsplit.getObject());};
// Every order of this table that was marked for the bill goes back to the open list, so the next
// visit starts with all orders open.
ksdb._execnonquery(mostCurrent.activityBA,"UPDATE Bestellung SET InRechnung = 0 WHERE InRechnung = 1 AND "+_orderfilter+";");
mostCurrent._globals._m_ordersinfo.Gast /*int*/  = (int) (0);
mostCurrent._globals._m_ordersinfo.Kunde /*ckunde*/  = (ckunde) (anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._activity.Finish();
// CallSubDelayed runs TotalFinish once ordersmain is active again, after this activity has
// finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._ordersmain.getObject(),"TotalFinish");
return "";
}
/**
 * Builds the billing record for this table's orders with InRechnung 1, queues it for sendbill
 * through GetOutGoingData and then deletes those orders and their side dishes locally. Fields are
 * separated by {#} and lines by globals._linebreak. The record is made of the header, one line per
 * billed order holding its SOrderID, and a closing backslash R.
 */
public static String _collectdata() throws Exception{
SQL.CursorWrapper _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _senddata = "";
try {
// sendbill is started up front when it is paused, so that it runs by the time the record is ready.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._sendbill.getObject())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("578118920","         = = = >   beim Einsammeln der Bestellungen erneut SENDBILL  anschieben, weil der Service nicht lief",0);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._sendbill.getObject());
 };
// record header: 652, device, staff, station, table, payment data
_senddata = "652{#}"+globals._clientid+"{#}"+BA.NumberToString(globals._m_ordersinfo.PersonalID /*int*/ )+"{#}"+BA.NumberToString(globals._m_ordersinfo.StationID /*int*/ )+"{#}"+globals._m_ordersinfo.TischName /*String*/ +"{#}"+globals._g_payinfo.PaymentType /*String*/ +"{#}"+globals._g_payinfo.BonType /*String*/ +"{#}"+globals._g_payinfo.Printer /*String*/ +"{#}"+BA.NumberToString(globals._g_payinfo.Guests /*int*/ )+"{#}";
globals._logsystemmessage(mostCurrent.activityBA,"\n\nRE-DATEN   BezahlArt = "+globals._g_payinfo.PaymentType /*String*/ +"  BonTyp  ="+globals._g_payinfo.BonType /*String*/ +"  Drucker = "+globals._g_payinfo.Printer /*String*/ ,(int) (3));
// customer data only for a known customer at station 0
if (globals._m_ordersinfo.Kunde /*ckunde*/ ==null || globals._m_ordersinfo.StationID /*int*/ !=0) { 
// Without customer data three placeholder fields are sent, so the number of fields stays the same.
_senddata = _senddata+"False{#}0{#}0";
 }else {
_senddata = _senddata+BA.ObjectToString(globals._m_ordersinfo.Kunde /*ckunde*/ ._getusecredit())+"{#}"+BA.NumberToString(globals._g_payinfo.CreditValue)+"{#}"+globals._m_ordersinfo.KundenNummer;
 };
// The discount fields are added only for DiscountTyp 0 or 1; with 2 or more the record ends after
// the customer fields.
if (globals._g_payinfo.DiscountTyp /*int*/ <2) { 
String _discount = "{#}"+BA.NumberToString(globals._g_payinfo.DiscountTyp /*int*/ )+"{#}"+BA.NumberToString(globals._g_payinfo.DiscountValue /*double*/ )+"{#}"+BA.NumberToString(globals._g_payinfo.DefaultValue /*double*/ );
// decimal separator is sent as comma
if (mostCurrent._stringhelper._instring(_discount,".")>0) { 
// Example: DiscountTyp 0, DiscountValue 10.5 and DefaultValue 0 give {#}0{#}10.5{#}0, which is
// sent as {#}0{#}10,5{#}0.
_discount = _discount.replace(".",",");};
_senddata = _senddata+_discount;
 };
// Only SOrderID goes into the record; ID and Beilage are read for the side-dish cleanup.
_cursor = ksdb._querysql(mostCurrent.activityBA,"SELECT ID, SOrderID, Beilage FROM bestellung WHERE InRechnung = 1 AND "+_orderfilter+";");
if (_cursor.getRowCount()>0) { 
{
final int step13 = 1;
final int limit13 = (int) (_cursor.getRowCount()-1);
for (int i = (int) (0) ; (step13 > 0 && i <= limit13) || (step13 < 0 && i >= limit13); i = ((int)(0 + i + step13)) ) {
_cursor.setPosition(i);
_senddata = _senddata+globals._linebreak+BA.NumberToString(_cursor.GetLong("SOrderID"))+"{#}";
// Side dishes of a billed order are deleted right away, keyed by the order's local ID. The order
// rows themselves are deleted only after the record has been queued.
if (anywheresoftware.b4a.keywords.Common.Len(_cursor.GetString("Beilage"))>0) { 
ksdb._execnonquery(mostCurrent.activityBA,"DELETE FROM BestellungBeilagen WHERE "+_orderfilter+" AND BeilageZurOrderID = "+BA.NumberToString(_cursor.GetLong("ID"))+";");
globals._logsystemmessage(mostCurrent.activityBA,"L\u00d6SCHEN der abgerechneten Beilagen : DELETE FROM BestellungBeilagen WHERE "+_orderfilter+" AND BeilageZurOrderID = "+BA.NumberToString(_cursor.GetLong("ID"))+";",(int) (0));
 };
 }
};
 };
_senddata = _senddata+"\\R";
globals._logsystemmessage(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" : Ausgehende RE-Daten : "+_senddata+"\n",(int) (3));
// Checked again right before the hand-over, so the service is started even if it was not running
// when the method began.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._sendbill.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._sendbill.getObject());
globals._logsystemmessage(mostCurrent.activityBA,"Abrechnungsdaten sind eingesammelt; Service SENDBILL musste neu gestartet werden, weil pausiert.",(int) (3));
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._sendbill.getObject(),"GetOutGoingData",(Object)(_senddata));
// If an exception occurs before this point, nothing is deleted and the orders stay marked for the
// bill.
ksdb._execnonquery(mostCurrent.activityBA,"DELETE FROM bestellung WHERE InRechnung = 1 AND "+_orderfilter+";");
globals._logsystemmessage(mostCurrent.activityBA,"L\u00d6SCHEN von abgerechneten Bestellungen : DELETE FROM bestellung WHERE InRechnung = 1 AND "+_orderfilter+";",(int) (3));
globals._m_ordersinfo.Gast /*int*/  = (int) (0);
// Returns to the order view, showing what is left of the table.
_orders_click();
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
globals._logerror(mostCurrent.activityBA,_modulename+".CollectData "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
// The cursor is closed in every case, including after a logged error.
if (_cursor.IsInitialized()) { 
_cursor.Close();};
return "";
}
/**
 * Counts the selected lines and skips panels without a tag. An empty list gives 0, because the
 * loop limit is then -1.
 */
public static int _countchecked() throws Exception{
int _cnt = 0;
int _i = 0;
corders _c = new sysano.gastrokasse.mobil.corders();
PanelWrapper _p = new anywheresoftware.b4a.objects.PanelWrapper();
_cnt = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._orderlist._getsize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_p = mostCurrent._orderlist._getpanel(_i);
if (_p.getTag()!= null) { 
_c = (sysano.gastrokasse.mobil.corders) (_p.getTag());
if (_c._getisselected()) { 
_cnt = (int) (_cnt+1);
 };
 };
 }
};
return _cnt;
}

    /**
     * Builds one list line on a panel in the accent colour: a check image on the left, the
     * description, the price and a narrow label with the course (gang). The caller sets the
     * panel's tag. On an exception the error is logged and a wrapper around null is returned.
     */
    public static PanelWrapper _createorderpanel(corders _order, int _pos, int _top) throws Exception {
        try {
            // Item dimensions are computed once, on the first call
            if (_iconsize == 0 || _textheight == 0 || _textwidth == 0) {
                _iconsize = globals._g_otherviews.LineHeight - Common.DipToCurrent(2);
                _textheight = globals._g_otherviews.LineHeight - Common.DipToCurrent(4);
                _textwidth = mostCurrent._orderlist._asview().getWidth() - Common.DipToCurrent(90);
                _priceleft = mostCurrent._orderlist._asview().getWidth() - Common.DipToCurrent(80);
            }
            PanelWrapper _pnltemp = new PanelWrapper();
            _pnltemp.Initialize(mostCurrent.activityBA, "");
            _pnltemp.setColor(globals._coloraccent);

            ImageViewWrapper _image = new ImageViewWrapper();
            _image.Initialize(mostCurrent.activityBA, "Bild");

            LabelWrapper _label1 = new LabelWrapper();
            _label1.Initialize(mostCurrent.activityBA, "");
            _label1.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            _label1.setTextSize(globals._g_otherviews.FontSizeLists);
            _label1.setTextColor(Colors.White);

            // The text reads quantity * name, for example 2 * Soup, followed by /note when the
            // note is not empty.
            String _an = BA.NumberToString(_order._getquantity()) + " * " + _order._getname();
            if (_order._getzusatzbemerkung() != null) {
                if (_order._getzusatzbemerkung().length() > 0) {
                    _an = _an + "/" + _order._getzusatzbemerkung();
                }
                // A line with a PLU and an empty note gets the bitmapSlot5 image. This check runs
                // only when the note is not null.
                if (_order._getplu().length() != 0 && _order._getzusatzbemerkung().length() == 0) {
                    _image.SetBackgroundImageNew(globals.bitmapSlot5.getObject());
                }
            }
            // Side-dish lines get a prefix, so that they read as per-item additions, for example +
            // je 1 * Rice.
            if (_order._getisoptionitem()) {
                _label1.setTextSize(globals._g_otherviews.FontSizeLists);
                _an = "+ je " + _an;
            }
            _label1.setText(BA.ObjectToCharSequence(_an));
            // The label keeps the quantity as its tag.
            _label1.setTag(_order._getquantity());

            LabelWrapper _label2 = new LabelWrapper();
            _label2.Initialize(mostCurrent.activityBA, "");
            _label2.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            _label2.setText(BA.ObjectToCharSequence(_order._getgang()));
            _label2.setTextColor(globals._backgroundcolor);
            _label2.setTextSize(globals._g_otherviews.FontSizeLists - 2);

            LabelWrapper _label3 = new LabelWrapper();
            _label3.Initialize(mostCurrent.activityBA, "");
            _label3.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            // The line total is price times quantity times mengeorderid. For example 3.5 * 2 * 1 =
            // 7 is shown as 7.00, with at least one integer digit, exactly two decimals and no
            // grouping.
            double _total = _order._getpreis() * _order._getquantity() * _order._getmengeorderid();
            _label3.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_total, 1, 2, 2, false)));
            _label3.setTextSize(globals._g_otherviews.FontSizeLists);
            _label3.setTextColor(Colors.LightGray);

            // The image has to be the first view added, because the selection methods read it as
            // GetView(0).
            _pnltemp.AddView(_image.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(2), Common.DipToCurrent(25), _iconsize);
            _pnltemp.AddView(_label1.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(2), _textwidth, _textheight);
            _pnltemp.AddView(_label3.getObject(), _priceleft, Common.DipToCurrent(2), Common.DipToCurrent(60), _textheight);
            _pnltemp.AddView(_label2.getObject(), _priceleft + Common.DipToCurrent(60), Common.DipToCurrent(2), Common.DipToCurrent(20), _textheight);
            return _pnltemp;
        } catch (Exception e) {
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".CreateListItem " + Common.LastException(mostCurrent.activityBA).getMessage(), true);
        }
        // Callers still get a wrapper object, but it holds no view.
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Null);
    }


    /**
     * Sets up the instance fields for a new activity; it runs from afterFirstLayout as the globals
     * event, before activity_create. The item and bitmap arrays are created with length 0, so
     * their fill and init loops do nothing; only the four buttons get new objects.
     */
    public static String _globals() throws Exception {
        totalorders mostCurrent = totalorders.mostCurrent;
        _modulename = "TotalOrders";
        mostCurrent._pnhg = new PanelWrapper();
        totalorders.mostCurrent._status_totalorders = new statuscontrol();
        totalorders.mostCurrent._svmenue = new HorizontalScrollViewWrapper();
        totalorders.mostCurrent._orderlist = new customlistview();
        int length = (totalorders.mostCurrent._buttons = new ksbuttoncontrol._ksbutton[4]).length;
        for (int i = 0; i < length; i++) {
            totalorders.mostCurrent._buttons[i] = new ksbuttoncontrol._ksbutton();
        }
        totalorders.mostCurrent._uncheckedbitmap = new CanvasWrapper.BitmapWrapper();
        totalorders.mostCurrent._currentorder = new corders();
        _totalsum = 0.0;
        _selectedindex = 0;
        Arrays.fill(_itemids = new String[0],
                "");
        Arrays.fill(_itemamounts = new String[0],
                "");
        int length1 = (totalorders.mostCurrent._buttonimages = new CanvasWrapper.BitmapWrapper[0]).length;
        for (int i = 0; i < length1; i++) {
            totalorders.mostCurrent._buttonimages[i] = new CanvasWrapper.BitmapWrapper();
        }
        Arrays.fill(_itemprices = new String[0],
                "");
        Arrays.fill(_itemnames = new String[0],
                "");
        int length2 = (totalorders.mostCurrent._iconbitmaps = new CanvasWrapper.BitmapWrapper[0]).length;
        for (int i = 0; i < length2; i++) {
            totalorders.mostCurrent._iconbitmaps[i] = new CanvasWrapper.BitmapWrapper();
        }
        _ordercount = 0;
        totalorders mostCurrent1 = totalorders.mostCurrent;
        _orderfilter = "";
        mostCurrent1._lblnodata = new LabelWrapper();
        Arrays.fill(_itemnotes = new String[0],
                "");
        _viewleft = 0;
        _viewtop = 0;
        _viewwidth = 0;
        _viewheight = 0;
        totalorders.mostCurrent._stringhelper = new stringfunctions();
        _allselected = false;
        return "";
    }

    // Sets the selection state of the list entry at the given index explicitly
    public static String _itemdefinedselection(int index,
            boolean selected) throws Exception {
        // Shows bitmapSlot2 with tag true, or the unchecked bitmap with tag false, on the check
        // image, then copies the tag into the order. Afterwards the status bar shows the sum of
        // the selected lines.
        try {
            new PanelWrapper();
            PanelWrapper panel = totalorders.mostCurrent._orderlist._getpanel(index);
            new corders();
            corders order = (corders) panel.getTag();
            new ImageViewWrapper();
            ImageViewWrapper checkImage = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) panel.GetView(0).getObject());
            if (selected) {
                globals globals1 = totalorders.mostCurrent._globals;
                checkImage.SetBackgroundImageNew(globals.bitmapSlot2.getObject());
                checkImage.setTag(true);
            } else {
                checkImage.SetBackgroundImageNew(totalorders.mostCurrent._uncheckedbitmap.getObject());
                checkImage.setTag(false);
            }
            order._setselected(BA.ObjectToBoolean(checkImage.getTag()));
            panel.setTag(order);
            _updatetotal();
        } catch (Exception e) {
            processBA.setLastException(e);
            totalorders mostCurrent = totalorders.mostCurrent;
            globals globals1 = mostCurrent._globals;
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".ItemDefinedSelection "
                    + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(), true);
        }
        return "";
    }

    // Toggles the selection state of the list entry at the given index
    public static String _itemselection(int index)
            throws Exception {
        try {
            new PanelWrapper();
            PanelWrapper panel = totalorders.mostCurrent._orderlist._getpanel(index);
            new corders();
            corders order = (corders) panel.getTag();
            new ImageViewWrapper();
            ImageViewWrapper checkImage = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) panel.GetView(0).getObject());
            // A check image without a tag counts as unselected, so the first tap selects it; after
            // that true and false alternate.
            if (checkImage.getTag() == null) {
                globals globals1 = totalorders.mostCurrent._globals;
                checkImage.SetBackgroundImageNew(globals.bitmapSlot2.getObject());
                checkImage.setTag(true);
            } else if (checkImage.getTag().equals(true)) {
                checkImage.SetBackgroundImageNew(totalorders.mostCurrent._uncheckedbitmap.getObject());
                checkImage.setTag(false);
            } else if (checkImage.getTag().equals(false)) {
                globals globals1 = totalorders.mostCurrent._globals;
                checkImage.SetBackgroundImageNew(globals.bitmapSlot2.getObject());
                checkImage.setTag(true);
            }
            // The order object is changed in place and set again as the tag; _updatetotal then
            // recomputes the sum of the selected lines.
            order._setselected(BA.ObjectToBoolean(checkImage.getTag()));
            panel.setTag(order);
            _updatetotal();
        } catch (Exception e) {
            processBA.setLastException(e);
            totalorders mostCurrent = totalorders.mostCurrent;
            globals globals1 = mostCurrent._globals;
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".ItemSelection " + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(),
                    true);
        }
        return "";
    }

    // Adds the side dishes belonging to the given order to the list
    public static String _loadbeilagenfromdb(int orderId)
            throws Exception {
        corders order = new corders();
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        try {
            ksdb ksdb1 = totalorders.mostCurrent._ksdb;
            // Side-dish rows are appended at the current end of the list, so calling this right
            // after adding their order puts them below it. Each row is 40 dip high.
            cursor = ksdb._querysql(totalorders.mostCurrent.activityBA,
                    "SELECT * FROM BestellungBeilagen WHERE "
                    + _orderfilter
                    + " AND BeilageZurOrderID = " + BA.NumberToString(orderId) + ";");
            int lastRow = cursor.getRowCount() - 1;
            for (int row = 0; row <= lastRow; row++) {
                cursor.setPosition(row);
                BA processBA = totalorders.processBA;
                globals globals1 = totalorders.mostCurrent._globals;
                // A new corders instance is created for every row; each panel keeps it as its tag
                // and it is also passed to the list.
                order = new corders();
                order._initialize(processBA, "", globals._m_ordersinfo);
                order._loadfromcursor(cursor, true);
                new PanelWrapper();
                PanelWrapper panel = _createorderpanel(order,
                        Common.DipToCurrent(200), Common.DipToCurrent(40));
                panel.setTag(order);
                try {
                    // A failure to add one row is logged, and the loop goes on with the next row.
                    totalorders.mostCurrent._orderlist._add(panel,
                            Common.DipToCurrent(40), order);
                } catch (Exception e) {
                    totalorders.processBA.setLastException(e);
                    globals globals2 = totalorders.mostCurrent._globals;
                    globals._logerror(totalorders.mostCurrent.activityBA,
                            _modulename + ".LoadBeilagenFromDB: "
                            + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(), true);
                }
                // Keep the UI responsive while loading many rows
                if (row % 20 == 0) {
                    Common.DoEvents();
                }
            }
        } catch (Exception e) {
            totalorders.processBA.setLastException(e);
            totalorders mostCurrent = totalorders.mostCurrent;
            globals globals1 = mostCurrent._globals;
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".LoadBeilagenFromDB: "
                    + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(), true);
        }
        if (cursor.IsInitialized()) {
            cursor.Close();
        }
        return "";
    }

    /**
     * Rebuilds the four keys of the menu bar for the current _inbillingflag. A key with empty text
     * and a non-null image is 50 dip wide and shows the image. Other keys use _defaultbuttonwidth
     * and get the pressed effect.
     */
    public static String _loadoptik() throws Exception {
        int imageButtonWidth = Common.DipToCurrent(50);
        try {
            mostCurrent._svmenue.getPanel().RemoveAllViews();
            int width = 0;
            int left = 0;
            // textMode keeps its last value when a key has empty text and no image, so such a key
            // takes over the pressed-effect choice of the key before it.
            int textMode = 1;
            for (int index = 0; index <= 3; index++) {
                int buttonWidth = _defaultbuttonwidth;
                int height = mostCurrent._svmenue.getHeight() - Common.DipToCurrent(2);
                int top = Common.DipToCurrent(1);
                if (index == 0) {
                    left = Common.DipToCurrent(2);
                }
                globals._ksbuttonprops props = new globals._ksbuttonprops();
                props.Initialize();
                props.TextSize = 12;
                props.BorderRound = 5;
                String key;
                int nextLeft;
                int gap;
                // the billing mode picks the alternative button set
                if (_inbillingflag == 0) {
                    key = _buttonkeys[index];
                    props.Text = _buttontexts[index];
                    if (_buttontexts[index].length() == 0) {
                        if (mostCurrent._buttonimages[index] != null) {
                            props.Bmp = mostCurrent._buttonimages[index];
                            textMode = 0;
                            buttonWidth = imageButtonWidth;
                        }
                    } else {
                        textMode = 1;
                    }
                    // Each key starts 1 dip right of the previous one, the first at 3 dip.
                    // Example: in the order view with a width of 100 at density 1 the text keys
                    // start at 3, 104 and 205, and the image key starts at 306, 50 wide.
                    nextLeft = left + width;
                    gap = Common.DipToCurrent(1);
                } else {
                    key = _altbuttonkeys[index];
                    props.Text = _altbuttontexts[index];
                    if (_altbuttontexts[index].length() == 0) {
                        if (mostCurrent._altbuttonimages[index] != null) {
                            props.Bmp = mostCurrent._altbuttonimages[index];
                            textMode = 0;
                            buttonWidth = imageButtonWidth;
                        }
                    } else {
                        textMode = 1;
                    }
                    nextLeft = left + width;
                    gap = Common.DipToCurrent(1);
                }
                left = nextLeft + gap;
                width = buttonWidth;
                props.Width = width;
                props.Height = height;
                // Each key name has a matching _click method below, for example BillAll and
                // _billall_click.
                mostCurrent._buttons[index] = ksbuttoncontrol._createbuttonfromprops(mostCurrent.activityBA, key, props);
                mostCurrent._svmenue.getPanel().AddView(mostCurrent._buttons[index].p.getObject(), left, top, width,
                        height);
                if (textMode == 1) {
                    ksbuttoncontrol._setpressedeffect(mostCurrent.activityBA, mostCurrent._buttons[index], true);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".LoadOptik " + Common.LastException(mostCurrent.activityBA).getMessage(), true);
        }
        return "";
    }

    /**
     * Called when the reload started by _startreload has finished; the order view is rebuilt from
     * the refreshed database.
     */
    public static String _loadorderfinish() throws Exception {
        globals._logsystemmessage(mostCurrent.activityBA,
                _modulename
                + ".LoadOrderFinish : Fertigmeldung, dass das Nachladen der Server-Daten in die DB beendet ist - Nachladen wird ausgel\u00f6st durch Artikel-Splitt  "
                + DateTime.Time(DateTime.getNow()), 0);
        _orders_click();
        return "";
    }

    /**
     * Refills the list with this table's rows whose InRechnung equals _inbillingflag and whose
     * InStorno is 0, sorted by name. Afterwards the status bar shows the sum of all lines, and
     * keys 1 to 3 follow the list size.
     */
    public static String _loadtotalfromdb() throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        try {
            mostCurrent._orderlist._clear();
            String where = "WHERE " + _orderfilter;
            // _orderfilter is pasted in unescaped and must be a non-empty condition; an empty
            // value yields "WHERE  AND ..." and the query fails, which is only logged.
            String query = "SELECT * FROM bestellung " + where + " AND InRechnung = "
                    + BA.NumberToString(_inbillingflag)
                    + " AND InStorno = 0 ORDER BY Name ASC;";
            try {
                cursor = ksdb._querysql(mostCurrent.activityBA, query);
                int rowCount = cursor.getRowCount();
                // nothing left to show outside billing mode
                if (rowCount == 0 && _inbillingflag == 0) {
                    // The close runs, but the method carries on. The loop has no rows, and the
                    // summary and key state are still updated on the finishing screen.
                    _close_click();
                }
                int last = rowCount - 1;
                for (int row = 0; row <= last; row++) {
                    cursor.setPosition(row);
                    corders order = new corders();
                    order._initialize(processBA, "", globals._m_ordersinfo);
                    order._loadfromcursor(cursor, false);
                    order._getquantity();
                    new PanelWrapper();
                    PanelWrapper panel = _createorderpanel(order, Common.DipToCurrent(200),
                            globals._g_otherviews.LineHeight);
                    panel.setTag(order);
                    try {
                        mostCurrent._orderlist._add(panel, globals._g_otherviews.LineHeight, order);
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        globals._logerror(mostCurrent.activityBA,
                                _modulename + Common.LastException(mostCurrent.activityBA).getMessage(), true);
                    }
                    if (order._getbeilage().length() > 0) {
                        // Each order with a non-empty Beilage column is followed at once by its
                        // side-dish lines.
                        _markorder((int) order._getid());
                    }
                    // keep the UI responsive while filling long lists
                    if (row % 20 == 0) {
                        Common.DoEvents();
                    }
                }
                _updatesummary();
                _updatebuttonstate();
            } catch (Exception e) {
                processBA.setLastException(e);
                globals._logerror(mostCurrent.activityBA,
                        _modulename + ".LoadTotalFromDB : "
                        + Common.LastException(mostCurrent.activityBA).getMessage(), true);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".LoadTotalFromDB : " + Common.LastException(mostCurrent.activityBA).getMessage(),
                    true);
        }
        if (cursor.IsInitialized()) {
            cursor.Close();
        }
        return "";
    }

    /**
     * Runs as a resumable sub, here without any wait.
     */
    public static void _nobillall_click() throws Exception {
        new ResumableSub_NoBillAll_Click(null).resume(processBA, null);
    }

    /**
     * Returns the selected orders to the open list (flag 0) and reloads the billing view, where
     * they no longer appear.
     */
    public static String _nobillselect_click() throws Exception {
        globals._logsystemmessage(mostCurrent.activityBA, "NoBillSelect_Click ", 0);
        _setnobillselection(0, false, false);
        return "";
    }

    /**
     * Switches to the order view. The keys are rebuilt before the data, because _loadtotalfromdb
     * sets their enabled state at its end.
     */
    public static String _orders_click() throws Exception {
        _inbillingflag = 0;
        _loadoptik();
        _loadtotalfromdb();
        return "";
    }

	/**
	 * Activity_Create as a state machine: each case is one step, and state names the step that
	 * comes next. catchState 23 sends exceptions from the body to the logging step. The only wait
	 * is Sleep(10) in state 13, reached on the first creation when sendbill is paused; resume then
	 * returns and is called again with state 25.
	 */
	public static class ResumableSub_Activity_Create extends BA.ResumableSub {
		public ResumableSub_Activity_Create(sysano.gastrokasse.mobil.totalorders parent,boolean _firsttime) {
			this.parent = parent;
			this._firsttime = _firsttime;
		}
		/**
		 * _activity_create passes null here; parent.mostCurrent still works because mostCurrent is
		 * static.
		 */
		sysano.gastrokasse.mobil.totalorders parent;
		boolean _firsttime;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
//C
this.state = 1;
if (true) break;

case 1:
//if
this.state = 24;
// From here on every exception goes to state 23 instead of leaving the method.
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 23;
parent.mostCurrent._globals._logsystemmessage(parent.mostCurrent.activityBA,"-------------------------------------------------  "+totalorders._modulename+".Activity_Create   Erstmals ? "+BA.ObjectToString(_firsttime)+"   -------------------------------------------------",(int) (0));
parent.mostCurrent._stringhelper._initialize(processBA);
parent.mostCurrent._activity.LoadLayout("Layout_TotalOrders",mostCurrent.activityBA);
parent.mostCurrent._activity.setColor(parent.mostCurrent._globals._backgroundcolor);
parent.mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 if (true) break;

case 4:
//if
this.state = 15;
if (_firsttime) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
 if (true) break;

case 7:
//if
this.state = 14;
// Only on the first creation and only when sendbill is paused.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._sendbill.getObject())) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
 if (true) break;

case 10:
//if
this.state = 13;
// start the paused SendBill service only if it has no "Starten" sub
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,parent.mostCurrent._sendbill.getObject(),"Starten") == false) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
parent.mostCurrent._globals._logsystemmessage(parent.mostCurrent.activityBA,"StartService(SendBill) in Activity.Create.firstTime",(int) (0));
anywheresoftware.b4a.keywords.Common.StartService(processBA,parent.mostCurrent._sendbill.getObject());
 if (true) break;

case 13:
//C
this.state = 14;
// Sleep returns control at once; the rest of the creation continues in state 25 after 10 ms.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 25;
return;
case 25:
//C
this.state = 14;
;
 if (true) break;

case 14:
//C
this.state = 15;
;
 if (true) break;

case 15:
//C
this.state = 16;
;
parent.mostCurrent._uncheckedbitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Leer.png");
parent.mostCurrent._status_totalorders._initialize(mostCurrent.activityBA,totalorders._modulename,"Close",anywheresoftware.b4a.keywords.Common.True,"Status_TotalOrders");
parent.mostCurrent._pnhg.AddView((android.view.View)(parent.mostCurrent._status_totalorders._panel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),parent.mostCurrent._globals._statusbarheight);
parent.mostCurrent._status_totalorders._lblinfo.setText(BA.ObjectToCharSequence("Preis"));
parent.mostCurrent._svmenue.setTop(parent.mostCurrent._globals._statusbarheight);
parent.mostCurrent._svmenue.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._svmenue.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// The list raises its events under the OrderView prefix, so a tap on a line arrives in
// _orderview_itemclick.
parent.mostCurrent._orderlist._initialize(mostCurrent.activityBA,totalorders.getObject(),"OrderView",parent.mostCurrent._globals._colorlist);
// the order list fills the space below the status bar and the menu
parent.mostCurrent._pnhg.AddView((android.view.View)(parent.mostCurrent._orderlist._asview().getObject()),(int) (0),(int) (parent.mostCurrent._svmenue.getHeight()+parent.mostCurrent._globals._statusbarheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-parent.mostCurrent._globals._statusbarheight-parent.mostCurrent._svmenue.getHeight()));
// Example: 360 px wide at density 1 gives (360 - 58) / 3 = 100 after truncation, so three text
// keys of 100, one image key of 50 and the gaps take 356 px.
parent.mostCurrent._itemheight = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58)))*1.0/3);
parent.mostCurrent._nodatamsg = new String[]{"Keine Daten in der Bestell-Liste vorhanden","Keine Daten in der Abrechnungs-Liste vorhanden"};
// Index i of each array belongs to key i. The order set ends with an image key (Billing), and the
// billing set starts with one (Orders).
parent.mostCurrent._buttonkeys = new String[]{"Split","BillSelect","BillAll","Billing"};
parent.mostCurrent._buttontexts = new String[]{"Auswahl"+anywheresoftware.b4a.keywords.Common.CRLF+"splitten","Auswahl"+anywheresoftware.b4a.keywords.Common.CRLF+"abrechnen","Alle "+anywheresoftware.b4a.keywords.Common.CRLF+"abrechnen",""};
parent.mostCurrent._buttonimages = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]{(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),parent.mostCurrent._globals.bitmapSlot3};
parent.mostCurrent._altbuttonkeys = new String[]{"Orders","NoBillSelect","NoBillAll","Payment"};
parent.mostCurrent._altbuttontexts = new String[]{"","Auswahl nicht"+anywheresoftware.b4a.keywords.Common.CRLF+"abrechnen","Splitt-Ansicht"+anywheresoftware.b4a.keywords.Common.CRLF+"/Auswahl","Bezahlung"};
parent.mostCurrent._altbuttonimages = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]{parent.mostCurrent._globals.bitmapSlot4,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))};
// quotes in the table name are doubled so the clause stays valid SQL
parent.mostCurrent._orderfilter = "StationID = "+BA.NumberToString(parent.mostCurrent._globals._m_ordersinfo.StationID)+" AND Tisch = '"+(parent.mostCurrent._globals._m_ordersinfo.TischName == null ? null : parent.mostCurrent._globals._m_ordersinfo.TischName.replace("'", "''"))+"'";
parent.mostCurrent._lblnodata.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._lblnodata.setTextSize((float) (14));
parent.mostCurrent._lblnodata.setTextColor(parent.mostCurrent._globals._backgroundcolor);
parent.mostCurrent._lblnodata.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// The no-data label spans the panel width minus 10 dip on each side.
parent.mostCurrent._lblnodata.setWidth((int) (parent.mostCurrent._pnhg.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
parent.mostCurrent._lblnodata.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 if (true) break;

case 16:
//if
this.state = 21;
// A TotalView of RIGHT opens straight in the billing view, anything else in the order view; both
// load the keys and the data.
if (mostCurrent._globals._views.TotalView.equals("RIGHT")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 21;
_applytotalview((int) (1),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 20:
//C
this.state = 21;
_applytotalview((int) (0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 21:
//C
this.state = 24;
;
 if (true) break;

// Logs the exception and ends the sub; with catchState 0, any further exception propagates.
case 23:
//C
this.state = 24;
this.catchState = 0;
parent.mostCurrent._globals._logerror(parent.mostCurrent.activityBA,totalorders._modulename+".Activity_Create: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 24:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
        } catch (Exception e) {
            // With catchState 0 the exception is rethrown; otherwise the loop goes on in the catch
            // state with LastException set.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
        }
    }
}

/**
 * Starts the creation state machine with a null parent; it runs synchronously up to its first
 * Sleep.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * Records this screen and its status view name in globals, then checks the states at once.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._globals._m_currentactivity = "TotalOrders";
mostCurrent._globals._m_currentstatusview = "Status_TotalOrders";
return _checkstatusnow();
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
// Back closes the screen the way the status bar's close key does.
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_close_click();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _checkstatusnow() throws Exception{
// the status bar exists only once Activity_Create has passed its Sleep
if (mostCurrent._status_totalorders._modulename.length()>0) { 
mostCurrent._globals._checkallstates(mostCurrent.activityBA,mostCurrent._status_totalorders);};
return "";
}
// View 0 lists the open orders with the order keys, view 1 the orders marked for the bill with the billing keys.
public static String  _applytotalview(int _view,boolean _withkeys,boolean _withdata) throws Exception{
// The flag is set before the keys and the data are loaded, because both read it.
_inbillingflag = _view;
// the text keys share the menu width left beside the image key (_itemheight of Activity_Create)
_defaultbuttonwidth = _itemheight;
if (_withkeys) { 
_loadoptik();};
if (_withdata) { 
_loadtotalfromdb();};
return "";
}
public static corders  _orderat(int _index) throws Exception{
return (corders) (mostCurrent._orderlist._getpanel(_index).getTag());
}
// Sum of the selected lines (all lines when _all), shown in the status bar.
public static double  _sumorders(boolean _all) throws Exception{
corders _c = null;
_totalsum = 0;
for (int _i = 0; _i < mostCurrent._orderlist._getsize(); _i++) {
_c = _orderat(_i);
if (_all || _c._getisselected()) { 
_totalsum = _totalsum+_c._getpreis()*_c._getquantity()*_c._getmengeorderid();};
 }
mostCurrent._status_totalorders._lblinfo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_totalsum,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+mostCurrent._globals._g_options.SymbolCurrency));
return _totalsum;
}
/**
 * Runs after each selection change, so the status bar then shows the selected total, while a fresh
 * load shows the total of all lines.
 */
public static String  _updatetotal() throws Exception{
_sumorders(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The no-data label shows the message of the current view and is visible only for an empty list.
 */
public static String  _updatesummary() throws Exception{
_sumorders(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblnodata.setText(BA.ObjectToCharSequence(_nodatamsg[_inbillingflag]));
mostCurrent._lblnodata.setVisible(mostCurrent._orderlist._getsize()==0);
return "";
}
// With an empty list only the first key (Split / Orders) stays enabled.
public static String  _updatebuttonstate() throws Exception{
// Key 0 is left out of the loop, so it keeps whatever state it was built with.
for (int _i = 1; _i <= 3; _i++) {
ksbuttoncontrol._setenabled(mostCurrent.activityBA,mostCurrent._buttons[_i],mostCurrent._orderlist._getsize()>0);
 }
return "";
}
// Lists the side dishes of an order below it.
public static String  _markorder(int _orderid) throws Exception{
return _loadbeilagenfromdb(_orderid);
}
// Sets InRechnung of the selected orders (of all orders when _all) to _flag; side-dish lines follow their order.
public static String  _setnobillselection(int _flag,boolean _all,boolean _tobilling) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
corders _c = null;
for (int _i = 0; _i < mostCurrent._orderlist._getsize(); _i++) {
_c = _orderat(_i);
// Each update is a parameterised statement on the row's ID.
if (anywheresoftware.b4a.keywords.Common.Not(_c._getisoptionitem()) && (_all || _c._getisselected())) { 
_args.Initialize();
_args.Add((Object)(_flag));
_args.Add((Object)(_c._getid()));
ksdb.database.ExecNonQuery2("UPDATE bestellung SET InRechnung = ? WHERE ID = ?",_args);
 };
 }
// The list is reloaded in the current view, or in the billing view when _tobilling is set.
if (_tobilling) { 
_inbillingflag = 1;};
return _applytotalview(_inbillingflag,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Side-dish lines cannot be selected by tapping them.
 */
public static String  _orderview_itemclick(int _index,Object _value) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_orderat(_index)._getisoptionitem())) { 
_itemselection(_index);};
return "";
}
/**
 * Each eligible selected line is sent on its own as GetSplitID with its SOrderID.
 */
public static String  _split_click() throws Exception{
corders _c = null;
for (int _i = 0; _i < mostCurrent._orderlist._getsize(); _i++) {
_c = _orderat(_i);
// Only lines the server knows (SOrderID <> 0) can be split; sendsplit starts when it is not running.
if (_c._getisselected() && anywheresoftware.b4a.keywords.Common.Not(_c._getisoptionitem()) && _c._getsorderid()!=0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._sendsplit.getObject()),"GetSplitID",(Object)(_c._getsorderid()));};
 }
return "";
}
/**
 * Marks the selected orders for the bill and switches to the billing view.
 */
public static String  _billselect_click() throws Exception{
return _setnobillselection((int) (1),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Marks every order of the list for the bill and switches to the billing view.
 */
public static String  _billall_click() throws Exception{
return _setnobillselection((int) (1),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
}
/**
 * Only switches to the billing view; no rows change.
 */
public static String  _billing_click() throws Exception{
return _applytotalview((int) (1),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
}
// Opens the payment screen (CallSubDelayed2 starts it) with the total of the orders marked for the bill; it answers with ResultPayments.
public static String  _payment_click() throws Exception{
// _sumorders(True) also writes the total of all lines to the status bar before it is sent.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(totalpayment.getObject()),"GetTotalPrice",(Object)(_sumorders(anywheresoftware.b4a.keywords.Common.True)));
return "";
}
/**
 * Answer from the payment screen: builds the billing record and queues it for sending.
 */
public static String  _resultpayments() throws Exception{
return _collectdata();
}
// NoBillAll: every order back to the open list, then the order view.
public static class ResumableSub_NoBillAll_Click extends BA.ResumableSub {
public ResumableSub_NoBillAll_Click(sysano.gastrokasse.mobil.totalorders parent) {
this.parent = parent;
}
sysano.gastrokasse.mobil.totalorders parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// The first call reloads the billing view it is in; _orders_click then shows the order view with
// all orders back.
_setnobillselection((int) (0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
_orders_click();
}
}
// Called by sendsplit after 679: the table's orders are loaded again from the server (650), which ends in LoadOrderFinish.
public static String  _startreload() throws Exception{
mostCurrent._globals.startLoadOrders(mostCurrent.activityBA,(Object)(totalorders.getObject()));
return "";
}
/**
 * Shown as a short toast, so it needs no confirmation from the user.
 */
public static String  _showsplittmsg() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Splitt wurde an den Server gesendet"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Shown in a message box with the title Splitt, which the user has to close.
 */
public static String  _showsplitterrormsg() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Der Splitt konnte nicht gesendet werden: keine Verbindung zum Server."),BA.ObjectToCharSequence("Splitt"),mostCurrent.activityBA);
return "";
}
}
