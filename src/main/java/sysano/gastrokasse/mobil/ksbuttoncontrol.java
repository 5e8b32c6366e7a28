/*
 * Builds and styles custom button views, each a transparent container panel holding a painted
 * background panel and a centered label. There are two builders. _ksbuttongetcontrol takes an id,
 * text, size and text size and paints a fixed gradient and frame through _drawhatchedpanel.
 * _createbuttonfromprops takes a property record and paints through _drawborder, which reads fill
 * colors, bitmap, corner size and border width from the shared static _currentprops. The drawing
 * methods also overwrite the static _panelwidth and _panelheight, so the values left there belong
 * to the last panel drawn. Further helpers change text color, typeface, enabled state, visibility
 * and a pressed effect on an existing button, and most catch and log their own exceptions through
 * globals._logerror.
 */
package sysano.gastrokasse.mobil;

import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.dateutils;

import java.util.Arrays;

public class ksbuttoncontrol {
	/**
	 * Single shared instance of the module; every method here is static, so nothing in this file
	 * reads it.
	 */
	private static ksbuttoncontrol mostCurrent = new ksbuttoncontrol();
/**
 * Prefix for every logged error message; assigned in _process_globals from main.decodeString.
 */
public static String _errortag = "";
/**
 * Filled in by _process_globals: light gray is the default gradient start and outer outline color,
 * dark gray the frame and inner outline color.
 */
public static int _lightgray = 0;
public static int _darkgray = 0;
/**
 * Last drawn panel size, rewritten by each builder and drawing method and reduced by the stroke
 * width while inner outlines are traced, so it is only meaningful inside the current call.
 */
public static int _panelwidth = 0;
public static int _panelheight = 0;
public static int _defaultcolor = 0;
/**
 * Property record that _drawborder reads; _createbuttonfromprops points it at the caller's record,
 * and _ksbuttongetcontrol resets the referenced record to fixed defaults.
 */
public static globals._ksbuttonprops _currentprops = null;
/**
 * References to the app's other modules; the methods here call main and globals statically instead
 * of through these.
 */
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
 * A code module has no instance object, so asking for one always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
		
/**
 * Holder for one button: p is the transparent outer container, lbl the centered text, Img an image
 * view created alongside, and Properties a property record; IsInitialized turns true once
 * Initialize runs.
 */
public static class _ksbutton {
public boolean IsInitialized;
public PanelWrapper p;
public LabelWrapper lbl;
public ImageViewWrapper Img;
public globals._ksbuttonprops Properties;

/**
 * Only creates empty wrappers; the Android views themselves come into being when a builder later
 * calls Initialize on p and lbl with the event id, so this must run first.
 */
public void Initialize() {
IsInitialized = true;
p = new PanelWrapper();
lbl = new LabelWrapper();
Img = new ImageViewWrapper();
Properties = new globals._ksbuttonprops();
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }
}
/**
 * Runs once at process start; the builders rely on _lightgray, _darkgray and a non-null
 * _currentprops being set here.
 */
public static String _process_globals() throws Exception{
_errortag = main.decodeString(new byte[] {}, 260264);
_lightgray = Colors.RGB((int) (225),(int) (225),(int) (225));
_darkgray = Colors.RGB((int) (150),(int) (150),(int) (150));
// Default 100 x 100 panel size until a builder supplies real dimensions.
_panelwidth = (int) (100);
_panelheight = (int) (100);
_defaultcolor = _lightgray;
_currentprops = new globals._ksbuttonprops();
return "";
}
/**
 * Builds a fixed-style button: transparent container, inner panel with a light-gray-to-white
 * gradient and dark frame, and a dark-gray centered label. Returns Null after logging if any step
 * throws, so callers must check the result.
 */
public static _ksbutton  _ksbuttongetcontrol(BA _ba,String _id,String _text,int _width,int _height,int _textsize) throws Exception{
ksbuttoncontrol._ksbutton _button = null;
anywheresoftware.b4a.objects.PanelWrapper _wrapper = null;
int _th = 0;
int _ttop = 0;
_button = new ksbuttoncontrol._ksbutton();
_wrapper = new anywheresoftware.b4a.objects.PanelWrapper();
try {
// Recorded before drawing, although _drawhatchedpanel re-reads the size from the panel itself.
_panelwidth = _width;
_panelheight = _height;
_button.Initialize();
// Container and label share _id as event prefix, so both raise their events under the same name.
_button.p.Initialize(_ba,_id);
_button.p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The background panel gets an empty event name, so it raises no events of its own.
_wrapper.Initialize(_ba,"");
// AddView must precede the drawing call because _drawhatchedpanel takes its canvas size from the
// panel's width and height.
_button.p.AddView((android.view.View)(_wrapper.getObject()),(int) (0),(int) (0),_width,_height);
// Step 1 gives a one-pixel stroke and one-pixel stairs; 5 is the chamfer size at each corner.
_drawhatchedpanel(_ba,_wrapper,(float) (1),_lightgray,(int) (5));
_button.lbl.Initialize(_ba,_id);
_button.lbl.setText(BA.ObjectToCharSequence(_text));
_button.lbl.setTextSize((float) (_textsize));
// label height scaled from the text size
_th = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000))*_textsize/(double)1000);
// Centers the label vertically at 2 dip per text-size unit: text size 15 on a 2x screen gives
// DipToCurrent(2000) = 4000, 4000*15/1000 = 60 px, and in a 100 px panel the top is 50-30 = 20. A
// label taller than the panel gets a negative top.
_ttop = (int) (_panelheight/(double)2-_th/(double)2);
_button.lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_button.lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Label starts 5 dip in and is 10 dip narrower than the panel, leaving 5 dip on each side.
_button.p.AddView((android.view.View)(_button.lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_ttop,(int) (_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_th);
// Resets the shared record to fixed defaults, with both fill colors set to the "0" sentinel that
// the other methods treat as unset; the returned button's own Properties stays as Initialize left
// it.
_currentprops.Initialize();
_currentprops.TextSize /*int*/  = (int) (15);
_currentprops.TextColor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
_currentprops.FillColor1 /*String*/  = BA.NumberToString(0);
_currentprops.FillColor2 /*String*/  = BA.NumberToString(0);
} 
       catch (Exception e42) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e42);globals._logerror(_ba,_errortag+".CreateButtonView: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return (ksbuttoncontrol._ksbutton)(anywheresoftware.b4a.keywords.Common.Null);
 };
