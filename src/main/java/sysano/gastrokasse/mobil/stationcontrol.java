/*
 * Builds station tiles for a B4A screen. createStationView turns one station's button settings
 * into a transparent outer panel that holds a bordered inner panel and a caption label, and tags
 * both views with the station's name, ID and background color. It stores the caller's settings in
 * the shared static _buttonprops and overwrites their border and fill values, then calls
 * initPanel, which reads that shared object to fill the inner panel and outline it twice with
 * stepped corners. _process_globals sets the two outline grays and must run first, or both stay 0.
 * Errors in either method are logged through the globals module instead of being thrown.
 */
package sysano.gastrokasse.mobil;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;

import b4a.example.dateutils;

import java.util.Arrays;

public class stationcontrol {
	/**
	 * Single static instance through which the static methods reach the other modules, such as
	 * globals for colors, sizes and error logging.
	 */
	private static stationcontrol mostCurrent = new stationcontrol();
	public static String _logname = "";
	public static int _lightgray = 0;
	public static int _darkgray = 0;
	/**
	 * Shared by createStationView and initPanel, so initPanel draws with whatever settings
	 * createStationView stored last.
	 */
	public static globals._ksbuttonprops _buttonprops = null;
	/**
	 * Event name of the last view created; the outer panel and the label are both initialized with
	 * it.
	 */
	public static String _tagname = "";
	public Common __c = null;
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
	public synchrondata _synchrondata = null;
	public synchronisation _synchronisation = null;
	public totalorders _totalorders = null;
	public totalpayment _totalpayment = null;
	public totalsum _totalsum = null;

	public static Object getObject() {
		// The module keeps only static state, so there is no instance to hand out.
		throw new RuntimeException("Code module does not support this method.");
	}

    ///<summary>
    /// Erzeugt ein Station-View.
    ///</summary>
    /// <param name="initba">Basisobjekt der Gastrokasse</param>
    /// <param name="component">Aufrufende Komponente</param>
    /// <param name="namePrefix">Event-Name des zu erzeugenden Station-Views</param>
    /// <param name="stationbutton">Konfigurationsdaten eines Stationselements</param>
    /// <returns>Station-View, im Fehlerfall Null</returns>
    public static _stationview  createStationView(anywheresoftware.b4a.BA _initba,Object _component,String _namePrefix,globals._ksbuttonprops _stationbutton) throws Exception{
stationcontrol._stationview _stationviewctl = new stationcontrol._stationview();
globals._stationcontrolinfo _stationinfo = new globals._stationcontrolinfo();
anywheresoftware.b4a.objects.PanelWrapper _rp = new anywheresoftware.b4a.objects.PanelWrapper();
Arrays.fill(new String[0], "");
try {
_tagname = _namePrefix;
_stationinfo.Initialize();
_stationinfo.Name = _stationbutton.Text;
_stationinfo.ID = _stationbutton.ExtraInt;
// FillColor1 is either one number or three parts joined by "{#}". For example, "200{#}100{#}50"
// gives RGB(200,100,50), while a plain number such as "-16777216" is parsed directly. A
// non-numeric part, or fewer than three parts, throws and ends in the catch below.
if (Common.IsNumber(_stationbutton.FillColor1)==false) { 
// Farbe liegt als einzelne RGB-Anteile vor
String[] _rgb = Regex.Split("\\{#\\}",_stationbutton.FillColor1);
_stationinfo.HGColor = Colors.RGB((int)(Double.parseDouble(_rgb[0])),(int)(Double.parseDouble(_rgb[1])),(int)(Double.parseDouble(_rgb[2])));
 }else {
_stationinfo.HGColor = (long)(Double.parseDouble(_stationbutton.FillColor1));
 }
// The station color has to be read above, because the next lines overwrite FillColor1. This
// assignment keeps a reference, so the caller's object also ends up with radius 5, width 1 and the
// panel fill color.
_buttonprops = _stationbutton;
_buttonprops.BorderRound = (int) (5);
_buttonprops.BorderWidth = (int) (1);
_buttonprops.FillColor1 = BA.NumberToString(mostCurrent._globals._g_optikvalues.PanelColor);
_buttonprops.FillColor2 = BA.NumberToString(Colors.Transparent);
_stationviewctl.Initialize();
// B4A raises this panel's events under the given prefix.
_stationviewctl.p.Initialize(_initba,_tagname);
_stationviewctl.p.setColor(Colors.Transparent);
_rp.Initialize(_initba,"");
// Places the inner panel 1 pixel in from the left and top and makes it 2 dip smaller than the
// configured panel size, which leaves a thin transparent margin.
_stationviewctl.p.AddView((View)(_rp.getObject()),(int) (1),(int) (1),(int) (mostCurrent._globals._g_optikvalues.PanelWidth-Common.DipToCurrent((int) (2))),(int) (mostCurrent._globals._g_optikvalues.PanelHeight-Common.DipToCurrent((int) (2))));
// Has to come after AddView and after _buttonprops is filled, because initPanel reads the panel's
// size and the shared settings.
initPanel(_initba,_rp);
_stationviewctl.lbl.Initialize(_initba,_tagname);
_stationviewctl.lbl.setText(BA.ObjectToCharSequence(_stationbutton.Text));
_stationviewctl.lbl.setTextColor(mostCurrent._globals._g_optikvalues.TextFontColor);
_stationviewctl.lbl.setTextSize((float)(mostCurrent._globals._g_optikvalues.TextFontSize));
_stationviewctl.lbl.setColor(Colors.Transparent);
_stationviewctl.p.AddView((View)(_stationviewctl.lbl.getObject()),Common.DipToCurrent((int) (3)),Common.DipToCurrent((int) (3)),(int) (mostCurrent._globals._g_optikvalues.PanelWidth-Common.DipToCurrent((int) (4))),(int) (100-Common.DipToCurrent((int) (4))));
// Both views carry the same info object, so an event from either one can recover the station's
// name, ID and color.
_stationviewctl.lbl.setTag((Object)(_stationinfo));
_stationviewctl.p.setTag((Object)(_stationinfo));
return _stationviewctl;
 } 
       catch (Exception e) {
			(_initba.processBA == null ? _initba : _initba.processBA).setLastException(e);
mostCurrent._globals._logerror(_initba,_logname+".CreateStationView: "+Common.LastException(_initba).getMessage(),Common.True);
return (_stationview) Common.Null;
 }
}

