/*
 * Builds and runs one table tile for a floor plan. The tile is a panel drawn as a rectangle or
 * oval, with a name label on it, and its border reflects the table's status. Initialize must run
 * first: it sets up the runtime context, resets all fields through class_globals, and prepares a
 * 500 ms timer that starts out disabled. CreateTischView then takes a properties record, builds an
 * outer panel holding one inner panel, and draws on that inner panel through InitTisch.
 * SetTischStatus redraws the same inner panel. Clicks are forwarded to a sub named by the caller,
 * and StartCheckTimer makes the label flash for a fixed number of ticks.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class kstischcontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it; the first instance to initialize fills it through
     * loadHtSubs, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only once per instance. It then always runs class_globals, which
     * replaces every field, including the timer and the label. It calls class_globals by
     * reflection in shell mode and by event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.kstischcontrol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.kstischcontrol.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
	
/**
 * Record pairing a panel with a properties record; Initialize marks it initialized and allocates
 * fresh members.
 */
public static class _tischview {
	public boolean IsInitialized;
	public globals._kstischprops Properties;
	public anywheresoftware.b4a.objects.PanelWrapper TischPanel;
	public void Initialize() {
		IsInitialized = true;
		TischPanel = new anywheresoftware.b4a.objects.PanelWrapper();
		Properties = new globals._kstischprops();
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _classname = "";
// maps a table status to an index into globals._statuscolors
public int[] _statuscolorindex = null;
public String _eventname = "";
public Object _eventtarget = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.PanelWrapper _tischpanel = null;
public globals._kstischprops _properties = null;
public anywheresoftware.b4a.objects.Timer _checktimer = null;
/**
 * Counts ticks in the current flash cycle; it goes back to 0 when the cycle ends.
 */
public int _blinkcount = 0;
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
 * Flashes the name label. Even counts give a green, bold label at 1.5 times the shortcut font
 * size; odd counts give a dark gray, plain label at normal size. Counts 0 to 19 give ten
 * highlighted and ten plain phases, ending plain with count 19. The tick that finds count 20 stops
 * the timer, so a cycle lasts 21 ticks, about 10.5 s at 500 ms.
 */
public String  _checktimer_tick() throws Exception{
// let the name label blink for 20 ticks, then stop the timer
if (_blinkcount<20) { 
if ((_blinkcount%2)==0) { 
_lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
// The double product is cast to float; a base size of 14 gives 21.
_lblname.setTextSize((float)(globals._g_otherviews.FontSizeShortCuts*1.5));
_lblname.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 }else {
_lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_lblname.setTextSize(globals._g_otherviews.FontSizeShortCuts);
_lblname.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 };
_blinkcount = (int) (_blinkcount+1);
 }else {
// Stopping the timer and zeroing the count lets a later StartCheckTimer begin a full new cycle.
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_blinkcount = (int) (0);
 };
return "";
}
public String  _class_globals() throws Exception{
_classname = "ksTischControl";
_statuscolorindex = new int[0];
// Eight entries cover statuses 0 to 7. Only statuses 2, 4 and 7 read this array in InitTisch, and
// they map to color slots 1, 2 and 3; for example, status 7 gives globals.statusColors[3].
_statuscolorindex = new int[]{(int) (0),(int) (0),(int) (1),(int) (0),(int) (2),(int) (0),(int) (0),(int) (3)};
_eventname = "";
// Placeholder until Initialize stores the real callback target.
_eventtarget = new Object();
_lblname = new anywheresoftware.b4a.objects.LabelWrapper();
_tischpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_properties = new globals._kstischprops();
_checktimer = new anywheresoftware.b4a.objects.Timer();
_blinkcount = (int) (0);
return "";
}
/**
 * Keeps a reference to the given record rather than a copy, so later status changes write into the
 * caller's record. It builds the outer panel, fills it with an inner panel, draws the shape on the
 * inner panel, and then places the label. Any exception is logged with the class name, which can
 * leave the tile partly built.
 */
public String  _createtischview(sysano.gastrokasse.mobil.globals._kstischprops _prop) throws Exception{
String[] _stringarray = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface = null;
int _lblheight = 0;
anywheresoftware.b4a.objects.PanelWrapper _lblpanel = null;
_lblpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_stringarray = new String[]{""};
_typeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_typeface = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT);
try { 
_properties = _prop;
// colours are stored as "r{#}g{#}b"
_stringarray = anywheresoftware.b4a.keywords.Common.Regex.Split("\\{#\\}",_prop.TextColor);
// The event prefix Tisch routes the panel's clicks to _tisch_click and _tisch_longclick.
_tischpanel.Initialize(ba,"Tisch");
_lblpanel.Initialize(ba,"");
_tischpanel.AddView((android.view.View)(_lblpanel.getObject()),(int) (0),(int) (0),_properties.Width,_properties.Height);
_inittisch(_lblpanel);
_lblname.Initialize(ba,"CButton");
_lblname.setText(BA.ObjectToCharSequence(_properties.Name));
_lblname.setTextSize(globals._g_otherviews.FontSizeShortCuts);
// Each part is parsed as a double and then truncated. A color string with fewer than three parts
// throws here and ends in the catch below.
_lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(Double.parseDouble(_stringarray[(int) (0)])),(int)(Double.parseDouble(_stringarray[(int) (1)])),(int)(Double.parseDouble(_stringarray[(int) (2)]))));
_lblname.setTypeface(_typeface.getObject());
_lblname.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// The label height is twice the text size, scaled by density. With a text size of 20 at density
// 1.5, DipToCurrent(2000) is 3000, so the height is 20*3000/1000 = 60.
_lblheight = (int) (((_lblname.getTextSize()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2000)))/(double)1000));
// label centred vertically in the panel
_lblpanel.AddView((android.view.View)(_lblname.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_properties.Height/(double)2-_lblheight/(double)2),_properties.Width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_lblheight);
} 
       catch (Exception e24) {
			ba.setLastException(e24);
globals._logerror(ba,_classname+".CreateTischView: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
}
;
return "";
}
/**
 * Reads from the shared record, so it reflects the last SetTischStatus call.
 */
