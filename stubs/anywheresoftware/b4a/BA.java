// Replacement of the B4A runtime (written from the app's callers): the module context, sub table and event dispatch.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    /** CallSubDelayed calls waiting until their module (by class name) runs. */
    static final HashMap<String, ArrayList<Runnable>> delayed = new HashMap<>();

    public final Context context;
    public Activity activity;
    public BALayout vg;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    public final String className;
    public final Object eventsTarget;
    public Service service;
    public SharedProcessBA sharedProcessBA;

    public BA(Context context, BALayout vg, BA processBA, String notUsedPackage, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        if (context instanceof Activity && vg != null) activity = (Activity) context;
        if (context != null) applicationContext = (Application) context.getApplicationContext();
        if (processBA != null) {
            htSubs = processBA.htSubs;
            sharedProcessBA = processBA.sharedProcessBA;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
    }

    /** The BA of a class instance: events go to the instance, the running state is the parent's. */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.eventsTarget = target;
        this.htSubs = htSubs;
        this.className = className;
        this.sharedProcessBA = parent.sharedProcessBA;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        volatile boolean paused = true;
        Exception lastException;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Author { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface ShortName { String value(); }

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
        htSubs = subs;
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    /** Resuming an activity runs the CallSubDelayed calls that waited for it (after the current event). */
    public void setActivityPaused(boolean value) {
        sharedProcessBA.paused = value;
        if (!value && service == null) runWaiting();
    }

    /** Posts the calls that waited for this module; a service runs them after its Service_Start. */
    public void runWaiting() {
        final ArrayList<Runnable> waiting;
        synchronized (delayed) {
            waiting = delayed.remove(className);
        }
        if (waiting != null) for (Runnable r : waiting) handler.post(r);
    }

    /** Queues r until the module className runs (setActivityPaused(false)); true for the first one queued. */
    public static boolean waitForModule(String className, Runnable r) {
        synchronized (delayed) {
            ArrayList<Runnable> list = delayed.computeIfAbsent(className, k -> new ArrayList<>());
            list.add(r);
            return list.size() == 1;
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        if (!allowDuringPause && isActivityPaused()) return null;
        String sub = event.toLowerCase(cul);
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
                senderHolder.set(sender);
            }
            Method m = htSubs == null ? null : htSubs.get(sub);
            if (m == null) {
                if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + sub + " was not found.");
                return null;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, fitParams(m, params));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (Exception e) {
            throw rethrow(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }

    /** Cuts or pads the arguments to the sub's parameters (missing primitives become 0/false). */
    static Object[] fitParams(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        Object[] p = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (params != null && i < params.length) p[i] = params[i];
            else if (types[i] == boolean.class) p[i] = false;
            else if (types[i].isPrimitive()) p[i] = types[i] == char.class ? (Object) (char) 0 : (Object) 0;
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i].isPrimitive() && types[i] != boolean.class && types[i] != char.class && p[i] instanceof Number) {
                Number n = (Number) p[i];
                if (types[i] == int.class) p[i] = n.intValue();
                else if (types[i] == long.class) p[i] = n.longValue();
                else if (types[i] == double.class) p[i] = n.doubleValue();
                else if (types[i] == float.class) p[i] = n.floatValue();
                else if (types[i] == short.class) p[i] = n.shortValue();
                else if (types[i] == byte.class) p[i] = n.byteValue();
            }
        }
        return p;
    }

    /** Raises the event on the main thread (from socket and stream threads); held while the module is paused. */
    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                if (isActivityPaused()) waitForModule(processBA == null ? className : processBA.className, this);
                else raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
        return null;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /**
     * The result is dropped in this stub, while the B4A runtime passes it on to the listener
     * registered when the intent was started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /**
     * Always false in this stub, while the B4A runtime gives true when the app runs in its debug
     * shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test == null ? v == null : test.equals(v)) return i;
        }
        return -1;
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return Double.toString(value);
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
        return java.math.BigDecimal.valueOf(value).toPlainString();
    }

    public static String NumberToString(float value) {
        return value == Math.rint(value) ? NumberToString((double) value) : Float.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Boolean) return (Boolean) o ? "True" : "False";
        if (o instanceof Double) return NumberToString((double) (Double) o);
        if (o instanceof Float) return NumberToString((float) (Float) o);
        if (o instanceof Throwable) return o.toString();
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence) return (CharSequence) o;
        return o == null ? "" : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        if (o instanceof Number) return ((Number) o).doubleValue() != 0;
        return o != null && "true".equalsIgnoreCase(o.toString().trim());
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        return (long) ObjectToNumber(o);
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (java.lang.reflect.Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                if (sb.length() > 1) sb.append(", ");
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
