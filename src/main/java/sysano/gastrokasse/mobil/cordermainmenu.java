/*
 * Builds and handles the context menu for an order screen. _initialize fills two parallel arrays:
 * menuLabels holds the entry texts and menuSubNames the names of subs in the ordersmain module. It
 * also binds a canvas that is used only to measure text. _openmenu overwrites entries that don't
 * fit the current order with "#NULL#", sizes the panel from a row count and the widest label, and
 * hands the labels to a ksmenue panel, passing this object along. _mainmenuclick maps a label back
 * to its index and calls the sub with that index in ordersmain, and callSub routes by-name calls
 * to these two subs.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class cordermainmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    //Declare module-level variables
    public Common 			common 		= null;
    public String 			className 	= "";

    /**
     * Replaced by a fresh ksmenue in _class_globals and set up again on every _openmenu call.
     */
    public ksmenue 			mainRef 	= null;			//Menü
    /**
     * Entry i here pairs with entry i of menuSubNames; an empty string is a separator row, and
     * _openmenu writes "#NULL#" over entries it leaves out.
     */
    public String[] 		menuLabels 	= null;
    public String[] 		menuSubNames 	= null;
    public corders 			ordersRef 	= null;  // Referenz zu diesem Objekt 
    public ActivityWrapper 	_main_activity 	= null;
    /**
     * Used only for MeasureStringWidth, so it must be bound to the activity before _openmenu runs.
     */
    public CanvasWrapper 	canvas 		= null;
    /**
     * Highest index of menuLabels (11 after _initialize); both loops run from 0 up to it
     * inclusive.
     */
    public int 			lastIndex 	= 0;

    public dateutils dateUtils=null;

    public main mainModule=null;
    public clientstatus clientStatusRef=null;
    public sendorders sendOrdersRef=null;
    public stationmain stationMainRef=null;
    public ordersmain ordersMainRef=null;
    public konfigconnection konfigConnectionRef=null;
    public globals globalsRef=null;
    public globalorderssubs globalOrdersSubsRef=null;
    public konfigclientid konfigClientIdRef=null;
    public konfigorderview konfigOrderViewRef=null;
    public konfigotherviews konfigOtherViewsRef=null;
    public konfigprotokoll konfigProtokollRef=null;
    public konfigsignal konfigSignalRef=null;
    public konfigstationview konfigStationViewRef=null;
    public konfigtransferout konfigTransferOutRef=null;
    public ksbuttoncontrol buttonControl=null;
    public ksdb dbRef=null;
    public ksdbupdates dbUpdatesRef=null;
    public ksimagebuttoncontrol imageButtonControl=null;
    public kskonfiguration konfigurationRef=null;
    public kundendetails customerDetails=null;
    public kundenlistview customerListView=null;
    public loadfiles loadFilesRef=null;
    public loadglobaldata loadGlobalDataRef=null;
    public loadkundenstatus loadCustomerStatusRef=null;
    public loadserverorders loadServerOrdersRef=null;
    public loadtablestatus loadTableStatusRef=null;
    public ordersbeilagen ordersSupplementsRef=null;
    public orderscard ordersCardRef=null;
    public orderschangeposition ordersChangePositionRef=null;
    public ordersdetails ordersDetailsRef=null;
    public ordersextras ordersExtrasRef=null;
    public ordersfreearticle ordersFreeArticleRef=null;
    public ordersguest ordersGuestRef=null;
    public ordersoptionen ordersOptionenRef=null;
    public ordersplu ordersPluRef=null;
    public ordersrabatt ordersRabattRef=null;
    public orderssequence ordersSequenceRef=null;
    public orderssetguest ordersSetGuestRef=null;
    public ordersshortcut ordersShortcutRef=null;
    public ordersshortcutsliding ordersShortcutSlidingRef=null;
    public ordersstornoreason ordersStornoReasonRef=null;
    public pvclientinfo clientInfoPanel=null;
    public pvhelp helpPanel=null;
    public pvinfo infoPanel=null;
    public pvsupport supportPanel=null;
    public pvupdateapk updateApkPanel=null;
    public pvwlaninfo wlanInfoPanel=null;
    public scale scaleRef=null;
    public sendbill sendBillRef=null;
    public sendextras sendExtrasRef=null;
    public sendfiles sendFilesRef=null;
    public sendguestchanges sendGuestChangesRef=null;
    public sendorderchanges sendOrderChangesRef=null;
    public sendsplit sendSplitRef=null;
    public sendstornos sendStornosRef=null;
    public stationcontrol stationControlRef=null;
    public synchrondata synchronDataRef=null;
    public synchronisation synchronisationRef=null;
    public totalorders totalOrdersRef=null;
    public totalpayment totalPaymentRef=null;
    public totalsum totalSumRef=null;
    /**
     * Static, so the sub table is loaded by reflection when the first instance initializes and
     * then shared by all later instances.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA ba) throws Exception {
        // The BA wrapper is created only once per instance, so a repeated _initialize keeps it.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "sysano.gastrokasse.mobil.cordermainmenu");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            
        }
        // Either path runs _class_globals, which resets every field to its default; that is why
        // _initialize assigns its own values only after this call.
        if (BA.isShellModeRuntimeCheck(this.ba)) 
			   this.getClass().getMethod("_class_globals", sysano.gastrokasse.mobil.cordermainmenu.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Must run before _openmenu, because it supplies the arrays and the canvas that _openmenu reads.
 */
