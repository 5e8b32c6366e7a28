// Replacement of the B4A library ScrollView2D (written from the app's callers): a view scrolling an inner panel in both directions.
package flm.b4a.scrollview2d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<FrameLayout> {
    /** A vertical ScrollView holding a HorizontalScrollView that holds the panel. */
    @Override
    protected FrameLayout make(Context context) {
        // Nested scroll views move one axis per drag, while the library's view also scrolls
        // diagonally.
        ScrollView v = new ScrollView(context);
        HorizontalScrollView h = new HorizontalScrollView(context);
        h.addView(new PanelWrapper.Panel(context), new FrameLayout.LayoutParams(0, 0));
        v.addView(h, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public void Initialize(BA ba, int width, int height, String eventName) {
        Initialize(ba, eventName);
        getPanel().setWidth(width);
        getPanel().setHeight(height);
    }

    private HorizontalScrollView horizontal() {
        return (HorizontalScrollView) getObject().getChildAt(0);
    }

    public PanelWrapper getPanel() {
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), horizontal().getChildAt(0));
    }

    public void ScrollbarsVisibility(boolean horizontal, boolean vertical) {
        horizontal().setHorizontalScrollBarEnabled(horizontal);
        getObject().setVerticalScrollBarEnabled(vertical);
    }

    /** Scrolls to the start (direction 1 and below: top/left) or the end of the chosen axes. */
    public void FullScroll(byte direction, boolean horizontal, boolean vertical) {
        if (horizontal) horizontal().fullScroll(direction <= 1 ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
        if (vertical) ((ScrollView) getObject()).fullScroll(direction <= 1 ? View.FOCUS_UP : View.FOCUS_DOWN);
    }

    public void GiveFocusToFirstVisible() {
        getObject().requestFocus();
    }
}
