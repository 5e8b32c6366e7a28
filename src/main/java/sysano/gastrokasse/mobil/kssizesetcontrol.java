/*
 * A plus/minus stepper control. CreateSetView builds a transparent panel holding a header label, a
 * numeric value label and "-" and "+" buttons, using the width, limits, step and start value from
 * a props object that it keeps for later clicks. Each button click reads the number back from the
 * value label, moves it by StepWert, clamps it to MinWert or MaxWert, writes it back and
 * repositions the label. It then calls the owner's <eventName>_SizeValue sub with the new value if
 * that sub exists. The owner must call _initialize before CreateSetView, because the panel is
 * initialized with the BA and event name set there.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class kssizesetcontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; the first instance to initialize fills it, and
     * each later BA is given it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only once, then resets the fields through class_globals, by
     * reflection in shell mode and as an event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.kssizesetcontrol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.kssizesetcontrol.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public String _initialize(BA _ba,Object _ownermodule, String _eventname) throws Exception {
// Runs before the two assignments below because class_globals resets _eventname and
// _callbackmodule, and would overwrite them if they were set first.
innerInitialize(_ba);
this._eventname = _eventname;
this._callbackmodule = _ownermodule;
return "";
}
public String  _updatevaluelabel(int _value) throws Exception{
// shift the label left and shrink the text so larger numbers stay centered
if (_value>99) { 
_valuelabel.setLeft((int) (_valueleft-Common.DipToCurrent((int) (10))));
 }else {
_valuelabel.setLeft(_valueleft);
 };
// This check follows the >99 check and overrides its offset. For 1000 the left ends at valueleft
// minus 13dip with text size 17, while 150 gets valueleft minus 10dip and size 20.
if (_value>999) { 
_valuelabel.setLeft((int) (_valueleft-Common.DipToCurrent((int) (13))));
_valuelabel.setTextSize((float) (17));
 }else {
_valuelabel.setTextSize((float) (20));
 };
return "";
}
/**
 * Resets every field to an empty state; _valueleft stays 0 until CreateSetView computes it.
 */
public String  _class_globals() throws Exception{
_modulename = "ksSizeSetting";
_callbackmodule = new Object();
_eventname = "";
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_headerlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_valuelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_cmdminus = new ksbuttoncontrol._ksbutton();
_cmdplus = new ksbuttoncontrol._ksbutton();
_plusminusprops = new globals._ksplusminusprops();
_valueleft = 0;
return "";
}
public String  _cmdminus_click() throws Exception{
int _wert = 0;
// The label is the only store of the current value. Its text is parsed as a double and truncated,
// and text that is not a number throws NumberFormatException out of the handler.
_wert = (int)(Double.parseDouble(_valuelabel.getText()));
_wert = (int) (_wert-_plusminusprops.StepWert);
// Example: value 3 with step 5 and MinWert 0 gives -2, which is clamped to 0.
if (_wert<_plusminusprops.MinWert) { 
_wert = _plusminusprops.MinWert;};
_valuelabel.setText(BA.ObjectToCharSequence(_wert));
_updatevaluelabel(_wert);
// notify the owner module if it handles the <eventName>_SizeValue event
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbackmodule,_eventname+"_SizeValue")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,_eventname+"_SizeValue",(Object)(_wert));};
return "";
}
public String  _cmdplus_click() throws Exception{
int _wert = 0;
_wert = (int)(Double.parseDouble(_valuelabel.getText()));
_wert = (int) (_wert+_plusminusprops.StepWert);
// Example: value 8 with step 5 and MaxWert 10 gives 13, which is clamped to 10.
if (_wert>_plusminusprops.MaxWert) { 
_wert = _plusminusprops.MaxWert;};
_valuelabel.setText(BA.ObjectToCharSequence(_wert));
_updatevaluelabel(_wert);
// notify the owner module if it handles the <eventName>_SizeValue event
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbackmodule,_eventname+"_SizeValue")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,_eventname+"_SizeValue",(Object)(_wert));};
return "";
}
/**
 * Lays out two rows. The header sits at the top, and the second row has the minus button at the
 * left, the value label near the centre and the plus button flush with the right edge of Width.
 */
