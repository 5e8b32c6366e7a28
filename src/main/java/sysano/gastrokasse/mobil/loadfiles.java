/*
 * Runs an Android service that downloads an APK file from the configured server over a TCP socket
 * into the external Download folder and reports progress to the pvupdateapk screen. The Android
 * lifecycle methods hand control to the B4A runtime, which raises service_create, service_start
 * and service_destroy on the static subs below. The start sub schedules StartTCPControl, the
 * socket's Connected event sends a request, and every AsyncStreams NewData block is either written
 * to the open file or read as a status reply ending in an end marker. All transfer state is held
 * in static fields and reached through mostCurrent, so the subs expect the service instance to be
 * alive while they run.
 */
package sysano.gastrokasse.mobil;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class loadfiles extends  android.app.Service{
	/**
	 * Turns a broadcast into a start of this service, passing the original intent along as an
	 * extra so the start handling can reach it.
	 */
	public static class loadfiles_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (loadfiles) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, loadfiles.class);
			if (intent != null)
				 in.putExtra("b4a_internal_intent", intent);
		    // The final false is passed through to the starter helper unchanged; whether the start
		    // is foreground or deferred is decided there.
		    ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs read module references such as
     * _globals through it.
     */
    static loadfiles mostCurrent;
	/**
	 * Created once per process and kept across service restarts, so the setup block in onCreate
	 * runs only for the first instance.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return loadfiles.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this;
        // Process-wide setup happens only once: the runtime object, the global initialisation of
        // the main module and the table of subs used by handleStart.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.loadfiles");
            if (BA.isShellModeRuntimeCheck(processBA)) {
			    processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The main class is found by reflection from the package name and its
                // initializeProcessGlobals is invoked statically; any failure here aborts service
                // creation with a RuntimeException.
                Class<?> rm = Class.forName(BA.applicationContext.getPackageName() + ".main");
                rm.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class, which is where handleStart looks up
            // service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.loadfiles", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create is raised right away; otherwise
        // onStartCommand raises it later inside its deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (loadfiles) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is routed to onStartCommand so both entry points share one
		// path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, handleStart is given to it as a runnable; if not,
    	// creation and start are queued together until the helper calls the wait-for-layout
    	// runnable.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// This runnable raises service_create before handleStart and then removes the wait
			// entry, keeping create ahead of start on this path.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (loadfiles) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service by itself after the process
		// is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }
    /**
     * Raises service_start only if such a sub is registered, passing an IntentWrapper when the sub
     * declares a parameter; _service_start here takes one, so the wrapper path is taken.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (loadfiles) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
		BA.LogInfo("** Service (loadfiles) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // The service reference and mostCurrent are cleared after service_destroy has run, so the
        // destroy sub can still reach the globals module.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(android.content.Intent intent) {
        // Binding is not offered; the service is used only through start requests.
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _logname = "";
/**
 * Socket whose events arrive under the prefix TcpFiles, which routes to _tcpfiles_connected and
 * _tcpfiles_timeout.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_files = null;
/**
 * Stream wrapper whose events arrive under the prefix AStreamLoad, which routes to the three
 * _astreamload subs.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _asyncstreams = null;
public static boolean _tcpconnected = false;
public static globals._outgoingdata _g_out = null;
public static adr.stringfunctions.stringfunctions _stringhelper = null;
/**
 * Output file for the APK; it is opened when the server sends code 789 and closed after the final
 * block.
 */
public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _f_apkfile = null;
/**
 * Running count of file bytes written, reset to zero on each Connected event.
 */
public static long _receivedbytes = 0L;
public static String _infotext = "";
public static String _errorheadline = "";
public static String _errordetail = "";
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
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;

/**
 * On a stream error the screen is reset to the idle text, the message is logged and the socket
 * closed.
 */
