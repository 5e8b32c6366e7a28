/*
 * Sends pending guest reassignments from the local GastChange table to a server over TCP, and
 * deletes each row the server confirms. Starting the service schedules a connect to port 13000.
 * The connected event wraps the socket in async streams and sends all unsent rows as one message.
 * The server's reply arrives as new-data events and is buffered until a complete message is
 * present. Connection state, the receive buffer and the stream objects are static fields shared by
 * these event handlers, and each connected event and each parsed reply adds a csockets entry to
 * the global socket list.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.Arrays;

public class sendguestchanges extends  Service {
	/**
	 * Set in onCreate and cleared in onDestroy; the static handlers reach globals and ksdb through
	 * it, so they need a live service instance.
	 */
	static sendguestchanges mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;

    public static Class<?> getObject() {
        return sendguestchanges.class;
    }

    @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is built only once per process, so later creations of the service reuse the
        // process globals and the event-sub table.
        if (processBA == null) {
			processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendguestchanges");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main's initializeProcessGlobals by reflection before the subs are loaded;
                // any failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the name-to-method table that handleStart searches for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendguestchanges", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When the starter helper allows starting here, service_create runs now; otherwise
		// onStartCommand raises it later in its deferred branch.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sendguestchanges) Create ***");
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
			// If the helper accepts the runnable, it runs handleStart itself, and the empty
			// statement leaves nothing else to do.
			if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
					handleStart(intent);
				}}))
				;
			else {
				// Otherwise creation and start are deferred together: service_create is raised
				// first, then handleStart, and the wait is removed afterwards.
				ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
					public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (sendguestchanges) Create **");
                        processBA.raiseEvent(null, "service_create");
						handleStart(intent);
						ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
			}
            processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
			// With START_NOT_STICKY, Android does not recreate the service after killing it, so a
			// new start is needed before anything is sent again.
			return Service.START_NOT_STICKY;
		}

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
	private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (sendguestchanges) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // service_start in this class takes the starting intent, so the IntentWrapper branch
            // is the one taken.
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
        BA.LogInfo("** Service (sendguestchanges) Destroy **");
		// service_destroy closes the streams and socket before the service reference is dropped.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public sysano.gastrokasse.mobil.globals _globals = null;
public sysano.gastrokasse.mobil.ksdb _ksdb = null;
public static String _moduletag = "";
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_send = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _streams = null;
/**
 * True only from a successful connected event until a stream error or timeout; loaddatagastchange
 * writes nothing while it is false.
 */
public static boolean _connected = false;
public static sysano.gastrokasse.mobil.globals._outgoingdata _g_out = null;
/**
 * Receive buffer; text from successive new-data events collects here until a "\R" marker ends a
 * message.
 */
