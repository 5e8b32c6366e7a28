// Replacement of the B4A Phone library (written from the app's callers): PhoneEvents; the app gives no event name, so no event is raised.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;

public class PhoneEvents {
	/**
	 * Listens to nothing; the library registers broadcast receivers here.
	 */
	public void Initialize(BA ba, String eventName) {
	}
	public void StopListening() {
	}
}
