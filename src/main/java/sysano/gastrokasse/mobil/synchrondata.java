/*
 * Android service that receives server text streams and rebuilds local database tables from them:
 * articles with shortcut groups and shortcuts, configuration with storno reasons, customers, short
 * texts with courses, staff, stations and station details. Each _getstream method first deletes
 * its tables, then splits the stream into lines and fields and turns each line into an INSERT
 * statement. The statements are collected in a List and run as one batch by _runsqlbatch; the
 * configuration method runs each statement directly instead. Progress and finish notices go to the
 * synchronisation module through CallSubDelayed2. The static methods reach other modules through
 * mostCurrent, so they need a created service instance.
 */
package sysano.gastrokasse.mobil;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Arrays;

public class synchrondata extends  android.app.Service{
	/**
	 * Turns a broadcast into a service start. The incoming intent travels along under the
	 * "b4a_internal_intent" extra so the start handling can recover it.
	 */
	public static class synchrondata_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (synchrondata) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, synchrondata.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
	/**
	 * The running instance, set in onCreate and cleared in onDestroy. Every stream method
	 * dereferences it to reach _ksdb, _globals, _synchronisation and _kskonfiguration.
	 */
	static synchrondata mostCurrent;
	/**
	 * The runtime shared by the whole process. It is created on the first onCreate and survives
	 * onDestroy, which clears only its service reference.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return synchrondata.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
		// Process-level setup runs only once, when the runtime is first created. Later
		// re-creations of the service skip the globals initialisation and sub loading and reuse
		// the existing runtime.
		if (processBA == null) {
			processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.synchrondata");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main.initializeProcessGlobals by reflection so process globals are set
                // before any event is raised. Any failure is rethrown unchecked, which aborts
                // service creation.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals", (Class<?>[])null).invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name. handleStart later finds "service_start" in this
            // table.
            processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.synchrondata", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When this returns false, service_create is not raised here. The queued path in
		// onStartCommand raises service_create right before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (synchrondata) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	 public void onStart(android.content.Intent intent, int startId) {
		// Legacy start entry. It forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, it runs handleStart itself and nothing else is
    	// needed, hence the empty statement. Otherwise the start waits until layout is ready:
    	// create is raised first, then start, then the wait is removed.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (synchrondata) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: once the system kills the service, it only comes back when a new start
		// intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub is registered. The intent is wrapped and passed only
     * when the sub declares a parameter, which _service_start below does.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (synchrondata) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (synchrondata) Destroy **");
    	// The destroy event is raised while processBA.service still points at this instance. Only
    	// after that are the references cleared and the runtime marked paused.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Assigned in _process_globals; it prefixes the log and error texts of every stream method and of
 * _runsqlbatch.
 */
public static String _logprefix = "";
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
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
/**
 * Lines use "{#}" as field separator, and a line whose first field is "---" switches the target
 * table. For example, "---{#}SHORTCUT" sends the following lines to shortcut,
 * "---{#}SHORTCUTGROUP" to shortcutgroup, and any other section name back to gerichte. Nothing is
 * inserted until the whole stream has been turned into statements.
 */
public static String  _getstreamartikel(String _streamtext) throws Exception{
String[] _teilstring = new String[(int) (0)];
String _showstring = "";
Arrays.fill(_teilstring,"");
String[] _kopfzeile = new String[(int) (0)];
Arrays.fill(_kopfzeile,"");
List _sqllist = new List();
String _lastline = "";
try {
// All three tables are cleared before parsing starts. If an exception aborts the parse, the batch
// never runs and the deletes stay in effect.
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM gerichte;");
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM shortcutgroup;");
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM shortcut;");
Common.DoEvents();
if (!_sqllist.IsInitialized()) { 
_sqllist.Initialize();
 };
_teilstring = Regex.Split("\n",_streamtext);
long _countlines = _teilstring.length;
// The count includes the section marker lines, so it can exceed the number of rows inserted.
mostCurrent._globals._logsystemmessage(processBA,_logprefix+": Insgesamt sind "+BA.NumberToString(_countlines)+" Gerichte angekommen"+mostCurrent._globals._linebreak+mostCurrent._globals._linebreak,(int) (6));
Common.LogImpl("",_logprefix+": Insgesamt sind "+BA.NumberToString(_countlines)+" Gerichte angekommen",0);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",0);
int _lasti = (int) (_countlines-1);
String _sql = "";
// Section state: 1 is gerichte (also the start), 2 is shortcutgroup, 3 is shortcut.
int _istate = 1;
int _intoldpres = 0;
for (int _i = 0; _i <= _lasti; _i++) {
_lastline = _teilstring[_i];
// A line whose first field is not "---" must carry at least seven fields in section 1, three in
// section 2 and five in section 3. A shorter line throws, and the catch aborts the whole run.
String[] _tempstr = Regex.Split2("\\{#\\}",2,_lastline);
Common.LogImpl("",BA.NumberToString(_i)+" : "+_lastline+" : Feldgrenzen = "+BA.NumberToString(_tempstr.length),0);
// a line starting with "---" names the section of the following lines
if (_tempstr[0].equals("---")) { 
switch (BA.switchObjectToInt(_tempstr[1],"SHORTCUTGROUP","SHORTCUT")) {
case 0:
_istate = 2;
 break;
case 1:
_istate = 3;
 break;
default:
_istate = 1;
 break;
}
 }else {
switch (_istate) {
case 1: {
_showstring = "Gerichte";
// Single quotes are doubled so text stays inside the SQL literal. BeilagenZwang is parsed as a
// number and made non-negative: "-1" is stored as 1, while a non-numeric value throws.
_sql = "INSERT INTO gerichte (PLU, WarenGruppe, Name, ArtikelBeilage, ArtikelOption, BeilagenZwang, Gang) VALUES ('"+_tempstr[0].replace("'","''")+"', '"+_tempstr[1].replace("'","''")+"', '"+_tempstr[2].replace("'","''")+"', '"+_tempstr[3].replace("'","''")+"', '"+_tempstr[4].replace("'","''")+"', "+BA.NumberToString(Common.Abs(Double.parseDouble(_tempstr[5])))+", '"+_tempstr[6].replace("'","''")+"');";
 break; }
case 2: {
_showstring = "Schnellwahltasten-Gruppen";
_sql = "INSERT INTO shortcutgroup (GroupNumber, GroupName, HGColor) VALUES ("+numericField(_tempstr[0])+", '"+_tempstr[1].replace("'","''")+"', '"+_tempstr[2].replace("'","''")+"');";
 break; }
case 3: {
_showstring = "Schnellwahltasten";
_sql = "INSERT INTO shortcut (GroupNumber, Number, Name, PLU, HGColor) VALUES ("+numericField(_tempstr[0])+", "+numericField(_tempstr[1])+", '"+_tempstr[2].replace("'","''")+"', '"+_tempstr[3].replace("'","''")+"', '"+_tempstr[4].replace("'","''")+"');";
 break; }
}
;
mostCurrent._globals._logsystemmessage(processBA,_sql,(int) (4));
_sqllist.Add((Object)(_sql));
 };
// Progress is the integer share of lines handled. With 200 lines, i = 199 gives 99; the final 100
// is sent only after the batch succeeds.
int _intpres = (int) ((double) (_i*100)/(double) _countlines);
if (_intpres>100) { 
_intpres = (int) (100);};
// The progress message is only posted when the percentage changes, so 2000 lines produce about 100
// calls instead of 2000.
if (_intoldpres!=_intpres) { 
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",_intpres);
 };
// Every 50 lines the message queue gets a turn, so posted progress calls can be delivered while
// the loop runs.
if (_i%50==0) { 
Common.DoEvents();
 };
_intoldpres = _intpres;
 }
;
// The finish notice and the 100% progress are sent only if the batch reports success. On failure,
// _runsqlbatch has already logged the error.
if (_runsqlbatch(_sqllist)) { 
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",100);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetFinishArtikel",true);
mostCurrent._globals._logsystemmessage(processBA,"Artikel-Daten auf dem Client erfolgreich synchronisiert",(int) (4));
Common.DoEvents();
 };
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// The error text names the section being parsed and the last line read, which points at the
// offending input row.
mostCurrent._globals._logerror(processBA,_logprefix+".GetStreamArtikel: "+Common.LastException(processBA).getMessage()+"\nFehler im Abschnitt  "+_showstring+""+_lastline,true);
 };
return "";
}
public static String  _getstreamkonfiguration(String _streamtext) throws Exception{
Arrays.fill(new String[(int) (0)],"");
Arrays.fill(new String[(int) (0)],"");
try {
// Storno reasons are cleared up front and inserted one statement at a time, so rows inserted
// before a failing line remain.
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM stornogrund;");
String[] _teilstring = Regex.Split2("\n",2,_streamtext);
int _lasti = _teilstring.length-1;
for (int _i = 0; _i <= _lasti; _i++) {
String[] _tempstr = Regex.Split("[|]",_teilstring[_i]);
// the first line holds the system settings, lines from index 3 on the storno reasons
if (_i==0) { 
mostCurrent._globals._g_options.SelectionBillPrinter = false;
// An empty first field counts as true, as does "TRUE" in any letter case.
if (_tempstr[0].toUpperCase().equals("") || _tempstr[0].toUpperCase().equals("TRUE")) { 
mostCurrent._globals._g_options.SelectionBillPrinter = true;
 };
mostCurrent._globals._views.UseFreeExtras = false;
if (Common.IsNumber(_tempstr[3])) { 
// Fields 3, 5 and 15 are numeric indexes into _globals._boolflags; a non-numeric field leaves the
// option false.
mostCurrent._globals._views.UseFreeExtras = mostCurrent._globals._boolflags[(int) Double.parseDouble(_tempstr[3])];
 };
// Any value other than exactly "RIGHT" falls back to "LEFT".
mostCurrent._globals._views.TotalView = "LEFT";
if (_tempstr[4].equals("RIGHT")) { 
mostCurrent._globals._views.TotalView = _tempstr[4];
 };
mostCurrent._globals._g_options.CountGuest = false;
if (Common.IsNumber(_tempstr[5])) { 
mostCurrent._globals._g_options.CountGuest = mostCurrent._globals._boolflags[(int) Double.parseDouble(_tempstr[5])];
 };
mostCurrent._globals._g_options.UseSequencen = false;
if (_tempstr[6].equals("TRUE")) { 
mostCurrent._globals._g_options.UseSequencen = true;
 };
mostCurrent._globals._views.CardView = false;
if (_tempstr[7].equals("TRUE")) { 
mostCurrent._globals._views.CardView = true;};
mostCurrent._globals._views.DebitorView = false;
if (_tempstr[8].equals("TRUE")) { 
mostCurrent._globals._views.DebitorView = true;};
// Each discount level starts at its default (10, 20, 30, 40, 50). Fields 10 to 14 override it
// after turning a decimal comma into a dot, e.g. "12,5" becomes 12.5.
mostCurrent._globals._discountpercentages.Value1 = Double.parseDouble("10");
String _tempvalue = _tempstr[10].replace(",",".");
if (Common.IsNumber(_tempvalue)) { 
mostCurrent._globals._discountpercentages.Value1 = Double.parseDouble(_tempvalue);};
mostCurrent._globals._discountpercentages.Value2 = Double.parseDouble("20");
_tempvalue = _tempstr[11].replace(",",".");
if (Common.IsNumber(_tempvalue)) { 
mostCurrent._globals._discountpercentages.Value2 = Double.parseDouble(_tempvalue);};
mostCurrent._globals._discountpercentages.Value3 = Double.parseDouble("30");
_tempvalue = _tempstr[12].replace(",",".");
if (Common.IsNumber(_tempvalue)) { 
mostCurrent._globals._discountpercentages.Value3 = Double.parseDouble(_tempvalue);};
mostCurrent._globals._discountpercentages.Value4 = Double.parseDouble("40");
_tempvalue = _tempstr[13].replace(",",".");
if (Common.IsNumber(_tempvalue)) { 
mostCurrent._globals._discountpercentages.Value4 = Double.parseDouble(_tempvalue);};
mostCurrent._globals._discountpercentages.Value5 = Double.parseDouble("50");
_tempvalue = _tempstr[14].replace(",",".");
if (Common.IsNumber(_tempvalue)) { 
mostCurrent._globals._discountpercentages.Value5 = Double.parseDouble(_tempvalue);};
mostCurrent._globals._g_options.UseKundenCredit = false;
if (Common.IsNumber(_tempstr[15])) { 
mostCurrent._globals._g_options.UseKundenCredit = mostCurrent._globals._boolflags[(int) Double.parseDouble(_tempstr[15])];
 };
String _currency = _tempstr[16];
if (_currency.equals("")) { 
_currency = "";};
// The currency symbol is stored with a leading space so it can be appended directly after an
// amount.
mostCurrent._globals._g_options.SymbolCurrency = " "+_currency;
mostCurrent._globals._g_options.UseAlterCurrency = false;
if (_tempstr[17].equals("1")) { 
mostCurrent._globals._g_options.UseAlterCurrency = true;};
String _altercurrency = "";
if (!_tempstr[18].equals("")) { 
_altercurrency = _tempstr[18];};
mostCurrent._globals._g_options.SymbolAlterCurrency = _altercurrency;
// The exchange rate defaults to 1.0 unless field 19 holds a number; a decimal comma is accepted.
mostCurrent._globals._g_options.ExchangeRate = 1.0;
_tempvalue = _tempstr[19].replace(",",".");
if (Common.IsNumber(_tempvalue)) { 
mostCurrent._globals._g_options.ExchangeRate = Double.parseDouble(_tempvalue);};
// Persists the options that were just set, before the storno lines are processed.
mostCurrent._kskonfiguration._savekonfigdb(processBA);
 }else if (_i>2) { 
// The sort value must be numeric, or numericField throws and ends the loop.
String _sql = "INSERT INTO stornogrund (Name, Sort) VALUES ('"+_tempstr[0].replace("'","''")+"', "+numericField(_tempstr[1])+");";
mostCurrent._globals._logsystemmessage(processBA,_sql,(int) (4));
mostCurrent._ksdb._execnonquery(processBA,_sql);
 };
 }
;
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",100);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetFinishKonfiguration",true);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logprefix+".GetStreamKonfiguration: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Pipe-separated customer lines. Empty lines and lines with fewer than 12 fields are skipped
 * without error, yet still count toward progress and toward the total in the success message.
 */
public static String  _getstreamkunden(String _streamtext) throws Exception{
Arrays.fill(new String[(int) (0)],"");
Arrays.fill(new String[(int) (0)],"");
List _sqllist = new List();
try {
if (!_sqllist.IsInitialized()) { 
_sqllist.Initialize();
 };
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM kunden;");
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",0);
String[] _teilstring = Regex.Split("\n",_streamtext);
long _countlines = _teilstring.length;
int _lasti = (int) (_countlines-1);
for (int _i = 0; _i <= _lasti; _i++) {
String _line = _teilstring[_i];
if (_line.length()>0) { 
String[] _tempstr = Regex.Split("[|]",_line);
if (_tempstr.length>11) { 
// Rabatt, Guthaben and KundenLimit accept a decimal comma, e.g. "2,5" becomes 2.5 before the
// numeric check. KundenID and UseCredit must already be numeric.
String _sql = "INSERT INTO kunden (KundenID, Name_1, Name_2, KundenNummer, Rabatt, Guthaben, KundenLimit, Plz, Ort, Strasse, Anrede, UseCredit)"+" VALUES ("+numericField(_tempstr[(int) (0)])+", '"+_tempstr[(int) (1)].replace("'","''")+"', "+"'"+_tempstr[(int) (2)].replace("'","''")+"'"+", '"+_tempstr[(int) (3)].replace("'","''")+"'"+", "+numericField(_tempstr[(int) (4)].replace(",","."))+", "+numericField(_tempstr[(int) (5)].replace(",","."))+", "+numericField(_tempstr[(int) (6)].replace(",","."))+", '"+_tempstr[(int) (7)].replace("'","''")+"', '"+_tempstr[(int) (8)].replace("'","''")+"', '"+_tempstr[(int) (9)].replace("'","''")+"', '"+_tempstr[(int) (10)].replace("'","''")+"'"+", "+numericField(_tempstr[(int) (11)])+");";
mostCurrent._globals._logsystemmessage(processBA,_sql,(int) (4));
_sqllist.Add((Object)(_sql));
 };
 };
int _intpres = (int) ((double) (_i*100)/(double) _countlines);
if (_intpres>100) { 
_intpres = (int) (100);};
// Unlike the article method, progress is posted for every line, even when the percentage is
// unchanged.
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",_intpres);
if (_i%50==0) { 
Common.DoEvents();
 };
 }
;
boolean _retok = _runsqlbatch(_sqllist);
Common.LogImpl("","Ergebnis : "+BA.ObjectToString(_retok),0);
if (_retok) { 
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",100);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetFinishKunden",true);
mostCurrent._globals._logsystemmessage(processBA,BA.NumberToString(_countlines)+" Kundendaten auf dem PDA erfolgreich synchronisiert",(int) (4));
 };
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logprefix+".GetStreamKunden: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Lines before a "***GAENGE***" marker go to TextButton, lines after it go to speisefolge, and the
 * marker line itself is never inserted. For example, "A|Alpha|1", "***GAENGE***|", "Vorspeise|1|1"
 * gives one TextButton row and one speisefolge row.
 */
public static String  _getstreamkurztexte(String _streamtext) throws Exception{
Arrays.fill(new String[(int) (0)],"");
Arrays.fill(new String[(int) (0)],"");
List _sqllist = new List();
try {
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM textbutton;");
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM speisefolge;");
if (!_sqllist.IsInitialized()) { 
_sqllist.Initialize();
 };
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetShowProgressText","Alle vorhandenen Kurztexte entfernen");
Common.DoEvents();
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",0);
String[] _teilstring = Regex.Split2("\n",2,_streamtext);
long _countlines = _teilstring.length;
// Sends the bare line count as the progress text.
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetShowProgressText",BA.NumberToString(_countlines)+"");
int _lasti = (int) (_countlines-1);
boolean _gaenge = false;
boolean _anfang = true;
for (int _i = 0; _i <= _lasti; _i++) {
String[] _tempstr = Regex.Split("[|]",_teilstring[_i]);
// the marker line separates the short texts from the courses and is not inserted itself
if (_tempstr[0].equals("***GAENGE***")) { 
_gaenge = true;
_anfang = false;
 };
if (_gaenge) { 
// The flag is one-shot: it skips only the marker line, while _anfang stays false for the rest of
// the stream.
_gaenge = false;
 }else {
String _sql;
if (_anfang) { 
_sql = "INSERT INTO TextButton (KurzText, LangText, ServerID) VALUES ('"+_tempstr[(int) (0)].replace("'","''")+"'"+", "+"'"+_tempstr[(int) (1)].replace("'","''")+"'"+", "+numericField(_tempstr[(int) (2)])+");";
 }else {
_sql = "INSERT INTO speisefolge (Name, SID, Sort) VALUES ('"+_tempstr[(int) (0)].replace("'","''")+"', "+numericField(_tempstr[(int) (1)])+", "+numericField(_tempstr[(int) (2)])+");";
 };
mostCurrent._globals._logsystemmessage(processBA,_sql,(int) (4));
_sqllist.Add((Object)(_sql));
 };
int _intpres = (int) ((double) (_i*100)/(double) _countlines);
if (_intpres>100) { 
_intpres = (int) (100);};
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",_intpres);
if (_i%50==0) { 
Common.DoEvents();
 };
 }
;
if (_runsqlbatch(_sqllist)) { 
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",100);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetFinishKurzTexte",true);
mostCurrent._globals._logsystemmessage(processBA,"Kurztexte auf dem Client erfolgreich synchronisiert",(int) (4));
Common.DoEvents();
 };
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logprefix+""+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Pipe-separated staff lines with at least eight fields: ID, name, place, PIN and four right
 * flags.
 */
public static String  _getstreampersonal(String _streamtext) throws Exception{
Arrays.fill(new String[(int) (0)],"");
Arrays.fill(new String[(int) (0)],"");
int[] _intrights = new int[(int) (4)];
List _sqllist = new List();
try {
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM personal;");
Common.LogImpl("","PERSONAL",0);
if (!_sqllist.IsInitialized()) { 
_sqllist.Initialize();
 };
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",0);
String[] _teilstring = Regex.Split("\n",_streamtext);
long _countlines = _teilstring.length;
int _lasti = (int) (_countlines-1);
for (int _i = 0; _i <= _lasti; _i++) {
String _line = _teilstring[_i];
// Rights are reset for each line, so a flag from an earlier row cannot carry over.
_intrights[(int) (0)] = (int) (0);
_intrights[(int) (1)] = (int) (0);
_intrights[(int) (2)] = (int) (0);
_intrights[(int) (3)] = (int) (0);
String[] _tempstr = Regex.Split("[|]",_line);
// Only the exact text "Wahr" grants a right (stored as 1). Any other value, including "wahr",
// stores 0.
if ((_tempstr[(int) (4)]).equals("Wahr")) { 
_intrights[(int) (0)] = (int) (1);};
if ((_tempstr[(int) (5)]).equals("Wahr")) { 
_intrights[(int) (1)] = (int) (1);};
if ((_tempstr[(int) (6)]).equals("Wahr")) { 
_intrights[(int) (2)] = (int) (1);};
if ((_tempstr[(int) (7)]).equals("Wahr")) { 
_intrights[(int) (3)] = (int) (1);};
String _pin = _tempstr[(int) (3)].replace("'","''");
String _sql = "INSERT INTO personal (ID, Name, Ort, PIN, RK, RS, RTZ, RR)"+" VALUES ("+numericField(_tempstr[(int) (0)])+", '"+_tempstr[(int) (1)].replace("'","''")+"'"+", '"+_tempstr[(int) (2)].replace("'","''")+"'"+", '"+_pin+"'"+", "+BA.NumberToString(_intrights[(int) (0)])+", "+BA.NumberToString(_intrights[(int) (1)])+", "+BA.NumberToString(_intrights[(int) (2)])+", "+BA.NumberToString(_intrights[(int) (3)])+");";
_sqllist.Add((Object)(_sql));
// the PIN is masked before the statement is logged
mostCurrent._globals._logsystemmessage(processBA,_sql.replace("'"+_pin+"', ","'****', "),(int) (4));
int _intpres = (int) ((double) (_i*100)/(double) _countlines);
if (_intpres>100) { 
_intpres = (int) (100);};
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",_intpres);
if (_i%50==0) { 
Common.DoEvents();
 };
 }
;
if (_runsqlbatch(_sqllist)) { 
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",100);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetFinishPersonal",true);
mostCurrent._globals._logsystemmessage(processBA,BA.NumberToString(_countlines)+" Personaldaten auf dem PDA erfolgreich synchronisiert",(int) (4));
Common.DoEvents();
 };
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logprefix+".GetStreamPersonal: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Each line needs three pipe-separated fields: a numeric ID, a name and a background colour.
 */
public static String  _getstreamstation(String _streamtext) throws Exception{
Arrays.fill(new String[(int) (0)],"");
Arrays.fill(new String[(int) (0)],"");
List _sqllist = new List();
try {
if (!_sqllist.IsInitialized()) { 
_sqllist.Initialize();
 };
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM stationen;");
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",0);
String[] _teilstring = Regex.Split("\n",_streamtext);
long _countlines = _teilstring.length;
int _lasti = (int) (_countlines-1);
for (int _i = 0; _i <= _lasti; _i++) {
String[] _tempstr = Regex.Split("[|]",_teilstring[_i]);
String _sql = "INSERT INTO stationen (StationID, StationName, BGColor)"+" VALUES ("+numericField(_tempstr[(int) (0)])+", '"+_tempstr[(int) (1)].replace("'","''")+"', "+"'"+_tempstr[(int) (2)].replace("'","''")+"'"+");";
_sqllist.Add((Object)(_sql));
mostCurrent._globals._logsystemmessage(processBA,_sql,(int) (4));
int _intpres = (int) ((double) (_i*100)/(double) _countlines);
if (_intpres>100) { 
_intpres = (int) (100);};
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",_intpres);
if (_i%50==0) { 
Common.DoEvents();
 };
 }
;
if (_runsqlbatch(_sqllist)) { 
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",100);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetFinishStation",true);
mostCurrent._globals._logsystemmessage(processBA,"Stations-Daten auf dem Client erfolgreich synchronisiert",(int) (4));
Common.DoEvents();
 };
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logprefix+".GetStreamStation: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Each line needs ten pipe-separated fields. Fields 0 and 2 to 6 (station ID, position, size and
 * shape) must be numeric; the rest are text.
 */
public static String  _getstreamstationdetails(String _streamtext) throws Exception{
Arrays.fill(new String[(int) (0)],"");
Arrays.fill(new String[(int) (0)],"");
List _sqllist = new List();
try {
if (!_sqllist.IsInitialized()) { 
_sqllist.Initialize();
 };
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM  stationsdetails;");
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetShowProgressText","Alle StationDetail-Daten entfernen");
Common.DoEvents();
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",0);
String[] _teilstring = Regex.Split("\n",_streamtext);
long _countlines = _teilstring.length;
// Reports the total line count before the inserts are built.
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetShowProgressText",BA.NumberToString(_countlines)+" Stationsdetails werden neu eingefügt");
int _lasti = (int) (_countlines-1);
for (int _i = 0; _i <= _lasti; _i++) {
String[] _tempstr = Regex.Split("[|]",_teilstring[_i]);
String _sql = "INSERT INTO stationsdetails (StationID,TischName, Oben, Links, Breite, Hoehe, Form,"+" BorderColor, HGColor, FGColor)"+" VALUES ("+numericField(_tempstr[(int) (0)])+", "+"'"+_tempstr[(int) (1)].replace("'","''")+"'"+", "+numericField(_tempstr[(int) (2)])+", "+numericField(_tempstr[(int) (3)])+", "+numericField(_tempstr[(int) (4)])+", "+numericField(_tempstr[(int) (5)])+", "+numericField(_tempstr[(int) (6)])+", "+"'"+_tempstr[(int) (7)].replace("'","''")+"'"+", "+"'"+_tempstr[(int) (8)].replace("'","''")+"'"+", "+"'"+_tempstr[(int) (9)].replace("'","''")+"'"+");";
mostCurrent._globals._logsystemmessage(processBA,_sql,(int) (4));
_sqllist.Add((Object)(_sql));
int _intpres = (int) ((double) (_i*100)/(double) _countlines);
if (_intpres>100) { 
_intpres = (int) (100);};
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",_intpres);
if (_i%50==0) { 
Common.DoEvents();
 };
 }
;
if (_runsqlbatch(_sqllist)) { 
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetProgress",100);
Common.CallSubDelayed2(processBA,mostCurrent._synchronisation.getObject(),"GetFinishStationDetails",true);
mostCurrent._globals._logsystemmessage(processBA,"StationDetail-Daten auf dem Client erfolgreich synchronisiert",(int) (4));
Common.DoEvents();
 };
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logprefix+".GetStreamStationDetails: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once for the process; the value assigned here is what every log message of this module
// starts with.
_logprefix = main.decodeString(new byte[]{},
        380519);
return "";
}
/**
 * Returns the text unchanged for use as a bare SQL number. If IsNumber rejects it, the exception
 * reaches the caller's catch, which logs it and skips the batch.
 */
private static String numericField(String value) {
if (!Common.IsNumber(value)) {
throw new NumberFormatException("Kein Zahlenwert: " + value);
}
return value;
}
/**
 * Returns true when the list ran or was empty, so an empty stream still gets a finish notice.
 * Returns false when the list is uninitialised or the batch throws; the exception is logged here,
 * not rethrown.
 */
public static boolean  _runsqlbatch(List _sqllist) throws Exception{
boolean _bretcode = true;
try {
if (_sqllist.IsInitialized()) { 
if (_sqllist.getSize()>0) { 
mostCurrent._ksdb._execnonquerybatch(processBA,_sqllist);
 }else {
Common.LogImpl("",_logprefix+".SQLRun: List.Size = 0",0);
 };
// The list is emptied only after a successful run; if the batch throws, this is skipped.
_sqllist.Clear();
 }else {
Common.LogImpl("",_logprefix+".SQLRun: LIST NOT initialisert",0);
_bretcode = false;
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._globals._logerror(processBA,_logprefix+""+Common.LastException(processBA).getMessage(),true);
_bretcode = false;
 };
return _bretcode;
}
/**
 * Subs raised by the service lifecycle; they do no work here.
 */
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Declares a parameter, so handleStart passes the wrapped start intent.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
    @Override
    public IBinder onBind(android.content.Intent intent) {
        // Binding is not offered; the service is used only through start intents.
        return null;
    }
}
