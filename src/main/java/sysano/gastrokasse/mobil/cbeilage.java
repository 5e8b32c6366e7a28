/*
 * Holds one side-dish entry made of a code, a name, a quantity and a goods group, as a B4A class
 * instance with plain getters and setters. Callers first run _initialize, which binds the instance
 * to a BA context, resets the four data fields through class_globals, and then stores the given
 * code and name. _loadfromcursor can then overwrite all four fields from the current row of a SQL
 * cursor. The many module reference fields are only set to null in this class's code.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cbeilage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it; the first instance to initialize fills it and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * A BA context is created only when ba is still null, so calling _initialize again keeps the
     * existing context but still resets the data fields below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.cbeilage");
            // Only the first instance loads the sub table; later instances get the cached map
            // through the BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end up running _class_globals, so the code, name and group become "" and
        // the quantity becomes 0.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.cbeilage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _strplu = "";
public String _strname = "";
public int _intquantity = 0;
public String _strwarengruppe = "";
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
public sysano.gastrokasse.mobil.sendsplit _sendsplit = null;
public sysano.gastrokasse.mobil.sendstornos _sendstornos = null;
public sysano.gastrokasse.mobil.stationcontrol _stationcontrol = null;
public sysano.gastrokasse.mobil.synchrondata _synchrondata = null;
public sysano.gastrokasse.mobil.synchronisation _synchronisation = null;
public sysano.gastrokasse.mobil.totalorders _totalorders = null;
public sysano.gastrokasse.mobil.totalpayment _totalpayment = null;
public sysano.gastrokasse.mobil.totalsum _totalsum = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and then reports every sub name as not found, so no sub of this class is
// dispatched through this route.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_strplu = "";
_strname = "";
_intquantity = 0;
_strwarengruppe = "";
return "";
}
/**
 * Returns 0 until _loadfromcursor or _setquantity stores another value, because _initialize always
 * resets the quantity.
 */
public int  _getquantity() throws Exception{
return _intquantity;
}
public String  _getname() throws Exception{
return _strname;
}
public String  _getplu() throws Exception{
return _strplu;
}
public String  _getgroup() throws Exception{
return _strwarengruppe;
}
/**
 * innerInitialize must come first because it clears the fields through class_globals, which would
 * wipe arguments stored before it. Example: _initialize(ba, "101", "Salat") leaves code "101",
 * name "Salat", quantity 0 and group "".
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _pplu,String _pname) throws Exception{
innerInitialize(_ba);
_strplu = _pplu;
_strname = _pname;
_intquantity = (int) (0);
_strwarengruppe = "";
return "";
}
/**
 * Reads the Anzahl, PLU, Name and Warengruppe columns from the cursor's current row, so the cursor
 * must already sit on a row. _exludeprice is not read.
 */
public String  _loadfromcursor(anywheresoftware.b4a.sql.SQL.CursorWrapper _cur,boolean _exludeprice) throws Exception{
try {
// The fields are assigned one at a time, so if a later column read fails, the fields read before
// it keep their new values and the rest keep their old ones.
_intquantity = _cur.GetInt("Anzahl");
_strplu = _cur.GetString("PLU");
_strname = _cur.GetString("Name");
_strwarengruppe = _cur.GetString("Warengruppe");
 } 
       catch (Exception e) {
			// Storing the exception lets LastException in the log call below return its message.
			// The error is then swallowed, and the method still returns "".
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("517498121","! ! ! cBeilage.LoadFromCursor  "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
/**
 * Stores the value unchecked, so zero or negative quantities are kept as given.
 */
public String  _setquantity(int _value) throws Exception{
_intquantity = _value;
return "";
}
/**
 * Like the other setters, it stores the value as given with no check, so null or empty strings are
 * accepted.
 */
public String  _setname(String _value) throws Exception{
_strname = _value;
return "";
}
public String  _setplu(String _value) throws Exception{
_strplu = _value;
return "";
}
public String  _setwarengruppe(String _value) throws Exception{
_strwarengruppe = _value;
return "";
}
}
