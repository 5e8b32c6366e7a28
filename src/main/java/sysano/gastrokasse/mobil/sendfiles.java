/*
 * Uploads one file to the server over two TCP connections. A control socket on port 13000 sends
 * the file's name and size, and the server's replies are parsed in AStreamSend_NewData. A 889
 * reply opens a second socket on port 25559, and TimerFiles_Tick streams the file over it in
 * chunks, each waiting for a 101 acknowledgement, followed by an end marker. A 890 reply on that
 * socket reports success to konfigtransferout and closes the socket. The state the handlers share
 * lives in static fields: sockets, streams, the buffered reply text, the acknowledgement flag and
 * one loop counter. The order is Service_Start, then StartWithFile or GetOutgoingData, then
 * TcpFiles_Connected.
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

import b4a.example.dateutils;

public class sendfiles extends Service {
	/**
	 * Turns a broadcast into a start of the service, passing the broadcast's intent along under
	 * the "b4a_internal_intent" extra so the start handler can read it.
	 */
	public static class sendfiles_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (sendfiles) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, sendfiles.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * The live service instance, set in onCreate and cleared in onDestroy; every static sub
     * reaches the other modules (such as _globals) through it, so they depend on the service
     * having been created.
     */
    static sendfiles mostCurrent;
    /**
     * Runtime context shared by every static sub of this module; it is built only on the first
     * onCreate in a process and reused after that.
     */
    public static BA processBA;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public clientstatus _clientstatus = null;
	public sendorders _sendorders = null;
	public stationmain _stationmain = null;
	public ordersmain _ordersmain = null;
	public konfigconnection _konfigconnection = null;
	public globals _globals = null;
	public globalorderssubs _globalorderssubs = null;
	public konfigclientid _konfigclientid = null;
	public konfigorderview _konfigorderview = null;
	public konfigotherviews _konfigotherviews = null;
	public konfigprotokoll _konfigprotokoll = null;
	public konfigsignal _konfigsignal = null;
	public konfigstationview _konfigstationview = null;
	public konfigtransferout _konfigtransferout = null;
	public ksbuttoncontrol _ksbuttoncontrol = null;
	public ksdb _ksdb = null;
	public ksdbupdates _ksdbupdates = null;
	public ksimagebuttoncontrol _ksimagebuttoncontrol = null;
	public kskonfiguration _kskonfiguration = null;
	public kundendetails _kundendetails = null;
	public kundenlistview _kundenlistview = null;
	public loadfiles _loadfiles = null;
	public loadglobaldata _loadglobaldata = null;
	public loadkundenstatus _loadkundenstatus = null;
	public loadserverorders _loadserverorders = null;
	public loadtablestatus _loadtablestatus = null;
	public ordersbeilagen _ordersbeilagen = null;
	public orderscard _orderscard = null;
	public orderschangeposition _orderschangeposition = null;
	public ordersdetails _ordersdetails = null;
	public ordersextras _ordersextras = null;
	public ordersfreearticle _ordersfreearticle = null;
	public ordersguest _ordersguest = null;
	public ordersoptionen _ordersoptionen = null;
	public ordersplu _ordersplu = null;
	public ordersrabatt _ordersrabatt = null;
	public orderssequence _ordersequence = null;
	public orderssetguest _orderssetguest = null;
	public ordersshortcut _ordersshortcut = null;
	public ordersshortcutsliding _ordersshortcutsliding = null;
	public ordersstornoreason _ordersstornoreason = null;
	public pvclientinfo _pvclientinfo = null;
	public pvhelp _pvhelp = null;
	public pvinfo _pvinfo = null;
	public pvsupport _pvsupport = null;
	public pvupdateapk _pvupdateapk = null;
	public pvwlaninfo _pvwlaninfo = null;
	public scale _scale = null;
	public sendbill _sendbill = null;
	public sendextras _sendextras = null;
	public sendguestchanges _sendguestchanges = null;
	public sendorderchanges _sendorderchanges = null;
	public sendsplit _sendsplit = null;
	public sendstornos _sendstornos = null;
	public stationcontrol _stationcontrol = null;
	public synchrondata _synchrondata = null;
	public synchronisation _synchronisation = null;
	public totalorders _totalorders = null;
	public totalpayment _totalpayment = null;
	public totalsum _totalsum = null;
	public static String _logname = "";
	/**
	 * Control connection to the server on port 13000; the file announcement goes out on it and the
	 * replies come back through _asyncstreams.
	 */
	public static SocketWrapper _tcp_files = null;
	public static AsyncStreams _asyncstreams = null;
	public static boolean _tcpconnected = false;
	/**
	 * Set only by a 890 reply and cleared at the start of each TimerFiles_Tick; decides whether
	 * AStreamFileSending_Terminated reports success to konfigtransferout.
	 */
	public static boolean _finishontiminate = false;
	public static globals._outgoingdata _g_out = null;
	/**
	 * Received text not yet parsed, shared by both NewData handlers: complete messages are cut
	 * from its front and a partial message stays here until more bytes arrive.
	 */
	public static String _g_indata = "";
	public static stringfunctions _stringh = null;
	/**
	 * One counter with three uses: the pass limit in both NewData loops and the acknowledgement
	 * wait in TimerFiles_Tick, which TimerSleep_Tick advances; a reset in one place changes the
	 * count seen by the others.
	 */
	public static int _loopcounter = 0;
	/**
	 * Transfer connection on port 25559 that carries the file bytes; its stream is _filestreams
	 * with the event prefix AStreamFileSending.
	 */
	public static SocketWrapper _tcp_filesending = null;
	public static AsyncStreams _filestreams = null;
	/**
	 * Selects what SendFileData sends: empty means the file named by _globals._serverkeya, and any
	 * other value means a copy of the log file; StartWithFile sets it.
	 */
	public static String _sendsection = "";
	public static CountingStreams.CountingInput _fileinput = null;
	public static String _filename = "";
	public static Timer _timerfiles = null;
	public static Timer _statustimer = null;
	/**
	 * Chunk size; the buffers in TimerFiles_Tick are one byte shorter, so each read takes at most
	 * 8191 bytes.
	 */
	public static int _byte_size = 0;
	/**
	 * Set by a 101 reply and cleared before each acknowledgement wait in TimerFiles_Tick.
	 */
	public static boolean _ackreceived = false;
	/**
	 * Fires every 50 ms once enabled; each tick raises _loopcounter by one, which bounds the
	 * acknowledgement wait.
	 */
	public static Timer _timer_sleep = null;
	public static long _filesize = 0L;
	private anywheresoftware.b4a.objects.ServiceHelper _service;
	public static Class<?> getObject() {
		return sendfiles.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs the process globals from
        // main and loads the table of subs; later creations reuse all of that.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendfiles");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Failure to run the process globals is rethrown unchecked, so the service is not
                // created with its static fields unset.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendfiles", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper refuses the create here, service_create is raised later by the
        // waiting runnable in onStartCommand instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sendfiles) Create ***");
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
    	// If the starter helper takes the start runnable, nothing more is needed here; otherwise
    	// the start waits for layout and then raises service_create before service_start, so
    	// _stringh is initialized before any reply is parsed.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sendfiles) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: the system does not restart this service after killing it, so a transfer is
		// resumed only by a new explicit start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises Service_Start only if that sub exists, and wraps the intent only when the sub
     * declares a parameter, so either sub signature works.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (sendfiles) Start **");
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
	
	/**
	 * service_destroy is raised before the instance references are cleared, so the handler can
	 * still reach the other modules through mostCurrent.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (sendfiles) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Only logs; the transfer socket is left as it is and closed by the Terminated path.
 */
public static String  _astreamfilesending_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","AStreamFileSending_Error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
return "";
}
/**
 * Decodes the bytes as ISO-8859-1 (one character per byte), appends them to _g_indata and takes
 * out messages ending in the seven-character marker \#EOF#\. Each message's first three characters
 * are its code. At most two passes run per event, so extra messages wait for the next event, and
 * text without a marker is just kept.
 */
