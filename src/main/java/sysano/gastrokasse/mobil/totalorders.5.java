package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class totalorders extends Activity implements B4AActivity{
	public static String _modulename = "";
	public static int _itemheight;
	public static String _whereclause = "";
	public static String[] _nodatamsg;
	public static String[] _inbillingflag;
	public static String[] _buttontext;
	public static String[] _altbuttonkey;
	public static String[] _altbuttontext;
	public static totalorders mostCurrent;
	public static BA processBA;
    ActivityWrapper _activity;
	BA activityBA;
	public PanelWrapper _pnhg = null;
	public statuscontrol _status_totalorders = null;
	public HorizontalScrollViewWrapper _svmenue = null;
	public customlistview _orderlistview = null;
	public CanvasWrapper.BitmapWrapper _emptybitmap = null;
	public CanvasWrapper.BitmapWrapper[] _buttonimage = null;
	public CanvasWrapper.BitmapWrapper[] _altbuttonimage = null;
	public LabelWrapper _lblnodata = null;
	public stringfunctions _stringhelper = null;
	public globals _globals = null;
	public sendbill _sendbill = null;

	/**
	 * Resumable state machine for Activity_Create. Each case sets the next state and breaks to
	 * loop again; state -1 ends it, and catchState chooses where an exception goes.
	 */
	public static class ResumableSub_Activity_Create extends BA.ResumableSub {
		public ResumableSub_Activity_Create(sysano.gastrokasse.mobil.totalorders parent,boolean _firsttime) {
			this.parent = parent;
			this._firsttime = _firsttime;
		}
		sysano.gastrokasse.mobil.totalorders parent;
		boolean _firsttime;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
//C
this.state = 1;
if (true) break;

case 1:
//if
this.state = 24;
// catchState 23 is set before any work, so an exception anywhere in states 3 to 21 goes to the
// logging step instead of escaping Activity_Create.
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 23;
// The header line is logged before the layout loads, so even a LoadLayout failure follows a marker
// naming the module.
parent.mostCurrent._globals._logba(parent.mostCurrent.activityBA,"-------------------------------------------------  "+totalorders._modulename+".Activity_Create   Erstmals ? "+BA.ObjectToString(_firsttime)+"   -------------------------------------------------",(int) (0));
parent.mostCurrent._stringhelper._initialize(processBA);
// The layout must load before _pnhg, _svmenue and _lblnodata are sized, because those views come
// from it.
parent.mostCurrent._activity.LoadLayout("Layout_TotalOrders",mostCurrent.activityBA);
parent.mostCurrent._activity.setColor(parent.mostCurrent._globals._maincolor);
parent.mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._pnhg.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._pnhg.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 if (true) break;

case 4:
//if
this.state = 15;
// The SendBill check runs only on first creation; a recreated activity goes straight to building
// the views.
if (_firsttime) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
 if (true) break;

case 7:
//if
this.state = 14;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._sendbill.getObject())) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
 if (true) break;

case 10:
//if
this.state = 13;
// start the paused SendBill service only if it has no "Starten" sub
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,parent.mostCurrent._sendbill.getObject(),"Starten") == false) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
parent.mostCurrent._globals._logba(parent.mostCurrent.activityBA,"StartService(SendBill) in Activity.Create.firstTime",(int) (0));
anywheresoftware.b4a.keywords.Common.StartService(processBA,parent.mostCurrent._sendbill.getObject());
 if (true) break;

case 13:
//C
this.state = 14;
// Sleep hands control back to the message loop for 10 ms and resumes at state 25, so a
// just-started service gets a turn before the views are built.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 25;
return;
case 25:
//C
this.state = 14;
;
 if (true) break;

case 14:
//C
this.state = 15;
;
 if (true) break;

