/* Stand-in for JMSL, not the real library: a transform of the properties of selected notes. */
package com.softsynth.jmsl.score;

public abstract class NotePropertiesTransform {
	public abstract void operate(Score score, SelectionBuffer selectionBuffer);

	public abstract void operateImpl(Score score, SelectionBuffer selectionBuffer);
}