public static String  _astreamfilesending_newdata(byte[] _buffer) throws Exception{
String _data = "";
int _l = 0;
String _protocol = "";
_loopcounter = (int) (0);
try {
_data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
anywheresoftware.b4a.keywords.Common.LogImpl("","AStreamFileSending_Newdata  "+_data,0);
_g_indata = _g_indata+_data;
while (_g_indata.length()>0 && _loopcounter<2) {
_l = (int) (_stringh._instring(_g_indata,"\\#EOF#\\"));
if (_l>0) { 
_protocol = _stringh._mid(_g_indata,(long) (1),(int) (3));
// Keeps only the text after the marker: for "101\#EOF#\890\#EOF#\" the first marker sits at offset
// 3, and 20-3-7 = 10 characters, the second message, remain.
_g_indata = _stringh._right(_g_indata,_stringh._len(_g_indata)-_l-7);
// Codes 100, 101 and 890 map to cases 0, 1 and 2; anything else takes the default branch.
switch (BA.switchObjectToInt(_protocol,"100","101","890")) {
case 0: {
mostCurrent._globals._logsystemmessage(processBA,_logname+".AStreamFileSending_Newdata:  1 0 0 - Bei der Bearbeitung Ihrer Anfrage löste der Server einen Fehler aus.",(int) (5));
 break; }
case 1: {
// the server acknowledged the last chunk
_ackreceived = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("","   101",0);
 break; }
case 2: {
// the file has arrived: the Terminated handler tells the screen and closes the socket
_finishontiminate = anywheresoftware.b4a.keywords.Common.True;
_astreamfilesending_terminated();
 break; }
default: {
// Codes 299 and 999 end the session through the license exit in globals; all other codes are
// logged as unknown.
if (_protocol.equals(BA.NumberToString(299)) || _protocol.equals(BA.NumberToString(999))) { 
mostCurrent._globals._licenseexit(processBA,_logname);
 }else {
mostCurrent._globals._logerror(processBA,_logname+".AStreamSend_Newdata: ?????  unbekanntes Protokoll "+_protocol+"   ??????",anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
}
;
 };
// Lets queued events run between messages, among them the sleep timer ticks that the
// acknowledgement wait counts.
anywheresoftware.b4a.keywords.Common.DoEvents();
_loopcounter = (int) (_loopcounter+1);
 }
;
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
mostCurrent._globals._logerror(processBA,_logname+".AStreamFileSending_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Reached both when the transfer stream ends and straight from a 890 reply. FinishOkay is queued
 * on konfigtransferout only if the finish flag is set, that sub exists and the module is not
 * paused. The transfer socket is closed in every case.
 */
public static String  _astreamfilesending_terminated() throws Exception{
if (_finishontiminate) { 
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,mostCurrent._konfigtransferout.getObject(),"FinishOkay")) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._konfigtransferout.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._konfigtransferout.getObject(),"FinishOkay");
 };
 };
 };
_closefilesendingsocket();
return "";
}
/**
 * Marks the control connection as down; no reconnect is made here.
 */
public static String  _astreamsend_error() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logname+".SendingFile: AStreamSend_Error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (5));
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Parses control-socket replies the same way as the transfer handler, but with the two-character
 * terminator \R, hence the 2 subtracted when trimming. Every code is also recorded through
 * _socketcollectionadd under "Bill" before the switch; 101 and 887 need no further action.
 */
public static String  _astreamsend_newdata(byte[] _buffer) throws Exception{
String _data = "";
int _l = 0;
String _protocol = "";
_loopcounter = (int) (0);
try {
_data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_data;
while (_g_indata.length()>0 && _loopcounter<2) {
_l = (int) (_stringh._instring(_g_indata,"\\R"));
if (_l>0) { 
_protocol = _stringh._mid(_g_indata,(long) (1),(int) (3));
_g_indata = _stringh._right(_g_indata,_stringh._len(_g_indata)-_l-2);
mostCurrent._globals._socketcollectionadd(processBA,_protocol,"Bill",anywheresoftware.b4a.keywords.Common.True);
switch (BA.switchObjectToInt(_protocol,"100","101","889","887")) {
case 0: {
mostCurrent._globals._logsystemmessage(processBA,_logname+". AStreamSend_Newdata:  1 0 0 - Bei der Bearbeitung Ihrer Anfrage löste der Server einen Fehler aus.",(int) (5));
 break; }
case 1: {
 break; }
case 2: {
// the server is ready for the file: open the transfer socket and start the send timer
anywheresoftware.b4a.keywords.Common.LogImpl("",mostCurrent._globals.secretKeyB+"889 => Neue Server-Verbindung + TimerFiles (2 sec Wartezeit) starten",(int) (0));
// The timer is created only here, so TimerFiles_Tick can run only after the server has sent 889;
// it fires after 2000 ms.
_timerfiles.Initialize(processBA,"TimerFiles",(long) (2000));
_timerfiles.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The connect result arrives in TcpFileSending_Connected; the 1000 ms is the connect timeout.
_tcp_filesending.Initialize("TcpFileSending");
_tcp_filesending.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (25559),(int) (1000));
 break; }
case 3: {
 break; }
default: {
if (_protocol.equals(BA.NumberToString(299)) || _protocol.equals(BA.NumberToString(999))) { 
mostCurrent._globals._licenseexit(processBA,_logname);
 }else {
mostCurrent._globals._logerror(processBA,_logname+".AStreamSend_Newdata: ?????  unbekanntes Protokoll "+_protocol+"   ??????",anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
}
;
 };
_loopcounter = (int) (_loopcounter+1);
 }
;
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);
mostCurrent._globals._logerror(processBA,_logname+".AStreamSend_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Only logs; _tcpconnected keeps its value.
 */
public static String  _astreamsend_terminated() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logname+".SendingFile: AStreamSend_Terminated",(int) (5));
return "";
}
/**
 * An empty message does nothing; otherwise the connect-and-announce path starts. SendFileData
 * later overwrites _g_out.Mess with the announcement.
 */
public static String  _getoutgoingdata(String _m) throws Exception{
_g_out.Mess = _m;
if (_g_out.Mess.length()>0) { 
_connectfilesocket();};
return "";
}
/**
 * Creates the shared objects without initializing the sockets or timers: Service_Start and the 889
 * reply do that. It also sets the chunk size.
 */
public static String  _process_globals() throws Exception{
_logname = main.decodeString(new byte[]{},(int) (842179));
_tcp_files = new SocketWrapper();
_tcp_filesending = new SocketWrapper();
_asyncstreams = new AsyncStreams();
_filestreams = new AsyncStreams();
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_finishontiminate = anywheresoftware.b4a.keywords.Common.False;
_g_out = new globals._outgoingdata();
_g_indata = "";
_stringh = new stringfunctions();
_filesize = 0L;
_filename = "";
_fileinput = new CountingStreams.CountingInput();
_sendsection = "";
_statustimer = new Timer();
_timerfiles = new Timer();
_byte_size = (int) (8192);
_ackreceived = anywheresoftware.b4a.keywords.Common.False;
_timer_sleep = new Timer();
_loopcounter = 0;
return "";
}
/**
 * With the control socket connected, the announcement is sent right away. Otherwise a connect is
 * started, and TcpFiles_Connected calls this method again once it succeeds, now taking the
 * connected branch. SendFileData catches its own errors except for its first File.Size call, so
 * the retry branch runs when that call throws.
 */
public static String  _connectfilesocket() throws Exception{
try {
if (_tcp_files.getConnected()) { 
boolean _r = false;
_r = anywheresoftware.b4a.keywords.Common.False;
try {
_sendfiledata(); }
catch (Exception e12) {
			processBA.setLastException(e12);
_r = anywheresoftware.b4a.keywords.Common.True;
 };
// sending over the open socket failed: reconnect once and try again
if (_r) { 
anywheresoftware.b4a.keywords.Common.DoEvents();
try {
_tcp_files.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
try {
_sendfiledata(); }
catch (Exception e19) {
			processBA.setLastException(e19);
mostCurrent._globals._logerror(processBA,_logname+".Sending "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
mostCurrent._globals._logerror(processBA,_logname+".Sending: Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
 }else {
try {
_tcp_files.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
mostCurrent._globals._logerror(processBA,_logname+".Sending : Verbindung zum Router kann  n i c h  t  hergestellt werden  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
mostCurrent._globals._logerror(processBA,_logname+".Sending "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Picks the file by _sendsection, opens it through _fileinput and records its name and size. It
 * then writes the announcement on the control stream; the server's 889 reply to it starts the
 * transfer.
 */
public static String  _sendfiledata() throws Exception{
String _bytearray = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inputfile = null;
// This first size lookup is outside the try, so a missing file throws to ConnectFileSocket.
_filesize = anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._globals._logdirpath,mostCurrent._globals._serverkeya);
try {
if ((_sendsection).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Abschnitt Datenbank",0);
// The database held by ksdb is closed before its file is opened for reading.
mostCurrent._ksdb.database.Close();
anywheresoftware.b4a.keywords.Common.DoEvents();
new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inputfile = anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._globals._logdirpath,mostCurrent._globals._serverkeya);
_fileinput.Initialize((java.io.InputStream)(_inputfile.getObject()));
// Keeps the part after the last '/': "data/kasse.db" gives "kasse.db", and a path without '/' is
// kept whole because lastIndexOf returns -1.
_filename = mostCurrent._globals._serverkeya.substring((int) (mostCurrent._globals._serverkeya.lastIndexOf("/")+1));
_filesize = anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._globals._logdirpath,mostCurrent._globals._serverkeya);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Abschnitt Protokoll-Datei",0);
// The log file is copied to SendingLog.txt and the copy is sent, so later log writes don't change
// the bytes being uploaded.
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._globals._logdirpath,mostCurrent._globals.logFileName,mostCurrent._globals._logdirpath,"SendingLog.txt");
anywheresoftware.b4a.keywords.Common.DoEvents();
new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inputfile = anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._globals._logdirpath,"SendingLog.txt");
_fileinput.Initialize((java.io.InputStream)(_inputfile.getObject()));
_filename = "SendingLog.txt".substring((int) ("SendingLog.txt".lastIndexOf("/")+1));
_filesize = anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._globals._logdirpath,"SendingLog.txt");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("",mostCurrent._globals.secretKeyC+_logname+".SendingFile: FileName   "+_filename+"   Dateigröße des zu sendenden Files: "+BA.NumberToString(_filesize),(int) (0));
mostCurrent._globals._logsystemmessage(processBA,_logname+".SendingFile: FileName   "+_filename+"   Dateigröße des zu sendenden Files: "+BA.NumberToString(_filesize),(int) (5));
// announce the file (device, name, size) to the server
_bytearray = "888{#}"+mostCurrent._globals._clientid+"{#}"+_filename+"{#}"+BA.NumberToString(_filesize)+"\\R";
_g_out.Mess = _bytearray;
// Example: client id 7 and a 2048-byte SendingLog.txt give "888{#}7{#}SendingLog.txt{#}2048\R",
// sent as ISO-8859-1 bytes.
_asyncstreams.Write(_g_out.Mess.getBytes("ISO-8859-1"));
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
mostCurrent._globals._logerror(processBA,_logname+".SendingFile "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * _stringh must be initialized here because both reply parsers use it.
 */
public static String  _service_create() throws Exception{
_stringh._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Each start re-initializes the control socket and the timers; the sleep timer stays disabled
 * until a chunk is sent. StartWithFile needs this to have run first.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
_statustimer.Initialize(processBA,"Timer1",(long) (1000));
_timer_sleep.Initialize(processBA,"TimerSleep",(long) (50));
_timer_sleep.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tcp_files.Initialize("TcpFiles");
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._globals._logerror(processBA,_logname+": Service_Start  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Each close runs only if that object was initialized, so calling this twice does no harm; the
 * control socket stays open.
 */
public static String  _closefilesendingsocket() throws Exception{
if (_filestreams.IsInitialized()) { 
_filestreams.Close();};
if (_tcp_filesending.IsInitialized()) { 
_tcp_filesending.Close();};
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S :  Socket für den File-Transfer wurde geschlossen."+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (5));
return "";
}
/**
 * The connect is asynchronous: its result comes in TcpFiles_Connected, which sends the file chosen
 * by _sendsection. If Connect throws, _sendsection keeps its old value.
 */
public static String  _startwithfile(String _filenamefromclient) throws Exception{
try {
_tcp_files.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
_sendsection = _filenamefromclient;
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._globals._logerror(processBA,_logname+": Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * On success the control socket gets its AsyncStreams with the AStreamSend prefix, then the
 * announcement goes out; on failure only the flag is set.
 */
public static String  _tcpfiles_connected(boolean _successful_b) throws Exception{
try {
_tcpconnected = _successful_b;
if (_successful_b) { 
_asyncstreams.Initialize(processBA,_tcp_files.getInputStream(),_tcp_files.getOutputStream(),"AStreamSend");
_connectfilesocket();
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._globals._logerror(processBA,_logname+".TCPSend_Connected : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Only clears the flag; ConnectFileSocket checks the socket itself, not this flag.
 */
public static String  _tcpfiles_timeout() throws Exception{
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The file stream is created only when not yet initialized, then the timer is enabled; a failed
 * connect leaves everything untouched.
 */
public static String  _tcpfilesending_connected(boolean _successful) throws Exception{
if (_successful) { 
try {
if (_filestreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_filestreams.Initialize(processBA,_tcp_filesending.getInputStream(),_tcp_filesending.getOutputStream(),"AStreamFileSending");
 };
_timerfiles.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._globals._logerror(processBA,_logname+".Tcp_FileSending_Connected : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Disables its own timer first, so each enable gives one run. It reopens the file under
 * _logdirpath by _filename, writes it chunk by chunk and waits for an acknowledgement after each
 * chunk. It then sends the end marker, which the server answers with 890.
 */
public static String  _timerfiles_tick() throws Exception{
byte[] _buffer = null;
int _l = 0;
String _testmessage = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inputfile = null;
// 8192 - 1 = 8191 bytes; a 20000-byte file is read as 8191, 8191 and 3618 bytes, then a read of 0
// ends the loop.
_buffer = new byte[_byte_size-1];
;
_l = 0;
try {
_timerfiles.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_finishontiminate = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("",mostCurrent._globals.secretKeyB+"Sendeschleife für das File startet nun",(int) (0));
new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inputfile = anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._globals._logdirpath,_filename);
_fileinput.Initialize((java.io.InputStream)(_inputfile.getObject()));
_filesize = anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._globals._logdirpath,_filename);
anywheresoftware.b4a.keywords.Common.LogImpl("","Datei-Gesamtgröße "+BA.NumberToString(_filesize),(int) (0));
_l = _fileinput.ReadBytes(_buffer,(int) (0),_byte_size-1);
while (_l>0) {
anywheresoftware.b4a.keywords.Common.LogImpl("","Bytesreading = "+BA.NumberToString(_l),(int) (0));
_filestreams.Write2(_buffer,(int) (0),_l);
_l = _fileinput.ReadBytes(_buffer,(int) (0),_byte_size-1);
_ackreceived = anywheresoftware.b4a.keywords.Common.False;
// Ticks come every 50 ms while DoEvents runs, so ten ticks cap each wait at about 500 ms unless a
// 101 reply arrives first.
_timer_sleep.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_loopcounter = (int) (0);
// wait for the server's acknowledgement or ten ticks of the sleep timer
while (anywheresoftware.b4a.keywords.Common.Not(_ackreceived) && _loopcounter<10) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 }
;
_filestreams.Write(_buffer);
_testmessage = "";
// Same seven-character marker that AStreamFileSending_NewData looks for in replies.
_testmessage = "\\#EOF#\\";
_g_out.Mess = _testmessage;
_filestreams.Write(_g_out.Mess.getBytes("ISO-8859-1"));
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
mostCurrent._globals._logerror(processBA,_logname+".TimerFiles_Tick : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * The only code that advances the acknowledgement wait in TimerFiles_Tick.
 */
public static String  _timersleep_tick() throws Exception{
_loopcounter = (int) (_loopcounter+1);
return "";
}
	/**
	 * Binding is not supported; the service is used only by starting it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
