/*
 * Builds a custom button: an outer panel holds an inner panel, and a label is centred over it. The
 * inner panel's canvas gets a two-colour vertical gradient and two border outlines with 45-degree
 * cut corners. A host calls _initialize first, which sets up the BA runtime and default globals
 * and then stores the target module and event name. _createbuttonview then sizes the panels, draws
 * through _initpanel and places the label, and _setfillcolor can later replace both fill colours
 * and redraw the inner panel. All three views use the event prefix "CButton", so clicks on any of
 * them reach _cbutton_click, which hands the properties object to <EventName>_Click on the target.
 * Errors while building or drawing are caught and logged through globals._logerror rather than
 * thrown.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.Arrays;

public class ksbuttonctl extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Reflected sub table, filled from this class by the first instance that initialises and then
     * reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only when none exists yet, then runs class_globals on every call,
     * resetting all globals to their defaults; in shell mode class_globals is invoked by
     * reflection, otherwise it is raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.ksbuttonctl");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.ksbuttonctl.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _errortag = "";
public String _eventname = "";
public Object _eventtarget = null;
public int _lightgray = 0;
public int _darkgray = 0;
/**
 * Working size, rewritten by several methods: _createbuttonview sets it from the props, and
 * _initpanel overwrites it first with the panel size and then with that size minus BorderWidth.
 */
public int _panelwidth = 0;
public int _panelheight = 0;
public int _defaultcolor = 0;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label = null;
/**
 * Holds the same object the caller passed to _createbuttonview, so changes made here (BorderWidth,
 * fill colours) show up in the caller's object, and the click handler receives it.
 */
public sysano.gastrokasse.mobil.globals._ksbuttonprops _properties = null;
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
/**
 * Returns the empty string whether or not the target defines the sub; a missing handler is ignored
 * without error.
 */
public String  _cbutton_click() throws Exception{
Common.LogImpl("535061761"," ###############################                       ausgel\u00f6st ################",0);
// forward the click to <EventName>_Click of the target module, if it exists
if (Common.SubExists(ba,_eventtarget,_eventname+"_Click")) { 
Common.CallSubNew2(ba,_eventtarget,_eventname+"_Click",_properties);
 };
return "";
}
/**
 * Defaults applied on every initialisation: gray shades of 225 and 150 per channel, a 100 by 100
 * size and fresh, uninitialised view wrappers.
 */
public String  _class_globals() throws Exception{
_errortag = "ksButtonCtl";
_eventname = "";
_eventtarget = new Object();
_lightgray = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (225),(int) (225));
_darkgray = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (150),(int) (150),(int) (150));
_panelwidth = (int) (100);
_panelheight = (int) (100);
_defaultcolor = _lightgray;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_properties = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
return "";
}
/**
 * Expects _initialize to have run. _panel itself is not attached to any parent here, and the label
 * is added after the inner panel, so it sits above the painted canvas.
 */
