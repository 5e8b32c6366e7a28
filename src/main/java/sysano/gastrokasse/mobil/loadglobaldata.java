/*
 * Runs as an Android service that, once started, loads the start configuration and then fills
 * shared lists in the globals module from the local database: side dishes and their groups,
 * articles, courses, cancellation reasons and customers. The nested receiver and the lifecycle
 * callbacks pass control to the framework's BA object, which raises service_create, service_start
 * and service_destroy into the static subs below. Service_Start calls the loaders in a fixed
 * order. Each of the five list loaders ends with _countloaddone, which counts completions in the
 * static _stopcounter and stops the service at five. The loaders reach the globals and database
 * modules through mostCurrent, so they need a live service instance.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class loadglobaldata extends  android.app.Service{
	/**
	 * Lets a broadcast start the service. The broadcast intent travels along as an extra, so the
	 * start handler can still read it.
	 */
	public static class loadglobaldata_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (loadglobaldata) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, loadglobaldata.class);
			// A null broadcast intent just starts the service with no extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. Every static load sub dereferences it, so calling
     * them while no instance exists throws a NullPointerException.
     */
    static loadglobaldata mostCurrent;
	/**
	 * Static, so it is created once per process and reused when the service is created again.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return loadglobaldata.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA. It also initialises the process
        // globals and loads the sub table that handleStart uses to find service_start.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.loadglobaldata");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Runs the process-global initialisation of the main class by reflection. Any
                // failure is rethrown unchecked, so creation aborts instead of running on
                // half-initialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.loadglobaldata", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper allows it, service_create is raised right away. Otherwise onStartCommand
        // raises it later, just before the start handling.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (loadglobaldata) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback is routed through onStartCommand with zero flags and start id,
		// so both paths behave the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The start handling is handed to the helper as a Runnable, and the helper decides when to
    	// run it. On the false branch, creation and start are queued together until the helper's
    	// wait is released.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (loadglobaldata) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the process is killed, the system does not recreate the service on its
		// own, and the loaders only run again on an explicit start.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (loadglobaldata) Start **");
    	// Looks up the sub table filled by loadHtSubs in onCreate. If no service_start sub exists,
    	// the start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start takes an IntentWrapper, so this branch is taken, and the raw intent
    		// is wrapped before the event is raised.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (loadglobaldata) Destroy **");
		// service_destroy is raised before the references are cleared, so the sub can still reach
		// the service while it runs.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returns null, so clients cannot bind; the service is used only through start requests.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix for every error message the loaders log. It is set in _process_globals.
 */
public static String _logprefix = "";
public b4a.example.dateutils _dateutils = null;
public sysano.gastrokasse.mobil.main _main = null;
/**
 * Shared completion counter for the five list loaders. _service_start resets it so that each new
 * start counts from zero.
 */
public static int _stopcounter = 0;
public sysano.gastrokasse.mobil.clientstatus _clientstatus = null;
public sysano.gastrokasse.mobil.sendorders _sendorders = null;
public sysano.gastrokasse.mobil.stationmain _stationmain = null;
public sysano.gastrokasse.mobil.ordersmain _ordersmain = null;
public sysano.gastrokasse.mobil.konfigconnection _konfigconnection = null;
/**
 * The loaders read and write the shared lists only through this field and _ksdb on mostCurrent.
 */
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
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
/**
 * Rebuilds the side-dish list and the sorted list of their distinct product groups from two
 * queries. Errors are logged rather than thrown, so the completion count is still reported.
 */
public static String  _loadallbeilagen() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
sysano.gastrokasse.mobil.cbeilage _cb = null;
int _j = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
// A list that already exists is emptied, so a repeated load replaces its contents instead of
// appending duplicates.
if (mostCurrent._globals._allbeilagen.IsInitialized()==Common.False) { 
mostCurrent._globals._allbeilagen.Initialize();
 }else {
mostCurrent._globals._allbeilagen.Clear();
 };
_c = mostCurrent._ksdb._querysql(processBA,"SELECT * FROM gerichte WHERE ArtikelBeilage LIKE 'TRUE';");
{
final int step9 = 1;
// With an empty result the limit is -1 and the loop body is skipped, leaving the list empty.
final int limit9 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_c.setPosition(_i);
_cb = new sysano.gastrokasse.mobil.cbeilage();
_cb._initialize(processBA,_c.GetString("PLU"),_c.GetString("Name"));
_cb._setwarengruppe(_c.GetString("Warengruppe"));
mostCurrent._globals._allbeilagen.Add((Object)(_cb));
// Yields to the message loop every 50 rows during a long load. For example, 120 rows yield at rows
// 0, 50 and 100.
if ((_i%50)==0) { 
Common.DoEvents();};
 }
};
if (mostCurrent._globals._beilagengroups.IsInitialized()==Common.False) { 
mostCurrent._globals._beilagengroups.Initialize();
 }else {
mostCurrent._globals._beilagengroups.Clear();
 };
