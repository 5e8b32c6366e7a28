/*
 * Shows a message box made of ordinary views added on top of an activity, with up to three answer
 * buttons. _initialize builds and lays out the view tree once for the current orientation, and
 * _setscale then enlarges it. _show fills in the texts and the icon, arranges the buttons for one,
 * two or three answers, locks the screen orientation and makes the overlay visible. A press runs
 * _button_click, which stores the button's DialogResponse tag in _result, hides the overlay and
 * releases the orientation lock. _result is shared by that handler and _show: in waiting mode
 * _show spins on DoEvents until the value turns nonzero; otherwise the handler raises the
 * <eventname>_results sub on the callback object.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Message box built from views layered over the activity: a dimmed full-screen panel holds a
 * coloured frame, which holds the dialog panel with an icon, a title, a separator line, a message
 * and three buttons. Use _show in one of two modes: it blocks and returns the pressed
 * button's response, or it returns 0 at once and reports the result through the callback event.
 */
public class ksmsgbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by every instance. The first instance to initialize fills it, and later
     * instances reuse it instead of reflecting over the class again.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.ksmsgbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs on every call, also when ba already existed, so each _initialize call
        // recreates all view wrappers through _class_globals and resets _result, _waitforresult
        // and the layout values.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.ksmsgbox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Object whose <eventname>_results sub receives the answer when not waiting. It is set from the
 * callback argument of _initialize.
 */
public Object _callbacktarget = null;
public anywheresoftware.b4a.objects.PanelWrapper _backgroundpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _framepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _linepanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper[] _buttons = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _messagelabel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
/**
 * Stays 0 while there is no answer. A button press sets it to that button's DialogResponse tag,
 * and _show polls it in waiting mode.
 */
public int _result = 0;
/**
 * Factor last passed to _setscale. _show multiplies button and title positions by it because
 * _setscale has already scaled every child of the dialog panel by the same amount.
 */
public float _scalefactor = 0f;
/**
 * Approximate diagonal in inches from the device layout values. It feeds the text size formula
 * size + (screensize - 5) * 3.
 */
public float _screensize = 0f;
public boolean _waitforresult = false;
public String _eventname = "";
public int _screenwidth = 0;
public int _screenheight = 0;
/**
 * These first hold the activity centre. _initialize then replaces them with values relative to the
 * dialog panel: in portrait only _centery changes, in landscape both do. _show places its buttons
 * from whatever values are left.
 */
public int _centerx = 0;
public int _centery = 0;
public anywheresoftware.b4a.phone.Phone _phone = null;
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
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
// Wraps the dimmed background panel, the root of the whole dialog, so a caller can treat the
// message box as one view.
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_backgroundpanel.getObject()));
}
public String  _button_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// All three buttons share the "button" event prefix, so this one handler serves them all. Sender
// tells which button was pressed.
_b.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// The tags are DialogResponse values set in _initialize. POSITIVE, CANCEL and NEGATIVE are all
// nonzero, which is what lets the modal loop in _show treat 0 as "no answer yet".
_result = (int)(BA.ObjectToNumber(_b.getTag()));
// Without a waiting caller the result is delivered through the callback event
if (_waitforresult==__c.False) { 
// Calls the sub named eventname + "_results" on the callback object, passing the result. With
// eventname "quit", for example, quit_results(result) runs.
__c.CallSubNew2(ba,_callbacktarget,_eventname+"_results",(Object)(_result));
 };
// This is the only code that hides the overlay again. Taps on the dimmed background go to the
// empty bg handlers, so only a button closes the dialog.
_backgroundpanel.setVisible(__c.False);
// Releases the lock that _show set, so the activity can rotate again.
_unlockorientation();
return "";
}
/**
 * Empty handlers for the background panel's "bg" events. The dimmed area takes the taps and
 * nothing happens.
 */
