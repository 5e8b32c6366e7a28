// Replacement of the B4A runtime (written from the app's callers): the intent a service is started with.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public String getAction() {
        return getObject() == null || getObject().getAction() == null ? "" : getObject().getAction();
    }
}
