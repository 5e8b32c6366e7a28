/*
 * Runs as an Android service that asks a server over TCP for the status of tables and writes each
 * reply into the local stationsdetails table. Starting the service queues StartTCPControl, which
 * opens the socket; the connected event sends one request, either for every table of the station
 * or, when the function field is not ALL, for the current table only. Incoming bytes collect in a
 * static string buffer, are cut into coded messages and dispatched by their code. A status reply
 * updates the database, may notify the station screen and then stops the service, whose destroy
 * event closes both streams.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import b4a.example.dateutils;

public class loadtablestatus extends Service {

	/**
	 * Starts the service when the broadcast arrives, passing the received intent along as an extra
	 * so the service start handler can still read it.
	 */
	public static class loadtablestatus_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (loadtablestatus) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, loadtablestatus.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no instance of the service
	 * exists.
	 */
	static loadtablestatus mostCurrent;
	/**
	 * Created once per process and shared by every instance of this service and by all the static
	 * handlers below.
	 */
	public static BA processBA;
	private ServiceHelper _service;

	public static Class<?> getObject() {
		return loadtablestatus.class;
	}

    @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Later service creations in the same process reuse the existing runtime instead of
        // initializing it again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.loadtablestatus");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // Runs the process-wide global initialization through reflection; any failure is
                // rethrown, so the service cannot be created without it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, 
                        new Object[] {});
		    } catch (Exception e) {
                throw new RuntimeException(e);
			}
		    
            // Registers this class's methods so that raiseEvent can find handlers such as
            // service_create by name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.loadtablestatus", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            
		}
        // When this returns false, the create event is not raised here but in the queued runnable
        // of onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (loadtablestatus) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback is routed into the same path as onStartCommand.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// The helper either runs handleStart itself or reports that it cannot yet, in which case
		// create and start are queued together until it is ready.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (loadtablestatus) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        
		
        // The system will not recreate this service by itself after it is killed; a new load needs
        // a new start.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	    	BA.LogInfo("** Service (loadtablestatus) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start handler is called with the wrapped intent only when it declares
    		// parameters; _service_start declares one.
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
        BA.LogInfo("** Service (loadtablestatus) Destroy **");
    	// Raised before the runtime's service reference is cleared, so _service_destroy still runs
    	// and closes the sockets.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * ALL requests every table of the station; any other value requests only the table named in the
 * orders info.
 */
public static String  _function = "";
public static String _logname = "";
public static int _stationid;
/**
 * Holds received text that does not yet contain a full message, across separate NewData events.
 */
public static String _g_indata = "";
public static boolean _tcpconnected;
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
 * Handles the stream's NewData event: appends the bytes to the buffer and processes every message
 * that ends with the two-character terminator, leaving any incomplete tail for the next event.
 */
