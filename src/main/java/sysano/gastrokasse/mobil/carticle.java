/*
 * Holds the state of one article entry: text fields for label, caption, hint, name, options and
 * side dishes, plus PLU, group, course, quantity, position and two flags, all read and written
 * through plain getters and setters. After construction a caller invokes _initialize, which sets
 * up the B4A runtime context once, resets the fields through _class_globals and then applies
 * starting defaults. The sub table built during that setup is static and shared by every instance.
 * Only the side-dish and options getters can be reached by name through callSub.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class carticle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table shared by all instances; it is filled from the first instance's
     * class on its first initialization and reused afterwards, so the reflection scan runs once
     * per process.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Keeps a repeated _initialize call from replacing the BA context that already exists for
        // this instance.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.carticle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked reflectively; otherwise the runtime raises the
        // class_globals event. Either path resets the fields before _initialize applies its own
        // defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", carticle.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _label = "";
public String _caption = "";
public String _hint = "";
/**
 * _plu, _warengruppe and _gang are reset by neither _class_globals nor _initialize, so they keep
 * their values if an instance is initialized again.
 */
public String _plu = "";
public String _warengruppe = "";
public String _gang = "";
public int _quantity = 0;
public String _name = "";
public boolean _enabled = false;
public String _optionen = "";
public boolean _active = false;
public String _beilagen = "";
/**
 * Stored as a long but read back through _getposition as an int, so only the low 32 bits come out
 * of a read.
 */
public long _position = 0L;
public dateutils _dateutils = null;
/**
 * References to the app's other modules; none of them is assigned or read in this file.
 */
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
 * Resets the per-instance fields to neutral values. _quantity becomes 0 here, and _initialize
 * raises it to 1 straight afterwards.
 */
public String  _class_globals() throws Exception{
_label = "";
_caption = "";
_hint = "";
_quantity = 0;
_name = "";
_enabled = false;
_optionen = "";
_active = false;
_beilagen = "";
_position = 0L;
return "";
}
/**
 * Must run after construction and before the entry is used. The order matters: runtime setup and
 * the class_globals reset come first, and the defaults below would be overwritten if they ran
 * earlier.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_label = "";
_caption = "";
_hint = "";
// A new entry starts with a quantity of 1, so adding an article without touching the count orders
// one unit.
_quantity = (int) (1);
_name = "";
_enabled = __c.False;
_optionen = "";
_active = __c.False;
_beilagen = "";
_position = __c.Colors.White;
return "";
}
public String  _getbeilagen() throws Exception{
return _beilagen;
}
public String  _getcaption() throws Exception{
return _caption;
}
public boolean  _getenabled() throws Exception{
return _enabled;
}
public String  _gethint() throws Exception{
return _hint;
}
public String  _getlabel() throws Exception{
return _label;
}
public String  _getname() throws Exception{
return _name;
}
public String  _getoptionen() throws Exception{
return _optionen;
}
/**
 * The narrowing cast keeps the low 32 bits: a position of 5 comes back as 5, while a long above
 * Integer.MAX_VALUE would wrap around.
 */
public int  _getposition() throws Exception{
return (int) _position;
}
public int  _getquantity() throws Exception{
return _quantity;
}
public boolean  _getactive() throws Exception{
return _active;
}
/**
 * Setters store what they are given with no checks, so a null string, or a zero or negative
 * number, is kept as it is.
 */
public String  _setactive(boolean _value) throws Exception{
_active = _value;
return "";
}
public String  _setbeilagen(String _value) throws Exception{
_beilagen = _value;
return "";
}
public String  _setcaption(String _value) throws Exception{
_caption = _value;
return "";
}
public String  _setenabled(boolean _value) throws Exception{
_enabled = _value;
return "";
}
public String  _sethint(String _value) throws Exception{
_hint = _value;
return "";
}
public String  _setlabel(String _value) throws Exception{
_label = _value;
return "";
}
public String  _setname(String _value) throws Exception{
_name = _value;
return "";
}
public String  _setoptionen(String _value) throws Exception{
_optionen = _value;
return "";
}
/**
 * The int is widened to long on store, so any value set here reads back unchanged through
 * _getposition.
 */
public String  _setposition(int _value) throws Exception{
_position = _value;
return "";
}
public String  _setquantity(int _value) throws Exception{
_quantity = _value;
return "";
}
/**
 * Accessors written in plain Java style next to the underscore-prefixed ones; callSub does not
 * dispatch to them, so they are reached only by direct calls.
 */
public String  _getplu() throws Exception{return _plu;}
public String  setPlu(String _value) throws Exception{_plu = _value;return "";}
public String  _getwarengruppe() throws Exception{return _warengruppe;}
public String  setGroup(String _value) throws Exception{_warengruppe = _value;return "";}
/**
 * The course has a setter only; nothing in this file reads _gang back.
 */
public String  setCourse(String _value) throws Exception{_gang = _value;return "";}
/**
 * Fixed answers: an instance of this class never reports itself as weighed or prepaid, whatever
 * its fields hold.
 */
public boolean  isWeighed() throws Exception{return false;}
public boolean  isPrepaid() throws Exception{return false;}
// Dispatches subs that are called by name at runtime.
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the caller first so the invoked sub can see who triggered it through the runtime's
// sender.
BA.senderHolder.set(sender);
// Only these two names are dispatched here; any other name, including the other getters and
// setters, yields SubNotFound so the runtime can treat it as a missing sub.
if (BA.fastSubCompare(sub, "GETBEILAGEN"))
	return _getbeilagen();
if (BA.fastSubCompare(sub, "GETOPTIONEN"))
	return _getoptionen();
return BA.SubDelegator.SubNotFound;
}
}
