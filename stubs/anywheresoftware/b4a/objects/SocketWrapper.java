// Replacement of the B4A network library (written from the app's callers): TCP client socket on java.net.Socket.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketWrapper {
	private String eventName;
	private Socket socket;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase();
		socket = new Socket();
	}
	public boolean IsInitialized() {
		return socket != null;
	}
	// Connects on a thread of its own; <EventName>_Connected(successful) follows on the main thread.
	public void Connect(final BA ba, final String host, final int port, final int timeout) {
		final Socket s = socket = new Socket();
		Thread t = new Thread(() -> {
			Exception error = null;
			try {
				s.connect(new InetSocketAddress(host, port), timeout);
			} catch (Exception e) {
				error = e;
			}
			final Exception e = error;
			BA.handler.post(() -> {
				if (socket != s) {
					try { s.close(); } catch (IOException ignored) { }
					return;
				}
				if (e != null) ba.setLastException(e);
				ba.raiseEvent(this, eventName + "_connected", e == null);
			});
		}, "B4A socket connect");
		t.setDaemon(true);
		t.start();
	}
	public boolean getConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}
	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}
	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}
	public void Close() throws IOException {
		if (socket != null) socket.close();
		socket = null;
	}
}
