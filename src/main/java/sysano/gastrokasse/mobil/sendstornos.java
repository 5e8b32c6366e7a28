/*
 * Sends the cancellation (storno) requests for the current table to a server over TCP and applies
 * the server's reply to the local order database. Each service start builds a "597" message with
 * _loadstornodaten and keeps it in _g_out.Mess, then queues StartTCPControl, which opens the
 * socket on port 13000. TcpStorno_Connected wraps the socket in AsyncStreams and writes the stored
 * message. Replies arrive in AStreamSendStornos_NewData; a "598" reply deletes the confirmed order
 * and its side dishes and notifies OrdersMain. The Android lifecycle methods at the top route
 * callbacks into the static handlers, which share the static socket, stream, buffer and flag
 * fields.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

public class sendstornos extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers reach other modules (_globals,
     * _ksdb, _ordersmain) through it, so they depend on a live service instance.
     */
    static sendstornos mostCurrent;

    public static Class<?> getObject() {
        return sendstornos.class;
    }

	/**
	 * Starts this service when a broadcast arrives, passing the broadcast along as the
	 * "b4a_internal_intent" extra so the start handler can see it.
	 */
	public static class sendstornos_BR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (sendstornos) OnReceive **");
			Intent in = new Intent(context, sendstornos.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * One BA per process, built by the first onCreate and reused by later service instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this; 
        // Only the first creation in a process builds the BA, runs main.initializeProcessGlobals
        // by reflection and registers the handler methods; later creations skip all of this.
        if (processBA == null) {
			processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendstornos");
        	if (BA.isShellModeRuntimeCheck(processBA)) {
			    processBA.raiseEvent2(null, true, "SHELL", false);
		    }
		    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart searches for "service_start".
            processBA.loadHtSubs(this.getClass());
        	ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendstornos", processBA, _service, Common.Density);
		// service_create is raised here only if StarterHelper allows it now; otherwise the
		// deferred branch in onStartCommand raises it before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (sendstornos) Create ***");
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
    	// If StarterHelper declines to run the start at once (returns false), a waiting task is
    	// queued that raises service_create, runs the start, then removes itself from the wait
    	// list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (sendstornos) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android does not restart the service by itself after it is killed; every send needs a
		// fresh start.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (sendstornos) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start handler may be declared with or without an intent parameter; the parameter
    		// count decides whether the wrapped start intent is passed.
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (sendstornos) Destroy **");
        // service_destroy closes the socket while processBA.service and mostCurrent are still set.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
public Common __c = null;
public static String _logtag = "";
/**
 * Socket to the server, created once in _process_globals and initialized again on every connect
 * attempt.
 */
public static SocketWrapper _tcp_storno;
public static AsyncStreams _b4astreams;
/**
 * True only between a successful connect and an error or timeout; _stornos_send writes nothing
 * while it is false.
 */
public static boolean _connected;
/**
 * Holds received text across calls, so a message split over several reads is completed by later
 * data.
 */
public static String _g_indata = "";
public static long _pdaid;
/**
 * Its Mess field carries the built 597 message from service start to the connected handler.
 */
public static globals._outgoingdata _g_out;
public static stringfunctions _stringhelper;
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
public sysano.gastrokasse.mobil.stationcontrol _stationcontrol = null;
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
// doubles single quotes so the value can be used inside an SQL string literal
private static String escapeSql(String _value) {
return _value == null ? null : _value.replace("'", "''");
}
/**
 * A stream error marks the link as down and closes streams and socket.
 */
public static String  _astreamsendstornos_error() throws Exception{
_connected = Common.False;
_closestornosocket();
return "";
}
public static String  _astreamsendstornos_newdata(byte[] _buffer) throws Exception{
String[] _parts = null;
String _protnr = "";
int _server_orders_id = 0;
SQL.CursorWrapper _orders = null;
SQL.CursorWrapper _beilagen = null;
SQL.CursorWrapper _orders_del = null;
long _our_orders_pda_id = 0L;
String _received = "";
String _data = "";
int _size = 0;
_parts = new String[0];
Arrays.fill(_parts,"");
_orders = new SQL.CursorWrapper();
try {
// ISO-8859-1 maps each byte to exactly one character, so the text and the byte stream stay the
// same length, matching the encoding used when sending.
_received = Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_received;
_data = "";
// every complete message in the buffer is taken; an incomplete one waits there for more data
while (_stringhelper._instring(_g_indata,"\\R")>0) {
if (_g_indata.length()>0) { 
// _size is treated as the length of the message before the line end: for _size 7, _protnr is
// characters 1–3, _data the 4 characters after them, and _right keeps everything after the first 9
// characters, dropping the message and two line-end characters.
_size = (int) (_stringhelper._instring(_g_indata,"\\R"));
if (_size>0) { 
// each message starts with a three-digit protocol number
_protnr = _stringhelper._mid(_g_indata,1,3);
if (_size>3) { 
_data = _stringhelper._mid(_g_indata,4,_size-3);
 };
_g_indata = _stringhelper._right(_g_indata,_stringhelper._len(_g_indata)-_size-2L);
// 100 is a server error (log and close), 101 is ignored, 598 confirms the cancellation; anything
// else goes to the default branch.
switch (BA.switchObjectToInt(_protnr,"100","101","598")) {
case 0: {
mostCurrent._globals._logerror(processBA,_logtag+" : R\u00fcckmeldung vom Server mit Fehler-Nr. 100",Common.True);
_closestornosocket();
 break; }
case 1: {
 break; }
case 2: {
_closestornosocket();
// The payload is split at '#', and element 1 is the server order ID; for _data "x#42" this gives
// 42, and parsing through a double also accepts "42.0".
_parts = Regex.Split("["+"#"+"]",_data);
_server_orders_id = (int)(Double.parseDouble(_parts[(int) (1)]));
mostCurrent._globals._logsystemmessage(processBA,_logtag+" Stornos ordentlich erledigt f\u00fcr die ServerID "+BA.NumberToString(_server_orders_id)+" => kann gel\u00f6scht werden",(byte) (2));
try {
// Only the first row matching the server ID supplies the local ID used for side dishes, while the
// DELETE below removes every row with that SOrderID.
_orders = mostCurrent._ksdb._querysql(processBA,"SELECT Name, Tisch, Anzahl, ID FROM bestellung WHERE SOrderID = "+BA.NumberToString(_server_orders_id)+";");
if (_orders.getRowCount()>0) { 
_orders.setPosition((int) (0));
_our_orders_pda_id = _orders.GetLong("ID");
Common.LogImpl("",BA.NumberToString(_orders.GetInt("Anzahl"))+" * "+_orders.GetString("Name")+" ( PDAID "+BA.NumberToString(_orders.GetLong("ID"))+")",0);
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM Bestellung WHERE SOrderID = "+BA.NumberToString(_server_orders_id)+";");
// SQLite's changes() reports the rows touched by the most recent statement, so this query must
// follow the DELETE directly.
_orders_del = mostCurrent._ksdb._querysql(processBA,"SELECT Changes() AS Anz;");
if (_orders_del.getRowCount()>0) { 
_orders_del.setPosition((int) (0));
mostCurrent._globals._logsystemmessage(processBA,BA.NumberToString(_orders_del.GetInt("Anz"))+" DS aus Bestellungen aufgrund des Stornos gel\u00f6scht",(byte) (2));
 };
// Side dishes are tied to the local order ID from the first row and limited to the current table
// and station; when no order row was found, neither delete runs.
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM bestellungbeilagen WHERE Tisch = '"+escapeSql(mostCurrent._globals._m_ordersinfo.TischName)+"' AND StationID = "+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+" AND BeilageZurOrderID = '"+BA.NumberToString(_our_orders_pda_id)+"';");
_beilagen = mostCurrent._ksdb._querysql(processBA,"SELECT Changes() AS Anz;");
if (_beilagen.getRowCount()>0) { 
_beilagen.setPosition((int) (0));
mostCurrent._globals._logsystemmessage(processBA,BA.NumberToString(_beilagen.GetInt("Anz"))+" DS aus Beilagen aufgrund des Stornos gel\u00f6scht",(byte) (2));
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",Common.LastException(processBA).getMessage(),0);
 };
// The notification is queued only while OrdersMain is the current activity and not paused, so no
// paused activity is woken.
if ((mostCurrent._globals._m_currentactivity).equals("OrdersMain") && Common.IsPaused(processBA,mostCurrent._globals._m_currentactivity)==Common.False) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._ordersmain.getObject()),"GetStornoComplete");
 };
 break; }
default: {
// 299 and 999 close the socket and run the license exit; other unknown numbers are only logged.
if (!_protnr.equals(BA.NumberToString(299)) && !_protnr.equals(BA.NumberToString(999))) { 
mostCurrent._globals._logerror(processBA,_logtag+".AStreamSendStornos_Newdata: ?????  unbekanntes Protokoll "+_protnr+"   ??????",Common.True);
 }else {
_closestornosocket();
mostCurrent._globals._licenseexit(processBA,_logtag);
 };
 break; }
}
;
 };
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".AStreamSendStornos_Newdata: "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Streams are closed before the socket, and each only if initialized, so this may be called
 * repeatedly. The status message is logged on every call. _connected is left unchanged; the error
 * and timeout handlers reset it themselves.
 */
public static String  _closestornosocket() throws Exception{
if (_b4astreams.IsInitialized()) { 
_b4astreams.Close();};
if (_tcp_storno.IsInitialized()) { 
_tcp_storno.Close();};
mostCurrent._globals._logsystemmessage(processBA,"STORNO-Socket wurde geschlossen.",(byte) (9));
return "";
}
// builds the 597 message with all cancelled orders of the current table
public static String  _loadstornodaten() throws Exception{
SQL.CursorWrapper _curstorno = null;
String _sendstring = "";
int _i = 0;
String _cresult = "";
_curstorno = new SQL.CursorWrapper();
try {
_sendstring = "597"+mostCurrent._globals._clientid+"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.PersonalID)+"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+"{#}"+mostCurrent._globals._m_ordersinfo.TischName+"{#}"+mostCurrent._globals._linebreak;
_curstorno = mostCurrent._ksdb._querysql(processBA,"SELECT SOrderID, ZusatzBemerkung FROM bestellung WHERE StationID = "+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+" AND Tisch = '"+escapeSql(mostCurrent._globals._m_ordersinfo.TischName)+"' AND InStorno = 1 AND SOrderID <> 0;");
if (_curstorno.getRowCount()>0) { 
{
// Rows are visited from position 0 up to the last one, rowCount − 1.
final int limit = (int) (_curstorno.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + 1 ) {
_curstorno.setPosition(_i);
_sendstring = _sendstring+BA.NumberToString(_curstorno.GetInt("SOrderID"))+"_/_"+_curstorno.GetString("ZusatzBemerkung")+"{#}";
 }
};
 };
_cresult = _sendstring;
mostCurrent._globals._logsystemmessage(processBA,"SENDESTORNOS: Es wurden "+BA.NumberToString(_i)+" Stornos gefunden und versucht zu senden \n"+_cresult,(byte) (2));
if (_curstorno.getRowCount()==0) { 
_cresult = "";};
_curstorno.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".LoadStornoDaten: "+Common.LastException(processBA).getMessage(),Common.True);
_curstorno.Close();
_cresult = "";
 };
return _cresult;
}
public static String  _process_globals() throws Exception{
_logtag = main.decodeString(new byte[]{},928899);
_tcp_storno = new SocketWrapper();
_b4astreams = new AsyncStreams();
_connected = false;
_g_out = new globals._outgoingdata();
_g_indata = "";
_stringhelper = new stringfunctions();
_pdaid = 0L;
return "";
}
/**
 * The string helper must be initialized before AStreamSendStornos_NewData parses any reply with
 * it.
 */
public static String  _service_create() throws Exception{
_stringhelper._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_closestornosocket();
return "";
}
/**
 * The message is built first, and the connect is queued with CallSubDelayed, so it runs after the
 * start handler has returned.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
_g_out.Mess = _loadstornodaten();
Common.CallSubDelayed(processBA,(Object)(getObject()),"StartTCPControl");
return "";
}
// stores the PDA ID selected in the order list
public static String  _setpdaid(long _id) throws Exception{
_pdaid = _id;
Common.LogImpl(""," ====> \u00dcbergabe der ausgew\u00e4hlten PDAID von der Bestell-Liste an der Storno-Service :  "+BA.NumberToString(_pdaid),0);
return "";
}
/**
 * Connect is asynchronous with a 1000 ms timeout; the outcome arrives as a TcpStorno event, where
 * the connected handler performs the actual send.
 */
public static String  _starttcpcontrol() throws Exception{
try {
_tcp_storno.Initialize("TcpStorno");
_tcp_storno.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A connect call that throws is only logged, and the pending message stays in _g_out.Mess.
mostCurrent._globals._logerror(processBA,_logtag+": Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+Common.LastException(processBA).getMessage(),BA.ObjectToBoolean(9));
 };
return "";
}
/**
 * Data is written only while _connected is true; otherwise the text is dropped without error.
 */
public static String  _stornos_send(String _name) throws Exception{
byte[] _data = null;
try {
if (_connected) { 
_data = _name.getBytes("ISO-8859-1");
_b4astreams.Write(_data);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".Stornos_Send: "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * The result of the connect attempt decides _connected. On success the streams are created only if
 * not yet initialized, with event prefix AStreamSendStornos. The stored message is written only if
 * it is non-empty, so a table without cancellations sends nothing.
 */
public static String  _tcpstorno_connected(boolean _success) throws Exception{
try {
_connected = _success;
if (_connected) { 
if (Common.Not(_b4astreams.IsInitialized())) { 
_b4astreams.Initialize(processBA,(java.io.InputStream)(_tcp_storno.getInputStream()),(java.io.OutputStream)(_tcp_storno.getOutputStream()),"AStreamSendStornos");
 };
if (_g_out.Mess.length()>0) { 
_stornos_send(_g_out.Mess);};
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,"TcpStorno_Connected : "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * A connect or read timeout is handled like a stream error: the link is marked down and closed.
 */
public static String  _tcpstorno_timeout() throws Exception{
_connected = Common.False;
_closestornosocket();
return "";
}
}
