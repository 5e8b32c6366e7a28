/*
 * Runs as an Android service that sends pending orders and their extras from the local database to
 * the server over TCP, then applies the server's replies back to the database. A 4-second timer
 * calls _sendpendingorders. That method opens the socket when it is not connected, builds one
 * "600" message from rows with IsSending 1 or 2, takes a partial wake lock and writes the message
 * through AsyncStreams. Replies arrive in _astreamsend_newdata, which splits them into
 * three-character commands, releases the wake lock and passes id lists to _updateorders to mark or
 * delete rows. The static fields hold the connection flag, the inbound buffer and a per-batch
 * flag, which all of these event handlers share, while the lifecycle methods create the shared
 * process context and route create, start and destroy events to the _service_* methods.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ServiceHelper;

public class sendorders extends  android.app.Service{
	/**
	 * Receiver that turns a broadcast into a start of this service, passing the original intent
	 * along as the "b4a_internal_intent" extra so the start handling can recover it.
	 */
	public static class sendorders_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (sendorders) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sendorders.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers below reach the shared modules
     * through it, so they expect the service to be alive when they run.
     */
    static sendorders mostCurrent;
	/**
	 * Process-wide context built once by the first onCreate and reused across service restarts;
	 * events, delayed calls and the last exception all go through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return sendorders.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the context, runs the process globals of
        // main and loads the event table; later creations reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.sendorders");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }		    
            try {
                // The process globals of main are initialized by reflection before any event is
                // raised; a failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Loads the table of event methods keyed by lower-cased name that raiseEvent and
            // handleStart look up, e.g. "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.sendorders", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When startup may go ahead now, service_create is raised here; otherwise onStartCommand
		// raises it later from its wait-for-layout runnable, just before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
		    BA.LogInfo("*** Service (sendorders) Create ***");
		    processBA.raiseEvent(null, "service_create");
        }
		processBA.runHook("oncreate", this, null);
	}
		/**
		 * Legacy start callback, forwarded to onStartCommand with zero flags and id.
		 */
		public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, it runs handleStart itself; if not, the runnable below
    	// is queued and performs the deferred create event and then the start once layout is
    	// ready.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sendorders) Create **");
                    processBA.raiseEvent(null, "service_create");					
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: the system does not recreate the service after killing it, so it runs again
		// only on a new start.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start, passing a wrapped intent only when that method declares a parameter;
     * with no such method nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (sendorders) Start **");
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
        BA.LogInfo("** Service (sendorders) Destroy **");
		// service_destroy stops the timer and closes the socket before the service reference is
		// cleared below.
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
/**
 * Inbound text not yet consumed; NewData appends each chunk and cuts off complete commands, so a
 * command split across reads is completed by a later chunk.
 */
public static String _g_indata = "";
/**
 * Outgoing message holder; Mess carries the full batch with its terminator only while a send is in
 * progress.
 */
public static sysano.gastrokasse.mobil.globals._outgoingdata _g_out = null;
public static anywheresoftware.b4a.objects.SocketWrapper _tcp_send = null;
public static anywheresoftware.b4a.objects.Timer _timer_sleep = null;
/**
 * Prefix for the log and error lines of this service.
 */
public static String _logtag = "";
/**
 * Checked by the timer tick, which skips sending while it is true.
 */
public static boolean _tickbusy = false;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _tcpstreams = null;
public static adr.stringfunctions.stringfunctions _string1 = null;
/**
 * Set by the connect result and cleared by close, error and timeout; _sendpendingorders and
 * _orders_send write only while it is true.
 */
public static boolean _tcpconnected = false;
/**
 * True when the last built batch held an order with StationID 0; it is read when the 601 reply
 * arrives, so a batch built before that reply replaces it.
 */
public static boolean _stationzerofound = false;
/**
 * Partial wake lock taken just before a batch is written and released by each reply command except
 * 101.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public b4a.example.dateutils _dateutils = null;
public sysano.gastrokasse.mobil.main _main = null;
public sysano.gastrokasse.mobil.clientstatus _clientstatus = null;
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
public sysano.gastrokasse.mobil.sendstornos _sendstornos = null;
public sysano.gastrokasse.mobil.stationcontrol _stationcontrol = null;
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;
/**
 * Stream error: marks the link down and closes socket and stream; the next timer tick that finds
 * pending orders reconnects.
 */
