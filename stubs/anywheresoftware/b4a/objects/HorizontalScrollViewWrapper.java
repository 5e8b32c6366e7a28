// Replacement of the B4A runtime (written from the app's callers): a horizontal scroll view around an inner panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * This stub raises no ScrollChanged event, unlike B4A's HorizontalScrollView, which reports the
 * new scroll position through it.
 */
public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    @Override
    protected HorizontalScrollView make(Context context) {
        HorizontalScrollView s = new HorizontalScrollView(context);
        s.addView(new PanelWrapper.Panel(context), new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        return s;
    }

    public void Initialize(BA ba, int width, String eventName) {
        Initialize(ba, eventName);
        getPanel().setWidth(width);
    }

    public PanelWrapper getPanel() {
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }

    public void setScrollPosition(int x) {
        getObject().scrollTo(x, 0);
    }
}
