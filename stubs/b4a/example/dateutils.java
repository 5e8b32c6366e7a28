// Replacement of the B4A DateUtils library (written from the app's callers): the period between two times.
package b4a.example;

import anywheresoftware.b4a.BA;

public class dateutils {
	public static class _period {
		public int Days;
		public int Hours;
		public int Minutes;
		public int Seconds;
	}

	public static _period _periodbetween(BA ba, long start, long end) {
		// Gives days, not the calendar years and months that the library's PeriodBetween gives.
		return _periodbetweenindays(ba, start, end);
	}
	public static _period _periodbetweenindays(BA ba, long start, long end) {
		long seconds = (end - start) / 1000L;
		_period p = new _period();
		p.Days = (int) (seconds / 86400L);
		p.Hours = (int) (seconds / 3600L % 24L);
		p.Minutes = (int) (seconds / 60L % 60L);
		p.Seconds = (int) (seconds % 60L);
		return p;
	}
}
