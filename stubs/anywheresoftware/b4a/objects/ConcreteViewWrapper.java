// Replacement of the B4A runtime (written from the app's callers): any view (PanelWrapper.GetView).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
