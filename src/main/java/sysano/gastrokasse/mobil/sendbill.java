/*
 * Keeps one TCP connection to the configured server IP on port 13000, sends bill data over it and
 * reacts to the coded replies. Android starts the service through the receiver or directly.
 * onCreate builds the shared processBA once per process. onStartCommand leads to service_start,
 * which defers _starten to open the socket. A successful connect sets up _astreambill. Outgoing
 * text goes through _getoutgoingdata to _sendbilldata, which takes a partial wake lock and writes.
 * Replies build up in _g_indata and _astreambill_newdata handles them by their three-character
 * code. Errors, timeouts and stream termination all end in _closesockets, and all connection state
 * is static and shared across calls.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class sendbill extends  android.app.Service{
	/**
	 * Forwards every broadcast it gets to the service. It wraps the original intent under the
	 * "b4a_internal_intent" extra so the start handling can get it back from the service intent.
	 */
	public static class sendbill_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (sendbill) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sendbill.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers below reach globals and other
     * modules through it, so they depend on a live service instance.
     */
    static sendbill mostCurrent;
	/**
	 * Shared by every instance of this service in the process; it is created only on the first
	 * onCreate and reused after the service is destroyed and created again.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return sendbill.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup (BA object, process globals, event sub table, ServiceHelper init)
        // runs only while processBA is still null, so it happens once per process.
        if (processBA == null) {
		processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendbill");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            // Process globals are initialized by reflection on main; any failure is rethrown
            // unchecked and stops service creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Fills processBA.htSubs, the table that handleStart later searches for "service_start".
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // A new helper is created for each service instance, and processBA.service is pointed at
        // the current instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendbill", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it later, just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sendbill) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
        @Override
	public void onStart(android.content.Intent intent, int startId) {
        // The older start callback is routed into onStartCommand with zero flags and id, so both
        // paths share one code path.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the starter helper does not run handleStart now, the start is queued. The queued
        // runnable raises service_create, then handles the start, then removes the wait, so create
        // always comes before start.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
		            handleStart(intent);
    }})) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (sendbill) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: after the system kills the process it does not recreate the service on
		// its own.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent){
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        
        BA.LogInfo("** Service (sendbill) Start **");
        // The handler is looked up by name; if none was registered, nothing is raised. Because
        // _service_start takes one parameter, the IntentWrapper branch is the one used here.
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
        BA.LogInfo("** Service (sendbill) Destroy **");
        // service_destroy is raised before processBA.service and mostCurrent are cleared, because
        // _service_destroy still reads mostCurrent._globals.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

/**
 * References to the other modules of the app; each starts as null here.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public sysano.gastrokasse.mobil.main _main = null;
public sysano.gastrokasse.mobil.clientstatus _clientstatus = null;
public sysano.gastrokasse.mobil.sendorders _sendorders = null;
public sysano.gastrokasse.mobil.stationmain _stationmain = null;
public sysano.gastrokasse.mobil.ordersmain _ordersmain = null;
public sysano.gastrokasse.mobil.konfigconnection _kfgcn = null;
public sysano.gastrokasse.mobil.globals _globals = null;
public sysano.gastrokasse.mobil.globalorderssubs _gos = null;
public sysano.gastrokasse.mobil.konfigclientid _kfgci = null;
public sysano.gastrokasse.mobil.konfigorderview _kfgov = null;
public sysano.gastrokasse.mobil.konfigotherviews _kfgotv = null;
public sysano.gastrokasse.mobil.konfigprotokoll _kfgpv = null;
public sysano.gastrokasse.mobil.konfigsignal _kfgsn = null;
public sysano.gastrokasse.mobil.konfigstationview _kfgsv = null;
public sysano.gastrokasse.mobil.konfigtransferout _kfgto = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol _ksopv = null;
public sysano.gastrokasse.mobil.ksdb _ksdb = null;
public sysano.gastrokasse.mobil.ksdbupdates _ksdu = null;
public sysano.gastrokasse.mobil.ksimagebuttoncontrol _ksibc = null;
public sysano.gastrokasse.mobil.kskonfiguration _ksko = null;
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
// Received data that has not been processed yet
public static String _g_indata = "";
/**
 * Holds the most recent outgoing message; _getoutgoingdata overwrites Mess on each call.
 */