public static String  _astreamsend_error() throws Exception{
_tcpconnected = Common.False;
mostCurrent._globals._logsystemmessage(processBA,_logtag+".AStreamSend_Error : "+Common.LastException(processBA).getMessage(),(int)(0));
_closesocket("AStreamSend_Error");
return "";
}
/**
 * Handles bytes from the server: decodes them, appends them to _g_indata and processes each
 * complete reply command found there.
 */
public static String  _astreamsend_newdata(byte[] _buffer) throws Exception{
int _lngnutzcommand = 0;
int _lngend = 0;
int _intemergencyexit = 0;
String _strinput = "";
String _strcommand = "";
String _strmess = "";
try { 
// ISO-8859-1 maps each byte to one char, the same encoding _orders_send uses for writing.
_strinput = Common.BytesToString(_buffer,(int)(0),_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_strinput;
_intemergencyexit = 0;
_strmess = "";
// every complete command in the buffer is taken; the emergency exit ends the loop after three passes
// without one, and an incomplete command waits in the buffer for more data
while (_g_indata.length()>0) {
_intemergencyexit = _intemergencyexit+1;
if (_intemergencyexit>2) { 
if (true) break;
};
// Position n of the two-character terminator \R (backslash and R, the same marker
// _sendpendingorders appends); a value of 0 or less means no complete command yet.
_lngnutzcommand = (int)(_string1._instring(_g_indata,"\\R"));
if (_lngnutzcommand>0) { 
_intemergencyexit = 0;
// Worked trace: with n = 8, characters 1–3 are the command, 5 characters from position 4 are the
// message, and len − 8 − 2 characters are kept from the right, so n + 2 characters (the command
// and its terminator) are dropped from the front.
_strcommand = _string1._mid(_g_indata,(int)(1),(int)(3));
if (_lngnutzcommand>3) { 
_strmess = _string1._mid(_g_indata,(int)(4),(int)(_lngnutzcommand-3));
 };
_lngend = (int) (2);
_g_indata = _string1._right(_g_indata,(_string1._len(_g_indata)-_lngnutzcommand-_lngend));
// Every received command is recorded in the shared socket collection under the job name SendOrders
// before it is dispatched.
mostCurrent._globals._socketcollectionadd(processBA,_strcommand,"SendOrders",Common.True);
// Codes map to cases 0–4: 100 server error, 101 no action, 601 booked, 698 sent twice, 697 unknown
// PLUs; any other code falls to default.
switch (BA.switchObjectToInt(_strcommand,"100","101","601","698","697")) {
case 0: {
mostCurrent._globals._logerror(processBA,_logtag+" : 1 0 0 - Bei der Bearbeitung Ihrer Anfrage löste der Server einen Fehler aus "+DateTime.Time(DateTime.getNow()),Common.True);
// A server error closes the link and drops the wake lock; the rows keep their IsSending value, so
// the batch is sent again once reconnected.
_closesocket("AStreamSend_Newdata 100");
_wakestate.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int)(2));
 break; }
case 1: {
 // 101 is only recorded in the socket collection; it does not release the wake lock.
 break; }
case 2: {
mostCurrent._globals._logsystemmessage(processBA," # # #  SENDORDER  6 0 1 - Bestellungen wurden erfolgreich am Server gebucht "+DateTime.Time(DateTime.getNow()),(int)(2));
_wakestate.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int)(2));
if (mostCurrent._globals._g_setbeep.Orders) { 
mostCurrent._globals._playbeep(processBA);};
// Marks the listed ids as sent (IsSending 3) and shows a toast with their count.
_updateorders(_strmess,Common.True,Common.False);
// Orders for station 0 start the customer-status service if it is paused. Otherwise the station
// screen is told the table order is okay, but only when station and table did not change and that
// screen is running and has the sub.
if (_stationzerofound) { 
if (Common.IsPaused(processBA,mostCurrent._loadkundenstatus.getObject())) { 
Common.StartService(processBA,mostCurrent._loadkundenstatus.getObject());};
 }else 
if (mostCurrent._globals._m_ordersinfo.StationID==mostCurrent._globals._m_ordersinfo.OldStationID && mostCurrent._globals._m_ordersinfo.TischName.equals(mostCurrent._globals._m_ordersinfo.OldTischName)) { 
if (Common.SubExists(processBA,mostCurrent._stationmain.getObject(),"SetTischOrderOkay") && Common.IsPaused(processBA,mostCurrent._stationmain.getObject())==Common.False) { 
Common.CallSubNew(processBA,mostCurrent._stationmain.getObject(),"SetTischOrderOkay");};
 };
 break; }
case 3: {
// Duplicate reply: the listed rows are deleted locally instead of being marked.
_updateorders(_strmess,Common.False,Common.True);
_wakestate.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int)(2));
mostCurrent._globals._logerror(processBA,_logtag+"   Bestellungen wurden  d o p p e l t  gesendet \n"+_strmess,Common.True);
 break; }
