/*
 * Runs an Android background service that sends a split request for one server ID over its own TCP
 * socket and handles the server's replies. _service_start sets up a 20 ms timer and queues
 * _starttcpcontrol, which starts an asynchronous connect to port 13000. _getsplitid runs as a
 * resumable state machine: it waits briefly for the connection, opens the AsyncStreams if needed
 * and calls _sendsplit. Replies arrive in _astreamsend_newdata, which appends them to the shared
 * buffer _g_indata and dispatches each telegram by its three-character number. All state is
 * static, and mostCurrent is the route to _globals and _totalorders.
 */
package sysano.gastrokasse.mobil;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class sendsplit extends  android.app.Service {
	/**
	 * Starts the service from a broadcast and passes the received intent along inside the start
	 * intent, so the service start handler can still read it.
	 */
	public static class sendsplit_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (sendsplit) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sendsplit.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _logtag = "";
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_sendsplit = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _stream = null;
/**
 * Carries incoming text across _astreamsend_newdata calls, so a telegram split over several
 * network reads is kept until its terminator arrives.
 */
public static String _g_indata = "";
/**
 * Reused holder for the outgoing message; _sendsplit overwrites its Mess field on every send.
 */
public static sysano.gastrokasse.mobil.globals._outgoingdata _g_out = null;
public static adr.stringfunctions.stringfunctions _stringhelper = null;
public static anywheresoftware.b4a.objects.Timer _timer_sleep = null;
/**
 * Shared with _timersleep_tick, which increments it, and with the wait loop in GetSplitID, which
 * stops at 5.
 */
public static int _sleepcounter = 0;
/**
 * Of these module references, the code here reaches only _globals and _totalorders, and always
 * through mostCurrent rather than through these instance fields.
 */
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
public sysano.gastrokasse.mobil.sendorderchanges _sendorderchanges = null;
public sysano.gastrokasse.mobil.sendstornos _sendstornos = null;
public sysano.gastrokasse.mobil.stationcontrol _stationcontrol = null;
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;

public static Class<?> getObject() {
		return sendsplit.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// The static event handlers below depend on mostCurrent, so it must be set before any
		// event is raised.
		mostCurrent = this;
        // The process-wide BA is built only once, and later service instances reuse it. Loading
        // the sub table at 113 is what lets raiseEvent find handlers such as service_start by
        // name.
        if (processBA == null) {
			processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendsplit");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are initialised by reflection through the main module, and any
                // failure is rethrown unchecked, which aborts the service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        // A new helper is made for each service instance, while processBA stays the same;
        // processBA.service is pointed at this instance so the framework can reach it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendsplit", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it. Otherwise
        // onStartCommand raises it later from its deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sendsplit) Create ***");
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
    	// If the helper accepts the runnable, it runs handleStart itself. If not, the start is
    	// queued until layout, and the queued work raises service_create first, then starts, then
    	// clears the wait flag.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sendsplit) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it, so a
		// pending split is not resumed automatically.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (sendsplit) Start **");
    	// The handler is looked up by name. If its method takes a parameter, as _service_start
    	// does, the start intent is wrapped and passed to it; if no handler is registered, nothing
    	// happens.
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
        BA.LogInfo("** Service (sendsplit) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // The link from processBA and mostCurrent is cleared only after service_destroy has run,
        // because that handler still reaches _globals through mostCurrent.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public static String _service_create() throws Exception{
return "";
}
public static String  _astream_error() throws Exception{
// Logs the failure and closes both the stream and the socket, so the next GetSplitID call has to
// reconnect.
mostCurrent._globals._logsystemmessage(processBA,_logtag+".AStream_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()+"\n = = = > Splitt-Stream und Socket wird geschlossen",(int) (0));
_closesocket();
return "";
}
public static String  _astream_terminated() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logtag+".AStream_Terminated : GastroServer hat die Verbindung geschlossen   "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
_closesocket();
return "";
}
public static String  _astreamsend_newdata(byte[] _buffer) throws Exception{
String _daten = "";
String _pnr = "";
int _fehlermeldung = 0;
try {
// The string helper is created lazily on the first data arrival, so the instring, mid, right and
// len calls below have an initialised object.
if (_stringhelper.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_stringhelper._initialize(processBA);
 };
// Decoded as ISO-8859-1, the same charset _sendsplit uses for encoding, so each byte maps to
// exactly one character.
_daten = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_daten;
mostCurrent._globals._logsystemmessage(processBA,_logtag+" : eingehende Serverdaten : "+_daten,(int) (0));
// every complete telegram in the buffer is taken; an incomplete one waits there for more data
while (_stringhelper._instring(_g_indata,"\\R")>0) {
_fehlermeldung = (int) (_stringhelper._instring(_g_indata,"\\R"));
if (_fehlermeldung>0) { 
// The protocol number is three characters starting at position 1 of the buffer, which assumes each
// telegram begins with its number.
_pnr = _stringhelper._mid(_g_indata,(int) (1),(int) (3));
// Keeps only the text after the two-character backslash-R marker. For example, with the marker
// reported at 3 in an 8-character buffer, the last 8 − 3 − 2 = 3 characters stay in _g_indata for
// the next loop pass.
_g_indata = _stringhelper._right(_g_indata,_stringhelper._len(_g_indata)-_fehlermeldung-2L);
// Each received number is reported to _globals under the "Split" label before it is dispatched.
mostCurrent._globals._socketcollectionadd(processBA,_pnr,"Split",anywheresoftware.b4a.keywords.Common.True);
// Mapping: "100" is a server error, logged and followed by a close; "101" is accepted with no
// action; "679" means the split succeeded; any other number goes to the default branch.
switch (BA.switchObjectToInt(_pnr,"100","101","679")) {
case 0:
mostCurrent._globals._logerror(processBA,_logtag+" : R\u00fcckmeldung vom Server mit Fehler-Nr. 100",anywheresoftware.b4a.keywords.Common.True);
_closesocket();
 break;
case 1:
 break;
case 2:
// On success the socket is closed first, so a later split starts from a fresh connection. After
// that the user is notified, and StartReload on TotalOrders fetches the split data.
_closesocket();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" : Splittvorgang erfolgreich beendet => Nachladen der gesplitteten Daten vom Server wird gestartet "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
mostCurrent._globals._showinfotoasts(processBA,"Splittvorgang erfolgreich beendet",(int) (0));
// The beep plays only when the Splitt beep setting is enabled in globals.
if (mostCurrent._globals._g_setbeep.Splitt) { 
mostCurrent._globals._playbeep(processBA);
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._totalorders.getObject()),"StartReload");
 break;
default:
// Number 299 closes the socket and then calls _licenseexit; every other unknown number is logged
// as an error and also closes the socket.
if (_pnr.equals(BA.NumberToString(299))) {
mostCurrent._globals._logsystemmessage(processBA,"SocketClosing aufgrund PNR 299",(int) (0));
_closesocket();
mostCurrent._globals._licenseexit(processBA,_logtag);
 } else {
mostCurrent._globals._logerror(processBA,_logtag+".AStreamSend_Newdata : ?????  unbekanntes Protokoll "+_pnr+"   ??????",anywheresoftware.b4a.keywords.Common.True);
_closesocket();
 }
 break;
}
 };
 }
 } 
       catch (Exception e) {
			// The exception is stored so that LastException can supply the message. Whatever is
			// left in _g_indata stays there for the next call.
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".AStreamSend_Newdata : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static boolean  _checktcpcontrol() throws Exception{
try {
// Returns false, after logging, when getConnected throws, for example on a socket object that
// cannot report its state.
return _tcp_sendsplit.getConnected();
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._globals._logsystemmessage(processBA,_logtag+": Kontrolle der TCP-Verbindung "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
 };
return false;
}
public static void  _getsplitid(long _sel_serverid) throws Exception{
// The parent is passed as null because the state machine reads only static fields. resume runs the
// steps until the first Sleep or the end.
ResumableSub_GetSplitID rsub = new ResumableSub_GetSplitID(null,_sel_serverid);
rsub.resume(processBA, null);
}
// connects a socket closed by an earlier split, waits up to five timer ticks for it, then opens the
// stream if needed and sends the split
public static class ResumableSub_GetSplitID extends BA.ResumableSub {
public ResumableSub_GetSplitID(sysano.gastrokasse.mobil.sendsplit parent,long _sel_serverid) {
this.parent = parent;
this._sel_serverid = _sel_serverid;
}
sysano.gastrokasse.mobil.sendsplit parent;
long _sel_serverid;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state and then loops. A Sleep returns from resume, and the framework
    // calls resume again later with state already set to the next step.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 29;
// Opens the outer try region: errors jump to state 28, and state 29 is the common end.
this.catchState = 28;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 28;
mostCurrent._globals._logsystemmessage(processBA,_logtag+"  SplitID "+BA.NumberToString(_sel_serverid)+"   hat der Service zum Senden erhalten",(int) (0));
break;

case 4:
this.state = 11;
if (_tcp_sendsplit.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Connects only when the socket was never initialised. Otherwise it waits for a connect already in
// progress, which may have been started by _service_start.
if (_tcp_sendsplit.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_starttcpcontrol();};
_sleepcounter = (int) (0);
// The timer was set in _service_start to tick every 20 ms, so five ticks bound the wait at roughly
// 100 ms.
_timer_sleep.setEnabled(anywheresoftware.b4a.keywords.Common.True);
break;

case 7:
this.state = 10;
if (_tcp_sendsplit.getConnected()==anywheresoftware.b4a.keywords.Common.False && _sleepcounter<5) {
this.state = 9;
}
break;

case 9:
this.state = 7;
// Sleep(1) lets the message loop deliver timer ticks and the connected event; resuming in state 30
// sends control back to the loop test in state 7.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1));
this.state = 30;
return;

case 10:
this.state = 11;
// The timer is stopped whether the loop ended by connecting or by reaching five ticks.
_timer_sleep.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._logsystemmessage(processBA,_logtag+".GetSplitID - Schleife verlassen bei "+BA.NumberToString(_sleepcounter),(int) (0));
break;

case 11:
this.state = 26;
if (_tcp_sendsplit.getConnected()) { 
this.state = 13;
}else {
// After the wait has ended without a connection, the user is shown the split error and nothing is
// sent.
this.state = 25;
}
break;

case 13:
this.state = 14;
break;

case 14:
this.state = 23;
if (_stream.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
mostCurrent._globals._logsystemmessage(processBA,_logtag+".GetSplitID der Stream ist noch nicht intialisiert => Initialisierung folgt nun ",(int) (0));
break;

case 17:
this.state = 22;
// Sets an inner try region, so a stream-initialisation error goes to state 21 instead of the outer
// handler.
this.catchState = 21;
this.state = 19;
break;

case 19:
this.state = 22;
this.catchState = 21;
// "AStreamSend" is the event prefix, so incoming bytes are delivered to _astreamsend_newdata.
_stream.Initialize(processBA,_tcp_sendsplit.getInputStream(),_tcp_sendsplit.getOutputStream(),"AStreamSend");
break;

case 21:
this.state = 22;
// After the error is reported, flow continues through state 22 to state 23, so _sendsplit is still
// called.
this.catchState = 28;
mostCurrent._globals._logsystemmessage(processBA,_logtag+".GetSplitID : beim AStream.Initialize => Meldung an TotalOrders  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._totalorders.getObject()),"ShowSplittErrorMsg");
break;

case 22:
this.state = 23;
// Restores the outer handler after the inner try region has ended.
this.catchState = 28;
mostCurrent._globals._logsystemmessage(processBA,_logtag+".GetSplitID der Stream ist nun intialisiert",(int) (0));
break;

case 23:
this.state = 26;
_sendsplit(_sel_serverid);
break;

case 25:
this.state = 26;
mostCurrent._globals._logsystemmessage(processBA,_logtag+".GetSplitID => Splitt-Verbindungs-Fehler dem Nutzer anzeigen",(int) (0));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._totalorders.getObject()),"ShowSplittErrorMsg");
break;

case 26:
this.state = 29;
break;

case 28:
this.state = 29;
// catchState is reset to 0 so that an exception thrown while logging is rethrown instead of
// looping back into this handler.
this.catchState = 0;
mostCurrent._globals._logerror(processBA,_logtag+".GetSplitID : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
break;

case 29:
this.state = -1;
this.catchState = 0;
break;

case 30:
this.state = 7;
break;

default:
break;
    }
        } catch (Exception e) {
            // With no handler active the exception leaves resume. Otherwise execution jumps to the
            // handler state, and the exception is stored for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
public static String  _process_globals() throws Exception{
// The log tag is produced at runtime by main.decodeString, and every log line in this service
// starts with it.
_logtag = main.decodeString(new byte[]{}, 710940);
// Fresh objects are created here but not initialised, so the IsInitialized checks elsewhere report
// false until _starttcpcontrol or the stream setup runs.
_tcp_sendsplit = new anywheresoftware.b4a.objects.SocketWrapper();
_stream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_g_indata = "";
_g_out = new sysano.gastrokasse.mobil.globals._outgoingdata();
_stringhelper = new adr.stringfunctions.stringfunctions();
_timer_sleep = new anywheresoftware.b4a.objects.Timer();
_sleepcounter = 0;
return "";
}
public static String  _sendsplit(long _serverid) throws Exception{
boolean _sendenfunktion = false;
try {
mostCurrent._globals._logsystemmessage(processBA,_logtag+" Socket zum Senden der Splitts ist verbunden, der Stream muss erzeugt sein    und die eingehende SplitID lautet "+BA.NumberToString(_serverid),(int) (0));
// Builds five fields separated by {#}: the code 697, client ID, personal ID, station ID and table
// name. Then comes a line break, the server ID and the two-character backslash-R terminator, so
// server ID 42 ends the message with "42\R".
_g_out.Mess = "697{#}"+mostCurrent._globals._clientid+"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.PersonalID)+"{#}"+BA.NumberToString(mostCurrent._globals._m_ordersinfo.StationID)+"{#}"+mostCurrent._globals._m_ordersinfo.TischName+mostCurrent._globals._linebreak+BA.NumberToString(_serverid)+"\\R";
// Write reports whether the bytes were queued, and only a true result leads to the success log and
// the ShowSplittMsg call; a false result is logged and nothing more happens.
_sendenfunktion = _stream.Write(_g_out.Mess.getBytes("ISO-8859-1"));
mostCurrent._globals._logsystemmessage(processBA,"              => ERGEBNIS Sendeversuch = "+BA.ObjectToString(_sendenfunktion),(int) (0));
if (_sendenfunktion) { 
mostCurrent._globals._logsystemmessage(processBA,_logtag+" : SPLITT-Zeichenkette erfolgreich gesendet an den GastroServer : "+_g_out.Mess,(int) (3));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._totalorders.getObject()),"ShowSplittMsg");
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._globals._logerror(processBA,_logtag+".Senden : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _service_destroy() throws Exception{
// The socket and stream are closed before logging, so a destroyed service leaves no open
// connection behind.
_closesocket();
mostCurrent._globals._logsystemmessage(processBA,_logtag+".Service_Destroy -----------------------------------------   ",(int) (3));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logtag+".Service_Start => NeuStart von Tcp_SendSplitt ---------------------------------  ",(int) (3));
// "TimerSleep" is the event prefix that routes ticks to _timersleep_tick. The timer stays disabled
// until GetSplitID starts waiting.
_timer_sleep.Initialize(processBA,"TimerSleep",(long) (20));
_timer_sleep.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Queued instead of called directly, so the connection attempt runs after this start event has
// finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"StartTCPControl");
return "";
}
public static String  _closesocket() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : SPLITT-Socket und Stream wird nun geschlossen, falls geöffnet  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
// Each object is closed only if it was initialised, so this can be called repeatedly from any
// error path without failing on objects that were never opened.
if (_stream.IsInitialized()) { 
_stream.Close();
 };
if (_tcp_sendsplit.IsInitialized()) { 
_tcp_sendsplit.Close();
 };
return "";
}
public static String  _starttcpcontrol() throws Exception{
try {
// The socket is re-initialised on each call, with "TcpSendSplit" as the prefix for its connected
// event.
_tcp_sendsplit.Initialize("TcpSendSplit");
// Connect is asynchronous with a 1000 ms timeout, and the result arrives in
// _tcpsendsplit_connected. Only errors thrown while starting the attempt reach the catch below.
_tcp_sendsplit.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int) (13000),(int) (1000));
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : SPLITT-Socket wurde versucht, zu öffnen "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._globals._logerror(processBA,_logtag+": Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _tcpsendsplit_connected(boolean _connected) throws Exception{
mostCurrent._globals._logsystemmessage(processBA,"                    "+_logtag+".TcpSendSplit_Connected : Verbindungs-Änderung erkannt => neuer Zustand "+BA.ObjectToString(_connected)+"    "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0));
if (_connected) { 
// The stream is created here only when no earlier step has done it, so GetSplitID and this handler
// do not initialise it twice.
if (_stream.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._globals._logsystemmessage(processBA,_logtag+".TcpSendSplit_Connected : der Stream ist noch nicht intialisiert => Initialisierung folgt nun ",(int) (0));
try {
_stream.Initialize(processBA,_tcp_sendsplit.getInputStream(),_tcp_sendsplit.getOutputStream(),"AStreamSend");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._globals._logsystemmessage(processBA,_logtag+".TcpSendSplit_Connected :  beim AStream.Initialize => Meldung an TotalOrders  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (0));
// Initialisation errors are reported to TotalOrders through a queued call. Execution then
// continues with the log line that follows.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._totalorders.getObject()),"ShowSplittErrorMsg");
 };
mostCurrent._globals._logsystemmessage(processBA,_logtag+".TcpSendSplit_Connected : der Stream ist nun intialisiert",(int) (0));
 }else {
mostCurrent._globals._logsystemmessage(processBA,_logtag+".TcpSendSplit_Connected : der Sende-Stream war bereits intialisiert ",(int) (0));
 };
 };
return "";
}
public static String  _tcpsendsplit_error() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logtag+".TcpSendSplit_Error : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),(int) (3));
_closesocket();
return "";
}
public static String  _tcpsendsplit_timeout() throws Exception{
// A timeout closes the socket just as an error does, so GetSplitID's wait loop sees no connection
// and shows the split error.
_closesocket();
mostCurrent._globals._logsystemmessage(processBA,"SocketClosing aufgrund TCP-TimeOut",(int) (0));
return "";
}
public static String  _timersleep_tick() throws Exception{
// Each 20 ms tick adds one; GetSplitID reads the count to end its wait after five.
_sleepcounter = (int) (_sleepcounter+1);
mostCurrent._globals._logsystemmessage(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"    TimerSleep.Tick - Durchlauf : "+BA.NumberToString(_sleepcounter),(int) (0));
return "";
}
/**
 * Created anew in every onCreate; handleStart passes it to the framework when building the start
 * intent wrapper.
 */
private ServiceHelper _service;
public static BA processBA;
    static sendsplit mostCurrent;

/**
 * Returning null means the service cannot be bound and is used only through start requests.
 */
@Override public IBinder onBind(Intent intent) {
    return null;
}
}
