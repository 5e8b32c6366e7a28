/*
 * Shows a menu card: tapping a product group lists its articles, and tapping an article books it
 * on the current order. The lifecycle code works as in main. onCreate waits for a measured layout,
 * then afterFirstLayout raises globals, activity_create and activity_resume, and mostCurrent
 * guards every posted runnable. The data comes from the gerichte table through main.query, and the
 * chosen group lives in globals so it outlasts the screen. Booking goes through corders and
 * globalorderssubs, and closing finishes the screen and queues GetFinishOrders on ordersmain.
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
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

public class orderscard extends Activity implements B4AActivity {
    /**
     * Set on create and resume and cleared on pause; every posted runnable and event sub checks
     * it, as in main.
     */
    public static orderscard mostCurrent;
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
        mostCurrent = this;
        // processBA is created only once per process and then shared by every later instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "sysano.gastrokasse.mobil",
                    "sysano.gastrokasse.mobil.orderscard")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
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
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.orderscard");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (orderscard) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create led to a pause, resume is not raised here.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (orderscard) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return orderscard.class;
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
        // No pause event is raised for an instance whose layout never completed or that is no
        // longer current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (orderscard) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!isFinishing()) {
            // Kept so that the next onCreate can finish this paused instance.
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
        // main holds the only flag, so the process globals run once per process, whichever screen
        // is created first.
        main.initializeProcessGlobals();
    }

    // Polls until the layout has been measured, then runs afterFirstLayout once.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // Retries every 5 ms until the layout is measured.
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
            // Drops the resume if a pause or a newer instance came in between.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (orderscard) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    // Adds a button of the full width at the given top; its clicks reach <event>_Click.
    static ButtonWrapper _addbutton(ButtonWrapper b, String event, String text, int top) {
        b.Initialize(mostCurrent.activityBA, event);
        b.setText(BA.ObjectToCharSequence(text));
        // Uses the same 10 dip margins and 50 dip height as main._addbutton.
        mostCurrent._activity.AddView(b.getObject(), Common.DipToCurrent(10), top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(50));
        return b;
    }

    /**
     * Created in _globals and initialised in _activity_create.
     */
    public ListViewWrapper _lvwgroups = null;
    public ListViewWrapper _lvwarticles = null;
    public ButtonWrapper _cmdclose = null;

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._lvwgroups = new ListViewWrapper();
        mostCurrent._lvwarticles = new ListViewWrapper();
        mostCurrent._cmdclose = new ButtonWrapper();
        return "";
    }

    // Product groups on the left, the articles of the chosen group on the right.
    public static String _activity_create(boolean _firsttime) throws Exception {
        int width = Common.PerXToCurrent(100.0F, mostCurrent.activityBA);
        // The lists end 60 dip above the bottom. The Fertig button then takes 50 dip starting at
        // height + 5, which leaves 5 dip below it.
        int height = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(60);
        mostCurrent._activity.setColor(globals._backgroundcolor);
        mostCurrent._lvwgroups.Initialize(mostCurrent.activityBA, "lvwGroups");
        mostCurrent._lvwgroups.getSingleLineLayout().Label.setTextColor(Common.Colors.White);
        // The groups get 2/5 of the width and the articles 3/5. With integer division, a 1001 px
        // width gives 400 and 600 px, leaving one pixel free at the right.
        mostCurrent._activity.AddView(mostCurrent._lvwgroups.getObject(), 0, 0, width * 2 / 5, height);
        mostCurrent._lvwarticles.Initialize(mostCurrent.activityBA, "lvwArticles");
        mostCurrent._lvwarticles.getSingleLineLayout().Label.setTextColor(Common.Colors.White);
        mostCurrent._activity.AddView(mostCurrent._lvwarticles.getObject(), width * 2 / 5, 0, width * 3 / 5, height);
        _addbutton(mostCurrent._cmdclose, "cmdClose", "Fertig", height + Common.DipToCurrent(5));
        // GROUP BY yields each product group once and leaves out side-dish rows (ArtikelBeilage
        // 'TRUE'); the group name is both the shown text and the item value.
        SQL.CursorWrapper c = main.query("SELECT Warengruppe FROM gerichte WHERE ArtikelBeilage <> 'TRUE' GROUP BY Warengruppe ORDER BY Warengruppe;");
        for (int i = 0; i < c.getRowCount(); i++) {
            c.setPosition(i);
            mostCurrent._lvwgroups.AddSingleLine2(BA.ObjectToCharSequence(c.GetString("Warengruppe")), c.GetString("Warengruppe"));
        }
        c.Close();
        // Fills in the articles of the group chosen last, which globals keeps from earlier visits.
        _showarticles();
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    // Back closes the screen as Fertig does.
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Returning true makes onKeyDown report the key as handled; every other key gets false and
        // goes on to Android.
        if (_keycode == KeyEvent.KEYCODE_BACK) {
            _cmdclose_click();
            return true;
        }
        return false;
    }

    public static String _lvwgroups_itemclick(int _position, Object _value) throws Exception {
        // Stored in globals rather than on the screen, so the choice survives closing it.
        globals._card_lastselectedwg = BA.ObjectToString(_value);
        _showarticles();
        return "";
    }

    // Lists the articles of the group chosen last.
    private static void _showarticles() throws Exception {
        mostCurrent._lvwarticles.Clear();
        // Side dishes are left out, as in the group list. Each item's value is its PLU, which
        // _lvwarticles_itemclick reads back.
        SQL.CursorWrapper c = main.query("SELECT PLU, Name FROM gerichte WHERE Warengruppe = ? AND ArtikelBeilage <> 'TRUE' ORDER BY Name;",
                globals._card_lastselectedwg);
        for (int i = 0; i < c.getRowCount(); i++) {
            c.setPosition(i);
            mostCurrent._lvwarticles.AddSingleLine2(BA.ObjectToCharSequence(c.GetString("Name")), c.GetString("PLU"));
        }
        c.Close();
    }

    // Books one of the article on the current table; options and side dishes follow as the entry
    // screens do.
    public static String _lvwarticles_itemclick(int _position, Object _value) throws Exception {
        // The tapped PLU reads its full row; setPosition(0) needs that row to exist.
        SQL.CursorWrapper c = main.query("SELECT * FROM gerichte WHERE PLU = ?;", BA.ObjectToString(_value));
        c.setPosition(0);
        corders co = new corders();
        // The order is built from the article row and the current order info, including its guest.
        co._initialize(processBA, c.GetString("PLU"), globals._m_ordersinfo);
        co._setname(c.GetString("Name"));
        co._setguest(globals._m_ordersinfo.Gast);
        co._setoptionen(c.GetString("ArtikelOption"));
        co._setcourse(c.GetString("Gang"));
        co._setmusthavebeilage(c.GetInt("BeilagenZwang") == 1);
        co._setprice(c.GetDouble("VKPreis"));
        c.Close();
        // The cursor is already closed. The id that _saveorder returns is set on the order, so the
        // follow-up checks get an order that carries it.
        co._setorderid(globalorderssubs._saveorder(processBA, co, ""));
        // Options come first: with any option text checkOptionen runs, and only without it does
        // checkBeilagenZwang run. Both get OrdersCard as the caller name.
        if (co._getoptionen().length() > 0) {
            globalorderssubs.checkOptionen(processBA, co, "OrdersCard");
        } else {
            globalorderssubs.checkBeilagenZwang(processBA, co, "OrdersCard");
        }
        // Uses the short toast, and the screen stays open for more bookings.
        Common.ToastMessageShow(BA.ObjectToCharSequence("Gebucht: " + co._getname()), false);
        return "";
    }

    // ordersmain refreshes its list through GetFinishOrders.
    public static String _cmdclose_click() throws Exception {
        // Finish comes first. CallSubDelayed runs the sub once ordersmain is in front, and
        // SubExists avoids queuing a sub that ordersmain lacks.
        mostCurrent._activity.Finish();
        if (Common.SubExists(processBA, ordersmain.getObject(), "GetFinishOrders")) {
            Common.CallSubDelayed(processBA, ordersmain.getObject(), "GetFinishOrders");
        }
        return "";
    }
}
