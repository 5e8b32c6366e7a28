/*
 * Builds one shortcut tile: a rounded panel with a centered name label and a small quantity badge
 * in its lower right corner, all drawn from one shared properties record. Callers run _initialize
 * first, which builds the BA and resets every field through class_globals, then setProperties,
 * which creates and lays out the views; the setters and the reset method only work on views that
 * already exist. A click or long click raises the count and hands the properties record to the
 * owning module's matching sub. The count lives in two places, Properties.Menge and the quantity
 * label's tag, and each is updated on its own.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;

import b4a.example.dateutils;

public class ksshortcuts extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it; the first instance to initialize fills it from its own
     * class, and later instances pass it to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance, so calling _initialize again reuses it, though
        // class_globals still runs each time.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.ksshortcuts");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
        }
        // In shell mode class_globals is called by reflection; otherwise it goes through the event
        // mechanism. It runs on every call, so fields set earlier are overwritten.
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.ksshortcuts.class).invoke(this, new Object[] {null});
		}else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public Common __c = null;
public String _modulename = "";
public Object _mymodule = null;
public String _eventname = "";
public PanelWrapper _view = null;
public LabelWrapper _namelabel = null;
public LabelWrapper _quantitylabel = null;
/**
 * setProperties assigns this field the caller's record, not a copy, so changes here to Name,
 * FillColor or Menge show up in the caller's object.
 */
public sysano.gastrokasse.mobil.globals._ksshortcutprops _properties = null;
public int _defaultcolor = 0;
public GradientDrawable _gradient = null;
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
 * Groups a panel, a label text and a properties record; Initialize sets IsInitialized and gives
 * all three members fresh, empty values.
 */
public static class _shortcut{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper SCPanel;
public String lblText;
public sysano.gastrokasse.mobil.globals._ksshortcutprops Properties;
public void Initialize() {
IsInitialized = true;
SCPanel = new anywheresoftware.b4a.objects.PanelWrapper();
lblText = "";
Properties = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
        }
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Runs from innerInitialize, so these defaults replace any values that were set before
 * _initialize.
 */
public String _class_globals() throws Exception{
_modulename = "ksShortCuts";
_mymodule = new Object();
_eventname = "";
_view = new anywheresoftware.b4a.objects.PanelWrapper();
_namelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_quantitylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_properties = new sysano.gastrokasse.mobil.globals._ksshortcutprops();
_defaultcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (225),(int) (225));
_gradient = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
return "";
}
/**
 * The default look is a vertical gradient from light gray (225,225,225) at the top to white at the
 * bottom. A non-empty color gives both stops the same value, so the fill is flat. Given
 * "200|100|50", both stops become RGB(200,100,50). Each part is parsed as a double and then cut to
 * an int, so "12.7" gives 12.
 */
public String  _setfillcolor(String _color) throws Exception{
String[] _rgb = null;
_rgb = new String[(int) (0)];
java.util.Arrays.fill(_rgb,"");
_properties.FillColor = _color;
int[] _colors = new int[(int) (2)];
_colors[(int) (0)] = _defaultcolor;
_colors[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
if (_properties.FillColor.length()>0) { 
// FillColor holds the components as "R|G|B"
_rgb = anywheresoftware.b4a.keywords.Common.Regex.Split("[|]",(_properties.FillColor));
_colors[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (Double.parseDouble(_rgb[(int) (0)])),(int) (Double.parseDouble(_rgb[(int) (1)])),(int) (Double.parseDouble(_rgb[(int) (2)])));
_colors[(int) (1)] = _colors[(int) (0)];
 };
// The gradient is set up again on every call and replaces the panel's background. This needs _view
// to be initialized already.
_gradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_colors);
_gradient.setCornerRadius((float) (10.0));
_view.setBackground((android.graphics.drawable.Drawable)(_gradient.getObject()));
return "";
}
public String  _setname(String _text) throws Exception{
_properties.Name = _text;
_namelabel.setText(BA.ObjectToCharSequence(_properties.Name));
return "";
}
/**
 * The tag holds the count formatted with at least two integer digits, so 5 becomes "05". The
 * visible text is blank when the count is 0 or less, so an empty tile shows no badge.
 */
