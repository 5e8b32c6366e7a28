// Replacement of the B4A RandomAccessFile library (written from the app's callers): CountingStreams.CountingInput, read in chunks.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.IOException;
import java.io.InputStream;

public class CountingStreams {
	public static class CountingInput extends AbsObjectWrapper<InputStream> {
		public void Initialize(InputStream in) {
			setObject(in);
		}
		// Number of bytes read, -1 at the end of the stream.
		public int ReadBytes(byte[] buffer, int start, int maxCount) throws IOException {
			// Keeps no count of the bytes read, unlike the library's CountingInput.
			return getObject().read(buffer, start, maxCount);
		}
	}
}