// The first cursor is closed before _c is reassigned to the group query; otherwise that cursor
// would stay open.
if (_c.IsInitialized()) { 
_c.Close();};
_c = mostCurrent._ksdb._querysql(processBA,"SELECT Warengruppe FROM gerichte WHERE ArtikelBeilage LIKE 'TRUE' GROUP BY Warengruppe ORDER BY Warengruppe ASC;");
{
final int step25 = 1;
final int limit25 = (int) (_c.getRowCount()-1);
for (_j = (int) (0) ; (step25 > 0 && _j <= limit25) || (step25 < 0 && _j >= limit25); _j = ((int)(0 + _j + step25)) ) {
_c.setPosition(_j);
// The query groups by Warengruppe, so each group name is added once, in ascending order.
mostCurrent._globals._beilagengroups.Add((Object)(_c.GetString("Warengruppe")));
if ((_j%20)==0) { 
Common.DoEvents();};
 }
};
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);
mostCurrent._globals._logerror(processBA,_logprefix+".LoadAllBeilagen: "+Common.LastException(processBA).getMessage(),Common.True);
 };
_countloaddone();
// Closes whichever cursor _c holds at this point, the group cursor or, after an early failure, the
// first one.
if (_c.IsInitialized()) { 
_c.Close();};
return "";
}
/**
 * Builds one article object per non-side-dish row of gerichte and adds it to the shared article
 * list.
 */
public static String  _loadallgerichte() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
sysano.gastrokasse.mobil.carticle _ca = null;
int _i = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
if (mostCurrent._globals._allgerichte.IsInitialized()==Common.False) { 
mostCurrent._globals._allgerichte.Initialize();
 }else {
mostCurrent._globals._allgerichte.Clear();
 };
_c = mostCurrent._ksdb._querysql(processBA,"SELECT * FROM gerichte WHERE ArtikelBeilage <> 'TRUE';");
{
final int step9 = 1;
final int limit9 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_c.setPosition(_i);
_ca = new sysano.gastrokasse.mobil.carticle();
_ca._initialize(processBA);
_ca.setPlu(_c.GetString("PLU"));
_ca._setname(_c.GetString("Name"));
_ca.setGroup(_c.GetString("Warengruppe"));
// The stored flag value is an index into the global flag table
_ca._setenabled(mostCurrent._globals.objectToBoolean(processBA,mostCurrent._globals._boolflags[_c.GetInt("BeilagenZwang")]));
_ca._setoptionen(_c.GetString("ArtikelOption"));
// Only an article with a non-empty option string is marked active here; none is ever set inactive
// in this loop.
if (_ca._getoptionen()!= null && _ca._getoptionen().length()>0) { 
_ca._setactive(Common.True);
 };
_ca._setbeilagen(_c.GetString("ArtikelBeilage"));
// Every loaded article starts at position 0.
_ca._setposition((int) (0));
_ca.setCourse(_c.GetString("Gang"));
mostCurrent._globals._allgerichte.Add((Object)(_ca));
if ((_i%50)==0) { 
Common.DoEvents();};
 }
};
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
mostCurrent._globals._logerror(processBA,_logprefix+".LoadAllGerichte: "+Common.LastException(processBA).getMessage(),Common.True);
 };
if (_c.IsInitialized()) { 
_c.Close();};
_countloaddone();
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The configuration must load before the lists. If LoadKonfig throws, the remaining loaders are
 * skipped, the counter never reaches five, and the service is not stopped by _countloaddone.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_stopcounter = (int) (0);
