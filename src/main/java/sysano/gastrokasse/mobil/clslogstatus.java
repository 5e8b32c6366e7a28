/*
 * Keeps four boolean log flags (enabled, visible, active, ready) as a B4A class instance, with
 * getters and setters that read and write each flag directly. The flags start false through
 * _class_globals and are all switched to true by _initialize once innerInitialize has run, so a
 * caller must call _initialize before the getters report true. No method checks one flag against
 * another, so each can be changed on its own. callSub handles no sub names itself and returns
 * SubNotFound for every name.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class clslogstatus extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to initialize fills it through loadHtSubs, and
     * later instances pass the filled map into their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Creates the BA only on the first call for this instance; a repeated _initialize reuses
        // it and only reruns the globals reset below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.clslogstatus");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection, otherwise it is raised as the
        // class_globals event; either path resets all four flags to false.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clslogstatus.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * This reference and the module references below stay null, because nothing in this class assigns
  * them.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _loglog_enabled = false;
public boolean _loglog_visible = false;
public boolean _loglog_active = false;
public boolean _loglog_ready = false;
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
 * Runs from innerInitialize before _initialize sets the flags, so its false values are overwritten
 * at once; calling it on its own later would turn every flag off.
 */
public String  _class_globals() throws Exception{
_loglog_enabled = false;
_loglog_visible = false;
_loglog_active = false;
_loglog_ready = false;
return "";
}
/**
 * Reports whatever was last stored by _initialize or _setlogactive, with no check of the other
 * flags.
 */
public boolean  _getlogactive() throws Exception{
return _loglog_active;
}
public boolean  _getlogvisible() throws Exception{
return _loglog_visible;
}
public boolean  _getLog_Enabled() throws Exception{
return _loglog_enabled;
}
public boolean  _getlogready() throws Exception{
return _loglog_ready;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_loglog_enabled = anywheresoftware.b4a.keywords.Common.True;
_loglog_visible = anywheresoftware.b4a.keywords.Common.True;
_loglog_active = anywheresoftware.b4a.keywords.Common.True;
_loglog_ready = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Returns an empty string like every sub in this class; the value is stored as given, even when
 * the log is not enabled or ready.
 */
public String  _setlogactive(boolean _value) throws Exception{
_loglog_active = _value;
return "";
}
public String  _setlogvisible(boolean _value) throws Exception{
_loglog_visible = _value;
return "";
}
/**
 * Clearing this flag leaves the active, visible and ready flags unchanged, so a caller reading
 * only _getlogactive would still see true.
 */
public String  _setLog_Enabled(boolean _value) throws Exception{
_loglog_enabled = _value;
return "";
}
/**
 * Stores the value as given, with no check against the enabled or active flags.
 */
public String  _setlogready(boolean _value) throws Exception{
_loglog_ready = _value;
return "";
}

/**
 * Records the sender in BA.senderHolder before answering, so the sender is kept even though no sub
 * is run here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Returning SubNotFound tells the caller that this delegator resolves no sub by name, whatever
// name is passed.
return BA.SubDelegator.SubNotFound;
}
}