return _button;
}
/**
 * Builds a button from a property record: stores _props as _currentprops, sizes everything from
 * Width and Height, fills unset colors and border width with defaults, paints through _drawborder,
 * then adds a centered label using TextSize and TextBold. The caller's record itself receives
 * those defaults. Returns Null after logging on any exception.
 */
public static _ksbutton  _createbuttonfromprops(BA _ba,String _id,globals._ksbuttonprops _props) throws Exception{
ksbuttoncontrol._ksbutton _button = null;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
TypefaceWrapper _fnt = null;
int _th = 0;
int _ttop = 0;
_button = new ksbuttoncontrol._ksbutton();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_fnt = new TypefaceWrapper();
_fnt = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
try {
// Must be set before _drawborder, which takes colors, bitmap, corner size and border width only
// from _currentprops, not from its arguments.
_currentprops = _props;
_panelwidth = _props.Width /*int*/ ;
_panelheight = _props.Height /*int*/ ;
_button.Initialize();
_button.p.Initialize(_ba,_id);
_button.p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_panel.Initialize(_ba,"");
_button.p.AddView((android.view.View)(_panel.getObject()),(int) (0),(int) (0),_props.Width /*int*/ ,_props.Height /*int*/ );
// Fill color "0" means unset: the first becomes light gray, the second white, both stored as
// numeric strings that _drawborder parses back with Double.parseDouble.
if ((_props.FillColor1 /*String*/ ).equals(BA.NumberToString(0))) { 
_props.FillColor1 /*String*/  = BA.NumberToString(_lightgray);};
if ((_props.FillColor2 /*String*/ ).equals(BA.NumberToString(0))) { 
_props.FillColor2 /*String*/  = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.White);};
// With width 0 every stair loop in _drawborder would have step 0, which meets neither loop test,
// so no stairs would be drawn; one pixel is used instead.
if (_props.BorderWidth /*int*/ ==0) { 
_props.BorderWidth /*int*/  = (int) (1);};
// Exceptions inside _drawborder are logged there and do not stop this build, so the label is still
// added.
_drawborder(_ba,_panel);
_button.lbl.Initialize(_ba,_id);
_button.lbl.setText(BA.ObjectToCharSequence(_props.Text /*String*/ ));
_button.lbl.setTextSize(_props.TextSize /*int*/ );
if (_props.TextBold /*boolean*/ ) { 
_fnt = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);};
_button.lbl.setTypeface((android.graphics.Typeface)(_fnt.getObject()));
// label height scaled from the text size
_th = (int) (_props.TextSize /*int*/ *anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000))/(double)1000);
// Same centering as _ksbuttongetcontrol: TextSize 20 at density 1 gives a 40 px label, placed at
// Height/2 - 20.
_ttop = (int) (_panelheight/(double)2-_th/(double)2);
// Text color is always dark gray here; the record's TextColor is not applied.
_button.lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_button.lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_button.p.AddView((android.view.View)(_button.lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_ttop,(int) (_props.Width /*int*/ -anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_th);
} 
       catch (Exception e34) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e34);globals._logerror(_ba,_errortag+".CreateButtonView2: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return (ksbuttoncontrol._ksbutton)(anywheresoftware.b4a.keywords.Common.Null);
 };
