// Replacement of the B4A runtime (written from the app's callers): check boxes and radio buttons.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    /** Besides Click/LongClick: CheckedChange(Checked). */
    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final boolean sub = ba.subExists(this.eventName + "_checkedchange");
        getObject().setOnCheckedChangeListener((b, checked) -> {
            if (checked && b instanceof RadioButton && b.getParent() instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) b.getParent();
                for (int i = 0; i < p.getChildCount(); i++)
                    if (p.getChildAt(i) != b && p.getChildAt(i) instanceof RadioButton) ((RadioButton) p.getChildAt(i)).setChecked(false);
            }
            if (sub) raise("_checkedchange", checked);
        });
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected CheckBox make(Context context) {
            return new CheckBox(context);
        }
    }

    /** Radio buttons with the same parent form one group: checking one unchecks its siblings. */
    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected RadioButton make(Context context) {
            return new RadioButton(context);
        }
    }
}
