/*
 * Builds a status strip for the top of a screen and forwards its clicks to a caller module. The
 * strip is a panel holding three letter icons (F, S, A), an info label and a close image button.
 * _initialize must be called first: it runs innerInitialize, which sets up the BA and recreates
 * the view fields through _class_globals. It then lays the views out left to right using fixed dip
 * sizes and puts the close button at the right edge, sized from the shared slot bitmap. Clicks are
 * dispatched by name into the module given as callback, and only when the target sub exists there.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class statuscontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's subs, shared by every instance; the first instance to
     * initialize fills it by reflection and later BAs reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * A BA is created only once per instance, but _class_globals runs on every call, so calling
     * _initialize again replaces all view fields with new, unattached objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.statuscontrol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end up running _class_globals: directly by reflection in shell mode,
        // otherwise through the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", statuscontrol.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _logname = "";
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public sysano.gastrokasse.mobil.ksinfoscontrol _imgbattery = null;
public sysano.gastrokasse.mobil.ksinfoscontrol _imgwlan = null;
public sysano.gastrokasse.mobil.ksinfoscontrol _imgserver = null;
public sysano.gastrokasse.mobil.ksimagebuttoncontrol._ksimagebutton _imgclose = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo = null;
public boolean _bshowinfotext = false;
public boolean _totals_enabled = false;
/**
 * Prefix for the close button's event: a close click calls <_eventname>_Click in _modulename.
 */
public String _eventname = "";
/**
 * Prefix for the label's event; it stays empty until _setlbleventname is called.
 */
public String _lbleventname = "";
/**
 * Name of the callback module, kept as a string so SubExists and CallSubNew can look subs up in
 * it.
 */
public String _modulename = "";
public String _tag = "";
/**
 * Module references; _initialize reads colors, the status bar height, the slot bitmap and the
 * shared info props from _globals.
 */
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
 * Creates new wrapper objects that are not yet initialized; _totals_enabled and the module
 * references are not touched here.
 */
public String  _class_globals() throws Exception{
_logname = "StatusControl";
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_imgbattery = new sysano.gastrokasse.mobil.ksinfoscontrol();
_imgwlan = new sysano.gastrokasse.mobil.ksinfoscontrol();
_imgserver = new sysano.gastrokasse.mobil.ksinfoscontrol();
_imgclose = new sysano.gastrokasse.mobil.ksimagebuttoncontrol._ksimagebutton();
_lblinfo = new anywheresoftware.b4a.objects.LabelWrapper();
_bshowinfotext = false;
_eventname = "";
_lbleventname = "";
_modulename = "";
_tag = "";
return "";
}
/**
 * Runs because the button was created with the event prefix imgClose. For example, with _eventname
 * "Status" it calls Status_Click in the callback module with no arguments, and does nothing if
 * that sub is missing.
 */
public String  _imgclose_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_modulename,_eventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_modulename,_eventname+"_Click");
 };
