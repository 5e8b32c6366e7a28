// Replacement of the B4A Audio library (written from the app's callers): Beeper, a sine tone of a given length and pitch.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	private int duration, frequency, stream;
	private AudioTrack track;

	public void Initialize2(int durationMs, int frequencyHz, int streamType) {
		duration = durationMs;
		frequency = frequencyHz;
		stream = streamType;
	}
	public void Beep() {
		if (track != null) track.release();
		short[] samples = new short[RATE * duration / 1000];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (Math.sin(2 * Math.PI * i * frequency / RATE) * Short.MAX_VALUE / 2);
		track = new AudioTrack(stream, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				samples.length * 2, AudioTrack.MODE_STREAM);
		track.play();
		track.write(samples, 0, samples.length);
		track.stop();
	}
}
