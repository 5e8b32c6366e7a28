// Replacement of the B4A runtime (written from the app's callers): the Bit keywords.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }
}