public static String  _astreamload_error() throws Exception{
_showinfo(_infotext,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._logsystemmessage(processBA,_logname+".LoadFile: AStreamLoad_Error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (5));
_closesocket();
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
 return "";
}
/**
 * Handles each received block: a block containing the end marker is a status reply whose first
 * three characters pick the action, any other block is raw file data.
 */
public static String  _astreamload_newdata(byte[] _buffer) throws Exception{
String _s = "";
try {
// ISO-8859-1 maps each byte to one character, so string lengths here equal byte counts and the
// 7-character marker equals 7 buffer bytes.
_s = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
 // a block ending with the end marker carries a status code in its first three characters
 if ((int) (_stringhelper._instr(_s,"\\#EOF#\\"))>0) { 
 // switchObjectToInt returns the index of the matching code, 0 for 100 up to 4 for 999, and -1 for
 // any other text, which lands in the default branch.
 switch (BA.switchObjectToInt(_stringhelper._mid(_s,(int) (1),(int) (3)),"100","101","789","299","999")) {
// Code 100 reports a server-side error to the user and ends the connection.
case 0: {
_showinfo("Bei der Bearbeitung Ihrer Anfrage l\u00f6ste der Mobil-Server einen Fehler aus."+"Kontrollieren Sie am Mobil-Server die angezeigten Meldungen.",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._logsystemmessage(processBA,_logname+". AStreamSend_Newdata:  1 0 0 - Bei der Bearbeitung Ihrer Anfrage l\u00f6ste der Server einen Fehler aus.",(int) (5));
_closesocket();
 break; }
// Code 101 needs no action here.
case 1: {
 break; }
// Code 789 announces the file: for a reply such as 789{#}/a/b.apk plus marker (21 characters), mid
// from position 7 with length 21-6-7=8 gives /a/b.apk, and getName keeps b.apk.
case 2: {
mostCurrent._globals._apkfilename = new java.io.File(_stringhelper._mid(_s,(int) (7),(int) (_s.length()-6-7))).getName();
// The file is created under the external root's Download folder; the false flag opens it for
// overwrite rather than append.
_f_apkfile = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download/",mostCurrent._globals._apkfilename,anywheresoftware.b4a.keywords.Common.False);
// Reply 790 with the client id asks the server to begin sending file data.
_g_out.Mess = "790{#}"+mostCurrent._globals._clientid+"\\R";
_asyncstreams.Write(_g_out.Mess.getBytes("ISO-8859-1"));
_showinfo("Der Download der APK-Datei wurde gestartet ",anywheresoftware.b4a.keywords.Common.False);
 break; }
// Codes 299 and 999 both go to the license exit handling and close the socket.
case 3: 
case 4: {
mostCurrent._globals._licenseexit(processBA,_logname);
_closesocket();
 break; }
// Any other marked block is treated as the last data chunk: its 7 marker bytes are left out of
// both the count and the file.
default: {
_receivedbytes = _receivedbytes +_buffer.length-7;
_f_apkfile.WriteBytes(_buffer,(int) (0),(int) (_buffer.length-7));
_f_apkfile.Close();
// End tells the server the file was received, sent before the socket is closed.
_g_out.Mess = ""+"End"+"\\"+"R";
_asyncstreams.Write(_g_out.Mess.getBytes("ISO-8859-1"));
_closesocket();
_showinfo("Der Download der APK-Datei wurde erfolgreich beendet.",anywheresoftware.b4a.keywords.Common.False);
 // The install prompt is requested only while the update screen is active; CallSubDelayed runs it
 // after this event returns.
 if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._pvupdateapk.getObject())==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._pvupdateapk.getObject(),"GetReturn_ShowInstall");};
// Stopping the service triggers onDestroy and so service_destroy, which closes the socket again
// through _closesocket.
anywheresoftware.b4a.keywords.Common.StopService(processBA,loadfiles.getObject());
 break; }
}
;
 }else {
// Each unmarked block is written whole and acknowledged with Rec so the server sends the next one.
_receivedbytes = _receivedbytes+_buffer.length;
_f_apkfile.WriteBytes(_buffer,(int) (0),_buffer.length);
_g_out.Mess = ""+"Rec"+"\\"+"R";
_asyncstreams.Write(_g_out.Mess.getBytes("ISO-8859-1"));
// The true flag makes the screen append a dot per block as a progress indicator.
_showinfo(".",anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			// Any failure while handling a block closes the output file and logs the error; the
			// socket stays as it is.
			processBA.setLastException(e); _f_apkfile.Close();
mostCurrent._globals._logerror(processBA,_logname+".AStreamSend_Newdata: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);};
 return "";
}
/**
 * When the remote side ends the stream, only the idle text and a log entry are produced.
 */
public static String  _astreamload_terminated() throws Exception{
_showinfo(_infotext,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._logsystemmessage(processBA,_logname+".LoadFile: AStreamLoad_Terminated",(int) (5));
 return "";
}
/**
 * Forwards a message to the update screen only while it is not paused; messages sent while it is
 * in the background are dropped.
 */
public static String  _showinfo(String _sum,boolean _append) throws Exception{
 if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._pvupdateapk.getObject())==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._pvupdateapk.getObject(),"GetReturn_ShowInfo",_sum,_append);};
 return "";
}
/**
 * Creates the static objects and texts once per process, called through main's
 * initializeProcessGlobals from onCreate.
 */
public static String  _process_globals() throws Exception{
_logname = main.decodeString(new byte[0],206489);
_tcp_files = new anywheresoftware.b4a.objects.SocketWrapper();
_asyncstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_tcpconnected = false;
_g_out = new globals._outgoingdata();
_stringhelper = new adr.stringfunctions.stringfunctions();
_f_apkfile = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_receivedbytes = 0L;
_infotext = main.decodeString(new byte[0],919868)+"\n\n"+main.decodeString(new byte[0],902635);
_errorheadline = main.decodeString(new byte[0],666100);
_errordetail = main.decodeString(new byte[0],15742);
return "";
}
/**
 * The string helper must be initialised before the first NewData block, which uses its instr and
 * mid.
 */
public static String  _service_create() throws Exception{
_stringhelper._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_closesocket();
return "";
}
/**
 * StartTCPControl is scheduled through CallSubDelayed, so the connect runs after the current start
 * handling has finished.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,loadfiles.getObject(),"StartTCPControl");
return "";
}
/**
 * Each stream is closed only if it was initialised, so this can run before a connection exists or
 * a second time on destroy.
 */
public static String  _closesocket() throws Exception{
if (_asyncstreams.IsInitialized()) { 
_asyncstreams.Close();
 };
if (_tcp_files.IsInitialized()) { 
_tcp_files.Close();
 };
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S :  Der Socket zur \u00dcbertragung der APK-Datei wurde geschlossen."+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (9));
return "";
}
public static String  _starttcpcontrol() throws Exception{
try { _tcp_files.Initialize("TcpFiles");
// Connects to the server IP from the globals connection settings on port 13000 with a 1000 ms
// timeout; the outcome arrives later as TcpFiles_Connected or TcpFiles_Timeout.
_tcp_files.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S : LoadFiles-Socket wurde geöffnet  "+anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
 } 
       catch (Exception e) {
			// A failure to start the connect shows the error headline and detail on the screen and
			// logs the exception.
			processBA.setLastException(e); _showinfo(_errorheadline+anywheresoftware.b4a.keywords.Common.CRLF+_errordetail,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._logerror(processBA,_logname+".StartTCPControl: Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Connected event of the socket: on success the stream wrapper is attached and the file request is
 * sent, on failure the error text is shown.
 */
public static String  _tcpfiles_connected(boolean _success) throws Exception{
byte[] _buffer = null;
try { _receivedbytes = (long) (0);
_tcpconnected = _success;
if (_success) { 
_showinfo("Die Verbindung zum Server wurde hergestellt, die APK-Datei wird gesucht.",anywheresoftware.b4a.keywords.Common.False);
// The stream wrapper is initialised only once, on the first successful connection.
if (_asyncstreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_asyncstreams.Initialize(processBA,(java.io.InputStream)(_tcp_files.getInputStream()),(java.io.OutputStream)(_tcp_files.getOutputStream()),"AStreamLoad");
 };
// Request code 788 with the client id asks the server for the APK; the reply arrives in
// _astreamload_newdata.
_g_out.Mess = ""+"788{#}"+mostCurrent._globals._clientid+""+"\\R";
_buffer = _g_out.Mess.getBytes("ISO-8859-1");
_asyncstreams.Write(_buffer);
 }else {
_showinfo(_errorheadline+anywheresoftware.b4a.keywords.Common.CRLF+_errordetail,anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); _showinfo(_errorheadline+anywheresoftware.b4a.keywords.Common.CRLF+_errordetail,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._logerror(processBA,_logname+".TCPSend_Connected : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Marks the connection as down and shows and logs the error text.
 */
public static String  _tcpfiles_timeout() throws Exception{
_tcpconnected = anywheresoftware.b4a.keywords.Common.False;
_showinfo(_errorheadline+anywheresoftware.b4a.keywords.Common.CRLF+_errordetail,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._logerror(processBA,_logname+".Timeout TcpLoadFiles "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
