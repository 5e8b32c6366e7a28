package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

public class totalorders extends Activity implements B4AActivity{
	public static String _appname = "";
	public static String _orderfilter = "";
	public static totalorders mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	public stringfunctions _stringhelper = null;
	public ordersmain _ordersmain = null;
	public globals _globals = null;
	public ksdb _mydb = null;
	public sendbill _sendbill = null;
	public sendsplit _sendsplit = null;
	public static String _close_click() throws Exception{
// SENDSPLIT is stopped only when it is running, so closing does not restart or touch a paused
// service.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._sendsplit.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._sendsplit.getObject());};
// Releases orders that were marked for billing but not sent, so they show as open again; the
// filter restricts this to the current order set.
ksdb._execnonquery(mostCurrent.activityBA,"UPDATE Bestellung SET InRechnung = 0 WHERE InRechnung = 1 AND "+_orderfilter+";");
mostCurrent._globals._m_ordersinfo.Gast /*int*/  = (int) (0);
mostCurrent._globals._m_ordersinfo.Kunde /*ckunde*/  = (ckunde) (anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._activity.Finish();
// Delayed call so ordersmain handles TotalFinish after this activity has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._ordersmain.getObject(),"TotalFinish");
return "";
}
public static String _collectdata() throws Exception{
SQL.CursorWrapper _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _senddata = "";
try {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._sendbill.getObject())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("578118920","         = = = >   beim Einsammeln der Bestellungen erneut SENDBILL  anschieben, weil der Service nicht lief",0);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._sendbill.getObject());
 };
// record header: 652, device, staff, station, table, payment data
_senddata = "652{#}"+globals._deviceid+"{#}"+BA.NumberToString(globals._m_ordersinfo.PersonalID /*int*/ )+"{#}"+BA.NumberToString(globals._m_ordersinfo.StationID /*int*/ )+"{#}"+globals._m_ordersinfo.TischName /*String*/ +"{#}"+globals._g_payinfo.PaymentType /*String*/ +"{#}"+globals._g_payinfo.BonType /*String*/ +"{#}"+globals._g_payinfo.Printer /*String*/ +"{#}"+BA.NumberToString(globals._g_payinfo.Guests /*int*/ )+"{#}";
globals._logme(mostCurrent.activityBA,"\n\nRE-DATEN   BezahlArt = "+globals._g_payinfo.PaymentType /*String*/ +"  BonTyp  ="+globals._g_payinfo.BonType /*String*/ +"  Drucker = "+globals._g_payinfo.Printer /*String*/ ,(int) (3));
// customer data only for a known customer at station 0
if (globals._m_ordersinfo.Kunde /*ckunde*/ ==null || globals._m_ordersinfo.StationID /*int*/ !=0) { 
// Placeholder keeps the field count fixed: no customer flag, credit 0, customer number 0.
_senddata = _senddata+"False{#}0{#}0";
 }else {
_senddata = _senddata+BA.ObjectToString(globals._m_ordersinfo.Kunde /*ckunde*/ ._getid_k())+"{#}"+BA.NumberToString(globals._g_payinfo.CreditValue)+"{#}"+globals._m_ordersinfo.KundenNummer;
 };
// Discount fields are appended only for types 0 and 1; otherwise the record ends after the
// customer fields.
if (globals._g_payinfo.DiscountTyp /*int*/ <2) { 
_senddata = _senddata+"{#}"+BA.NumberToString(globals._g_payinfo.DiscountTyp /*int*/ )+"{#}"+BA.NumberToString(globals._g_payinfo.DiscountValue /*double*/ )+"{#}"+BA.NumberToString(globals._g_payinfo.DefaultValue /*double*/ );
// decimal separator is sent as comma
if (mostCurrent._stringhelper._v7(_senddata,".")>0) { 
_senddata = _senddata.replace(".",",");};
 };
_cursor = ksdb._execquery(mostCurrent.activityBA,"SELECT SOrderID, Beilage FROM bestellung WHERE InRechnung = 1 AND "+_orderfilter+";");
if (_cursor.getRowCount()>0) { 
{
final int step13 = 1;
final int limit13 = (int) (_cursor.getRowCount()-1);
for (int i = (int) (0) ; (step13 > 0 && i <= limit13) || (step13 < 0 && i >= limit13); i = ((int)(0 + i + step13)) ) {
_cursor.setPosition(i);
// Each billed order goes on its own line as its SOrderID followed by a separator.
_senddata = _senddata+globals._crlf+BA.NumberToString(_cursor.GetLong("SOrderID"))+"{#}";
// Side dishes linked to this order are deleted now, because the order itself is deleted after
// sending.
if (anywheresoftware.b4a.keywords.Common.Len(_cursor.GetString("Beilage"))>0) { 
ksdb._execnonquery(mostCurrent.activityBA,"DELETE FROM BestellungBeilagen WHERE "+_orderfilter+" AND BeilageZurOrderID = "+BA.NumberToString(_cursor.GetLong("SOrderID"))+";");
globals._logme(mostCurrent.activityBA,"L\u00d6SCHEN der abgerechneten Beilagen : DELETE FROM BestellungBeilagen WHERE "+_orderfilter+" AND BeilageZurOrderID = "+BA.NumberToString(_cursor.GetLong("SOrderID"))+";",(int) (0));
 };
 }
};
 };
// Marks the end of the record for the receiving service.
_senddata = _senddata+"\\R";
globals._logme(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" : Ausgehende RE-Daten : "+_senddata+"\n",(int) (3));
// Checked again just before handing over the data, since the service may have paused while the
// record was built.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._sendbill.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._sendbill.getObject());
globals._logme(mostCurrent.activityBA,"Abrechnungsdaten sind eingesammelt; Service SENDBILL musste neu gestartet werden, weil pausiert.",(int) (3));
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._sendbill.getObject(),"GetOutGoingData",(Object)(_senddata));
// Only runs after the record was queued to SENDBILL via CallSubDelayed2, so the flagged orders are
// removed locally once handed over; an exception before this line keeps them with InRechnung = 1.
ksdb._execnonquery(mostCurrent.activityBA,"DELETE FROM bestellung WHERE InRechnung = 1 AND "+_orderfilter+";");
globals._logme(mostCurrent.activityBA,"L\u00d6SCHEN von abgerechneten Bestellungen : DELETE FROM bestellung WHERE InRechnung = 1 AND "+_orderfilter+";",(int) (3));
globals._m_ordersinfo.Gast /*int*/  = (int) (0);
// Refreshes the order list after the billed orders were deleted.
_orders_click();
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
globals._logerror(mostCurrent.activityBA,_appname+".CollectData "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
// Closed here after the try block, so the cursor is released whether or not an error occurred.
if (_cursor.IsInitialized()) { 
_cursor.Close();};
return "";
}
/**
 * Counts the list panels whose tag holds a checked corders entry; panels without a tag are
 * skipped, and an empty list gives 0.
 */
public static int _countchecked() throws Exception{
int _cnt = 0;
int _i = 0;
corders _c = new sysano.gastrokasse.mobil.corders();
PanelWrapper _p = new anywheresoftware.b4a.objects.PanelWrapper();
_cnt = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._myview._getsize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_p = mostCurrent._myview._getpanel(_i);
if (_p.getTag()!= null) { 
_c = (sysano.gastrokasse.mobil.corders) (_p.getTag());
if (_c._getchecked()) { 
_cnt = (int) (_cnt+1);
 };
 };
 }
};
return _cnt;
}
}
