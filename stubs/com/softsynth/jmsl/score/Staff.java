/* Stand-in for JMSL, not the real library: one staff's notes in one measure. */
package com.softsynth.jmsl.score;

import java.util.ArrayList;
import java.util.List;

public class Staff {
	private final int staffIndex;
	private final Clef clef;
	private final List<Note> notes = new ArrayList<>();

	Staff(int staffIndex) {
		this.staffIndex = staffIndex;
		clef = new Clef(staffIndex % 2 == 0 ? 0 : 3);
	}

	public int getStaffIndex() { return staffIndex; }

	public Clef getClef() { return clef; }

	public List<Note> getNotes() { return notes; }
}
