/*
 * Builds a popup menu laid over an activity: a shadow panel and a main panel holding a
 * customlistview are added to the activity, filled with one row per entry, and taken down again.
 * The calls must come in order: _initialize creates and places the panels, _bg_color styles them,
 * _fillmenue adds rows built by _createlistitem, and _closemenu removes everything. All methods
 * share the panel, drawable and height fields. A tapped row is handed on to the callback module's
 * MainMenuClick sub.
 */
package sysano.gastrokasse.mobil;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ksmenue extends B4AClass.ImplB4AClass implements BA.SubDelegator{ 

    /**
     * Static, so it is shared by every ksmenue instance; the first instance to initialize fills it
     * and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

	public anywheresoftware.b4a.keywords.Common __c = null;
	public String _logtag = "";
	public anywheresoftware.b4a.objects.ActivityWrapper _main_act = null;
	public Object _callback = null;
	
	public anywheresoftware.b4a.objects.PanelWrapper _main_pn = null;
	public anywheresoftware.b4a.objects.PanelWrapper _shadow_pn = null;
	public anywheresoftware.b4a.objects.drawable.ColorDrawable _mainbackground = null;
	public anywheresoftware.b4a.objects.drawable.ColorDrawable _shadowbackground = null;
	public sysano.gastrokasse.mobil.customlistview _menuview = null;
	public int _lineheight = 0;
	public int _rowheight = 0;
	    public int _spacerheight;
	public int _menuheight = 0;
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
	public b4a.example.dateutils _dateutils = null;


/**
 * The BA context is created only on the first call, but _class_globals runs on every call, so
 * calling _initialize again resets all fields to fresh wrappers and zero menu height.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
			ba = new BA(_ba, this, htSubs, "sysano.gastrokasse.mobil.ksmenue");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
// In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
// class_globals event through BA.
if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.ksmenue.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Both drawables get the same corner radius, so the shadow outline matches the main panel. The
 * panels must already be initialized by _initialize.
 */
public String _bg_color(int _maincolor,int _shadowcolor,int _corners) throws Exception{
_mainbackground.Initialize(_maincolor,_corners);
_shadowbackground.Initialize(_shadowcolor,_corners);
_main_pn.setBackground((android.graphics.drawable.Drawable)(_mainbackground.getObject()));
_shadow_pn.setBackground((android.graphics.drawable.Drawable)(_shadowbackground.getObject()));
return "";
}
/**
 * Height of the first index+1 rows, each LineHeight plus 2dip; e.g. index 2, LineHeight 48px at
 * density 1 gives 3*(2+48)=150.
 */
public int  getRowHeight(int _index,int _actlist) throws Exception{
 return (_index+(1))*(Common.DipToCurrent(2)+globals._g_otherviews.LineHeight);
}
/**
 * Line and row heights start at the global LineHeight and are reduced later in _initialize. The
 * spacer height is fixed at 10dip.
 */
public String  _class_globals() throws Exception{
_logtag = "ksMenue";
_main_act = new anywheresoftware.b4a.objects.ActivityWrapper();
_callback = new Object();
_main_pn = new anywheresoftware.b4a.objects.PanelWrapper();
_shadow_pn = new anywheresoftware.b4a.objects.PanelWrapper();
_mainbackground = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_shadowbackground = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_menuview = new sysano.gastrokasse.mobil.customlistview();
_lineheight = globals._g_otherviews.LineHeight;
_rowheight = globals._g_otherviews.LineHeight;
_spacerheight = Common.DipToCurrent(10);
_menuheight = 0;
return "";
}
/**
 * Errors are logged and swallowed, so a failed close leaves whatever views were not yet removed.
 */
public String  _closemenu() throws Exception{
try {
_main_pn.RemoveAllViews();
_shadow_pn.RemoveAllViews();
// the main panel and its shadow are the two most recently added views
_main_act.RemoveViewAt((int) (_main_act.getNumberOfViews()-1));
// The view count is read again here, so this second call removes the view that became last after
// the first removal.
_main_act.RemoveViewAt((int) (_main_act.getNumberOfViews()-1));
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
globals._logerror(ba,_logtag+".CloseMenu "+Common.LastException(ba).getMessage(),Common.True);
 };
return "";
}
/**
 * Returns one row panel. Normal entries get a 26x26dip icon at the left. Group rows (titles or
 * empty text) get no icon and black text. On any exception the error is logged and a wrapper
 * around null is returned.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _description,boolean _istitle) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
boolean _isgroup = false;
anywheresoftware.b4a.objects.ImageViewWrapper _o = null;
anywheresoftware.b4a.objects.LabelWrapper _lbllabel = null;
double _a = 0;
_pn = new anywheresoftware.b4a.objects.PanelWrapper();
int _labelwidth = Common.DipToCurrent(28);
int _labelheight = (int) (globals._g_otherviews.LineHeight-Common.DipToCurrent(4));
try {
// empty descriptions and titles are shown without an icon
_isgroup = ((_description.length()==0) || _istitle==Common.True);
_pn.Initialize(ba,"");
// Every row, group or not, gets the same light background RGB(245,245,210).
_pn.setColor(Common.Colors.RGB((int) (245),(int) (245),(int) (210)));
if (_isgroup==Common.False) { 
_o = new anywheresoftware.b4a.objects.ImageViewWrapper();
_o.Initialize(ba,"Bild");
_o.SetBackgroundImageNew((android.graphics.Bitmap)(globals.bitmapSlot9.getObject()));
// Centres the icon vertically. For example, LineHeight 48px at density 1 gives (48-27)/2 = 10.5,
// truncated to 10px from the top.
_a = (int) ((globals._g_otherviews.LineHeight-Common.DipToCurrent(27))/(double)2);
_pn.AddView((android.view.View)(_o.getObject()),Common.DipToCurrent(1),(int) (_a),Common.DipToCurrent(26),Common.DipToCurrent(26));
 };
_a = Common.DipToCurrent(2);
_lbllabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllabel.Initialize(ba,"");
_lbllabel.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.LEFT));
_lbllabel.setTextSize((float) (globals._g_otherviews.FontSizeLists));
// Non-group text uses the app's global background colour. The group branch below overrides it with
// black.
_lbllabel.setTextColor(globals._backgroundcolor);
if (_isgroup==Common.True) { 
_lbllabel.setTextSize((float) (globals._g_otherviews.FontSizeLists));
_lbllabel.setTextColor(Common.Colors.Black);
// An empty description becomes a short 10dip label, matching the spacer row height used by
// _fillmenue.
if (_description.length()==0) { 
_labelheight = Common.DipToCurrent(10);
 };
 };
_lbllabel.setText(BA.ObjectToCharSequence(_description));
// The label starts 28dip from the left, past the icon, and its width is the main panel's width
// minus 60dip, so rows should only be built after _initialize has sized that panel.
_pn.AddView((android.view.View)(_lbllabel.getObject()),_labelwidth,(int) (_a),(int) (_main_pn.getWidth()-Common.DipToCurrent(60)),_labelheight);
 } 
       catch (Exception e33) {
			ba.setLastException(e33);
globals._logerror(ba,_logtag+".CreateListItem "+Common.LastException(ba).getMessage(),Common.True);
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(Common.Null));
 };
return _pn;
}
/**
 * Adds a "close" title row first, then a row for each entry, and keeps a running total in
 * _menuheight. That total is never reset here, so calling this twice adds to the previous sum.
 */
public String  _fillmenue(String[] _values) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _ln = null;
int _y = 0;
int _itemheight = 0;
int _listlineheight = globals._g_otherviews.LineHeight;
_ln = new anywheresoftware.b4a.objects.PanelWrapper();
try {
_ln = _createlistitem("Menü schließen  ",Common.True);
// Tag -1 marks the close row, and its list value is "Close", which is what the callback receives
// when it is tapped.
_ln.setTag((Object)(-1));
_menuview.Add(_ln,_rowheight,(Object)("Close"));
// Example: values {"A","","#NULL#"} with a row height of 44 and a spacer of 10 add 44 (close) + 44
// (A) + 10 (spacer) = 98, and the rows are tagged -1, 0 and 1.
_menuheight = (int) (_menuheight+_rowheight);
{
final int step5 = 1;
final int limit5 = (int) (_values.length-1);
_y = (int) (0) ;
// Walks indices 0 to length-1; an empty array gives a limit of -1, so no entries are added.
for (;(step5 > 0 && _y <= limit5) || (step5 < 0 && _y >= limit5) ;_y = ((int)(0 + _y + step5))  ) {
// Entries equal to "#NULL#" are skipped without a row. Because tags use the array index, later
// tags keep their original positions.
if ((_values[_y].equals("#NULL#"))==Common.False) { 
_ln = new anywheresoftware.b4a.objects.PanelWrapper();
_ln = _createlistitem(_values[_y],Common.False);
_ln.setTag((Object)(_y));
_itemheight = _rowheight;
// empty descriptions become spacer rows
if (_values[_y].length()==0) { 
_itemheight = _spacerheight;
 };
// The entry's text is stored as the row's value and is passed on to MainMenuClick.
_menuview.Add(_ln,_itemheight,(Object)(_values[_y]));
_menuheight = (int) (_menuheight+_itemheight);
 };
 }
};
_ln.Initialize(ba,"");
// A 20dip trailing row with a null value is added after the entries and is not counted in
// _menuheight.
_menuview.Add(_ln,Common.DipToCurrent(20),Common.Null);
 } 
       catch (Exception e26) {
			ba.setLastException(e26);
globals._logerror(ba,_logtag+".FillMenue: "+Common.LastException(ba).getMessage(),Common.True);
 };
return "";
}
/**
 * Stores the activity and callback module, adds the shadow panel first and the main panel second
 * so the main panel draws on top, and embeds the list view. Exceptions are logged, not rethrown.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _main_activity,int _list_left,int _list_top,int _list_width,int _list_height,Object _callbackmodul) throws Exception{
innerInitialize(_ba);
try {
_main_act = _main_activity;
_callback = _callbackmodul;
_main_pn.Initialize(ba,"main_pn");
_shadow_pn.Initialize(ba,"shadow");
// The shadow is shifted 2dip right and down and is 2dip larger in both directions, so it shows as
// an edge below and right of the main panel.
_main_activity.AddView((android.view.View)(_shadow_pn.getObject()),(int) (_list_left+Common.DipToCurrent(2)),(int) (_list_top+Common.DipToCurrent(2)),(int) (_list_width+Common.DipToCurrent(2)),(int) (_list_height+Common.DipToCurrent(2)));
_shadow_pn.SetLayout((int) (Common.DipToCurrent(2)+_list_left),(int) (Common.DipToCurrent(2)+_list_top),(int) (Common.DipToCurrent(2)+_list_width),(int) (Common.DipToCurrent(2)+_list_height));
_main_activity.AddView((android.view.View)(_main_pn.getObject()),_list_left,_list_top,_list_width,_list_height);
_main_pn.SetLayout(_list_left,_list_top,_list_width,_list_height);
// The "MenuView" prefix routes the list's item clicks to _menuview_itemclick.
_menuview._initialize(ba,this,"MenuView",Common.Colors.White);
// The list is inset by 5% of the screen width on both axes, not by dips, and is sized to the menu
// minus 2dip.
_main_pn.AddView((android.view.View)(_menuview.getPanel().getObject()),Common.PerXToCurrent((float) (5),ba),Common.PerXToCurrent((float) (5),ba),(int) (_list_width-Common.DipToCurrent(2)),(int) (_list_height-Common.DipToCurrent(2)));
_lineheight = (int) (_lineheight-Common.DipToCurrent(20));
// Runs after _class_globals has seeded the heights, so every menu row ends up LineHeight minus
// 4dip tall.
_rowheight = (int) (_rowheight-Common.DipToCurrent(4));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
globals._logerror(ba,_logtag+".Initialize "+Common.LastException(ba).getMessage(),Common.True);
 };
return "";
}
/**
 * Forwards only the row's value ("Close", an entry's text, or null for the trailing row). Nothing
 * happens if the callback module has no MainMenuClick sub.
 */
public String  _menuview_itemclick(int _position,Object _value) throws Exception{
if (Common.SubExists(ba, _callback,"MainMenuClick")) { 
Common.CallSubNew2(ba,_callback,"MainMenuClick",_value);
 };
return "";
}
/**
 * Records the sender in BA's sender holder and reports that no sub is handled here, leaving
 * dispatch to BA's own sub lookup.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