case 15:
//C
this.state = 16;
;
parent.mostCurrent._emptybitmap.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Leer.png");
parent.mostCurrent._status_totalorders._initialize(mostCurrent.activityBA,totalorders._modulename,"Close",anywheresoftware.b4a.keywords.Common.True,"Status_TotalOrders");
// The status bar sits at the top, full width, with the height from globals. The menu below takes
// its top from the same value, so the two never overlap.
parent.mostCurrent._pnhg.AddView((android.view.View)(parent.mostCurrent._status_totalorders._statusview.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),parent.mostCurrent._globals._statusheight);
parent.mostCurrent._status_totalorders._statustext("Preis");
parent.mostCurrent._svmenue.setTop(parent.mostCurrent._globals._statusheight);
parent.mostCurrent._svmenue.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._svmenue.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
parent.mostCurrent._orderlistview._initialize(mostCurrent.activityBA,totalorders.getObject(),"OrderView",parent.mostCurrent._globals._listcolor);
// the order list fills the space below the status bar and the menu
parent.mostCurrent._pnhg.AddView((android.view.View)(parent.mostCurrent._orderlistview._asview().getObject()),(int) (0),(int) (parent.mostCurrent._svmenue.getHeight()+parent.mostCurrent._globals._statusheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-parent.mostCurrent._globals._statusheight-parent.mostCurrent._svmenue.getHeight()));
// Three items fit across the width after 58 dip are reserved. On a 1080 px wide screen where 58
// dip is 152 px, the height is (1080 - 152) / 3 = 309.
parent.mostCurrent._itemheight = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58)))*1.0/3);
// _nodatamsg has two entries: the order list and the billing list.
parent.mostCurrent._nodatamsg = new String[]{"Keine Daten in der Bestell-Liste vorhanden","Keine Daten in der Abrechnungs-Liste vorhanden"};
// _inbillingflag, _buttontext, _buttonimage, _altbuttonkey, _altbuttontext and _altbuttonimage are
// parallel arrays of four. The same index picks the flag, the label, the image and the alternate
// key for one menu button.
parent.mostCurrent._inbillingflag = new String[]{"Split","BillSelect","BillAll","Billing"};
// Entry 3 has no text because that button shows only the billing bitmap. Entries 0 to 2 wrap their
// label with CRLF.
parent.mostCurrent._buttontext = new String[]{"Auswahl"+anywheresoftware.b4a.keywords.Common.CRLF+"splitten","Auswahl"+anywheresoftware.b4a.keywords.Common.CRLF+"abrechnen","Alle "+anywheresoftware.b4a.keywords.Common.CRLF+"abrechnen",""};
parent.mostCurrent._buttonimage = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]{(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),parent.mostCurrent._globals._billingbitmap};
parent.mostCurrent._altbuttonkey = new String[]{"Orders","NoBillSelect","NoBillAll","Payment"};
parent.mostCurrent._altbuttontext = new String[]{"","Auswahl nicht"+anywheresoftware.b4a.keywords.Common.CRLF+"abrechnen","Splitt-Ansicht"+anywheresoftware.b4a.keywords.Common.CRLF+"/Auswahl","Bezahlung"};
// Only the first alternate entry has an image; the others wrap a null bitmap.
parent.mostCurrent._altbuttonimage = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]{parent.mostCurrent._globals._ordersbitmap,(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))};
// quotes in the table name are doubled so the clause stays valid SQL
parent.mostCurrent._whereclause = "StationID = "+BA.NumberToString(parent.mostCurrent._globals._m_ordersinfo.StationID)+" AND Tisch = '"+(parent.mostCurrent._globals._m_ordersinfo.TischName == null ? null : parent.mostCurrent._globals._m_ordersinfo.TischName.replace("'", "''"))+"'";
parent.mostCurrent._lblnodata.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._lblnodata.setTextSize((float) (14));
parent.mostCurrent._lblnodata.setTextColor(parent.mostCurrent._globals._maincolor);
parent.mostCurrent._lblnodata.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// The width subtracts 20 dip so the 10 dip left offset is matched by 10 dip on the right.
parent.mostCurrent._lblnodata.setWidth((int) (parent.mostCurrent._pnhg.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
parent.mostCurrent._lblnodata.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 if (true) break;

case 16:
//if
this.state = 21;
// Any TotalView other than exactly "RIGHT", case included, selects view 0. If TotalView is null,
// equals throws and the error is logged through state 23.
if (mostCurrent._globals._settings.TotalView.equals("RIGHT")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 21;
// View 1 for the RIGHT setting. Both flags are true here, and the left case passes the same flags.
_applytotalview((int) (1),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 20:
//C
this.state = 21;
_applytotalview((int) (0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 21:
//C
this.state = 24;
;
 if (true) break;

case 23:
//C
this.state = 24;
// catchState is reset before logging, so an exception in the logging call is rethrown instead of
// looping back into this state.
this.catchState = 0;
parent.mostCurrent._globals._log_we(parent.mostCurrent.activityBA,totalorders._modulename+".Activity_Create: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 24:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
        } catch (Exception e) {
            // With catchState 0 there is no handler, so the exception is passed up. Otherwise it
            // is stored for LastException and execution jumps to the handler state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
        }
    }
}
}