public static sysano.gastrokasse.mobil.globals._outgoingdata _g_out;
/**
 * Raises its events with the "TcpBill" prefix, so they arrive in _tcpbill_connected,
 * _tcpbill_error and _tcpbill_timeout.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_bill;
public static String _logtag = "";
public static adr.stringfunctions.stringfunctions _sf;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _phonewakestate;
/**
 * Wraps the socket streams; its events use the "AStreamBill" prefix and go to
 * _astreambill_newdata, _astreambill_error and _astreambill_terminated.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreambill;
/**
 * Logs at level 3 and closes the stream and socket when the service is destroyed.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,BA.ObjectToString(_logtag)+".Service_Destroy",(int) (3));
_closesockets();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The connect is not made inside the start callback; CallSubDelayed queues _starten to run later
// on the message queue.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,sendbill.getObject(),"Starten");
return "";
}
/**
 * Connect only begins the connection, with a 1000 ms timeout; the result comes later in
 * _tcpbill_connected. An exception here is only logged, and no retry is made in this class.
 */
public static String  _starten() throws Exception{
try {
_sf._initialize(processBA);
_tcp_bill.Initialize("TcpBill");
_tcp_bill.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,BA.ObjectToString(_logtag)+": Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * On success the async stream is created only if it is not yet initialized, so an existing stream
 * object is not set up twice; a failed connect is only logged.
 */
public static String  _tcpbill_connected(boolean _success) throws Exception{
try {
mostCurrent._globals._logsystemmessage(processBA,"                    "+BA.ObjectToString(_logtag)+".TcpBill_Connected: Verbindungs-Änderung erkannt => neuer Zustand "+BA.ObjectToString(_success),(int) (0));
if (_success) { 
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : Abrechnungs-Socket ist aktuell ge"+"öffnet => der Daten-Stream wird initilisiert "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
if (anywheresoftware.b4a.keywords.Common.Not(_astreambill.IsInitialized())) { 
_astreambill.Initialize(processBA,_tcp_bill.getInputStream(),_tcp_bill.getOutputStream(),"AStreamBill");
 };
 }else {
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : Abrechnungs-Socket ist aktuell  n i c h t  ge"+"öffnet. "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,BA.ObjectToString(_logtag)+".TcpBill_Connected "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Logs the last exception at level 3, then closes the stream and socket.
 */
public static String  _tcpbill_error() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,BA.ObjectToString(_logtag)+".TcpBill_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (3));
_closesockets();
return "";
}
/**
 * A timeout is handled the same way as an error: log, then close.
 */
public static String  _tcpbill_timeout() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,BA.ObjectToString(_logtag)+".TcpBill_Timeout : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (3));
_closesockets();
return "";
}
/**
 * The partial wake lock is released first, so a lock taken by _sendbilldata is dropped on every
 * close path. The IsInitialized checks let this run before any connect or a second time without
 * touching objects that were never set up.
 */
public static String  _closesockets() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleasePartialLock();
if (_astreambill.IsInitialized()) { 
_astreambill.Close();
 };
if (_tcp_bill.IsInitialized()) { 
_tcp_bill.Close();
 };
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : SENDBILL-Socket wurde geschlossen. "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (9));
return "";
}
/**
 * The stream ending from the other side is logged and the connection is closed.
 */
public static String  _astreambill_terminated() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,BA.ObjectToString(_logtag)+".AStreamBill_Terminated "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (3));
_closesockets();
return "";
}
/**
 * Logs the error with the time and closes the connection.
 */
