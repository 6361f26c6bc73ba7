/*
 * Tests for MarkovOperator, run through the stub ScoreFrame's menus as a user would. Edit > Copy
 * fills the copy buffer from the selected staff, and the Operators item calls operate. The bean
 * editor that opens is then found and pressed with the NonModalTransformTest helpers. Each test
 * starts from one 4/4 measure whose top staff holds the quarter notes 60, 62, 60, 64.
 */
package com.lorsarex.jmsl.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;

import java.awt.Dialog;
import java.awt.TextField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MarkovOperatorTest {
	/**
	 * Two staffs, so that one test can copy a lone note from the bottom staff.
	 */
	private final Score score = new Score(2, 800, 600);
	private final ScoreFrame frame = new ScoreFrame();
	private final MarkovOperator markov = new MarkovOperator();

	@Before
	public void showScore() {
		score.addMeasure(4, 4);
		for (double pitch : new double[] {60, 62, 60, 64}) {
			// Four notes of 1.0 fill the 4/4 measure exactly.
			score.addNote(1.0, pitch, 0.5, 0.8);
		}
		frame.addScoreOperator(markov);
		frame.addScore(score);
	}

	@After
	public void close() {
		frame.dispose();
		// Only a dialog still showing is found, so this closes an editor that a failed test left
		// open.
		if (NonModalTransformTest.editor() != null) {
			NonModalTransformTest.editor().dispose();
		}
	}

	/** Copies the staff's first measure and runs the operator from the frame's menus. */
	private void copyAndOperate(int staff) {
		score.select(staff, 0);
		// Menu 0 is Edit, with Copy as its item 0. Menu 1 is Operators, with this operator as its
		// only item. The stub listeners ignore the event, so null is passed.
		frame.getMenuBar().getMenu(0).getItem(0).getActionListeners()[0].actionPerformed(null);
		frame.getMenuBar().getMenu(1).getItem(0).getActionListeners()[0].actionPerformed(null);
	}

	private List<Double> topStaffPitches() {
		List<Double> pitches = new ArrayList<>();
		// Measures are read in order and only on the top staff, so the four copied pitches come
		// first and the generated ones follow.
		for (int m = 0; m < score.size(); m++) {
			for (Note note : score.getMeasure(m).getStaff(0).getNotes()) {
				pitches.add(note.getPitch());
			}
		}
		return pitches;
	}

	@Test
	public void okEntersNumNotesEachAStepTheCopiedSequenceMakes() {
		copyAndOperate(0);
		Dialog editor = NonModalTransformTest.editor();
		// Component 1 is the field of the first property, because the stub BeanEditor adds a label
		// and field pair for each property.
		assertEquals("17", ((TextField) editor.getComponent(1)).getText());
		((TextField) editor.getComponent(1)).setText("40");
		NonModalTransformTest.press(editor, "OK");
		List<Double> pitches = topStaffPitches();
		// 4 original pitches plus the 40 entered on OK; the stub addNote spills them into new
		// measures.
		assertEquals(44, pitches.size());
		assertEquals(Arrays.asList(60.0, 62.0, 60.0, 64.0), pitches.subList(0, 4));
		// The only transitions the copied sequence 60, 62, 60, 64 contains.
		List<String> steps = Arrays.asList("60.0>62.0", "62.0>60.0", "60.0>64.0");
		for (int i = 4; i < pitches.size(); i++) {
			assertTrue(Arrays.asList(60.0, 62.0, 64.0).contains(pitches.get(i)));
			// 64 ends the copied sequence, so a new random start follows it.
			if (i > 4 && pitches.get(i - 1) != 64.0) {
				assertTrue(steps.contains(pitches.get(i - 1) + ">" + pitches.get(i)));
			}
		}
	}

	@Test
	public void cancelLeavesTheScoreAsItWas() {
		copyAndOperate(0);
		NonModalTransformTest.press(NonModalTransformTest.editor(), "Cancel");
		assertEquals(Arrays.asList(60.0, 62.0, 60.0, 64.0), topStaffPitches());
		// One measure means that no note was added after cancel.
		assertEquals(1, score.size());
	}

	@Test
	public void fewerThanTwoCopiedNotesOpenNoEditor() {
		score.setCurrentStaffNumber(1);
		score.setCurrentMeasureNumber(0);
		// Moving the stub's current staff to 1 puts a single note there, so the copy from staff 1
		// yields only one note.
		score.addNote(1.0, 70, 0.5, 0.8);
		copyAndOperate(1);
		assertEquals("Copy at least 2 notes", markov.getResultString());
		assertNull(NonModalTransformTest.editor());
	}
}