case 4: {
mostCurrent._globals._showinfotoasts(processBA,"In der letzten Bestellungen waren  u n b e k a n n t e  P L U s  enthalten. Ihre Client-Datenbank ist nicht synchron zur Server-Datenbank.",(int)(2));
_wakestate.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int)(2));
// Unknown PLUs: the listed rows are set to IsSending 6, which the pending queries for 1 or 2 no
// longer select.
_updateorders(_strmess,Common.False,Common.False);
mostCurrent._globals._logerror(processBA,_logtag+" in der Bestellungen waren  u n b e k a n n t e  P L U s  enthalten \n"+_strmess,Common.True);
 break; }
default: {
_wakestate.ReleasePartialLock();
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock entfernt ",(int)(2));
// Codes 299 and 999 close the connection and hand over to the license exit; any other code is only
// logged as unknown.
if ((_strcommand.equals(BA.NumberToString(299))) || (_strcommand.equals(BA.NumberToString(999)))) { 
_closesocket("AStreamSend_Newdata 999");
mostCurrent._globals._licenseexit(processBA,_logtag);
 }else {
mostCurrent._globals._logerror(processBA,_logtag+".AStreamSend_Newdata: ?????  unbekanntes Protokoll "+_strcommand+"   ??????",Common.True);
 };
 break; }
}
;
 };
 }
