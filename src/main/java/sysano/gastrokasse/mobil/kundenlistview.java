/*
 * Lists the customers from the local kunden table, sorted by Name_1, each with its customer number
 * and, when known, its open amount from the latest status data. _updatekundenstatus rebuilds the
 * static map of open amounts from a text block and redraws the list through _fill, which
 * activity_create also calls; the map outlives instances of the screen. Tapping a customer fills
 * the shared order info for a booking on that customer and opens ordersmain. The lifecycle follows
 * the shared pattern: one processBA per process, a poll for the first layout, then globals,
 * activity_create and activity_resume for the instance in mostCurrent.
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
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class kundenlistview extends Activity implements B4AActivity {
    public static kundenlistview mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    private Boolean onKeySubExist = null;
    BA activityBA;
    ActivityWrapper _activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first, because the layout poll and afterFirstLayout act only for the current
        // instance.
        mostCurrent = this;
        // processBA is created only once per process and then shared by every later instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.kundenlistview")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            // An older instance left paused is finished here, so only one list stays open.
            previousOne.get().finish();
        }
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance took over during the wait, so this one raises nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.kundenlistview");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // globals creates the list wrapper that activity_create initializes, so it must run first.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (kundenlistview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (kundenlistview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return kundenlistview.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // Only an explicit false from activity_keypress passes the key on (back then finishes).
        if (onKeySubExist) {
            Boolean b = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            if (b == null || b) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before the first layout _activity is still null, so no pause event goes out.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (kundenlistview) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that queued messages of this instance do nothing.
        mostCurrent = null;
        if (!isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
            // A width of 0 means the layout is not measured yet; the poll retries every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Skips the event if the screen was paused or replaced before the message ran.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (kundenlistview) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }


    public ListViewWrapper _lvwkunden = null;
    // Open amount per customer number, from the last 661 of loadkundenstatus.
    public static HashMap<String, String> _openamounts = null;

    public static String _process_globals() throws Exception {
        // Held in a static field, so the amounts persist when the screen is closed and reopened.
        _openamounts = new HashMap<>();
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._lvwkunden = new ListViewWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.setColor(globals._backgroundcolor);
        mostCurrent._lvwkunden.Initialize(mostCurrent.activityBA, "lvwKunden");
        mostCurrent._lvwkunden.getSingleLineLayout().Label.setTextColor(Common.Colors.White);
        // The list covers the whole screen, 100 percent of width and height.
        mostCurrent._activity.AddView(mostCurrent._lvwkunden.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // The list is filled only on create, not on resume, so after that it changes only through
        // _updatekundenstatus.
        _fill();
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    // Lists every customer, with the open amount that the server last reported.
    private static void _fill() throws Exception {
        // Cleared first, so each call rebuilds the list rather than appending to it.
        mostCurrent._lvwkunden.Clear();
        SQL.CursorWrapper c = main.query("SELECT * FROM kunden ORDER BY Name_1;");
        for (int i = 0; i < c.getRowCount(); i++) {
            c.setPosition(i);
            ckunde k = new ckunde();
            k._initialize(processBA);
            // Each row becomes its own ckunde, stored as the item value and handed back on click.
            k._loadfromcursor(c);
            // A customer with no entry in the map gets no suffix; one that is found shows as,
            // e.g., "<display name> (1001)  offen 12,50".
            String open = _openamounts.get(k._getcustomernumber());
            mostCurrent._lvwkunden.AddSingleLine2(BA.ObjectToCharSequence(k._getdisplayname() + " (" + k._getcustomernumber() + ")"
                    + (open == null ? "" : "  offen " + open)), k);
        }
        // Closed only after every row has been read.
        c.Close();
    }

    // One line per customer: number, salutation, names, address, status, waiter, open amount, ...
    public static String _updatekundenstatus(String _data) throws Exception {
        // Cleared first, so customers missing from the new data lose their amount.
        _openamounts.clear();
        for (String line : Common.Regex.Split("\n", _data)) {
            // The braces are escaped, so fields are split on the literal text "{#}".
            String[] fields = Common.Regex.Split("\\{#\\}", line);
            // Only lines with at least ten fields count: field 0 is the key and field 9 the
            // amount, so a ten-field line starting with 1001 and ending with 12,50 maps "1001" to
            // "12,50". A later line with the same number overwrites the earlier one, and empty
            // data leaves the map empty.
            if (fields.length > 9) {
                _openamounts.put(fields[0], fields[9]);
            }
        }
        _fill();
        return "";
    }

    // Booking on a customer: station 0, named "Kunde", the customer's table; then the order screen.
    public static String _lvwkunden_itemclick(int _position, Object _value) throws Exception {
        // The value is the ckunde that _fill stored with AddSingleLine2.
        ckunde k = (ckunde) _value;
        globals._m_ordersinfo.StationID = 0;
        globals._m_ordersinfo.StationName = "Kunde";
        globals._m_ordersinfo.TischName = k._gettablename();
        globals._m_ordersinfo.KundenNummer = k._getcustomernumber();
        globals._m_ordersinfo.Kunde = k;
        // Gast is set to 1 for every customer booking.
        globals._m_ordersinfo.Gast = 1;
        // Loading of the orders is started before ordersmain is opened.
        globals.startLoadOrders(processBA, ordersmain.getObject());
        Common.StartActivity(processBA, ordersmain.getObject());
        return "";
    }
}
