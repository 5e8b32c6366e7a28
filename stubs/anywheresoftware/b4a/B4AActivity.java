// Replacement of the B4A runtime (written from the app's callers): marker of the activity modules.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
