/*
 * Represents one order entry for a station or table in a B4A app: article PLU, name, quantity,
 * price, guest, course, side-dish and option data, plus display state such as selection, level and
 * page size. _initialize prepares an instance: it builds the BA context through innerInitialize
 * and copies station, table and customer values from a globals._orderinfos record. _loadfromcursor
 * can then overwrite most fields from one database row. Callers afterwards read and change the
 * state through the _get/_set pairs, several of which map to fields with other names. callSub lets
 * the B4A runtime call two of the getters by name.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class corders extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first innerInitialize fills it from the BA's sub table, and
     * later instances pass the cached map to their new BA.
     */
    private static HashMap<String, Method> htSubs;
    
	public Common __c = null;
	public String _plu = "";
	public String _name = "";
	public int _quantity = 0;
	public String _artikeloptionen = "";
	public String _option = "";
	public boolean _hasartikeloptionen = false;
	public int _id = 0;
	/**
	 * Holds the station id from _orderinfo.StationID, exposed through _getstationid and
	 * _setstationid.
	 */
	public int _tischid = 0;
	/**
	 * Holds the station name, read by _getstationname and written by _setstationname.
	 */
	public String _titletext = "";
	/**
	 * Holds the table name from _orderinfo.TischName, returned by _gettisch and written by
	 * _settablename.
	 */
	public String _statustext = "";
	public String _kundennummer = "";
	public double _preis = 0;
	public double _totalprice = 0;
	public int _sortindex = 0;
	public int _guestnumber = 0;
	public int _sorderid = 0;
	/**
	 * Integer copied from the IsSending column or set by _setissending; getStatus returns it.
	 */
	public int _issending = 0;
	public String _beilagenlist = "";
	public String _beilage = "";
	public boolean _musthavebeilage = false;
	public boolean _isoptionitem = false;
	public boolean _optionsflag = false;
	/**
	 * For option items this comes from the MengeOrderID column; for other rows _loadfromcursor
	 * leaves it at 1.
	 */
	public int _mengeorderid = 0;
	public boolean _druck = false;
	public String _gang = "";
	public int _beilagezurorderid = 0;
	public String _zusatzbemerkung = "";
	public String _optionenlist = "";
	public int _columnindex = 0;
	public int _pagesize = 0;
	public boolean _visibleflag = false;
	public boolean _isselected = false;
	public int _level = 0;
	public boolean _enabledflag = false;
	/**
	 * Fields from here down are not reset by _class_globals or _initialize and are not read by
	 * _loadfromcursor; any write to them happens in the one-line setters at the end of the class.
	 */
	public int _discounttype = 0;
	public double _discountvalue = 0;
	public int _drucker = 0;
	public boolean _freiebeilage = false;
	public String _ordertime = "";
	public double _steuersatz = 0;
	public int _taxcode = 0;
	public boolean _storniert = false;
	public boolean _isnew = false;
	public boolean _pending = false;
	public boolean _isopen = false;
	public int _ordertype = 0;
	public String _warengruppe = "";
	public boolean _isweighed = false;
	public boolean _isprepaid = false;
	public boolean _locked = false;
	/**
	 * None of these module references is assigned in this class, so each stays null here.
	 */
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

	// Creates the BA context once, caches the sub table and resets the class globals
	private void innerInitialize(BA ba) throws Exception {
		// The BA is created only on the first call, so initialising the same instance again reuses
		// its existing context.
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "sysano.gastrokasse.mobil.corders");
			// The sub table is loaded by reflection once per process and then shared through the
			// static htSubs.
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// When BA.isShellModeRuntimeCheck reports shell mode, _class_globals is looked up and
		// invoked by reflection; otherwise class_globals is raised as an event.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", corders.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

/**
 * Resets the entry fields to empty strings, zero or false. Because it runs inside innerInitialize
 * before _initialize assigns its own values, starting values such as quantity 1 and level -1 come
 * from _initialize, not from here.
 */
public String  _class_globals() throws Exception{
_plu = "";
_name = "";
_quantity = 0;
_artikeloptionen = "";
_option = "";
_hasartikeloptionen = false;
_id = 0;
_tischid = 0;
_titletext = "";
_statustext = "";
_kundennummer = "";
_preis = 0;
_totalprice = 0;
_sortindex = 0;
_guestnumber = 0;
_sorderid = 0;
_issending = 0;
_beilagenlist = "";
_beilage = "";
_musthavebeilage = false;
_isoptionitem = false;
_optionsflag = false;
_mengeorderid = 0;
_druck = false;
_gang = "";
_beilagezurorderid = 0;
_zusatzbemerkung = "";
_optionenlist = "";
_columnindex = 0;
_pagesize = 0;
_visibleflag = false;
_isselected = false;
_level = 0;
_enabledflag = false;
return "";
}
/**
 * Returns the list set by _setbeilagen, which is separate from the single side dish in _beilage
 * that _getbeilage returns.
 */
