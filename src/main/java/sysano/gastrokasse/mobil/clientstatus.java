/*
 * Keeps a TCP status link from the device to a configured server on port 13000 and tracks Wi-Fi,
 * battery and phone state in the shared globals module. Timers drive the work. LockTimer refreshes
 * Wi-Fi data every five seconds. TcpTimer retries the socket every four seconds. StreamTimer sends
 * a "200~" heartbeat every ten seconds while a stream is open. Replies from the server are
 * buffered in _g_indata and split on a two-character terminator, and their fields are written into
 * globals. Every state change calls _checksubdelay so the visible activity can run its
 * CheckStatusNow sub. All static subs reach globals through mostCurrent, so they depend on the
 * service instance that onCreate stores there.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The Android service that hosts the status logic. The lifecycle overrides hand events to the
 * static "_"-prefixed subs below through processBA.
 */
public class clientstatus extends  Service  {
	/**
	 * Lets a broadcast start this service. The received intent is wrapped as the
	 * "b4a_internal_intent" extra so the start handler can see what triggered it.
	 */
	public static class clientstatus_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (clientstatus) OnReceive **");
			Intent in = new Intent(context, clientstatus.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Receive buffer shared across NewData events. A message that arrives split over several reads
     * stays here until its terminator is seen.
     */
    public static String _g_indata = "";
    /**
     * Holds the outgoing heartbeat text (Mess) that is written to _astream.
     */
    public static globals._outgoingdata _g_out;
    public static Timer _tcptimer;
    public static String _logprefix = "";
    public static Phone _phone;
    public static PhoneEvents _phoneevents;
    public static Timer _lockertimer;
    public static Timer _streamtimer;
    public static SocketWrapper _tcpsocket;
    public static AsyncStreams _astream;
    public static stringfunctions _stringfunctions;
    /**
     * Counts connect calls since the socket was last initialized. _tcp_test_connected closes the
     * socket when it equals 3.
     */
    public static int _connectattempts;
    /**
     * Counts socket initializations. It is never reset in the code shown, and it controls when
     * _connectattempts may go back to 0 under RoamingHelp.
     */
    public static int _connecttries;
    /**
     * Static handle to the running service. Set in onCreate and cleared in onDestroy. Every static
     * sub reads _globals through it, so those subs expect a live instance.
     */
    static clientstatus mostCurrent;
	/**
	 * Process-wide runtime object. It is created once per process, while the service instance may
	 * be created many times.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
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
    public orderssequence _orderssequence = null;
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
    public sendfiles _sendfiles = null;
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
    public static Class<?> getObject() {
		return clientstatus.class;
	}
    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs
        // main.initializeProcessGlobals by reflection and loads the sub table. Later service
        // instances reuse all of that.
        if (clientstatus.processBA == null) {
            if (BA.isShellModeRuntimeCheck(clientstatus.processBA = new BA(this, null, null,
                    "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.clientstatus"))) {
                clientstatus.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                // A failed reflective call to initializeProcessGlobals is fatal, because the
                // static timers and sockets would otherwise stay null.
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart later searches for "service_start".
            clientstatus.processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        clientstatus.processBA.service = this;
        if (BA.isShellModeRuntimeCheck(clientstatus.processBA)) {
            BA processBA = clientstatus.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "sysano.gastrokasse.mobil.clientstatus", processBA,
                    _service, Common.Density);
        }
        // service_create is raised here only when the starter allows it at once. Otherwise
        // onStartCommand raises it from the queued runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(clientstatus.processBA, true)) {
            clientstatus.processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (clientstatus) Create ***");
            clientstatus.processBA.raiseEvent(null, "service_create");
        }
        clientstatus.processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The older start callback delegates so both entry points share one path.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the starter cannot run the start now, a runnable is queued that raises
        // service_create, then the start, then clears the wait. This keeps create-before-start
        // ordering.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                clientstatus.this.handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    clientstatus.processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (clientstatus) Create **");
                    clientstatus.processBA.raiseEvent(null, "service_create");
                    clientstatus.this.handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // 2 is Android's START_NOT_STICKY: the system will not recreate the service after killing
        // it unless a new start arrives.
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (clientstatus) Start **");
        Method method = processBA.htSubs.get("service_start");
        if (method != null) {
            // The intent is wrapped only when the service_start sub declares a parameter.
            // _service_start here does, so it receives the starting intent.
            if (method.getParameterTypes().length > 0) {
                IntentWrapper wrapper = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", wrapper);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (clientstatus) Destroy **");
        // service_destroy is raised before processBA.service and mostCurrent are cleared, because
        // _service_destroy reaches globals through mostCurrent.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
	/**
	 * Handles a stream failure. It closes the socket and re-enables TcpTimer so reconnects resume
	 * on the next four-second tick. Errors raised while doing so are logged with level 9.
	 */
	public static String _astream_error() throws Exception{
try {
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".AStream_Error : "+Common.LastException(processBA).getMessage()+"   = = = > "+"200er-Stream und Socket wird geschlossen",9);
_closesocket();
if (!_tcptimer.getEnabled()) { 
_tcptimer.setEnabled(true);
 }}
 catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".AStream_Error : "+Common.LastException(processBA).getMessage(),9);
 };
