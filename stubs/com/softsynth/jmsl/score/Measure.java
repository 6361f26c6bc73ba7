/* Stand-in for JMSL, not the real library: a measure with one Staff for each staff of the score. */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.util.TimeSignature;

public class Measure {
	private final int measureIndex;
	private final TimeSignature timeSig;
	private final Staff[] staffs;

	Measure(int measureIndex, TimeSignature timeSig, int numStaffs) {
		this.measureIndex = measureIndex;
		this.timeSig = timeSig;
		staffs = new Staff[numStaffs];
		for (int i = 0; i < numStaffs; i++) {
			staffs[i] = new Staff(i);
		}
	}

	public int getMeasureIndex() { return measureIndex; }

	public TimeSignature getTimeSig() { return timeSig; }

	public Staff getStaff(int staffIndex) { return staffs[staffIndex]; }
}
