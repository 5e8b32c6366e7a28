// Replacement of the B4A runtime (written from the app's callers): base of the class modules.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getActivityBA();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getActivityBA() {
            BA b = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            return b != null ? b : ba;
        }
    }
}
