// Replacement of the B4A RandomAccessFile library (written from the app's callers): AsyncStreams, a reader thread and a writer thread on two streams.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AsyncStreams {
	private InputStream in;
	private OutputStream out;
	private ExecutorService writer;
	private BA ba;
	private String eventName;

	// Every chunk read raises <EventName>_NewData(byte[]) on the main thread; the end of the stream
	// raises _Terminated, a failure _Error.
	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		this.in = in;
		this.out = out;
		writer = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "B4A AsyncStreams writer");
			t.setDaemon(true);
			return t;
		});
		Thread reader = new Thread(() -> {
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = in.read(buffer)) > 0;)
					raise(in, "_newdata", null, Arrays.copyOf(buffer, n));
				raise(in, "_terminated", null);
			} catch (IOException e) {
				raise(in, "_error", e);
			}
		}, "B4A AsyncStreams reader");
		reader.setDaemon(true);
		reader.start();
	}
	// Events of streams that were closed or replaced meanwhile are dropped.
	private void raise(final InputStream source, final String event, final Exception e, final Object... params) {
		BA.handler.post(() -> {
			if (in != source) return;
			if (e != null) ba.setLastException(e);
			ba.raiseEvent(this, eventName + event, params);
		});
	}
	public boolean IsInitialized() {
		return in != null;
	}
	public boolean Write(byte[] data) {
		final InputStream source = in;
		final byte[] copy = data.clone();
		writer.execute(() -> {
			try {
				out.write(copy);
				out.flush();
			} catch (IOException e) {
				raise(source, "_error", e);
			}
		});
		return true;
	}
	public boolean Write2(byte[] data, int start, int length) {
		return Write(Arrays.copyOfRange(data, start, start + length));
	}
	// Sends what is still queued, then closes both streams.
	public void Close() throws Exception {
		if (in == null) return;
		writer.shutdown();
		writer.awaitTermination(2, TimeUnit.SECONDS);
		in.close();
		out.close();
		in = null;
		out = null;
	}
}
