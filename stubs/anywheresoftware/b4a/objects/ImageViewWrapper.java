// Replacement of the B4A runtime (written from the app's callers): an image view; its bitmap is drawn as the background.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    private int gravity = Gravity.FILL;

    @Override
    protected ImageView make(Context context) {
        return new ImageView(context);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            getObject().setBackground(null);
            return;
        }
        BitmapDrawable d = new BitmapDrawable(getObject().getResources(), bitmap);
        d.setGravity(gravity);
        getObject().setBackground(d);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        gravity = Gravity.FILL;
        setBitmap(bitmap);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (getObject().getBackground() instanceof BitmapDrawable) ((BitmapDrawable) getObject().getBackground()).setGravity(gravity);
    }
}