public static String _g_indata = "";
public static adr.stringfunctions.stringfunctions _stringfunctions = null;
public static String _astreamsend_error() throws Exception{
// A stream error is treated as a lost connection, so later sends are refused until the next
// connect.
_connected = false;
_closesocket();
return "";
}
public static String _astreamsend_newdata(byte[] _b) throws Exception{
String _line = "";
String _payload = "";
String _command = "";
int _sl = 0;
Arrays.fill(new String[0], "");
try {
// ISO-8859-1 maps each byte to one char, so chunks split anywhere join back unchanged and match
// the encoding used when sending.
_line = Common.BytesToString(_b,(int) (0),_b.length,"ISO-8859-1");
_g_indata = _g_indata+_line;
// every complete message in the buffer is taken; an incomplete one waits there for more data
while (_stringfunctions._instring(_g_indata,"\\R")>0) {
_sl = (int) (_stringfunctions._instring(_g_indata,"\\R"));
if (_sl>0) { // a complete message is available
// The first three characters are the reply code, for example 808.
_command = _stringfunctions._mid(_g_indata,(int) (1),(int) (3));
if (_sl>3) {
_payload = _stringfunctions._mid(_g_indata,(int) (4),(int) (_sl-3));
 };
// Drops the handled message and the two-character marker: with a 20-character buffer and _sl of
// 10, the rightmost 20-10-2 = 8 characters stay for the next pass.
_g_indata = _stringfunctions._right(_g_indata,_stringfunctions._len(_g_indata)-_sl-2L);
csockets _u = new csockets();
_u._initialize(processBA);
_u._setjobname("GuestChanges");
// The reply code is stored as host name, and the port is the list size after adding, so a fifth
// entry gets port 5.
_u._sethostname(_command);
mostCurrent._globals.socketList.Add(_u);
_u._setport(mostCurrent._globals.socketList.getSize());
// 100 is a server error, 101 is ignored, and 808 carries confirmations; any other code is checked
// for 299.
switch (BA.switchObjectToInt(_command,"100","101","808")) {
case 0: {
mostCurrent._globals._logerror(processBA,_moduletag+" : 1 0 0 - Bei der Bearbeitung Ihrer Anfrage l\u00f6ste der Server einen Fehler aus "+DateTime.Time(DateTime.getNow()),true);
_closesocket();
 break; }
case 1: {
 break; }
case 2: {
// An 808 payload lists row IDs separated by "#", so "12#15" deletes rows 12 and 15; empty or
// non-numeric pieces become 0 and are skipped.
String[] _s = Regex.Split("[#]",_payload);
if (_s.length>0) {
final int limit69 = (int) (_s.length-1);
for (int _auftrag = 0; _auftrag <= limit69; _auftrag++) {
int _res;
try {
if (_s[_auftrag].length()>0) {
_res = mostCurrent._globals.objectToInt(processBA,_s[_auftrag]);
 } else {
_res = 0;
 }
 } 
       catch (Exception e80) {
			processBA.setLastException(e80);
mostCurrent._globals._logerror(processBA,_moduletag+".AStreamSend_Newdata: "+Common.LastException(processBA).getMessage(),true);
_res = 0;
 };
if (_res>0) { // confirmed by the server, remove the entry
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM gastchange WHERE ID = "+BA.NumberToString(_res)+";");
// Recounts the pending changes after each delete.
mostCurrent._ksdb._countchanges(processBA,"gastchange",true);
 };
 }
};
_closesocket();
// Once confirmations are handled, the connection is closed and OrdersMain's Return_GuestChanges is
// queued to run when that module can receive it.
Common.CallSubDelayed(processBA,"OrdersMain","Return_GuestChanges");
 break; }
default: {
if (_command.equals(BA.NumberToString(299))) {
_closesocket();
// Code 299 closes the socket and hands over to the licence exit.
mostCurrent._globals._licenseexit(processBA,_moduletag);
 } else {
mostCurrent._globals._logerror(processBA,_moduletag+".AStreamSend_Newdata: ?????  unbekanntes Protokoll "+_command+"   ??????",true);
 }
 break; }
}
;
 };
 }
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
mostCurrent._globals._logerror(processBA,_moduletag+".AStreamSend_Newdata: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
public static String _closesocket() throws Exception{
// Both checks let this run before any connect, or twice (after an error and then on destroy),
// without closing an uninitialized object.
if (_streams.IsInitialized()) {
_streams.Close();
 };
if (_tcp_send.IsInitialized()) {
_tcp_send.Close();
 };
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : GuestChange-Socket wurde geschlossen  "+DateTime.Time(DateTime.getNow()),0);
return "";
}
public static String _loaddatagastchange() throws Exception{
String _header = "";
int _rowcount = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _liste = "";
String _id = "";
String _old = "";
String _new = "";
String _sid = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
// The message is "800" plus the client id and a linebreak, then one line per row
// "ID{#}OldGast{#}NewGast{#}SID", ended by the same "\R" marker the reply uses.
_header = "800"+mostCurrent._globals._clientid+mostCurrent._globals._linebreak;
// Reads only rows not yet marked as sending, oldest ID first.
_cur = mostCurrent._ksdb._querysql(processBA,"SELECT ID, SID, OldGast, NewGast FROM GastChange WHERE ISSending = 0 ORDER BY ID;");
_rowcount = _cur.getRowCount();
// With no pending row nothing is written and the socket stays open.
if (_rowcount>0) {
final int limit4 = (int) (_rowcount-1);
for (int _i = 0; _i <= limit4; _i++) {
_cur.setPosition(_i);
_id = BA.NumberToString(_cur.GetInt("ID"));
_old = BA.NumberToString(_cur.GetInt("OldGast"));
_new = BA.NumberToString(_cur.GetInt("NewGast"));
_sid = BA.NumberToString(_cur.GetInt("SID"));
_liste = _liste+_id+"{#}"+_old+"{#}"+_new+"{#}"+_sid+mostCurrent._globals._linebreak;
 }
if (_connected) {
try {
_g_out.Mess = _header+_liste+"\\R";
Common.LogImpl("","UMBUCHUNG GAST "+_g_out.Mess,0);
byte[] _b = _g_out.Mess.getBytes("ISO-8859-1");
_streams.Write(_b);
// only the rows just read and written are marked, before DoEvents lets new ones in
mostCurrent._ksdb._execnonquery(processBA,"UPDATE GastChange SET IsSending = 1;");
_g_out.Mess = "";
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mostCurrent._globals._logerror(processBA,_moduletag+" SocketException beim Senden von Bestellungen zum GastroServer "+Common.LastException(processBA).getMessage(),true);
// A failed write skips the UPDATE, so the rows stay unmarked; the socket is closed and a fresh
// connect starts, whose connected event sends them again.
_tcp_send.Close();
_starttcpcontrol();
 };
Common.DoEvents();
 }else {
mostCurrent._globals._logerror(processBA,_moduletag+" : TCP-Socket f\u00fcr LoadDataGastChange ist nicht verbunden",true);
 };
 };
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
mostCurrent._globals._logerror(processBA,_moduletag+".LoadDataGastChange "+Common.LastException(processBA).getMessage(),true);
 };
// The cursor is closed on both the success and the failure path; the check covers the case where
// the query never returned one.
if (_cur.IsInitialized()) {
_cur.Close();
 };
return "";
}
public static String _process_globals() throws Exception{
_moduletag = main.decodeString(new byte[]{},945576);
// Fresh objects per process; they stay uninitialized until starttcpcontrol and the connected event
// set them up.
_tcp_send = new anywheresoftware.b4a.objects.SocketWrapper();
_streams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_connected = false;
_g_out = new sysano.gastrokasse.mobil.globals._outgoingdata();
_g_indata = "";
_stringfunctions = new adr.stringfunctions.stringfunctions();
return "";
}
public static String  _service_create() throws Exception{
_stringfunctions._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_closesocket();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The connect is queued with CallSubDelayed, so it runs after the start event has returned.
Common.CallSubDelayed(processBA,sendguestchanges.getObject(),"StartTCPControl");
return "";
}
public static String _starttcpcontrol() throws Exception{
try {
// The "TcpSend" prefix routes socket events to _tcpsend_connected and _tcpsend_timeout; the
// connect targets ServerIP on port 13000 with a 1000 ms timeout, and exceptions thrown here are
// only logged.
_tcp_send.Initialize("TcpSend");
_tcp_send.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._globals._logerror(processBA,_moduletag+": Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
public static String _tcpsend_connected(boolean _q) throws Exception{
try {
_connected = _q;
if (_q) {
// Streams are set up only when not yet initialized; the "AStreamSend" prefix routes incoming data
// and errors to the handlers above.
if (Common.Not(_streams.IsInitialized())) {
_streams.Initialize(processBA,_tcp_send.getInputStream(),_tcp_send.getOutputStream(),"AStreamSend");
 };
_loaddatagastchange();
 };
// The socket list is created here on first use, before the first entry is added; the new-data
// handler adds to it as well.
if (Common.Not(mostCurrent._globals.socketList.IsInitialized())) {
mostCurrent._globals.socketList.Initialize();};
csockets _u = new csockets();
_u._initialize(processBA);
_u._setjobname("GuestChanges");
// The username "800" is the same code that starts the outgoing guest-change message.
_u._setusername("800");
_u._setconnected(_q);
mostCurrent._globals.socketList.Add(_u);
_u._setport(mostCurrent._globals.socketList.getSize());
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
mostCurrent._globals._logerror(processBA,_moduletag+".TCP_Connected GuestChanges: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
public static String _tcpsend_timeout() throws Exception{
// A connect timeout is handled like a stream error: the connection is marked lost and closed.
_connected = false;
_closesocket();
return "";
}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Forwards the broadcast to the service as the extra b4a_internal_intent, so handleStartIntent
     * can pass it on to service_start.
     */
    public static class sendguestchanges_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (sendguestchanges) OnReceive **");
            Intent in = new Intent(context, sendguestchanges.class);
            if (intent != null) {
                in.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }
}