;
 } 
       catch (Exception e) {
			// Any exception stops work on this chunk; commands still in _g_indata wait for the
			// next NewData, while the one being dispatched has already been cut off.
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".AStreamSend_Newdata: "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Writes the batch as ISO-8859-1 bytes through AsyncStreams only when connected; when not
 * connected nothing is written, and the rows stay queued in the database.
 */
public static String  _orders_send(String _ordercommands) throws Exception{
try { 
if (_tcpconnected==Common.True) { 
_tcpstreams.Write(_ordercommands.getBytes("ISO-8859-1"));
mostCurrent._globals._logsystemmessage(processBA,DateTime.Date(DateTime.getNow())+"  Gesendete Bestellungen \n"+_ordercommands,(int)(2));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".Orders_Send: "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Creates fresh instances of the shared objects and clears the buffer and flags.
 */
public static String  _process_globals() throws Exception{
_g_out = new sysano.gastrokasse.mobil.globals._outgoingdata();
_g_indata = "";
_tcp_send = new anywheresoftware.b4a.objects.SocketWrapper();
_timer_sleep = new anywheresoftware.b4a.objects.Timer();
_logtag = main.decodeString(new byte[]{},724846);
_tickbusy = false;
_tcpstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_string1 = new adr.stringfunctions.stringfunctions();
_tcpconnected = false;
_stationzerofound = false;
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
/**
 * Collects every pending row (IsSending 1 or 2) from bestellung and bestellungbeilagen into one
 * "600" message, ages out old rows when SendOrderMinDiff is set, and sends the batch if the link
 * is up.
 */
public static String  _sendpendingorders() throws Exception{
String[] _astrordersend = null;
String[] _astrbeilagensend = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
boolean _blntest = false;
boolean _blnsend = false;
boolean _blnnocontroll = false;
int _intloop = 0;
int _intextraloop = 0;
int _extraslimit = 0;
int _orderid = 0;
int _extrasid = 0;
int _ordercounter = 0;
int _deletecounter = 0;
int _intshowaskquest = 0;
long _longdiffzeit = 0;
double _dblminsum = 0;
double _dblsek = 0;
String _strordersend = "";
String _strbeilagetemp = "";
String _strdate = "";
String[] _strtime = null;
String[] _strsplit = null;
sysano.gastrokasse.mobil.csockets _socket = null;
_astrordersend = new String[(int)(0)];
java.util.Arrays.fill(_astrordersend,"");
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_astrbeilagensend = new String[(int)(0)];
java.util.Arrays.fill(_astrbeilagensend,"");
try { 
// Reset for each batch and set again below when a sent order has StationID 0.
_stationzerofound = Common.False;
// Fixes the format that DateParse uses for the Zeit column, that DateTime.Date uses for the values
// passed to timediff, and that the new Zeit written on requeue uses.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
// Only bestellung is counted: when it has no pending rows the method returns before extras are
// read, so pending extras alone are not sent.
_cursor1 = mostCurrent._ksdb._querysql(processBA,"SELECT COUNT(*) AS Anzahl FROM bestellung WHERE IsSending = 1 OR IsSending = 2;");
if (_cursor1.getRowCount()==1) { 
_cursor1.setPosition((int)(0));
if (_cursor1.GetInt("Anzahl")==0) { 
_cursor1.Close();
if (true) return "";};
// Not connected: a connect is started and _blnsend stays false, so nothing is built this tick; a
// later tick sends once TcpSend_Connected has set the flag.
if (_tcpconnected==Common.False) { 
mostCurrent._globals._logsystemmessage(processBA,_logtag+" : TCP-Socket für SendOrders ist nicht oder nicht mehr verbunden "+DateTime.Time(DateTime.getNow()),(int)(2));
_starttcpcontrol();
Common.DoEvents();
 }else {
_blnsend = Common.True;
 };
 };
if (_blnsend) { 
_blnnocontroll = Common.False;
// SendOrderMinDiff 0 switches the age check off, so every pending row is sent.
if (mostCurrent._globals._g_options.SendOrderMinDiff==0) { 
_blnnocontroll = Common.True;};
// Header made of command 600, the client id and the field separator {#}; records follow, with
// fields separated by {#}.
_strordersend = "600"+mostCurrent._globals._clientid+"{#}";
if (mostCurrent._globals._clientid.length()==0) { 
Common.LogImpl("","??????  ?????  DEVICE-NAME fehlt   ??????   ?????",0);};
_cursor1 = mostCurrent._ksdb._querysql(processBA,"SELECT * FROM bestellung WHERE IsSending = 1 OR IsSending = 2 ORDER BY ID;");
{
final int step22 = 1;
final int limit22 = (int) (_cursor1.getRowCount()-1);
_intloop = (int) (0) ;
for (;_intloop <= limit22 ;_intloop = _intloop + step22 ) {
_cursor1.setPosition(_intloop);
_orderid = _cursor1.GetInt("ID");
if (Common.Not(_blnnocontroll)) { 
_longdiffzeit = DateTime.DateParse(_cursor1.GetString("Zeit"));
// time difference comes back as "minutes:seconds"
_strtime = Regex.Split("[:]",mostCurrent._globals._timediff(processBA,DateTime.Date(_longdiffzeit),DateTime.Date(DateTime.getNow())));
_dblminsum = Double.parseDouble(_strtime[0])*60;
_dblsek = Double.parseDouble(_strtime[1]);
// Worked trace: "3:20" gives 3*60 + 20 = 200 seconds; with SendOrderMinDiff 300 that row is sent,
// while "5:01", 301 seconds, is not.
_longdiffzeit = (long) (_dblminsum+_dblsek);
if (mostCurrent._globals._g_options.SendOrderMinDiff!=0) { 
if (_longdiffzeit<mostCurrent._globals._g_options.SendOrderMinDiff) { 
_blntest = Common.True;
 }else {
_blntest = Common.False;
 };
 };
 }else {
_blntest = Common.True;
 };
if (_blntest==Common.True) { 
_ordercounter = (int) (_ordercounter+1);
// The header always ends in "{#}", so it never equals "600" and a line break goes before every
// record, the first one included.
if ((_strordersend).equals("600") == false) { 
_strordersend = _strordersend+mostCurrent._globals._linebreak;
 };
// Order record fields in order: station, table, guest, PLU, count, name, client id, staff id, an
// empty field, price, tax rate, printer, another empty field, option, extras text, local ID,
// remark, discount flag, discount kind, course, print flag, customer number.
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetInt("StationID"))+"{#}";
if (Common.Not(_stationzerofound) && _cursor1.GetInt("StationID")==0) { 
_stationzerofound = Common.True;};
_strordersend = _strordersend+_cursor1.GetString("Tisch")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetInt("Gast"))+"{#}";
_strordersend = _strordersend+_cursor1.GetString("PLU")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetInt("Anzahl"))+"{#}";
_strordersend = _strordersend+_cursor1.GetString("Name")+"{#}";
_strordersend = _strordersend+mostCurrent._globals._clientid+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetInt("PersonalID"))+"{#}";
_strordersend = _strordersend+""+"{#}";
// Decimals are sent with a comma, e.g. a price of 3.5 becomes "3,5".
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetDouble("Preis")).replace(".",",")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetDouble("Steuersatz")).replace(".",",")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetInt("Drucker"))+"{#}";
_strordersend = _strordersend+"{#}";
_strordersend = _strordersend+_cursor1.GetString("Option")+"{#}";
// A null extras column is sent as an empty field, which keeps the field count the same.
if (_cursor1.GetString("Beilage")!= null) { 
_strbeilagetemp = _cursor1.GetString("Beilage");}
else {
_strbeilagetemp = "";};
_strordersend = _strordersend+_strbeilagetemp+"{#}";
// The local row ID is sent so that ids in a reply can be matched against ID in _updateorders.
_strordersend = _strordersend+BA.NumberToString(_orderid)+"{#}";
// Newlines are removed so the remark cannot split the record across lines.
_strordersend = _strordersend+_cursor1.GetString("ZusatzBemerkung").replace("\n","")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetInt("InRabatt"))+"{#}";
_strordersend = _strordersend+_cursor1.GetString("RabattArt")+"{#}";
_strordersend = _strordersend+_cursor1.GetString("Gang")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor1.GetInt("Druck"))+"{#}";
_strordersend = _strordersend+mostCurrent._globals._stringfromstring(processBA,_cursor1.GetString("KundenNummer"))+"{#}";
if (_strbeilagetemp.length()>0) { 
_strsplit = Regex.Split("[|]",_strbeilagetemp);
 };
 }else {
// orders older than SendOrderMinDiff are marked with IsSending = 9
_deletecounter = (int) (_deletecounter+1);
mostCurrent._ksdb._execnonquery(processBA,"UPDATE bestellung SET IsSending = 9 WHERE ID = "+BA.NumberToString(_orderid)+";");
 };
 }
};
_cursor1.Close();
_cursor2 = mostCurrent._ksdb._querysql(processBA,"SELECT PLU, Anzahl, StationID, Tisch, BeilageZurOrderID, ID, MengeOrderID, InRabatt, RabattArt, Preis, Gast, Name, KundenNummer, Zeit FROM bestellungbeilagen WHERE IsSending = 1 OR IsSending = 2 ORDER BY BeilageZurOrderID;");
{
final int step23 = 1;
_extraslimit = (int) (_cursor2.getRowCount()-1);
_intextraloop = (int) (0) ;
for (;_intextraloop <= _extraslimit ;_intextraloop = _intextraloop + step23 ) {
_cursor2.setPosition(_intextraloop);
_extrasid = _cursor2.GetInt("ID");
if (Common.Not(_blnnocontroll)) { 
_longdiffzeit = DateTime.DateParse(_cursor2.GetString("Zeit"));
_strtime = Regex.Split("[:]",mostCurrent._globals._timediff(processBA,DateTime.Date(_longdiffzeit),DateTime.Date(DateTime.getNow())));
_dblminsum = Double.parseDouble(_strtime[0])*60;
_dblsek = Double.parseDouble(_strtime[1]);
_longdiffzeit = (long) (_dblminsum+_dblsek);
if (mostCurrent._globals._g_options.SendOrderMinDiff!=0) { 
if (_longdiffzeit<mostCurrent._globals._g_options.SendOrderMinDiff) { 
_blntest = Common.True;
 }else {
_blntest = Common.False;
 };
 };
 }else {
_blntest = Common.True;
 };
if (_blntest==Common.True) { 
if ((_strordersend).equals("600") == false) { 
_strordersend = _strordersend+mostCurrent._globals._linebreak;
 };
// Extras records use their own layout: the PLU gets a "B" prefix, the staff id comes from the
// current order info rather than the row, then come the parent order ID, own ID, quantity order
// ID, discount fields, price and customer number.
_strordersend = _strordersend+BA.NumberToString(_cursor2.GetInt("StationID"))+"{#}";
_strordersend = _strordersend+_cursor2.GetString("Tisch")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor2.GetInt("Gast"))+"{#}";
_strordersend = _strordersend+"B"+_cursor2.GetString("PLU")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor2.GetInt("Anzahl"))+"{#}";
_strordersend = _strordersend+_cursor2.GetString("Name")+"{#}";
_strordersend = _strordersend+mostCurrent._globals._clientid+"{#}";
_strordersend = _strordersend+BA.NumberToString(mostCurrent._globals._m_ordersinfo.PersonalID)+"{#}";
_strordersend = _strordersend+""+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor2.GetInt("BeilageZurOrderID"))+"{#}";
_strordersend = _strordersend+BA.NumberToString(_extrasid)+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor2.GetInt("MengeOrderID"))+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor2.GetInt("InRabatt"))+"{#}";
_strordersend = _strordersend+_cursor2.GetString("RabattArt")+"{#}";
_strordersend = _strordersend+BA.NumberToString(_cursor2.GetDouble("Preis")).replace(".",",")+"{#}";
_strordersend = _strordersend+mostCurrent._globals._stringfromstring(processBA,_cursor2.GetString("KundenNummer"))+"{#}";
// Extras count toward _ordercounter, so a batch is sent even when only extras are young enough.
_ordercounter = (int) (_ordercounter+1);
 }else {
_deletecounter = (int) (_deletecounter+1);
mostCurrent._ksdb._execnonquery(processBA,"UPDATE bestellungbeilagen SET IsSending = 9 WHERE ID = "+BA.NumberToString(_extrasid)+";");
 };
 }
};
_cursor2.Close();
// Aged rows (IsSending 9) are either deleted at once or, when a question is required, left at 9
// for the screen that asks.
if (_deletecounter>0) { 
if (mostCurrent._globals._g_options.SendOrderDeleteWithOutQuestion==Common.False) { 
// The question goes by delayed call to StationMain or OrdersMain, whichever is current and
// running; in that case the rows stay at 9 here.
switch (BA.switchObjectToInt(mostCurrent._globals._m_currentactivity,"StationMain","OrdersMain")) {
case 0: {
if (Common.IsPaused(processBA,mostCurrent._stationmain.getObject())) { 
_intshowaskquest = (int) (1);
 }else {
Common.CallSubDelayed(processBA,mostCurrent._stationmain.getObject(),"GetReturn_ShowMess_DeleteOldOrders");
_intshowaskquest = (int) (0);
 };
break; }
case 1: {
if (Common.IsPaused(processBA,mostCurrent._ordersmain.getObject())) { 
_intshowaskquest = (int) (1);
 }else {
Common.CallSubDelayed(processBA,mostCurrent._ordersmain.getObject(),"GetReturn_ShowMess_DeleteOldOrders");
_intshowaskquest = (int) (0);
 };
break; }
default: {
Common.LogImpl(""," CurrentActivity = "+mostCurrent._globals._m_currentactivity+"  kann keine Antwort auf die Lösch-Frage zu alten Bestellungen liefern",(int)(0));
_intshowaskquest = (int) (1);
 break; }
}
;
// nobody can be asked: the marked orders are queued again
if (_intshowaskquest==1) { 
// The fresh Zeit restarts the age window, so these rows pass the check on later ticks instead of
// being marked again at once.
_strdate = DateTime.Date(DateTime.getNow());
mostCurrent._ksdb._execnonquery(processBA,"UPDATE bestellung SET IsSending = 1, Zeit = '"+_strdate+"' WHERE IsSending = 9;");
mostCurrent._ksdb._execnonquery(processBA,"UPDATE bestellungbeilagen SET IsSending = 1 , Zeit = '"+_strdate+"' WHERE IsSending = 9;");
 };
 }else {
// Without a question, all order rows at 9 are removed.
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM bestellung WHERE IsSending = 9;");
if (_extraslimit>0) { 
mostCurrent._ksdb._execnonquery(processBA,"DELETE FROM bestellungbeilagen WHERE IsSending = 9;");
 };
 };
 };
