/*
 * Shows the open orders of the table in globals._m_ordersinfo with side dishes, course, discount,
 * send state and a sum. It turns the order menu's actions into SQL changes on the local bestellung
 * and bestellungbeilagen tables. Every action that changes data ends in _loadorders, which
 * rebuilds the whole list from the tables, so the list mirrors them plus the selection marks. The
 * static _currentorder carries the order an action applies to from the list click or menu into the
 * follow-up sub, and _selected collects marked orders for moving. Cancelling, guest changes and
 * course calls start services such as sendstornos and sendguestchanges, while their return subs
 * and _loadorderfinish reload the list. The lifecycle code follows the usual B4A pattern: one
 * processBA per process, then WaitForLayout, then globals, activity_create and activity_resume.
 */
package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

// The order screen of one table: its orders with side dishes and sum, the entry screens, the order menu.
public class ordersmain extends Activity implements B4AActivity {
    /**
     * Null between onPause and the next onResume; every static sub below reaches the views through
     * it.
     */
    public static ordersmain mostCurrent;
    static boolean afterFirstLayout;
    /**
     * True only for the first build in the process; activity_create receives it but builds the
     * same views either way.
     */
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    /**
     * A paused, unfinished instance that the next onCreate finishes.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    private Boolean onKeySubExist = null;
    BA activityBA;
    ActivityWrapper _activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA is created only once per process and then shared by every later instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.ordersmain")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            previousOne.get().finish();
        }
        // The activity stays paused and unlinked until afterFirstLayout builds this instance.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        // The first layout poll is posted only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // An instance replaced while it waited for its layout builds nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersmain");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids start again from 0 for each built instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // globals must run before activity_create, which initializes the status control, labels,
        // list and menu that globals creates.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (ordersmain) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If mostCurrent changed during activity_create, this instance is not resumed.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersmain) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return ordersmain.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // Only an explicit false from activity_keypress passes the key on (back then finishes).
        if (onKeySubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            // A null result counts as handled, the same as true.
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is raised for an instance that was never built or is no longer current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Open message boxes close before activity_pause, which sends the orders when the user
        // closed the screen.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (ordersmain) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a paused, unfinished instance is kept for the next onCreate to finish.
        if (!isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared by whichever instance is destroyed.
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout; later ones are posted here.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(this));
        }
    }

    public static void initializeProcessGlobals() {
        main.initializeProcessGlobals();
    }

    // Polls until the layout has been measured, then runs afterFirstLayout once.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // Polls every 5 ms until the layout has a width.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // Set first, so a repeat of this post does nothing.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * The weak reference keeps a queued resume from holding a closed screen alive; only the
     * activity that is still current is resumed.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (ordersmain) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }


    /**
     * View objects of the current instance, created by _globals and initialized in
     * activity_create.
     */
    public statuscontrol _status = null;
    public LabelWrapper _lblinfo = null;
    public LabelWrapper _lblsum = null;
    public customlistview _orderlist = null;
    public cordermainmenu _menu = null;
    // The order the details screen or the order menu acts on.
    public static corders _currentorder = null;
    // Orders marked in selection mode: local ID -> SOrderID.
    public static LinkedHashMap<Long, Long> _selected = null;
    /**
     * While true, list clicks toggle marks in _selected instead of opening the order.
     */
    public static boolean _selectmode = false;
    /**
     * Set by _bill_click before loading; _loadorderfinish clears it and opens totalorders once.
     */
    public static boolean _billafterload = false;

