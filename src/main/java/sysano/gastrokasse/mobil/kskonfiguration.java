/*
 * Loads the app's settings from the konfiguration table, whose rows hold a Name, a Wert text and a
 * Parent group and are keyed by ID, into the shared state of the globals module, and writes that
 * state back. LoadStartKonfiguration reads all rows in one pass and dispatches on Parent and then
 * on Name. Each LoadKonfig method reads one Parent group and also stores every row's ID in that
 * group's static index holder. The matching SaveKonfig method uses those IDs: an ID of 0 produces
 * an INSERT and any other ID an UPDATE of that row, so a group's Load should run before its Save.
 * SaveKonfigDB queues its statements in the shared pendingsql list and FlushPendingSQL runs them
 * as one batch; the load, save and check methods catch their own exceptions and log them through
 * globals' LogError.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class kskonfiguration {
	/**
	 * Single static instance of this code module; every method reaches the globals state and the
	 * ksdb database helper only through its fields, never through an instance of its own.
	 */
	private static kskonfiguration mostCurrent = new kskonfiguration();
	/**
	 * Prefix for every error message logged here, set once in _process_globals, so the log shows
	 * which module and method failed.
	 */
	public static String _modulename = "";
/**
 * Row-ID holders, one per Parent group, shared by the matching Load and Save methods; a value of 0
 * means no row of that name has been read, and the Save methods then insert instead of update.
 */
public static _indexedb_connection _connectionindex = null;
public static _indexedb_stationview _stationviewindex = null;
public static _indexedb_orderview _orderviewindex = null;
public static _indexedb_otherviews _otherviewsindex = null;
public static _indexe_logging _loggingindex = null;
public static _indexe_beep _beepindex = null;
/**
 * Queue of SQL statements that SaveKonfigDB fills and FlushPendingSQL runs as one batch; it stays
 * filled if a flush fails, so the queued statements run again with the next flush.
 */
public static List _pendingsql = null;
/**
 * References to the app's other modules; the methods below use _globals and _ksdb from
 * mostCurrent, not from these static copies.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
 * This module is used only through its static methods, so asking for an instance object throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
/**
 * Chooses the prompt text for the start screen's PIN field from the Personal table, closing its
 * cursor even when the query fails.
 */
