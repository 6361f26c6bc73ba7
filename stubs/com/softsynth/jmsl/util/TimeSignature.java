/* Stand-in for JMSL, not the real library: a time signature. */
package com.softsynth.jmsl.util;

public class TimeSignature {
	private final int numerator, denominator;

	public TimeSignature(int numerator, int denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public int getNumerator() { return numerator; }

	public int getDenominator() { return denominator; }

	/** Length of the measure in quarter notes: 6/8 gives 3.0. */
	public double getTotalTime() { return numerator * 4.0 / denominator; }
}
