// Replacement of the B4A runtime (written from the app's callers): the device's screen values.
package anywheresoftware.b4a.objects;

import android.util.DisplayMetrics;

public class LayoutValues {
    public int Width, Height;
    public float Scale;

    public LayoutValues(DisplayMetrics dm) {
        Width = dm.widthPixels;
        Height = dm.heightPixels;
        Scale = dm.density;
    }

    /** Screen diagonal in inches (at 160 dpi per scale unit). */
    public double getApproximateScreenSize() {
        return Math.sqrt((double) Width * Width + (double) Height * Height) / (160 * Scale);
    }
}