public String  _getbeilagen() throws Exception{
return _beilagenlist;
}
public int  _getbeilagezurorderid() throws Exception{
return _beilagezurorderid;
}
public boolean  _getoptionsflag() throws Exception{
return _optionsflag;
}
public int  _getsortindex() throws Exception{
return _sortindex;
}
public boolean  _getdruck() throws Exception{
return _druck;
}
public boolean  _getenabledflag() throws Exception{
return _enabledflag;
}
public String  _getgang() throws Exception{
return _gang;
}
/**
 * Guest number: 1 after _initialize, or the Gast column after _loadfromcursor.
 */
public int  _getgast() throws Exception{
return _guestnumber;
}
public boolean  _getvisibleflag() throws Exception{
return _visibleflag;
}
public boolean  _getisoptionitem() throws Exception{
return _isoptionitem;
}
public boolean  _getisselected() throws Exception{
return _isselected;
}
public String  _getkundennummer() throws Exception{
return _kundennummer;
}
public int  _getlevel() throws Exception{
return _level;
}
public int  _getquantity() throws Exception{
return _quantity;
}
public int  _getmengeorderid() throws Exception{
return _mengeorderid;
}
/**
 * Reports _musthavebeilage, written by _setmusthavebeilage and by _loadfromcursor for non-option
 * rows.
 */
public boolean  _getbeilagenzwang() throws Exception{
return _musthavebeilage;
}
public boolean  _gethasartikeloptionen() throws Exception{
return _hasartikeloptionen;
}
public double  _gettotalprice() throws Exception{
return _totalprice;
}
public String  _getname() throws Exception{
return _name;
}
public String  _getoptionen() throws Exception{
return _artikeloptionen;
}
/**
 * The id is stored as int and widened to long here; _setorderid narrows a long back to int, so values
 * outside the int range do not round-trip.
 */
public long  _getid() throws Exception{
return _id;
}
public String  _getplu() throws Exception{
return _plu;
}
public double  _getpreis() throws Exception{
return _preis;
}
public int  _getcolumnindex() throws Exception{
return _columnindex;
}
public int  _getpagesize() throws Exception{
return _pagesize;
}
public String  _getbeilage() throws Exception{
return _beilage;
}
public String  _getoption() throws Exception{
return _option;
}
/**
 * Returns the IsSending value; there is no separate status field.
 */
public int  getStatus() throws Exception{
return _issending;
}
public long  _getsorderid() throws Exception{
return _sorderid;
}
public String  _getstationname() throws Exception{
// The station name is kept in _titletext, while _gettisch returns the table name from _statustext.
return _titletext;
}
public int  _getstationid() throws Exception{
return _tischid;
}
public String  _getoptionenlist() throws Exception{
return _optionenlist;
}
public String  _gettisch() throws Exception{
return _statustext;
}
public String  _getzusatzbemerkung() throws Exception{
return _zusatzbemerkung;
}
/**
 * _orderinfo must not be null, because four of its fields are read directly. _quantity,
 * _mengeorderid and _guestnumber start at 1, _level and _pagesize at -1, the entry is enabled, and
 * every other flag set here is false.
 */
public String  _initialize(BA ba,String _pluitem,globals._orderinfos _orderinfo) throws Exception{
// Must run first: it resets the class globals, and the assignments below then override them.
innerInitialize(ba);
_sorderid = (int) (0);
_id = (int) (0);
_preis = (double) (0);
_plu = _pluitem;
_name = "";
_issending = (int) (0);
_isoptionitem = __c.False;
_quantity = (int) (1);
_mengeorderid = (int) (1);
_musthavebeilage = __c.False;
_hasartikeloptionen = __c.False;
_beilage = "";
_option = "";
_beilagenlist = "";
_druck = __c.False;
_gang = "";
_guestnumber = (int) (1);
_totalprice = (double) (0);
_sortindex = (int) (0);
_beilagezurorderid = (int) (0);
// Station id, station name, table name and customer number come from the order info; the field
// names differ from their getters, e.g. the table name goes into _statustext.
_tischid = _orderinfo.StationID;
_titletext = _orderinfo.StationName;
_statustext = _orderinfo.TischName;
_kundennummer = _orderinfo.KundenNummer;
_zusatzbemerkung = "";
_optionenlist = "";
_columnindex = (int) (0);
// -1 here differs from the 0 that _class_globals assigns, so _initialize, not the reset, decides
// the starting page size and level.
_pagesize = (int) (-1);
_visibleflag = __c.False;
_isselected = __c.False;
_level = (int) (-1);
_enabledflag = __c.True;
_optionsflag = __c.False;
return "";
}
/**
 * Fills the entry from the current row of _curorder; the caller positions the cursor. When
 * _isoption is true, only the shared columns plus MengeOrderID and BeilageZurOrderID are read.
 * Otherwise side dish, course, option, article options and comment are read instead. In both cases
 * the fields of the other branch keep their earlier values.
 */