public String  _bg_click() throws Exception{
return "";
}
public String  _bg_long_click() throws Exception{
return "";
}
public String  _class_globals() throws Exception{
_callbacktarget = new Object();
_backgroundpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_framepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_dialogpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_linepanel = new anywheresoftware.b4a.objects.PanelWrapper();
// Exactly three buttons. Every loop and index in this class assumes the positions 0 to 2.
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (3)];
{
int d0 = _buttons.length;
for (int i0 = 0;i0 < d0;i0++) {
_buttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_messagelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_imageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_result = 0;
_scalefactor = 0f;
_screensize = 0f;
// Reset to false each time _class_globals runs, which is on every _initialize, so
// _setwaitforresult must be called after _initialize.
_waitforresult = false;
_eventname = "";
_screenwidth = 0;
_screenheight = 0;
_centerx = 0;
_centery = 0;
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
public String  _frame_color(int _c) throws Exception{
_framepanel.setColor(_c);
return "";
}
/**
 * Must run before _show. It builds the whole view tree once for the orientation the activity
 * has now. The layout is never rebuilt on rotation, which is why _show locks the orientation
 * while the dialog is up.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,int _framecolor,int _titlecolor,int _titlesize,int _messagecolor,int _messagesize,int _linecolor,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
// Must come first: it creates ba, which every PerXToCurrent and PerYToCurrent call below needs,
// and it resets all fields.
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.GradientDrawable _drawable = null;
int _i = 0;
// Snapshot of the activity size. Every portrait check in this class compares these two values, and
// a square screen counts as landscape.
_screenwidth = _activity.getWidth();
_screenheight = _activity.getHeight();
_centerx = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba);
_centery = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (42.5),ba);
int[] _bmp = new int[(int) (2)];
_drawable = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_screensize = (float) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).getApproximateScreenSize());
// Large screens get a smaller dialog
if (_screensize>6) { 
// For example, a 10-inch screen gives 6 / 10 = 0.6. This value lasts only until the _setscale call
// at the end of this method replaces it.
_scalefactor = (float) (6/(double)_screensize);
 }else {
_scalefactor = (float) (1);
 };
_callbacktarget = _callback;
this._eventname = _eventname;
// The "bg" prefix routes the panel's clicks to _bg_click and _bg_long_click. At 100%x by 100%y it
// covers the whole activity.
_backgroundpanel.Initialize(ba,"bg");
_activity.AddView((android.view.View)(_backgroundpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_framepanel.Initialize(ba,"");
_imageview.Initialize(ba,"");
_dialogpanel.Initialize(ba,"");
_linepanel.Initialize(ba,"");
_titlelabel.Initialize(ba,"");
_messagelabel.Initialize(ba,"");
// Black with alpha 170 of 255, so the activity shows through dimmed.
_backgroundpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (170),(int) (0),(int) (0),(int) (0)));
_framepanel.setColor(_framecolor);
_dialogpanel.setColor(sysano.gastrokasse.mobil.globals._coloraccent);
// A title size of 20 on a 7-inch screen gives 20 + 2 * 3 = 26. On a 4-inch screen it gives 17, so
// small screens get smaller text.
_titlelabel.setTextSize((float) (_titlesize+((double)(_screensize-5))*3));
_titlelabel.setTextColor(_titlecolor);
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_messagelabel.setTextSize((float) (_messagesize+((double)(_screensize-5))*3));
_messagelabel.setTextColor(_messagecolor);
_messagelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_linepanel.setColor(_linecolor);
_bmp[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_bmp[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (80),(int) (80));
// A white-to-dark-grey gradient from top to bottom with 5 dip corners. The same drawable object
// becomes the background of all three buttons.
_drawable.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_bmp);
_drawable.setCornerRadius(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
{
final int step45 = 1;
final int limit45 = (int) (2);
for (_i = (int) (0) ; (step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45); _i = ((int)(0 + _i + step45)) ) {
// The shared "button" prefix sends each button's click to _button_click.
_buttons[_i].Initialize(ba,"button");
_buttons[_i].setBackground((android.graphics.drawable.Drawable)(_drawable.getObject()));
_buttons[_i].setTextSize((float) (_messagesize+((double)(_screensize-5))*3));
_buttons[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }
};
// The button order from left to right is POSITIVE, CANCEL, NEGATIVE. _show fills them from
// button1text, button2text and button3text in the same order.
_buttons[(int) (0)].setTag((Object)(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE));
_buttons[(int) (1)].setTag((Object)(anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL));
_buttons[(int) (2)].setTag((Object)(anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE));
_imageview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Portrait layout
if (_screenheight>_screenwidth) { 
_centerx = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba);
_centery = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (42.5),ba);
// Portrait frame, 70%x by 35%y, centred on (50%x, 42.5%y). It starts at 15%x and 25%y, so it sits
// a little above the screen middle.
_backgroundpanel.AddView((android.view.View)(_framepanel.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (17.5),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),ba));
_framepanel.AddView((android.view.View)(_dialogpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),ba));
// _centery becomes half the dialog height, 17.5%y, while _centerx stays at 50%x of the activity.
// The offsets below therefore put the image at 3%x and 0.5%y and the title at 15%x and 1.5%y.
_centery = (int) (_dialogpanel.getHeight()/(double)2);
_dialogpanel.AddView((android.view.View)(_imageview.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (47),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (17),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba));
_dialogpanel.AddView((android.view.View)(_titlelabel.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (16),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba));
// Separator spanning the full dialog width at 8%y, 0.5%y high, between the title and the message,
// which follows at 9%y.
_dialogpanel.AddView((android.view.View)(_linepanel.getObject()),(int) (0),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9.5),ba)),_dialogpanel.getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0.5),ba));
_dialogpanel.AddView((android.view.View)(_messagelabel.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (46),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8.5),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (62),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),ba));
// Buttons start at 2.5%x, 25%x and 47.5%x and are 20%x wide, so the last one ends at 67.5%x inside
// the 70%x dialog. All run from 26.5%y to 33.5%y, below the message that ends at 24%y.
_dialogpanel.AddView((android.view.View)(_buttons[(int) (0)].getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (47.5),ba)),(int) (_centery+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba));
_dialogpanel.AddView((android.view.View)(_buttons[(int) (1)].getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba)),(int) (_centery+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba));
_dialogpanel.AddView((android.view.View)(_buttons[(int) (2)].getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2.5),ba)),(int) (_centery+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba));
 }else {
// Landscape layout
_centerx = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba);
_centery = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (42.5),ba);
// Landscape frame, 44%x by 60%y, starting at 28%x and 12.5%y. The dialog panel inside is only 42%x
// wide, leaving a strip of frame colour on its right.
_backgroundpanel.AddView((android.view.View)(_framepanel.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba));
_framepanel.AddView((android.view.View)(_dialogpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (42),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba));
_centery = (int) (_dialogpanel.getHeight()/(double)2);
// In landscape both centres are relative to the dialog: _centerx = 21%x and _centery = 30%y, which
// puts the image at 1%x and 2.5%y.
_centerx = (int) (_dialogpanel.getWidth()/(double)2);
_dialogpanel.AddView((android.view.View)(_imageview.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (27.5),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),ba));
_dialogpanel.AddView((android.view.View)(_titlelabel.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (36),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),ba));
_dialogpanel.AddView((android.view.View)(_linepanel.getObject()),(int) (0),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14),ba)),_dialogpanel.getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0.8),ba));
_dialogpanel.AddView((android.view.View)(_messagelabel.getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),ba)),(int) (_centery-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),ba));
// Buttons start at 1%x, 15%x and 29%x and are 12%x wide, so the last one ends at 41%x. All run
// from 44.5%y to 57.5%y inside the 60%y dialog.
_dialogpanel.AddView((android.view.View)(_buttons[(int) (0)].getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba)),(int) (_centery+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba));
_dialogpanel.AddView((android.view.View)(_buttons[(int) (1)].getObject()),(int) (_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),ba)),(int) (_centery+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba));
_dialogpanel.AddView((android.view.View)(_buttons[(int) (2)].getObject()),(int) (_centerx+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),ba)),(int) (_centery+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba));
 };
_setscale((float) (1.3));
// The dialog stays hidden until _show.
_backgroundpanel.setVisible(__c.False);
return "";
}
public String  _line_color(int _c) throws Exception{
_linepanel.setColor(_c);
return "";
}
public String  _lockorientation() throws Exception{
// Lock the screen orientation to the current display rotation
switch (BA.switchObjectToInt(_getrotation(),(Object)(0),(Object)(1),(Object)(2),(Object)(3))) {
case 0: {
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(ba,(int) (1));
 break; }
case 1: {
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(ba,(int) (0));
 break; }
case 2: {
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(ba,(int) (9));
 break; }
case 3: {
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(ba,(int) (8));
 break; }
// Not reached for rotations 0 to 3. Any other value falls back to plain landscape.
default: {
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(ba,(int) (0));
 break; }
}
;
return "";
}
public int  _getrotation() throws Exception{
// Gets the current display rotation through reflection: context, then the "window" system service,
// then its default display, then getRotation, which returns 0 to 3.
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_r.GetContext(ba));
_r.Target = _r.RunMethod2("getSystemService","window","java.lang.String");
_r.Target = _r.RunMethod("getDefaultDisplay");
return (int) (BA.ObjectToNumber(_r.RunMethod("getRotation")));
}
public String  _set_button_font_size(int _fontsize) throws Exception{
int _i = 0;
{
final int step3 = 1;
final int limit3 = (int) (2);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
// Same size formula as in _initialize. For example, 14 on an 8-inch screen gives 14 + 3 * 3 = 23.
_buttons[_i].setTextSize((float) (_fontsize+((double)(_screensize-5))*3));
 }
};
return "";
}
public String  _setscale(float _s) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lview = null;
// Stored so that _show multiplies its positions by the same factor the children received here.
_scalefactor = _s;
if (_screenheight>_screenwidth) { 
// The frame is re-centred on (50%x, 42.5%y) at s times its size. On a 1000-pixel-wide portrait
// screen with s = 1.3, the width is 910 and the left is 500 - 455 = 45.
_framepanel.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (42.5),ba)-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (17.5),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),ba)));
// The dialog is placed at half the frame size minus half its own size. Both sizes are equal, so
// its left and top end up at 0 inside the frame.
_dialogpanel.SetLayout((int) (((int) (_framepanel.getWidth()/(double)2))-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba))),(int) (((int) (_framepanel.getHeight()/(double)2))-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (17.5),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),ba)));
 }else {
_framepanel.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),ba))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (42.5),ba)-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba)));
_dialogpanel.SetLayout((int) (((int) (_framepanel.getWidth()/(double)2))-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),ba))),(int) (((int) (_framepanel.getHeight()/(double)2))-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba)));
 };
// Scale every child view of the dialog panel
_lview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step5 = 1;
// With no children the limit is -1 and the loop does not run.
final int limit5 = (int) (_dialogpanel.getNumberOfViews()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_lview.setObject((android.view.View)(_dialogpanel.GetView(_i).getObject()));
// Each call multiplies the children's current geometry again, so a second _setscale(1.3) leaves
// them at 1.69 times their original size while the panels go back to 1.3. Results are truncated to
// whole pixels.
_lview.SetLayout((int) (_lview.getLeft()*_s),(int) (_lview.getTop()*_s),(int) (_lview.getWidth()*_s),(int) (_lview.getHeight()*_s));
 }
};
return "";
}
public int  _show(String _title,String _message,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,String _button1text,String _button2text,String _button3text) throws Exception{
_titlelabel.setText(BA.ObjectToCharSequence(_title));
_messagelabel.setText(BA.ObjectToCharSequence(_message));
// Button 0 always carries button1text and _show never hides it.
_buttons[(int) (0)].setText(BA.ObjectToCharSequence(_button1text));
// The layout was built for one orientation only, so rotation is locked before the dialog appears.
_lockorientation();
if (_screenheight>_screenwidth) { 
// button2text and button3text must not be null, or equals throws NullPointerException. An empty
// button2text hides the CANCEL button, so a two-button dialog offers only POSITIVE and NEGATIVE.
// button3text is only checked in this branch; with text in button2text all three buttons show,
// even when button3text is empty.
if ((_button2text).equals("")) { 
_buttons[(int) (1)].setVisible(__c.False);
if ((_button3text).equals("")) { 
_buttons[(int) (2)].setVisible(__c.False);
// One button, centred. With a 1000-pixel width and s = 1.3: left = 500 * 1.3 - 1.3 * 300 = 260 and
// width = 390, so the button's middle at 455 is the middle of the 910-pixel dialog.
_buttons[(int) (0)].setLeft((int) (_centerx*_scalefactor-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba))));
_buttons[(int) (0)].setWidth((int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba)));
 }else {
// Two buttons, each s times 25%x wide, placed either side of _centerx. Their top is s times
// (17.5%y + 9%y), which matches the scaled position from _initialize.
_buttons[(int) (0)].SetLayout((int) ((_centerx-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33),ba)))),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba)));
_buttons[(int) (2)].SetLayout((int) ((_centerx+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),ba)))),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba)));
_buttons[(int) (2)].setText(BA.ObjectToCharSequence(_button3text));
_buttons[(int) (2)].setVisible(__c.True);
 };
 }else {
// Three buttons: the offsets from _initialize, multiplied by s, because _centerx here is still the
// activity centre.
_buttons[(int) (0)].SetLayout((int) (((_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (47.5),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba)));
_buttons[(int) (1)].SetLayout((int) (((_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba)));
_buttons[(int) (2)].SetLayout((int) (((_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2.5),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),ba)));
_buttons[(int) (1)].setText(BA.ObjectToCharSequence(_button2text));
_buttons[(int) (2)].setText(BA.ObjectToCharSequence(_button3text));
// Shown explicitly because a previous _show on this instance may have hidden them.
_buttons[(int) (1)].setVisible(__c.True);
_buttons[(int) (2)].setVisible(__c.True);
 };
 }else {
if ((_button2text).equals("")) { 
_buttons[(int) (1)].setVisible(__c.False);
if ((_button3text).equals("")) { 
_buttons[(int) (2)].setVisible(__c.False);
// Landscape single button. _centerx is 21%x, so left = (21 - 8) * s %x and width = 16 * s %x. The
// span 13 to 29 is centred on the dialog's middle at 21 * s.
_buttons[(int) (0)].setLeft((int) ((_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),ba))*_scalefactor));
_buttons[(int) (0)].setWidth((int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),ba)));
 }else {
// Two landscape buttons, each 15%x wide, at 4%x and 25%x before scaling, at the same scaled height
// as the three-button row.
_buttons[(int) (0)].SetLayout((int) (((_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba)));
_buttons[(int) (2)].SetLayout((int) (((_centerx+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba)));
_buttons[(int) (2)].setText(BA.ObjectToCharSequence(_button3text));
_buttons[(int) (2)].setVisible(__c.True);
 };
 }else {
_buttons[(int) (0)].SetLayout((int) (((_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba)));
_buttons[(int) (1)].SetLayout((int) (((_centerx-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5.0),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba)));
_buttons[(int) (2)].SetLayout((int) (((_centerx+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba)))*_scalefactor),(int) (_centery*_scalefactor+(_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14.5),ba))),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12),ba)),(int) (_scalefactor*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),ba)));
_buttons[(int) (1)].setText(BA.ObjectToCharSequence(_button2text));
_buttons[(int) (2)].setText(BA.ObjectToCharSequence(_button3text));
_buttons[(int) (1)].setVisible(__c.True);
_buttons[(int) (2)].setVisible(__c.True);
 };
 };
// With an icon, the title moves right to make room for it and is left-aligned. Without one, the
// image is hidden and the title spans from near the left edge and is centred.
if (_icon.IsInitialized()) { 
_imageview.setBitmap(_icon.getObject());
_imageview.setVisible(__c.True);
if (_screenheight>_screenwidth) { 
// Portrait with an icon: left = s times 15%x, which is just right of the image that ends at 13%x
// before scaling.
_titlelabel.setLeft((int) (_centerx*_scalefactor-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba))));
_titlelabel.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),ba)*_scalefactor));
 }else {
_titlelabel.setLeft((int) (_centerx*_scalefactor-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),ba))));
_titlelabel.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (36),ba)*_scalefactor));
 };
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
 }else {
_imageview.setVisible(__c.False);
if (_screenheight>_screenwidth) { 
// Portrait without an icon: left = s times 5%x, keeping the 60%x width.
_titlelabel.setLeft((int) (_centerx*_scalefactor-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),ba))));
_titlelabel.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),ba)*_scalefactor));
 }else {
_titlelabel.setLeft((int) (_centerx*_scalefactor-(_scalefactor*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),ba))));
_titlelabel.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (38),ba)*_scalefactor));
 };
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
 };
_backgroundpanel.setVisible(__c.True);
// Brought to the front so that views added to the activity after _initialize do not cover the
// dialog.
_backgroundpanel.BringToFront();
// In modal mode, process events until a button sets the result
if (_waitforresult) { 
// Cleared first so that an answer left from a previous dialog does not end the loop at once.
_result = (int) (0);
while (_result==0) {
// DoEvents handles queued UI messages, so a button press runs _button_click inside this loop and
// sets _result.
__c.DoEvents();
 }
;
// One of the three DialogResponse values tagged on the buttons.
return _result;
 };
// Without waiting, the caller always gets 0 here, and the real answer arrives later through the
// callback.
return (int) (0);
}
/**
 * Must be set before _show. It decides whether the result comes back as the return value or
 * through the callback event.
 */
public String  _setwaitforresult(boolean _wait) throws Exception{
// Call after _initialize, because _initialize resets this flag to false through _class_globals.
_waitforresult = _wait;
return "";
}
public String  _unlockorientation() throws Exception{
// -1 is the unspecified orientation constant, which lets the activity follow the sensor and user
// settings again.
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(ba,(int) (-1));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender so that Sender(ba) in _button_click can find the pressed button, then returns
// SubNotFound, leaving the call to the reflected method table loaded in innerInitialize.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