// Nothing is sent when every pending row was aged out.
if (_ordercounter>0) { 
// \R (backslash and R) ends the batch; the reply parser looks for the same marker.
_g_out.Mess = _strordersend+"\\R";
if (_tcpconnected==Common.True) { 
try { 
// A csockets entry for the job SendOrders is added to the shared socket list, and its port is set
// to the list size after adding, e.g. 3 when two entries were already there.
_socket = new sysano.gastrokasse.mobil.csockets();
_socket._initialize(processBA);
_socket._setjobname("SendOrders");
_socket._setusername("600");
if (Common.Not(mostCurrent._globals.socketList.IsInitialized())) { 
mostCurrent._globals.socketList.Initialize();};
mostCurrent._globals.socketList.Add((Object)(_socket));
_socket._setport(mostCurrent._globals.socketList.getSize());
// The wake lock stays held until a reply command releases it, which keeps the CPU running while
// the reply is awaited.
_wakestate.PartialLock(processBA);
mostCurrent._globals._logsystemmessage(processBA,_logtag+" .... PartialLock gesetzt ",(int)(2));
// Rows keep IsSending 1 or 2 after the write; until a reply marks or deletes them, each later tick
// sends them again.
_orders_send(_g_out.Mess);
_g_out.Mess = "";
 } 
       catch (Exception ex) {
			// A write failure closes the socket and starts a new connect; the rows remain queued.
			processBA.setLastException(ex);
Common.LogImpl("",_logtag+" SocketException beim Senden von Bestellungen zum GastroServer "+Common.LastException(processBA).getMessage(),(int)(0));
_tcp_send.Close();
_starttcpcontrol();
 };
Common.DoEvents();
 }else {
mostCurrent._globals._logsystemmessage(processBA,_logtag+" : TCP-Socket für SendOrders ist nicht oder nicht mehr verbunden  => es erfolgt ein erneuter Versuch ",(int)(2));
_starttcpcontrol();
 };
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+Common.LastException(processBA).getMessage(),Common.True);
 }

