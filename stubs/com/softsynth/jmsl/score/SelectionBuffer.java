/* Stand-in for JMSL, not the real library: the notes that a transform works on. */
package com.softsynth.jmsl.score;

import java.util.ArrayList;

public class SelectionBuffer extends ArrayList<Note> {
}
