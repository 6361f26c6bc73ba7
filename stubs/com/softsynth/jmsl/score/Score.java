/* Stand-in for JMSL, not the real library: a score of measures, each holding one Staff per staff. */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.util.TimeSignature;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class Score {
	final int numStaffs, width, height;
	private final List<Measure> measures = new ArrayList<>();
	private final SelectionBuffer copyBuffer = new SelectionBuffer();
	private int currentMeasureNumber, currentStaffNumber;
	private Measure selectedMeasure;
	private Staff selectedStaff;
	/** The view that shows this score, set by ScoreFrame.addScore. */
	Component view;

	public Score(int numStaffs, int width, int height) {
		this.numStaffs = numStaffs;
		this.width = width;
		this.height = height;
	}

	public void addMeasure(int numerator, int denominator) {
		measures.add(new Measure(measures.size(), new TimeSignature(numerator, denominator), numStaffs));
	}

	public int size() { return measures.size(); }

	public Measure getMeasure(int measureIndex) { return measures.get(measureIndex); }

	/**
	 * Appends a note to the current staff in the current measure. When that staff already fills
	 * the measure, the current measure moves on to the next one, added where there is none.
	 */
	public Note addNote(double duration, double pitch, double velocity, double hold) {
		Measure measure = measures.get(currentMeasureNumber);
		double filled = measure.getStaff(currentStaffNumber).getNotes().stream().mapToDouble(Note::getDuration).sum();
		if (filled >= measure.getTimeSig().getTotalTime() - 1e-9) {
			currentMeasureNumber++;
			if (currentMeasureNumber == measures.size()) {
				addMeasure(measure.getTimeSig().getNumerator(), measure.getTimeSig().getDenominator());
			}
			measure = measures.get(currentMeasureNumber);
		}
		Note note = new Note(duration, pitch, velocity, hold);
		measure.getStaff(currentStaffNumber).getNotes().add(note);
		return note;
	}

	public void setCurrentMeasureNumber(int measureNumber) { currentMeasureNumber = measureNumber; }

	public void setCurrentStaffNumber(int staffNumber) { currentStaffNumber = staffNumber; }

	/** Selects a staff in a measure, as a click on its box does. */
	public void select(int staffNumber, int measureNumber) {
		selectedMeasure = measures.get(measureNumber);
		selectedStaff = selectedMeasure.getStaff(staffNumber);
	}

	/** @return null until the user selects */
	public Staff getSelectedStaff() { return selectedStaff; }

	/** @return null until the user selects */
	public Measure getSelectedMeasure() { return selectedMeasure; }

	/** @return the notes last copied */
	public SelectionBuffer getCopyBuffer() { return copyBuffer; }

	public void render() {
		if (view != null) {
			view.repaint();
		}
	}
}
