// Replacement of the B4A library class CustomListView (written from the app's callers): a vertical list of panels.
package sysano.gastrokasse.mobil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview {
    private BA ba;
    private String eventName;
    private ScrollView sv;
    private PanelWrapper inner;
    private final ArrayList<PanelWrapper> items = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    /** Clicks on an item raise EventName_ItemClick(Index, Value) in the module of ba (the callback). */
    public String _initialize(BA ba, Object callback, String eventName, int color) {
        // The callback argument is never read, so ItemClick always goes to the module of ba,
        // whereas CustomListView calls that sub on the callback object it was given.
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        sv = new ScrollView(ba.context);
        sv.setBackgroundColor(color);
        inner = new PanelWrapper();
        inner.setObject(new PanelWrapper.Panel(ba.context));
        sv.addView(inner.getObject(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return "";
    }

    public ConcreteViewWrapper _asview() {
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), sv);
    }

    public ConcreteViewWrapper getListView() {
        return _asview();
    }

    public ConcreteViewWrapper getPanel() {
        return _asview();
    }

    /** Adds the panel below the last item, as wide as the list, in a clickable holder. */
    public String _add(PanelWrapper panel, int height, Object value) {
        int width = sv.getLayoutParams() != null && sv.getLayoutParams().width > 0 ? sv.getLayoutParams().width : sv.getWidth();
        PanelWrapper holder = new PanelWrapper();
        holder.setObject(new PanelWrapper.Panel(ba.context));
        holder.AddView(panel.getObject(), 0, 0, width, height);
        holder.getObject().setOnClickListener(this::click);
        inner.AddView(holder.getObject(), 0, inner.getHeight(), width, height);
        inner.setHeight(inner.getHeight() + height);
        items.add(panel);
        values.add(value);
        return "";
    }

    public String Add(PanelWrapper panel, int height, Object value) {
        return _add(panel, height, value);
    }

    public String _addrow(PanelWrapper panel, int height, Object value) {
        return _add(panel, height, value);
    }

    private void click(View holder) {
        int index = inner.getObject().indexOfChild(holder);
        ba.raiseEvent(items.get(index).getObject(), eventName + "_itemclick", index, values.get(index));
    }

    public PanelWrapper _getpanel(int index) {
        return items.get(index);
    }

    public int _getsize() {
        return items.size();
    }

    public String _clear() {
        inner.RemoveAllViews();
        inner.setHeight(0);
        items.clear();
        values.clear();
        return "";
    }

    public String _scrolltoitem(int index) {
        sv.scrollTo(0, ((BALayout.LayoutParams) inner.getObject().getChildAt(index).getLayoutParams()).top);
        return "";
    }
}
