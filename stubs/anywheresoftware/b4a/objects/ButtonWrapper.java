// Replacement of the B4A runtime (written from the app's callers): a button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button make(Context context) {
        return new Button(context);
    }
}
