/*
 * Runs a short-lived background service that opens a TCP connection to the server address in the
 * globals' connection settings, sends one status request, and passes the reply on to the customer
 * list. Starting the service queues StartTCPControl. Its asynchronous connect fires
 * TcpLoad_Connected, which wraps the socket in AsyncStreams and writes the request. Incoming bytes
 * arrive in AStreamLoad_NewData, are appended to the shared buffer _g_indata, are split into
 * messages on the two-character terminator backslash-R, and each message is dispatched by its
 * three-character code. Errors, timeouts, code 100 and service destruction all lead to
 * _closesockets.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import b4a.example.dateutils;

public class loadkundenstatus extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy; the static handlers reach the globals and
	 * customer-list modules through it, so they need a live service instance.
	 */
	static loadkundenstatus mostCurrent;
	/**
	 * Shared by every instance in the process and created only once, in the first onCreate; all
	 * raised events and delayed calls go through it.
	 */
	public static BA processBA;
	public static boolean _tcpconnected;
	public static String _logname = "";
	/**
	 * Holds received text that does not yet end in the terminator, so that a message split across
	 * several NewData events is reassembled before it is parsed.
	 */
	public static String _g_indata = "";
	public static globals._outgoingdata _g_out;
	public static SocketWrapper _tcp_load;
	public static AsyncStreams _asyncstreams;
	public static stringfunctions _stringhelper;
	private ServiceHelper service;

	/**
	 * Turns a broadcast into a start of this service, passing the original intent along as the
	 * extra "b4a_internal_intent".
	 */
	public static class loadkundenstatus_BR extends BroadcastReceiver {

	@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (loadkundenstatus) OnReceive **");
        Intent in = new Intent(context, loadkundenstatus.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
	}
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // The process-wide setup runs only while processBA is still null, so a service that is
        // re-created reuses the existing BA and its loaded subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.loadkundenstatus");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls the main module's initializeProcessGlobals by reflection; any failure is
                // rethrown unchecked, so the service cannot be created with uninitialised statics.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		throw new RuntimeException(e);
	    }
            // Records this class's methods so that the event names passed to raiseEvent, such as
            // "service_create", can be resolved.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.loadkundenstatus", processBA, service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper declines here, service_create is not raised now; onStartCommand
        // raises it later in its deferred branch.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (loadkundenstatus) Create ***");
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
        // If the helper accepts the start, the handleStart runnable is given to it; otherwise both
        // the create event and the start are queued until layout, so service_create still comes
        // before service_start.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (loadkundenstatus) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Because of START_NOT_STICKY, Android does not restart the service with a null intent
		// after it kills the process.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (loadkundenstatus) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The IntentWrapper is built only when service_start declares a parameter; here it
    		// declares one, so the starting intent is wrapped.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (loadkundenstatus) Destroy **");
		// service_destroy is raised before mostCurrent is cleared, because _closesockets logs
		// through mostCurrent._globals.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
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

public static Class<?> getObject() {
		return loadkundenstatus.class;
	}

/**
 * Resets every static to a fresh value: a new socket and stream, an empty input buffer and the
 * not-connected flag.
 */