    ///<summary>
    /// Zeichnet die Schattierung um den Button.
    ///</summary>
    /// <param name="Initba">Basisobjekt der Anwendung</param>
    /// <param name="RP">Zeichenfläche des Buttons</param>
    public static String  initPanel(anywheresoftware.b4a.BA _initba,anywheresoftware.b4a.objects.PanelWrapper _rp) throws Exception{
CanvasWrapper _canvas = new CanvasWrapper();
int _btnwidth = _rp.getWidth();
int _btnheight = _rp.getHeight();
CanvasWrapper.PathWrapper _drawborder = new CanvasWrapper.PathWrapper();
CanvasWrapper.PathWrapper _innerborder = new CanvasWrapper.PathWrapper();
// With the settings from createStationView, the radius is 5 and the border width is 1; the traces
// below use these values.
int _radius = _buttonprops.BorderRound;
try {
_canvas.Initialize((View)(_rp.getObject()));
CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),_rp.getWidth(),_rp.getHeight());
GradientDrawable _gradient = new GradientDrawable();
// Both entries get the same color, so the gradient is a solid fill with corners rounded by
// BorderRound. A non-numeric FillColor1 would throw, but createStationView always writes a number
// there.
int[] _colorstable = new int[(int) (2)];
{
int d0 = _colorstable.length;
for (int i0 = 0;i0 < d0;i0++) {
_colorstable[i0] = 0;
}
}
;
_colorstable[(int) (0)] = (int)(Double.parseDouble(_buttonprops.FillColor1));
_colorstable[(int) (1)] = (int)(Double.parseDouble(_buttonprops.FillColor1));
_gradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colorstable);
_gradient.setCornerRadius((float) (_buttonprops.BorderRound));
_canvas.DrawDrawable((android.graphics.drawable.Drawable)(_gradient.getObject()),_r.getObject());
// Außenrand (hellgrau)
_drawborder.Initialize((float) (_radius),(float) (0));
{
// The outer path runs clockwise from (radius,0), and each corner is a staircase of points one
// BorderWidth apart. This loop adds (w-5,0), (w-4,1) … (w,5) for the top right corner. If
// BorderWidth is 0, the step is 0, so this loop and every later loop run no times.
final int step51 = -_buttonprops.BorderWidth;
final int limit51 = 0;
int _pos = 0;
for (int _y = _radius ;(step51 > 0 && _y <= limit51) || (step51 < 0 && _y >= limit51) ;_y = ((int)(0 + _y + step51))  ) {
_drawborder.LineTo((float) (_btnwidth-_y),(float) (_pos));
_pos += _buttonprops.BorderWidth;
 }
};
{
// Bottom right corner: points run from (w,h-5) to (w-5,h).
final int step56 = _buttonprops.BorderWidth;
final int limit56 = _radius;
int _pos = _radius;
for (int _y = 0 ;(step56 > 0 && _y <= limit56) || (step56 < 0 && _y >= limit56) ;_y = ((int)(0 + _y + step56))  ) {
_drawborder.LineTo((float) (_btnwidth-_y),(float) (_btnheight-_pos));
_pos -= _buttonprops.BorderWidth;
 }
};
{
// Bottom left corner: points run from (5,h) to (0,h-5).
final int step61 = _buttonprops.BorderWidth;
final int limit61 = _radius;
int _pos = 0;
for (int _y = 0 ;(step61 > 0 && _y <= limit61) || (step61 < 0 && _y >= limit61) ;_y = ((int)(0 + _y + step61))  ) {
_drawborder.LineTo((float) (_radius-_y),(float) (_btnheight-_pos));
_pos += _buttonprops.BorderWidth;
 }
};
{
// Top left corner: points run from (0,5) to (5,0), and the next line closes the path at its start.
final int step66 = _buttonprops.BorderWidth;
final int limit66 = _radius;
int _pos = _radius;
for (int _y = 0 ;(step66 > 0 && _y <= limit66) || (step66 < 0 && _y >= limit66) ;_y = ((int)(0 + _y + step66))  ) {
_drawborder.LineTo((float) (_y),(float) (_pos));
_pos -= _buttonprops.BorderWidth;
 }
};
_drawborder.LineTo((float) (_radius),(float) (0));
// Drawn as an unfilled stroke, BorderWidth wide, in light gray.
_canvas.DrawPath(_drawborder.getObject(),_lightgray,anywheresoftware.b4a.keywords.Common.False,_buttonprops.BorderWidth);
// Innenrand (dunkelgrau)
int _innerright = ((_rp.getWidth())-_buttonprops.BorderWidth);
int _innerbuttom = ((_rp.getHeight())-_buttonprops.BorderWidth);
_innerborder.Initialize((float) (_radius+_buttonprops.BorderWidth),(float) (_buttonprops.BorderWidth*2));
{
// Here y goes from 5 down to 1, which gives (ir-5,2) … (ir-1,6).
final int step86 = -_buttonprops.BorderWidth;
final int limit86 = 1;
int _pos = _buttonprops.BorderWidth*2;
for (int _y = _radius ;(step86 > 0 && _y <= limit86) || (step86 < 0 && _y >= limit86) ;_y = ((int)(0 + _y + step86))  ) {
_innerborder.LineTo((float) (_innerright-_y),(float) (_pos));
_pos += _buttonprops.BorderWidth;
 }
};
{
// Here y goes from 1 to 5, which gives (ir-1,ib-5) … (ir-5,ib-1).
final int step91 = _buttonprops.BorderWidth;
final int limit91 = _radius;
int _pos = _radius;
for (int _y = _buttonprops.BorderWidth ;(step91 > 0 && _y <= limit91) || (step91 < 0 && _y >= limit91) ;_y = ((int)(0 + _y + step91))  ) {
_innerborder.LineTo((float) (_innerright-_y),(float) (_innerbuttom-_pos));
_pos -= _buttonprops.BorderWidth;
 }
};
{
// Here y goes from -2 up to radius minus twice the width. With the defaults the points run from
// (7,ib-1) to (2,ib-6).
final int step96 = _buttonprops.BorderWidth;
final int limit96 = (_radius-_buttonprops.BorderWidth*2);
int _pos = _buttonprops.BorderWidth;
for (int _y = -2 ;(step96 > 0 && _y <= limit96) || (step96 < 0 && _y >= limit96) ;_y = ((int)(0 + _y + step96))  ) {
_innerborder.LineTo((float) (_radius-_y),(float) (_innerbuttom-_pos));
_pos += _buttonprops.BorderWidth;
 }
};
{
// Here y goes from 2 to 6 while pos drops from 7, which gives (2,7) … (6,3). The line after the
// loop closes the path at (6,2).
final int step101 = _buttonprops.BorderWidth;
final int limit101 = (_buttonprops.BorderWidth+_radius);
int _pos = _radius+2;
for (int _y = (_buttonprops.BorderWidth*2) ;(step101 > 0 && _y <= limit101) || (step101 < 0 && _y >= limit101) ;_y = ((int)(0 + _y + step101))  ) {
_innerborder.LineTo((float) (_y),(float) (_pos));
_pos -= _buttonprops.BorderWidth;
 }
};
_innerborder.LineTo((float) (_radius+_buttonprops.BorderWidth),(float) ((_buttonprops.BorderWidth*2)));
_canvas.DrawPath(_innerborder.getObject(),_darkgray,anywheresoftware.b4a.keywords.Common.False,_buttonprops.BorderWidth);
 } 
       catch (Exception e101) {
			(_initba.processBA == null ? _initba : _initba.processBA).setLastException(e101);
// The error is logged, and the method still returns normally, so the panel may be only partly
// drawn.
mostCurrent._globals._logerror(_initba,_logname+".InitPanel: "+Common.LastException(_initba).getMessage(),Common.True);
 };
// Always returns an empty string, so callers get no success flag.
return "";
}
public static String  _process_globals() throws Exception{
// Sets the prefix used in this module's error messages.
_logname = main.decodeString(new byte[]{}, 42745);
// Color of the outer outline; the darker value below is used for the inner one.
_lightgray = Colors.RGB((int) (225),(int) (225),(int) (225));
_darkgray = Colors.RGB((int) (150),(int) (150),(int) (150));
_buttonprops = new globals._ksbuttonprops();
_tagname = "";
return "";
}
/**
 * Holds the result of createStationView: the outer panel and its caption label.
 */
public static class _stationview{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper p;
public anywheresoftware.b4a.objects.LabelWrapper lbl;
public globals._ksbuttonprops Properties;
/**
 * Creates only empty wrappers. p and lbl still need their own Initialize call, with a BA and an
 * event name, before they can be used.
 */
public void Initialize() {
IsInitialized = true;
p = new anywheresoftware.b4a.objects.PanelWrapper();
lbl = new anywheresoftware.b4a.objects.LabelWrapper();
Properties = new globals._ksbuttonprops();
        }
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