public String  _setquantity(int _quantity) throws Exception{
_properties.Menge = _quantity;
_quantitylabel.setTag((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_properties.Menge,(int) (2),(int) (0))));
if (_properties.Menge>0) { 
_quantitylabel.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_properties.Menge,(int) (2),(int) (0))));
 }else {
_quantitylabel.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * The panel raises these events because setProperties initializes it with the "ShortCut" event
 * prefix.
 */
public String  _shortcut_click() throws Exception{
_performclick(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _shortcut_longclick() throws Exception{
_performclick(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Must run after _initialize, because the views are created with ba. Any exception is caught and
 * logged under "CreateSCView", which can leave the tile only partly built.
 */
public String  setProperties(sysano.gastrokasse.mobil.globals._ksshortcutprops _initialproperties) throws Exception{
try { 
_properties = _initialproperties;
_view.Initialize(ba,"ShortCut");
_namelabel.Initialize(ba,"lbl");
_namelabel.setText(BA.ObjectToCharSequence(""));
_namelabel.setTextSize((float) (_properties.TextSize));
// The name label is inset by 5dip on every side. For a Height of 100 px it is 100 − 10dip tall and
// starts 5dip from the top.
int _lblh = (int) (_properties.Height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
int _lbltop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_namelabel.setText(BA.ObjectToCharSequence(_properties.Name));
_namelabel.setTextSize((float) (_properties.TextSize));
_namelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_namelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_view.AddView((android.view.View)(_namelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_lbltop,(int) (_properties.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_lblh);
_quantitylabel.Initialize(ba,"lMenge");
_quantitylabel.setText(BA.ObjectToCharSequence(""));
// The badge starts with the string "0" as its tag. performClick reads the tag as a number, so the
// first click gives 1.
_quantitylabel.setTag((Object)("0"));
_quantitylabel.setTextSize((float) (16));
// The badge uses the global color setting once it is initialized, and red before that.
if ((globals._g_optikvalues.IsInitialized)) { 
_quantitylabel.setTextColor(globals._g_optikvalues.SCColorAnzahl);
 }else {
_quantitylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
_quantitylabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_quantitylabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// quantity badge in the lower right corner
_view.AddView((android.view.View)(_quantitylabel.getObject()),(int) (_properties.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),(int) (_properties.Height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Runs last because it sets the background of the panel initialized above.
_setfillcolor(_properties.FillColor);
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
globals._logerror(ba,_modulename+".CreateSCView: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Disables all three views and shows an empty tile: a blank name, Menge 0 with the tag "00" and no
 * badge text, and the default gradient. The tile stays disabled until _setenabled(true) is called.
 */
public String  _resetshortcut() throws Exception{
_quantitylabel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_namelabel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_view.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_setname("");
_setquantity((int) (0));
_setfillcolor("");
return "";
}
/**
 * Both counters go up by one. The badge text is made from the tag with at least one digit, so a
 * tag of "05" becomes 6 and shows "6", not "06".
 */
public String  _performclick(boolean _long) throws Exception{
String _event = "";
_event = "Click";
try { 
_properties.Menge = _properties.Menge+1;
// A missing tag counts as 0, so the first increment still gives 1.
if (_quantitylabel.getTag()== null) { 
_quantitylabel.setTag((Object)(0));};
_quantitylabel.setTag((Object)(BA.ObjectToNumber(_quantitylabel.getTag())+1.0));
_quantitylabel.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(BA.ObjectToNumber(_quantitylabel.getTag()),(int) (1),(int) (0))));
// A long click changes only the event name. The counting above is the same for both kinds of
// click.
if ((_long)) { 
_event = "LongClick";};
// forwards the event to the owning module as <EventName>_Click / <EventName>_LongClick
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mymodule,_eventname+"_"+_event)) { 
// The owning module receives the shared properties record, with Menge already increased, as its
// only argument. If the module has no matching sub, the click still counts but nothing is
// forwarded.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mymodule,_eventname+"_"+_event,(Object)(_properties));
 };
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
// The log entry includes the event name, so failures from a click and from a long click can be
// told apart.
globals._logerror(ba,_modulename+".ShortCut__"+_event+" : "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * The event name prefixes the events that PerformClick forwards to the owning module;
 * assigning the field directly replaces the empty value set by Class_Globals during
 * innerInitialize.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
// This module is the target that _performclick looks up with SubExists and calls with CallSubNew2.
_mymodule = _module;
return "";
}
/**
 * Switches all three views together. Passing true undoes the disabling done by _resetshortcut.
 */
public String  _setenabled(boolean _en) throws Exception{
_quantitylabel.setEnabled(_en);
_namelabel.setEnabled(_en);
_view.setEnabled(_en);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
