/*
 * Holds one customer record (number, salutation, two names, address, balance, credit limit, extra
 * amount, blocked and credit flags, state) as a B4A class instance. Callers must call _initialize
 * first: it sets up the BA context through innerInitialize, which runs _class_globals to set
 * defaults and create the string helper, then clears the fields again. Data then arrives from a
 * database cursor row through _loadfromcursor or from a delimited string through _parsecustomer,
 * and both build a short name and a display name. _checkborder tests a charge against balance plus
 * credit limit, and exceptions in these three methods are logged through globals._logerror rather
 * than thrown.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class ckunde extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Static, so all instances share one sub map; the first instance to initialize loads it and later
 * instances reuse it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public String _classname = "";
public String _customernumber = "";
public String _salutation = "";
public String _mname_1 = "";
public String _mname_2 = "";
public String _displayname = "";
public String _shortname = "";
public String _zip = "";
public String _city = "";
public String _street = "";
public double _balance = 0.0;
public double _creditlimit = 0.0;
public double _extraamount = 0.0;
public boolean _blocked = false;
public boolean _usecredit = false;
public int _state = 0;
public stringfunctions _stringutils = null;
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

/**
 * A BA context is created only once per instance, and this.ba must exist before class_globals is
 * raised below.
 */
private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
    this.ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.ckunde");
    if (htSubs == null) {
        this.ba.loadHtSubs(getClass());
        htSubs = this.ba.htSubs;
    }
}
// In shell mode class_globals is invoked by reflection; otherwise it is raised as an event through
// the BA context.
if (BA.isShellModeRuntimeCheck(this.ba)) {
    getClass().getMethod("_class_globals", ckunde.class).invoke(this, new Object[]{null});
} else {
    this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
// Returns true when the additional value would take the balance below the credit limit.
public boolean _checkborder(double _additionalvalue) throws Exception{
try {
// Example: balance 20, limit 50, additional 80 gives 20 - 80 + 50 = -10, so the result is true; an
// additional value of 70 gives exactly 0, which returns false.
if (_balance-_additionalvalue+_creditlimit<0) { 
return __c.True;
 };
 } 
       catch (Exception e180) {
			// Any exception is recorded, logged with the class name, and reported as false, the
			// same answer as an allowed charge.
			ba.setLastException(e180);
globals._logerror(getActivityBA(),_classname+".CheckBorder : "+Common.LastException(getActivityBA()).getMessage(),__c.True);
return __c.False;
 };
return __c.False;
}
/**
 * Sets defaults and creates _stringutils; this is the only method shown that sets _classname or
 * creates the helper, so _initialize depends on it having run.
 */
public String  _class_globals() throws Exception{
_classname = "cKunde";
_customernumber = "";
_salutation = "";
_mname_1 = "";
_mname_2 = "";
_displayname = "";
_shortname = "";
_zip = "";
_city = "";
_street = "";
_balance = 0;
_creditlimit = 0;
_extraamount = 0;
_blocked = false;
_usecredit = false;
_state = 0;
_stringutils = new stringfunctions();
return "";
}
public String  _getsalutation() throws Exception{
return _salutation;
}
public boolean  _getusecredit() throws Exception{
return _usecredit;
}
public double  _getcredit() throws Exception{
return _balance;
}
public String  _getcustomernumber() throws Exception{
return _customernumber;
}
public double  _getcreditlimit() throws Exception{
return _creditlimit;
}
public String  _getname_1() throws Exception{
return _mname_1;
}
public String  _getname_2() throws Exception{
return _mname_2;
}
public String  _getdisplayname() throws Exception{
return _displayname;
}
public String  _getcity() throws Exception{
return _city;
}
public String  _getzip() throws Exception{
return _zip;
}
/**
 * The int state is widened to long here, while _setstate narrows a long back to int, so values
 * outside the int range do not survive a round trip.
 */
public long  _getstate() throws Exception{
return _state;
}
public String  _getstreet() throws Exception{
return _street;
}
public double  _getextraamount() throws Exception{
return _extraamount;
}
public String  _gettablename() throws Exception{
return _shortname;
}
public boolean  _getblocked() throws Exception{
return _blocked;
}
/**
 * innerInitialize must come first so that _stringutils exists before its own _initialize is
 * called. State ends as -1 here rather than the 0 set by _class_globals. _shortname is not cleared
 * here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_stringutils._initialize(this.ba);
_customernumber = "";
_salutation = "";
_mname_1 = "";
_mname_2 = "";
_displayname = "";
_zip = "";
_city = "";
_street = "";
_balance = 0;
_creditlimit = 0;
_extraamount = 0;
_usecredit = __c.False;
_blocked = __c.False;
_state = (int) (-1);
return "";
}
/**
 * Reads the cursor's current row, so the caller must position the cursor first; failures are
 * logged and leave the fields assigned before the error in place.
 */
public String  _loadfromcursor(anywheresoftware.b4a.sql.SQL.CursorWrapper _c) throws Exception{
try {
_customernumber = _c.GetString("KundenNummer");
_salutation = _c.GetString("Anrede");
_mname_1 = _c.GetString("Name_1");
_mname_2 = _c.GetString("Name_2");
// Short name is salutation, a space and Name_1, passed through _left with a length of 50.
_shortname = _stringutils._left(_c.GetString("Anrede")+" "+_c.GetString("Name_1"),(long) (50));
_zip = _c.GetString("Plz");
_city = _c.GetString("Ort");
_street = _c.GetString("Strasse");
_extraamount = 0;
_balance = _c.GetDouble("Guthaben");
_creditlimit = _c.GetDouble("KundenLimit");
_blocked = __c.False;
_usecredit = __c.False;
// True only when the absolute value is 1, so both 1 and -1 enable credit while 0 or 2 do not.
_usecredit = (Common.Abs(_c.GetInt("UseCredit"))==1);
// Appends to the current _displayname instead of replacing it, so a second load without a reset
// concatenates. From an empty start, Name_1 "Muller" and Name_2 "Anna" give "Muller, Anna"; an
// empty Name_1 gives just "Anna".
_displayname = _displayname+_mname_1;
if (_displayname.length()>0) { 
_displayname = _displayname+", "+_mname_2;
 }else {
_displayname = _displayname+_mname_2;
 };
 } 
       catch (Exception e59) {
			ba.setLastException(e59);
globals._logerror(getActivityBA(),_classname+".LoadFromCursor : "+Common.LastException(getActivityBA()).getMessage(),__c.True);
 };
return "";
}
// Fields in the string are separated by "{#}"; fields 7 and 8 are not read.
public String  _parsecustomer(String _str) throws Exception{
String[] _ret = null;
_ret = new String[(int) (0)];
Arrays.fill(_ret,"");
try {
// Splits on the literal text {#}, with the braces escaped for the regex. Indices up to 12 are
// read, so a string with fewer than 13 fields throws, is caught and logged, and the fields set
// before that point are kept.
_ret = __c.Regex.Split("\\{#\\}",_str);
if (_ret.length>0) { 
_customernumber = _ret[(int) (0)];
_salutation = _ret[(int) (1)];
_mname_1 = _ret[(int) (2)];
_mname_2 = _ret[(int) (3)];
_shortname = _stringutils._left(_ret[(int) (1)]+" "+_ret[(int) (2)],(long) (50));
_zip = _ret[(int) (4)];
_city = _ret[(int) (5)];
_street = _ret[(int) (6)];
// Commas are turned into dots before parsing, so "12,50" becomes 12.5; text that still is not a
// number throws and is logged like a short string.
_extraamount = (double)(Double.parseDouble(_ret[(int) (9)].replace(",",".")));
_balance = (double)(Double.parseDouble(_ret[(int) (10)].replace(",",".")));
_creditlimit = (double)(Double.parseDouble(_ret[(int) (11)].replace(",",".")));
_blocked = __c.False;
_usecredit = __c.False;
// This field is parsed without the comma replacement; "1" or "-1" enables credit.
_usecredit = (Common.Abs((double)(Double.parseDouble(_ret[(int) (12)])))==1);
// As in _loadfromcursor, the text is appended to the existing _displayname. An empty _mname_1
// falls to the else branch and uses the full second name.
_displayname = _displayname+_mname_1;
if (_displayname.length()>0) { 
// Second name is shortened to its first character.
_displayname = _displayname+" "+_stringutils._mid(_mname_2,1,1);
// The dot is added only when a second name exists, so an empty second name adds no dot.
if (_mname_2.length()>0) { 
_displayname = _displayname+".";};
 }else {
_displayname = _displayname+_mname_2;
 };
 };
 } 
       catch (Exception e74) {
			ba.setLastException(e74);
globals._logerror(getActivityBA(),_classname+".Activity_Create : "+Common.LastException(getActivityBA()).getMessage(),__c.True);
 };
return "";
}
/**
 * Setters store the value as given; none of them recomputes _displayname or _shortname, so
 * changing names after loading leaves those derived fields unchanged.
 */
public String  _setsalutation(String _val) throws Exception{
_salutation = _val;
return "";
}
public String  _setusecredit(boolean _val) throws Exception{
_usecredit = _val;
return "";
}
public String  _setbalance(double _val) throws Exception{
_balance = _val;
return "";
}
public String  _setcustomernumber(String _val) throws Exception{
_customernumber = _val;
return "";
}
public String  _setcreditlimit(double _val) throws Exception{
_creditlimit = _val;
return "";
}
public String  _setname_1(String _val) throws Exception{
_mname_1 = _val;
return "";
}
public String  _setname_2(String _val) throws Exception{
_mname_2 = _val;
return "";
}
public String  _setdisplayname(String _val) throws Exception{
_displayname = _val;
return "";
}
public String  _setcity(String _val) throws Exception{
_city = _val;
return "";
}
public String  _setzip(String _val) throws Exception{
_zip = _val;
return "";
}
public String  _setstate(long _val) throws Exception{
_state = (int) (_val);
return "";
}
public String  _setstreet(String _val) throws Exception{
_street = _val;
return "";
}
public String  _setextraamount(double _val) throws Exception{
_extraamount = _val;
return "";
}
public String  _setshortname(String _val) throws Exception{
_shortname = _val;
return "";
}
public String  _setblocked(boolean _val) throws Exception{
_blocked = _val;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender in BA.senderHolder and returns SubNotFound for every name, so no sub is run
// through this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
