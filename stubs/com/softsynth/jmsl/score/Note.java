/* Stand-in for JMSL, not the real library: a note, a chord when intervals are added; pitch 0 is a rest. */
package com.softsynth.jmsl.score;

import java.util.ArrayList;
import java.util.List;

public class Note {
	private final double duration, pitch, velocity, hold;
	private final List<Double> intervals = new ArrayList<>();

	public Note(double duration, double pitch, double velocity, double hold) {
		this.duration = duration;
		this.pitch = pitch;
		this.velocity = velocity;
		this.hold = hold;
	}

	/** Adds a chord tone. */
	public void addInterval(double pitch) { intervals.add(pitch); }

	public double getDuration() { return duration; }

	public double getPitch() { return pitch; }

	public double getVelocity() { return velocity; }

	public double getHold() { return hold; }

	/** pitch/duration, chord tones joined with '+', a rest as r: "72+60/0.25", "r/0.75". */
	public String toString() {
		StringBuilder text = new StringBuilder(pitch == 0 ? "r" : format(pitch));
		for (double interval : intervals) {
			text.append('+').append(format(interval));
		}
		return text.append('/').append(format(duration)).toString();
	}

	private static String format(double value) {
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
	}
}