// Both cursors are closed again here so that a path ended by an exception does not leave them
// open.
if (_cursor1.IsInitialized()) { 
_cursor1.Close();};
if (_cursor2.IsInitialized()) { 
_cursor2.Close();};
return "";
}
/**
 * Sets up the 4000 ms timer, whose ticks arrive in _timersleep_tick under the event prefix
 * TimerSleep; it stays off until _service_start enables it.
 */
public static String  _service_create() throws Exception{
_timer_sleep.Initialize(processBA,"TimerSleep",(long) (4000));
_string1._initialize(processBA);
return "";
}
/**
 * The timer is stopped first so that no tick tries to send while the socket is being closed.
 */
public static String  _service_destroy() throws Exception{
_timer_sleep.setEnabled(Common.False);
_closesocket("Service_Destroy");
mostCurrent._globals._logsystemmessage(processBA,_logtag+".Service_Destroyed",(int)(0));
return "";
}
/**
 * Enables the timer and schedules the connect as a delayed call, so it runs after this start event
 * has returned.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
DateTime.setDateFormat("");
_timer_sleep.setEnabled(Common.True);
Common.CallSubDelayed(processBA,sendorders.getObject(),"StartTCPControl");
return "";
}
/**
 * Clears the connected flag even when nothing was open; the log line, naming the caller from
 * _from, is written only when a stream or socket was actually closed.
 */