try {
// These calls go by sub name through the framework and run one after another. Each loader catches
// its own errors, so a failing loader still lets the later ones run.
Common.CallSubNew(processBA,getObject(),"LoadKonfig");
Common.CallSubNew(processBA,getObject(),"LoadAllBeilagen");
Common.CallSubNew(processBA,getObject(),"LoadAllGerichte");
Common.CallSubNew(processBA,getObject(),"LoadGaenge");
Common.CallSubNew(processBA,getObject(),"LoadStornoReason");
Common.CallSubNew(processBA,getObject(),"LoadKunden");
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._globals._logerror(processBA,_logprefix+".Service_Start :  "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
public static String  _stopservice() throws Exception{
// Stopping the service leads to onDestroy, which raises service_destroy and clears mostCurrent.
Common.StopService(processBA,getObject());
return "";
}
/**
 * Loads the course names in the order of the sort column, replacing the earlier contents of the
 * shared course list.
 */
public static String  _loadgaenge() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
if (mostCurrent._globals._allgaenge.IsInitialized()==Common.False) { 
mostCurrent._globals._allgaenge.Initialize();
 }else {
mostCurrent._globals._allgaenge.Clear();
 };
_c = mostCurrent._ksdb._querysql(processBA,"SELECT * FROM speisefolge ORDER BY sort;");
{
final int step9 = 1;
final int limit9 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_c.setPosition(_i);
mostCurrent._globals._allgaenge.Add((Object)(_c.GetString("Name")));
// Yields every 30 rows; 70 rows, for example, yield at 0, 30 and 60.
if ((_i%30)==0) { 
Common.DoEvents();};
 }
};
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
mostCurrent._globals._logerror(processBA,_logprefix+".LoadGaenge: "+Common.LastException(processBA).getMessage(),Common.True);
 };
if (_c.IsInitialized()) { 
_c.Close();};
_countloaddone();
return "";
}
public static String  _loadkonfig() throws Exception{
// Loads the start configuration into the configuration module. It does not report to
// _countloaddone, so it is not one of the five counted loaders.
mostCurrent._kskonfiguration._loadstartkonfiguration(processBA);
return "";
}
/**
 * Builds one customer object per row, ordered by Name_1. Each object fills itself from the current
 * cursor row.
 */
public static String  _loadkunden() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
sysano.gastrokasse.mobil.ckunde _k = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
if (mostCurrent._globals._kundenlist.IsInitialized()==Common.False) { 
mostCurrent._globals._kundenlist.Initialize();
 }else {
mostCurrent._globals._kundenlist.Clear();
 };
_c = mostCurrent._ksdb._querysql(processBA,"SELECT * FROM kunden ORDER BY Name_1;");
{
final int step9 = 1;
final int limit9 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_c.setPosition(_i);
_k = new sysano.gastrokasse.mobil.ckunde();
_k._initialize(processBA);
// The cursor is already positioned on row _i, so the customer object reads that row.
_k._loadfromcursor(_c);
mostCurrent._globals._kundenlist.Add((Object)(_k));
if ((_i%50)==0) { 
Common.DoEvents();};
 }
};
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
mostCurrent._globals._logerror(processBA,_logprefix+".LoadKunden: "+Common.LastException(processBA).getMessage(),Common.True);
 };
if (_c.IsInitialized()) { 
_c.Close();};
_countloaddone();
return "";
}
/**
 * Fills the cancellation-reason list with the Name column of stornogrund in sort order. Errors are
 * logged under the LoadStornoReasons label.
 */
public static String  _loadstornoreason() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
if (mostCurrent._globals._stornoreasons.IsInitialized()==Common.False) { 
mostCurrent._globals._stornoreasons.Initialize();
 }else {
mostCurrent._globals._stornoreasons.Clear();
 };
_c = mostCurrent._ksdb._querysql(processBA,"SELECT * FROM stornogrund ORDER BY sort;");
{
final int step9 = 1;
final int limit9 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_c.setPosition(_i);
mostCurrent._globals._stornoreasons.Add((Object)(_c.GetString("Name")));
if ((_i%30)==0) { 
Common.DoEvents();};
 }
};
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
mostCurrent._globals._logerror(processBA,_logprefix+".LoadStornoReasons: "+Common.LastException(processBA).getMessage(),Common.True);
 };
if (_c.IsInitialized()) { 
_c.Close();};
_countloaddone();
return "";
}
/**
 * Runs once per process to set the static state: the log prefix and a counter starting at zero.
 */
public static String  _process_globals() throws Exception{
_logprefix = main.decodeString(new byte[]{}, 159803);
_stopcounter = (int) (0);
return "";
}
public static String  _countloaddone() throws Exception{
// Five load subs report here; the service stops once all of them are done
_stopcounter = (int) (_stopcounter+1);
// The check is for exactly five, so a sixth report from a repeated load does not stop the service
// again. Only a new start, which resets the counter, re-arms the check.
if (_stopcounter==5) { 
_stopservice();};
return "";
}
}