public String  _initialize(BA ba,anywheresoftware.b4a.objects.ActivityWrapper _main,Object _orderref) throws Exception{
innerInitialize(ba);
_main_activity = _main;
// menu labels and the names of the subs in ordersmain that they call, index by index
menuLabels = new String[]{"Beilagen","Rabatt","Storno","Gast zuordnen","Gast umsetzen","Artikel umbuchen","Auswahl umbuchen","Gang","Extras","","Kein Bon-Druck","Nächster Gang"};
menuSubNames = new String[]{"SetBeilagen_Click","SetRabatt_Click","SetStornos_Click","SetGuest_Click","SetGuestMove_Click","SetOrderMove_Click","SetSelectionMove_Click","SetSequence_Click","SetExtras_Click","","WithOutPrintBon_Click","PrintNextSequence_Click"};
// Binds the canvas created in _class_globals to the activity so that label widths can be measured.
canvas.Initialize(_main.getObject());
lastIndex = menuLabels.length-1;
return "";
}
/**
 * Until _initialize runs, both arrays are empty and lastIndex is 0.
 */
public String  _class_globals() throws Exception{
className = "cOrderMainMenu";
mainRef = new sysano.gastrokasse.mobil.ksmenue();
menuLabels = new String[(int) (0)];
Arrays.fill(menuLabels,"");
menuSubNames = new String[(int) (0)];
Arrays.fill(menuSubNames,"");
ordersRef = (sysano.gastrokasse.mobil.corders) anywheresoftware.b4a.keywords.Common.Null;
_main_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_main_activity = (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) anywheresoftware.b4a.keywords.Common.Null);
canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
lastIndex = 0;
return "";
}
/**
 * The panel is closed first, so any command dismisses it, even one that matches no entry. Only the
 * first matching index is used, and the method returns after it whether or not ordersmain has that
 * sub; SubExists keeps a missing sub from being called. Example: "Rabatt" matches index 1 and
 * calls SetRabatt_Click.
 */
public String  _mainmenuclick(String _command) throws Exception{
int _index = 0;
mainRef._closemenu();
// "Close" maps to case 0, "" to case 1, and anything else goes to the search loop.
switch (BA.switchObjectToInt(_command,"Close","")) {
case 0: 
case 1: {
// "Close" or a separator line: nothing to call
if (true) return "";
 break; }
default: {
{
final int step9 = 1;
final int limit9 = lastIndex;
for (_index = 0 ; (step9 > 0 && _index <= limit9) || (step9 < 0 && _index >= limit9); _index = ((int)(0 + _index + step9)) ) {
if ((menuLabels[_index]).equals(_command)) { 
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,ordersmain.getObject(),menuSubNames[_index])) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,ordersmain.getObject(),menuSubNames[_index]);
 };
if (true) return "";
 }}
};
 break; }
}
;
return "";
}
/**
 * Any exception is caught and logged with the class name, so a failure leaves the menu unopened
 * instead of propagating. Labels overwritten here stay overwritten until _initialize assigns the
 * arrays again.
 */