public static String  _astreamload_newdata(byte[] _buffer) throws Exception{
int _tmplen = 0;
String _tmptid = "";
String _tmpdata = "";
try {
// ISO-8859-1 is also the encoding used for the outgoing request, so each byte maps to exactly one
// character.
_g_indata = _g_indata+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
// every complete message in the buffer is taken; an incomplete one waits there for more data
while (_stringfunctions._instring(_g_indata,"\\R")>0) {
// The returned position is treated as the message length before the terminator; for a buffer
// starting "798abc" plus terminator it is 6, giving code "798" and data "abc".
_tmplen = (int) _stringfunctions._instring(_g_indata,"\\R");
if (_tmplen>0) { 
// message: 3-digit code, then data
_tmptid = _stringfunctions._mid(_g_indata,(int)(1),(int)(3));
// Data is taken only when the message is longer than its three-character code.
if (_tmplen>3) { 
_tmpdata = _stringfunctions._mid(_g_indata,(int)(4),(int)(_tmplen-3));
 };
// Drops the message and its two terminator characters, keeping whatever follows in the buffer.
_g_indata = _stringfunctions._right(_g_indata,(long) (_stringfunctions._len(_g_indata)-_tmplen-2));
// Codes 100, 101, 779 and 798 map to cases 0 to 3; anything else goes to the default branch.
switch (BA.switchObjectToInt(_tmptid,"100","101","779","798")) {
case 0: {
// Code 100 is a server error: it is logged and the connection is closed.
globals._logerror(processBA,_logname+" : Rückmeldung vom Server mit Fehler-Nr. 100",anywheresoftware.b4a.keywords.Common.True);
_closesockets();
 break; }
case 1: {
 // Code 101 is accepted and ignored.
 break; }
case 2: {
if (_tmpdata.length()>0) { 
// Code 779 resets the tables: only TischStatus is written, and the station screen is not notified.
_savetischstatus(_tmpdata,anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 3: {
if (_tmpdata.length()>0) { 
// Code 798 writes TischStatus and PersonalID and then notifies the station screen.
_savetischstatus(_tmpdata,anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
default: {
// Code 299 closes the connection and hands over to the license exit routine; other codes are
// logged as unknown.
if (_tmptid.equals(BA.NumberToString(299))) {
_closesockets();
globals._licenseexit(processBA,_logname);
 }else {
globals._logerror(processBA,_logname+".AStreamLoad_Newdata: ?????  unbekanntes Protokoll "+_tmptid+"   ??????",anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
}
;
 };
 }
;
 } 
       catch (Exception e78) {
			// Any error stops processing for this event; messages still in the buffer wait for the
			// next one.
			processBA.setLastException(e78);
globals._logerror(processBA,_logname+".AStreamLoad_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Error event of the AsyncStreams object, routed here through the AStreamLoad event prefix given
 * at initialization.
 */
public static String  _astreamload_error() throws Exception{
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closesockets();
globals._logerror(processBA,_logname+"_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Each object is closed only when it is initialized, so this can run before a connection was ever
 * made.
 */
public static String  _closesockets() throws Exception{
if (_asyncstreams.IsInitialized()) { 
_asyncstreams.Close();
 };
if (_tcp_load.IsInitialized()) { 
_tcp_load.Close();
 };
globals._logsystemmessage(processBA,"S O C K E T S : LOADTISCHSTATUS-Socket wurde geschlossen  "+DateTime.Time(DateTime.getNow()),(int) (0));
return "";
}
/**
 * Must be called before the socket connects, because the request is built in the connected
 * handler.
 */
public static String  _getfunction(String _fname) throws Exception{
_function = _fname;
return "";
}
//Process_Globals
public static SocketWrapper _tcp_load;
public static AsyncStreams _asyncstreams;
public static globals._outgoingdata _g_out;
public static stringfunctions _stringfunctions;
/**
 * Process-wide defaults: the station id stays -1 until a connection succeeds, and the function
 * starts as ALL.
 */
public static String  _process_globals() throws Exception{
_logname = main.decodeString(new byte[]{}, 906102);
_tcp_load = new SocketWrapper();
_asyncstreams = new AsyncStreams();
_tcpconnected = false;
_g_out = new globals._outgoingdata();
_g_indata = "";
_stringfunctions = new stringfunctions();
_stationid = (int) (-1);
_function = "ALL";
return "";
}
/**
 * Applies one status reply: lines are separated by newlines and fields by a bar, with table name,
 * status and, when not resetting, staff id; for example "T5|2|17" updates table T5 of the current
 * station to status 2 and staff 17.
 */
public static String  _savetischstatus(String _alldata,boolean _reset) throws Exception{
String[] _zeile = null;
String[] _zelem = null;
int _i = 0;
String _sql = "";
_zeile = new String[(int) (0)];
java.util.Arrays.fill(_zeile,"");
_zelem = new String[(int) (0)];
java.util.Arrays.fill(_zelem,"");
// Any failure here is logged, and the stop of the service below is skipped with it.
try { _zeile = anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_alldata);
{
final int step5 = 1;
final int limit5 = (int) (_zeile.length-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
if (_zeile[_i].length()>0) { 
_zelem = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",_zeile[_i]);
if (_zelem.length>0) { 
// Single quotes in the values are doubled so they remain inside the SQL string literals.
_sql = "UPDATE stationsdetails SET TischStatus = '"+_zelem[(int) (1)].replace("'", "''")+"'";
if (_reset==anywheresoftware.b4a.keywords.Common.False) { 
_sql = _sql+", PersonalID = '"+_zelem[(int) (2)].replace("'", "''")+"'";
 };
// The station filter uses the id captured when the socket connected.
_sql = _sql+" WHERE TischName = '"+_zelem[(int) (0)].replace("'", "''")+"' AND StationID = "+BA.NumberToString(_stationid)+";";
ksdb._execnonquery(processBA,_sql);
 };
 };
 }
};
if (_reset==anywheresoftware.b4a.keywords.Common.False) { 
// The screen is notified only when it defines the sub; the delayed call runs after the current
// event ends.
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,stationmain.getObject(),"SetTischStatusForStation")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,stationmain.getObject(),"SetTischStatusForStation",(Object)(_stationid));
 };
 };
// The service stops after the first processed status reply, and its destroy event closes the
// sockets.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
globals._logerror(processBA,_logname+".SaveTischStatus(Reset) "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _service_create() throws Exception{
_stringfunctions._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_closesockets();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Connecting is deferred until after the start event returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"StartTCPControl");
return "";
}
public static String  _starttcpcontrol() throws Exception{
// The TcpLoad event prefix routes the socket's Connected and Timeout events to the handlers below.
try { _tcp_load.Initialize("TcpLoad");
// Connects to port 13000 on the configured server with a timeout of 1000 milliseconds.
_tcp_load.Connect(processBA,globals._g_connection.ServerIP,(int) (13000),(int) (1000));
globals._logsystemmessage(processBA,"S O C K E T S : LOADTISCHSTATUS-Socket wurde geöffnet  "+DateTime.Time(DateTime.getNow()),(int) (0));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
globals._logerror(processBA,_logname+".StartTCPControl: Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _tcpload_connected(boolean _success) throws Exception{
// The station id is copied before the success check, so it is updated even on a failed connection.
try { _stationid = globals._m_ordersinfo.StationID;
_tcpconnected = _success;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_asyncstreams.IsInitialized())) { 
// The streams are created only once; their events use the AStreamLoad prefix handled above.
_asyncstreams.Initialize(processBA,(java.io.InputStream)(_tcp_load.getInputStream()),(java.io.OutputStream)(_tcp_load.getOutputStream()),"AStreamLoad");
 };
// Request layout: code, client id and station id separated by {#}, plus the table name for a
// single-table request, ended by the same terminator used on replies.
if ((_function).equals("ALL")) { 
_g_out.Mess = "797{#}"+globals._clientid+"{#}"+BA.NumberToString(_stationid)+"\\R";
 }else {
_g_out.Mess = "777{#}"+globals._clientid+"{#}"+BA.NumberToString(globals._m_ordersinfo.StationID)+"{#}"+globals._m_ordersinfo.TischName+"\\R";
 };
_asyncstreams.Write(_g_out.Mess.getBytes("ISO-8859-1"));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
globals._logerror(processBA,_logname+".TCPLoad_Connected : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Socket timeout event: marks the connection as lost, closes both streams and logs the last
 * exception's message.
 */
public static String  _tcpload_timeout() throws Exception{
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_closesockets();
globals._logerror(processBA,_logname+".Timeout TcpLoad "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
