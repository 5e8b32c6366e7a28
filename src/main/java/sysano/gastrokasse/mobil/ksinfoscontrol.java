/*
 * Draws a small status box on a panel and shows a client status report when it is tapped. After
 * _initialize has run the class globals, _setprops builds an outer panel with one inner child and
 * paints that child through _initinfopanel: a solid rounded fill, two chamfered gray outlines and
 * centered text. setState later swaps the fill for one of seven colors and repaints the same
 * child, so it relies on _setprops having run first. A tap on the panel reaches _infostatus_click,
 * which collects WLAN, network, server and battery values from globals into a message box and the
 * system log. Each drawing and reporting method catches its exceptions and logs them, prefixed
 * with _classname.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator only so that callSub can record the sender; subs are looked up by name
 * through the htSubs map.
 */
public class ksinfoscontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to initialize fills it by reflection over this
     * class, and later instances hand the cached map to their BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only on the first call, but the class globals run on every call,
     * resetting the colors, sizes, _properties and _classname each time.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.ksinfoscontrol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals method is invoked directly through reflection; otherwise it is
        // raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", ksinfoscontrol.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Stroke color for both outlines; _lightgray below is the text color.
 */
public int _graycolor = 0;
public int _lightgray = 0;
/**
 * Working values that _initinfopanel overwrites: first with the full size, then with the size less
 * the border width, which the text position uses.
 */
public int _panelwidth = 0;
public int _panelheight = 0;
/**
 * Outer container; its child at index 0 is the panel that is actually painted and repainted.
 */
public anywheresoftware.b4a.objects.PanelWrapper _infopanel = null;
/**
 * Holds the very object passed to _setprops, not a copy.
 */
public sysano.gastrokasse.mobil.globals._ksinfoprops _properties = null;
/**
 * Prefix for every error message this class logs.
 */
public String _classname = "";
/**
 * Seven fill colors picked by index in setState, so valid indices are 0 to 6.
 */
public int[] _statuscolors = null;
public b4a.example.dateutils _dateutils = null;
/**
 * References to the app's other modules; of these only _globals is read in this class, for shared
 * status values and logging.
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
 * An index outside 0 to 6 throws on the array read before anything is assigned, so the fill color
 * stays as it was and the error is only logged.
 */
public String  setState(int _nstatus) throws Exception{
try {
_properties.FillColor = _statuscolors[_nstatus];
// redraw the inner panel with the new fill color
_initinfopanel((anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) _infopanel.GetView((int) (0)).getObject()));
} catch (Exception e) {
			ba.setLastException(e);_globals._logerror(ba,_classname+".ChangeSignalStatusHG: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),__c.True);
}
return "";
}
public String  _class_globals() throws Exception{
_graycolor = __c.Colors.RGB(150,150,150);
_lightgray = __c.Colors.RGB(169,169,169);
_panelwidth = 0;
_panelheight = 50;
_infopanel = new anywheresoftware.b4a.objects.PanelWrapper();
_properties = new sysano.gastrokasse.mobil.globals._ksinfoprops();
_classname = "ksInfoControl";
_statuscolors = new int[0];
// The empty array from the line above is replaced at once by this seven-entry table.
_statuscolors = new int[]{__c.Colors.RGB(68,146,79),__c.Colors.RGB(255,200,0),__c.Colors.RGB(250,0,50),__c.Colors.RGB(200,255,0),__c.Colors.RGB(255,162,0),__c.Colors.LightGray,__c.Colors.RGB(0,0,0)};
return "";
}
public String  _setprops(sysano.gastrokasse.mobil.globals._ksinfoprops _kprops) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _kpanelwrapper = null;
try {
// Because this is a reference, the three defaults written next also change the caller's object,
// overriding whatever BorderWidth, BorderRound and TextSize it passed.
_properties = _kprops;
_kprops.BorderWidth = (int) (1);
_properties.BorderRound = (int) (5);
_properties.TextSize = (int) (22);
// Both panels get the event prefix InfoStatus, so a tap on either ends in _infostatus_click.
_infopanel.Initialize(ba,"InfoStatus");
_kpanelwrapper = new anywheresoftware.b4a.objects.PanelWrapper();
_kpanelwrapper.Initialize(ba,"InfoStatus");
// The child sits at the origin with the configured Width and Height; setState finds it again as
// view 0.
_infopanel.AddView((android.view.View)(_kpanelwrapper.getObject()),(int) (0),(int) (0),_properties.Width,_properties.Height);
_initinfopanel(_kpanelwrapper);
} catch (Exception e) {
			ba.setLastException(e);_globals._logerror(ba,_classname+".CreateInfoView: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),__c.True);
}
return "";
}
public String  _infostatus_click() throws Exception{
_showtextstatus();
return "";
}
/**
 * Sets up the context and globals only; nothing is drawn until _setprops runs.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _kpanelwrapper,String _classnamex) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Paints onto the given panel's background through a canvas, reading size, radius, border, color
 * and text from _properties.
 */
