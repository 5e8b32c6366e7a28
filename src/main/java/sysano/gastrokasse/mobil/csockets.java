/*
 * Keeps descriptive state for one connection: a start time, a function name, a host name, a user
 * name, a port and a connected flag. Values are written only through the set methods and read back
 * through the get methods, with no checks or side effects. _initialize must run first: it builds
 * the BA context, resets every field through _class_globals, and then stamps the start time.
 * Called by name, only GETFUNCTION is routed; any other name returns SubNotFound.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class csockets extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so it is shared by every instance: the first initialization fills it by reflection, and
 * later BA objects receive the cached map.
 */
private static HashMap<String,Method> htSubs;
public Common __c = null;
 /**
  * Holds the time string written by _initialize, or any string later passed to _setstarttime.
  */
 public String _starttime = "";
 /**
  * Written by _setjobname and returned by _getfunction; there is no separate job-name field.
  */
 public String _function = "";
 public String _hostname = "";
 public String _username = "";
 /**
  * Changes only through _setconnected; no method here tests or opens a connection.
  */
 public boolean _connected = false;
 /**
  * Stays 0 until _setport is called; any int is stored, including negative values.
  */
 public int _port = 0;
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
public sysano.gastrokasse.mobil.sendstornos _sendstornos = null;
public sysano.gastrokasse.mobil.stationcontrol _stationcontrol = null;
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;

/**
 * The ba == null guard creates the context only once per instance, but class_globals still runs on
 * every call, so re-initializing wipes all the stored values.
 */
private void innerInitialize(BA _ba) throws Exception{
if (ba == null){
ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.csockets");
// Only the first instance pays for the reflective sub scan; later instances reuse the cached
// table.
if (htSubs == null){
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// in shell mode the globals sub is invoked via reflection, otherwise raised as an event
if (BA.isShellModeRuntimeCheck(ba)){
this.getClass().getMethod("_class_globals", csockets.class).invoke(this, new Object[] {null});
}else{
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Clears every field to its default, so anything set before _initialize is lost.
 */
public String  _class_globals() throws Exception{
_starttime = "";
_function = "";
_hostname = "";
_username = "";
_connected = false;
_port = 0;
return "";
}
public String  _getfunction() throws Exception{
return _function;
}
public int  _getport() throws Exception{
return _port;
}
public String  _getusername() throws Exception{
return _username;
}
public boolean  _getconnected() throws Exception{
return _connected;
}
public String  _gethostname() throws Exception{
return _hostname;
}
public String  _getstarttime() throws Exception{
return _starttime;
}
/**
 * The order matters: innerInitialize first resets _starttime to "", and only then is the current
 * time written, so the timestamp survives initialization.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Formats the current moment with the DateTime time format, so only the time of day is kept, not
// the date.
_starttime = Common.DateTime.Time(Common.DateTime.getNow());
return "";
}
/**
 * The text goes into _function, which is why _getfunction returns what was passed here.
 */
public String  _setjobname(String _txt) throws Exception{
_function = _txt;
return "";
}
public String  _setport(int _nr) throws Exception{
_port = _nr;
return "";
}
public String  _setusername(String _name) throws Exception{
_username = _name;
return "";
}
public String  _setconnected(boolean _con) throws Exception{
_connected = _con;
return "";
}
public String  _sethostname(String _name) throws Exception{
_hostname = _name;
return "";
}
/**
 * Replaces the timestamp set by _initialize; the string is stored without any format check.
 */
public String  _setstarttime(String _val) throws Exception{
_starttime = _val;
return "";
}
// dispatches subs that are called by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception{
// Stores the sender before dispatch so the called sub can read who invoked it.
BA.senderHolder.set(sender);
// GETFUNCTION is the only name handled here, so calling any getter or setter by name, such as
// GETPORT, falls through to SubNotFound.
if (BA.fastSubCompare(sub, "GETFUNCTION"))
	return _getfunction();
return BA.SubDelegator.SubNotFound;
}
}
