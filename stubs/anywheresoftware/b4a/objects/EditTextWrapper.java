// Replacement of the B4A runtime (written from the app's callers): a text input (EditText).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText make(Context context) {
        EditText e = new EditText(context);
        e.setSingleLine(true);
        return e;
    }

    /** Besides Click/LongClick: TextChanged(Old, New), FocusChanged(HasFocus), EnterPressed. */
    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final EditTextWrapper w = this;
        final EditText e = getObject();
        if (ba.subExists(this.eventName + "_textchanged"))
            e.addTextChangedListener(new TextWatcher() {
                String old;
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                public void afterTextChanged(Editable s) {
                    w.raise("_textchanged", old, s.toString());
                }
            });
        if (ba.subExists(this.eventName + "_focuschanged"))
            e.setOnFocusChangeListener((v, hasFocus) -> w.raise("_focuschanged", hasFocus));
        if (ba.subExists(this.eventName + "_enterpressed"))
            e.setOnEditorActionListener((v, actionId, event) -> {
                w.raise("_enterpressed");
                return true;
            });
    }

    public int getSelectionStart() {
        return getObject().getSelectionStart();
    }

    public void setSelectionStart(int position) {
        getObject().setSelection(position);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setHintColor(int color) {
        getObject().setHintTextColor(color);
    }
}
