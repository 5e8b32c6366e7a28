/*
 * Holds the process-wide state of the mobile register client and the helpers that work on it.
 * `_process_globals` creates the static configuration records, colors and lists. Everything else
 * reads or changes those fields: logging to the internal log file filtered by `_g_loglevel`,
 * status-icon updates, device and network identification, time formatting, and importing server
 * order text into the local `bestellung` and `bestellungbeilagen` tables. An order reload follows
 * a fixed order of calls. `startLoadOrders` stores a callback and starts the server load;
 * `loadOrderInClientDB` imports the text, relinks side dishes through `setBeilagenOrder`, and
 * always ends with `sendFinish`, which notifies that callback.
 */
package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.database.Cursor;
import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.linkedlist.LinkedListEx;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.rootsoft.oslibrary.OSLibrary;

/**
 * Acts as a static code module: all shared state lives in the static fields below, which
 * `_process_globals` fills, and `getObject` refuses to return an instance.
 */
public class globals {
	private static globals mostCurrent = new globals();
	
    /**
     * Reference number of this client build, set to 73 by `_process_globals` and quoted in the
     * version-mismatch messages of `serverExit`.
     */
    public static long _cme_scope = 0L;
    public static long _modul_gastroserver_min = 0L;
    public static long _modul_gastroserver_max = 0L;
    public static int connectRetryLimit = 0;
    public static boolean isDemoMode = false;
    public static boolean isLogEnabled = false;
    public static boolean _bdelete_ct73 = false;
    public static Beeper beeper = null;
    /**
     * Flags read by `_logsystemmessage` to decide which message categories reach the log file;
     * they all start false until configuration sets them.
     */
    public static _loglevel _g_loglevel = null;
    /**
     * Filled lazily by `_playbeep` from the stored configuration the first time a beep is
     * requested, because its `IsInitialized` starts false.
     */
    public static _beepsetting _g_setbeep = null;
    public static _connectioninfos _g_connection = null;
    public static _discountvalues _discountpercentages = null;
    /**
     * Latest device and server status: `PowerValue`, `WLANValue` and `ServerStatus` select icon
     * states in the status-view methods, and `VersionsCheckValue` picks the message shown by
     * `serverExit`.
     */
    public static _statusvalues _g_server = null;
    public static _optikvalues _g_optikvalues = null;
    /**
     * Holds three colors (green, amber, red), assigned in `_process_globals`.
     */
    public static int[] statusColors = null;
    public static _ksinfoprops ksInfoPropsA = null;
    public static _ksinfoprops ksInfoPropsB = null;
    public static _ksinfoprops ksInfoPropsC = null;
    public static _views _views = null;
    public static _changinginfos _g_changinginfos = null;
    public static _deviceinfo _g_deviceinfo = null;
    public static _pvinfos _g_pvinfos = null;
    /**
     * Batch buffer of INSERT statements built by `loadOrderInClientDB`; it is cleared after each
     * batch run and on any import error, so it is empty between imports.
     */
    public static List sqlStatements = null;
    public static _startinfos _g_startinfos = null;
    public static _stationoptik _stationoptik = null;
    public static _orderoptik _g_orderview = null;
    public static _otheroptik _g_otherviews = null;
    public static _fontsizes fontSizes = null;
    /**
     * Its `ErrorCounterRKSV` is raised by `checkFiskalTrustStatus` and limits how often the fiscal
     * warning toast appears.
     */
    public static _systemvalues _g_options = null;
    public static String _serverkeya = "";
    /**
     * Together with `logFileName`, names the file that `_logsystemmessage` appends every accepted
     * message to.
     */
    public static String _logdirpath = "";
    public static String dataDirPath = "";
    public static String logFileName = "";
    public static String _communication = "";
    public static long lastUpdateTime = 0L;
    /**
     * Device identifier written by `getDeviceId`; it is set to empty when that method fails.
     */
    public static String _clientid = "";
    public static String lastErrorText = "";
    public static int _backgroundcolor = 0;
    public static int colorGray = 0;
    public static int colorSecondary = 0;
    public static int _coloraccent = 0;
    public static int colorButton = 0;
    public static int colorSelected = 0;
    public static int colorLight = 0;
    public static int _colornavi = Colors.RGB(79, 91, 151);
    public static int _colorlist = Colors.White;
    public static int _colorlvrow = Colors.White;
    public static int _colorpanel = Colors.RGB(109, 121, 181);
    public static int _colortext = Colors.White;
    public static int _colortextbox = Colors.RGB(109, 121, 181);
    public static int _inputbackcolor = Colors.RGB(109, 121, 181);
    public static int _listbackgroundcolor = Colors.White;
    public static int _spinnercolor = Colors.RGB(191, 205, 245);
    public static int _statusbarheight = 0;
    /**
     * Its `IP` is filled by `_gfngetip` and compared part by part with the server address in
     * `checkNetwork`.
     */
    public static _clientinfos _g_clientinfos = null;
    public static _paymentinfo _g_payinfo = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot1 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot2 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot3 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot4 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot5 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot6 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot7 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot8 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot9 = null;
    public static CanvasWrapper.BitmapWrapper bitmapSlot10 = null;
    public static String _m_currentactivity = "";
    public static String _m_currentstatusview = "";
    public static String _apkfilename = "";
    /**
     * Uses the same "{#}" separator that `_parsecolor` and `loadOrderInClientDB` split their
     * fields on.
     */
    public static String _clientheader = "{#}";
    public static int _logok = 2;
    public static boolean _useversioncheck = true;
    /**
     * Station, table and guest of the order being edited; `initChangingInfos` and `setTischStatus`
     * read it and `clearOrdersInfo` resets it.
     */
    public static _orderinfos _m_ordersinfo = null;
    public static _personalrights _g_personalrights = null;
    /**
     * Set to carriage return plus line feed by `_process_globals` and appended to every line
     * written to the log file.
     */
    public static String _linebreak = "";
    /**
     * Set to {false, true}, so a 0/1 value can index the matching boolean.
     */
    public static boolean[] _boolflags = null;
    /**
     * Holds the `csockets` entries appended by `_socketcollectionadd`; each entry's port equals
     * its 1-based position in this list.
     */
    public static LinkedListEx socketList = null;
    public static String _card_lastselectedwg = "";
    public static int _shortcut_lastselectedwg = 0;
    public static List _allbeilagen = null;
    public static List _beilagengroups = null;
    public static List _allgerichte = null;
    public static List _allgaenge = null;
    public static List _stornoreasons = null;
    public static List listBuffer6 = null;
    public static List _kundenlist = null;
    /**
     * Callback target stored by `startLoadOrders`; `sendFinish` calls its `LoadOrderFinish` sub.
     * Until then it is a plain Object, so no such sub exists and nothing is called.
     */
    public static Object _recallsub_loadorders = null;
    /**
     * Toasts from `_showinfotoasts` appear only while both this flag and
     * `_g_otherviews.ShowAllInfos` are true.
     */
    public static boolean showInfos = false;
    public static String secretKeyA = "";
    public static String secretKeyB = "";
    public static String secretKeyC = "";
    public Common __c = null;
    public dateutils dateUtilsModule = null;
    public main mainModule = null;
    public clientstatus clientStatusModule = null;
    public sendorders sendOrdersModule = null;
    public stationmain stationMainModule = null;
    public ordersmain ordersMainModule = null;
    public konfigconnection konfigConnectionModule = null;
    public globalorderssubs globalOrdersSubsModule = null;
    public konfigclientid konfigClientIdModule = null;
    public konfigorderview konfigOrderViewModule = null;
    public konfigotherviews konfigOtherViewsModule = null;
    public konfigprotokoll konfigProtokollModule = null;
    public konfigsignal konfigSignalModule = null;
    public konfigstationview konfigStationViewModule = null;
    public konfigtransferout konfigTransferOutModule = null;
    public ksbuttoncontrol ksButtonControlModule = null;
    public ksdb ksDbModule = null;
    public ksdbupdates ksDbUpdatesModule = null;
    public ksimagebuttoncontrol ksImageButtonControlModule = null;
    public kskonfiguration ksKonfigurationModule = null;
    public kundendetails kundenDetailsModule = null;
    public kundenlistview kundenListViewModule = null;
    public loadfiles loadFilesModule = null;
    public loadglobaldata loadGlobalDataModule = null;
    public loadkundenstatus loadKundenStatusModule = null;
    public loadserverorders loadServerOrdersModule = null;
    public loadtablestatus loadTableStatusModule = null;
    public ordersbeilagen ordersBeilagenModule = null;
    public orderscard ordersCardModule = null;
    public orderschangeposition ordersChangePositionModule = null;
    public ordersdetails ordersDetailsModule = null;
    public ordersextras ordersExtrasModule = null;
    public ordersfreearticle ordersFreeArticleModule = null;
    public ordersguest ordersGuestModule = null;
    public ordersoptionen ordersOptionenModule = null;
    public ordersplu ordersPluModule = null;
    public ordersrabatt ordersRabattModule = null;
    public orderssequence ordersSequenceModule = null;
    public orderssetguest ordersSetGuestModule = null;
    public ordersshortcut ordersShortcutModule = null;
    public ordersshortcutsliding ordersShortcutSlidingModule = null;
    public ordersstornoreason ordersStornoReasonModule = null;
    public pvclientinfo pvClientInfoModule = null;
    public pvhelp pvHelpModule = null;
    public pvinfo pvInfoModule = null;
    public pvsupport pvSupportModule = null;
    public pvupdateapk pvUpdateApkModule = null;
    public pvwlaninfo pvWlanInfoModule = null;
    public scale scaleModule = null;
    public sendbill sendBillModule = null;
    public sendextras sendExtrasModule = null;
    public sendfiles sendFilesModule = null;
    public sendguestchanges sendGuestChangesModule = null;
    public sendorderchanges sendOrderChangesModule = null;
    public sendsplit sendSplitModule = null;
    public sendstornos sendStornosModule = null;
    public stationcontrol stationControlModule = null;
    public synchrondata synchronDataModule = null;
    public synchronisation synchronisationModule = null;
    public totalorders totalOrdersModule = null;
    public totalpayment totalPaymentModule = null;
    public totalsum totalSumModule = null;
	
/**
 * Always throws, because a code module has no instance that could serve as a callback target for
 * `CallSub`-style calls.
 */
public static Object getObject() {
		  throw new RuntimeException("Code module does not support this method.");}
/**
 * Like each record type up to `_loglevel`, it is a plain field holder: `Initialize` sets
 * `IsInitialized` and resets every field to zero, false, empty or a new object, and `toString`
 * lists the fields through `BA.TypeToString`.
 */
public static class _discountvalues{
public boolean IsInitialized;
public double Value1;
public double Value2;
public double Value3;
public double Value4;
public double Value5;
public void Initialize() {
IsInitialized = true;
Value1 = 0;
Value2 = 0;
Value3 = 0;
Value4 = 0;
Value5 = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * `ErrorCounterRKSV` counts the calls of `checkFiskalTrustStatus` that produced a warning, and
 * `ExchangeRate` starts at 0 until configuration sets it.
 */
public static class _systemvalues{
public boolean IsInitialized;
public boolean SelectionBillPrinter;
public boolean CountGuest;
public boolean UseSequencen;
public boolean UseKundenCredit;
public String SymbolCurrency;
public boolean UseAlterCurrency;
public String SymbolAlterCurrency;
public double ExchangeRate;
public int UseRKSV;
public long StatusRKSV;
public int ErrorCounterRKSV;
public int SendOrderMinDiff;
public boolean SendOrderDeleteWithOutQuestion;
public void Initialize() {
IsInitialized = true;
SelectionBillPrinter = false;
CountGuest = false;
UseSequencen = false;
UseKundenCredit = false;
SymbolCurrency = "";
UseAlterCurrency = false;
SymbolAlterCurrency = "";
ExchangeRate = 0;
UseRKSV = 0;
StatusRKSV = 0;
ErrorCounterRKSV = 0;
SendOrderMinDiff = 0;
SendOrderDeleteWithOutQuestion = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _otheroptik{
public boolean IsInitialized;
public int FontSizeLists;
public int FontSizeShortCuts;
public boolean ShowAllInfos;
public int LineHeight;
public int TotalSize;
public void Initialize() {
IsInitialized = true;
FontSizeLists = 0;
FontSizeShortCuts = 0;
ShowAllInfos = false;
LineHeight = 0;
TotalSize = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Pairs where an order currently sits (`OldInfos`) with where it is to be moved (`NewInfos`);
 * `Initialize` only creates both halves, and `initChangingInfos` initializes them.
 */
public static class _changinginfos{
public boolean IsInitialized;
public String TypeChanging;
public _changeinfosold OldInfos;
public _changeinfosnew NewInfos;
public boolean bShowMoreGuests;
public void Initialize() {
IsInitialized = true;
TypeChanging = "";
OldInfos = new _changeinfosold();
NewInfos = new _changeinfosnew();
bShowMoreGuests = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * `Initialize` also creates a fresh `carticle` for `objArticle`, so each shortcut record owns its
 * own article object.
 */
public static class _ksshortcutprops{
public boolean IsInitialized;
public String Name;
public String PLU;
public int Width;
public int Height;
public String TextColor;
public String FillColor;
public int BorderWidth;
public int TextSize;
public int SCIndex;
public carticle objArticle;
public int Menge;
public int PDAID;
public String NameSmall;
public int GroupNumber;
public void Initialize() {
IsInitialized = true;
Name = "";
PLU = "";
Width = 0;
Height = 0;
TextColor = "";
FillColor = "";
BorderWidth = 0;
TextSize = 0;
SCIndex = 0;
objArticle = new carticle();
Menge = 0;
PDAID = 0;
NameSmall = "";
GroupNumber = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _ksinfoprops{
public boolean IsInitialized;
public String Text;
public int TextSize;
public boolean TextBold;
public int Width;
public int Height;
public int FillColor;
public int BorderRound;
public int BorderWidth;
public int IndexHG;
public int IndexTextColor;
public String KontrollText;
public void Initialize() {
IsInitialized = true;
Text = "";
TextSize = 0;
TextBold = false;
Width = 0;
Height = 0;
FillColor = 0;
BorderRound = 0;
BorderWidth = 0;
IndexHG = 0;
IndexTextColor = 0;
KontrollText = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _kstischprops{
public boolean IsInitialized;
public String Name;
public int Form;
public int Width;
public int Height;
public String TextColor;
public String FillColor;
public String BorderColor;
public int BedienerID;
public int TischStatus;
public void Initialize() {
IsInitialized = true;
Name = "";
Form = 0;
Width = 0;
Height = 0;
TextColor = "";
FillColor = "";
BorderColor = "";
BedienerID = 0;
TischStatus = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * `Initialize` creates an empty `BitmapWrapper` for `Bmp`; it holds no image until one is loaded
 * into it.
 */
public static class _ksbuttonprops{
public boolean IsInitialized;
public String Text;
public int TextSize;
public int TextColor;
public boolean TextBold;
public int Width;
public int Height;
public String FillColor1;
public String FillColor2;
public int BorderRound;
public int BorderWidth;
public int ExtraInt;
public String ExtraString;
public CanvasWrapper.BitmapWrapper Bmp;
public void Initialize() {
IsInitialized = true;
Text = "";
TextSize = 0;
TextColor = 0;
TextBold = false;
Width = 0;
Height = 0;
FillColor1 = "";
FillColor2 = "";
BorderRound = 0;
BorderWidth = 0;
ExtraInt = 0;
ExtraString = "";
Bmp = new CanvasWrapper.BitmapWrapper();
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _stationcontrolinfo{
public boolean IsInitialized;
public String Name;
public int ID;
public long HGColor;
public void Initialize() {
IsInitialized = true;
Name = "";
ID = 0;
HGColor = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * `Initialize` creates a separate `_orderinfos` for `mOrderInfos`, so each order line carries its
 * own copy of station, table and guest data.
 */
public static class _data{
public boolean IsInitialized;
public String PLU;
public String Name;
public int Menge;
public String Optionen;
public String Beilagen;
public String SelectedOption;
public int PDAID;
public _orderinfos mOrderInfos;
public double VKPreis;
public double SteuerSatz;
public int Drucker;
public int Gast;
public void Initialize() {
IsInitialized = true;
PLU = "";
Name = "";
Menge = 0;
Optionen = "";
Beilagen = "";
SelectedOption = "";
PDAID = 0;
mOrderInfos = new _orderinfos();
VKPreis = 0;
SteuerSatz = 0;
Drucker = 0;
Gast = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _startinfos{
public boolean IsInitialized;
public String TextPinFeld;
public void Initialize() {
IsInitialized = true;
TextPinFeld = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _clientinfos{
public boolean IsInitialized;
public String IP;
public int WLANConnection;
public int GKServerConnection;
public int Battery;
public String ConnectionTest;
public void Initialize() {
IsInitialized = true;
IP = "";
WLANConnection = 0;
GKServerConnection = 0;
Battery = 0;
ConnectionTest = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _orderoptik{
public boolean IsInitialized;
public boolean ShowCard;
public boolean ShowShortCuts;
public int SortArticle;
public boolean NoChangeViews;
public boolean SingleOrderperClick;
public void Initialize() {
IsInitialized = true;
ShowCard = false;
ShowShortCuts = false;
SortArticle = 0;
NoChangeViews = false;
SingleOrderperClick = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _paymentinfo{
public boolean IsInitialized;
public String PaymentType;
public String BonType;
public String Printer;
public int Guests;
public double DiscountValue;
public int DiscountTyp;
public double DefaultValue;
public double CreditValue;
public void Initialize() {
IsInitialized = true;
PaymentType = "";
BonType = "";
Printer = "";
Guests = 0;
DiscountValue = 0;
DiscountTyp = 0;
DefaultValue = 0;
CreditValue = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _orderinfos{
public boolean IsInitialized;
public int PersonalID;
public int StationID;
public String StationName;
public String TischName;
public int Gast;
public String KundenNummer;
public ckunde Kunde;
public int OldStationID;
public String OldTischName;
public void Initialize() {
IsInitialized = true;
PersonalID = 0;
StationID = 0;
StationName = "";
TischName = "";
Gast = 0;
KundenNummer = "";
Kunde = new ckunde();
OldStationID = 0;
OldTischName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Pairs a dateutils period with the leftover milliseconds in the range 0 to 999;
 * `periodBetweenWithMs` builds it.
 */
public static class _periodwithms{
public boolean IsInitialized;
public dateutils._period p;
public int ms;
public void Initialize() {
IsInitialized = true;
p = new dateutils._period();
ms = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _fontsizes{
public boolean IsInitialized;
public int ftList;
public int ftTab;
public int ftButton;
public void Initialize() {
IsInitialized = true;
ftList = 0;
ftTab = 0;
ftButton = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _personalrights{
public boolean IsInitialized;
public boolean Storno;
public boolean Billing;
public boolean OtherTables;
public boolean Sale;
public void Initialize() {
IsInitialized = true;
Storno = false;
Billing = false;
OtherTables = false;
Sale = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _stationoptik{
public boolean IsInitialized;
public String NameStartStation;
public int IndexStartStation;
public int HeightPanel;
public int FontTextSize;
public int NumberView;
public long ColorStartStation;
public void Initialize() {
IsInitialized = true;
NameStartStation = "";
IndexStartStation = 0;
HeightPanel = 0;
FontTextSize = 0;
NumberView = 0;
ColorStartStation = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _ksplusminusprops{
public boolean IsInitialized;
public String HeaderText;
public int Width;
public int Height;
public String TextColor;
public String FillColor;
public int BorderWidth;
public int TextSize;
public int StartWert;
public int MaxWert;
public int MinWert;
public int StepWert;
public void Initialize() {
IsInitialized = true;
HeaderText = "";
Width = 0;
Height = 0;
TextColor = "";
FillColor = "";
BorderWidth = 0;
TextSize = 0;
StartWert = 0;
MaxWert = 0;
MinWert = 0;
StepWert = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _optikvalues{
public boolean IsInitialized;
public int PanelColor;
public int PanelWidth;
public int PanelHeight;
public int PanelBorderColor;
public int PanelMargin;
public int PanelBorderSize;
public int TextFontSize;
public int TextFontColor;
public int NormalColor;
public int UsedColor;
public int RecallColor;
public int NumberOfStations;
public int TableUsedColor;
public int TableReCallColor;
public int FactorTableSize;
public int FactorDistance;
public int SCColorAnzahl;
public void Initialize() {
IsInitialized = true;
PanelColor = 0;
PanelWidth = 0;
PanelHeight = 0;
PanelBorderColor = 0;
PanelMargin = 0;
PanelBorderSize = 0;
TextFontSize = 0;
TextFontColor = 0;
NormalColor = 0;
UsedColor = 0;
RecallColor = 0;
NumberOfStations = 0;
TableUsedColor = 0;
TableReCallColor = 0;
FactorTableSize = 0;
FactorDistance = 0;
SCColorAnzahl = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * `ServerStatus` and `WLANValue` must stay within 0 to 2 because they index the three-element icon
 * tables in the connectivity methods.
 */
public static class _statusvalues{
public boolean IsInitialized;
public String TimeValue;
public int PowerValue;
public int WLANValue;
public boolean WLAN_ON;
public String WLAN_SSID;
public int ServerStatus;
public String TextValue;
public int VersionsCheckValue;
public long VersionServer;
public long VersionServerMin;
public long VersionServerMax;
public void Initialize() {
IsInitialized = true;
TimeValue = "";
PowerValue = 0;
WLANValue = 0;
WLAN_ON = false;
WLAN_SSID = "";
ServerStatus = 0;
TextValue = "";
VersionsCheckValue = 0;
VersionServer = 0;
VersionServerMin = 0;
VersionServerMax = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _pvinfos{
public boolean IsInitialized;
public String Telefon;
public String Fax;
public String Email;
public String WebSite;
public String HelpSite;
public void Initialize() {
IsInitialized = true;
Telefon = "";
Fax = "";
Email = "";
WebSite = "";
HelpSite = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _beepsetting{
public boolean IsInitialized;
public boolean Orders;
public boolean Billing;
public boolean Splitt;
public boolean FileTransfer;
public int ToneHigh;
public int ToneLength;
public void Initialize() {
IsInitialized = true;
Orders = false;
Billing = false;
Splitt = false;
FileTransfer = false;
ToneHigh = 0;
ToneLength = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _views{
public boolean IsInitialized;
public boolean CardView;
public boolean DebitorView;
public String TotalView;
public boolean UseFreeExtras;
public boolean ShowInfos;
public void Initialize() {
IsInitialized = true;
CardView = false;
DebitorView = false;
TotalView = "";
UseFreeExtras = false;
ShowInfos = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _outgoingdata{
public boolean IsInitialized;
public String Mess;
public byte[] Data;
public int Bytes;
public void Initialize() {
IsInitialized = true;
Mess = "";
Data = new byte[0];
Bytes = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _deviceinfo{
public boolean IsInitialized;
public int API;
public String Version;
public void Initialize() {
IsInitialized = true;
API = 0;
Version = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _connectioninfos{
public boolean IsInitialized;
public String ServerIP;
public String ServerIPText;
public String WLANName;
public String ClientIP;
public boolean ExistPreRefWLAN;
public boolean RoamingHelp;
public void Initialize() {
IsInitialized = true;
ServerIP = "";
ServerIPText = "";
WLANName = "";
ClientIP = "";
ExistPreRefWLAN = false;
RoamingHelp = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _changeinfosold{
public boolean IsInitialized;
public int StationID;
public String StationName;
public String TischName;
public int Gast;
public String KundenNummer;
public void Initialize() {
IsInitialized = true;
StationID = 0;
StationName = "";
TischName = "";
Gast = 0;
KundenNummer = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Besides the target location, it carries the customer and the order or orders selected for the
 * move; `Initialize` creates new objects for all three.
 */
public static class _changeinfosnew{
public boolean IsInitialized;
public int StationID;
public String StationName;
public String TischName;
public int Gast;
public String KundenNummer;
public ckunde Kunde;
public corders oneSelectedOrder;
public Map mapSelectedOrders;
public void Initialize() {
IsInitialized = true;
StationID = 0;
StationName = "";
TischName = "";
Gast = 0;
KundenNummer = "";
Kunde = new ckunde();
oneSelectedOrder = new corders();
mapSelectedOrders = new Map();
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * `NoLog` takes precedence over `AllLog`, which takes precedence over the per-category flags;
 * `_logsystemmessage` applies this order.
 */
public static class _loglevel{
public boolean IsInitialized;
public boolean WLAN;
public boolean DeviceSetting;
public boolean Orders;
public boolean Billing;
public boolean Sync;
public boolean Extras;
public boolean Level6;
public boolean NoLog;
public boolean AllLog;
public void Initialize() {
IsInitialized = true;
WLAN = false;
DeviceSetting = false;
Orders = false;
Billing = false;
Sync = false;
Extras = false;
Level6 = false;
NoLog = false;
AllLog = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}

    // Sets the list line height according to the configured list font size and returns it in dip.
    public static int calcLineHeight(BA ba) throws Exception {
        // `BA.switchObjectToInt` returns the position of the matching value, so sizes 21–28 map to
        // cases 0–7, 19–20 to 8–9, 17–18 to 10–11 and 14–16 to 12–14. Any other size, including 0
        // before configuration, falls to default. Example: `FontSizeLists` 18 is at position 11,
        // so `LineHeight` gets `DipToCurrent(42)` in pixels while the plain 42 is returned.
        switch (BA.switchObjectToInt(_g_otherviews.FontSizeLists, 21, 22, 23, 24, 25, 26, 27, 28, 19, 20, 17, 18, 14, 15, 16)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                _g_otherviews.LineHeight = Common.DipToCurrent(54);
                return 54;
            case 8:
            case 9:
                _g_otherviews.LineHeight = Common.DipToCurrent(48);
                return 48;
            case 10:
            case 11:
                _g_otherviews.LineHeight = Common.DipToCurrent(42);
                return 42;
            case 12:
            case 13:
            case 14:
                _g_otherviews.LineHeight = Common.DipToCurrent(36);
                return 36;
            default:
                _g_otherviews.LineHeight = Common.DipToCurrent(30);
                return 30;
        }
    }

    // Accepts either a numeric color value or separate red, green and blue parts.
    public static long _parsecolor(BA ba, String text) throws Exception {
        long color;
        // Non-numeric text must hold three "{#}"-separated parts; for example "255{#}0{#}0" gives
        // `Colors.RGB(255, 0, 0)`. Fewer parts throw out of bounds, and fractional parts are
        // truncated by the int casts.
        if (!Common.IsNumber(text)) {
            String[] parts = Regex.Split("\\{#\\}", text);
            color = Colors.RGB((int) Double.parseDouble(parts[0]), (int) Double.parseDouble(parts[1]),
                    (int) Double.parseDouble(parts[2]));
        } else {
            // A numeric string is used directly as the color value after any fraction is
            // truncated.
            color = (long) Double.parseDouble(text);
        }
        return color;
    }

    public static void _checkallstates(BA ba, statuscontrol statusView) throws Exception {
        // Runs the state machine of `ResumableSub_CheckAllStates` with no parent instance; control
        // returns here once the sub ends or yields in its `Sleep` call.
        new ResumableSub_CheckAllStates(null, ba, statusView).resume(ba.processBA != null ? ba.processBA : ba, null);
    }

    public static int objectToInt(BA ba, Object value) throws Exception {
        // A null value yields 0; any other value is converted with `BA.ObjectToNumber` and
        // truncated to int. Both branches also write trace lines to the debug log.
        String logText = "                         - - -  PruefWert = " + BA.ObjectToString(value) + "   - - - ";
        int result = 0;
        Common.LogImpl("", logText, 0);
        if (value != null) {
            Common.LogImpl("", "                             PruefWert <> Null", 0);
            result = (int) BA.ObjectToNumber(value);
        } else {
            Common.LogImpl("", "                             PruefWert = Null", 0);
        }
        return result;
    }

    public static String _stringfromstring(BA ba, Object value) throws Exception {
        return value != null ? BA.ObjectToString(value) : "";
    }

    public static String checkFiskalTrustStatus(BA ba, String states, boolean afterBill) throws Exception {
        try {
            // The states arrive as "#"-separated codes and are read from last to first, so their
            // texts appear in reverse order. For example, "2#10" first adds the monthly-report
            // text and then the signature-unit text, with no separator between them.
            String[] codes = Regex.Split("#", states);
            String message;
            if (codes.length > 0) {
                message = "";
                for (int i = codes.length - 1; i >= 0; i--) {
                    // `switchObjectToInt` yields the index of the matching code: "1"→1, "2"→2,
                    // "4"→3, "8"→4, "10"→5, "20"→6, "40"→7, "99"→8, "77"→9. The code "0" (index 0)
                    // and unknown codes (−1) add nothing.
                    switch (BA.switchObjectToInt(codes[i], BA.NumberToString(0), BA.NumberToString(1),
                            BA.NumberToString(2), BA.NumberToString(4), BA.NumberToString(8), BA.NumberToString(10),
                            BA.NumberToString(20), BA.NumberToString(40), BA.NumberToString(99), BA.NumberToString(77))) {
                        case 1:
                            message = message + "Au\u00dfer Betrieb - Die Sicherheitseinrichtung ist noch nicht In-Betrieb genommen worden oder sie wurde bereits Au\u00dfer-Betrieb gesetzt. Es werden keine RKSV-Signaturen erzeugt oder zur\u00fcckgegeben.";
                            break;
                        case 2:
                            // `afterBill` chooses between the text for a failure noticed while the
                            // last bill was created and the text for a failure found during a
                            // plain status check.
                            if (afterBill) {
                                message = message + "Ihre Signature-Erstellungseinheit war bei Erstellung der letzten Rechnung ausgefallen.\n\nErstellen Sie bitte einen Ausfall-Sammelbeleges auf Ihrer Hauptkasse, um die Signatureinheit wieder in Betrieb zu nehmen.";
                            } else {
                                message = message + "Die Signaturerstellungseinheit funktioniert im Moment nicht.\n\nH\u00e4lt dieser Zustand l\u00e4nger als 48h an, m\u00fcssen Sie den Ausfall an die Finanzverwaltung melden. Beachten Sie die Vorgaben zur RKSV!\n\nBeenden Sie die Gastrokasse und starten Sie den  Kassenrechner neu, um die Signatureinheit wieder bereit zu stellen.\nDanach erstellen Sie einen Ausfall-Sammelbeleg, um die Signatureinheit wieder in Betrieb zu nehmen.";
                            }
                            break;
                        case 3:
                            message = message + "Die Signaturerstellungseinheit funktioniert seit mehr als 48 Stunden nicht.\n\nSie m\u00fcssen den Ausfall an die Finanzverwaltung melden. Beachten Sie die Vorgaben zur RKSV!";
                            break;
                        case 4:
                            message = message + " Nacherfassung aktiv. ";
                            break;
                        case 5:
                            message = message + "Ihr letzter Monatsbericht liegt nicht im aktuellen Monat.\nVorm Start in den neuen Monat, sollte ein Monatsbericht erstellt werden.";
                            break;
                        case 6:
                            message = message + "Ihr letzter Monats- bzw. Jahresbericht liegt nicht im aktuellen Monat.\nVorm Start in den neuen Monat, sollte ein Jahresbericht erstellt werden.";
                            break;
                        case 7:
                            message = message + " Eine Status-Nachricht und/oder eine FinanzOnline Meldung ist zur Abholung bereit. ";
                            break;
                        case 8:
                            message = message + "Der Windows-Dienst f\u00fcr die Signature-Erstellungseinheit ist nicht gestartet.\n\nBitte Starten Sie den PC neu.\n\nIm Moment k\u00f6nnen Sie vom Mobilger\u00e4t keine signierten Rechnungen erstellen.";
                            break;
                        case 9:
                            message = message + "Ihre Signature-Erstellungseinheit war bei Erstellung der letzten Rechnung ausgefallen.\n\nDie Wiederinbetriebnahme muss durch Senden der Nacherfassungs-Belege von Ihrer Hauptkasse aus erfolgen.";
                            break;
                        default:
                            break;
                    }
                }
            } else {
                message = "";
            }
            if (message.length() > 0) {
                // The counter rises on every call that built a message and is not reset here, so
                // the toast appears only while it is 0 to 5, six times at most; later warnings
                // only raise the counter.
                if (_g_options.ErrorCounterRKSV < 6) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence(message), true);
                }
                _g_options.ErrorCounterRKSV = _g_options.ErrorCounterRKSV + 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, ".CheckFiskalTrustStatus: " + Common.LastException(ba).getMessage(), true);
        }
        // The collected message never reaches the caller; the only result is always an empty
        // string, and the user sees the text only as a toast.
        return "";
    }

    public static boolean objectToBoolean(BA ba, Object value) throws Exception {
        return value != null ? BA.ObjectToBoolean(value) : false;
    }

    public static String clearOrdersInfo(BA ba) throws Exception {
        try {
            // The guest number resets to 1 rather than 0, and the customer becomes null, so any
            // later reader of `Kunde` must allow for null.
            _m_ordersinfo.Gast = 1;
            _m_ordersinfo.StationID = 0;
            _m_ordersinfo.StationName = "";
            _m_ordersinfo.TischName = "";
            _m_ordersinfo.Kunde = (ckunde) Common.Null;
            _m_ordersinfo.KundenNummer = "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, ".ClearOrdersInfo: " + Common.LastException(ba).getMessage(), true);
        }
        return "";
    }

    // Converts "yyyy-MM-dd time" into "MM-dd-yyyy time".
    public static String _date_mysql_to_normal(BA ba, String s) throws Exception {
        // Expects "yyyy-MM-dd" and a time joined by a single space, and returns "MM-dd-yyyy"
        // followed by the unchanged time. A missing space or fewer than three date parts throws
        // out of bounds.
        String[] dateAndTime = Regex.Split(" ", s);
        String datePart = dateAndTime[0];
        String timePart = dateAndTime[1];
        String[] dateParts = Regex.Split("-", datePart);
        return dateParts[1] + "-" + dateParts[2] + "-" + dateParts[0] + " " + timePart;
    }

    public static String batteryChanged(BA ba, statuscontrol statusView) throws Exception {
        // `icons` maps each index to itself, so the index is the icon state. Thresholds: below 25
        // → 2, 25–39 → 4, 40–59 → 1, 60–79 → 3, 80 and above → 0. For example, `PowerValue` 50
        // sets state 1, and a null `_g_server` also gives state 0.
        int[] icons = {0, 1, 2, 3, 4};
        int index;
        if (_g_server != null) {
            if (_g_server.PowerValue < 25) {
                index = 2;
            } else if (_g_server.PowerValue < 40) {
                index = 4;
            } else if (_g_server.PowerValue < 60) {
                index = 1;
            } else if (_g_server.PowerValue < 80) {
                index = 3;
            } else {
                index = 0;
            }
        } else {
            index = 0;
        }
        statusView._imgbattery.setState(icons[index]);
        return "";
    }

    public static String twoDigits(BA ba, int value) throws Exception {
        // Pads to at least two integer digits with no fraction, for example 7 → "07"; the
        // time-difference formatters below rely on this.
        return Common.NumberFormat(value, 2, 0);
    }

    public static String getFreeMemoryMb(BA ba) throws Exception {
        OSLibrary library = new OSLibrary();
        library.Initialize(ba.processBA != null ? ba.processBA : ba, "");
        double bytes = library.getAvailableInternalMemorySize();
        // Dividing by 1024 × 1024 gives whole mebibytes with no fraction digits; for example,
        // 536870912 bytes → "512".
        return Common.NumberFormat(bytes / 1.048576E06, 0, 0);
    }

    // Stores the IPv4 address of the WLAN interface in _g_clientinfos.IP.
    public static String _gfngetip(BA ba) throws Exception {
        stringfunctions sf = new stringfunctions();
        try {
            JavaObject networkInterface = new JavaObject();
            // Walks `java.net.NetworkInterface` through JavaObject reflection and inspects only
            // the interface whose display name is "wlan0" and which reports itself as up.
            JavaObject interfaces = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    networkInterface.InitializeStatic("java.net.NetworkInterface")
                    .RunMethod("getNetworkInterfaces", (Object[]) Common.Null));
            while (BA.ObjectToBoolean(interfaces.RunMethod("hasMoreElements", (Object[]) Common.Null))) {
                JavaObject currentInterface = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                        interfaces.RunMethod("nextElement", (Object[]) Common.Null));
                if (currentInterface.RunMethod("getDisplayName", (Object[]) Common.Null).equals("wlan0")
                        && currentInterface.RunMethod("isUp", (Object[]) Common.Null).equals(true)) {
                    BA.IterableList addresses = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                            (java.util.List) currentInterface.RunMethod("getInterfaceAddresses", (Object[]) Common.Null));
                    int size = addresses.getSize();
                    for (int i = 0; i < size; i++) {
                        String address = BA.ObjectToString(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                addresses.Get(i))).RunMethod("getAddress", (Object[]) Common.Null)).replace("/", "");
                        if (sf._instring(address, ".") > 0L) {
                            _g_clientinfos.IP = address;
                        }
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Failures reach only the debug log, and `_g_clientinfos.IP` stays as it was.
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public static String getDeviceId(BA ba) throws Exception {
        String subName = "SUB GetDeviceId".toUpperCase();
        Reflection reflection = new Reflection();
        try {
            String id;
            // Below API level 9, the `android_id` setting is tried first and then the phone's
            // device id. From level 9 on, the build serial is used unless it reads "unknown", in
            // which case `android_id` is used.
            if ((int) BA.ObjectToNumber(reflection.GetStaticField("android.os.Build$VERSION", "SDK_INT")) < 9) {
                id = Phone.GetSettings("android_id");
                if (id.length() == 0) {
                    id = Phone.PhoneId.GetDeviceId();
                }
            } else {
                id = BA.ObjectToString(reflection.GetStaticField("android.os.Build", "SERIAL"));
                if (id.toLowerCase().equals("unknown")) {
                    id = Phone.GetSettings("android_id");
                }
            }
            if (id.length() == 0) {
                // fall back to the WLAN MAC address
                Reflection wifiReflection = new Reflection();
                wifiReflection.Target = wifiReflection.GetContext(ba.processBA == null ? ba : ba.processBA);
                wifiReflection.Target = wifiReflection.RunMethod2("getSystemService", "wifi", "java.lang.String");
                wifiReflection.Target = wifiReflection.RunMethod("getConnectionInfo");
                // Colons are removed so the MAC becomes a plain run of hex digits. The choice is
                // logged under category 4, which follows the `Sync` log flag.
                id = BA.ObjectToString(wifiReflection.RunMethod("getMacAddress")).replace(":", "");
                _logsystemmessage(ba, "WLAN_MAC-Adresse wurde ermittelt und als eindeutige ID verwendet " + id, 4);
            }
            _clientid = id;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, subName + Common.LastException(ba).getMessage(), true);
            // On any exception the id is cleared rather than left at an older value, so callers
            // can test `_clientid` for emptiness.
            _clientid = "";
        }
        return "";
    }

    public static String getTotalMemoryMb(BA ba) throws Exception {
        OSLibrary library = new OSLibrary();
        library.Initialize(ba.processBA != null ? ba.processBA : ba, "");
        // Same mebibyte conversion as `getFreeMemoryMb`, applied to the total internal storage
        // size.
        double bytes = library.getTotalInternalMemorySize();
        return Common.NumberFormat(bytes / 1.048576E06, 0, 0);
    }

    public static Object createUuid(BA ba) throws Exception {
        Reflection reflection = new Reflection();
        // Calls `java.util.UUID.randomUUID` through reflection and returns its standard
        // 36-character text form as an Object.
        reflection.Target = reflection.RunStaticMethod("java.util.UUID", "randomUUID", (Object[]) Common.Null,
                (String[]) Common.Null);
        return reflection.RunMethod("toString");
    }

    public static String initChangingInfos(BA ba) throws Exception {
        // The first call initializes the record and both halves. Later calls leave `NewInfos`
        // untouched and refresh only guest, station ID, station name and table of `OldInfos` from
        // `_m_ordersinfo`; `KundenNummer` is not copied.
        if (!_g_changinginfos.IsInitialized) {
            _g_changinginfos.Initialize();
            _g_changinginfos.OldInfos.Initialize();
            _g_changinginfos.NewInfos.Initialize();
        }
        _g_changinginfos.OldInfos.Gast = _m_ordersinfo.Gast;
        _g_changinginfos.OldInfos.StationID = _m_ordersinfo.StationID;
        _g_changinginfos.OldInfos.StationName = _m_ordersinfo.StationName;
        _g_changinginfos.OldInfos.TischName = _m_ordersinfo.TischName;
        Common.LogImpl("", "-----------------    InitChangingInfos    -----------------------", 0);
        Common.LogImpl("", "Alter Gast    " + BA.NumberToString(_g_changinginfos.OldInfos.Gast), 0);
        Common.LogImpl("", "Alte Station  " + _g_changinginfos.OldInfos.StationName, 0);
        Common.LogImpl("", "Alter Tisch   " + _g_changinginfos.OldInfos.TischName, 0);
        Common.LogImpl("", "----------------------------------------------------------------", 0);
        return "";
    }

    public static String _drawpanelborder(BA ba, PanelWrapper panel, float borderWidth, int fillColor, int borderColor)
            throws Exception {
        CanvasWrapper.RectWrapper rect = new CanvasWrapper.RectWrapper();
        CanvasWrapper canvas = new CanvasWrapper();
        double width = borderWidth;
        // The rectangle is inset by half the stroke width so the centered stroke stays inside the
        // panel; for example, `borderWidth` 4 on a 100×60 panel gives the rectangle (2, 2, 98,
        // 58).
        float half = (float) (width / 2.0);
        int offset = (int) half;
        rect.Initialize(offset, offset, (int) (panel.getWidth() - half), (int) (panel.getHeight() - half));
        canvas.Initialize(panel.getObject());
        // The fill is drawn first and the outline second, so the border lies on top of the filled
        // area.
        canvas.DrawRect(rect.getObject(), fillColor, true, fillColor);
        canvas.DrawRect(rect.getObject(), borderColor, false, borderWidth);
        return "";
    }

    // Returns 1 if server and client share the first three address parts, 0 if not, -1 for invalid addresses.
    public static int checkNetwork(BA ba) throws Exception {
        stringfunctions sf = new stringfunctions();
        boolean[] matches = new boolean[4];
        int result;
        try {
            if (!sf.IsInitialized()) {
                sf._initialize(ba.processBA == null ? ba : ba.processBA);
            }
            Common.LogImpl("", "    Server : " + _g_connection.ServerIP + "    Client : " + _g_clientinfos.IP, 0);
            // Splits on literal dots; anything other than four parts on either side returns −1.
            // Only parts 0 to 2 are compared, so a.b.c.10 and a.b.c.20 give 1 while a.b.d.10
            // against a.b.c.10 gives 0.
            String[] serverParts = Regex.Split("[.]", _g_connection.ServerIP);
            String[] clientParts = Regex.Split("[.]", _g_clientinfos.IP);
            result = 1;
            if (serverParts.length != 4 || clientParts.length != 4) {
                result = -1;
            } else {
                for (int i = 0; i <= 2; i++) {
                    Common.LogImpl("",
                            "     " + BA.NumberToString(i) + " : Server : " + serverParts[i] + "    Client : " + clientParts[i], 0);
                    if (serverParts[i].equals(clientParts[i])) {
                        matches[i] = true;
                    } else {
                        matches[i] = false;
                    }
                }
                if (!matches[0] || !matches[1] || !matches[2]) {
                    result = 0;
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
            // An exception, for example from a null address, reports 0 rather than −1.
            result = 0;
        }
        Common.LogImpl("",
                "                 Ergebnis Netzwerktest " + BA.NumberToString(result) + "   Server-IP : "
                + _g_connection.ServerIP + "    Client-IP : " + _g_clientinfos.IP, 0);
        return result;
    }

    public static String _licenseexit(BA ba, String routine) throws Exception {
        try {
            Common.LogImpl("", "################## LizenzExit #############################", 0);
            // The toast is shown twice, and only when info toasts are enabled; the log entry uses
            // category 9, so it is written even with `NoLog` set.
            _showinfotoasts(ba,
                    "Die maximal zul\u00e4ssige Anzahl von angemeldeten Clients wurde am Server \u00fcberschritten.\n\nDas Programm kann nicht mit dem Gastro-Server kommunizieren.\n\n\nBitte setzen Sie sich mit Beispielfirma Kassensysteme in Verbindung.\n\n  Tel.:    0000 000000 \n  E-Mail: info@beispielfirma.example\n",
                    2);
            _logsystemmessage(ba,
                    "Die Routine  " + routine + "  kann wegen fehlender Lizenzen nicht mit dem Gastro-Server kommunizieren."
                    + DateTime.Time(DateTime.getNow()) + "\n", 9);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, "Globals.LizenzExit : " + Common.LastException(ba).getMessage(), true);
        }
        return "";
    }

    public static String loadOrderInClientDB(BA ba, String data) throws Exception {
        String subName = "LoadOrderInClientDB ".toUpperCase();
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                (Cursor) Common.Null);
        long start = DateTime.getNow();
        stringfunctions sf = new stringfunctions();
        try {
            sf._initialize(ba.processBA == null ? ba : ba.processBA);
            // Empty data skips all database work but still reaches `sendFinish` below.
            if (data.length() > 0) {
                _logsystemmessage(ba,
                        subName + "  Eingehende Daten vom Server  " + DateTime.Time(DateTime.getNow()) + "\n" + data, 2);
                String[] lines = Regex.Split("\n", data);
                int lastIndex = lines.length - 1;
                // `lastIndex` counts the lines after the header, so 13 lines announce 12 entries;
                // a payload with only the header shows no toast.
                if (lastIndex > 0 && _g_otherviews.ShowAllInfos) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Moment bitte,  " + BA.NumberToString(lastIndex)
                            + "  Bestellungen und Beilagen vom GastroServer werden geladen ..."), false);
                }
                String lastId = "";
                String tischName = "";
                int stationId = 0;
                int index = 0;
                // `index` is declared outside the loop so the completion log can report how far
                // processing got.
                for (; index <= lastIndex; index++) {
                    String[] fields = Regex.Split("\\{#\\}", lines[index]);
                    if (fields.length > 0) {
                        if (index == 0) {
                            // the first line carries station and table of the following orders
                            stationId = (int) Double.parseDouble(fields[1]);
                            tischName = fields[2]
                                    .replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))), "");
                            String deleteOrders = "DELETE FROM bestellung WHERE StationID = "
                                    + BA.NumberToString(stationId);
                            String deleteOrdersTable = deleteOrders + " AND Tisch = " + sqlText(tischName);
                            // Only rows with `IsSending` above 2 are removed, so rows of this
                            // table still waiting to be sent survive the reload; every imported
                            // row is inserted with `IsSending` 4 and is therefore replaced on the
                            // next load.
                            String deleteOrdersSent = deleteOrdersTable + " AND IsSending > 2;";
                            deleteOrdersSent.replace("\n", "");
                            ksdb._execnonquery(ba, deleteOrdersSent);
                            String deleteBeilagen = "DELETE FROM bestellungbeilagen WHERE StationID = "
                                    + BA.NumberToString(stationId);
                            String deleteBeilagenSent = deleteBeilagen + " AND Tisch = " + sqlText(tischName) + " AND IsSending > 2;";
                            ksdb._execnonquery(ba, deleteBeilagenSent);
                        } else if (fields.length >= 11) {
                            String plu = fields[0];
                            // `sf._mid` is 1-based, so this tests the first PLU character; for
                            // example, "B123" is a side-dish line whose stored PLU becomes "123".
                            if (sf._mid(plu, 1, 1).equals("B")) {
                                // side-dish line
                                String beilagePlu = sf._mid(plu, 2, plu.length() - 1);
                                // Field 10 is used as the ID of the side-dish row deleted before
                                // the insert and as the `Gast` value inserted. It is also kept in
                                // `lastId` for the next order line.
                                lastId = fields[10];
                                ksdb._execnonquery(ba,
                                        "DELETE FROM bestellungbeilagen WHERE StationID = "
                                        + BA.NumberToString(stationId) + " AND Tisch = " + sqlText(tischName)
                                        + " AND ID = " + sqlNumber(lastId) + ";");
                                int beilageZurOrderId = (int) Double.parseDouble(fields[7]);
                                // The amount arrives as "count*orderAmount", so "2*1" gives
                                // `Anzahl` 2 and `MengeOrderID` 1; a value without "*" throws out
                                // of bounds, which aborts the whole import.
                                String[] amountParts = Regex.Split("[*]", fields[2]);
                                // Prices arrive with a decimal comma and are converted to a dot
                                // before `sqlNumber` checks them. Any non-numeric numeric field
                                // throws and discards the queued batch.
                                String insert = "INSERT INTO bestellungbeilagen (PLU, Anzahl, MengeOrderID, Name, Tisch, StationID, IsSending, SOrderID, Preis, BeilageZurOrderID, Druck, Gast) VALUES ("
                                        + sqlText(beilagePlu) + ", " + sqlNumber(amountParts[0]) + ", " + sqlNumber(amountParts[1]) + ", " + sqlText(fields[1])
                                        + ", " + sqlText(fields[4]) + ", " + sqlNumber(fields[5]) + ", 4, " + sqlNumber(fields[6])
                                        + ", " + sqlNumber(fields[3].replace(",", ".")) + ", "
                                        + BA.NumberToString(beilageZurOrderId) + ", " + sqlNumber(fields[8]) + ", " + sqlNumber(fields[10])
                                        + ");";
                                // The shared List from `_process_globals` is created
                                // uninitialized, so it is initialized on demand before the first
                                // `Add`.
                                if (!sqlStatements.IsInitialized()) {
                                    sqlStatements.Initialize();
                                }
                                sqlStatements.Add(insert);
                            } else {
                                long id;
                                // The ID from the most recent side-dish line decides which
                                // existing order row is deleted before this order is inserted.
                                // Without a preceding side-dish line, `lastId` is empty, `id` is 0
                                // and nothing is deleted.
                                if (Common.IsNumber(lastId)) {
                                    id = (long) Double.parseDouble(lastId);
                                } else {
                                    id = 0L;
                                }
                                if (id > 0L) {
                                    ksdb._execnonquery(ba,
                                            "DELETE FROM bestellung WHERE StationID = "
                                            + BA.NumberToString(stationId) + " AND Tisch = " + sqlText(tischName)
                                            + " AND ID = " + BA.NumberToString(id) + ";");
                                }
                                // Field layout of an order line: 0 PLU, 1 name, 2 amount, 3 price,
                                // 4 table, 5 station, 6 server order ID, 7 side-dish text, 8 and 9
                                // the two Diff values, 10 Druck, 12 guest, 13 Gang, 14
                                // `PersonalID`; field 11 is not read.
                                String insert = "INSERT INTO bestellung (PLU, Anzahl, Name, Tisch, StationID, IsSending, SOrderID, Preis, Beilage, DiffTag, DiffMin, Druck, Gast, Gang, PersonalID) VALUES ("
                                        + sqlText(plu) + ", " + sqlNumber(fields[2]) + ", " + sqlText(fields[1]) + ", " + sqlText(fields[4])
                                        + ", " + sqlNumber(fields[5]) + ", 4, " + sqlNumber(fields[6]) + ", "
                                        + sqlNumber(fields[3].replace(",", ".")) + ", " + sqlText(fields[7]) + ", " + sqlNumber(fields[8])
                                        + ", " + sqlNumber(fields[9]) + ", " + sqlNumber(fields[10]) + ", " + sqlNumber(fields[12]) + ", "
                                        + sqlText(fields[13]) + ", " + sqlNumber(fields[14]) + ");";
                                if (!sqlStatements.IsInitialized()) {
                                    sqlStatements.Initialize();
                                }
                                sqlStatements.Add(insert);
                            }
                        } else {
                            // A line with fewer than 11 fields ends the loop early; statements
                            // queued from earlier lines still run in the batch below.
                            Common.LogImpl("",
                                    subName
                                    + " : P1 Daten nicht vollst\u00e4ndig angekommen  im Durchlauf-Index "
                                    + BA.NumberToString(index), 0);
                            break;
                        }
                    }
                    // Every 50th line (0, 50, 100, …) lets pending UI events run, so long imports
                    // do not freeze the screen.
                    if (index % 50 == 0) {
                        Common.DoEvents();
                    }
                }
                // All queued inserts run in one batch, and the buffer is cleared afterwards so the
                // next import starts empty.
                if (sqlStatements.IsInitialized() && sqlStatements.getSize() > 0) {
                    ksdb._execnonquerybatch(ba, sqlStatements);
                    sqlStatements.Clear();
                    StringBuilder builder = new StringBuilder().append(subName)
                            .append("                   Verarbeitung der eingehende Daten vom Server beendet bei ")
                            .append(BA.NumberToString(index - 1)).append("");
                    _logsystemmessage(ba,
                            builder.append(timeDiffWithMs(ba, start, DateTime.getNow()))
                            .append(" Millisekunden").append("\n").toString(), 2);
                }
                // Must run after the batch insert, because it reads the newly inserted order rows
                // to map server order IDs to local row IDs.
                setBeilagenOrder(ba, stationId, tischName);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, subName + ".LoadOrderInClientDB: " + Common.LastException(ba).getMessage(), true);
            // On failure the queued statements are discarded, so a half-built batch never runs
            // with a later import.
            if (sqlStatements.IsInitialized()) {
                sqlStatements.Clear();
            }
        }
        if (cursor.IsInitialized()) {
            cursor.Close();
        }
        sendFinish(ba);
        Common.DoEvents();
        return "";
    }

    // Quotes a text value as an SQL string literal.
    private static String sqlText(String value) {
        // Doubles embedded single quotes, for example O'Brien → 'O''Brien', so a table or article
        // name cannot end the literal early.
        return "'" + value.replace("'", "''") + "'";
    }

    // Returns the numeric text for use in SQL; anything that is not a number is rejected.
    private static String sqlNumber(String value) {
        // Trims the text and requires `Common.IsNumber`. The thrown `NumberFormatException`
        // reaches the caller's catch; in `loadOrderInClientDB` that drops the whole pending batch.
        String text = value.trim();
        if (!Common.IsNumber(text)) {
            throw new NumberFormatException("Kein numerischer Wert: " + value);
        }
        return text;
    }

    // Modulo with a non-negative result for positive divisors; returns 0 for a divisor of 0.
    public static int modulo(BA ba, int value, int divisor) throws Exception {
        if (divisor == 0) {
            return 0;
        }
        double dividend = value;
        double div = divisor;
        // Floor division gives a result with the divisor's sign: −7 mod 3 → floor(−2.33) = −3 and
        // −7 − (−9) = 2, while 7 mod −3 → −3 and 7 − 9 = −2.
        double quotient = Common.Floor(dividend / div);
        return (int) (dividend - quotient * div);
    }

    public static _periodwithms periodBetweenWithMs(BA ba, long startTime, long endTime) throws Exception {
        dateutils._period period = dateutils._periodbetween(ba, startTime, endTime);
        // Java's % keeps the dividend's sign, so a negative span is shifted into 0 to 999; for
        // example, 61234 ms gives 234 and −250 ms gives 750.
        int remainder = (int) ((endTime - startTime) % 1000L);
        int ms = remainder < 0 ? remainder + 1000 : remainder;
        _periodwithms result = new _periodwithms();
        result.p = period;
        result.ms = ms;
        return result;
    }

    /**
     * Must run before any other method in this module: every record, list, beeper and status value
     * that the others dereference is created here. The records start with `IsInitialized` false
     * until their own `Initialize` runs, which `_playbeep` and `initChangingInfos` test.
     */
    public static String _process_globals() throws Exception {
        _cme_scope = 73L;
        _modul_gastroserver_min = 73L;
        _modul_gastroserver_max = 73L;
        connectRetryLimit = 9;
        isDemoMode = false;
        isLogEnabled = true;
        _bdelete_ct73 = false;
        beeper = new Beeper();
        _g_loglevel = new _loglevel();
        _g_setbeep = new _beepsetting();
        _g_connection = new _connectioninfos();
        _discountpercentages = new _discountvalues();
        _g_server = new _statusvalues();
        _g_optikvalues = new _optikvalues();
        statusColors = new int[0];
        // The empty array assigned just before is replaced at once by the three status colors
        // green, amber and red.
        statusColors = new int[]{Colors.RGB(68, 146, 79), Colors.RGB(255, 200, 0), Colors.RGB(250, 0, 50)};
        ksInfoPropsA = new _ksinfoprops();
        ksInfoPropsB = new _ksinfoprops();
        ksInfoPropsC = new _ksinfoprops();
        _views = new _views();
        _g_changinginfos = new _changinginfos();
        _g_deviceinfo = new _deviceinfo();
        _g_pvinfos = new _pvinfos();
        sqlStatements = new List();
        _g_startinfos = new _startinfos();
        _stationoptik = new _stationoptik();
        _g_orderview = new _orderoptik();
        _g_otherviews = new _otheroptik();
        fontSizes = new _fontsizes();
        _g_options = new _systemvalues();
        _serverkeya = "";
        _serverkeya = main.decodeString(new byte[]{}, 844153);
        _logdirpath = "";
        // The log directory and the data directory both point to the app's internal storage.
        _logdirpath = File.getDirInternal();
        dataDirPath = "";
        dataDirPath = File.getDirInternal();
        logFileName = "";
        logFileName = main.decodeString(new byte[]{},
                535614);
        _communication = "";
        lastUpdateTime = 0L;
        _clientid = "";
        lastErrorText = "";
        _backgroundcolor = Colors.RGB(79, 91, 151);
        colorGray = -3355444;
        colorSecondary = Colors.RGB(109, 121, 181);
        _coloraccent = Colors.RGB(125, 152, 250);
        colorButton = Colors.RGB(102, 123, 200);
        colorSelected = Colors.RGB(95, 122, 200);
        colorLight = Colors.RGB(191, 205, 245);
        // The status bar height is stored in pixels, converted from 50 dip for the current screen
        // density.
        _statusbarheight = Common.DipToCurrent(50);
        _g_clientinfos = new _clientinfos();
        _g_payinfo = new _paymentinfo();
        bitmapSlot1 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot2 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot3 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot4 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot5 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot6 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot7 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot8 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot9 = new CanvasWrapper.BitmapWrapper();
        bitmapSlot10 = new CanvasWrapper.BitmapWrapper();
        _m_currentactivity = "";
        _m_currentstatusview = "";
        _m_ordersinfo = new _orderinfos();
        _g_personalrights = new _personalrights();
        _linebreak = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
        _boolflags = new boolean[0];
        // The empty array is replaced by {false, true}, so index 0 gives false and index 1 gives
        // true.
        _boolflags = new boolean[]{false, true};
        socketList = new LinkedListEx();
        _card_lastselectedwg = "";
        _shortcut_lastselectedwg = 0;
        _allbeilagen = new List();
        _beilagengroups = new List();
        _allgerichte = new List();
        _allgaenge = new List();
        _stornoreasons = new List();
        listBuffer6 = new List();
        _kundenlist = new List();
        // A plain Object has no `LoadOrderFinish` sub, so `sendFinish` does nothing until
        // `startLoadOrders` registers a real callback.
        _recallsub_loadorders = new Object();
        showInfos = true;
        secretKeyA = "";
        secretKeyB = main.decodeString(new byte[]{}, 482463);
        secretKeyC = main.decodeString(new byte[]{}, 143770);
        return "";
    }

    /**
     * With `isError` set, the text is written to the log file under category 9 with the current
     * date, which `_logsystemmessage` writes even under `NoLog`. The debug log always receives the
     * text, with an error banner only when `isError` is set.
     */
    public static String _logerror(BA ba, String text, boolean isError) throws Exception {
        String message = text + "\n\n";
        String prefix;
        if (isError) {
            DateTime.setDateFormat("");
            _logsystemmessage(ba, "[ ERROR ] " + DateTime.Date(DateTime.getNow()) + " : " + message, 9);
            prefix = "\n\n ! - ! - ! -  FEHLER : ";
        } else {
            prefix = "";
        }
        Common.LogImpl("", prefix + "  " + message, 0);
        return "";
    }

    // Scales the bitmap proportionally into a width x height bitmap, centered on a gray background.
    public static CanvasWrapper.BitmapWrapper scaleBitmap(BA ba, CanvasWrapper.BitmapWrapper source, int width,
            int height) throws Exception {
        double sourceWidth = source.getWidth();
        double sourceHeight = source.getHeight();
        double targetWidth = width;
        double targetHeight = height;
        double factor;
        // Comparing aspect ratios picks the limiting side: a target wider than the source fits by
        // height, otherwise by width. Example: 200×100 into 100×100 compares 1 with 2, so the
        // factor is 100/200 = 0.5 and the 100×50 image is drawn into (0, 25, 100, 75).
        if ((float) (targetWidth / targetHeight) > (float) (sourceWidth / sourceHeight)) {
            double currentHeight = source.getHeight();
            factor = targetHeight / currentHeight;
        } else {
            double currentWidth = source.getWidth();
            factor = targetWidth / currentWidth;
        }
        float scale = (float) factor;
        CanvasWrapper canvas = new CanvasWrapper();
        CanvasWrapper.BitmapWrapper result = new CanvasWrapper.BitmapWrapper();
        result.InitializeMutable(width, height);
        canvas.Initialize2(result.getObject());
        // Margins the scaled image leaves uncovered keep this background, the same value as
        // `colorGray`.
        canvas.DrawColor(-3355444);
        CanvasWrapper.RectWrapper destRect = new CanvasWrapper.RectWrapper();
        int scaledWidth = (int) (source.getWidth() * scale);
        int scaledHeight = (int) (source.getHeight() * scale);
        double centerX = targetWidth / 2.0;
        double halfWidth = ((double) scaledWidth) / 2.0;
        double centerY = targetHeight / 2.0;
        double halfHeight = ((double) scaledHeight) / 2.0;
        destRect.Initialize((int) (centerX - halfWidth), (int) (centerY - halfHeight), (int) (centerX + halfWidth),
                (int) (centerY + halfHeight));
        // A null source rectangle draws the whole source bitmap, stretched into `destRect`.
        canvas.DrawBitmap(source.getObject(), (Rect) Common.Null, destRect.getObject());
        return result;
    }

    public static String setTischStatus(BA ba, int status) throws Exception {
        // Targets the table and station held in `_m_ordersinfo`, so that must describe the current
        // table; if no row matches, nothing changes.
        String sql = "UPDATE stationsdetails SET TischStatus = " + BA.NumberToString(status) + " WHERE TischName = "
                + sqlText(_m_ordersinfo.TischName) + " AND StationID = " + BA.NumberToString(_m_ordersinfo.StationID) + ";";
        ksdb._execnonquery(ba, sql);
        return "";
    }

    // Appends the message to the log file if the log level allows the given category; category 9 is always written.
    public static String _logsystemmessage(BA ba, String text, int category) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        try {
            int doWrite;
            // `NoLog` is checked first and lets only category 9 through; `AllLog` writes
            // everything. Otherwise categories 0–6 follow their flags and any other category, such
            // as 9, is written. Example: category 3 with only the `Orders` flag set is dropped.
            if (_g_loglevel.NoLog) {
                if (category == 9) {
                    doWrite = 1;
                } else {
                    doWrite = 0;
                }
            } else if (_g_loglevel.AllLog) {
                doWrite = 1;
            } else {
                switch (category) {
                    case 0:
                        doWrite = _g_loglevel.WLAN ? 1 : 0;
                        break;
                    case 1:
                        doWrite = _g_loglevel.DeviceSetting ? 1 : 0;
                        break;
                    case 2:
                        doWrite = _g_loglevel.Orders ? 1 : 0;
                        break;
                    case 3:
                        doWrite = _g_loglevel.Billing ? 1 : 0;
                        break;
                    case 4:
                        doWrite = _g_loglevel.Sync ? 1 : 0;
                        break;
                    case 5:
                        doWrite = _g_loglevel.Extras ? 1 : 0;
                        break;
                    case 6:
                        doWrite = _g_loglevel.Level6 ? 1 : 0;
                        break;
                    default:
                        doWrite = 1;
                        break;
                }
            }
            if (doWrite == 1) {
                if (text.length() == 0) {
                    text = secretKeyA;
                }
                // The file is opened in append mode and closed again for every message, so each
                // accepted line is on disk before the call returns.
                writer.Initialize(File.OpenOutput(_logdirpath, logFileName, true).getObject());
                writer.WriteLine("[ " + BA.NumberToString(category) + " ] : " + text + _linebreak);
                writer.Close();
                Common.LogImpl("", "[ " + BA.NumberToString(category) + " ] : " + text, 0);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Write failures appear only in the debug log, so a logging problem never breaks the
            // calling routine.
            Common.LogImpl("",
                    "Fehler beim Abspeichern einer Systemmeldung bzw. eines Fehlers: "
                    + Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String _playbeep(BA ba) throws Exception {
        try {
            // On first use the settings come from the stored configuration; a tone length or pitch
            // of zero falls back to 250.
            if (!_g_setbeep.IsInitialized) {
                _g_setbeep.Initialize();
                kskonfiguration._loadkonfigbeep(ba);
                if (_g_setbeep.ToneLength == 0) {
                    _g_setbeep.ToneLength = 250;
                }
                if (_g_setbeep.ToneHigh == 0) {
                    _g_setbeep.ToneHigh = 250;
                }
            }
            beeper.Initialize2(_g_setbeep.ToneLength, _g_setbeep.ToneHigh, 4);
            beeper.Beep();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("",
                    "???????????????                 .SendBeep: " + Common.LastException(ba).getMessage(), 0);
            _logerror(ba, ".SendBeep: " + Common.LastException(ba).getMessage(), true);
        }
        return "";
    }

    public static String sendFinish(BA ba) throws Exception {
        try {
            // `LoadOrderFinish` is called only if the registered callback has that sub and is not
            // paused; otherwise the notice is dropped without any log entry.
            if (Common.SubExists(ba.processBA == null ? ba : ba.processBA, _recallsub_loadorders, "LoadOrderFinish")
                    && !Common.IsPaused(ba.processBA == null ? ba : ba.processBA, _recallsub_loadorders)) {
                Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, _recallsub_loadorders, "LoadOrderFinish");
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, ".SendFinish: " + Common.LastException(ba).getMessage(), true);
        }
        return "";
    }

    public static String serverConnectivityChanged(BA ba, statuscontrol statusView) throws Exception {
        // `icons` maps `ServerStatus` to an icon state: 0 → 2, 1 → 0, 2 → 1. A status outside 0 to
        // 2 throws and is caught below, leaving the icon unchanged.
        int[] icons = {2, 0, 1};
        try {
            int index = _g_server != null ? _g_server.ServerStatus : 0;
            statusView._imgserver.setState(icons[index]);
            _logsystemmessage(ba,
                    "\n###  Ende ####  StatusValue.ServerStatus-Wert = " + BA.NumberToString(_g_server.ServerStatus)
                    + "  ##########  GLOBALS.ServerConnectivityChanged f\u00fcr  "
                    + statusView._modulename, 0);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("",
                    "! ! !     Globals.ServerConnectivityChanged " + Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String serverExit(BA ba, String routine, long version) throws Exception {
        try {
            String versionText = BA.NumberToString(version);
            String logText = "Die Routine  " + routine + "  kann wegen der falschen Version des Gastro-Servers  " + versionText
                    + "  nicht korrekt kommunizieren." + DateTime.Time(DateTime.getNow()) + "\n";
            Common.LogImpl("",
                    "################## ServerExit #############################  " + routine + "   Version : "
                    + BA.NumberToString(version), 0);
            String referenceText;
            // A non-positive version is shown as " ? ? ? " instead of a number in the user
            // message.
            if (version <= 0L) {
                referenceText = " ? ? ? ";
            } else {
                referenceText = BA.NumberToString(version);
            }
            // `switchObjectToInt` gives 0 for `VersionsCheckValue` 0, 1 for −2, 2 for −1 and −1
            // otherwise. Values 0 and −2 ask for a matching server, −1 offers a client download,
            // and any other value shows no message.
            int checkIndex = BA.switchObjectToInt(_g_server.VersionsCheckValue, 0, -2, -1);
            if (checkIndex != 0 && checkIndex != 1) {
                if (checkIndex == 2) {
                    String message = "\nDer GastroServer mit der ReferenzNummer " + referenceText
                            + "  ist nicht f\u00fcr diese PVGKMobil Version mit der Referenznummer "
                            + BA.NumberToString(_cme_scope)
                            + "  geeignet.\n\nBeide Programme kommunizieren  n i c h t  korrekt miteinander.\n\nM\u00f6chten Sie die passende PVGKMobil-Version direkt vom GastroServer herunterladen?";
                    _logsystemmessage(ba, logText, 9);
                    BA processBA = ba.processBA == null ? ba : ba.processBA;
                    // The message reaches main through `CallSubDelayed2`, so it is shown only
                    // after the current event has finished.
                    Common.CallSubDelayed2(processBA, main.getObject(), "GetReturn_ShowMess_Download_Client", message);
                }
            } else {
                String message = "\nDer GastroServer mit der ReferenzNummer " + referenceText
                        + "  ist nicht f\u00fcr diese PVGKMobil Version mit der Referenznummer "
                        + BA.NumberToString(_cme_scope)
                        + "  geeignet.\n\nBeide Programme kommunizieren  n i c h t  korrekt miteinander.\n\nBitte laden Sie sich von unserer Webseite  www.beispielfirma.example \nden passenden GastroServer herunter.\n";
                _logsystemmessage(ba, logText, 9);
                BA processBA = ba.processBA == null ? ba : ba.processBA;
                Common.CallSubDelayed2(processBA, main.getObject(), "GetReturn_ShowMess_Download_Server", message);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, "Globals.ServerExit : " + Common.LastException(ba).getMessage(), true);
        }
        return "";
    }

    // Links the side dishes to the IDs of their orders.
    public static String setBeilagenOrder(BA ba, int stationId, String tischName) throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        try {
            // Selects this table's order rows that carry side dishes, then rewrites each side
            // dish's `BeilageZurOrderID` from the server order ID to the local row ID; for
            // example, `SOrderID` 17 with ID 5 turns every 17 into 5.
            String query = "SELECT SOrderID, ID FROM bestellung WHERE StationID = " + BA.NumberToString(stationId)
                    + " AND Tisch = " + sqlText(tischName) + " AND BEILAGE <> '';";
            cursor = ksdb._querysql(ba, query);
            int lastRow = cursor.getRowCount() - 1;
            for (int row = 0; row <= lastRow; row++) {
                cursor.setPosition(row);
                // The UPDATE matches on `BeilageZurOrderID` alone, without a station or table
                // condition.
                String update = "UPDATE BestellungBeilagen SET BeilageZurOrderID = "
                        + BA.NumberToString(cursor.GetInt("ID")) + " WHERE BeilageZurOrderID = "
                        + BA.NumberToString(cursor.GetInt("SOrderID")) + ";";
                ksdb._execnonquery(ba, update);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, ".SetBeilagenorder: " + Common.LastException(ba).getMessage(), true);
        }
        // The cursor is closed after the try, so it is released on both the normal path and the
        // error path.
        if (cursor.IsInitialized()) {
            cursor.Close();
        }
        return "";
    }

    public static String _showinfotoasts(BA ba, String message, int repeat) throws Exception {
        if (showInfos && _g_otherviews.ShowAllInfos) {
            Common.ToastMessageShow(BA.ObjectToCharSequence(message), true);
            // Shows the toast `repeat` times in total; a `repeat` of 0 or 1 still shows it once.
            for (int i = 2; i <= repeat; i++) {
                Common.ToastMessageShow(BA.ObjectToCharSequence(message), true);
            }
        }
        return "";
    }

    public static String _socketcollectionadd(BA ba, String name, String payload, boolean enabled) throws Exception {
        try {
            if (!socketList.IsInitialized()) {
                socketList.Initialize();
            }
            csockets socket = new csockets();
            socket._initialize(ba.processBA == null ? ba : ba.processBA);
            socket._setjobname(payload);
            socket._setusername(name);
            socket._setconnected(enabled);
            socketList.Add(socket);
            // The port is set after `Add`, so it equals the entry's 1-based position; for example,
            // the third socket added gets 3.
            socket._setport(socketList.getSize());
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("",
                    "! ! !     Globals. SocketCollectionAdd " + Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String startLoadOrders(BA ba, Object callback) throws Exception {
        _logsystemmessage(ba, "++++++++++++++++++++++++  Globals.StartLoadOrders  ++++++++++++++++++++++++++++++++++++",
                2);
        // The callback is stored before the load starts, so the `sendFinish` at the end of
        // `loadOrderInClientDB` can reach it.
        _recallsub_loadorders = callback;
        BA processBA = ba.processBA != null ? ba.processBA : ba;
        // `StartExtern` runs later through the message queue, so this method returns before any
        // orders are loaded.
        Common.CallSubDelayed(processBA, loadserverorders.getObject(), "StartExtern");
        return "";
    }

    public static String _startservice_loadglobaldata(BA ba) throws Exception {
        BA processBA = ba.processBA != null ? ba.processBA : ba;
        Common.StartService(processBA, loadglobaldata.getObject());
        return "";
    }

    public static String _stopservice_loadglobaldata(BA ba) throws Exception {
        BA processBA = ba.processBA != null ? ba.processBA : ba;
        Common.StopService(processBA, loadglobaldata.getObject());
        return "";
    }

    public static String timeDiffWithMs(BA ba, long startTime, long endTime) throws Exception {
        _periodwithms period = periodBetweenWithMs(ba, startTime, endTime);
        // Formats hours:minutes:seconds.milliseconds, and whole days are left out. For example,
        // 3723045 ms → "01:02:03.045".
        return twoDigits(ba, period.p.Hours) + ":" + twoDigits(ba, period.p.Minutes) + ":"
                + twoDigits(ba, period.p.Seconds) + "." + Common.NumberFormat(period.ms, 3, 0);
    }

    public static String _timediff(BA ba, String startDate, String endDate) throws Exception {
        try {
            // Sets the process-wide format that `DateTime.DateParse` uses, and that format stays
            // in effect for later `DateTime` calls elsewhere.
            DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTicks = DateTime.DateParse(startDate);
            dateutils._period period = dateutils._periodbetweenindays(ba, startTicks, DateTime.DateParse(endDate));
            // Days are folded into hours, and minutes and seconds get two digits; for example, 1
            // day, 2 h, 5 min and 9 s → "26:05:09".
            return Common.SmartStringFormatter("", period.Days * 24 + period.Hours) + ":"
                    + Common.SmartStringFormatter("2.0", period.Minutes) + ":"
                    + Common.SmartStringFormatter("2.0", period.Seconds);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("", "!!! Globals.TimeDiffHoursMinutes : " + Common.LastException(ba).getMessage(),
                    0);
            // Unparsable input yields an empty string after a debug-log entry.
            return "";
        }
    }

    public static String timeDiffMinutes(BA ba, long startTime, long endTime) throws Exception {
        // Returns only the minute component; for example, 1 h 5 min → "05", with hours and days
        // dropped.
        return twoDigits(ba, periodBetweenWithMs(ba, startTime, endTime).p.Minutes);
    }

    public static String wlanConnectivityChanged(BA ba, statuscontrol statusView) throws Exception {
        // Uses the same mapping as `serverConnectivityChanged` but has no catch, so a `WLANValue`
        // outside 0 to 2 throws to the caller.
        int[] icons = {2, 0, 1};
        int index = _g_server != null ? _g_server.WLANValue : 0;
        statusView._imgwlan.setState(icons[index]);
        _logsystemmessage(ba,
                "\n###  Ende #### StatusValue.WLANValue = " + BA.NumberToString(_g_server.WLANValue)
                + "  ##########  GLOBALS. WLANConnectivityChanged f\u00fcr  "
                + statusView._modulename, 0);
        return "";
    }

    public static int booleanToInt(BA ba, boolean value) throws Exception {
        if (!value) {
            return 0;
        }
        return 1;
    }

    /**
     * State machine behind `_checkallstates`. State 0 logs and refreshes the WLAN, server and
     * battery icons. State 1 checks whether the `clientstatus` service reports as paused; state 3
     * then starts it and yields, resuming in state 5. State 4 sets −1, which ends the loop.
     */
    public static class ResumableSub_CheckAllStates extends BA.ResumableSub {
        globals parent;
        BA _ba;
        statuscontrol _namestatusview;

        public ResumableSub_CheckAllStates(globals parent, BA ba, statuscontrol statusView) {
            this.parent = parent;
            _ba = ba;
            _namestatusview = statusView;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        globals._logsystemmessage(_ba,
                                "\n###  Start ####  " + DateTime.Time(DateTime.getNow())
                                + "  ##########  GLOBALS.CheckAllStates f\u00fcr  "
                                + _namestatusview._modulename,
                                0);
                        globals.wlanConnectivityChanged(_ba, _namestatusview);
                        globals.serverConnectivityChanged(_ba, _namestatusview);
                        globals.batteryChanged(_ba, _namestatusview);
                        break;
                    case 1:
                        this.state = 4;
                        if (Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA, clientstatus.getObject())) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.StartService(_ba.processBA == null ? _ba : _ba.processBA, clientstatus.getObject());
                        // `Sleep(0)` hands control back and resumes this object later in state 5,
                        // which moves on to the final state 4.
                        Common.Sleep(_ba, this, 0);
                        this.state = 5;
                        return;
                    case 4:
                        this.state = -1;
                        break;
                    case 5:
                        this.state = 4;
                        break;
                }
            }
        }
    }
}