public String  _loadfromcursor(anywheresoftware.b4a.sql.SQL.CursorWrapper _curorder,boolean _isoption) throws Exception{
try {
// Sets the date format on the shared DateTime object, so it affects later date formatting and
// parsing elsewhere, not only this entry.
__c.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_quantity = _curorder.GetInt("Anzahl");
_plu = _curorder.GetString("PLU");
_sorderid = _curorder.GetInt("SOrderID");
// ID arrives as a string that may hold a decimal; it is parsed as a double and truncated, so
// "42.0" becomes 42 and "42.9" also becomes 42.
_id = (int) Double.parseDouble(_curorder.GetString("ID"));
_name = _curorder.GetString("Name");
// Default of 1; only option rows replace it from MengeOrderID below.
_mengeorderid = (int) (1);
_issending = _curorder.GetInt("IsSending");
_preis = _curorder.GetDouble("Preis");
_isoptionitem = _isoption;
// The Druck string becomes an int index into globals._boolflags, e.g. "1" or "1.0" selects
// _boolflags[1]. An index outside the array throws and lands in the catch below.
_druck = globals._boolflags[(int) Double.parseDouble(_curorder.GetString("Druck"))];
_guestnumber = _curorder.GetInt("Gast");
if (_isoptionitem) { 
_mengeorderid = _curorder.GetInt("MengeOrderID");
_beilagezurorderid = _curorder.GetInt("BeilageZurOrderID");
 }else {
// MustHaveBeilage is an int index into globals._boolflags whose entry is then converted back to a
// boolean by globals.objectToBoolean.
_musthavebeilage = globals.objectToBoolean(getActivityBA(),globals._boolflags[_curorder.GetInt("MustHaveBeilage")]);
_beilage = globals._stringfromstring(getActivityBA(),_curorder.GetString("Beilage"));
_gang = _curorder.GetString("Gang");
_option = globals._stringfromstring(getActivityBA(),_curorder.GetString("Option"));
_artikeloptionen = globals._stringfromstring(getActivityBA(),_curorder.GetString("ArtikelOptionen"));
// _hasartikeloptionen is only ever set to true here, never to false, so an empty ArtikelOptionen
// value leaves an earlier true in place.
if (_artikeloptionen.length()>0) { 
_hasartikeloptionen = __c.True;};
_zusatzbemerkung = _curorder.GetString("ZusatzBemerkung");
 };
 } 
       catch (Exception e21) {
			// A failing column aborts the rest of the row: fields assigned before the failure keep
			// their new values, and the rest keep their old ones.
			ba.setLastException(e21);
// The error is logged with the exception message and not rethrown. The method still returns an
// empty string, so callers get no signal that the row was only partly read.
globals._logerror(getActivityBA()," cOrders.LoadFromCursor  "+__c.LastException(getActivityBA()).getMessage(),true);
 };
return "";
}
public String  _setbeilagen(String _bel) throws Exception{
_beilagenlist = _bel;
return "";
}
public String  _setbeilagezurorderid(int _orderid) throws Exception{
_beilagezurorderid = _orderid;
return "";
}
public String  _setoptionsflag(boolean _options) throws Exception{
_optionsflag = _options;
return "";
}
/**
 * Writes _sortindex, which _getsortindex reads back.
 */
public String  _setposition(int _sortindex1) throws Exception{
_sortindex = _sortindex1;
return "";
}
public String  _setdruck(boolean _print) throws Exception{
_druck = _print;
return "";
}
public String  _setenabledflag(boolean _enabled) throws Exception{
_enabledflag = _enabled;
return "";
}
/**
 * Writes the course into _gang, which _getgang returns.
 */
public String  _setcourse(String _gang1) throws Exception{
_gang = _gang1;
return "";
}
public String  _setguest(int _gastnumber) throws Exception{
_guestnumber = _gastnumber;
return "";
}
public String  _setvisibleflag(boolean _flag) throws Exception{
_visibleflag = _flag;
return "";
}
public String  _setisoptionitem(boolean _flag) throws Exception{
_isoptionitem = _flag;
return "";
}
public String  _setselected(boolean _isselected1) throws Exception{
_isselected = _isselected1;
return "";
}
public String  _setkundennummer(String _nummer) throws Exception{
_kundennummer = _nummer;
return "";
}
public String  _setlevel(int _levelo) throws Exception{
_level = _levelo;
return "";
}
public String  _setquantity(int _quant) throws Exception{
_quantity = _quant;
return "";
}
public String  _setmengeorderid(int _morderid) throws Exception{
_mengeorderid = _morderid;
return "";
}
public String  _setmusthavebeilage(boolean _flag) throws Exception{
_musthavebeilage = _flag;
return "";
}
public String  _sethasartikeloptionen(boolean _hasoptions) throws Exception{
_hasartikeloptionen = _hasoptions;
return "";
}
public String  _settotalprice(double _price) throws Exception{
_totalprice = _price;
return "";
}
public String  _setname(String _namen) throws Exception{
_name = _namen;
return "";
}
public String  _setoptionen(String _artoption) throws Exception{
_artikeloptionen = _artoption;
return "";
}
/**
 * Narrows the long to int; e.g. 4294967297 becomes 1, and _getid then returns 1.
 */
