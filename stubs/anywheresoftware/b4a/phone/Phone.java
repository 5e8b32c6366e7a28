// Replacement of the B4A Phone library (written from the app's callers): device information, screen orientation, keyboard, wake lock.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
	private static TelephonyManager telephony() {
		return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
	}
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	public static String getModel() {
		return Build.MODEL;
	}
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
	public static String getProduct() {
		return Build.PRODUCT;
	}
	// The value of a system setting by name ("android_id", "bluetooth_on"), "" when unset.
	public static String GetSettings(String name) {
		String value = Settings.Secure.getString(BA.applicationContext.getContentResolver(), name.toLowerCase());
		return value == null ? "" : value;
	}
	public static String GetNetworkOperatorName() {
		return telephony().getNetworkOperatorName();
	}
	public static String GetNetworkType() {
		// Gives the network type's number as text, where the library gives the type's name.
		return String.valueOf(telephony().getNetworkType());
	}
	public static String GetPhoneType() {
		return new String[] {"NONE", "GSM", "CDMA", "SIP"}[telephony().getPhoneType()];
	}
	public static String GetDataState() {
		return new String[] {"DISCONNECTED", "CONNECTING", "CONNECTED", "SUSPENDED"}[Math.max(0, telephony().getDataState())];
	}
	public static void SetScreenOrientation(BA ba, int orientation) {
		if (ba.activity != null) ba.activity.setRequestedOrientation(orientation);
	}
	public void HideKeyboard(ActivityWrapper activity) {
		View view = (View) (Object) activity.getObject();
		((InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static class PhoneId {
		public static String GetDeviceId() {
			// Gives the android_id setting, where the library gives the telephony device id (IMEI
			// or MEID).
			return GetSettings("android_id");
		}
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock partialLock;

		// Keeps the CPU running (while sending) until ReleasePartialLock.
		public static void PartialLock(BA ba) {
			if (partialLock == null)
				partialLock = ((PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			if (!partialLock.isHeld()) partialLock.acquire();
		}
		public static void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld()) partialLock.release();
		}
	}
}
