/*
 * Stand-in for JMSL, not the real library: first-order Markov transitions between states, where
 * states are equal when their contents are (arrays element by element).
 */
package com.softsynth.jmsl.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class MarkovObjectChooser {
	private final List<Object> states = new ArrayList<>();
	/** For each state, its successors, each listed once for every time the transition was counted. */
	private final List<List<Object>> successors = new ArrayList<>();
	private final Random random = new Random();

	private int indexOf(Object state) {
		for (int i = 0; i < states.size(); i++) {
			if (Objects.deepEquals(states.get(i), state)) {
				return i;
			}
		}
		return -1;
	}

	private int stateIndex(Object state) {
		int index = indexOf(state);
		if (index < 0) {
			states.add(state);
			successors.add(new ArrayList<>());
			index = states.size() - 1;
		}
		return index;
	}

	/** Counts one transition from one state to another. */
	public void incTransitionProbability(Object from, Object to) {
		Object target = states.get(stateIndex(to));
		successors.get(stateIndex(from)).add(target);
	}

	/** @return a successor picked at random, weighted by the counts, or null where the state has none */
	public Object next(Object state) {
		int index = indexOf(state);
		if (index < 0 || successors.get(index).isEmpty()) {
			return null;
		}
		List<Object> choices = successors.get(index);
		return choices.get(random.nextInt(choices.size()));
	}

	/** @return any state seen, as source or target, with equal chance */
	public Object chooseUniformRandomObject() {
		return states.isEmpty() ? null : states.get(random.nextInt(states.size()));
	}
}