public static String  _astreambill_error() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,BA.ObjectToString(_logtag)+".AStreamBill_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()+"\n ="+" = = > Abrechnungs-Stream und Socket wird geschlossen  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (3));
_closesockets();
return "";
}
/**
 * Received bytes are appended to the shared buffer _g_indata and each buffered reply is handled in
 * turn by its code. Codes 100, 653, 299, 999 and unknown codes release the wake lock; 101 and 655
 * leave it held.
 */
public static String  _astreambill_newdata(byte[] _buffer) throws Exception{
 int _l = 0;
 String _protokbill = "";
 String _inputdata = "";
 String _s = "";
String[] _pr = null;
int _rnr = 0;
String _tisch = "";
String _station = "";
String _betrag = "";
try {
// ISO-8859-1 maps every byte to exactly one character, so a read that splits a message mid-way
// cannot corrupt characters; it matches the encoding used in _sendbilldata.
_g_indata = _g_indata+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_inputdata = "";
// every complete message in the buffer is taken; an incomplete one waits there for more data
while (_g_indata.length()>0) {
// _l is used as the end position of the first message. A value of 0 or less returns at once and
// leaves _g_indata untouched for the next read.
_l = (int) (_sf._instring(_g_indata,"\\R"));
if (_l<=0) { 
return "";
 };
// With _l = 10 the code is taken with (1,3) and the body with (4,7), and _right keeps length minus
// 12 characters. So the 10 message characters plus the 2 characters after them are removed from
// the buffer.
_protokbill = _sf._mid(_g_indata,(int) (1),(int) (3));
if (_l>3) { 
_inputdata = _sf._mid(_g_indata,(int) (4),(int) (_l-3));
 };
_g_indata = _sf._right(_g_indata,_sf._len(_g_indata)-_l-2L);
// Each received code is recorded with the tag "Bill" before it is handled.
mostCurrent._globals._socketcollectionadd(processBA,_protokbill,"Bill",anywheresoftware.b4a.keywords.Common.True);
// "100" selects case 0, "101" case 1, "653" case 2 and "655" case 3; any other code goes to
// default.
switch (BA.switchObjectToInt(_protokbill,"100","101","653","655")) {
case 0: {
// The body is split on '#'; field 1 is read as the station and field 2 as the table.
_pr = anywheresoftware.b4a.keywords.Common.Regex.Split("[#]",_inputdata);
if (_pr.length>0) { 
_tisch = _pr[(int) (2)];
_station = _pr[(int) (1)];
mostCurrent._globals._logerror(processBA,_logtag+" : 1 0 0 - Bei der Bearbeitung Ihrer Anfrage löste der Server einen Fehler aus "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True);
_s = "Abrechnung für Tisch "+_tisch+" ("+_station+") konnte  n i c h t  erstellt werden.";
// The toast appears only when ShowAllInfos is set; the error log entry is written either way.
if (mostCurrent._globals._g_otherviews.ShowAllInfos) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_s),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int) (2));
// After a 100 reply the wake lock is released and the connection is closed.
_closesockets();
 };
 break; }
// Code 101 is only recorded above; the wake lock stays held.
case 1: {
 break; }
case 2: {
_pr = anywheresoftware.b4a.keywords.Common.Regex.Split("[#]",_inputdata);
if (_pr.length>0) { 
// Field 3 is parsed as a double and cut to an int, so "1234" and "1234.0" both give 1234.
_rnr = (int) (Double.parseDouble(_pr[(int) (3)]));
_tisch = _pr[(int) (2)];
_station = _pr[(int) (1)];
_s = "   Erfolgreiche Abrechnung der RE-Nr.  "+BA.NumberToString(_rnr)+"  \n";
// Station "0" means field 2 names a customer and field 4 holds a balance. The comma is turned into
// a dot before parsing and the value is formatted with at least 1 integer digit, exactly 2
// decimals and no grouping, so "12,5" becomes "12.50".
if ((_station).equals("0")) { 
_betrag = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_pr[(int) (4)].replace(",", ".")),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_s = _s+"Kunde: "+_tisch+"\nAktuelles Kundenguthaben "+_betrag+mostCurrent._globals._g_options.SymbolCurrency;
 }else {
_s = _s+" Station: "+_station+"  Tisch: "+_tisch;
 };
if (mostCurrent._globals._g_otherviews.ShowAllInfos) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_s),anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._globals._g_setbeep.Billing) { 
mostCurrent._globals._playbeep(processBA);
 };
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int) (2));
mostCurrent._globals._logsystemmessage(processBA,_logtag+""+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n"+_s,(int) (3));
 };
 break; }