return "";
}
/**
 * innerInitialize runs outside the try block, so errors there propagate to the caller. Any failure
 * inside the layout block is only logged through _logerror, which can leave the panel partly
 * built.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,boolean _bshowinfo,String _tagsvalue) throws Exception{
innerInitialize(_ba);
double _buttonheight = 0;
double _infobuttonwidth = 0;
double _buttonmargin = 0;
int _gapsize = 0;
sysano.gastrokasse.mobil.globals._ksinfoprops _ppp = null;
int _top = 0;
int _img1left = 0;
int _img2left = 0;
int _img3left = 0;
int _img4left = 0;
double _scale0 = 0;
double _innermargin = 0;
double _closeheight = 0;
double _closewidth = 0;
double _lblleft = 0;
double _lblwidth = 0;
// All sizes are converted from dip to pixels: 30dip for an icon's height and width, a 4dip edge
// margin and a 2dip gap between icons.
_buttonheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
_infobuttonwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
_buttonmargin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
_gapsize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
try {
this._eventname = _eventname;
// The callback object is kept only as its string form and is later used as a module name.
_modulename = BA.ObjectToString(_callback);
_tag = _tagsvalue;
_panel.Initialize(ba,"Panel");
_panel.setColor(_globals._backgroundcolor);
// The same tag value is kept both in _tag and on the panel.
_panel.setTag((Object)(_tagsvalue));
// Each icon takes its props from the shared globals, with the size and text set here.
_ppp = new sysano.gastrokasse.mobil.globals._ksinfoprops();
_ppp.Width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
_ppp.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
_ppp.BorderRound = 5;
_ppp.Text = "F";
_ppp.IndexHG = 0;
// Centers the icons vertically. For example, a 40px status bar with 30px icons gives (40-30)/2 =
// 5px from the top.
_top = (int) ((_globals._statusbarheight-_buttonheight)/(double)2);
_img1left = (int) (_buttonmargin);
_imgbattery._initialize(ba,_logname,"ShowTextStatus");
// Writes into the shared globals props object, so any other code reading ksInfoPropsA afterwards
// sees this width, height and text.
_globals.ksInfoPropsA.Width = _ppp.Width;
_globals.ksInfoPropsA.Height = _ppp.Height;
_globals.ksInfoPropsA.Text = _ppp.Text;
_imgbattery._setprops(_globals.ksInfoPropsA);
_panel.AddView((android.view.View)(_imgbattery._infopanel.getObject()),_img1left,_top,(int) (_infobuttonwidth),(int) (_buttonheight));
// The icons follow each other in steps of icon width plus gap. At density 1 the left edges are 4,
// 36 and 68, and the next free position is 100.
_img2left = (int) (_img1left+_infobuttonwidth+_gapsize);
_ppp.IndexHG = 1;
_ppp.Text = "S";
_imgwlan._initialize(ba,_logname,"ShowTextStatus");
_globals.ksInfoPropsB.Width = _ppp.Width;
_globals.ksInfoPropsB.Height = _ppp.Height;
_globals.ksInfoPropsB.Text = _ppp.Text;
_imgwlan._setprops(_globals.ksInfoPropsB);
_panel.AddView((android.view.View)(_imgwlan._infopanel.getObject()),_img2left,_top,(int) (_infobuttonwidth),(int) (_buttonheight));
_img3left = (int) (_img2left+_infobuttonwidth+_gapsize);
_ppp.IndexHG = 2;
_ppp.Text = "A";
_imgserver._initialize(ba,_logname,"ShowTextStatus");
_globals.ksInfoPropsC.Width = _ppp.Width;
_globals.ksInfoPropsC.Height = _ppp.Height;
_globals.ksInfoPropsC.Text = _ppp.Text;
_imgserver._setprops(_globals.ksInfoPropsC);
_panel.AddView((android.view.View)(_imgserver._infopanel.getObject()),_img3left,_top,(int) (_infobuttonwidth),(int) (_buttonheight));
_img4left = (int) (_img3left+_infobuttonwidth+_gapsize);
// ratio of the slot bitmap height to the usable status bar height
_scale0 = (double)(_globals.bitmapSlot1.getHeight()/(double)(_globals._statusbarheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// With a scale of 2, the margin is 10/2 = 5px, and a 72x72 bitmap gives a close height and width
// of 72/2-5 = 31px.
_innermargin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))/(double)_scale0;
_lblleft = _img4left+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3));
_closeheight = _globals.bitmapSlot1.getHeight()/(double)_scale0-_innermargin;
_closewidth = _globals.bitmapSlot1.getWidth()/(double)_scale0-_innermargin;
// Adding the margin back makes the button size equal to the bitmap divided by the scale, for
// example 36x36. The event prefix imgClose ties its click to _imgclose_click.
_imgclose = sysano.gastrokasse.mobil.ksimagebuttoncontrol._createbuttonview(ba,"imgClose","",(int) (_closewidth+_innermargin),(int) (_closeheight+_innermargin),0,_scale0);
// The button sits 15dip plus its close width in from the right screen edge, and 4dip times the
// scale down from the top (8px in the example).
_panel.AddView((android.view.View)(_imgclose.p.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_closewidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))*_scale0),(int) (_closewidth+_innermargin),(int) (_closeheight+_innermargin));
_lblinfo.Initialize(ba,"lblInfo");
_lblinfo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_lblinfo.setTextSize((float) (16));
_lblinfo.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The label fills the space from just past the icons up to the close button area, minus 5dip. Its
// width depends on the full screen width from PerXToCurrent, not on the panel's own width.
_lblwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_lblleft-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))-_closewidth-_innermargin;
_panel.AddView((android.view.View)(_lblinfo.getObject()),(int) (_lblleft),_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_lblwidth),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The label is always added to the panel; the bShowInfo flag only sets whether it is enabled.
_lblinfo.setEnabled(_bshowinfo);
} catch (Exception e) {
// The exception is stored first so that LastException on the next line returns it for the log
// message.
ba.setLastException(e);
_globals._logerror(ba,_logname+".Initialize: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),true);
}
return "";
}
public String  _lblinfo_click() throws Exception{
// Logs the callback module and the target event before dispatching.
anywheresoftware.b4a.keywords.Common.LogImpl("573531393","lblInfo_Click ( "+_modulename+" )in der Status-Zeile => aufzurufender Event "+_lbleventname+"_Click",0);
// Calls <_lbleventname>_Click with the label's tag as its single argument, only if that sub exists
// in the callback module.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_modulename,_lbleventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_modulename,_lbleventname+"_Click",(Object)(_lblinfo.getTag()));
 };
return "";
}
/**
 * Sets the event prefix used by label clicks; call it after _initialize, because _class_globals
 * resets this value to empty.
 */
public String  _setlbleventname(String _newlbleventname) throws Exception{
_lbleventname = _newlbleventname;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the framework and returns SubNotFound, so no sub is dispatched here and
// the framework resolves the sub through its own lookup.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Record type grouping the same kinds of status views. It is separate from the fields of this
 * class and is not filled by _initialize.
 */
public static class _statusview{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper p;
public anywheresoftware.b4a.objects.LabelWrapper labelTime;
public sysano.gastrokasse.mobil.ksinfoscontrol imgBattery;
public sysano.gastrokasse.mobil.ksinfoscontrol imgWlan;
public sysano.gastrokasse.mobil.ksinfoscontrol imgServer;
public anywheresoftware.b4a.objects.LabelWrapper lblInfo;
public anywheresoftware.b4a.objects.ImageViewWrapper imgClose;
public boolean bShowInfoText;
/**
 * Marks the record initialized and gives every view field a new, unattached wrapper; bShowInfoText
 * starts as false.
 */
public void Initialize() {
IsInitialized = true;
p = new anywheresoftware.b4a.objects.PanelWrapper();
labelTime = new anywheresoftware.b4a.objects.LabelWrapper();
imgBattery = new sysano.gastrokasse.mobil.ksinfoscontrol();
imgWlan = new sysano.gastrokasse.mobil.ksinfoscontrol();
imgServer = new sysano.gastrokasse.mobil.ksinfoscontrol();
lblInfo = new anywheresoftware.b4a.objects.LabelWrapper();
imgClose = new anywheresoftware.b4a.objects.ImageViewWrapper();
bShowInfoText = false;
}
@Override
		public String toString() {
			// Builds the text form from the record's fields through the framework helper.
			return BA.TypeToString(this, false);
		}}
}
