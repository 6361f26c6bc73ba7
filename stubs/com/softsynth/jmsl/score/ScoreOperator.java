/* Stand-in for JMSL, not the real library: an operation that the score frame offers in its Operators menu. */
package com.softsynth.jmsl.score;

public interface ScoreOperator {
	void operate(Score score);

	String getName();

	/** A message for the user, or null. */
	String getResultString();
}