return _button;
}
/**
 * Paints the panel for _createbuttonfromprops: a two-color vertical gradient, or the bitmap in
 * _currentprops.Bmp centered when that is initialized, then a light-gray outer outline and a
 * dark-gray inner outline with chamfered corners of size BorderRound, stroked at BorderWidth. A
 * failure such as an unparsable fill color is logged and skips everything after it.
 */
public static String  _drawborder(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gdb = null;
int _r = 0;
String[] _ar = null;
int[] _fillcolors = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
int _x = 0;
int _y = 0;
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Size is read from the panel wrapper, so the panel must already have been added with its size.
_panelwidth = _panel.getWidth();
_panelheight = _panel.getHeight();
_path = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_path1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
// BorderRound is the chamfer length in pixels along each edge at every corner; 0 gives square
// corners.
_r = _currentprops.BorderRound /*int*/ ;
_ar = new String[(int) (0)];
Arrays.fill(_ar,"");
try {
_canvas1.Initialize((android.view.View)(_panel.getObject()));
// Without a bitmap the gradient fills the whole panel; with one, nothing is painted behind the
// bitmap.
if (_currentprops.Bmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rct.Initialize((int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
_gdb = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_fillcolors = new int[(int) (2)];
// a fill color is either a single number or "R|G|B"
if (_currentprops.FillColor1 /*String*/ .length()==0) { 
_fillcolors[(int) (0)] = _lightgray;
 }else 
{ if (_currentprops.FillColor1 /*String*/ .equals(BA.NumberToString(0))) { 
_fillcolors[(int) (0)] = _lightgray;
 }else {
// Splits on a literal pipe: "200|100|50" yields three parts and Colors.RGB(200,100,50); any other
// part count, such as a single "-1", is parsed as one whole ARGB number. Non-numeric text throws
// NumberFormatException into the catch.
_ar = Regex.Split("[|]",_currentprops.FillColor1 /*String*/ );
if (_ar.length==3) { 
_fillcolors[(int) (0)] = Colors.RGB((int) (Double.parseDouble(_ar[(int) (0)])),(int) (Double.parseDouble(_ar[(int) (1)])),(int) (Double.parseDouble(_ar[(int) (2)])));
 }else {
_fillcolors[(int) (0)] = (int) (Double.parseDouble(_currentprops.FillColor1 /*String*/ ));
 }}
;
 };
// Same rules for the bottom color, with white as the fallback for empty or "0".
if (_currentprops.FillColor2 /*String*/ .length()==0) { 
_fillcolors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
 }else 
{ if (_currentprops.FillColor2 /*String*/ .equals(BA.NumberToString(0))) { 
_fillcolors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
 }else {
_ar = Regex.Split("[|]",_currentprops.FillColor2 /*String*/ );
if (_ar.length==3) { 
_fillcolors[(int) (1)] = Colors.RGB((int) (Double.parseDouble(_ar[(int) (0)])),(int) (Double.parseDouble(_ar[(int) (1)])),(int) (Double.parseDouble(_ar[(int) (2)])));
 }else {
_fillcolors[(int) (1)] = (int) (Double.parseDouble(_currentprops.FillColor2 /*String*/ ));
 }}
;
 };
// Top-to-bottom gradient from the first color to the second, corners rounded by 10 px, covering
// the whole panel rectangle.
_gdb.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_fillcolors);
_gdb.setCornerRadius((float) (10));
_canvas1.DrawDrawable((android.graphics.drawable.Drawable)(_gdb.getObject()),(Rect)(_rct.getObject()));
 }else {
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Centers the bitmap at its own size; the two one-dip terms cancel, so a 100 px panel and a 60 px
// bitmap give 20..80 on that axis, and the null source rectangle draws the whole bitmap.
_rect.Initialize((int) ((_panel.getWidth()-(_currentprops.Bmp.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))))/(double)2),(int) ((_panel.getHeight()-(_currentprops.Bmp.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))))/(double)2),(int) ((_panel.getWidth()+_currentprops.Bmp.getWidth())/(double)2),(int) ((_panel.getHeight()+_currentprops.Bmp.getHeight())/(double)2));
_canvas1.DrawBitmap((android.graphics.Bitmap)(_currentprops.Bmp.getObject()),(Rect)(anywheresoftware.b4a.keywords.Common.Null),(Rect)(_rect.getObject()));
 };
