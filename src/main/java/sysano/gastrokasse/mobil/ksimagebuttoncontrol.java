/*
 * Builds a clickable button from a transparent outer panel, an inner panel with the shared slot
 * bitmap drawn on it, and a centered dark gray label. _createbuttonview stores the requested
 * height and scale factor in the static fields before calling _initpanel, which reads
 * _scalefactorbutton to size the bitmap, so that order matters. These statics are shared by every
 * button this module builds, and each new button overwrites them. Failures in either method are
 * stored as the last exception and logged with _modulename as a prefix.
 */
package sysano.gastrokasse.mobil;

import android.graphics.Rect;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

public class ksimagebuttoncontrol {
private static ksimagebuttoncontrol mostCurrent = new ksimagebuttoncontrol();
public static String _modulename = "";
/**
 * Last panel height seen; _createbuttonview sets it, then _initpanel resets it to the inner
 * panel's reported height before the label is placed.
 */
public static int _panelheight = 0;
/**
 * Divisor applied to the slot bitmap's size; 1.0 draws it at its own pixel size.
 */
public static double _scalefactorbutton = 0.0;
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
 * A code module has no instance object, so this always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * Returns a fully built button, or Common.Null if any step throws, so callers must check the
 * result before adding its panel p to a layout.
 */
public static _ksimagebutton _createbuttonview(BA _ba,String _clickevent,String _buttontext,int _width,int _height,int _buttontextsize,double _scalefactor) throws Exception{
_ksimagebutton _mybutton = new _ksimagebutton();
PanelWrapper _cmdbutton = new PanelWrapper();
try {
_panelheight = _height;
_scalefactorbutton = _scalefactor;
_mybutton.Initialize();
_mybutton.p.Initialize(_ba,_clickevent);
// A color value of 0 is fully transparent, so only the bitmap and label show.
_mybutton.p.setColor((int) (0));
// The empty event name means the inner panel raises no events of its own, while the outer panel
// and label both use _clickevent.
_cmdbutton.Initialize(_ba,"");
// The inner panel covers the whole outer panel, so the bitmap is centered within the button's full
// size.
_mybutton.p.AddView((View)(_cmdbutton.getObject()),(int) (0),(int) (0),_width,_height);
_initpanel(_ba,_cmdbutton,(float) (1.0),Colors.Red,(int) (5));
_mybutton.lbl.Initialize(_ba,_clickevent);
_mybutton.lbl.setText(BA.ObjectToCharSequence(_buttontext));
_mybutton.lbl.setTextSize((float) (_buttontextsize));
// label height is twice the text size, converted to dips
int _textheight = (int) (_mybutton.lbl.getTextSize()*Common.DipToCurrent((int) (2000))/(double)1000);
_mybutton.lbl.setTextColor(Colors.DarkGray);
_mybutton.lbl.setGravity(Gravity.CENTER);
// label is centered vertically within the button
_mybutton.p.AddView((View)(_mybutton.lbl.getObject()),Common.DipToCurrent((int) (5)),(int) (_panelheight/(double)2-_textheight/(double)2),(int) (_width-Common.DipToCurrent((int) (10))),_textheight);
return _mybutton;
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
globals._logerror(_ba,_modulename+".CreateButtonView: "+Common.LastException(_ba).getMessage(),true);
}
// Reached only after the exception has been logged.
return (_ksimagebutton) Common.Null;
}

// draws the slot bitmap centered on the panel; thickness, stroke color and radius are not used
public static String  _initpanel(BA _ba,PanelWrapper _panel,float _thickness,int _strokecolor,int _radius) throws Exception{
CanvasWrapper _cvs = new CanvasWrapper();
CanvasWrapper.RectWrapper _r = null;
// Overwrites the shared height with this panel's own height, and the label position later reads
// it.
_panelheight = _panel.getHeight();
try {
_cvs.Initialize((View)(_panel.getObject()));
_r = new CanvasWrapper.RectWrapper();
// The scaled bitmap is centered horizontally. For example, with a panel 200 wide, a bitmap 300
// wide and a scale of 2, it is 150 wide and left = (200-150)/2 = 25.
int _left = (int) ((_panel.getWidth()-globals.bitmapSlot1.getWidth()/_scalefactorbutton)/(double)2);
int _top = (int) ((_panel.getHeight()-globals.bitmapSlot1.getHeight()/_scalefactorbutton)/(double)2);
int _bitmapwidth = (int) (globals.bitmapSlot1.getWidth()/_scalefactorbutton);
int _bitmapheight = (int) (globals.bitmapSlot1.getHeight()/_scalefactorbutton);
_r.Initialize(_left,_top,_left+_bitmapwidth,_top+_bitmapheight);
// A null source rectangle draws the whole bitmap, stretched into _r.
_cvs.DrawBitmap(globals.bitmapSlot1.getObject(),(Rect) Common.Null,_r.getObject());
return "";
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
globals._logerror(_ba,_modulename+".InitPanel: "+Common.LastException(_ba).getMessage(),true);
}
return "";
}

public static String  _process_globals() throws Exception{
// The module name is produced by main.decodeString and prefixes the error messages logged above.
_modulename = main.decodeString(new byte[]{},(int) (991564));
// Defaults that hold until the first _createbuttonview call replaces them.
_panelheight = (int) (100);
_scalefactorbutton = 1.0;
return "";
}

/**
 * Holds the wrappers of one button: p is the outer click panel and lbl the caption.
 */
public static class _ksimagebutton {
public boolean IsInitialized;
public ImageViewWrapper img;
public LabelWrapper lbl;
public PanelWrapper p;

/**
 * Only creates the wrapper objects; each still needs its own Initialize with a BA, as
 * _createbuttonview does for p and lbl.
 */
public void Initialize() {
IsInitialized = true;
p = new PanelWrapper();
img = new ImageViewWrapper();
lbl = new LabelWrapper();
}

@Override
public String toString() {
// Renders the fields through the framework's generic type formatter.
return BA.TypeToString(this, false);
}
}
}
