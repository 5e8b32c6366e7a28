// Replacement of the B4A runtime (written from the app's callers): the built-in keywords.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LayoutValues;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * Density is a fixed 1 in this stub unless code assigns it, while B4A gives the device's
     * scale, dpi / 160 (2 on a 320 dpi screen).
     */
    public static float Density = 1f;
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    public static final Bit Bit = new Bit();
    /**
     * File is left null in this stub, while B4A gives a File object for the app's file calls.
     */
    public static final File File = null;

    /** Wait For registrations: event name, sender, BA, resumable sub. */
    private static final ArrayList<Object[]> waiting = new ArrayList<>();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- components ----

    private static Class<?> componentClass(BA ba, Object component) {
        if (component instanceof Class) return (Class<?>) component;
        if (component instanceof String) {
            String pkg = ba.className.substring(0, ba.className.lastIndexOf('.') + 1);
            try {
                return Class.forName(pkg + ((String) component).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return component.getClass();
    }

    /** The BA that runs the component's subs: a class instance's own, else the module's static processBA (null before it first ran). */
    private static BA componentBA(BA ba, Object component) {
        try {
            if (component instanceof B4AClass.ImplB4AClass) {
                Field f = B4AClass.ImplB4AClass.class.getDeclaredField("ba");
                f.setAccessible(true);
                return (BA) f.get(component);
            }
            Field f = componentClass(ba, component).getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object callSub(BA ba, Object component, String sub, Object... args) {
        BA target = componentBA(ba, component);
        if (target == null || (!(component instanceof B4AClass) && target.isActivityPaused())) return "";
        Object r = target.raiseEvent2(null, true, sub, false, args);
        return r == null ? "" : r;
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(ba, component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(ba, component, sub, arg);
    }

    /** Calls the sub after the current event; a module that does not run is started first and called once it runs. */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA target = componentBA(ba, component);
                boolean instance = component instanceof B4AClass;
                if (target != null && (instance || !target.isActivityPaused())) {
                    target.raiseEvent2(null, true, sub, false, args);
                } else if (instance) {
                    if (target != null) BA.waitForModule(target.processBA.className, this);
                } else {
                    Class<?> cls = componentClass(ba, component);
                    // an activity that waits paused below the screen on top gets the call when it resumes
                    if (BA.waitForModule(cls.getName(), this) && !alive(cls)) start(cls);
                }
            }
        });
    }

    private static boolean alive(Class<?> cls) {
        try {
            Object a = cls.getField("mostCurrent").get(null);
            java.lang.ref.WeakReference<?> previous = (java.lang.ref.WeakReference<?>) cls.getField("previousOne").get(null);
            if (a == null && previous != null) a = previous.get();
            return a instanceof Activity && !((Activity) a).isFinishing() && !((Activity) a).isDestroyed();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        if (component == null) return false;
        BA target = componentBA(ba, component);
        // a module that never ran has no BA yet: false, as B4A's SubExists gives
        if (target == null || target.htSubs != null) return target != null && target.subExists(sub);
        for (Method m : componentClass(ba, component).getDeclaredMethods())
            if (m.getName().equalsIgnoreCase("_" + sub)) return true;
        return false;
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = componentBA(ba, component);
        return target == null || target.isActivityPaused();
    }

    private static void start(Class<?> cls) {
        Intent i = new Intent(BA.applicationContext, cls);
        if (Activity.class.isAssignableFrom(cls)) {
            // B4A activities are single top: a start while the activity is on top makes no second one
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            BA.applicationContext.startActivity(i);
        } else {
            BA.applicationContext.startService(i);
        }
    }

    public static void StartActivity(BA ba, Object activity) {
        start(componentClass(ba, activity));
    }

    public static void StartService(BA ba, Object service) {
        start(componentClass(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, componentClass(ba, service)));
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    // ---- resumable subs ----

    private static void resume(BA.ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> resume(rs, ba, null), Math.max(0, ms));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof AbsObjectWrapper) sender = ((AbsObjectWrapper<?>) sender).getObject();
        synchronized (waiting) {
            waiting.add(new Object[]{event.toLowerCase(BA.cul), sender, ba, rs});
        }
    }

    /** Resumes the subs waiting for event from sender. */
    private static void fire(String event, Object sender, Object[] result) {
        ArrayList<Object[]> ready = new ArrayList<>();
        synchronized (waiting) {
            for (int i = waiting.size() - 1; i >= 0; i--) {
                Object[] w = waiting.get(i);
                if (w[0].equals(event) && (w[1] == null || w[1] == sender)) ready.add(0, waiting.remove(i));
            }
        }
        for (Object[] w : ready) resume((BA.ResumableSub) w[3], (BA) w[2], result);
    }

    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(() -> fire("complete", rs, new Object[]{value}));
    }

    // ---- dialogs and the modal wait ----

    private static Context dialogContext(BA ba) {
        if (ba.activity != null) return ba.activity;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a != null && a.activity != null ? a.activity : BA.applicationContext;
    }

    private static AlertDialog show(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                    Bitmap icon, boolean cancelable, final int[] answer) {
        Context ctx = dialogContext(ba);
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setMessage(message).setTitle(title).setCancelable(cancelable);
        android.content.DialogInterface.OnClickListener click = (d, which) -> answer[0] = which;
        if (positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative.length() > 0) b.setNegativeButton(negative, click);
        if (icon != null) b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
        AlertDialog d = b.create();
        d.setOnDismissListener(x -> {
            if (answer[0] == 0) answer[0] = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
        });
        Msgbox.visible = d;
        d.show();
        return d;
    }

    private static Field messagesField, nextField;
    private static Method nextMethod;

    /** Takes the next message of the main queue (blocking until one is due) and runs it. */
    private static boolean runNextMessage(MessageQueue q) {
        try {
            if (nextMethod == null) {
                nextMethod = MessageQueue.class.getDeclaredMethod("next");
                nextMethod.setAccessible(true);
            }
            Message m = (Message) nextMethod.invoke(q);
            if (m == null) return false;
            m.getTarget().dispatchMessage(m);
            return true;
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** True when the main queue holds a message that is due now (a sync barrier lets only asynchronous ones pass). */
    private static boolean hasDueMessage(MessageQueue q) {
        try {
            if (messagesField == null) {
                messagesField = MessageQueue.class.getDeclaredField("mMessages");
                messagesField.setAccessible(true);
                nextField = Message.class.getDeclaredField("next");
                nextField.setAccessible(true);
            }
            synchronized (q) {
                Message m = (Message) messagesField.get(q);
                if (m != null && m.getTarget() == null) {
                    do m = (Message) nextField.get(m); while (m != null && !m.isAsynchronous());
                }
                return m != null && m.getWhen() <= SystemClock.uptimeMillis();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The modal wait: runs the main looper's messages (also those posted from other threads) until answer[0] is set
     * (only on the main thread). Between messages it waits 10 ms and moves the device clock (SystemClock, which a
     * paused host clock does not move by itself) on by the time waited, so that timers and delayed posts run too.
     */
    private static void waitForAnswer(int[] answer) {
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        MessageQueue q = Looper.myQueue();
        while (answer[0] == 0) {
            if (hasDueMessage(q)) {
                runNextMessage(q);
                continue;
            }
            long start = System.currentTimeMillis();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            SystemClock.sleep(System.currentTimeMillis() - start);
        }
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        int[] answer = new int[1];
        show(ba, message, title, "OK", "", "", null, true, answer);
        waitForAnswer(answer);
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        int[] answer = new int[1];
        show(ba, message, title, positive, cancel, negative, icon, true, answer);
        waitForAnswer(answer);
        return answer[0] == 0 ? anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL : answer[0];
    }

    /** Shows the dialog and returns at once; the answer raises msgbox_result (for Wait For) with the returned sender. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        final Object sender = new Object();
        final int[] answer = new int[1];
        AlertDialog d = show(ba, message, title, positive, cancel, negative, icon == null ? null : icon.getObject(), cancelable, answer);
        d.setOnDismissListener(x -> {
            if (answer[0] == 0) answer[0] = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
            fire("msgbox_result", sender, new Object[]{answer[0]});
        });
        return sender;
    }

    public static void DoEvents() {
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        MessageQueue q = Looper.myQueue();
        for (int i = 0; i < 1000 && hasDueMessage(q); i++) runNextMessage(q);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // ---- layout ----

    public static int DipToCurrent(int length) {
        return Math.round(length * anywheresoftware.b4a.BALayout.getDeviceScale());
    }

    private static android.util.DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth() : metrics().widthPixels;
        return (int) (w * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        int h = ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight() : metrics().heightPixels;
        return (int) (h * percent / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(metrics());
    }

    // ---- text and numbers ----

    public static void LogImpl(String logId, String message, int color) {
        // logId and color are ignored in this stub, while B4A passes the color on with the message
        // to its IDE log.
        Log.i("B4A", String.valueOf(message));
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        f.setRoundingMode(java.math.RoundingMode.HALF_EVEN);
        return f.format(number);
    }

    /** "" prints the value as it is; "I.F" formats a number with at least I integer digits and at most F fractions. */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0) return BA.ObjectToString(value);
        String[] p = format.split("\\.");
        return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(p[0]), p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, java.nio.charset.Charset.forName(charset));
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Len(String text) {
        return text.length();
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Abs(double n) {
        return Math.abs(n);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Floor(double n) {
        return Math.floor(n);
    }
}
