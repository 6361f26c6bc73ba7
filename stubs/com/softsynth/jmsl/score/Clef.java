/* Stand-in for JMSL, not the real library: a clef, type 0 treble, 3 bass. */
package com.softsynth.jmsl.score;

public class Clef {
	private final int clefType;

	Clef(int clefType) { this.clefType = clefType; }

	public int getClefType() { return clefType; }
}