return "";
}
/**
 * Appends the decoded bytes to _g_indata and handles each complete message in turn. The first
 * three characters pick the action: 100 closes the socket, 101 is ignored, 201 carries status
 * fields, 299 or 999 close and exit via the license path, and anything else is logged as unknown.
 */
public static String _astream_newdata(byte[] _buffer) throws Exception{
Arrays.fill(new String[0], "");
try {
// ISO-8859-1 maps each byte to one character, which matches the encoding the heartbeat uses when
// it is written out.
String _sstring = Common.BytesToString(_buffer,0,_buffer.length,"ISO-8859-1");
_g_indata = _g_indata+_sstring;
String _data = "";
String _checkvalue = "";
String _transact = "";
// Loops until the buffer is empty or holds no terminator. A partial message is left in _g_indata
// for the next call.
for (int _i = 0; _g_indata.length()>0; _i++) {
// The result is treated as the count of characters before the two-character backslash-R
// terminator. For a buffer "201xyz\R" with a result of 6, the code is "201", data is the 3
// characters from position 4 ("xyz"), and the trim below keeps 8-6-2 = 0 characters.
int _length = (int) _stringfunctions._instring(_g_indata,"\\R");
// A zero or negative result means no complete message yet, so the sub returns and keeps the buffer
// as it is.
if (_length<=0) { 
return "";
 };
// the first three characters carry the transaction code
String _tranact = _stringfunctions._mid(_g_indata,1,3);
// A message of only a three-character code leaves _data with its previous value from an earlier
// pass of the loop.
if (_length>3) { 
_data = _stringfunctions._mid(_g_indata,4,_length-3);
 };
// drop the processed message from the buffer
_g_indata = _stringfunctions._right(_g_indata,_stringfunctions._len(_g_indata)-_length-2L);
// The message is already removed from the buffer before this dispatch. A message that throws below
// is not read again, but any messages still after it wait until the next NewData event, because
// the catch leaves the loop.
switch (BA.switchObjectToInt(_tranact,"100","101","201")) {
case 0: {
mostCurrent._globals._logerror(processBA,_logprefix+" : Rückmeldung vom Server mit Fehler-Nr. 100",true);
_closesocket();
 break; }
case 1: {
 break; }
case 2: {
mostCurrent._globals._logsystemmessage(processBA,"# # #   RECALL SERVER erfolgreich => eingehende Antwort "+_data+"   # # # ",1);
// The first 201 reply after a disconnect marks the server reachable and tells the activity.
if (mostCurrent._globals._g_server.ServerStatus==0) { 
mostCurrent._globals._g_server.ServerStatus = 1;
_checksubdelay();
 };
// the answer holds its fields separated by '~'
String[] _s = Regex.Split("~",_data);
final int limit30 = _s.length-1;
// Field 0 is skipped. Fields 1 to 4 are check value, transaction, UseRKSV and StatusRKSV. Numbers
// are parsed as double and then truncated, so "1.0" is read as 1, and a non-numeric field throws
// into the outer catch.
for (_i = 0; _i <= limit30; _i++) {
switch (_i) {
case 1: {
_checkvalue = _s[_i];
 break; }
case 2: {
_transact = _s[_i];
 break; }
case 3: {
mostCurrent._globals._g_options.UseRKSV = (int) (Double.parseDouble(_s[_i]));
 break; }
case 4: {
String _oldrksv = BA.NumberToString(mostCurrent._globals._g_options.StatusRKSV);
mostCurrent._globals._g_options.StatusRKSV = (long) Double.parseDouble(_s[_i]);
// The error counter is reset only when StatusRKSV actually changes. The old and new values are
// compared as text.
if (!_oldrksv.equals(BA.NumberToString(mostCurrent._globals._g_options.StatusRKSV))) { 
Common.LogImpl("","= = = > FehlerZähler zurückgesetzt",0);
mostCurrent._globals._g_options.ErrorCounterRKSV = 0;
 };
 break; }
}
 }
// When version checking is on and a check value came back, the socket is closed and serverExit
// gets the transaction number. In that case an empty transaction field makes parseDouble throw.
// Otherwise VersionsCheckValue is forced to 1 and the RKSV status is checked.
if (mostCurrent._globals._useversioncheck && !_checkvalue.equals("")) {
_closesocket();
mostCurrent._globals._g_server.VersionsCheckValue = (int) (Double.parseDouble(_checkvalue));
mostCurrent._globals.serverExit(processBA,_logprefix,(long) Double.parseDouble(_transact));
 }else {
mostCurrent._globals._g_server.VersionsCheckValue = 1;
mostCurrent._globals.checkFiskalTrustStatus(processBA,BA.NumberToString(mostCurrent._globals._g_options.StatusRKSV),true);
 };
 break; }
default: {
if (!_tranact.equals(BA.NumberToString(299)) && !_tranact.equals(BA.NumberToString(999))) {
mostCurrent._globals._logerror(processBA,_logprefix+".AStreamTest_Newdata: ?????  unbekanntes Protokoll "+_tranact+"   ??????",true);
 }else {
_closesocket();
mostCurrent._globals._licenseexit(processBA,_logprefix);
 };
 break; }
}
 }
 }
 catch (Exception e84) {
			processBA.setLastException(e84);
mostCurrent._globals._logerror(processBA,_logprefix+".AStreamTest_Newdata: "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * The server ended the connection. This sub only closes the socket. Reconnecting happens when the
 * next LockTimer tick calls _checkgkserver while WLANValue is 1.
 */
public static String _astream_terminated() throws Exception{
try {
mostCurrent._globals._logsystemmessage(processBA,"ClientStatus.AStream_Terminated "+": "+"GastroServer hat die Verbindung geschlossen   "+DateTime.Time(DateTime.getNow()),0);
_closesocket();
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".AStream_Terminated : "+Common.LastException(processBA).getMessage(),9);
 };
return "";
}
/**
 * Returns without action until the connection settings are initialized and a server IP is set. An
 * empty IP shows a toast instead. An unconnected socket turns on TcpTimer, and a connected one
 * marks the server as reachable.
 */
public static String _checkgkserver() throws Exception{
try {
if (mostCurrent._globals._g_connection.IsInitialized) { 
 }else {
return "";
 };
if (mostCurrent._globals._g_connection.ServerIP.length()==0) { 
String _msg = "Bitte konfigurieren Sie Ihre Verbindung zum Gastro-Server, damit die"+" Mobile Kasse eine Verbindung herstellen kann. \n\n"+"Derzeit ist keine CheckGKServer-IP angegeben";
mostCurrent._globals._showinfotoasts(processBA,_msg,3);
return "";
 };
if (!_tcpsocket.getConnected()) { 
_tcptimer.setEnabled(true);
Common.LogImpl("","Timer für den Start der Tcp-Verbindung wird gestartet",0);
 }else {
mostCurrent._globals._g_server.ServerStatus = 1;
_checksubdelay();
 };
 } 
       catch (Exception e137) {
			processBA.setLastException(e137);
mostCurrent._globals._logerror(processBA,_logprefix+".CheckGKServer : "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Calls CheckStatusNow on the activity named in globals, but only when a name is set, that
 * activity is not paused and it defines the sub. So status changes never call into a background
 * activity.
 */
public static String _checksubdelay() throws Exception{
try {
if (mostCurrent._globals._m_currentactivity == null) { 
return "";
 };
if ((mostCurrent._globals._m_currentactivity).equals("")) { 
return "";
 };
if (!Common.IsPaused(processBA,mostCurrent._globals._m_currentactivity)) { 
if (Common.SubExists(processBA,mostCurrent._globals._m_currentactivity,"CheckStatusNow")) { 
Common.CallSubNew(processBA,mostCurrent._globals._m_currentactivity,"CheckStatusNow");
 };
 };
 } 
       catch (Exception e92) {
			processBA.setLastException(e92);
mostCurrent._globals._logerror(processBA,_logprefix+".CheckSubDelay : "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Stores the current time as text in TimeValue. It takes the first five characters and expects
 * them to start with a two-digit hour. For hours 13 and above the hour is rebuilt from the parsed
 * number, so "14:05" stays "14:05".
 */
public static String _updatetimevalue() throws Exception{
DateTime.setDateFormat("");
String _i = DateTime.Time(DateTime.getNow()).substring(0,5);
long _hour = (long) Double.parseDouble(_i.substring(0,2));
if (_hour>=13L) { 
_i = BA.NumberToString(_hour)+_i.substring(2);
 };
mostCurrent._globals._g_server.TimeValue = _i;
DateTime.setDateFormat("");
return "";
}
public static String _getphonedata(Object _ma) throws Exception{
// Maps an SDK level to its Android version label by index. For example, level 29 gives "10".
// Indices 10 and 20 are empty strings.
String[] _sv = new String[33];
String _phone = "";
int _sdk = 0;
_sv[0] = "unbekannt";
_sv[1] = "1.0";
_sv[2] = "1.1";
_sv[3] = "1.5";
_sv[4] = "1.6";
_sv[5] = "2.0";
_sv[6] = "2.01";
_sv[7] = "2.1";
_sv[8] = "2.2 - 2.2.2";
_sv[9] = "2.3 - 2.3.2";
_sv[10] = "";
_sv[11] = "3.0";
_sv[12] = "3.1";
_sv[13] = "3.2 - 3.2.1";
_sv[14] = "4.0 - 4.0.2";
_sv[15] = "4.0.3";
_sv[16] = "4.1 - 4.1.2";
_sv[17] = "4.2 - 4.2.2";
_sv[18] = "4.3";
_sv[19] = "4.4 - 4.4.4";
_sv[20] = "";
_sv[21] = "5.0 - 5.0.2";
_sv[22] = "5.1 - 5.1.1";
_sv[23] = "6.0 - 6.0.1";
_sv[24] = "7.0";
_sv[25] = "7.1 - 7.1.2";
_sv[26] = "8.0";
_sv[27] = "8.1";
_sv[28] = "9";
_sv[29] = "10";
_sv[30] = "11";
_sv[31] = "12";
_sv[32] = "13";
try {
try {
// If the SDK lookup throws, _sdk stays 0 and the version label falls back to "nicht bekannt".
_sdk = Phone.getSdkVersion();
 }
       catch (Exception e1) {
			processBA.setLastException(e1);
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".GetPhoneData : "+Common.LastException(processBA).getMessage(),9);
 };
// Only levels 1 to 32 are looked up. Level 0 and anything above 32 (including 33, even though the
// table has a slot for it) give "nicht bekannt".
if (_sdk>0 && _sdk<=32) { 
_phone = _sv[_sdk];
 }else {
_phone = "nicht bekannt";
 };
// Device info is filled only the first time, so later calls do not overwrite API and Version.
if (!mostCurrent._globals._g_deviceinfo.IsInitialized) { 
mostCurrent._globals._g_deviceinfo.Initialize();
mostCurrent._globals._g_deviceinfo.API = _sdk;
mostCurrent._globals._g_deviceinfo.Version = _phone;
 };
mostCurrent._globals._communication = "Telefon-Informationen  Netzwerkname"+Phone.GetNetworkOperatorName()+mostCurrent._globals._linebreak+""
+Phone.GetNetworkType()+mostCurrent._globals._linebreak+"Telefon-Typ "+Phone.GetPhoneType()+mostCurrent._globals._linebreak
+"Modell: "+Phone.getModel()+"   "+Phone.getManufacturer()+"   "+Phone.getProduct()+mostCurrent._globals._linebreak
+"SDK-Version  "+BA.NumberToString(_sdk)+"  Android-Version  "+_phone+mostCurrent._globals._linebreak
+"DatenStatus  "+Phone.GetDataState()+mostCurrent._globals._linebreak+""+Phone.GetSettings("ANDROID_ID")
+" BLUETOOTH_ON "+Phone.GetSettings("BLUETOOTH_ON");
 } 
       catch (Exception e1161) {
			processBA.setLastException(e1161);
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".GetPhoneData : "+Common.LastException(processBA).getMessage(),9);
 };
mostCurrent._globals._logsystemmessage(processBA,"",1);
try {
// An empty client ID triggers getDeviceId. Both checks in the condition test for the same empty
// case.
if (mostCurrent._globals._clientid.length()>0 && !mostCurrent._globals._clientid.equals("")) { 
 }else {
mostCurrent._globals._logsystemmessage(processBA,("             > > >   Bestimmung der echten ClientID des Gerätes, weil leer oder Standard").toUpperCase(),9);
mostCurrent._globals.getDeviceId(processBA);
 };
 } 
       catch (Exception e1174) {
			processBA.setLastException(e1174);
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".GetPhoneData : "+Common.LastException(processBA).getMessage(),9);
 };
return "";
}
/**
 * Starts the Wi-Fi state machine and returns a wrapper that callers can wait on for its "complete"
 * result, which is the connection info object.
 */
public static Common.ResumableSubWrapper _getwifiinfo() throws Exception{
ResumableSub_GetWifiInfo rsub = new ResumableSub_GetWifiInfo(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Reads WifiManager through reflection and sets WLAN_ON and WLANValue in globals. WLANValue is 1
 * when Wi-Fi is enabled and a device IP is known, 2 when enabled without an IP or while changing
 * state, and 0 when Wi-Fi is off, disabled or the manager is missing.
 */
public static class ResumableSub_GetWifiInfo extends BA.ResumableSub {
public ResumableSub_GetWifiInfo(clientstatus parent) {
this.parent = parent;
}
clientstatus parent;
JavaObject _wifiinfo = null;
JavaObject _wifimanager = null;
boolean _wifion = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// Any exception thrown while catchState is 49 jumps to state 49, which logs it and still returns
// the current _wifiinfo. With catchState 0 the exception is rethrown.
while (true) {
try {

		while (true) {
			switch (state) {
			case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_wifiinfo = new JavaObject();
_wifimanager = new JavaObject();
_wifion = false;
break;

case 1:
this.state = 50;
this.catchState = 49;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 49;
// "wifi" is the system service name for WifiManager.
_wifimanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _wifimanager.InitializeContext(processBA).RunMethod("getSystemService",new Object[]{"wifi"}));
break;

case 4:
this.state = 47;
// Without a manager, state 46 clears WLAN_ON and WLANValue and the returned info stays
// uninitialized.
if (_wifimanager.IsInitialized()) { 
this.state = 6;
}else {
this.state = 46;
}
break;

case 6:
this.state = 7;
_wifion = BA.ObjectToBoolean(_wifimanager.RunMethod("isWifiEnabled",(Object[]) Common.Null));
mostCurrent._globals._g_server.WLAN_ON = _wifion;
break;

case 7:
this.state = 44;
// When Wi-Fi is off, WLANValue is set to 0 and getConnectionInfo is skipped, so callers receive an
// uninitialized JavaObject.
if (_wifion) { 
this.state = 9;
}else {
this.state = 43;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 41;
// WifiManager states: 1 disabled, 3 enabled, 4 unknown, 2 enabling, 0 disabling
switch (BA.switchObjectToInt(_wifimanager.RunMethod("getWifiState",(Object[]) Common.Null),1,3,4,2,0)) {
case 0: {
this.state = 12;
break;
}
case 1: {
this.state = 14;
break;
}
case 2:
case 3:
case 4: {
this.state = 40;
break;
}
}
break;

case 12:
this.state = 41;
mostCurrent._globals._g_server.WLANValue = 0;
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 38;
// If client infos are not initialized yet, they are initialized in state 34 and WLANValue is left
// unchanged until a later pass.
if (mostCurrent._globals._g_clientinfos.IsInitialized) { 
this.state = 17;
}else {
this.state = 31;
}
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 23;
// A missing IP is looked up once. The check in state 24 then decides between 1 and 2 based on
// whether the lookup found one.
if (mostCurrent._globals._g_clientinfos.IP.length()==0) { 
this.state = 20;
}
break;

case 20:
this.state = 23;
mostCurrent._globals._gfngetip(processBA);
break;

case 23:
this.state = 24;
break;

case 24:
this.state = 29;
if (mostCurrent._globals._g_clientinfos.IP.length()>0) { 
this.state = 26;
}else {
this.state = 28;
}
break;

case 26:
this.state = 29;
mostCurrent._globals._g_server.WLANValue = 1;
break;

case 28:
this.state = 29;
mostCurrent._globals._g_server.WLANValue = 2;
break;

case 29:
this.state = 38;
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 37;
if (!mostCurrent._globals._g_clientinfos.IsInitialized) { 
this.state = 34;
}
break;

case 34:
this.state = 37;
mostCurrent._globals._g_clientinfos.Initialize();
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 41;
break;

case 40:
this.state = 41;
mostCurrent._globals._g_server.WLANValue = 2;
break;

case 41:
this.state = 44;
// Reached for every enabled-Wi-Fi branch, so the info object is filled only in those cases.
_wifiinfo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _wifimanager.RunMethod("getConnectionInfo",(Object[]) Common.Null));
break;

case 43:
this.state = 44;
mostCurrent._globals._g_server.WLANValue = 0;
break;

case 44:
this.state = 47;
break;

case 46:
this.state = 47;
mostCurrent._globals._g_server.WLAN_ON = false;
mostCurrent._globals._g_server.WLANValue = 0;
break;

case 47:
this.state = 50;
break;

case 49:
this.state = 50;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
break;

case 50:
this.state = -1;
this.catchState = 0;
// Returning the info resumes any sub waiting on this one, such as _wifimanagercall.
Common.ReturnFromResumableSub(this, _wifiinfo);
return;

default:
break;
			}
		}
	} 
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e);
       }
}
}
}
/**
 * Runs every five seconds. It refreshes the SSID and Wi-Fi values, stores the time text, and asks
 * for a server check only when the last Wi-Fi scan found an IP.
 */
public static String _locktimer_tick() throws Exception{
Common.CallSubNew(processBA,getObject(),"WifiManagerCall");
_updatetimevalue();
if (mostCurrent._globals._g_server.WLANValue==1) { 
_checkgkserver();
 };
_afterlocktimertick();
return "";
}
public static String _pe_airplanemodechanged(boolean _state,IntentWrapper _intent) throws Exception{
return "";
}
public static String _pe_camerabuttonpressed(IntentWrapper _intent) throws Exception{
return "";
}
public static String _pe_batterychanged(int _level,int _scale,boolean _charging,IntentWrapper _intent) throws Exception{
// Stores only the battery level. Scale and charging state are not used.
mostCurrent._globals._g_server.PowerValue = _level;
_checksubdelay();
return "";
}
/**
 * On a WIFI CONNECTED event, refreshes the device IP and rebuilds the heartbeat text, then keeps
 * or clears the Wi-Fi state depending on WLANValue. Any other WIFI state clears the IP and server
 * status. Non-WIFI events only update the communication text.
 */
public static String _pe_connectivitychanged(String _type,String _state,IntentWrapper _intent) throws Exception{
try {
mostCurrent._globals._communication = _logprefix+".PE_ConnectivityChanged :  "+DateTime.Time(DateTime.getNow())+" => neuer Status "+_state+""+_type;
Common.LogImpl("","# # # # # # # #    PE_ConnectivityChanged :  => neuer Status "+_state+""+_type,0);
if ((_type).equals("WIFI")) { 
if ((_state).equals("CONNECTED")) { 
mostCurrent._globals._logsystemmessage(processBA,_logprefix+" : Geräte-WIFI ist mit einem Netzwerk verbunden  ",0);
if (!mostCurrent._globals._g_clientinfos.IsInitialized) { 
mostCurrent._globals._g_clientinfos.Initialize();
 };
try {
mostCurrent._globals._gfngetip(processBA);
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._globals._logerror(processBA,_logprefix+".ServerSocket.Error "+Common.LastException(processBA).getMessage(),true);
Common.LogImpl("","!!! ServerSocket.Error "+Common.LastException(processBA).getMessage(),0);
 };
// With an empty client ID, the heartbeat text is set to that empty ID instead of a "200~" message.
if (mostCurrent._globals._clientid.length()==0) { 
mostCurrent._globals._g_clientinfos.ConnectionTest = mostCurrent._globals._clientid;
 }else {
mostCurrent._globals._g_clientinfos.ConnectionTest = "200~"+mostCurrent._globals._clientid+"~"+mostCurrent._globals._g_clientinfos.IP+"~"+BA.NumberToString(mostCurrent._globals._cme_scope)+"\\R";
 };
mostCurrent._globals._communication = mostCurrent._globals._communication+" meine eigene Geräte-IP im WLAN lautet : "+mostCurrent._globals._g_clientinfos.IP;
// This relies on the WLANValue from the most recent Wi-Fi scan, not on this event. A connected
// event that comes before a scan finds an IP resets everything to 0.
if (mostCurrent._globals._g_server.WLANValue==1) { 
mostCurrent._globals._g_server.WLAN_ON = true;
mostCurrent._globals._communication = mostCurrent._globals._communication+"\n"+" = = = > WLAN verbunden mit (SSID = "+mostCurrent._globals._g_server.WLAN_SSID+")";
 }else {
mostCurrent._globals._g_server.WLAN_ON = false;
mostCurrent._globals._g_server.WLANValue = 0;
mostCurrent._globals._g_server.ServerStatus = 0;
mostCurrent._globals._g_clientinfos.GKServerConnection = 0;
mostCurrent._globals._g_clientinfos.IP = "";
mostCurrent._globals._communication = mostCurrent._globals._communication+_logprefix+" WIFI  n i c h t  eingeschalten => Wert = 0 "+"\n"+"das Programm versucht, WLAN einzuschalten";
 };
if (mostCurrent._globals._g_server.WLANValue==1) { 
_checkgkserver();
 };
}else {
mostCurrent._globals._logsystemmessage(processBA,_logprefix+" WLAN  n i c h t  verbunden mit dem Server => ServerStatus = 0 gesetzt  ",0);
Common.LogImpl("",_logprefix+" WLAN  n i c h t  verbunden mit dem Server => ServerStatus = 0 gesetzt  ",0);
// TcpTimer is switched off when Wi-Fi was already marked off, and kept on otherwise, before all
// connection values are cleared.
if (!mostCurrent._globals._g_server.WLAN_ON) { 
mostCurrent._globals._logsystemmessage(processBA,_logprefix+" WIFI  n i c h t  eingeschalten ",0);
mostCurrent._globals._communication = mostCurrent._globals._communication+"     WIFI derzeit NICHT eingeschalten oder nicht verbunden mit WLAN-Netzwerk"+"\n";
_tcptimer.setEnabled(false);
 }else {
_tcptimer.setEnabled(true);
 };
mostCurrent._globals._g_server.WLAN_ON = false;
mostCurrent._globals._g_server.WLANValue = 0;
mostCurrent._globals._g_server.ServerStatus = 0;
mostCurrent._globals._g_clientinfos.GKServerConnection = 0;
mostCurrent._globals._g_clientinfos.IP = "";
 };
mostCurrent._globals._logsystemmessage(processBA,"",0);
mostCurrent._globals._logsystemmessage(processBA,"\n"+"".toUpperCase()+BA.NumberToString(mostCurrent._globals._g_server.WLANValue)+"   Server-Status-Wert = ".toUpperCase()+BA.NumberToString(mostCurrent._globals._g_server.ServerStatus)+"\n",0);
 };
_checksubdelay();
 } 
       catch (Exception e120) {
			processBA.setLastException(e120);
mostCurrent._globals._logerror(processBA,_logprefix+".PE_ConnectivityChanged "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
public static String _pe_packageadded(String _packagename,IntentWrapper _intent) throws Exception{
return "";
}
public static String _pe_packageremoved(String _packagename,IntentWrapper _intent) throws Exception{
return "";
}
public static String _pe_phonestatechanged(String _state,String _incomingnumber,IntentWrapper _intent) throws Exception{
mostCurrent._globals._logsystemmessage(processBA," PhoneStateChanged, State = "+_state+", IncomingNumber = "+_incomingnumber,0);
return "";
}
public static String _pe_screenoff(IntentWrapper _intent) throws Exception{
Common.LogImpl("","\n        # # #    SCREEN OFF      # # #      "+_intent.getAction()+"  "+DateTime.Time(DateTime.getNow())+"\n",0);
mostCurrent._globals._logsystemmessage(processBA," Bildschirm wird ausgeschalten  ".toUpperCase()+DateTime.Time(DateTime.getNow()),0);
return "";
}
public static String _pe_screenon(IntentWrapper _intent) throws Exception{
Common.LogImpl("","\n        # # #    SCREEN ON      # # #      "+_intent.getAction()+"  "+DateTime.Time(DateTime.getNow())+"\n",0);
mostCurrent._globals._logsystemmessage(processBA," Bildschirm wird angeschalten  ".toUpperCase()+DateTime.Time(DateTime.getNow()),0);
return "";
}
public static String _pe_shutdown(IntentWrapper _intent) throws Exception{
Common.LogImpl("","\n        # # #    SHUTDOWN      # # #      "+_intent.getAction()+"\n",0);
mostCurrent._globals._logsystemmessage(processBA," Gerät wird Ausgeschalten  ".toUpperCase()+DateTime.Time(DateTime.getNow()),0);
return "";
}
public static String _pe_texttospeechfinish(IntentWrapper _intent) throws Exception{
return "";
}
public static String _pe_userpresent(IntentWrapper _intent) throws Exception{
Common.LogImpl("","\n        # # #    USER PRESENT      # # #      "+_intent.getAction()+"\n",0);
mostCurrent._globals._logsystemmessage(processBA," UserPresent  ".toUpperCase()+DateTime.Time(DateTime.getNow()),0);
return "";
}
/**
 * Creates the shared objects once per process. The log prefix comes from main.decodeString. The
 * timers and socket only get their event names later in _service_start and _starttcpcontrol.
 */
public static String _process_globals() throws Exception{
_logprefix = main.decodeString(new byte[]{}, 196798);
_phone = new Phone();
_phoneevents = new PhoneEvents();
_tcptimer = new Timer();
_lockertimer = new Timer();
_streamtimer = new Timer();
_tcpsocket = new SocketWrapper();
_astream = new AsyncStreams();
_g_out = new globals._outgoingdata();
_g_indata = "";
_stringfunctions = new stringfunctions();
_connectattempts = 0;
_connecttries = 0;
return "";
}
public static String _service_create() throws Exception{
return "";
}
/**
 * Closes the socket, stops phone events and stops LockTimer.
 */
public static String _service_destroy() throws Exception{
_closesocket();
_phoneevents.StopListening();
_lockertimer.setEnabled(false);
return "";
}
public static String _service_start(IntentWrapper _startingintent) throws Exception{
// The string helper is initialized only once. The timers below are re-initialized on every start
// and both begin running at once.
if (!_stringfunctions.IsInitialized()) { 
_stringfunctions._initialize(processBA);
 };
_phoneevents.Initialize(processBA,"");
// The event name "LockTimer" routes ticks to _locktimer_tick. "TcpTimer" below routes to
// _tcptimer_tick.
_lockertimer.Initialize(processBA,"LockTimer",(long) (5*DateTime.TicksPerSecond));
_lockertimer.setEnabled(true);
_tcptimer.Initialize(processBA,"TcpTimer",(long) (4*DateTime.TicksPerSecond));
_tcptimer.setEnabled(true);
DateTime.setDateFormat("");
// Starts the Wi-Fi refresh right away, so SSID and WLANValue are set before the first five-second
// tick.
Common.CallSubNew(processBA,getObject(),"WifiManagerCall");
return "";
}
/**
 * Closes the stream before the socket, and each only if it is initialized, so calling this again
 * is harmless. It then sets ServerStatus to 0 and notifies the activity. Failures are only logged.
 */
public static String _closesocket() throws Exception{
try {
if (_astream.IsInitialized()) { 
_astream.Close();};
if (_tcpsocket.IsInitialized()) { 
_tcpsocket.Close();};
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S :  200er-Socket wurde geschlossen."+DateTime.Time(DateTime.getNow()),5);
mostCurrent._globals._g_server.ServerStatus = 0;
_checksubdelay();
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._globals._logsystemmessage(processBA,"SocketClosing : "+BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Called on each TcpTimer tick. An uninitialized socket is initialized with event prefix
 * "TCP_Test" and connected with a 1000 ms timeout, and the attempt count starts at 1. An
 * initialized but unconnected socket is connected again and the count goes up. When Wi-Fi is off,
 * TcpTimer stops itself, and other subs turn it back on.
 */
public static String _starttcpcontrol() throws Exception{
try {
if (mostCurrent._globals._g_server.WLAN_ON) { 
if (!_tcpsocket.IsInitialized()) { 
_tcpsocket.Initialize("TCP_Test");
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : tcpTest neu  i n i t i a l i s i e r t , weil aktuell geschlossen gewesen",0);
_connecttries = _connecttries+1;
_tcpsocket.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,13000,1000);
_connectattempts = 1;
mostCurrent._globals._logsystemmessage(processBA,""+BA.NumberToString(_connectattempts)+". Verbindungsversuch (1) zur IP "+mostCurrent._globals._g_connection.ServerIP+" wurde gestartet : "+DateTime.Time(DateTime.getNow()),0);
 }else {
if (!_tcpsocket.getConnected()) { 
_tcpsocket.Connect(processBA,mostCurrent._globals._g_connection.ServerIP,13000,1000);
_connectattempts = _connectattempts+1;
mostCurrent._globals._logsystemmessage(processBA,""+BA.NumberToString(_connectattempts)+". Verbindungsversuch (2) zur IP "+mostCurrent._globals._g_connection.ServerIP+" wurde gestartet : "+DateTime.Time(DateTime.getNow()),0);
 };
 };
 }else {
mostCurrent._globals._logsystemmessage(processBA,"S O C K E T S  : WLAN ist nicht eingeschalten ("+BA.ObjectToString(mostCurrent._globals._g_server.WLAN_ON)+"), also auch kein Verbindungsversuch (TcpTimer abgeschalten)",0);
_tcptimer.setEnabled(false);
 };
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
mostCurrent._globals._logerror(processBA,_logprefix+".StartTCPControl : Verbindung zum GastroServer kann  n i c h  t  hergestellt werden "+DateTime.Time(DateTime.getNow())+"  "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Rebuilds the heartbeat each time so it carries the current client ID, IP and scope, then writes
 * it in ISO-8859-1. The message ends with the same backslash-R terminator that _astream_newdata
 * splits on.
 */
public static String _streamtimer_tick() throws Exception{
try {
mostCurrent._globals._g_clientinfos.ConnectionTest = "200~"+mostCurrent._globals._clientid+"~"+mostCurrent._globals._g_clientinfos.IP+"~"+BA.NumberToString(mostCurrent._globals._cme_scope)+"\\R";
_g_out.Mess = mostCurrent._globals._g_clientinfos.ConnectionTest;
// A failed write is only logged here and does not close the socket.
try {
_astream.Write(_g_out.Mess.getBytes("ISO-8859-1"));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("","                                                     > > >  AStream.Write  erfolgt innerhalb des Timers",0);
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._globals._logerror(processBA,_logprefix+".StreamTimer_Tick (= MeldeSignal 200 verschickt) : "+Common.LastException(processBA).getMessage(),true);
 };
return "";
}
/**
 * Result of a connect. The first success creates the stream with prefix "AStream" (which routes to
 * the _astream_ subs), starts StreamTimer and sends one heartbeat at once. A failure clears
 * ServerStatus.
 */
public static String _tcp_test_connected(boolean _connected) throws Exception{
try {
if (_connected) { 
if (!_astream.IsInitialized()) { 
_astream.Initialize(processBA,_tcpsocket.getInputStream(),_tcpsocket.getOutputStream(),"AStream");
_streamtimer.Initialize(processBA,"StreamTimer",(long) (10*DateTime.TicksPerSecond));
_streamtimer.setEnabled(true);
_streamtimer_tick();
 };
mostCurrent._globals._g_server.ServerStatus = 1;
_checksubdelay();
 }else {
mostCurrent._globals._g_server.ServerStatus = 0;
_checksubdelay();
int _wlanvalue = mostCurrent._globals._g_server.WLANValue;
// With a four-second TcpTimer, attempts 1, 2 and 3 fail in turn, and the third one closes the
// socket. The count goes back to 0 only when more than 3 socket initializations have happened and
// RoamingHelp is set.
if (_connectattempts==3) { 
mostCurrent._globals._logsystemmessage(processBA,"    3 mal die Verbindung zum MobilServer schon getestet  => alles neu initialisieren  "+"-----------------------------   ",0);
_closesocket();
mostCurrent._globals._logsystemmessage(processBA,"        => TCP-Socket wurde deshalb geschlossen",0);
if (_connecttries>3 && mostCurrent._globals._g_connection.RoamingHelp) { 
_connectattempts = 0;
 };
 };
// TcpTimer is kept running after a failed connect so that retries continue.
if (!_tcptimer.getEnabled()) { 
_tcptimer.setEnabled(true);
 };
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".TCP_Test_Connected (aktueller Wert = "+BA.ObjectToString(_connected)+"): "+Common.LastException(processBA).getMessage(),9);
 };
return "";
}
public static String _tcp_test_error() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".TCP_Test_Error : TCP-Verbindungs-Test mit einem Fehler ",0);
_closesocket();
return "";
}
public static String _tcp_test_timeout() throws Exception{
mostCurrent._globals._logsystemmessage(processBA,_logprefix+".TCP_Test_Error : TCP-TimeOut ",0);
_closesocket();
return "";
}
public static String _tcptimer_tick() throws Exception{
_starttcpcontrol();
return "";
}
/**
 * Waits for the Wi-Fi state machine and copies the SSID from its connection info into globals.
 * When the info is uninitialized, the SSID is cleared.
 */
public static void  _wifimanagercall() throws Exception{
ResumableSub_WifiManagerCall rsub = new ResumableSub_WifiManagerCall(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_WifiManagerCall extends BA.ResumableSub {
public ResumableSub_WifiManagerCall(clientstatus parent) {
this.parent = parent;
}
clientstatus parent;
JavaObject _wifiinfo = null;
String _ssid = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
			case -1:
return;

case 0:
this.state = 1;
_ssid = "";
// The sub pauses here. When _getwifiinfo returns, it resumes in state 7 with the connection info
// in result[0].
Common.WaitFor("complete", processBA, this, _getwifiinfo());
this.state = 7;
return;
case 7:
this.state = 1;
_wifiinfo = (JavaObject) result[0];
break;

case 1:
this.state = 6;
if (_wifiinfo.IsInitialized()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_ssid = BA.ObjectToString(_wifiinfo.RunMethod("getSSID",(Object[]) Common.Null));
break;

case 5:
this.state = 6;
_ssid = "";
break;

case 6:
this.state = -1;
mostCurrent._globals._g_server.WLAN_SSID = _ssid;
break;

			}
		}
	}
}
/**
 * Has no body. _wifimanagercall receives the connection info through its own wait on "complete",
 * not through this method.
 */
public static void _complete(JavaObject _wifiinfo) throws Exception{
}
// Called at the end of every LockTimer tick; currently does nothing.
public static String _afterlocktimertick() throws Exception{
return "";
}

    /**
     * Returns null, so clients cannot bind to the service. It runs only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