public static String  _closesocket(String _from) throws Exception{
boolean _socketclosed = false;
_tcpconnected = Common.False;
_socketclosed = false;
if (_tcpstreams.IsInitialized()) { 
_tcpstreams.Close();
_socketclosed = Common.True;};
if (_tcp_send.IsInitialized()) { 
_tcp_send.Close();
_socketclosed = Common.True;};
if (_socketclosed==Common.True) { 
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : SENDORDERS-Socket und Stream wurde geschlossen durch "+_from+"  "+DateTime.Time(DateTime.getNow()),(int)(2));
 };
return "";
}
/**
 * Opens a new socket to the configured server on port 13000 with a 3000 ms timeout; the outcome
 * arrives in _tcpsend_connected rather than here, so a caller has no connection yet on return.
 */
public static String  _starttcpcontrol() throws Exception{
try { 
_tcp_send.Initialize("TcpSend");
_tcp_send.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,(int)(13000),(int)(3000));
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : SENDORDERS-Socket wurde versucht zu öffnen  "+DateTime.Time(DateTime.getNow()),(int)(2));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+": Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+DateTime.Time(DateTime.getNow())+"  "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Stores the connect result and, on success, wraps the socket streams in AsyncStreams under the
 * prefix AStreamSend, which routes data to _astreamsend_newdata and failures to
 * _astreamsend_error.
 */
public static String  _tcpsend_connected(boolean _success) throws Exception{
try { 
_tcpconnected = _success;
if (_success==Common.True && Common.Not(_tcpstreams.IsInitialized())) { 
_tcpstreams.Initialize(processBA,_tcp_send.getInputStream(),_tcp_send.getOutputStream(),"AStreamSend");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".TCPSend_Connected : "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * A timeout clears the flag and closes everything; the reconnect comes from the next tick that
 * finds pending orders.
 */
public static String  _tcpsend_timeout() throws Exception{
_tcpconnected = Common.False;
_closesocket("TcpSend_Timeout");
return "";
}
/**
 * Runs every 4 seconds while the timer is enabled.
 */
public static String  _timersleep_tick() throws Exception{
if (_tickbusy==Common.False) { 
_sendpendingorders();
 };
return "";
}
/**
 * Applies one reply's id list to the database: the 601 reply passes _mitnach true to set IsSending
 * 3, 697 sets 6, and _wirddoppelt from 698 deletes the rows instead.
 */
public static String  _updateorders(String _buffer,boolean _mitnach,boolean _wirddoppelt) throws Exception{
int _intcounter = 0;
String[] _astrbestellung = null;
String _strsig = "";
int _intstart = 0;
String _strsql = "";
String _tabelle = "";
_intcounter = 0;
_astrbestellung = new String[(int)(0)];
java.util.Arrays.fill(_astrbestellung,"");
try { 
// confirmed ids are separated by '#', others by '*'
if (_mitnach) { 
_intstart = (int) (3);
_strsig = "#";
 }else {
_intstart = (int) (6);
_strsig = "*";
 };
if (_buffer.length()>0) { 
// The separator sits in a character class, so '#' and '*' are matched literally.
_astrbestellung = Regex.Split("["+_strsig+"]",_buffer);
if (_astrbestellung.length>0) { 
{
final int step11 = 1;
final int limit11 = (int) (_astrbestellung.length-1);
_intcounter = (int) (0) ;
for (;_intcounter <= limit11 ;_intcounter = _intcounter + step11 ) {
// An id starting with "B" addresses bestellungbeilagen, with the characters after it as ID; any
// other id addresses bestellung. For example "B17" acts on extras row 17 and "42" on order 42.
if ((_string1._mid(_astrbestellung[_intcounter],(int)(1),(int)(1))).equals("B")) { 
_tabelle = "bestellungbeilagen";
if (_wirddoppelt) { 
_strsql = "DELETE FROM bestellungbeilagen WHERE ID = "+_numericid(_string1._mid(_astrbestellung[_intcounter],(int)(2),_astrbestellung[_intcounter].length()-1))+";";
 }else {
_strsql = "UPDATE bestellungbeilagen SET IsSending = "+BA.NumberToString(_intstart)+" WHERE ID = "+_numericid(_string1._mid(_astrbestellung[_intcounter],(int)(2),_astrbestellung[_intcounter].length()-1))+";";
 };
 }else {
_tabelle = "bestellung";
if (_wirddoppelt) { 
_strsql = "DELETE FROM bestellung WHERE ID = "+_numericid(_astrbestellung[_intcounter])+";";
 }else {
_strsql = "UPDATE bestellung SET IsSending =  "+BA.NumberToString(_intstart)+"  WHERE ID = "+_numericid(_astrbestellung[_intcounter])+";";
 };
 };
// Each statement is followed by a change count for its table.
mostCurrent._ksdb._execnonquery(processBA,_strsql);
mostCurrent._ksdb._countchanges(processBA,_tabelle,Common.True);
 }
};
 };
// After the loop _intcounter equals the number of ids, e.g. 3 for "12#13#B7", and the toast
// reports that number.
if (_mitnach) { 
mostCurrent._globals._showinfotoasts(processBA,"Es wurden  "+BA.NumberToString(_intcounter)+"  Datensätze erfolgreich zum Server übertragen.",(int)(1));};
 };
 } 
       catch (Exception e) {
			// An id that cannot be parsed throws and ends the loop; ids before it are already
			// applied, later ones are not.
			processBA.setLastException(e);
mostCurrent._globals._logerror(processBA,_logtag+".UPDATEORDERS "+Common.LastException(processBA).getMessage(),Common.True);
 };
return "";
}
/**
 * Parses the id as a long and prints it back, so only an optionally signed run of digits reaches
 * the SQL text; e.g. " 007 " becomes "7" and "12a" throws NumberFormatException.
 */
private static String _numericid(String _value) {
return String.valueOf(Long.parseLong(_value.trim()));
}
}
