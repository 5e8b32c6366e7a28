// Replacement of the B4A runtime (written from the app's callers): the activity's root layout, and LoadLayout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public void RemoveViewAt(int index) {
        getObject().removeViewAt(index);
    }

    public void Finish() {
        ba.activity.finish();
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    /**
     * Loads the layout file "assets/NAME.bal": per view a line "name WrapperType parent left top width height [hidden] [color=AARRGGBB]",
     * WrapperType relative to anywheresoftware.b4a.objects (e.g. PanelWrapper, CompoundButtonWrapper$RadioButtonWrapper),
     * parent a view named before it or "-" for the activity, sizes in dip or as N%x / N%y of the activity.
     * Each view gets the events of its name and is bound to the module's field "_" + lower-case name.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        HashMap<String, ViewGroup> parents = new HashMap<>();
        // B4A's own layout files are binary files written by its visual Designer; this stub reads
        // plain text lines in the format described above instead, so each layout asset must be
        // written in that text format.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(File.OpenInput(File.getDirAssets(), name + ".bal").getObject(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] t = line.trim().split("\\s+");
                if (t.length < 7 || t[0].startsWith("#")) continue;
                ViewWrapper<?> w = (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + t[1]).getDeclaredConstructor().newInstance();
                w.Initialize(ba, t[0]);
                View v = w.getObject();
                ViewGroup parent = t[2].equals("-") ? getObject() : parents.get(t[2]);
                parent.addView(v, new BALayout.LayoutParams(size(t[3], ba), size(t[4], ba), size(t[5], ba), size(t[6], ba)));
                for (int i = 7; i < t.length; i++) {
                    if (t[i].equals("hidden")) w.setVisible(false);
                    else if (t[i].startsWith("color=")) w.setColor((int) Long.parseLong(t[i].substring(6), 16));
                }
                if (v instanceof ViewGroup) parents.put(t[0], (ViewGroup) v);
                bind(ba, t[0], w);
            }
        }
    }

    private int size(String s, BA ba) {
        if (s.endsWith("%x")) return Math.round(Float.parseFloat(s.substring(0, s.length() - 2)) * getObject().getWidth() / 100f);
        if (s.endsWith("%y")) return Math.round(Float.parseFloat(s.substring(0, s.length() - 2)) * getObject().getHeight() / 100f);
        return Math.round(Float.parseFloat(s) * ba.context.getResources().getDisplayMetrics().density);
    }

    /** Puts the wrapper into the module field of the view's name (into a new wrapper of the field's type if that differs). */
    private static void bind(BA ba, String name, ViewWrapper<?> w) throws Exception {
        Object module = ba.activity;
        Field f;
        try {
            f = module.getClass().getDeclaredField("_" + name.toLowerCase(BA.cul));
        } catch (NoSuchFieldException e) {
            return;
        }
        f.setAccessible(true);
        Object value = f.getType().isInstance(w) ? w : AbsObjectWrapper.ConvertToWrapper(f.getType().getDeclaredConstructor().newInstance(), w.getObject());
        f.set(Modifier.isStatic(f.getModifiers()) ? null : module, value);
    }
}
