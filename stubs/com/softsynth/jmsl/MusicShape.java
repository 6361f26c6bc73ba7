/* Stand-in for JMSL, not the real library: a list of elements, each an array of values. */
package com.softsynth.jmsl;

import java.util.ArrayList;
import java.util.List;

public class MusicShape implements Cloneable {
	private final int dimension;
	private final List<double[]> elements = new ArrayList<>();

	public MusicShape(int dimension) { this.dimension = dimension; }

	public void add(double[] element) { elements.add(element); }

	public double[] get(int index) { return elements.get(index); }

	public int size() { return elements.size(); }

	public void removeAll() { elements.clear(); }

	/** @return a shape with its own list of the same elements */
	public Object clone() {
		MusicShape copy = new MusicShape(dimension);
		copy.elements.addAll(elements);
		return copy;
	}
}