public String  _setorderid(long _value) throws Exception{
_id = (int) _value;
return "";
}
public String  _setplu(String _plu1) throws Exception{
_plu = _plu1;
return "";
}
public String  _setprice(double _preis1) throws Exception{
_preis = _preis1;
return "";
}
public String  _setcolumnindex(int _index) throws Exception{
_columnindex = _index;
return "";
}
public String  _setpagesize(int _pagesizeo) throws Exception{
_pagesize = _pagesizeo;
return "";
}
public String  _setbeilage(String _bel) throws Exception{
_beilage = _bel;
return "";
}
public String  _setoption(String _opt) throws Exception{
_option = _opt;
return "";
}
public String  _setissending(int _sending) throws Exception{
_issending = _sending;
return "";
}
/**
 * Same narrowing as _setorderid: _getsorderid returns the truncated int value widened to long.
 */
public String  _setsorderid(long _value) throws Exception{
_sorderid = (int) _value;
return "";
}
public String  _setstationname(String _title) throws Exception{
_titletext = _title;
return "";
}
public String  _setstationid(int _tischido) throws Exception{
_tischid = _tischido;
return "";
}
public String  _setoptionenlist(String _opt) throws Exception{
_optionenlist = _opt;
return "";
}
/**
 * Writes _statustext, the table name returned by _gettisch.
 */
public String  _settablename(String _status) throws Exception{
_statustext = _status;
return "";
}
/**
 * Writes _zusatzbemerkung, which _getzusatzbemerkung returns.
 */
public String  _setcomment(String _text) throws Exception{
_zusatzbemerkung = _text;
return "";
}

public int  _getdiscounttype() throws Exception{return _discounttype;}
public String  _setdiscounttype(int _value) throws Exception{_discounttype = _value;return "";}
public double  _getdiscountvalue() throws Exception{return _discountvalue;}
public String  _setdiscountvalue(double _value) throws Exception{_discountvalue = _value;return "";}
public int  _getdrucker() throws Exception{return _drucker;}
public boolean  _getfreiebeilage() throws Exception{return _freiebeilage;}
public String  _getordertime() throws Exception{return _ordertime;}
public String  _setordertime(String _value) throws Exception{_ordertime = _value;return "";}
public double  _getsteuersatz() throws Exception{return _steuersatz;}
/**
 * Writes the VAT rate into _steuersatz, which _getsteuersatz returns.
 */
public String  _setvatrate(double _value) throws Exception{_steuersatz = _value;return "";}
public String  _settaxcode(int _value) throws Exception{_taxcode = _value;return "";}
public String  _setstorniert(boolean _value) throws Exception{_storniert = _value;return "";}
public String  _setisnew(boolean _value) throws Exception{_isnew = _value;return "";}
public String  _setpending(boolean _value) throws Exception{_pending = _value;return "";}
public String  _setisopen(boolean _value) throws Exception{_isopen = _value;return "";}
public String  _setordertype(int _value) throws Exception{_ordertype = _value;return "";}
// A long click asks for free side dishes.
public String  _setlongclick(boolean _value) throws Exception{_freiebeilage = _value;return "";}
public String  _setwarengruppe(String _value) throws Exception{_warengruppe = _value;return "";}
public String  _setisweighed(boolean _value) throws Exception{_isweighed = _value;return "";}
public String  _setisprepaid(boolean _value) throws Exception{_isprepaid = _value;return "";}
public boolean  isLocked() throws Exception{return _locked;}

  @Override
	 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// The sender is stored in BA.senderHolder before dispatch so the called sub can read it.
	BA.senderHolder.set(sender);
		// BA.fastSubCompare matches the requested name against these upper-case names; only
		// GETBEILAGEN and GETOPTIONEN are dispatched here.
		if (BA.fastSubCompare(sub, "GETBEILAGEN"))
			return _getbeilagen();
		if (BA.fastSubCompare(sub, "GETOPTIONEN"))
			return _getoptionen();
		// Any other name returns BA.SubDelegator.SubNotFound instead of a value.
		return BA.SubDelegator.SubNotFound;
	}
}