    public static String _process_globals() throws Exception {
        // _currentorder starts as an empty corders rather than null, and _selected keeps the
        // orders in the sequence they were marked.
        _currentorder = new corders();
        _selected = new LinkedHashMap<>();
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._status = new statuscontrol();
        mostCurrent._lblinfo = new LabelWrapper();
        mostCurrent._lblsum = new LabelWrapper();
        mostCurrent._orderlist = new customlistview();
        mostCurrent._menu = new cordermainmenu();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        BA ba = mostCurrent.activityBA;
        // Sizes are in pixels: w and h cover the whole screen, bh is a 45dip button row and lh a
        // 30dip text line, and the status bar takes globals._statusbarheight.
        int w = Common.PerXToCurrent(100, ba), h = Common.PerYToCurrent(100, ba), bh = Common.DipToCurrent(45), lh = Common.DipToCurrent(30);
        int top = globals._statusbarheight;
        mostCurrent._activity.setColor(globals._backgroundcolor);
        mostCurrent._status._initialize(ba, "OrdersMain", "Close", true, "Status_OrdersMain");
        mostCurrent._activity.AddView(mostCurrent._status._panel.getObject(), 0, 0, w, top);
        mostCurrent._lblinfo.Initialize(ba, "");
        mostCurrent._lblinfo.setTextColor(Colors.White);
        mostCurrent._activity.AddView(mostCurrent._lblinfo.getObject(), Common.DipToCurrent(5), top, w, lh);
        mostCurrent._orderlist._initialize(ba, getObject(), "OrderList", globals._colorlist);
        // The list runs from below the info line down to the sum line: a height of h - top - 2*lh
        // - 2*bh ends exactly at h - lh - 2*bh, where _lblsum starts.
        mostCurrent._activity.AddView(mostCurrent._orderlist._asview().getObject(), 0, top + lh, w, h - top - 2 * lh - 2 * bh);
        mostCurrent._lblsum.Initialize(ba, "");
        mostCurrent._lblsum.setTextColor(Colors.White);
        // The sum line sits directly above the two button rows.
        mostCurrent._activity.AddView(mostCurrent._lblsum.getObject(), Common.DipToCurrent(5), h - lh - 2 * bh, w, lh);
        // Each id matches a click sub below (PLU with _plu_click, Back with _back_click), and
        // texts holds the caption for the same index.
        String[] ids = {"PLU", "Shortcut", "GuestMinus", "GuestPlus", "Select", "Send", "Bill", "Back"};
        String[] texts = {"PLU", "Shortcut", "Gast -", "Gast +", "Auswahl", "Senden", "Abrechnen", "Zurück"};
        globals._ksbuttonprops props = new globals._ksbuttonprops();
        for (int i = 0; i < ids.length; i++) {
            // props is reused for all eight buttons and initialized again before each one.
            props.Initialize();
            props.Text = texts[i];
            props.TextSize = 14;
            props.Width = w / 4;
            props.Height = bh;
            props.BorderRound = 5;
            // Two rows of four: i % 4 gives the column and i / 4 the row. On a 360dip screen,
            // button 5 (Senden) sits at x 90dip and y h - 45dip, and buttons 0 to 3 sit one row
            // higher at h - 90dip.
            mostCurrent._activity.AddView(ksbuttoncontrol._createbuttonfromprops(ba, ids[i], props).p.getObject(), (i % 4) * w / 4, h - (2 - i / 4) * bh, w / 4, bh);
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Registers this screen and its status view name in globals, then checks the states and
        // rebuilds the list, so changes made on other screens show on every return.
        globals._m_currentactivity = "OrdersMain";
        globals._m_currentstatusview = "Status_OrdersMain";
        _checkstatusnow();
        _loadorders();
        return "";
    }

    // Leaving the table queues its new orders for sendorders.
    public static String _activity_pause(boolean _userclosed) throws Exception {
        // _userclosed comes from isFinishing(): leaving the table sends its orders, but opening
        // another screen over it does not.
        if (_userclosed) {
            _sendorders();
        }
        return "";
    }

    public static String _checkstatusnow() throws Exception {
        globals._checkallstates(mostCurrent.activityBA, mostCurrent._status);
        return "";
    }

    // Lists the table's open orders with their side dishes, and the sum.
    public static String _loadorders() throws Exception {
        try {
            BA ba = mostCurrent.activityBA;
            // Everything below reads only the table in globals._m_ordersinfo, by StationID and
            // TischName.
            String sid = BA.NumberToString(globals._m_ordersinfo.StationID), tisch = globals._m_ordersinfo.TischName;
            double sum = 0;
            mostCurrent._orderlist._clear();
            // Lines with InStorno or InRechnung set are left out, and sorting by Gast, then ID
            // groups the lines per guest.
            SQL.CursorWrapper c = main.query("SELECT * FROM bestellung WHERE StationID = ? AND Tisch = ? AND InStorno = 0 AND InRechnung = 0 ORDER BY Gast, ID", sid, tisch);
            for (int i = 0; i < c.getRowCount(); i++) {
                c.setPosition(i);
                corders o = new corders();
                o._initialize(ba, "", globals._m_ordersinfo);
                o._loadfromcursor(c, false);
                // Beilagen takes the loaded Beilage value, then Beilage is replaced by the side
                // dish that searchArticleBeilage finds for the PLU.
                o._setbeilagen(o._getbeilage());
                o._setbeilage(globalorderssubs.searchArticleBeilage(ba, o._getplu()));
                // The line total starts as price times quantity, and side dishes add to it below.
                // Example: 2 x 3.50 is 7.00, and one side dish at 0.50 makes it 7.50 in the row
                // and in the sum.
                o._settotalprice(o._getpreis() * o._getquantity());
                // Row text: "[x] " when marked, then guest, quantity and name, the course in
                // brackets, the discount, "(neu)" or "(neu, kein Bon)" for status 0, and the line
                // total with two decimals.
                String text = (_selected.containsKey(o._getid()) ? "[x] " : "") + "Gast " + o._getgast() + ":  " + o._getquantity() + " x " + o._getname()
                        + (o._getgang().length() > 0 ? "  [" + o._getgang() + "]" : "")
                        + (c.GetInt("InRabatt") == 1 ? "  Rabatt " + c.GetString("RabattArt") : "")
                        + (o.getStatus() == 0 ? (o._getdruck() ? "  (neu, kein Bon)" : "  (neu)") : "")
                        + "   " + Common.NumberFormat2(o._gettotalprice(), 1, 2, 2, false);
                // A note goes on its own indented line.
                if (o._getzusatzbemerkung().length() > 0) {
                    text += "\n     " + o._getzusatzbemerkung();
                }
                // Side dishes belong to an order by its local ID, within the same station and
                // table.
                SQL.CursorWrapper b = main.query("SELECT Anzahl, Name, Preis FROM bestellungbeilagen WHERE BeilageZurOrderID = ? AND StationID = ? AND Tisch = ?", BA.NumberToString(o._getid()), sid, tisch);
                for (int j = 0; j < b.getRowCount(); j++) {
                    b.setPosition(j);
                    text += "\n     + " + b.GetInt("Anzahl") + " x " + b.GetString("Name");
                    o._settotalprice(o._gettotalprice() + b.GetInt("Anzahl") * b.GetDouble("Preis"));
                }
                b.Close();
                // The screen sum adds each line total including its side dishes.
                sum += o._gettotalprice();
                PanelWrapper p = new PanelWrapper();
                p.Initialize(ba, "");
                LabelWrapper l = new LabelWrapper();
                l.Initialize(ba, "");
                l.setText(BA.ObjectToCharSequence(text));
                l.setTextColor(Colors.Black);
                // a 28dip line for each line the text takes at the row's width, wrapped ones too
                int lw = Common.PerXToCurrent(100, ba) - Common.DipToCurrent(10);
                // Height spec 0 is an unspecified measure, so only the width limits the text; a
                // text of three lines gives a row of 84dip.
                l.getObject().measure(android.view.View.MeasureSpec.makeMeasureSpec(lw, android.view.View.MeasureSpec.EXACTLY), 0);
                int rh = Common.DipToCurrent(28) * l.getObject().getLineCount();
                p.AddView(l.getObject(), Common.DipToCurrent(5), 0, lw, rh);
                // The corders object is the row's value and comes back as _value in
                // _orderlist_itemclick.
                mostCurrent._orderlist._add(p, rh, o);
            }
            c.Close();
            mostCurrent._lblsum.setText(BA.ObjectToCharSequence("Summe: " + Common.NumberFormat2(sum, 1, 2, 2, false)));
            // Gast is shown as at least 1, so a stored 0 reads as Gast 1.
            mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(globals._m_ordersinfo.StationName + " / Tisch " + tisch + " / Gast " + Math.max(1, globals._m_ordersinfo.Gast)));
        } catch (Exception e) {
            // A failure is logged through globals._logerror, and the list keeps the rows added
            // before it.
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA, "OrdersMain.LoadOrders : " + Common.LastException(mostCurrent.activityBA).getMessage(), true);
        }
        return "";
    }

    // Queues the table's new order and side-dish lines; returns how many of its lines are not sent yet.
    public static int _sendorders() throws Exception {
        Object sid = globals._m_ordersinfo.StationID, tisch = globals._m_ordersinfo.TischName;
        // Only lines still at IsSending 0 are flagged 1; lines with any other value keep it, so a
        // repeated call changes nothing more.
        main.exec("UPDATE bestellung SET IsSending = 1 WHERE IsSending = 0 AND StationID = ? AND Tisch = ?", sid, tisch);
        main.exec("UPDATE bestellungbeilagen SET IsSending = 1 WHERE IsSending = 0 AND StationID = ? AND Tisch = ?", sid, tisch);
        // Records this table as the old station and table.
        globals._m_ordersinfo.OldStationID = globals._m_ordersinfo.StationID;
        globals._m_ordersinfo.OldTischName = globals._m_ordersinfo.TischName;
        // Counts the table's order lines at IsSending 1, 2 or 9; side-dish rows are not counted.
        // Example: right after three new lines are flagged, the result is at least 3.
        SQL.CursorWrapper c = main.query("SELECT COUNT(*) AS Anz FROM bestellung WHERE IsSending IN (1, 2, 9) AND StationID = ? AND Tisch = ?", String.valueOf(sid), String.valueOf(tisch));
        c.setPosition(0);
        int n = c.GetInt("Anz");
        c.Close();
        return n;
    }

    public static String _close_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _back_click() throws Exception {
        return _close_click();
    }

    public static String _plu_click() throws Exception {
        Common.StartActivity(processBA, ordersplu.getObject());
        return "";
    }

    // SortArticle 1 shows the shortcuts as sliding pages, otherwise as a paged list.
    public static String _shortcut_click() throws Exception {
        Common.StartActivity(processBA, globals._g_orderview.SortArticle == 1 ? ordersshortcutsliding.getObject() : ordersshortcut.getObject());
        return "";
    }

    // The guest number that new orders and "Gast zuordnen" take.
    public static String _guestminus_click() throws Exception {
        // Never below 1: from 1 or 0 it gives 1.
        globals._m_ordersinfo.Gast = Math.max(1, globals._m_ordersinfo.Gast - 1);
        return _loadorders();
    }

    public static String _guestplus_click() throws Exception {
        // A stored 0 counts as 1, so plus from 0 gives 2, matching the Gast 1 shown before.
        globals._m_ordersinfo.Gast = Math.max(1, globals._m_ordersinfo.Gast) + 1;
        return _loadorders();
    }

    // In selection mode a click marks an order; the marks stay for "Auswahl umbuchen" in the order menu.
    public static String _select_click() throws Exception {
        _selectmode = !_selectmode;
        if (_selectmode) {
            // Only entering the mode clears the marks.
            _selected.clear();
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence(_selectmode ? "Auswahl: Bestellungen antippen" : "Auswahl beendet"), false);
        return _loadorders();
    }

    public static String _send_click() throws Exception {
        _sendorders();
        return _loadorders();
    }

    // Billing needs every line sent and the server's order ids, so it reloads the table first.
    public static String _bill_click() throws Exception {
        // Any positive count means lines are still queued; the list reloads, and billing waits for
        // another tap.
        if (_sendorders() > 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Bestellungen werden gesendet, bitte danach abrechnen."), false);
            return _loadorders();
        }
        // _loadorderfinish opens totalorders only while this flag is set, and it clears the flag
        // first.
        _billafterload = true;
        globals.startLoadOrders(mostCurrent.activityBA, getObject());
        return "";
    }

    public static String _loadorderfinish() throws Exception {
        _loadorders();
        if (_billafterload) {
            _billafterload = false;
            Common.StartActivity(processBA, totalorders.getObject());
        }
        return "";
    }

    public static String _orderlist_itemclick(int _index, Object _value) throws Exception {
        corders o = (corders) _value;
        if (_selectmode) {
            // remove returns null when the order was not marked, so the click marks it; otherwise
            // the click unmarks it. The value kept is the SOrderID, which _startmoving skips when
            // it is 0.
            if (_selected.remove(o._getid()) == null) {
                _selected.put(o._getid(), o._getsorderid());
            }
            return _loadorders();
        }
        // Kept for the order menu subs, which act on _currentorder.
        _currentorder = o;
        // ordersdetails receives the order and this screen's activity.
        Common.CallSubDelayed3(processBA, ordersdetails.getObject(), "GetOrder", o, mostCurrent._activity);
        return "";
    }

    // From the details screen's menu key: the order menu for that order.
    public static String _orderview_itemclick(Object _id, Object _order) throws Exception {
        _currentorder = (corders) _order;
        // The menu is initialized again each time before it opens for _currentorder.
        mostCurrent._menu._initialize(mostCurrent.activityBA, mostCurrent._activity, mostCurrent);
        mostCurrent._menu._openmenu(_currentorder);
        return "";
    }

    public static String _setordersreturn(int _quantity) throws Exception {
        // Only a line with IsSending 0 changes; for a line already queued or sent the update
        // matches no row and the list just reloads.
        main.exec("UPDATE bestellung SET Anzahl = ? WHERE ID = ? AND IsSending = 0", _quantity, _currentorder._getid());
        return _loadorders();
    }

    public static String _getfinishorders() throws Exception {
        return _loadorders();
    }

    public static String _setspecialsreturn() throws Exception {
        return _loadorders();
    }

    public static String _setbeilagen_click() throws Exception {
        // Marks the order for a free side dish before checkBeilagenZwang receives it along with
        // this screen's name.
        _currentorder._freiebeilage = true;
        globalorderssubs.checkBeilagenZwang(mostCurrent.activityBA, _currentorder, "OrdersMain");
        return "";
    }

    public static String _setrabatt_click() throws Exception {
        Common.CallSubDelayed2(processBA, ordersrabatt.getObject(), "GetSettingsOrder", _currentorder);
        return "";
    }

    // Type 0 is a percentage, type 1 the line's new amount.
    public static String _setrabattreturns(corders _order) throws Exception {
        // Example: value 10 with type 0 gives "10%", and value 12.5 with type 1 gives "12.5"; up
        // to two decimals are shown, none forced.
        String art = Common.NumberFormat2(_order._getdiscountvalue(), 1, 2, 0, false) + (_order._getdiscounttype() == 0 ? "%" : "");
        // _loadorders shows this on the line as "Rabatt " followed by RabattArt.
        main.exec("UPDATE bestellung SET InRabatt = 1, RabattArt = ? WHERE ID = ?", art, _order._getid());
        return _loadorders();
    }

    // A line the server has is cancelled through sendstornos; a line never sent is deleted here.
    public static String _setstornos_click() throws Exception {
        // The rights check applies only to lines with an SOrderID; the else branch deletes unsent
        // lines without any check.
        if (_currentorder._getsorderid() != 0) {
            if (!globals._g_personalrights.Storno) {
                globals._showinfotoasts(mostCurrent.activityBA, "S i e  d\u00fcrfen wegen fehlender Rechte keine Stornos buchen.", 1);
                return "";
            }
            // The line is kept with InStorno 1, which hides it from _loadorders.
            main.exec("UPDATE bestellung SET InStorno = 1 WHERE ID = ?", _currentorder._getid());
            Common.StartService(processBA, sendstornos.getObject());
        } else {
            // Its side dishes are deleted with it, found by the same local ID.
            main.exec("DELETE FROM bestellung WHERE ID = ?", _currentorder._getid());
            main.exec("DELETE FROM bestellungbeilagen WHERE BeilageZurOrderID = ?", _currentorder._getid());
        }
        return _loadorders();
    }

    public static String _getstornocomplete() throws Exception {
        return _loadorders();
    }

    // The order goes to the current guest; the server learns it through GastChange and sendguestchanges.
    public static String _setguest_click() throws Exception {
        int guest = Math.max(1, globals._m_ordersinfo.Gast);
        // Only the database row changes; _currentorder still holds the old guest, which the
        // GastChange row below needs as OldGast.
        main.exec("UPDATE bestellung SET Gast = ? WHERE ID = ?", guest, _currentorder._getid());
        if (_currentorder._getsorderid() != 0) {
            main.exec("INSERT INTO GastChange (SID, OldGast, NewGast) VALUES (?, ?, ?)", _currentorder._getsorderid(), _currentorder._getgast(), guest);
            Common.StartService(processBA, sendguestchanges.getObject());
        }
        return _loadorders();
    }

    public static String _return_guestchanges() throws Exception {
        return _loadorders();
    }

    public static String _setguestmove_click() throws Exception {
        return _startmoving("G");
    }

    public static String _setordermove_click() throws Exception {
        return _startmoving("A");
    }

    public static String _setselectionmove_click() throws Exception {
        return _startmoving("S");
    }

    // "G" moves the order's guest, "A" the order, "S" the marked orders (or this one), by their SOrderIDs, each with its local ID.
    public static String _startmoving(String _type) throws Exception {
        // Type S sets the current guest to 0, which the screen shows as 1; types G and A take the
        // order's guest.
        globals._m_ordersinfo.Gast = _type.equals("S") ? 0 : _currentorder._getgast();
        globals.initChangingInfos(mostCurrent.activityBA);
        globals._g_changinginfos.TypeChanging = _type;
        globals._g_changinginfos.NewInfos.Initialize();
        // Only type A hands over a single order.
        globals._g_changinginfos.NewInfos.oneSelectedOrder = _type.equals("A") ? _currentorder : null;
        if (_type.equals("S")) {
            globals._g_changinginfos.NewInfos.mapSelectedOrders.Initialize();
            // With nothing marked, the current order alone is moved.
            if (_selected.isEmpty()) {
                _selected.put(_currentorder._getid(), _currentorder._getsorderid());
            }
            for (java.util.Map.Entry<Long, Long> s : _selected.entrySet()) {
                // Lines with SOrderID 0 are skipped, and the map is keyed by SOrderID. Example:
                // marks {12 -> 0, 15 -> 80} give the map {80 -> 15}.
                if (s.getValue() != 0) {
                    globals._g_changinginfos.NewInfos.mapSelectedOrders.Put(s.getValue(), s.getKey());
                }
            }
            // Handing over ends selection mode and drops the marks.
            _selected.clear();
            _selectmode = false;
        }
        // orderschangeposition is asked for its settings only after the change infos are filled.
        Common.CallSubDelayed(processBA, orderschangeposition.getObject(), "GetSettings");
        return "";
    }

    public static String _getresultmoving() throws Exception {
        return _loadorders();
    }

    // The next course of globals._allgaenge.
    public static String _setsequence_click() throws Exception {
        if (globals._allgaenge.getSize() > 0) {
            // IndexOf gives -1 for a course not in the list, so such an order gets the first
            // course, and the last course wraps around. Example: with three courses the third is
            // followed by the first, as (2 + 1) % 3 = 0.
            _currentorder._setcourse(BA.ObjectToString(globals._allgaenge.Get((globals._allgaenge.IndexOf(_currentorder._getgang()) + 1) % globals._allgaenge.getSize())));
            main.exec("UPDATE bestellung SET Gang = ? WHERE ID = ?", _currentorder._getgang(), _currentorder._getid());
        }
        return _loadorders();
    }

    public static String _setextras_click() throws Exception {
        Common.CallSubDelayed2(processBA, ordersextras.getObject(), "GetOrderName", _currentorder._getname());
        return "";
    }

    public static String _getreturnextras(String _text) throws Exception {
        // The text is stored as ZusatzBemerkung and appears on its own line under the order.
        main.exec("UPDATE bestellung SET ZusatzBemerkung = ? WHERE ID = ?", _text, _currentorder._getid());
        return _loadorders();
    }

    // Druck 1: the order counts as printed, so no receipt is printed for it.
    public static String _withoutprintbon_click() throws Exception {
        main.exec("UPDATE bestellung SET Druck = 1 WHERE ID = ?", _currentorder._getid());
        return _loadorders();
    }

    // sendextras sends the table's 798 request: the next course is called.
    public static String _printnextsequence_click() throws Exception {
        Common.StartService(processBA, sendextras.getObject());
        Common.ToastMessageShow(BA.ObjectToCharSequence("Nächster Gang angefordert"), false);
        return "";
    }

    public static String _totalfinish() throws Exception {
        return _loadorders();
    }

    // 655: the bill is done; an empty table goes back to the table plan.
    public static String _finishsendbillokay() throws Exception {
        _loadorders();
        // The size is read after the reload, so it counts only the lines still open.
        if (mostCurrent._orderlist._getsize() == 0) {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    public static String _getreturn_showmess_deleteoldorders() throws Exception {
        // The modal dialog blocks until it is answered. Ja deletes every order and side-dish row
        // at IsSending 9 on all stations and tables, since these statements have no table filter.
        if (Common.Msgbox2(BA.ObjectToCharSequence("Ältere Bestellungen löschen?\n\n(vor mehr als  " + globals._g_options.SendOrderMinDiff + "  Minuten bestellt)"), BA.ObjectToCharSequence(""), "Ja", "", "Nein", null, mostCurrent.activityBA) == anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) {
            main.exec("DELETE FROM bestellung WHERE IsSending = 9");
            main.exec("DELETE FROM bestellungbeilagen WHERE IsSending = 9");
        } else {
            // Nein queues those rows again as IsSending 1 with the current time; the date format
            // set here stays in effect for the whole process.
            DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
            main.exec("UPDATE bestellung SET IsSending = 1, Zeit = ? WHERE IsSending = 9", DateTime.Date(DateTime.getNow()));
            main.exec("UPDATE bestellungbeilagen SET IsSending = 1, Zeit = ? WHERE IsSending = 9", DateTime.Date(DateTime.getNow()));
        }
        return _loadorders();
    }
}