// outer border path
_path.Initialize((float) (_r),(float) (0));
{
// Each of the four loops walks one corner in BorderWidth-sized stairs, while its first LineTo also
// draws the straight edge leading to it. With W=100, r=10, BW=1 the path starts at (10,0) and this
// loop visits (90,0),(91,1)...(100,10): the top edge plus the top-right chamfer.
final int step3 = -_currentprops.BorderWidth /*int*/ ;
final int limit3 = 0;
_x = _r ;
_y = 0;
for (;(step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3) ;_x = ((int)(0 + _x + step3))  ) {
_path.LineTo((float) (_panelwidth-_x),(float) (_y));
_y = (int) (_y+_currentprops.BorderWidth /*int*/ );
 }
};
{
// Bottom-right corner after the right edge: x rises to r while y falls from r, giving
// (100,H-10)...(90,H) in the example.
final int step6 = _currentprops.BorderWidth /*int*/ ;
final int limit6 = _r;
_x = (int) (0) ;
_y = _r;
for (;(step6 > 0 && _x <= limit6) || (step6 < 0 && _x >= limit6) ;_x = ((int)(0 + _x + step6))  ) {
_path.LineTo((float) (_panelwidth-_x),(float) (_panelheight-_y));
_y = (int) (_y-_currentprops.BorderWidth /*int*/ );
 }
};
{
// Bottom-left corner, from (r,H) down the diagonal to (0,H-r).
final int step9 = _currentprops.BorderWidth /*int*/ ;
final int limit9 = _r;
_x = (int) (0) ;
_y = 0;
for (;(step9 > 0 && _x <= limit9) || (step9 < 0 && _x >= limit9) ;_x = ((int)(0 + _x + step9))  ) {
_path.LineTo((float) (_r-_x),(float) (_panelheight-_y));
_y = (int) (_y+_currentprops.BorderWidth /*int*/ );
 }
};
{
// Top-left corner from (0,r) toward (r,0), and the LineTo after it closes the outline. With r = 0
// each loop runs once and the path is the plain rectangle (W,0),(W,H),(0,H),(0,0).
final int step12 = _currentprops.BorderWidth /*int*/ ;
final int limit12 = _r;
_x = (int) (0) ;
_y = _r;
for (;(step12 > 0 && _x <= limit12) || (step12 < 0 && _x >= limit12) ;_x = ((int)(0 + _x + step12))  ) {
_path.LineTo((float) (_x),(float) (_y));
_y = (int) (_y-_currentprops.BorderWidth /*int*/ );
 }
};
_path.LineTo((float) (_r),(float) (0));
// Outer outline in light gray, stroked, not filled, at width BorderWidth.
_canvas1.DrawPath((android.graphics.Path)(_path.getObject()),_lightgray,anywheresoftware.b4a.keywords.Common.False,(float) (_currentprops.BorderWidth /*int*/ ));
// inner border path
_panelwidth = (int) (_panel.getWidth()-_currentprops.BorderWidth /*int*/ );
_panelheight = (int) (_panel.getHeight()-_currentprops.BorderWidth /*int*/ );
// With _panelwidth and _panelheight now reduced by BorderWidth, the inner outline starts at (BW+r,
// 2*BW) so a dark-gray outline sits just inside the light one.
_path1.Initialize((float) (_currentprops.BorderWidth /*int*/ +_r),(float) (_currentprops.BorderWidth /*int*/ *2));
_y = (int) (_currentprops.BorderWidth /*int*/ *2);
{
// Example W'=99, r=10, BW=1: top edge to (89,2), then stairs to (98,11); the loop stops at x=1,
// one stair short of the reduced edge.
final int step16 = -_currentprops.BorderWidth /*int*/ ;
final int limit16 = 1;
_x = _r ;
for (;(step16 > 0 && _x <= limit16) || (step16 < 0 && _x >= limit16) ;_x = ((int)(0 + _x + step16))  ) {
_path1.LineTo((float) (_panelwidth-_x),(float) (_y));
_y = (int) (_y+_currentprops.BorderWidth /*int*/ );
 }
};
{
// Starts at x = BW, so this corner runs (98,H'-10)...(89,H'-1) with H'=H-1, one stair inside the
// outer corner.
final int step19 = _currentprops.BorderWidth /*int*/ ;
final int limit19 = _r;
_x = _currentprops.BorderWidth /*int*/ ;
_y = _r;
for (;(step19 > 0 && _x <= limit19) || (step19 < 0 && _x >= limit19) ;_x = ((int)(0 + _x + step19))  ) {
_path1.LineTo((float) (_panelwidth-_x),(float) (_panelheight-_y));
_y = (int) (_y-_currentprops.BorderWidth /*int*/ );
 }
};
{
// Starts at x = -2 and ends at r-2*BW, shifting this corner right: (12,H'-1)...(2,H'-11) in the
// example.
final int step22 = _currentprops.BorderWidth /*int*/ ;
final int limit22 = _r-_currentprops.BorderWidth /*int*/ *2;
_x = (int) (-2) ;
_y = _currentprops.BorderWidth /*int*/ ;
for (;(step22 > 0 && _x <= limit22) || (step22 < 0 && _x >= limit22) ;_x = ((int)(0 + _x + step22))  ) {
_path1.LineTo((float) (_r-_x),(float) (_panelheight-_y));
_y = (int) (_y+_currentprops.BorderWidth /*int*/ );
 }
};
{
// x runs from 2*BW to BW+r while y falls from r+2: (2,12)...(11,3), after which the closing LineTo
// returns to (r+BW, 2*BW).
final int step25 = _currentprops.BorderWidth /*int*/ ;
final int limit25 = _currentprops.BorderWidth /*int*/ +_r;
_x = (int) (_currentprops.BorderWidth /*int*/ *2) ;
_y = (int) (_r+2);
for (;(step25 > 0 && _x <= limit25) || (step25 < 0 && _x >= limit25) ;_x = ((int)(0 + _x + step25))  ) {
_path1.LineTo((float) (_x),(float) (_y));
_y = (int) (_y-_currentprops.BorderWidth /*int*/ );
 }
};
_path1.LineTo((float) (_r+_currentprops.BorderWidth /*int*/ ),(float) (_currentprops.BorderWidth /*int*/ *2));
// Drawn after the light outline, so the dark one lies on top where they overlap.
_canvas1.DrawPath((android.graphics.Path)(_path1.getObject()),_darkgray,anywheresoftware.b4a.keywords.Common.False,(float) (_currentprops.BorderWidth /*int*/ ));
} 
       catch (Exception e56) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e56);globals._logerror(_ba,_errortag+".InitPanel2: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Paints the fixed-style background for _ksbuttongetcontrol: a vertical gradient from _startcolor
 * to white with 10 px rounded corners, then two dark-gray chamfered outlines built like those in
 * _drawborder, with _borderwidth as chamfer size and _step as both stair size and stroke width. It
 * takes every value as an argument and changes only _panelwidth and _panelheight among the
 * statics.
 */
public static String  _drawhatchedpanel(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,float _step,int _startcolor,int _borderwidth) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gdb = null;
int _x = 0;
int _y = 0;
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_panelwidth = _panel.getWidth();
_panelheight = _panel.getHeight();
_path = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_path1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
try {
_canvas1.Initialize((android.view.View)(_panel.getObject()));
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rct.Initialize((int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
_gdb = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_gdb.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_startcolor,anywheresoftware.b4a.keywords.Common.Colors.White});
_gdb.setCornerRadius((float) (10));
_canvas1.DrawDrawable((android.graphics.drawable.Drawable)(_gdb.getObject()),(Rect)(_rct.getObject()));
// outer frame path
_path.Initialize((float) (_borderwidth),(float) (0));
{
// _step is truncated to int for the loop steps; a value below 1 gives step 0, so no loop body runs
// and only the start and closing points remain.
final int step6 = (int) (-1*_step);
final int limit6 = (int) (0);
// With _step 1, _borderwidth 5 and a 100 px wide panel, this loop goes (95,0),(96,1)...(100,5).
_x = _borderwidth ;
_y = 0;
for (;(step6 > 0 && _x <= limit6) || (step6 < 0 && _x >= limit6) ;_x = ((int)(0 + _x + step6))  ) {
_path.LineTo((float) (_panelwidth-_x),(float) (_y));
_y = (int) (_y+_step);
 }
};
{
// This and the next two loops mirror the outer corner loops of _drawborder with r = _borderwidth.
final int step10 = (int) (_step);
final int limit10 = _borderwidth;
_x = (int) (0) ;
_y = _borderwidth;
for (;(step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10) ;_x = ((int)(0 + _x + step10))  ) {
_path.LineTo((float) (_panelwidth-_x),(float) (_panelheight-_y));
_y = (int) (_y-_step);
 }
};
{
final int step14 = (int) (_step);
final int limit14 = _borderwidth;
_x = (int) (0) ;
_y = 0;
for (;(step14 > 0 && _x <= limit14) || (step14 < 0 && _x >= limit14) ;_x = ((int)(0 + _x + step14))  ) {
_path.LineTo((float) (_borderwidth-_x),(float) (_panelheight-_y));
_y = (int) (_y+_step);
 }
};
{
final int step18 = (int) (_step);
final int limit18 = _borderwidth;
_x = (int) (0) ;
_y = _borderwidth;
for (;(step18 > 0 && _x <= limit18) || (step18 < 0 && _x >= limit18) ;_x = ((int)(0 + _x + step18))  ) {
_path.LineTo((float) (_x),(float) (_y));
_y = (int) (_y-_step);
 }
};
_path.LineTo((float) (_borderwidth),(float) (0));
// The outer outline is dark gray here too, so both strokes share one color.
_canvas1.DrawPath((android.graphics.Path)(_path.getObject()),_darkgray,anywheresoftware.b4a.keywords.Common.False,_step);
// inner frame path
_panelwidth = (int) (_panel.getWidth()-_step);
_panelheight = (int) (_panel.getHeight()-_step);
// Inner outline with right and bottom edges pulled in by _step and start at (_borderwidth+_step,
// 2*_step); the -2 and +2 offsets below match the inner path in _drawborder.
_path1.Initialize((float) (_borderwidth+_step),(float) (_step*2));
_y = (int) (_step*2);
{
final int step31 = (int) (-1*_step);
final int limit31 = (int) (1);
_x = _borderwidth ;
for (;(step31 > 0 && _x <= limit31) || (step31 < 0 && _x >= limit31) ;_x = ((int)(0 + _x + step31))  ) {
_path1.LineTo((float) (_panelwidth-_x),(float) (_y));
_y = (int) (_y+_step);
 }
};
{
final int step34 = (int) (_step);
final int limit34 = _borderwidth;
_x = (int) (_step) ;
_y = _borderwidth;
for (;(step34 > 0 && _x <= limit34) || (step34 < 0 && _x >= limit34) ;_x = ((int)(0 + _x + step34))  ) {
_path1.LineTo((float) (_panelwidth-_x),(float) (_panelheight-_y));
_y = (int) (_y-_step);
 }
};
{
final int step37 = (int) (_step);
final int limit37 = (int) (_borderwidth-_step*2);
_x = (int) (-2) ;
_y = (int) (_step);
for (;(step37 > 0 && _x <= limit37) || (step37 < 0 && _x >= limit37) ;_x = ((int)(0 + _x + step37))  ) {
_path1.LineTo((float) (_borderwidth-_x),(float) (_panelheight-_y));
_y = (int) (_y+_step);
 }
};
{
final int step40 = (int) (_step);
final int limit40 = (int) (_borderwidth+_step);
_x = (int) (_step*2) ;
_y = (int) (_borderwidth+2);
for (;(step40 > 0 && _x <= limit40) || (step40 < 0 && _x >= limit40) ;_x = ((int)(0 + _x + step40))  ) {
_path1.LineTo((float) (_x),(float) (_y));
_y = (int) (_y-_step);
 }
};
_path1.LineTo((float) (_borderwidth+_step),(float) (_step*2));
_canvas1.DrawPath((android.graphics.Path)(_path1.getObject()),_darkgray,anywheresoftware.b4a.keywords.Common.False,_step);
 } 
       catch (Exception e87) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e87);globals._logerror(_ba,_errortag+".InitPanel: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * When _normal is false the label gets the pressed look with a bold typeface, otherwise the
 * default typeface; the given text color is applied in both cases.
 */
public static String  _setclickview(BA _ba,ksbuttoncontrol._ksbutton _button,int _textcolor,boolean _normal) throws Exception{
try {
if (_normal==anywheresoftware.b4a.keywords.Common.False) { 
_button.lbl.setTextColor(_textcolor);
_button.lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 }else {
_button.lbl.setTextColor(_textcolor);
_button.lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 };
} 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);globals._logerror(_ba,_errortag+".SetClickView: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Enables or disables label and container together. A zero Properties.TextSize is taken to mean
 * the record holds no properties: text color becomes black and both fill colors the "0" sentinel.
 * Enabled text then uses Properties.TextColor, disabled text light gray.
 */
public static String  _setenabled(BA _ba,ksbuttoncontrol._ksbutton _button,boolean _enabled) throws Exception{
try {
_button.lbl.setEnabled(_enabled);
_button.p.setEnabled(_enabled);
if (_button.Properties.TextSize /*int*/ ==0) { 
_button.Properties.TextColor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.Black;
_button.Properties.FillColor1 /*String*/  = BA.NumberToString(0);
_button.Properties.FillColor2 /*String*/  = BA.NumberToString(0);
 };
if (_enabled) { 
_button.lbl.setTextColor(_button.Properties.TextColor /*int*/ );
 }else {
_button.lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 };
} 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);globals._logerror(_ba,_errortag+".SetEnabled: ("+_button.lbl.getText()+")  "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Grows the label to 1.5 times its height and lifts it 5 dip when pressed, and reverses that when
 * released. It keeps no state, so press and release calls must alternate, and it has no catch, so
 * exceptions reach the caller.
 */
public static String  _setpressedeffect(BA _ba,ksbuttoncontrol._ksbutton _button,boolean _pressed) throws Exception{
if (_pressed) { 
_button.lbl.setHeight((int) (_button.lbl.getHeight()*1.5));
_button.lbl.setTop((int) (_button.lbl.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
 }else {
_button.lbl.setHeight((int) (_button.lbl.getHeight()/(double)1.5));
_button.lbl.setTop((int) (_button.lbl.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
 };
return "";
}
/**
 * Label and container are switched together; the background panel is a child of the container, so
 * it is hidden along with it.
 */
public static String  _ksbuttonsetvisible(BA _ba,ksbuttoncontrol._ksbutton _button,boolean _visible) throws Exception{
try {
_button.lbl.setVisible(_visible);
_button.p.setVisible(_visible);
} 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);globals._logerror(_ba,_errortag+".SetVisible: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
