// Replacement of the B4A runtime (written from the app's callers): a timer that raises <EventName>_Tick on the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private Runnable ticker;

    /**
     * Interval is set only by Initialize here; B4A's Timer also has an Interval property to change
     * it later.
     */
    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return ticker != null;
    }

    /** Enabling (again) starts a new interval; disabling drops the pending tick. */
    public void setEnabled(boolean enabled) {
        if (ticker != null) BA.handler.removeCallbacks(ticker);
        ticker = null;
        if (!enabled) return;
        ticker = new Runnable() {
            public void run() {
                if (ticker != this) return;
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent2(Timer.this, false, event, false);
            }
        };
        BA.handler.postDelayed(ticker, interval);
    }
}