public String  _openmenu(sysano.gastrokasse.mobil.corders _orderref) throws Exception{
int _i = 0;
int _menuheight = 0;
boolean _hasorders = false;
int _maxwidth = 0;
int _panelwidth = 0;
try { 
ordersRef = _orderref;
// The starting height for all 12 entries is getRowHeight(11, 1).
_menuheight = (int) (mainRef.getRowHeight(menuLabels.length-1,(int) (1)));
// Without sequences, Gang (7) and Nächster Gang (11) are dropped and the count passed becomes 9.
if (globals._g_options.UseSequencen==anywheresoftware.b4a.keywords.Common.False) { 
menuLabels[(int) (7)] = "#NULL#";
menuLabels[(int) (11)] = "#NULL#";
_menuheight = (int) (mainRef.getRowHeight(menuLabels.length-3,(int) (1)));
 };
// A locked order skips all further filtering and keeps the height computed above.
_hasorders = ordersRef.isLocked()==anywheresoftware.b4a.keywords.Common.True;
if (_hasorders==anywheresoftware.b4a.keywords.Common.False) { 
// hide the entries that don't apply to this order; _i counts the rows left out of the height
_i = (int) (8);
// _i is the amount subtracted from the 12 labels. Example: a nonzero total, status 4 and StationID
// 0 give _i = 6 + 4 = 10 and getRowHeight(2, 1); only Storno, the separator and Nächster Gang keep
// their labels.
_hasorders = ordersRef._gettotalprice()!=0;
if (_hasorders==anywheresoftware.b4a.keywords.Common.True) { 
menuLabels[(int) (0)] = "#NULL#";
menuLabels[(int) (1)] = "#NULL#";
if (ordersRef.getStatus()==4) { 
_i = (int) (6);
 }else {
menuLabels[(int) (2)] = "#NULL#";
_i = (int) (7);
 };
if (globals._m_ordersinfo.StationID==0) { 
menuLabels[(int) (3)] = "#NULL#";
menuLabels[(int) (4)] = "#NULL#";
menuLabels[(int) (5)] = "#NULL#";
menuLabels[(int) (6)] = "#NULL#";
_i = (int) (_i+4);
 };
menuLabels[(int) (7)] = "#NULL#";
menuLabels[(int) (8)] = "#NULL#";
menuLabels[(int) (10)] = "#NULL#";
 }else if (ordersRef.getStatus()!=0) {
menuLabels[(int) (0)] = "#NULL#";
menuLabels[(int) (2)] = "#NULL#";
menuLabels[(int) (4)] = "#NULL#";
menuLabels[(int) (5)] = "#NULL#";
menuLabels[(int) (7)] = "#NULL#";
if (globals._m_ordersinfo.StationID==0) { 
menuLabels[(int) (3)] = "#NULL#";
menuLabels[(int) (6)] = "#NULL#";
 }else {
_i = (int) (6);
 };
 }else {
// With a zero total and status 0, only the guest and move entries 3 to 6 go, and _i = 5 gives
// height for 7 rows.
menuLabels[(int) (3)] = "#NULL#";
menuLabels[(int) (4)] = "#NULL#";
menuLabels[(int) (5)] = "#NULL#";
menuLabels[(int) (6)] = "#NULL#";
_i = (int) (5);
 };
_menuheight = (int) (mainRef.getRowHeight(menuLabels.length-_i,(int) (1)));
 };
// A menu taller than the whole screen is cut to 90% of the screen height.
if (_menuheight>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
_menuheight = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),ba);
 };
// Width starts from the closing text so that row fits too; the loop below also measures the
// "#NULL#" and empty labels.
_maxwidth = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxwidth,canvas.MeasureStringWidth("Menü schließen",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,globals._g_otherviews.FontSizeLists)));
{
final int step50 = 1;
final int limit50 = lastIndex;
for (_i = (int) (0) ; (step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50); _i = ((int)(0 + _i + step50)) ) {
_maxwidth = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxwidth,canvas.MeasureStringWidth(menuLabels[_i],anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,globals._g_otherviews.FontSizeLists)));
 }
};
// Adds 100 dip of padding, capped at 95% of the screen width.
_panelwidth = (int) (_maxwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
if (_panelwidth>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),ba)) { 
_panelwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),ba);};
// Places the panel 10% from the left, with its top at full height minus menu height minus 2 dip,
// so it ends just above the bottom edge.
mainRef._initialize(ba,_main_activity,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_menuheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_panelwidth,_menuheight,this);
mainRef._bg_color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (251),(int) (210)),globals._backgroundcolor,(int) (20));
mainRef._fillmenue(menuLabels);
 } 
       catch (Exception e58) {
			ba.setLastException(e58);
// The log line carries the class name and the sub name ahead of the exception message.
globals._logerror(ba,className+".OpenMenu: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so the called sub can read it; names are compared in upper
// case, and an unknown name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "MAINMENUCLICK"))
	return _mainmenuclick((String) args[0]);
if (BA.fastSubCompare(sub, "OPENMENU"))
	return _openmenu((sysano.gastrokasse.mobil.corders) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
