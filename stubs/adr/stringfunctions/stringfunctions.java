// Replacement of the B4A StringFunctions library (written from the app's callers): positions are 0-based (-1 when absent), Mid is 1-based.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	private boolean initialized;

	public String _initialize(BA ba) {
		initialized = true;
		return "";
	}
	public boolean IsInitialized() {
		return initialized;
	}
	public long _instr(String text, String search) {
		return text.indexOf(search);
	}
	public long _instring(String text, String search) {
		return text.indexOf(search);
	}
	// Len
	public long _len(String text) {
		return text.length();
	}
	// Mid: length characters from the 1-based position start, fewer at the end of the text.
	public String _mid(String text, long start, long length) {
		int from = (int) Math.min(Math.max(start - 1, 0), text.length());
		return text.substring(from, (int) Math.max(from, Math.min(text.length(), from + length)));
	}
	// Left
	public String _left(String text, long count) {
		return _mid(text, 1, count);
	}
	// Right: the last count characters, "" when count is 0 or less.
	public String _right(String text, long count) {
		return text.substring((int) Math.max(0, text.length() - Math.max(0, Math.min(count, text.length()))));
	}
}
