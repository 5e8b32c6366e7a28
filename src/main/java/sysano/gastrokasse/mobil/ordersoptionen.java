/*
 * Shows an order's article name above a list of its options, lets the waiter pick one, stores the
 * choice on the order and in the bestellung table, then calls the caller back and closes. Android
 * lifecycle calls are turned into BA events: onCreate builds the layout and schedules
 * WaitForLayout, which runs afterFirstLayout once the view has a width, raising globals,
 * activity_create and the first activity_resume. The statics (mostCurrent, processBA, previousOne,
 * afterFirstLayout, isFirst, _order, _callback) are shared by every instance, and deferred work
 * checks mostCurrent so that only the front instance acts. _getoptionen needs _globals and
 * _activity_create to have run first, because it fills mostCurrent's label and list.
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class ordersoptionen extends Activity implements B4AActivity {
    /**
     * The instance in front. It is set on create and resume and cleared on pause, and every
     * deferred runnable checks it so that older instances do nothing.
     */
    public static ordersoptionen mostCurrent;
    /**
     * Set once WaitForLayout has handed over to afterFirstLayout. Each onCreate clears it, so a
     * new instance waits for its own layout.
     */
    static boolean afterFirstLayout;
    /**
     * True until the process raises its first activity_create; that call receives it as the
     * firsttime flag, and it is false from then on.
     */
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    /**
     * A paused instance that is not finishing. The next onCreate finishes it, so only one copy of
     * this screen stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Caches whether an activity_keypress sub exists. It stays null until the first key press
     * looks it up.
     */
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
                    "sysano.gastrokasse.mobil.ordersoptionen")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null && previousOne.get() != null && previousOne.get() != this) {
            previousOne.get().finish();
        }
        // Events stay paused until afterFirstLayout, and the shared activity BA is dropped so that
        // nothing reaches the views of an older instance in the meantime.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout wait = new WaitForLayout();
        // The wait is posted here, 5 ms later, only when startFromActivity returns true.
        // WaitForLayout then reposts itself until the layout has been measured.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wait, true)) {
            BA.handler.postDelayed(wait, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for layout; in that case
        // nothing is built.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "sysano.gastrokasse.mobil", "sysano.gastrokasse.mobil.ordersoptionen");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Resets the shared view id counter before this screen creates its views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // The process globals and then this screen's globals must exist before activity_create
        // uses _lblname and _lvwoptionen.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (ordersoptionen) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have replaced this instance as mostCurrent, so the first resume is
        // raised only while this one is still current.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ordersoptionen) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    /**
     * Returns the class object; other modules pass this kind of value to start a component, as
     * pvupdateapk does with loadfiles.getObject().
     */
    public static Class<?> getObject() {
        return ordersoptionen.class;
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
        // Nothing is reported if the layout never finished (so there is no _activity) or if a
        // newer instance is current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (ordersoptionen) Pause, UserClosed = " + isFinishing() + " **");
        // isFinishing() is passed as UserClosed: true when the screen is closing, false when it
        // only goes to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is kept is remembered, so that a later onCreate can finish it.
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
            // Stops once layout has been handled or no instance is current; this is what ends the
            // polling loop.
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // A width of 0 means the view has not been measured yet, so the check runs again 5 ms
            // later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size, so the layout keeps that size from now
            // on.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // Set before the call, so a second queued run returns at once.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises activity_resume for a later resume. It holds the instance weakly, so a queued message
     * does not keep the instance alive and does nothing if another instance has become current.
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
                BA.LogInfo("** Activity (ordersoptionen) Resume **");
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }


    // Adds a label of the full width at the given top.
    static LabelWrapper _addlabel(LabelWrapper l, String event, String text, int top, int height) {
        l.Initialize(mostCurrent.activityBA, event);
        l.setText(BA.ObjectToCharSequence(text));
        l.setTextColor(Common.Colors.White);
        // The label starts 10 dip from the left and is 20 dip narrower than the screen, leaving 10
        // dip on each side; on a screen 400 dip wide it is 380 dip wide.
        mostCurrent._activity.AddView(l.getObject(), Common.DipToCurrent(10), top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), height);
        return l;
    }
    public LabelWrapper _lblname = null;
    public ListViewWrapper _lvwoptionen = null;
    /**
     * The order whose option is being chosen. _getoptionen sets it and the item click reads it.
     */
    public static corders _order = null;
    /**
     * Name of the module to call back after a choice. It is empty until _getoptionen sets it.
     */
    public static String _callback = "";

    /**
     * Clears both statics, so no order or callback from an earlier use remains.
     */
    public static String _process_globals() throws Exception {
        _order = null;
        _callback = "";
        return "";
    }

    public static String _globals() throws Exception {
        // Each instance gets fresh wrappers; _activity_create later initializes them and adds them
        // to the screen.
        mostCurrent._lblname = new LabelWrapper();
        mostCurrent._lvwoptionen = new ListViewWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.setColor(globals._backgroundcolor);
        // The name label sits 10 dip from the top and is 40 dip high, ending at 50 dip; the list
        // below starts at 55 dip.
        _addlabel(mostCurrent._lblname, "lblName", "", Common.DipToCurrent(10), Common.DipToCurrent(40));
        mostCurrent._lvwoptionen.Initialize(mostCurrent.activityBA, "lvwOptionen");
        mostCurrent._lvwoptionen.getSingleLineLayout().Label.setTextColor(Common.Colors.White);
        // The list takes the full width and the rest of the height; on a screen 640 dip tall it is
        // 640 - 55 = 585 dip high.
        mostCurrent._activity.AddView(mostCurrent._lvwoptionen.getObject(), 0, Common.DipToCurrent(55),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(55));
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    // The article's options are separated by "|", as the side dishes of an order are.
    public static String _getoptionen(corders _co, String _callbackmodule) throws Exception {
        // Both are kept in statics, so the later item click knows which order to update and whom
        // to call back.
        _order = _co;
        _callback = _callbackmodule;
        mostCurrent._lblname.setText(BA.ObjectToCharSequence(_co._getname()));
        // Clearing first keeps options of an earlier order out of the list.
        mostCurrent._lvwoptionen.Clear();
        // Empty pieces are skipped, so options "A||B|" give exactly two rows, A and B.
        for (String option : Common.Regex.Split("\\|", _co._getoptionen())) {
            if (option.length() > 0) {
                // Each row shows the option and carries it as its value; the click handler
                // receives that value.
                mostCurrent._lvwoptionen.AddSingleLine2(BA.ObjectToCharSequence(option), option);
            }
        }
        return "";
    }

    // The chosen option goes onto the order and its row; then the caller is called back and the
    // side dishes follow if the article needs them.
    public static String _lvwoptionen_itemclick(int _position, Object _value) throws Exception {
        _order._setoption(BA.ObjectToString(_value));
        // Writes the option just set to the bestellung row with this order's ID, passing both as
        // bound parameters.
        main.exec("UPDATE bestellung SET \"Option\" = ? WHERE ID = ?", _order._getoption(), _order._getid());
        // The callback is queued with CallSubDelayed, and only when the module has a
        // SetSpecialsReturn sub.
        if (Common.SubExists(processBA, _callback, "SetSpecialsReturn")) {
            Common.CallSubDelayed(processBA, _callback, "SetSpecialsReturn");
        }
        // Runs after the callback has been queued and receives the same order and callback module.
        globalorderssubs.checkBeilagenZwang(processBA, _order, _callback);
        // The screen closes after every choice, once the option has been saved.
        mostCurrent._activity.Finish();
        return "";
    }
}
