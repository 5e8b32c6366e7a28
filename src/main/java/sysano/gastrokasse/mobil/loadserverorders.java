/*
 * Runs as a background Android service that asks the order server for the orders of one table over
 * TCP and hands the reply to the local client database. A start command or a forwarded broadcast
 * arms a 200 ms start timer. Its tick creates the socket and connects to the configured server IP
 * on port 13000. Once connected, an async stream sends a 650 request built from client id, station
 * id and table name. Incoming bytes build up in a static buffer that is split into messages ending
 * in the literal two-character \R marker and dispatched by their three-character code. Reply 651,
 * the error codes, stream failures and connect timeouts all end in _socketclosing, whose 50 ms
 * close timer repeats the closes and then stops the service.
 */
package sysano.gastrokasse.mobil;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class loadserverorders extends  android.app.Service{
	/**
	 * Receiver that forwards any broadcast it gets to this service, attaching the received intent
	 * under the b4a_internal_intent extra.
	 */
	public static class loadserverorders_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (loadserverorders) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, loadserverorders.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static event subs below reach the globals
     * module through it.
     */
    static loadserverorders mostCurrent;
	/**
	 * Event dispatcher shared by the whole process; it is built only while still null, so a later
	 * service restart reuses it and its loaded subs.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return loadserverorders.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.loadserverorders");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Process globals of every module are initialized by reflection through the main
                // class before the subs are loaded; any failure is rethrown unchecked, so service
                // creation aborts.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.loadserverorders", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise the
        // deferred path in onStartCommand raises it itself right before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (loadserverorders) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, the start is handled through it; if not, a
    	// wait-for-layout callback does create and start together and then removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
				    BA.LogInfo("** Service (loadserverorders) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it, so a load
		// cut off that way has to be started again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (loadserverorders) Start **");
    	// service_start is looked up in the subs table; the intent is wrapped only when that sub
    	// declares a parameter, as _service_start here does.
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
        // Raises service_destroy, then detaches the service from processBA and marks it paused;
        // the static socket, stream and timers are left as they are.
        super.onDestroy();
        BA.LogInfo("** Service (loadserverorders) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Receive buffer kept between NewData events; it holds the text of a message whose \R terminator
 * has not arrived yet.
 */
public static String _g_indata = "";
/**
 * Request holder; only its Mess text is used, filled in _tcpload_connected.
 */
public static sysano.gastrokasse.mobil.globals._outgoingdata _g_out = null;
public b4a.example.dateutils _dateutils = null;
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_load = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreamload = null;
public static String _logname = "";
/**
 * Close attempts counted by _closetimer_tick; reset to 0 only when that tick stops the service, or
 * in _process_globals.
 */
public static int _closecount = 0;
public static anywheresoftware.b4a.objects.Timer _closetimer = null;
public static anywheresoftware.b4a.objects.Timer _starttimer = null;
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
 * Stream error: logs the last exception message with the current time, then tears down through
 * _socketclosing, which also leads to the service stop.
 */
public static String  _astreamload_error() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,"-----------------------------------#########################------------------------------------------\nS O C K E T S  : --------------------   AStreamLoad_Error   --------------------------------\n"+_logname+".AStream_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()+""+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.DateTime.getNow())+"---------------------",(int) (0));
_socketclosing();
return "";
}
public static String  _astreamload_newdata(byte[] _buffer) throws Exception{
adr.stringfunctions.stringfunctions _sf = new adr.stringfunctions.stringfunctions();
try {
_sf._initialize(processBA);
// ISO-8859-1 maps each byte to exactly one character, so a chunk boundary never splits a character
// and string lengths equal byte counts.
String _indata = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_indata;
String _dades = "";
// every complete message in the buffer is taken; an incomplete one waits there for more data
while (_g_indata.length()>0) {
// A result of zero or less stops the loop and leaves the buffered text for the next chunk.
int _lang = (int) (_sf._instring(_g_indata,"\\R"));
if (_lang<=0) { 
break;};
// the first three characters hold the protocol code
String _protokoll = _sf._mid(_g_indata,1,3);
// Payload length is the marker position minus the three code characters, and the remainder below
// drops the two marker characters; a marker at 6 in an 8-character buffer gives 6-3 = 3 payload
// characters and 8-6-2 = 0 left over.
if (_lang>3) { 
_dades = _sf._mid(_g_indata,4,_lang-3);};
// Cuts off the processed message and its two-character terminator, keeping only the text after it.
_g_indata = _sf._right(_g_indata,_sf._len(_g_indata)-_lang-2L);
// Codes 100, 101 and 651 map to cases 0 to 2; any other code falls to default.
switch (BA.switchObjectToInt(_protokoll,"100","101","651")) {
case 0: {
mostCurrent._globals._logerror(processBA,_logname+" : Rückmeldung vom Server mit Fehler-Nr. 100",anywheresoftware.b4a.keywords.Common.True);
_socketclosing();
 break; }
// 101 closes nothing, so the loop moves on to the next buffered message and the connection stays
// open.
case 1: {
 break; }
// The socket is closed before the payload reaches loadOrderInClientDB; the loop still goes on over
// any text left in the buffer.
case 2: {
_socketclosing();
mostCurrent._globals.loadOrderInClientDB(processBA,_dades);
 break; }
default: {
// 299 and 999 end the session through _licenseexit; any other unknown code is logged as an error
// after the socket is closed.
if ((_protokoll).equals(BA.NumberToString(299)) || (_protokoll).equals(BA.NumberToString(999))) { 
_socketclosing();
mostCurrent._globals._licenseexit(processBA,_logname);
 }else {
_socketclosing();
mostCurrent._globals._logerror(processBA,_logname+".AStreamLoad_Newdata: ?????  unbekanntes Protokoll "+_protokoll+"   ??????",anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
}
;
 }
;
} 
       catch (Exception e20) {
			// A failure in parsing or dispatch is only logged; the buffer keeps whatever had not
			// yet been cut off.
			processBA.setLastException(e20);
mostCurrent._globals._logerror(processBA,_logname+".AStreamLoad_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _astreamload_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","-----------------------------------#########################------------------------------------------\nS O C K E T S  : --------------------   AStreamLoad_terminated   --------------------------------\n---------------------------------------#########################----------------- "+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.DateTime.getNow())+"---------------------",0);
_socketclosing();
return "";
}
/**
 * Fires every 50 ms after _socketclosing. Ticks at count 0, 1 and 2 close socket and stream again,
 * and the fourth tick, at count 3, disables the timer, resets the count and stops the service,
 * roughly 200 ms after closing began.
 */
public static String  _closetimer_tick() throws Exception{
try {
// give up after three closing attempts and stop the service
if (_closecount>2) { 
_closecount = (int) (0);
_closetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(loadserverorders.getObject()));
return "";
 };
// Each close has its own try, so a failing socket close does not skip closing the stream.
try {
_tcp_load.Close();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("","Catch 1 "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
try {
_astreamload.Close();
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("","Catch 1 "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
_closecount = (int) (_closecount+1);
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
mostCurrent._globals._logsystemmessage(processBA,_logname+".CloseTimer_Tick : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
 };
return "";
}
/**
 * Creates fresh socket, stream, timers and request holder and clears buffer and counter; the subs
 * above rely on these objects existing.
 */
public static String  _process_globals() throws Exception{
_tcp_load = new anywheresoftware.b4a.objects.SocketWrapper();
_astreamload = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_g_out = new sysano.gastrokasse.mobil.globals._outgoingdata();
_g_indata = "";
_closecount = 0;
_logname = sysano.gastrokasse.mobil.main.decodeString(new byte[]{},257967);
_closetimer = new anywheresoftware.b4a.objects.Timer();
_starttimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Only arms the 200 ms start timer and ignores the intent; the connection is opened from the timer
 * tick.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
_starttimer.Initialize(processBA,"StartTimer",(long) (200));
_starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._globals._logsystemmessage(processBA,_logname+".Service_Start : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
 };
return "";
}
/**
 * Closes only the parts that are initialized, then arms the 50 ms close timer that retries the
 * closes and finally stops the service.
 */
public static String  _socketclosing() throws Exception{
try {
if (_astreamload.IsInitialized()) { 
_astreamload.Close();};
if (_tcp_load.IsInitialized()) { 
_tcp_load.Close();};
_closetimer.Initialize(processBA,"CloseTimer",(long) (50));
_closetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._globals._logsystemmessage(processBA,_logname+".SocketClosing : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (9));
 };
return "";
}
/**
 * Same work as _service_start without an intent: arming the start timer again starts a new load
 * while the service runs.
 */
public static String  _startextern() throws Exception{
try {
_starttimer.Initialize(processBA,"StartTimer",(long) (200));
_starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._globals._logsystemmessage(processBA,_logname+".StartExtern : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
 };
return "";
}
public static String  _starttcpcontrol() throws Exception{
try {
// Connects to the configured server IP on port 13000 with a 1000 ms timeout; the result arrives
// later through the TcpLoad events.
_tcp_load.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
mostCurrent._globals._logsystemmessage(processBA,_logname+".StartTCPControl : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (9));
 };
return "";
}
public static String  _starttimer_tick() throws Exception{
try {
// Upper-casing the log name changes it only on the first tick; later ticks see it already upper
// case.
_logname = _logname.toUpperCase();
_tcp_load.Initialize("TcpLoad");
// The timer disables itself so each start command opens exactly one connection.
_starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_starttcpcontrol();
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._globals._logsystemmessage(processBA,_logname+".StartTimer_Tick : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
 };
return "";
}
public static String  _tcpload_connected(boolean _successful) throws Exception{
// On a failed connect nothing is sent and nothing is closed here.
if (_successful==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
try {
// The stream is wrapped around the socket's input and output only when it is not already
// initialized.
if (_astreamload.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_astreamload.Initialize(processBA,_tcp_load.getInputStream(),_tcp_load.getOutputStream(),"AStreamLoad");};
// request 650: client, station and table
_g_out.Mess = "650"+mostCurrent._globals._clientid+"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+"{#}"+mostCurrent._globals._m_ordersinfo.TischName+"{#}"+BA.NumberToString(0)+"\\R";
// Fields are joined by {#}, and the request ends with the literal backslash-R marker that
// _astreamload_newdata also splits on; client C1, station 3 and table 12 give
// 650C1{#}3{#}12{#}0\R.
_astreamload.Write(_g_out.Mess.getBytes("ISO-8859-1"));
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
mostCurrent._globals._logsystemmessage(processBA,_logname+".TCPLoad_Connected : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
 };
 };
return "";
}
public static String  _tcpload_timeout() throws Exception{
// Connect timeout: logged with the current time and torn down like a stream error through
// _socketclosing.
anywheresoftware.b4a.keywords.Common.LogImpl("","--------------------   "+_logname+"  TcpLoad_Timeout   --------------------------------"+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.DateTime.getNow()),0);
_socketclosing();
return "";
}
	/**
	 * Binding returns null, so the service can only be started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