public int  _gettischstatus() throws Exception{
if (true) return _properties.TischStatus;
return 0;
}
/**
 * Stores the target and the name prefix used by the click forwarders. It creates the timer with
 * the CheckTimer prefix, matching _checktimer_tick, and leaves it disabled until StartCheckTimer.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventterget,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_eventtarget = _eventterget;
if (_checktimer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_checktimer.Initialize(ba,"CheckTimer",(long) (500));
 };
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Paints the tile onto the given panel's background. It fills the outer rectangle with the stroke
 * color, then fills a second rectangle inset by _w with the fill color, which leaves a border _w
 * wide. For example, width 100, height 60 and _w of 10 give an inner rectangle of (10,10,90,50).
 * Form 2 draws ovals; any other value draws rectangles.
 */
public String  _inittisch(anywheresoftware.b4a.objects.PanelWrapper _tischpanel1) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect2 = null;
String[] _stringarray = null;
String[] _stringarray2 = null;
float _w = 0f;
int _strokecolor = 0;
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_rect1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rect2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_stringarray = new String[]{""};
_stringarray2 = new String[]{""};
// The default width applies only if the parse below fails before a branch sets it.
_w = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_strokecolor = 0;
try { 
_stringarray = anywheresoftware.b4a.keywords.Common.Regex.Split("\\{#\\}",_properties.FillColor);
_stringarray2 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\{#\\}",_properties.BorderColor);
// statuses 2, 4 and 7 get a thick border in the status colour
if (_properties.TischStatus==2 || _properties.TischStatus==4 || _properties.TischStatus==7) { 
_w = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// Status color slots come from _statuscolorindex, so only these three statuses need entries there.
_strokecolor = globals.statusColors[_statuscolorindex[_properties.TischStatus]];
 }else {
// Every other status gets a thin 1 dip border in the configured BorderColor.
_w = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_strokecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(Double.parseDouble(_stringarray2[(int) (0)])),(int)(Double.parseDouble(_stringarray2[(int) (1)])),(int)(Double.parseDouble(_stringarray2[(int) (2)])));
 };
// The canvas targets the inner panel, so a redraw paints over the earlier shape, while the label
// stays a child view on top.
_canvas.Initialize((android.view.View)(_tischpanel1.getObject()));
_rect1.Initialize((int) (0),(int) (0),_properties.Width,_properties.Height);
_rect2.Initialize((int) (_w),(int) (_w),(int) (_properties.Width-_w),(int) (_properties.Height-_w));
if (_properties.Form==2) { 
_canvas.DrawOval((android.graphics.Rect)(_rect1.getObject()),_strokecolor,anywheresoftware.b4a.keywords.Common.True,_w);
_canvas.DrawOval((android.graphics.Rect)(_rect2.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(Double.parseDouble(_stringarray[(int) (0)])),(int)(Double.parseDouble(_stringarray[(int) (1)])),(int)(Double.parseDouble(_stringarray[(int) (2)]))),anywheresoftware.b4a.keywords.Common.True,(float) (0));
 }else {
_canvas.DrawRect((android.graphics.Rect)(_rect1.getObject()),_strokecolor,anywheresoftware.b4a.keywords.Common.True,_w);
_canvas.DrawRect((android.graphics.Rect)(_rect2.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int)(Double.parseDouble(_stringarray[(int) (0)])),(int)(Double.parseDouble(_stringarray[(int) (1)])),(int)(Double.parseDouble(_stringarray[(int) (2)]))),anywheresoftware.b4a.keywords.Common.True,(float) (0));
 };
} 
       catch (Exception e32) {
			ba.setLastException(e32);
globals._logerror(ba,_classname+". InitTisch : "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
}
;
return "";
}
/**
 * Enables the timer whatever the argument is; _checktimer_tick then runs one flash cycle and turns
 * the timer off.
 */
public String  _startchecktimer(boolean _start) throws Exception{
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Changes the status in the shared record and redraws. CreateTischView must have run first,
 * because the outer panel needs its inner panel as a child.
 */
public String  _settischstatus(int _prop) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _lblpanel = null;
_properties.TischStatus = _prop;
_lblpanel = new anywheresoftware.b4a.objects.PanelWrapper();
// Index 0 is the inner panel, because CreateTischView adds it as the outer panel's first child.
_lblpanel.setObject((android.view.ViewGroup)(_tischpanel.GetView((int) (0)).getObject()));
_inittisch(_lblpanel);
return "";
}
/**
 * Calls the target's sub named eventname plus "_Click" with the properties record; an event name
 * of Plan gives Plan_Click. If the target has no such sub, the click is ignored.
 */
public String  _tisch_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,_eventname+"_Click",_properties);
 };
return "";
}
/**
 * Works like the click forwarder, using the "_LongClick" suffix.
 */
public String  _tisch_longclick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_LongClick")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,_eventname+"_LongClick",_properties);
 };
return "";
}

/**
 * Records the sender for the framework and returns SubNotFound, so this class handles no sub by
 * delegation itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