public String  _createsetview(globals._ksplusminusprops _props) throws Exception{
int _border = 0;
int _rowgap = 0;
int _rowtop = 0;
int _mitte = 0;
globals._ksbuttonprops _itemprops = null;
_border = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_rowgap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_rowtop = _border;
try {
// Keeps the caller's props object itself, so the StartWert clamp below also changes that object,
// and later clicks read MinWert, MaxWert and StepWert from it.
_plusminusprops = _props;
_panel.Initialize(ba,_eventname);
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Example: Width 300 gives mitte 150. At density 1, valueleft is 143, or 139 when StartWert is
// above 9.
_mitte = (int) (_plusminusprops.Width/(double)2);
_valueleft = (int) (_mitte-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
// This compares StartWert before it is raised to MinWert below.
if (_props.StartWert>9) { 
_valueleft = (int) (_mitte-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)));};
_headerlabel.Initialize(ba,"");
_headerlabel.setText(BA.ObjectToCharSequence(_plusminusprops.HeaderText));
_headerlabel.setTextSize((float) (14));
_headerlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_headerlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_panel.AddView((android.view.View)(_headerlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_rowtop,(int) (_plusminusprops.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
// The second row starts below the 25dip header plus 2dip and the row gap; at density 1 that is 2 +
// 27 + 2 = 31.
_rowtop = (int) (_rowtop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (27))+_rowgap);
_valuelabel.Initialize(ba,"");
if (_plusminusprops.StartWert<_plusminusprops.MinWert) { 
_plusminusprops.StartWert = _plusminusprops.MinWert;};
_valuelabel.setText(BA.ObjectToCharSequence(_plusminusprops.StartWert));
_valuelabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_valuelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_valuelabel.setTextSize((float) (20));
_panel.AddView((android.view.View)(_valuelabel.getObject()),_valueleft,(int) (_rowtop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// One props object serves both buttons; only its Text changes between the two creations.
_itemprops = new globals._ksbuttonprops();
_itemprops.Initialize();
_itemprops.TextSize = (int) (20);
_itemprops.Width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_itemprops.Height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_itemprops.BorderRound = (int) (5);
_itemprops.TextColor = anywheresoftware.b4a.keywords.Common.Colors.White;
_itemprops.Text = "-";
// The event prefix cmdMinus matches the _cmdminus_click handler name in this class, and cmdPlus
// below matches _cmdplus_click.
_cmdminus = ksbuttoncontrol._createbuttonfromprops(ba,"cmdMinus",_itemprops);
_panel.AddView((android.view.View)(_cmdminus.p.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),_rowtop,_itemprops.Width,_itemprops.Height);
_itemprops.Text = "+";
_cmdplus = ksbuttoncontrol._createbuttonfromprops(ba,"cmdPlus",_itemprops);
// Right-aligned: at Width 300 and density 1 the plus button starts at 250.
_panel.AddView((android.view.View)(_cmdplus.p.getObject()),(int) (_plusminusprops.Width-_itemprops.Width),_rowtop,_itemprops.Width,_itemprops.Height);
// Applies the same offset and text-size rules the clicks use, so the start value is placed the
// same way.
_updatevaluelabel(_plusminusprops.StartWert);
 } 
       catch (Exception e49) {
			// Errors are recorded and logged with the module name prefix instead of being
			// rethrown, so the caller gets "" even if the panel is only partly built.
			ba.setLastException(e49);
globals._logerror(ba,_modulename+".CreateSetView: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _setvaluetext(int _value) throws Exception{
// Unlike the clicks, this does no clamping to the props limits and makes no _SizeValue callback.
_valuelabel.setText(BA.ObjectToCharSequence(_value));
_updatevaluelabel(_value);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports that this delegator handles no sub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public Common __c = null;
public String _modulename = "";
/**
 * Owner whose <eventName>_SizeValue sub is called after each click.
 */
public Object _callbackmodule = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _headerlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _valuelabel = null;
public ksbuttoncontrol._ksbutton _cmdminus = null;
public ksbuttoncontrol._ksbutton _cmdplus = null;
public globals._ksplusminusprops _plusminusprops = null;
/**
 * Left position of the value label for values up to 99; larger values are shifted left from it.
 */
public int _valueleft = 0;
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
public stationcontrol _stationcontrol = null;
public synchrondata _synchrondata = null;
public synchronisation _synchronisation = null;
public totalorders _totalorders = null;
public totalpayment _totalpayment = null;
public totalsum _totalsum = null;

/**
 * Record pairing a panel, a text and plus/minus properties. Initialize marks it initialized and
 * gives each member a fresh empty value.
 */
public static class _sizeset{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper SCPanel;
public String lblText;
public globals._ksplusminusprops Properties;
public void Initialize() {
IsInitialized = true;
SCPanel = new anywheresoftware.b4a.objects.PanelWrapper();
lblText = "";
Properties = new globals._ksplusminusprops();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