public String  _createbuttonview(sysano.gastrokasse.mobil.globals._ksbuttonprops _props) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panellocal = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfont = null;
int _textheight = 0;
int _texttop = 0;
_panellocal = new anywheresoftware.b4a.objects.PanelWrapper();
_myfont = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
// Any exception in this block skips the remaining steps and is only logged.
try { _properties = _props;
_panelwidth = _props.Width;
_panelheight = _props.Height;
_panel.Initialize(ba,"CButton");
_panellocal.Initialize(ba,"CButton");
// The inner panel becomes child 0 of _panel, which _setfillcolor relies on to find it again.
_panel.AddView((android.view.View)(_panellocal.getObject()),(int) (0),(int) (0),_props.Width,_props.Height);
// With BorderWidth 0 every border loop would step by zero and be skipped, and the strokes would be
// zero wide, so it is raised to 1; this writes into the caller's props object.
if (_props.BorderWidth==0) { 
_props.BorderWidth = (int) (1);};
// Must follow the AddView above, because _initpanel reads its width and height from the panel it
// is given.
_initpanel(_panellocal);
_label.Initialize(ba,"CButton");
_label.setText(BA.ObjectToCharSequence(_props.Text));
_label.setTextSize((float) (_props.TextSize));
if (_props.TextBold==anywheresoftware.b4a.keywords.Common.True) { 
_myfont = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 };
_label.setTypeface(_myfont.getObject());
// vertically centre the label inside the button
_textheight = (int) ((_props.TextSize*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000)))/(double)1000);
// _panelheight here is the value _initpanel left, normally the height minus BorderWidth: a
// 100-high button with BorderWidth 1 gives 99/2 - 32/2 = 33.5, truncated to 33.
_texttop = (int) (_panelheight/(double)2-_textheight/(double)2);
_label.setTextColor(-12303292);
_label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Inset 5dip from the left and made 10dip narrower than the button, so equal margins remain on
// both sides.
_panel.AddView((android.view.View)(_label.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_texttop,_props.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_textheight);
} 
catch (Exception e) {
		ba.setLastException(e);
sysano.gastrokasse.mobil.globals._logerror(ba,_errortag+".CreateButtonView2: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _targetmodule,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_eventtarget = _targetmodule;
return "";
}
/**
 * Paints on the given panel through a canvas: the gradient first, then the light outer outline,
 * then the dark inner outline on top.
 */
public String  _initpanel(anywheresoftware.b4a.objects.PanelWrapper _panellocal) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _myoutline = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _myinline = null;
int _roundsize = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _mydraw = null;
int[] _mycolors = null;
String[] _myregex = null;
int _y = 0;
int _plus = 0;
int _x = 0;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_panelwidth = _panellocal.getWidth();
_panelheight = _panellocal.getHeight();
_myoutline = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_myinline = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
// BorderRound is the length of each corner cut in pixels; with 0 the outer outline becomes a plain
// rectangle through the four panel corners.
_roundsize = _properties.BorderRound;
Arrays.fill(new String[0], "");
try { _cv.Initialize((android.view.View)(_panellocal.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),_panellocal.getWidth(),_panellocal.getHeight());
_mydraw = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_mycolors = new int[(int) (2)];
;
// fill colours are either a single colour value or "r|g|b"
if (_properties.FillColor1.length()==0) { 
_mycolors[(int) (0)] = _lightgray;
 }else 
{ if (_properties.FillColor1.equals(BA.NumberToString(0))) { 
_mycolors[(int) (0)] = _lightgray;
 }else {
// For example, "255|128|0" splits into three parts and becomes RGB(255,128,0). Any other text,
// such as a colour integer written by _setfillcolor, is parsed as a number, and non-numeric text
// throws, which ends drawing and is logged.
_myregex = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",_properties.FillColor1);
if (_myregex.length==3) { 
_mycolors[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(Double.parseDouble(_myregex[0])),(int)(Double.parseDouble(_myregex[1])),(int)(Double.parseDouble(_myregex[2])));
 }else {
_mycolors[(int) (0)] = (int)(Double.parseDouble(_properties.FillColor1));
 };
 };};
// Same rules for the bottom colour, except that empty or "0" falls back to white instead of light
// gray.
if (_properties.FillColor2.length()==0) { 
_mycolors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
 }else 
{ if (_properties.FillColor2.equals(BA.NumberToString(0))) { 
_mycolors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
 }else {
_myregex = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",_properties.FillColor2);
if (_myregex.length==3) { 
_mycolors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(Double.parseDouble(_myregex[0])),(int)(Double.parseDouble(_myregex[1])),(int)(Double.parseDouble(_myregex[2])));
 }else {
_mycolors[(int) (1)] = (int)(Double.parseDouble(_properties.FillColor2));
 };
 };};
// Runs from the first colour at the top to the second at the bottom; the fill's corner radius is
// fixed at 10 and does not follow BorderRound.
_mydraw.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_mycolors);
_mydraw.setCornerRadius((float) (10));
_cv.DrawDrawable((android.graphics.drawable.Drawable)(_mydraw.getObject()),(android.graphics.Rect)(_r.getObject()));
// outer border path with stepped corners
_myoutline.Initialize((float) (_roundsize),(float) (0));
_plus = (int) (_properties.BorderWidth*-1);
_y = (int) (0);
_x = _roundsize;
// The test stops for either sign of _plus; once BorderWidth is positive, _plus is negative here
// and x counts down from BorderRound to 0.
while (_plus>0 && _x<=0 || _plus<0 && _x>=0) {
_myoutline.LineTo((float) (_panelwidth-_x),(float) (_y));
_x = (int) (_x+_plus);
_y = (int) (_y+_properties.BorderWidth);
 }
;
_plus = _properties.BorderWidth;
_y = _roundsize;
_x = (int) (0);
while (_plus>0 && _x<=_roundsize || _plus<0 && _x>=_roundsize) {
_myoutline.LineTo((float) (_panelwidth-_x),(float) (_panelheight-_y));
_x = (int) (_x+_plus);
_y = (int) (_y-_properties.BorderWidth);
 }
;
_plus = _properties.BorderWidth;
_y = (int) (0);
_x = (int) (0);
while (_plus>0 && _x<=_roundsize || _plus<0 && _x>=_roundsize) {
_myoutline.LineTo((float) (_roundsize-_x),(float) (_panelheight-_y));
_x = (int) (_x+_plus);
_y = (int) (_y+_properties.BorderWidth);
 }
;
_y = _roundsize;
_x = (int) (0);
// _plus still holds BorderWidth from the previous loop.
while (_plus>0 && _x<=_roundsize || _plus<0 && _x>=_roundsize) {
_myoutline.LineTo((float) (_x),(float) (_y));
_x = (int) (_x+_plus);
_y = (int) (_y-_properties.BorderWidth);
 }
