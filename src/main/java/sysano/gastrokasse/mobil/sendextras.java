/*
 * Android service that keeps one TCP connection to the order server. On start it opens a socket.
 * Once connected, it wraps the socket in an async stream and sends a single "798" message built
 * from the client ID, staff ID, station ID and table name. Replies arrive as ISO-8859-1 text that
 * is buffered in a static string and split on a two-character terminator. The first three
 * characters of each message decide whether to log a server error, do nothing, close and stop the
 * service, or hand over to the license exit handler. Connection state, the buffer and the streams
 * are static and shared by all handlers, which reach the globals module through mostCurrent.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;

public class sendextras extends  android.app.Service{
	/**
	 * Receiver that forwards a broadcast to this service, nesting the original intent under the
	 * "b4a_internal_intent" extra so the start handling can recover it.
	 */
	public static class sendextras_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
            BA.LogInfo("** Receiver (sendextras) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sendextras.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}

    /**
     * Set in onCreate and cleared in onDestroy; every static handler dereferences it to reach
     * globals, so handlers need a live service instance.
     */
    static sendextras mostCurrent;
	/**
	 * Shared by the whole process and built only on the first onCreate; later service instances
	 * reuse it, so events raised on it keep their target across restarts.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return sendextras.class;
	}

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's initializeProcessGlobals
        // through reflection and loads the handler table; any reflection failure is rethrown
        // unchecked and aborts creation.
        if (processBA == null) {
		processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendextras");
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Fills htSubs, the name-to-method table that raiseEvent and handleStart use to find
        // handlers such as service_start.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendextras", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter check returns false, service_create is not raised here; onStartCommand
        // raises it later through the wait-for-layout path, just before the first start is
        // handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true) == false) {
			
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sendextras) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

    @Override
    public void onStart(Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the helper accepts the start, it runs handleStart through the runnable. Otherwise the
        // queued runnable unpauses, raises service_create, handles the start and removes the wait
        // marker last, so create always comes before start.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
               handleStart(intent);
            }
        }))
			;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sendextras) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
		}
         processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: if the system kills the process, the service is not recreated without a new
        // start request.
        return android.app.Service.START_NOT_STICKY;
    }

    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (sendextras) Start **");
    	// Looks up the handler by its lower-case name; without a service_start method nothing
    	// happens, and a handler that takes parameters receives the intent wrapped by the helper.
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
		BA.LogInfo("** Service (sendextras) Destroy **");
		// The destroy event runs before service and mostCurrent are cleared, so _service_destroy
		// can still close the sockets and log through globals.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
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
 * One socket, its async stream, the connected flag, the receive buffer and the outgoing message
 * holder are shared by all handlers and persist across service instances in the same process.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_send = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams_send = null;
public static boolean _conn_connected = false;
/**
 * Accumulates received text until a full terminated message is present; a partial message stays
 * here between NewData calls.
 */
public static String _g_indata = "";
public static sysano.gastrokasse.mobil.globals._outgoingdata _g_out = null;
public static String _logprefix = "";
public static stringfunctions _stringfunctions = null;
/**
 * Raised by the async stream on a read or write failure; marks the link down, logs the last
 * exception and closes both streams.
 */
public static String  _astreamsend_error() throws Exception{
sendextras._conn_connected = Common.False;
mostCurrent._globals._logerror (processBA,sendextras._logprefix+".AStreamSend_Error : "+Common.LastException(processBA).getMessage(),Common.True);
_closesockets();
return "";
}
public static String  _astreamsend_newdata(byte[] _buffer) throws Exception{
String _dataforcheck = "";
String _typxxx = "";
try { 
// ISO-8859-1 maps each byte to one character, so a message split across reads never breaks a
// multi-byte sequence, and decoding matches the encoding used when sending.
_dataforcheck = Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_dataforcheck;
// every complete message in the buffer is taken; an incomplete one waits there for more data
while (sendextras._stringfunctions._instring (_g_indata,"\\R")>0) {
final int _endofmessage = (int) (sendextras._stringfunctions._instring (_g_indata,"\\R"));
if (_endofmessage>0) { 
// The three-character message type is read with _mid before the buffer is trimmed; only the type
// is acted on, and the body up to the terminator is dropped.
_typxxx = sendextras._stringfunctions._mid (_g_indata,(int) (1),(int) (3));
// Keeps only the text after the terminator: the length minus the terminator position minus the
// terminator's two characters.
_g_indata = sendextras._stringfunctions._right (_g_indata,sendextras._stringfunctions._len (_g_indata)-_endofmessage-2L);
mostCurrent._globals._socketcollectionadd (processBA,_typxxx,"Split",Common.True);
// switchObjectToInt returns the index of the matching string: "100" gives case 0, "101" case 1,
// "799" case 2, and any other type -1, the default branch.
final int switchVar21 = BA.switchObjectToInt(_typxxx,"100","101","799");
switch (switchVar21) {
case 0: {
mostCurrent._globals._logerror (processBA,sendextras._logprefix+" : 1 0 0 - Bei der Bearbeitung Ihrer Anfrage löste der Server einen Fehler aus "+DateTime.Time(DateTime.getNow()),Common.True);
_closesockets();
 break; }
case 1: {
 // Type 101 needs no action beyond the record made above.
 break; }
case 2: {
_closesockets();
// After 799 the sockets are closed before the service stops itself; the loop still goes on with
// any text left in the buffer.
Common.StopService(processBA,sendextras.getObject());
 break; }
default: {
// Within the default branch, "299" closes the sockets and calls the license exit handler; any
// other type is only logged as unknown.
if ((_typxxx).equals(BA.NumberToString(299))) { 
_closesockets();
mostCurrent._globals._licenseexit (processBA,sendextras._logprefix);
 }else {
mostCurrent._globals._logerror (processBA,sendextras._logprefix+" AStreamSend_Newdata : ?????  unbekanntes Protokoll "+_typxxx+"   ??????",Common.True);
 };
 break; }
}
;
 };
 }
;
} 
       catch (Exception e71) {
			// An exception anywhere in parsing is logged and swallowed; text already appended to
			// the buffer stays there for the next call.
			processBA.setLastException(e71);
mostCurrent._globals._logerror (processBA,sendextras._logprefix+" AStreamSend_Newdata : "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
// The log prefix comes from main.decodeString and is prepended to every error this module logs.
_logprefix = main.decodeString(new byte[]{},337766);
_tcp_send = new anywheresoftware.b4a.objects.SocketWrapper();
_astreams_send = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_conn_connected = Common.False;
_g_indata = "";
_g_out = new sysano.gastrokasse.mobil.globals._outgoingdata();
_stringfunctions = new stringfunctions();
return "";
}
public static String  _service_create() throws Exception{
// The string helper is created in _process_globals and must be initialized here before NewData
// uses it.
_stringfunctions._initialize (processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_closesockets();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Delayed call: StartTCPControl runs through the message queue after this start event returns, so
// each start request runs the connect again.
Common.CallSubDelayed(processBA,sendextras.getObject(),"StartTCPControl");
return "";
}
public static String  _closesockets() throws Exception{
// Each close is guarded by IsInitialized, so this can run before any connection was set up; the
// log line is written either way.
if (_astreams_send.IsInitialized()) { 
_astreams_send.Close();
 };
if (_tcp_send.IsInitialized()) { 
_tcp_send.Close();
 };
mostCurrent._globals._logsystemmessage (processBA,"S O C K E T S  : SENDEXTRAS-Socket wurde geschlossen  "+DateTime.Time(DateTime.getNow()),(int) (0));
return "";
}
public static String  _starttcpcontrol() throws Exception{
try { 
// The event prefix "TcpSend" routes the socket's connect result to _tcpsend_connected.
_tcp_send.Initialize("TcpSend");
// Connects to port 13000 of the configured server IP with a timeout of TicksPerSecond*1, which is
// 1000 ms; the connect is asynchronous, so the "opened" log below only means the attempt started.
_tcp_send.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (DateTime.TicksPerSecond*1));
mostCurrent._globals._logsystemmessage (processBA,"SOCKETS : "+"SENDEXTRAS-Socket wurde geöffnet  "+DateTime.Time(DateTime.getNow()),(int) (0));
} 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._globals._logerror (processBA,sendextras._logprefix+": "+"Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
public static String  _tcpsend_connected(boolean _connected) throws Exception{
String _text = "";
byte[] _dowrite = null;
try { 
_conn_connected = _connected;
if (_connected) { 
// The async stream is created only once; its prefix "AStreamSend" routes events to
// _astreamsend_newdata and _astreamsend_error.
if (_astreams_send.IsInitialized()==Common.False) { 
_astreams_send.Initialize(processBA,_tcp_send.getInputStream(),_tcp_send.getOutputStream(),"AStreamSend");
 };
// Example: client ID "K7", PersonalID 5, StationID 2 and table "T3" give "798K7{#}5{#}2{#}T3\R",
// with fields separated by {#} and ended by the same two-character terminator the receiver splits
// on.
_text = "798"+mostCurrent._globals._clientid +"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.PersonalID)+"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+"{#}"+mostCurrent._globals._m_ordersinfo.TischName+"\\R";
_g_out.Mess  = _text;
_dowrite = _g_out.Mess.getBytes("ISO-8859-1");
_astreams_send.Write(_dowrite);
// Cleared after the write so the shared holder does not keep the sent text.
_g_out.Mess  = "";
 };
} 
       catch (Exception e32) {
			processBA.setLastException(e32);
mostCurrent._globals._logerror (processBA,sendextras._logprefix+".TCP_Connected : "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Same teardown as the error handler, but without a log entry.
 */
public static String  _tcpsend_timeout() throws Exception{
_conn_connected = Common.False;
_closesockets();
return "";
}
}