public String  _initinfopanel(anywheresoftware.b4a.objects.PanelWrapper _kpanel) throws Exception{
int _cornerradiusx = 0;
int _borderwidthx = 0;
int _i = 0;
int _pathconst = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _extcanvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _drw = null;
int[] _colors = null;
try {
_cornerradiusx = _properties.BorderRound;
_borderwidthx = _properties.BorderWidth;
_panelwidth = _properties.Width;
_panelheight = _properties.Height;
_extcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_path = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_path2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_extcanvas.Initialize((android.view.View)(_kpanel.getObject()));
_r.Initialize((int) (0),(int) (0),_properties.Width,_properties.Height);
_drw = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
// Two equal color stops turn the gradient into a solid FillColor fill with rounded corners.
_colors = new int[]{_properties.FillColor,_properties.FillColor};
_drw.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors);
_drw.setCornerRadius(_properties.BorderRound);
_extcanvas.DrawDrawable((android.graphics.drawable.Drawable)(_drw.getObject()),_r.getObject());
// outer border outline
_path.Initialize((float) (1*_cornerradiusx),0);
{
// With the defaults radius 5 and width 1, i runs 5 down to 0 and adds (W-5,0), (W-4,1) up to
// (W,5), a 45-degree chamfer replacing the top-right corner.
final int step = -_borderwidthx;
final int limit = 0;
_i = _cornerradiusx;
// Each loop test emulates a counted loop with a signed step; with a border width of 0 the step is
// 0, neither branch holds and no corner points are added.
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path.LineTo((float) (_panelwidth-_i),(float) (0+_pathconst));
_pathconst = (int) (_pathconst+_borderwidthx);
}
}
;
_pathconst = _cornerradiusx;
{
// Same defaults: points (W,H-5), (W-1,H-4) down to (W-5,H), chamfering the bottom-right corner.
final int step = _borderwidthx;
final int limit = _cornerradiusx;
_i = (int) (0);
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path.LineTo((float) (_panelwidth-_i),(float) (_panelheight-_pathconst));
_pathconst = (int) (_pathconst-_borderwidthx);
}
}
;
_pathconst = (int) (0);
{
// Adds (5,H) down to (0,H-5) for the bottom-left corner.
final int step = _borderwidthx;
final int limit = _cornerradiusx;
_i = (int) (0);
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path.LineTo((float) (_cornerradiusx-_i),(float) (_panelheight-_pathconst));
_pathconst = (int) (_pathconst+_borderwidthx);
}
}
;
_pathconst = _cornerradiusx;
{
// Adds (0,5) up to (5,0), and the line after it closes the outline at its start point.
final int step = _borderwidthx;
final int limit = _cornerradiusx;
_i = (int) (0);
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path.LineTo((float) (0+_i),(float) (_pathconst));
_pathconst = (int) (_pathconst-_borderwidthx);
}
}
;
_path.LineTo((float) (1*_cornerradiusx),(float) (0));
// Stroked without fill, in gray, at the border width.
_extcanvas.DrawPath((android.graphics.Path)(_path.getObject()),_graycolor,anywheresoftware.b4a.keywords.Common.False,(float) (_borderwidthx));
// inner border outline, inset by the border width
_panelwidth = (int) (_properties.Width-_borderwidthx);
// From here W' and H' mean Width and Height less the border width; the text below is centered on
// these inset values.
_panelheight = (int) (_properties.Height-_borderwidthx);
_pathconst = (int) (_cornerradiusx+_borderwidthx);
// With radius 5 and width 1 the inner outline starts at (6,2).
_path2.Initialize((float) (_pathconst),(float) (2*_borderwidthx));
_pathconst = (int) (2*_borderwidthx);
{
// i runs 5 down to 1, giving (W'-5,2) to (W'-1,6).
final int step = -_borderwidthx;
final int limit = 1;
_i = _cornerradiusx;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path2.LineTo((float) (_panelwidth-_i),(float) (_pathconst));
_pathconst = (int) (_pathconst+_borderwidthx);
}
}
;
_pathconst = _cornerradiusx;
{
// i runs 1 to 5, giving (W'-1,H'-5) to (W'-5,H'-1).
final int step = _borderwidthx;
final int limit = _cornerradiusx;
_i = _borderwidthx;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path2.LineTo((float) (_panelwidth-_i),(float) (_panelheight-_pathconst));
_pathconst = (int) (_pathconst-_borderwidthx);
}
}
;
_pathconst = _borderwidthx;
{
final int step = _borderwidthx;
// i runs from -2 up to the radius less twice the width, here -2 to 3, giving (7,H'-1) to (2,H'-6).
final int limit = (int) (_cornerradiusx-2*_borderwidthx);
_i = (int) (-2);
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path2.LineTo((float) (_cornerradiusx-_i),(float) (_panelheight-_pathconst));
_pathconst = (int) (_pathconst+_borderwidthx);
}
}
;
_pathconst = (int) (_cornerradiusx+2);
{
final int step = _borderwidthx;
final int limit = (int) (_cornerradiusx+_borderwidthx);
// i runs 2 to 6, giving (2,7) to (6,3); the closing line then returns to (6,2).
_i = (int) (2*_borderwidthx);
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_path2.LineTo((float) (_i),(float) (_pathconst));
_pathconst = (int) (_pathconst-_borderwidthx);
}
}
;
_path2.LineTo((float) (_cornerradiusx+_borderwidthx),(float) (2*_borderwidthx));
_extcanvas.DrawPath((android.graphics.Path)(_path2.getObject()),_graycolor,anywheresoftware.b4a.keywords.Common.False,(float) (_borderwidthx));
// Center alignment fixes x at half the inset width; adding half the measured text height to the
// middle y lowers the baseline so the bold text sits about centered vertically.
_extcanvas.DrawText(ba,_properties.Text,(float) (_panelwidth/(double)2),(float) (_panelheight/(double)2+_extcanvas.MeasureStringHeight(_properties.Text,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (_properties.TextSize))/(double)2),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (_properties.TextSize),_lightgray,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
// append the control text to the class name only once
if (_classname.length()==10) { 
// KontrollText then becomes part of the prefix in later error messages.
_classname = _classname+_properties.KontrollText;
};
} catch (Exception e) {
			ba.setLastException(e);_globals._logerror(ba,_classname+". InitInfoPanel: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),__c.True);
}
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub as not found, so nothing is dispatched from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Builds the report top-down in _status, shows it, then logs the same text; any exception, for
 * example a null client IP reaching length(), skips the message box and is only logged.
 */
public String  _showtextstatus() throws Exception{
String _status = "";
String _node = "";
int _iab = 0;
stringfunctions _sf = null;
_status = "";
_sf = new stringfunctions();
try { 
// _status is still empty here, so splicing it in adds nothing.
if (_globals._g_server.WLAN_ON==__c.False /*boolean*/ ) { 
_status = "- - WLAN - -"+__c.CRLF+_status+"n i c h t  eingeschalten"+__c.CRLF;
 }else {
_status = "- - WLAN - -"+__c.CRLF+_status+"eingeschalten"+__c.CRLF;
// A WLANValue of 0 reports not connected without looking at the SSID.
if (_globals._g_server.WLANValue==0) { 
_status = _status+"n i c h t  verbunden"+__c.CRLF;
 }else {
if (_globals._g_server.WLAN_SSID== null) { 
__c.LogImpl("536438031","Globals.StatusValue.WLAN_SSID = Null ",0);
_status = _status+"mit  k e i n e m  WLAN-Netzwerk verbunden";
 }else if(_globals._g_server.WLAN_SSID.length()==0) { 
__c.LogImpl("536438034"," Globals.StatusValue.WLAN_SSID.Length  = 0 ",0);
_status = _status+"mit  k e i n e m  WLAN-Netzwerk verbunden";
 }else if(_globals._g_clientinfos.IP.length()>0&&_globals._g_clientinfos.IP.equals("127.0.0.1")==__c.False) { 
_node = "verbunden mit dem WLAN ";
_status = _status+_node+_globals._g_server.WLAN_SSID;
 }else {
_status = _status+"mit  k e i n e m  WLAN-Netzwerk verbunden";
 };
_status = _status+""+__c.CRLF;
 };
 };
_status = _status+__c.CRLF;
_status = _status+"- - MOBIL-CLIENT - -"+__c.CRLF+"IP-Adresse: "+_globals._g_clientinfos.IP+__c.CRLF;
_status = _status+__c.CRLF+"- - GASTRO-SERVER - -"+__c.CRLF+"IP-Adresse: "+_globals._g_connection.ServerIP+__c.CRLF;
// 1 = client and server are in the same address block, 0 = different networks
_iab = _globals.checkNetwork(ba);
// Server status 0 reports unreachable whatever the network check says; otherwise reachable is
// shown only when checkNetwork returns 1. Example: status 1 with result 0 gives unreachable plus
// the different-networks note.
if (_globals._g_server.ServerStatus==0) { 
_status = _status+"n i c h t  erreichbar"+__c.CRLF;
if (_iab==0) { 
_status = _status+__c.CRLF+"Unterschiedliche Netzwerke"+__c.CRLF;
 };
 }else {
if (_iab==1) { 
_status = _status+"ist erreichbar"+__c.CRLF;
 }else {
_status = _status+"n i c h t  erreichbar";
if (_iab==0) { 
_status = _status+__c.CRLF+__c.CRLF+"Unterschiedliche Netzwerke"+__c.CRLF;
 };
 };
 };
_status = _status+__c.CRLF+"- - AKKU - -"+__c.CRLF;
// PowerValue is printed unchanged as a percentage.
_status = _status+" Ladezustand =  "+BA.NumberToString(_globals._g_server.PowerValue)+" %"+__c.CRLF+__c.CRLF;
__c.Msgbox(BA.ObjectToCharSequence(_status),BA.ObjectToCharSequence("Client-Status-Informationen"),ba);
// The text shown to the user goes to the system log at level 9.
_globals._logsystemmessage(ba,_status,9);
 } 
       catch (Exception e) {
			ba.setLastException(e);_globals._logerror(ba,_classname+".ShowTextStatus: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),__c.True);
}
return "";
}
/**
 * Record pairing a panel with its properties; Initialize creates fresh objects for both and sets
 * IsInitialized.
 */
public static class _ksstatusinfo{
public boolean IsInitialized;
public PanelWrapper pInfoStatus;
public sysano.gastrokasse.mobil.globals._ksinfoprops Properties;
public void Initialize() {
IsInitialized = true;
pInfoStatus = new PanelWrapper();
Properties = new sysano.gastrokasse.mobil.globals._ksinfoprops();
}
@Override
		public String toString() {
			// Formats the fields through the framework's generic type printer.
			return BA.TypeToString(this, false);
		}}
}