case 3: {
// FinishSendBillOkay is queued on ordersmain only if that sub exists and the module is not paused.
// The body is then always passed to the globals status check with False.
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,mostCurrent._ordersmain.getObject(),"FinishSendBillOkay")) { 
if (!anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._ordersmain.getObject())) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._ordersmain.getObject(),"FinishSendBillOkay");
 };
 };
mostCurrent._globals.checkFiskalTrustStatus(processBA,_inputdata,anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int) (2));
// Codes 299 and 999 close the connection and call the license exit in globals; any other unknown
// code closes the connection and logs an error.
if ((_protokbill).equals(BA.NumberToString(299)) || (_protokbill).equals(BA.NumberToString(999))) { 
_closesockets();
mostCurrent._globals._licenseexit(processBA,_logtag);
 }else {
_closesockets();
mostCurrent._globals._logerror(processBA,_logtag+" - unbekanntes Protokoll "+_protokbill+"   ??????",anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
}
;
 };
 } 
       catch (Exception e) {
			// Any exception, such as a missing '#' field or a number that cannot be parsed, is
			// logged and ends the loop. The failing message was already cut from _g_indata, while
			// messages after it stay buffered for the next read.
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".AStreamBill_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Stores the text in the shared _g_out; an empty string sends nothing.
 */
public static String  _getoutgoingdata(String _d) throws Exception{
_g_out.Mess = _d;
if (_g_out.Mess.length()>0) { 
_sendbilldata();
 };
return "";
}
public static String  _service_create() throws Exception{
 return "";
}
/**
 * Creates the shared socket, stream and helper objects and empties the receive buffer, so a new
 * process starts with no leftover partial data.
 */
public static String  _process_globals() throws Exception{
_sf = new adr.stringfunctions.stringfunctions();
_tcp_bill = new anywheresoftware.b4a.objects.SocketWrapper();
_astreambill = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_g_out = new sysano.gastrokasse.mobil.globals._outgoingdata();
_phonewakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_logtag = sysano.gastrokasse.mobil.main.decodeString(new byte[]{},(int) (963341));
_g_indata = "";
return "";
}
/**
 * Sends only while the socket reports connected; otherwise only the log line is written and no
 * lock is taken. The partial wake lock taken here is released later by a reply or by
 * _closesockets.
 */
public static String  _sendbilldata() throws Exception{
try {
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... Sende-Routine für die Rechnungsdaten erreicht. TCP verbunden ?? "+BA.ObjectToString(_tcp_bill.getConnected())+"   "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (3));
if (_tcp_bill.getConnected()) { 
anywheresoftware.b4a.phone.Phone.PhoneWakeState.PartialLock(processBA);
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock gesetzt "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (3));
// If the stream was not created in _tcpbill_connected, it is created here from the socket's
// streams; a failure is only logged and the write below is still attempted.
if (_astreambill.IsInitialized()) { 
 }else {
mostCurrent._globals._logsystemmessage(processBA,_logtag+"Der Stream für die RE-Daten ist nicht intialisiert => Initialisierung folgt nun ",(int) (0));
try {
_astreambill.Initialize(processBA,_tcp_bill.getInputStream(),_tcp_bill.getOutputStream(),"AStreamBill");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logsystemmessage(processBA,_logtag+" Fehler beim AStream.Initialize : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
 };
 };
// Writes the message as ISO-8859-1 bytes, the same encoding used to decode replies; any failure
// lands in the outer catch and is logged.
_astreambill.Write(_g_out.Mess.getBytes("ISO-8859-1"));
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... Rechnungsdaten wurden gesendet "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (3));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".Sending "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
