/*
 * Keeps one TCP connection from the device to the server address held in globals, on port 13000,
 * for sending order-change messages and reading the replies. Starting the service queues
 * StartTCPControl, whose asynchronous connect ends in TcpChanging_Connected, and that handler
 * wraps the socket in an asynchronous stream. GetOutGoingData then writes each message ended by a
 * backslash-R pair, and AStreamChanging_NewData splits replies on the same pair and acts on their
 * three-character protocol codes. Socket errors, timeouts, stream termination and service
 * destruction all end in CloseChangingSocket. The connection state is static and shared between
 * these calls, and the globals module is reached through mostCurrent.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

public class sendorderchanges extends  android.app.Service{
	/**
	 * Points to the running service instance, so the static event handlers can reach the
	 * per-instance module fields such as _globals; onDestroy sets it back to null.
	 */
	static sendorderchanges mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return sendorderchanges.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The process-wide runtime object is built only on the first create in a process, so a
        // later create of the service reuses the loaded subs and the already initialized globals.
        if (processBA == null) {
		processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendorderchanges");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            // Runs initializeProcessGlobals of the package's main class by reflection, so the
            // shared globals exist before any event here uses them; a failure stops creation with
            // a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").
                    getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        processBA.loadHtSubs(this.getClass());
        anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendorderchanges", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// service_create is raised here only when the starter helper allows it; otherwise
		// onStartCommand raises it later, after the wait for layout.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sendorderchanges) Create ***");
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
		// When the helper can start at once it runs handleStart itself; otherwise the create event
		// and the start are queued together, so service_create always comes before service_start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sendorderchanges) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service on its own after killing
		// it, so the connection comes back only when the service is started again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	
    	BA.LogInfo("** Service (sendorderchanges) Start **");
    	// The start sub is looked up among the loaded subs; it gets the wrapped intent only when
    	// its signature declares a parameter, so subs written with and without one both work.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (sendorderchanges) Destroy **");
		// service_destroy is raised before the references are cleared, because that handler closes
		// the socket through static state that still has to be reachable.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix put in front of every log and error message from this service.
 */
public static String _logname = "";
public static AsyncStreams _astream_changing = null;
public static SocketWrapper _tcp_changing = null;
public static stringfunctions _stringhelper = null;
/**
 * Set by the connect result and cleared on stream error, termination and timeout; GetOutGoingData
 * writes nothing while it is false.
 */
public static boolean _tcpconnected = false;
public static globals._outgoingdata _g_out = null;
/**
 * Holds received text that does not yet end in a full delimiter; each NewData call appends to it,
 * and the parsing loop removes only complete messages.
 */
public static String _g_indata = "";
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
public sysano.gastrokasse.mobil.sendsplit _sendsplit = null;
public sysano.gastrokasse.mobil.sendstornos _sendstornos = null;
public sysano.gastrokasse.mobil.stationcontrol _stationcontrol = null;
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;

public static String  _astreamchanging_error() throws Exception{
// A stream error counts as a lost connection, so the flag is cleared before the socket is closed,
// and later sends are refused until a new connect succeeds.
mostCurrent._globals._logsystemmessage(processBA,_logname+". AStreamChanging_Error ",(int) (5));
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closechangingsocket();
return "";
}
public static String  _astreamchanging_newdata(byte[] _buffer) throws Exception{
String _sbuffer = "";
String _protocol = "";
int _ssnel = 0;
try { _sbuffer = "";
// ISO-8859-1 maps each byte to exactly one character, so the lengths used below stay byte counts,
// and a message split across two reads joins back together in _g_indata.
_sbuffer = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_sbuffer;
// every complete message in the buffer is taken; an incomplete one waits there for more data
{
// The Java literal backslash-R is two characters, a backslash and an R, and that pair is the
// message end marker.
while (_stringhelper._instring(_g_indata,"\\R")>0) {
if (_g_indata.length()>0) { 
_ssnel = (int) (_stringhelper._instring(_g_indata,"\\R"));
if (_ssnel>0) { 
// The protocol code is the first three characters of the buffer, which are the start of the oldest
// complete message.
_protocol = _stringhelper._mid(_g_indata,(int) (1),(int) (3));
// The new buffer keeps the rightmost len minus pos minus 2 characters. For example, with 20
// buffered characters and the marker found at 8, the rightmost 10 are kept, which drops the
// handled message and its two-character marker.
_g_indata = _stringhelper._right(_g_indata,(long) (_stringhelper._len(_g_indata)-_ssnel-2));
// The switch maps 100, 101 and 858 to cases 0, 1 and 2; any other code, 299 included, goes to
// default.
switch (BA.switchObjectToInt(_protocol,"100","101","858")) {
case 0:
// Code 100 means the server reported an error while handling the request; it is logged with the
// current time and the connection is dropped.
mostCurrent._globals._logerror(processBA,_logname+" : 1 0 0 - Bei der Bearbeitung Ihrer Anfrage löste der Server einen Fehler aus "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.True);
_closechangingsocket();
 break;
case 1:
 // protocol 101 needs no action
 break;
case 2:
// Code 858 is passed on as a queued call of ReturnSending with True in OrdersChangePosition, which
// runs after this handler returns; the socket is then closed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("OrdersChangePosition"),"ReturnSending",(Object)(anywheresoftware.b4a.keywords.Common.True));
_closechangingsocket();
 break;
default:
// Code 299 is handled apart from the unknown codes: the socket is closed first, and the license
// exit in globals runs after that.
if (_protocol.equals(BA.NumberToString(299))) {
_closechangingsocket();
mostCurrent._globals._licenseexit(processBA,_logname);
 }else {
mostCurrent._globals._logerror(processBA,_logname+".AStreamSend_Newdata: ?????  unbekanntes Protokoll "+_protocol+"   ??????",anywheresoftware.b4a.keywords.Common.True);
 };
 break;
}
;
 }else {
if (true) break;
 };
 }else {
if (true) break;
 };
 }
};
 } 
       catch (Exception e8) {
			// An exception ends the loop, and any text still in _g_indata stays there for the next
			// NewData call.
			processBA.setLastException(e8);
mostCurrent._globals._logerror(processBA,_logname+".AStreamSend_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _astreamchanging_terminated() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logname+".AStreamChanging_Terminated ",(int) (3));
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closechangingsocket();
return "";
}
public static String  _getoutgoingdata(String _data) throws Exception{
byte[] _b = null;
try { if (_tcpconnected) { 
if (_astream_changing.IsInitialized()) { 
// The end marker is added here, so callers pass the bare message; _g_out.Mess is emptied again
// after a successful write.
try { _g_out.Mess = _data+"\\R";
_b = _g_out.Mess.getBytes("ISO-8859-1");
_astream_changing.Write(_b);
_g_out.Mess = "";
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._globals._logerror(processBA,_logname+" SocketException beim Senden von Umbuchungen zum GastroServer "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
// A failed write closes the socket and starts a new connect. That connect is asynchronous, so the
// message being sent is lost and nothing is retried here.
_tcp_changing.Close();
_starttcpcontrol();
 };
// DoEvents lets queued events run before this returns, so a write that comes straight after can
// see updated state.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }else {
// When the connection or the stream is missing, the message is only logged as not sent and then
// dropped.
mostCurrent._globals._logerror(processBA,_logname+" : DatenStream für "+_logname+".GetOutGoingData ist nicht initialisiert",anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
mostCurrent._globals._logerror(processBA,_logname+" : TCP-Socket für "+_logname+".GetOutGoingData ist nicht verbunden",anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._globals._logerror(processBA,_logname+".GetOutGoingData "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
// The log prefix is filled from a value returned by main.decodeString.
_logname = main.decodeString(new byte[]{},(int) (913543));
// Fresh, uninitialized socket, stream and buffer objects are made here; the socket and stream get
// their event names only in StartTCPControl and TcpChanging_Connected.
_tcp_changing = new SocketWrapper();
_astream_changing = new AsyncStreams();
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_g_out = new globals._outgoingdata();
_g_indata = "";
_stringhelper = new stringfunctions();
return "";
}
public static String  _service_create() throws Exception{
_stringhelper._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_closechangingsocket();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("",_logname+".Service_Start => StartTCPControl",(int) (0));
// The connect is queued rather than called directly, so Service_Start returns before the socket
// work begins.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,sendorderchanges.getObject(),"StartTCPControl");
return "";
}
public static String  _closechangingsocket() throws Exception{
// Each object is closed only if it was initialized, so this can run before any connect, or twice,
// without failing; the stream is closed before the socket under it.
if (_astream_changing.IsInitialized()) { 
_astream_changing.Close();
 };
if (_tcp_changing.IsInitialized()) { 
_tcp_changing.Close();
 };
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : OrderChange-Socket wurde geschlossen  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
return "";
}
public static String  _starttcpcontrol() throws Exception{
// The event prefix TcpChanging ties the connect result, error and timeout to the handlers below
// with that name.
try { _tcp_changing.Initialize("TcpChanging");
// Connect returns at once; the port is 13000 and the last argument is the timeout passed to the
// connect, and the outcome arrives in TcpChanging_Connected.
_tcp_changing.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
anywheresoftware.b4a.keywords.Common.LogImpl("",_logname+".StartTCPControl() OrderChange-Socket soll geöffnet werden ",(int) (0));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._globals._logerror(processBA,_logname+": Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _tcpchanging_connected(boolean _success) throws Exception{
try { _tcpconnected = _success;
// The stream is set up only after a successful connect and only if it is not already initialized;
// its prefix AStreamChanging routes NewData, Error and Terminated to the handlers above.
if (_success==anywheresoftware.b4a.keywords.Common.True && _astream_changing.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_astream_changing.Initialize(processBA,_tcp_changing.getInputStream(),_tcp_changing.getOutputStream(),"AStreamChanging");
 };
mostCurrent._globals._logsystemmessage(processBA,_logname+".TcpChanging_Connected  Ergebnis: "+BA.ObjectToString(_success),(int) (5));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._globals._logerror(processBA,_logname+".TcpChanging_Connected: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _tcpchanging_error() throws Exception{
// The message comes from the last exception stored on processBA; the flag is left as it is here,
// and the socket is closed.
mostCurrent._globals._logsystemmessage(processBA,_logname+".TcpChanging_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (3));
_closechangingsocket();
return "";
}
public static String  _tcpchanging_timeout() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logname+".TcpChanging_Timeout",(int) (5));
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closechangingsocket();
return "";
}
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
	/**
	 * Turns a broadcast into a start of this service, passing the broadcast intent along as an
	 * extra when there is one.
	 */
	public static class sendorderchanges_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (sendorderchanges) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, sendorderchanges.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }
}