public static String _process_globals() throws Exception{
_logname = main.decodeString(new byte[]{}, 547589);
_tcp_load = new SocketWrapper();
_asyncstreams = new AsyncStreams();
_tcpconnected = false;
_g_out = new globals._outgoingdata();
_g_indata = "";
_stringhelper = new stringfunctions();
return "";
}
public static String _service_create() throws Exception{
_stringhelper._initialize(processBA);
return "";
}
public static String _service_destroy() throws Exception{
_closesockets();
return "";
}
public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The delayed call runs StartTCPControl after the start event has returned, not inside it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"StartTCPControl");
return "";
}
public static String _closesockets() throws Exception{
// Each object is closed only if it was initialised, so the method can run before any connection
// exists or a second time after an error; the close message is logged in either case.
if (_asyncstreams.IsInitialized()) { 
_asyncstreams.Close();};
if (_tcp_load.IsInitialized()) { 
_tcp_load.Close();};
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S : LoadKundenStatus-Socket wurde geschlossen  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
return "";
}
public static String _starttcpcontrol() throws Exception{
try {
// The prefix "TcpLoad" links this socket to the TcpLoad_Connected and TcpLoad_Timeout handlers.
_tcp_load.Initialize("TcpLoad");
// Connects to port 13000 with a timeout argument of 1000. The result arrives later in
// TcpLoad_Connected, so the "opened" log line that follows only means the attempt has started.
_tcp_load.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S : LoadKundenStatus-Socket wurde geöffnet  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
 } 
       catch (Exception e10) {
			// Stores the exception so that LastException in the next line returns its message.
			processBA.setLastException(e10);
mostCurrent._globals._logerror(processBA,_logname+".StartTCPControl: Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _astreamload_error() throws Exception{
// Marks the connection as down before closing, so the flag is false even if closing or logging
// throws.
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closesockets();
mostCurrent._globals._logerror(processBA,_logname+"_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _astreamload_newdata(byte[] _buffer) throws Exception{
String _s = "";
int _len = 0;
String _protnr = "";
try {
// Decodes as ISO-8859-1, one character per byte, which matches the encoding used for the outgoing
// request in TcpLoad_Connected.
_s = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_s;
_s = "";
// every complete message in the buffer is taken; an incomplete one waits there for more data
while (_stringhelper._instring(_g_indata,"\\R")>0) {
if (_g_indata.length()>0) { 
// length of the next message in the buffer
_len = (int) (_stringhelper._instring(_g_indata,"\\R"));
// _len is used as the count of characters before the terminator. Mid from 1 for 3 gives the code,
// mid from 4 for _len-3 gives the payload, and right keeps Len-_len-2 characters, dropping the
// message and its two terminator characters. Example: an 8-character buffer with _len 6 yields a
// 3-character payload and leaves 8-6-2 = 0 characters.
if (_len>0) { 
_protnr = _stringhelper._mid(_g_indata,(int) (1),(int) (3));
// A message of three characters or fewer has no payload, so _s stays empty.
if (_len>3) { 
_s = _stringhelper._mid(_g_indata,(int) (4),(int) (_len-3));};
// The message is removed from the buffer before it is dispatched, so the loop moves forward even
// when a handler closes the sockets or stops the service.
_g_indata = _stringhelper._right(_g_indata,_stringhelper._len(_g_indata)-_len-2L);
switch (BA.switchObjectToInt(_protnr,"100","101","661")) {
case 0: {
mostCurrent._globals._logerror(processBA,_logname+" : Rückmeldung vom Server mit Fehler-Nr. 100",anywheresoftware.b4a.keywords.Common.True);
// After the sockets are closed, the loop still goes on through any complete messages left in the
// buffer.
_closesockets();
 break; }
case 1: {
 // Code 101 is accepted and ignored.
 break; }
case 2: {
if (_s.length()>0) { 
// The status text is handed to the customer list as a delayed call, and only if that module has an
// UpdateKundenStatus sub.
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,mostCurrent._kundenlistview.getObject(),"UpdateKundenStatus")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._kundenlistview.getObject(),"UpdateKundenStatus",(Object)(_s));};
// The service stops itself once a non-empty status has arrived, which triggers onDestroy and
// closes the sockets. An empty 661 message leaves it running.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 break; }
default: {
// Code 299 is not one of the switch cases, so it is checked here. It closes the connection and
// leaves through the globals' license exit.
if ((_protnr).equals(BA.NumberToString(299))) { 
_closesockets();
mostCurrent._globals._licenseexit(processBA,_logname);}
else {
mostCurrent._globals._logerror(processBA,_logname+".AStreamLoad_Newdata: ?????  unbekanntes Protokoll "+_protnr+"   ??????",anywheresoftware.b4a.keywords.Common.True);};
 break; }
}
;
 };
 }else {
break;
 };
 }
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
mostCurrent._globals._logerror(processBA,_logname+".AStreamLoad_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Fired by the socket's Connect; _successful false only updates the flag and sends nothing.
 */
public static String  _tcpload_connected(boolean _successful) throws Exception{
try {
_tcpconnected = _successful;
if (_successful) { 
if (_asyncstreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The streams are created only if they are not initialised yet. The prefix "AStreamLoad" links
// them to the NewData and Error handlers above.
_asyncstreams.Initialize(processBA,(java.io.InputStream)(_tcp_load.getInputStream()),(java.io.OutputStream)(_tcp_load.getOutputStream()),"AStreamLoad");};
// The request is "660", then the client ID, the separator "{#}", the station ID and the
// terminator. The reply is handled as code 661 in AStreamLoad_NewData.
_g_out.Mess = "660"+mostCurrent._globals._clientid+"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+"\\R";
_asyncstreams.Write(_g_out.Mess.getBytes("ISO-8859-1"));
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
mostCurrent._globals._logerror(processBA,_logname+".TCPLoad_Connected : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _tcpload_timeout() throws Exception{
// Handles a connect timeout the same way as a stream error: clear the flag, close and log.
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closesockets();
mostCurrent._globals._logerror(processBA,_logname+".Timeout TcpLoad "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