public static String  _checkstartinfos(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _rsldata = new SQL.CursorWrapper();
try {
// The default prompt is set before the query so it stays in place when the query throws or does
// not return exactly one row.
mostCurrent._globals._g_startinfos.TextPinFeld /*String*/  = "Bitte PIN eingeben";
// the default service account with PIN 1 gets a hint in the PIN field
_rsldata = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM Personal WHERE Name = 'Musterfirma Service' AND PIN = '1' AND RS = 1 AND RK = 1 AND RTZ = 1 AND RR = 1;");
// Exactly one matching row switches the hint; zero rows, or two or more duplicates, keep the
// default prompt.
if (_rsldata.getRowCount()==1) { 
mostCurrent._globals._g_startinfos.TextPinFeld /*String*/  = "Bitte die Ziffer 1 eingeben.";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".CheckStartInfos: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
// The cursor starts as a fresh, uninitialized wrapper, so if _querysql threw, IsInitialized is
// false and Close is not called on a cursor that was never opened.
if (_rsldata.IsInitialized()) { 
_rsldata.Close();};
return "";
}
/**
 * Copies the configured table colours into status slots 1 and 2 of globals.statusColors; slot 0
 * and any higher slots are left as they are.
 */
public static String  _checktablestatuscolors(anywheresoftware.b4a.BA _ba) throws Exception{
try {
// Without initialized optik values the colour fields may not have been loaded yet, so the slots
// keep their current colours.
if (mostCurrent._globals._g_optikvalues.IsInitialized==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._globals.statusColors[(int) (1)] = mostCurrent._globals._g_optikvalues.TableUsedColor /*int*/ ;
mostCurrent._globals.statusColors[(int) (2)] = mostCurrent._globals._g_optikvalues.TableReCallColor /*int*/ ;
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".CheckTableStatusColors: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Reads the BEEP group into globals' beep settings and records each row's ID in _beepindex for
 * SaveKonfigBeep.
 */
public static String  _loadkonfigbeep(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _cswert = new SQL.CursorWrapper();
int _irowcount = 0;
int _i = 0;
try {
// Counters are reset inside the try, so a failure before the query leaves them at 0 and the loop
// never starts.
_irowcount = 0;
_i = 0;
// Only rows whose Parent is exactly BEEP are read; other groups are handled by their own Load
// methods.
_cswert = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Parent = 'BEEP';");
_irowcount = _cswert.getRowCount();
if (_irowcount>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_irowcount-1);
// With a step of 1 the condition reduces to i <= rowCount - 1, so each row from 0 to the last is
// visited once; for 3 rows, i runs 0, 1, 2.
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_cswert.setPosition(_i);
// Case numbers follow the order of the names passed, so Orders is case 0 and ToneLength case 5; a
// Name not in the list matches no case and its row is skipped.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_cswert.GetString("Name"),"Orders","Split","Billing","Files","ToneHigh","ToneLength")) {
case 0: {
// The row's ID is kept so SaveKonfigBeep can update this same row instead of inserting a new one.
_beepindex.nIndexOrder /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_setbeep.Orders /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 1: {
_beepindex.nIndexSplit /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_setbeep.Splitt /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 2: {
_beepindex.nIndexBill /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_setbeep.Billing /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 3: {
_beepindex.nIndexFiles /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_setbeep.FileTransfer /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 4: {
_beepindex.nIndexTonehigh /*int*/  = _cswert.GetInt("ID");
// Tone values are parsed as doubles and truncated toward zero, so a stored 880.7 becomes 880; text
// that is not a number throws, the catch logs it, and the rows after it in this loop are not read.
mostCurrent._globals._g_setbeep.ToneHigh /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 break; }
case 5: {
_beepindex.nIndexToneLength /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_setbeep.ToneLength /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 break; }
}
;
 }
};
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".LoadKonfigBeep : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
// Closing here runs whether or not the loop finished, because the catch above does not return.
if (_cswert.IsInitialized()) { 
_cswert.Close();};
return "";
}
/**
 * Reads the CONNECTION group into globals' connection settings and the client ID, logging each
 * value and recording each row's ID in _connectionindex for SaveKonfigConnection.
 */
public static String  _loadkonfigconnection(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _cswert = new SQL.CursorWrapper();
int _irowcount = 0;
int _i = 0;
try {
_irowcount = 0;
_i = 0;
_cswert = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Parent = 'CONNECTION';");
_irowcount = _cswert.getRowCount();
if (_irowcount>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_irowcount-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_cswert.setPosition(_i);
switch (anywheresoftware.b4a.BA.switchObjectToInt(_cswert.GetString("Name"),"ServerIP","WLANName","ClientID","Roaming")) {
case 0: {
_connectionindex.nIndexIP /*int*/  = _cswert.GetInt("ID");
// ServerIP is the stored text with every space removed, for use in connections, while ServerIPText
// keeps the text as stored; SaveKonfigConnection writes ServerIPText back, so the stored form
// keeps its spaces.
mostCurrent._globals._g_connection.ServerIP /*String*/  = _cswert.GetString("Wert").replace(" ","");
mostCurrent._globals._g_connection.ServerIPText /*String*/  = _cswert.GetString("Wert");
anywheresoftware.b4a.keywords.Common.LogImpl("","* * *  LOADKONFIG * * *  ServerIP : "+mostCurrent._globals._g_connection.ServerIPText /*String*/ ,0);
 break; }
case 1: {
_connectionindex.nIndexWLAN /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_connection.WLANName /*String*/  = _cswert.GetString("Wert");
anywheresoftware.b4a.keywords.Common.LogImpl("","* * *  LOADKONFIG * * *  WLANName : "+mostCurrent._globals._g_connection.WLANName /*String*/ ,0);
 break; }
case 2: {
_connectionindex.nIndexID /*int*/  = _cswert.GetInt("ID");
// The client ID lives directly on globals, not inside the connection settings, yet its row ID sits
// in the same holder as the other connection rows.
mostCurrent._globals._clientid /*String*/  = _cswert.GetString("Wert");
anywheresoftware.b4a.keywords.Common.LogImpl("","* * *  LOADKONFIG * * *  Ger\u00e4teID : "+mostCurrent._globals._clientid /*String*/ ,0);
 break; }
case 3: {
_connectionindex.nIndexRoaming /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_connection.RoamingHelp /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
anywheresoftware.b4a.keywords.Common.LogImpl("","* * *  LOADKONFIG * * *  Roaming-Hilfe : "+BA.ObjectToString(mostCurrent._globals._g_connection.RoamingHelp /*boolean*/ ),0);
 break; }
}
;
 }
};
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".LoadKonfigConnection : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
if (_cswert.IsInitialized()) { 
_cswert.Close();};
return "";
}
/**
 * Reads the LOGGING group into globals' log-level switches and records each row's ID in
 * _loggingindex for SaveKonfigLogs.
 */
public static String  _loadkonfiglogs(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _cswert = new SQL.CursorWrapper();
int _irowcount = 0;
int _i = 0;
try {
_irowcount = 0;
_i = 0;
_cswert = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Parent = 'LOGGING';");
_irowcount = _cswert.getRowCount();
if (_irowcount>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_irowcount-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_cswert.setPosition(_i);
// Each matched name sets one boolean switch from the Wert text; names outside these six leave
// their rows unread.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_cswert.GetString("Name"),"Orders","Sync","WLAN","Billing","DeviceSetting","Extras")) {
case 0: {
_loggingindex.nIndexOrders /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_loglevel.Orders /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 1: {
_loggingindex.nIndexSync /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_loglevel.Sync /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 2: {
_loggingindex.nIndexWLAN /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_loglevel.WLAN /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 3: {
_loggingindex.nIndexBilling /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_loglevel.Billing /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 4: {
_loggingindex.nIndexDeviceSetting /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_loglevel.DeviceSetting /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 5: {
_loggingindex.nIndexExtras /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_loglevel.Extras /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
}
;
 }
};
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".LoadKonfigLogs : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
if (_cswert.IsInitialized()) { 
_cswert.Close();};
return "";
}
/**
 * Reads the ORDERVIEW group into globals' order-view and option settings and records each row's ID
 * in _orderviewindex for SaveKonfigOrderView.
 */
public static String  _loadkonfigorderview(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _cswert = new SQL.CursorWrapper();
int _irowcount = 0;
int _i = 0;
try {
_irowcount = 0;
_i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","LoadKonfigOrderView",(int) (0));
_cswert = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Parent = 'ORDERVIEW';");
_irowcount = _cswert.getRowCount();
if (_irowcount>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_irowcount-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_cswert.setPosition(_i);
switch (anywheresoftware.b4a.BA.switchObjectToInt(_cswert.GetString("Name"),"ShowCard","SortArticle","ShowShortCuts","NoChangeViews","OneNumberproClick","UseKundenCredit","SendOrderMinDiff","SendOrderDeleteWOQ")) {
case 0: {
_orderviewindex.nIndexShowCard /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_orderview.ShowCard /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 1: {
_orderviewindex.nIndexSortArticle /*int*/  = _cswert.GetInt("ID");
// The IsNumber check means a non-numeric SortArticle value leaves the previous sort setting in
// place instead of throwing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_orderview.SortArticle /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 2: {
_orderviewindex.nIndexShowShortCuts /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_orderview.ShowShortCuts /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 3: {
_orderviewindex.nIndexNoChangeViews /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_orderview.NoChangeViews /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 4: {
_orderviewindex.nIndexOneNumberproClick /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_orderview.SingleOrderperClick /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 5: {
_orderviewindex.nIndexUseKundenCredit /*int*/  = _cswert.GetInt("ID");
// UseKundenCredit is stored under ORDERVIEW but is written to the options settings, not the
// order-view settings.
mostCurrent._globals._g_options.UseKundenCredit /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 6: {
_orderviewindex.nIndexMinDiff /*int*/  = _cswert.GetInt("ID");
// Unlike SortArticle this value is parsed without an IsNumber check, so a non-numeric entry throws
// and the catch ends the read for all rows after it.
mostCurrent._globals._g_options.SendOrderMinDiff /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
anywheresoftware.b4a.keywords.Common.LogImpl("","SendOrderMinDiff eingelesen  ID = "+BA.NumberToString(_orderviewindex.nIndexMinDiff /*int*/ ),(int) (0));
 break; }
case 7: {
_orderviewindex.nIndexWithOutQuestion /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_options.SendOrderDeleteWithOutQuestion /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
anywheresoftware.b4a.keywords.Common.LogImpl("","SendOrderDeleteWOQ eingelesen  ID = "+BA.NumberToString(_orderviewindex.nIndexWithOutQuestion /*int*/ ),(int) (0));
 break; }
// Names not listed are ignored here; LoadStartKonfiguration handles further ORDERVIEW names such
// as the Rabatt values.
default: {
 break; }
}
;
 }
};
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".LoadKonfigOrderView : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
if (_cswert.IsInitialized()) { 
_cswert.Close();};
return "";
}
/**
 * Reads the OTHERVIEWS group into globals' font, info and size settings and records each row's ID
 * in _otherviewsindex for SaveKonfigOtherViews.
 */
public static String  _loadkonfigotherviews(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _cswert = new SQL.CursorWrapper();
int _irowcount = 0;
int _i = 0;
try {
_irowcount = 0;
_i = 0;
_cswert = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Parent = 'OTHERVIEWS';");
_irowcount = _cswert.getRowCount();
if (_irowcount>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_irowcount-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_cswert.setPosition(_i);
switch (anywheresoftware.b4a.BA.switchObjectToInt(_cswert.GetString("Name"),"FontSizeLists","FontSizeSC","ShowAllInfos","SCColorAnzahl","TotalSize")) {
case 0: {
_otherviewsindex.nIndexFontSizeLists /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_otherviews.FontSizeLists /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 1: {
_otherviewsindex.nIndexFontSizeSC /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_otherviews.FontSizeShortCuts /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 2: {
_otherviewsindex.nIndexShowInfos /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_otherviews.ShowAllInfos /*boolean*/  = BA.ObjectToBoolean(_cswert.GetString("Wert"));
 break; }
case 3: {
_otherviewsindex.nIndexSCAnzahl /*int*/  = _cswert.GetInt("ID");
// Parsed without an IsNumber check, so a non-numeric value throws and stops the loop for the
// remaining rows.
mostCurrent._globals._g_optikvalues.SCColorAnzahl /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 break; }
case 4: {
_otherviewsindex.nIndexTotalSize /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._g_otherviews.TotalSize /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
// Sizes under 20 are replaced by 45, so a stored 12 becomes 45 while a stored 30 stays 30.
if (mostCurrent._globals._g_otherviews.TotalSize /*int*/ <20) { 
mostCurrent._globals._g_otherviews.TotalSize /*int*/  = (int) (45);};
 break; }
}
;
 }
};
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".LoadKonfigOtherViews : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
if (_cswert.IsInitialized()) { 
_cswert.Close();};
return "";
}
/**
 * Reads the STATIONVIEW group into globals' station-screen settings, records each row's ID in
 * _stationviewindex and derives the shared panel width when the station count is read.
 */
public static String  _loadkonfigstationview(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _cswert = new SQL.CursorWrapper();
int _irowcount = 0;
int _i = 0;
try {
// Margin and font size are set before the loop: the margin must exist before PanelWidth is
// computed from it, and the font size of 20 stays when no TextSize row exists or its value is not
// a number.
mostCurrent._globals._g_optikvalues.PanelMargin /*int*/  = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3));
mostCurrent._globals._g_optikvalues.TextFontSize /*int*/  = (int) (20);
_irowcount = 0;
_i = 0;
_cswert = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Parent = 'STATIONVIEW';");
_irowcount = _cswert.getRowCount();
if (_irowcount>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_irowcount-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_cswert.setPosition(_i);
switch (anywheresoftware.b4a.BA.switchObjectToInt(_cswert.GetString("Name"),"StartStation","PanelColor","BorderColor","FontColor","TableUsed","TableReCall","TableSize","Distance","NumberView","TextSize")) {
case 0: {
_stationviewindex.nIndexStartStation /*int*/  = _cswert.GetInt("ID");
mostCurrent._globals._stationoptik.NameStartStation /*String*/  = _cswert.GetString("Wert").replace(" ","");
 break; }
case 1: {
_stationviewindex.nIndexPanelColor /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.PanelColor /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 2: {
_stationviewindex.nIndexBorderColor /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.PanelBorderColor /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 3: {
_stationviewindex.nIndexFontColor /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TextFontColor /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 4: {
_stationviewindex.nIndexTableUsed /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TableUsedColor /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 5: {
_stationviewindex.nIndexTableReCall /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TableReCallColor /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 6: {
_stationviewindex.nIndexTableSize /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.FactorTableSize /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 7: {
_stationviewindex.nIndexDistance /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.FactorDistance /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
case 8: {
_stationviewindex.nIndexNumberView /*int*/  = _cswert.GetInt("ID");
// PanelWidth below is recomputed even when the stored count is not a number, using the
// NumberOfStations value already in globals.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.NumberOfStations /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
// the full screen width minus the margins, shared by all stations
mostCurrent._globals._g_optikvalues.PanelWidth /*int*/  = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),_ba)-(mostCurrent._globals._g_optikvalues.NumberOfStations /*int*/ +1)*mostCurrent._globals._g_optikvalues.PanelMargin /*int*/ )/(double)mostCurrent._globals._g_optikvalues.NumberOfStations /*int*/ );
 break; }
case 9: {
_stationviewindex.nIndexTextSize /*int*/  = _cswert.GetInt("ID");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_cswert.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TextFontSize /*int*/  = (int) Double.parseDouble(_cswert.GetString("Wert"));
 };
 break; }
}
;
 }
};
 };
// Lets queued UI events run once after all station rows are read.
anywheresoftware.b4a.keywords.Common.DoEvents();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".LoadKonfigStationView : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
if (_cswert.IsInitialized()) { 
_cswert.Close();};
return "";
}
/**
 * Loads all settings at start-up in one pass over the whole table, dispatching on the row's Parent
 * and then its Name; unlike the per-group Load methods it does not record row IDs, so the Save
 * methods still see 0 until the matching LoadKonfig method has run.
 */
public static String  _loadstartkonfiguration(anywheresoftware.b4a.BA _ba) throws Exception{
String _methodname = "";
SQL.CursorWrapper _csindex = null;
int _i = 0;
int _irowcount = 0;
String _rowcountmsg = "";
// The upper-case method name is used only in the start banner of the system log message built
// below.
_methodname = "LoadStartKonfiguration".toUpperCase();
_csindex = new SQL.CursorWrapper();
_i = 0;
_irowcount = 0;
try {
// The log text is collected in _rowcountmsg during the run and written once at the end, so a
// failure inside the loop never logs it.
_rowcountmsg = mostCurrent._globals._linebreak /*String*/ +mostCurrent._globals._linebreak /*String*/ +"......................... "+_methodname+" ... "+DateTime.Date(DateTime.getNow())+" ............................."+mostCurrent._globals._linebreak /*String*/ ;
// Start infos are made ready here because other code can read them once start-up has run, whether
// or not any settings exist.
if (mostCurrent._globals._g_startinfos.IsInitialized /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._globals._g_startinfos.Initialize();};
_csindex = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration;");
_irowcount = _csindex.getRowCount();
_rowcountmsg = _rowcountmsg+"        "+BA.NumberToString(_irowcount)+" Konfigurations-Einstellungen in der Datenbank vorhanden"+mostCurrent._globals._linebreak /*String*/ ;
// With no rows the user is asked to configure the server connection; the loop then runs zero times
// because its limit is -1.
if (_irowcount==0) { 
mostCurrent._globals._showinfotoasts(_ba,"Bitte konfigurieren Sie Ihre Verbindung zum Gastro-Server, damit die Mobile Kasse eine Verbindung herstellen kann.",(int) (2));};
{
final int step10 = 1;
final int limit10 = (int) (_irowcount-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_csindex.setPosition(_i);
// The outer case number picks the group in the order given, CONNECTION as 0 through BEEP as 7; an
// unknown Parent reaches the default branch and is logged.
switch (anywheresoftware.b4a.BA.switchObjectToInt(mostCurrent._globals._stringfromstring(_ba,_csindex.GetString("Parent")),"CONNECTION","STATIONVIEW","ORDERVIEW","TOTALVIEW","OTHERVIEWS","LOGGING","GLOBAL","BEEP")) {
case 0: {
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"ServerIP","WLANName","ClientID","Roaming")) {
case 0: {
mostCurrent._globals._g_connection.ServerIP /*String*/  = _csindex.GetString("Wert").replace(" ","");
mostCurrent._globals._g_connection.ServerIPText /*String*/  = _csindex.GetString("Wert");
 break; }
case 1: {
mostCurrent._globals._g_connection.WLANName /*String*/  = _csindex.GetString("Wert");
 break; }
case 2: {
mostCurrent._globals._clientid /*String*/  = _csindex.GetString("Wert");
 break; }
case 3: {
mostCurrent._globals._g_connection.RoamingHelp /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
// Unknown CONNECTION names are logged as system messages with level 5, while unknown names in most
// other groups go to the plain log.
default: {
mostCurrent._globals._logsystemmessage(_ba,"NOCH UNBER\u00dcCKSICHTIGTER PARAMETER    "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (5));
 break; }
}
;
 break; }
case 1: {
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"StartStation","PanelColor","BorderColor","FontColor","TextSize","NumberView","TableReCall","TableUsed","TableSize","Distance")) {
case 0: {
// Unlike LoadKonfigStationView, this path keeps the start station name with any spaces it has.
mostCurrent._globals._stationoptik.NameStartStation /*String*/  = _csindex.GetString("Wert");
 break; }
case 1: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.PanelColor /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 2: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.PanelBorderColor /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 3: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TextFontColor /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 4: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TextFontSize /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 5: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.NumberOfStations /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 6: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TableReCallColor /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 7: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.TableUsedColor /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 8: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.FactorTableSize /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 9: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_optikvalues.FactorDistance /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
default: {
mostCurrent._globals._logsystemmessage(_ba,"NOCH UNBER\u00dcCKSICHTIGTER PARAMETER  "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (5));
 break; }
}
;
 break; }
case 2: {
// ORDERVIEW covers more names here than in LoadKonfigOrderView, including the sequence, free-extra
// and five discount settings.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"ShowCard","SortArticle","ShowShortCuts","NoChangeViews","OneNumberproClick","UseSequencen","UseFreeExtras","Rabatt1","Rabatt2","Rabatt3","Rabatt4","Rabatt5","UseKundenCredit","SendOrderMinDiff","SendOrderDeleteWOQ")) {
case 0: {
mostCurrent._globals._g_orderview.ShowCard /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 1: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_orderview.SortArticle /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 2: {
mostCurrent._globals._g_orderview.ShowShortCuts /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 3: {
mostCurrent._globals._g_orderview.NoChangeViews /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 4: {
mostCurrent._globals._g_orderview.SingleOrderperClick /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 5: {
mostCurrent._globals._g_options.UseSequencen /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 6: {
mostCurrent._globals._views.UseFreeExtras /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 7: {
// Discount values are read with GetDouble straight from the Wert column, not through string
// parsing.
mostCurrent._globals._discountpercentages.Value1 /*double*/  = _csindex.GetDouble("Wert");
 break; }
case 8: {
mostCurrent._globals._discountpercentages.Value2 /*double*/  = _csindex.GetDouble("Wert");
 break; }
case 9: {
mostCurrent._globals._discountpercentages.Value3 /*double*/  = _csindex.GetDouble("Wert");
 break; }
case 10: {
mostCurrent._globals._discountpercentages.Value4 /*double*/  = _csindex.GetDouble("Wert");
 break; }
case 11: {
mostCurrent._globals._discountpercentages.Value5 /*double*/  = _csindex.GetDouble("Wert");
 break; }
case 12: {
mostCurrent._globals._g_options.UseKundenCredit /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 13: {
// SendOrderMinDiff is read with GetInt here, while LoadKonfigOrderView parses it from the text.
mostCurrent._globals._g_options.SendOrderMinDiff /*int*/  = _csindex.GetInt("Wert");
 break; }
case 14: {
mostCurrent._globals._g_options.SendOrderDeleteWithOutQuestion /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("","NOCH UNBER\u00dcCKSICHTIGTER PARAMETER bei ORDERVIEW   "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (0));
 break; }
}
;
 break; }
case 3: {
// TOTALVIEW is read only here; it has no index holder, and SaveKonfigDB writes its values back by
// name.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"SelectionBillPrinter","CardView","TotalView","DebitorView","CountGuests")) {
case 0: {
mostCurrent._globals._g_options.SelectionBillPrinter /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 1: {
mostCurrent._globals._views.CardView /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 2: {
mostCurrent._globals._views.TotalView /*String*/  = _csindex.GetString("Wert");
 break; }
case 3: {
mostCurrent._globals._views.DebitorView /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 4: {
mostCurrent._globals._g_options.CountGuest /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
default: {
// Unknown TOTALVIEW names are logged before the one known misplaced name is handled.
anywheresoftware.b4a.keywords.Common.LogImpl("","NOCH UNBER\u00dcCKSICHTIGTER PARAMETER    "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (0));
// UseSequencen belongs to ORDERVIEW; move a row filed under TOTALVIEW
if ((_csindex.GetString("Name")).equals("UseSequencen")) { 
mostCurrent._ksdb._execnonquery(_ba,"UPDATE konfiguration SET Parent = 'ORDERVIEW' WHERE Name = 'UseSequencen';");};
 break; }
}
;
 break; }
case 4: {
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"FontSizeLists","FontSizeSC","ShowAllInfos","SCColorAnzahl","TotalSize")) {
case 0: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_otherviews.FontSizeLists /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));
// The line height is derived from the list font size, so it is recomputed as soon as that size
// changes.
globals.calcLineHeight(_ba);};
 break; }
case 1: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_csindex.GetString("Wert"))) { 
mostCurrent._globals._g_otherviews.FontSizeShortCuts /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));};
 break; }
case 2: {
mostCurrent._globals._g_otherviews.ShowAllInfos /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 3: {
mostCurrent._globals._g_optikvalues.SCColorAnzahl /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));
 break; }
case 4: {
mostCurrent._globals._g_otherviews.TotalSize /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));
// Same floor as in LoadKonfigOtherViews: sizes below 20 become 45.
if (mostCurrent._globals._g_otherviews.TotalSize /*int*/ <20) { 
mostCurrent._globals._g_otherviews.TotalSize /*int*/  = (int) (45);};
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("","NOCH UNBER\u00dcCKSICHTIGTER PARAMETER    "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (0));
 break; }
}
;
 break; }
case 5: {
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"Orders","Sync","WLAN","Billing","Extras","DeviceSetting")) {
case 0: {
mostCurrent._globals._g_loglevel.Orders /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 1: {
mostCurrent._globals._g_loglevel.Sync /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 2: {
mostCurrent._globals._g_loglevel.WLAN /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 3: {
mostCurrent._globals._g_loglevel.Billing /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 4: {
mostCurrent._globals._g_loglevel.Extras /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 5: {
mostCurrent._globals._g_loglevel.DeviceSetting /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("","NOCH UNBER\u00dcCKSICHTIGTER PARAMETER    "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (0));
 break; }
}
;
 break; }
case 6: {
// GLOBAL holds the currency settings; ExchangeRate is parsed from text, so a non-numeric value
// throws and ends the whole pass.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"SymbolCurrency","SymbolAlterCurrency","UseAlterCurrency","ExchangeRate")) {
case 0: {
mostCurrent._globals._g_options.SymbolCurrency /*String*/  = _csindex.GetString("Wert");
 break; }
case 1: {
mostCurrent._globals._g_options.SymbolAlterCurrency /*String*/  = _csindex.GetString("Wert");
 break; }
case 2: {
mostCurrent._globals._g_options.UseAlterCurrency /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 3: {
mostCurrent._globals._g_options.ExchangeRate /*double*/  = Double.parseDouble(_csindex.GetString("Wert"));
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("","NOCH UNBER\u00dcCKSICHTIGTER PARAMETER    "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (0));
 break; }
}
;
 break; }
case 7: {
// The BEEP group also accepts the four currency names and writes them to the same options as
// GLOBAL, so a row under either group sets them and the later row in the result wins.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"SymbolCurrency","SymbolAlterCurrency","UseAlterCurrency","ExchangeRate","Orders","Split","Billing","Files","ToneHigh","ToneLength")) {
case 0: {
mostCurrent._globals._g_options.SymbolCurrency /*String*/  = _csindex.GetString("Wert");
 break; }
case 1: {
mostCurrent._globals._g_options.SymbolAlterCurrency /*String*/  = _csindex.GetString("Wert");
 break; }
case 2: {
mostCurrent._globals._g_options.UseAlterCurrency /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 3: {
mostCurrent._globals._g_options.ExchangeRate /*double*/  = Double.parseDouble(_csindex.GetString("Wert"));
 break; }
case 4: {
mostCurrent._globals._g_setbeep.Orders /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 5: {
mostCurrent._globals._g_setbeep.Splitt /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 6: {
mostCurrent._globals._g_setbeep.Billing /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 7: {
mostCurrent._globals._g_setbeep.FileTransfer /*boolean*/  = BA.ObjectToBoolean(_csindex.GetString("Wert"));
 break; }
case 8: {
mostCurrent._globals._g_setbeep.ToneHigh /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));
 break; }
case 9: {
mostCurrent._globals._g_setbeep.ToneLength /*int*/  = (int) Double.parseDouble(_csindex.GetString("Wert"));
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("","NOCH UNBER\u00dcCKSICHTIGTER PARAMETER    "+_csindex.GetString("Name")+"  mit folgendem Wert "+_csindex.GetString("Wert"),(int) (0));
 break; }
}
;
 break; }
// An unknown Parent only logs; its rows change no setting.
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("",_modulename+"     U N B E K A N N T E  GRUPPE in Konfiguration namens "+_csindex.GetString("Parent"),(int) (0));
 break; }
}
;
// Every tenth row, at i = 0, 10, 20 and so on, queued UI events get a chance to run during long
// loads.
if ((_i%10)==0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();};
 }
};
// The status colours are copied only after the loop, so slots 1 and 2 receive the TableUsed and
// TableReCall colours just loaded.
_checktablestatuscolors(_ba);
_rowcountmsg = _rowcountmsg+"......................................................................................................................................"+mostCurrent._globals._linebreak /*String*/ ;
mostCurrent._globals._logsystemmessage(_ba,_rowcountmsg,(int) (0));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".LoadStartKonfiguration: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
if (_csindex.IsInitialized()) { 
_csindex.Close();};
return "";
}
/**
 * Creates the module's shared state: the log prefix, one empty row-ID holder per group and the
 * pending SQL queue.
 */
public static String  _process_globals() throws Exception{
// The prefix comes from main.decodeString and is used in every LogError message of this module.
_modulename = main.decodeString(new byte[]{},728284);
// Initialize is not called on the holders, so IsInitialized stays false, but every ID field starts
// at Java's default 0, which the Save methods read as no row yet.
_connectionindex = new kskonfiguration._indexedb_connection();
_stationviewindex = new kskonfiguration._indexedb_stationview();
_orderviewindex = new kskonfiguration._indexedb_orderview();
_otherviewsindex = new kskonfiguration._indexedb_otherviews();
_loggingindex = new kskonfiguration._indexe_logging();
_beepindex = new kskonfiguration._indexe_beep();
// A new List object needs Initialize before use; SaveKonfigDB and FlushPendingSQL check
// IsInitialized for that reason.
_pendingsql = new List();
return "";
}
/**
 * Writes the six BEEP settings, one statement per setting, each chosen by the row ID that
 * LoadKonfigBeep stored.
 */
public static String  _savekonfigbeep(anywheresoftware.b4a.BA _ba) throws Exception{
String _eintrag = "";
try {
_eintrag = "";
// ID 0 means no Orders row was read, so a new row is inserted; the new row's ID is not read back,
// so another save before LoadKonfigBeep runs again inserts once more.
if (_beepindex.nIndexOrder /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Orders', '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.Orders /*boolean*/ )+"', 'BEEP');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.Orders /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_beepindex.nIndexOrder /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_beepindex.nIndexSplit /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Split', '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.Splitt /*boolean*/ )+"', 'BEEP');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.Splitt /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_beepindex.nIndexSplit /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_beepindex.nIndexBill /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Billing', '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.Billing /*boolean*/ )+"', 'BEEP');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.Billing /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_beepindex.nIndexBill /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_beepindex.nIndexFiles /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Files', '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.FileTransfer /*boolean*/ )+"', 'BEEP');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.FileTransfer /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_beepindex.nIndexFiles /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_beepindex.nIndexTonehigh /*int*/ ==0) { 
// The int tone value is written as text, for example 880 becomes '880', which LoadKonfigBeep
// parses back through Double.parseDouble.
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('ToneHigh', '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.ToneHigh /*int*/ )+"', 'BEEP');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.ToneHigh /*int*/ )+"' WHERE ID = "+BA.NumberToString(_beepindex.nIndexTonehigh /*int*/ )+";";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("",""+_eintrag,(int) (0));
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_beepindex.nIndexToneLength /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('ToneLength', '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.ToneLength /*int*/ )+"', 'BEEP');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_setbeep.ToneLength /*int*/ )+"' WHERE ID = "+BA.NumberToString(_beepindex.nIndexToneLength /*int*/ )+";";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("",""+_eintrag,(int) (0));
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".SaveKonfigBeep : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes the connection settings; with _iok false it writes server address, WLAN name and roaming
 * flag, and in both cases it then writes the client ID.
 */
public static String  _savekonfigconnection(anywheresoftware.b4a.BA _ba,boolean _iok) throws Exception{
String _eintrag = "";
try {
_eintrag = "";
// With _iok true the first three settings are left untouched in the table and only the client ID
// below is written.
if (_iok==anywheresoftware.b4a.keywords.Common.False) { 
if (_connectionindex.nIndexIP /*int*/ ==0) { 
// Text values pass through _sqlliteral so a quote inside them is doubled before it goes into the
// statement.
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('ServerIP', '"+_sqlliteral(mostCurrent._globals._g_connection.ServerIPText /*String*/ )+"', 'CONNECTION');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+_sqlliteral(mostCurrent._globals._g_connection.ServerIPText /*String*/ )+"' WHERE ID = "+BA.NumberToString(_connectionindex.nIndexIP /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_connectionindex.nIndexWLAN /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('WLANName', '"+_sqlliteral(mostCurrent._globals._g_connection.WLANName /*String*/ )+"', 'CONNECTION');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+_sqlliteral(mostCurrent._globals._g_connection.WLANName /*String*/ )+"' WHERE ID = "+BA.NumberToString(_connectionindex.nIndexWLAN /*int*/ )+";";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("","''''''''''''''''''   WLAN "+mostCurrent._globals._g_connection.WLANName /*String*/ ,(int) (0));
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_connectionindex.nIndexRoaming /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Roaming', '"+BA.ObjectToString(mostCurrent._globals._g_connection.RoamingHelp /*boolean*/ )+"', 'CONNECTION');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_connection.RoamingHelp /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_connectionindex.nIndexRoaming /*int*/ )+";";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("","''''''''''''''''''   WLAN "+BA.ObjectToString(mostCurrent._globals._g_connection.RoamingHelp /*boolean*/ ),(int) (0));
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
 };
// The client ID is written on both paths, using the row ID recorded by LoadKonfigConnection.
if (_connectionindex.nIndexID /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('ClientID', '"+_sqlliteral(mostCurrent._globals._clientid /*String*/ )+"', 'CONNECTION');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+_sqlliteral(mostCurrent._globals._clientid /*String*/ )+"' WHERE ID = "+BA.NumberToString(_connectionindex.nIndexID /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".SaveKonfigConnection : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Saves seventeen settings from the view, option, discount and currency state by name and group,
 * queues the statements and runs them as one batch.
 */
public static String  _savekonfigdb(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
SQL.CursorWrapper _rsldata = new SQL.CursorWrapper();
String _eintrag = "";
String[] _fields = null;
Object[] _fieldvalues = null;
String[] _parent = null;
// The three arrays are parallel: entry i of _fields is the row Name, of _fieldvalues its current
// value and of _parent its group, so all three must be changed together and keep the same length.
_fields = new String[]{"CardView","DebitorView","TotalView","UseSequencen","CountGuests","SelectionBillPrinter","UseFreeExtras","Rabatt1","Rabatt2","Rabatt3","Rabatt4","Rabatt5","UseKundenCredit","SymbolCurrency","UseAlterCurrency","SymbolAlterCurrency","ExchangeRate"};
_fieldvalues = new Object[]{(Object)(mostCurrent._globals._views.CardView /*boolean*/ ),(Object)(mostCurrent._globals._views.DebitorView /*boolean*/ ),(Object)(mostCurrent._globals._views.TotalView /*String*/ ),(Object)(mostCurrent._globals._g_options.UseSequencen /*boolean*/ ),(Object)(mostCurrent._globals._g_options.CountGuest /*boolean*/ ),(Object)(mostCurrent._globals._g_options.SelectionBillPrinter /*boolean*/ ),(Object)(mostCurrent._globals._views.UseFreeExtras /*boolean*/ ),(Object)(mostCurrent._globals._discountpercentages.Value1 /*double*/ ),(Object)(mostCurrent._globals._discountpercentages.Value2 /*double*/ ),(Object)(mostCurrent._globals._discountpercentages.Value3 /*double*/ ),(Object)(mostCurrent._globals._discountpercentages.Value4 /*double*/ ),(Object)(mostCurrent._globals._discountpercentages.Value5 /*double*/ ),(Object)(mostCurrent._globals._g_options.UseKundenCredit /*boolean*/ ),(Object)(mostCurrent._globals._g_options.SymbolCurrency /*String*/ ),(Object)(mostCurrent._globals._g_options.UseAlterCurrency /*boolean*/ ),(Object)(mostCurrent._globals._g_options.SymbolAlterCurrency /*String*/ ),(Object)(mostCurrent._globals._g_options.ExchangeRate /*double*/ )};
_parent = new String[]{"TOTALVIEW","TOTALVIEW","TOTALVIEW","ORDERVIEW","TOTALVIEW","TOTALVIEW","ORDERVIEW","ORDERVIEW","ORDERVIEW","ORDERVIEW","ORDERVIEW","ORDERVIEW","ORDERVIEW","GLOBAL","GLOBAL","GLOBAL","GLOBAL"};
try {
{
final int step20 = 1;
final int limit20 = (int) (_fields.length-1);
for (_i = (int) (0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20)) ) {
// Each setting is looked up by Name and Parent, so a row with the same name under another group
// does not count as existing.
_rsldata = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Name = '"+_fields[_i]+"' AND Parent = '"+_parent[_i]+"';");
if (_rsldata.getRowCount()==0) { 
// When no row exists under the expected group, a new one is inserted with that group.
_eintrag = "INSERT INTO konfiguration (Wert, Name, Parent) VALUES ('"+_sqlliteral(BA.ObjectToString(_fieldvalues[_i]))+"', '"+_fields[_i]+"', '"+_parent[_i]+"');";
 }else {
// The update matches on Name alone and also sets Parent, so every row of that name, in any group,
// receives the value and the expected group.
_eintrag = "UPDATE konfiguration SET Wert = '"+_sqlliteral(BA.ObjectToString(_fieldvalues[_i]))+"', Parent = '"+_parent[_i]+"' WHERE Name = '"+_fields[_i]+"';";
 };
// The queue is initialized on first use, as _process_globals leaves it uninitialized.
if (_pendingsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_pendingsql.Initialize();};
// Statements are only queued, so every lookup in this loop sees the table as it was before this
// save.
_pendingsql.Add((Object)(_eintrag));
 }
};
// The batch runs only after all seventeen statements are queued; if the loop throws first, the
// queued ones stay and run with the next flush.
_flushpendingsql(_ba);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".SaveKonfigDB: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
if (_rsldata.IsInitialized()) { 
_rsldata.Close();};
return "";
}
/**
 * Writes the six LOGGING switches, inserting where LoadKonfigLogs recorded no row ID and updating
 * by ID otherwise.
 */
public static String  _savekonfiglogs(anywheresoftware.b4a.BA _ba) throws Exception{
String _eintrag = "";
try {
_eintrag = "";
if (_loggingindex.nIndexOrders /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Orders', '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Orders /*boolean*/ )+"', 'LOGGING');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Orders /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_loggingindex.nIndexOrders /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_loggingindex.nIndexWLAN /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('WLAN', '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.WLAN /*boolean*/ )+"', 'LOGGING');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.WLAN /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_loggingindex.nIndexWLAN /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_loggingindex.nIndexSync /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Sync', '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Sync /*boolean*/ )+"', 'LOGGING');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Sync /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_loggingindex.nIndexSync /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_loggingindex.nIndexBilling /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Billing', '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Billing /*boolean*/ )+"', 'LOGGING');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Billing /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_loggingindex.nIndexBilling /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_loggingindex.nIndexExtras /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Extras', '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Extras /*boolean*/ )+"', 'LOGGING');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.Extras /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_loggingindex.nIndexExtras /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_loggingindex.nIndexDeviceSetting /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('DeviceSetting', '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.DeviceSetting /*boolean*/ )+"', 'LOGGING');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_loglevel.DeviceSetting /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_loggingindex.nIndexDeviceSetting /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".SaveKonfigLogs : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes the eight ORDERVIEW settings that LoadKonfigOrderView reads, chosen per setting by the
 * stored row ID; the extra ORDERVIEW names are saved by SaveKonfigDB.
 */
public static String  _savekonfigorderview(anywheresoftware.b4a.BA _ba) throws Exception{
String _eintrag = "";
try {
_eintrag = "";
if (_orderviewindex.nIndexShowCard /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('ShowCard', '"+BA.ObjectToString(mostCurrent._globals._g_orderview.ShowCard /*boolean*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_orderview.ShowCard /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexShowCard /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_orderviewindex.nIndexSortArticle /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('SortArticle', '"+BA.ObjectToString(mostCurrent._globals._g_orderview.SortArticle /*int*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_orderview.SortArticle /*int*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexSortArticle /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_orderviewindex.nIndexShowShortCuts /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('ShowShortCuts', '"+BA.ObjectToString(mostCurrent._globals._g_orderview.ShowShortCuts /*boolean*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_orderview.ShowShortCuts /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexShowShortCuts /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_orderviewindex.nIndexNoChangeViews /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('NoChangeViews', '"+BA.ObjectToString(mostCurrent._globals._g_orderview.NoChangeViews /*boolean*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_orderview.NoChangeViews /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexNoChangeViews /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_orderviewindex.nIndexOneNumberproClick /*int*/ ==0) { 
// The setting is named SingleOrderperClick in globals but stored under the row name
// OneNumberproClick, which both loaders match.
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('OneNumberproClick', '"+BA.ObjectToString(mostCurrent._globals._g_orderview.SingleOrderperClick /*boolean*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_orderview.SingleOrderperClick /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexOneNumberproClick /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_orderviewindex.nIndexUseKundenCredit /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('UseKundenCredit', '"+BA.ObjectToString(mostCurrent._globals._g_options.UseKundenCredit /*boolean*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_options.UseKundenCredit /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexUseKundenCredit /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
// Like every Save here, the row ID is not refreshed after an INSERT, so LoadKonfigOrderView must
// run again before a second save to update rather than add a row.
if (_orderviewindex.nIndexMinDiff /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('SendOrderMinDiff', '"+BA.ObjectToString(mostCurrent._globals._g_options.SendOrderMinDiff /*int*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_options.SendOrderMinDiff /*int*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexMinDiff /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
anywheresoftware.b4a.keywords.Common.LogImpl("",_eintrag,(int) (0));
if (_orderviewindex.nIndexWithOutQuestion /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('SendOrderDeleteWOQ', '"+BA.ObjectToString(mostCurrent._globals._g_options.SendOrderDeleteWithOutQuestion /*boolean*/ )+"', 'ORDERVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_options.SendOrderDeleteWithOutQuestion /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_orderviewindex.nIndexWithOutQuestion /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
anywheresoftware.b4a.keywords.Common.LogImpl("",_eintrag,(int) (0));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".SaveKonfigOrderView : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes the five OTHERVIEWS settings by stored row ID; the TotalSize floor of 20 is applied only
 * when loading, so a smaller value is saved as it is.
 */
public static String  _savekonfigotherviews(anywheresoftware.b4a.BA _ba) throws Exception{
String _eintrag = "";
try {
_eintrag = "";
if (_otherviewsindex.nIndexFontSizeLists /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('FontSizeLists', '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.FontSizeLists /*int*/ )+"', 'OTHERVIEWS');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.FontSizeLists /*int*/ )+"' WHERE ID = "+BA.NumberToString(_otherviewsindex.nIndexFontSizeLists /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_otherviewsindex.nIndexFontSizeSC /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('FontSizeSC', '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.FontSizeShortCuts /*int*/ )+"', 'OTHERVIEWS');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.FontSizeShortCuts /*int*/ )+"' WHERE ID = "+BA.NumberToString(_otherviewsindex.nIndexFontSizeSC /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_otherviewsindex.nIndexShowInfos /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('ShowAllInfos', '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.ShowAllInfos /*boolean*/ )+"', 'OTHERVIEWS');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.ShowAllInfos /*boolean*/ )+"' WHERE ID = "+BA.NumberToString(_otherviewsindex.nIndexShowInfos /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_otherviewsindex.nIndexSCAnzahl /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('SCColorAnzahl', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.SCColorAnzahl /*int*/ )+"', 'OTHERVIEWS');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.SCColorAnzahl /*int*/ )+"' WHERE ID = "+BA.NumberToString(_otherviewsindex.nIndexSCAnzahl /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_otherviewsindex.nIndexTotalSize /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('TotalSize', '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.TotalSize /*int*/ )+"', 'OTHERVIEWS');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_otherviews.TotalSize /*int*/ )+"' WHERE ID = "+BA.NumberToString(_otherviewsindex.nIndexTotalSize /*int*/ )+";";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("","TOTALSIZE   "+_eintrag,(int) (0));
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".SaveKonfigOtherViews : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes the station-view settings; with _iok false it writes eight settings by stored ID, with
 * _iok true it first reloads two IDs, and in both cases it then writes TableSize and Distance.
 */
public static String  _savekonfigstationview(anywheresoftware.b4a.BA _ba,boolean _iok) throws Exception{
String _eintrag = "";
SQL.CursorWrapper _csindex = null;
int _i = 0;
int _irowcount = 0;
try {
_eintrag = "";
// The false path uses the IDs recorded by LoadKonfigStationView and does not reload them.
if (_iok==anywheresoftware.b4a.keywords.Common.False) { 
if (_stationviewindex.nIndexStartStation /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('StartStation', '"+_sqlliteral(mostCurrent._globals._stationoptik.NameStartStation /*String*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+_sqlliteral(mostCurrent._globals._stationoptik.NameStartStation /*String*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexStartStation /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexPanelColor /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('PanelColor', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.PanelColor /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.PanelColor /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexPanelColor /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexBorderColor /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('BorderColor', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.PanelBorderColor /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.PanelBorderColor /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexBorderColor /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexFontColor /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('FontColor', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TextFontColor /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TextFontColor /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexFontColor /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexTableUsed /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('TableUsed', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TableUsedColor /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TableUsedColor /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexTableUsed /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexTableReCall /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('TableReCall', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TableReCallColor /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TableReCallColor /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexTableReCall /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexTextSize /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('TextSize', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TextFontSize /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.TextFontSize /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexTextSize /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexNumberView /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('NumberView', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.NumberOfStations /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.NumberOfStations /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexNumberView /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
 }else {
// refresh the row IDs of TableSize and Distance before saving them
_csindex = new SQL.CursorWrapper();
_i = 0;
_irowcount = 0;
// This inner try only logs a failure to the plain log and goes on, so the TableSize and Distance
// writes below then use whatever IDs were stored before.
try {
_csindex = mostCurrent._ksdb._querysql(_ba,"SELECT * FROM konfiguration WHERE Parent = 'STATIONVIEW';");
_irowcount = _csindex.getRowCount();
{
final int step29 = 1;
final int limit29 = (int) (_irowcount-1);
for (_i = (int) (0) ; (step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29)) ) {
_csindex.setPosition(_i);
switch (anywheresoftware.b4a.BA.switchObjectToInt(_csindex.GetString("Name"),"TableSize","Distance")) {
case 0: {
_stationviewindex.nIndexTableSize /*int*/  = _csindex.GetInt("ID");
 break; }
case 1: {
_stationviewindex.nIndexDistance /*int*/  = _csindex.GetInt("ID");
 break; }
}
;
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The failure is logged without the module prefix and is not passed to LogError.
anywheresoftware.b4a.keywords.Common.LogImpl("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),(int) (0));
 };
if (_csindex.IsInitialized()) { 
_csindex.Close();};
 };
// Both paths reach these two writes; a missing ID still inserts a new row.
if (_stationviewindex.nIndexTableSize /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('TableSize', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.FactorTableSize /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.FactorTableSize /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexTableSize /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
if (_stationviewindex.nIndexDistance /*int*/ ==0) { 
_eintrag = "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('Distance', '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.FactorDistance /*int*/ )+"', 'STATIONVIEW');";
 }else {
_eintrag = "UPDATE konfiguration SET Wert = '"+BA.ObjectToString(mostCurrent._globals._g_optikvalues.FactorDistance /*int*/ )+"' WHERE ID = "+BA.NumberToString(_stationviewindex.nIndexDistance /*int*/ )+";";
 };
mostCurrent._ksdb._execnonquery(_ba,_eintrag);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+".SaveKonfigStationView : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Builds one INSERT or UPDATE for the konfiguration table: with _insert true it uses name, value
 * and parent and ignores _id, otherwise it updates the Wert of the row with ID _id. Example: name
 * ShowCard, value true, id 12, insert false gives UPDATE konfiguration SET Wert = 'true' WHERE ID
 * = 12;.
 */
public static String  _buildkonfigsql(anywheresoftware.b4a.BA _ba,boolean _insert,String _name,Object _value,int _id,String _parent) throws Exception{
return _insert ? "INSERT INTO konfiguration (Name, Wert, Parent) VALUES ('"+_sqlliteral(_name)+"', '"+_sqlliteral(BA.ObjectToString(_value))+"', '"+_sqlliteral(_parent)+"');"
 : "UPDATE konfiguration SET Wert = '"+_sqlliteral(BA.ObjectToString(_value))+"' WHERE ID = "+BA.NumberToString(_id)+";";
}
/**
 * Doubles every single quote so the text can sit inside a quoted SQL literal, for example O'Brien
 * becomes O''Brien; a null text becomes the four letters null, because String.valueOf of a null
 * Object returns that text.
 */
private static String _sqlliteral(String _text) {
return String.valueOf((Object) _text).replace("'", "''");
}
/**
 * Runs all queued statements through ksdb's batch call and empties the queue only after that call
 * returns.
 */
public static String  _flushpendingsql(anywheresoftware.b4a.BA _ba) throws Exception{
try {
// An uninitialized or empty queue does nothing, so calling this with nothing queued runs no SQL.
if (_pendingsql.IsInitialized() && _pendingsql.getSize()>0) { 
mostCurrent._ksdb._execnonquerybatch(_ba,_pendingsql);
// If the batch throws, this line is skipped and the statements stay queued for the next call.
_pendingsql.Clear();
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._globals._logerror(_ba,_modulename+""+Common.LastException(_ba).getMessage(),Common.True);
 };
return "";
}

/**
 * Row IDs of the BEEP settings, one per setting, filled by LoadKonfigBeep and read by
 * SaveKonfigBeep to choose between INSERT and UPDATE.
 */
public static class _indexe_beep {
    public boolean IsInitialized;
    public int nIndexBill;
    public int nIndexFiles;
    public int nIndexOrder;
    public int nIndexSplit;
    public int nIndexToneLength;
    public int nIndexTonehigh;

    /**
     * Resets every ID to 0, which makes the next save insert new rows, and marks the holder as
     * initialized.
     */
    public void Initialize() {
        IsInitialized = true;
        nIndexOrder = 0;
        nIndexBill = 0;
        nIndexSplit = 0;
        nIndexFiles = 0;
        nIndexTonehigh = 0;
        nIndexToneLength = 0;
    }

    /**
     * Gives a readable dump of the fields through BA.TypeToString for logging.
     */
    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * Row IDs of the CONNECTION settings, filled by LoadKonfigConnection and used by
 * SaveKonfigConnection; 0 means no row was read.
 */
public static class _indexedb_connection {
    public boolean IsInitialized;
    public int nIndexID;
    public int nIndexIP;
    public int nIndexPW;
    public int nIndexRoaming;
    public int nIndexWLAN;

    public void Initialize() {
        IsInitialized = true;
        nIndexWLAN = 0;
        nIndexIP = 0;
        nIndexPW = 0;
        nIndexID = 0;
        nIndexRoaming = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * Row IDs of the LOGGING settings, filled by LoadKonfigLogs and used by SaveKonfigLogs; 0 means no
 * row was read.
 */
public static class _indexe_logging {
    public boolean IsInitialized;
    public int nIndexBilling;
    public int nIndexDeviceSetting;
    public int nIndexExtras;
    public int nIndexOrders;
    public int nIndexSync;
    public int nIndexWLAN;

    public void Initialize() {
        IsInitialized = true;
        nIndexWLAN = 0;
        nIndexSync = 0;
        nIndexOrders = 0;
        nIndexDeviceSetting = 0;
        nIndexBilling = 0;
        nIndexExtras = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * Row IDs of the ORDERVIEW settings, filled by LoadKonfigOrderView and used by
 * SaveKonfigOrderView; 0 means no row was read.
 */
public static class _indexedb_orderview {
    public boolean IsInitialized;
    public int nIndexHourDiff;
    public int nIndexMinDiff;
    public int nIndexNoChangeViews;
    public int nIndexOneNumberproClick;
    public int nIndexShowCard;
    public int nIndexShowShortCuts;
    public int nIndexSortArticle;
    public int nIndexUseKundenCredit;
    public int nIndexWithOutQuestion;

    public void Initialize() {
        IsInitialized = true;
        nIndexShowCard = 0;
        nIndexSortArticle = 0;
        nIndexShowShortCuts = 0;
        nIndexNoChangeViews = 0;
        nIndexOneNumberproClick = 0;
        nIndexUseKundenCredit = 0;
        nIndexHourDiff = 0;
        nIndexMinDiff = 0;
        nIndexWithOutQuestion = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * Row IDs of the OTHERVIEWS settings, filled by LoadKonfigOtherViews and used by
 * SaveKonfigOtherViews; 0 means no row was read.
 */
public static class _indexedb_otherviews {
    public boolean IsInitialized;
    public int nIndexFontSizeLists;
    public int nIndexFontSizeSC;
    public int nIndexLineHeight;
    public int nIndexSCAnzahl;
    public int nIndexShowInfos;
    public int nIndexTotalSize;

    public void Initialize() {
        IsInitialized = true;
        nIndexFontSizeLists = 0;
        nIndexFontSizeSC = 0;
        nIndexShowInfos = 0;
        nIndexSCAnzahl = 0;
        nIndexLineHeight = 0;
        nIndexTotalSize = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * Row IDs of the STATIONVIEW settings, filled by LoadKonfigStationView and used by
 * SaveKonfigStationView, which can also refresh the TableSize and Distance IDs itself; 0 means no
 * row was read.
 */
public static class _indexedb_stationview {
    public boolean IsInitialized;
    public int nIndexBorderColor;
    public int nIndexDistance;
    public int nIndexFontColor;
    public int nIndexNumberView;
    public int nIndexPanelColor;
    public int nIndexStartStation;
    public int nIndexTableReCall;
    public int nIndexTableSize;
    public int nIndexTableUsed;
    public int nIndexTextSize;

    public void Initialize() {
        IsInitialized = true;
        nIndexStartStation = 0;
        nIndexPanelColor = 0;
        nIndexFontColor = 0;
        nIndexBorderColor = 0;
        nIndexTextSize = 0;
        nIndexNumberView = 0;
        nIndexTableUsed = 0;
        nIndexTableReCall = 0;
        nIndexTableSize = 0;
        nIndexDistance = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}
}