;
// Closes the outline back at its start point (BorderRound, 0).
_myoutline.LineTo((float) (_roundsize),(float) (0));
_cv.DrawPath(_myoutline.getObject(),_lightgray,anywheresoftware.b4a.keywords.Common.False,(float) (_properties.BorderWidth));
// inner border path, inset by the border width
_panelwidth = (int) (_panellocal.getWidth()-_properties.BorderWidth);
_panelheight = (int) (_panellocal.getHeight()-_properties.BorderWidth);
// The inner outline starts BorderWidth to the right of and 2*BorderWidth below the outer start.
// For BorderWidth 1 and BorderRound 4 on 100 by 50, its top edge runs from (5,2) to (95,2) and its
// right edge lies at x=98.
_myinline.Initialize((float) (_properties.BorderWidth+_roundsize),(float) (_properties.BorderWidth*2));
_y = (int) (_properties.BorderWidth*2);
_plus = (int) (_properties.BorderWidth*-1);
_x = _roundsize;
while (_plus>0 && _x<=1 || _plus<0 && _x>=1) {
_myinline.LineTo((float) (_panelwidth-_x),(float) (_y));
_x = (int) (_x+_plus);
_y = (int) (_y+_properties.BorderWidth);
 }
;
_plus = _properties.BorderWidth;
_y = _roundsize;
_x = _properties.BorderWidth;
while (_plus>0 && _x<=_roundsize || _plus<0 && _x>=_roundsize) {
_myinline.LineTo((float) (_panelwidth-_x),(float) (_panelheight-_y));
_x = (int) (_x+_plus);
_y = (int) (_y-_properties.BorderWidth);
 }
;
_plus = _properties.BorderWidth;
_y = _properties.BorderWidth;
// Starting x at -2 pushes the first bottom point 2 pixels past BorderRound, to (6,48) in the
// example above.
_x = (int) (-2);
while (_plus>0 && _x<=_roundsize-_properties.BorderWidth*2 || _plus<0 && _x>=_roundsize-_properties.BorderWidth*2) {
_myinline.LineTo((float) (_roundsize-_x),(float) (_panelheight-_y));
_x = (int) (_x+_plus);
_y = (int) (_y+_properties.BorderWidth);
 }
;
_y = (int) (_roundsize+2);
_x = (int) (_properties.BorderWidth*2);
while (_plus>0 && _x<=_properties.BorderWidth+_roundsize || _plus<0 && _x>=_properties.BorderWidth+_roundsize) {
_myinline.LineTo((float) (_x),(float) (_y));
_x = (int) (_x+_plus);
_y = (int) (_y-_properties.BorderWidth);
 }
;
_myinline.LineTo((float) (_roundsize+_properties.BorderWidth),(float) (_properties.BorderWidth*2));
// Drawn in dark gray with a BorderWidth stroke, over the light outer outline.
_cv.DrawPath(_myinline.getObject(),_darkgray,anywheresoftware.b4a.keywords.Common.False,(float) (_properties.BorderWidth));
} 
catch (Exception e) {
		ba.setLastException(e);
sysano.gastrokasse.mobil.globals._logerror(ba,_errortag+".InitPanel: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Requires _createbuttonview first; before it, _panel has no child 0 and the failure is only
 * logged. Passing 0 stores "0", which _initpanel treats as unset, so the button gets the default
 * light gray to white gradient rather than a solid colour.
 */
public String  _setfillcolor(int _color) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _mypanel = null;
// Giving both ends the same colour turns the gradient into a solid fill; the strings are also
// written into the caller's props object.
try { _properties.FillColor1 = BA.NumberToString(_color);
_properties.FillColor2 = BA.NumberToString(_color);
// redraw the inner panel added in _createbuttonview
_mypanel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_panel.GetView((int) (0)).getObject()));
_initpanel(_mypanel);
} 
catch (Exception e) {
		ba.setLastException(e);
sysano.gastrokasse.mobil.globals._logerror(ba,_errortag+".SettingFillColor: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Records the sender and answers SubNotFound for every name, so no sub is dispatched through this
 * method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
        /**
         * Record bundling a panel, a label and a props object; Initialize marks it initialised and
         * replaces all three with new instances, and toString lets BA format its fields.
         */
        public static class _ksbuttoncolored{
		public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper p;
public anywheresoftware.b4a.objects.LabelWrapper lbl;
public sysano.gastrokasse.mobil.globals._ksbuttonprops Properties;
public void Initialize() {
IsInitialized = true;
p = new anywheresoftware.b4a.objects.PanelWrapper();
lbl = new anywheresoftware.b4a.objects.LabelWrapper();
Properties = new sysano.gastrokasse.mobil.globals._ksbuttonprops();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
