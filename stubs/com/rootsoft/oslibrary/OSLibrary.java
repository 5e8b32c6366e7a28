// Replacement of the B4A OSLibrary (written from the app's callers): sizes of the internal storage.
package com.rootsoft.oslibrary;

import android.os.Environment;
import android.os.StatFs;
import anywheresoftware.b4a.BA;

public class OSLibrary {
	public void Initialize(BA ba, String eventName) {
	}
	public long getAvailableInternalMemorySize() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}
	public long getTotalInternalMemorySize() {
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
	}
}
