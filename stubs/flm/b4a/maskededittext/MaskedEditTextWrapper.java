// Replacement of the B4A library MaskedEditText (written from the app's callers): an EditText whose format limits the input.
package flm.b4a.maskededittext;

import android.text.InputFilter;

import anywheresoftware.b4a.objects.EditTextWrapper;

public class MaskedEditTextWrapper extends EditTextWrapper {
    /** The format's length is the number of characters the field takes ("###": three). */
    public void setFormat(String format) {
        getObject().setFilters(new InputFilter[] {new InputFilter.LengthFilter(format.length())});
    }

    /**
     * Ignored here; the library shows this character in unfilled mask positions.
     */
    public void setPlaceholder(char placeholder) {
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setText(Object text) {
        getObject().setText(String.valueOf(text));
    }
}
