/*
 * Tests for GridEntry that drive its window: each test builds a one-measure stub Score, selects a
 * staff, and calls operate. It then sets tiles, the repeat field and the combo boxes, and clicks
 * buttons. Each result is checked against the text of the notes written, as the stub Note.toString
 * formats them ("72+60/0.25", "r/3").
 */
package com.lorsarex.jmsl.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.softsynth.jmsl.score.Score;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class GridEntryTest {
	/**
	 * JUnit creates a new instance of the test class for each test method, so every test starts
	 * with a new GridEntry.
	 */
	private final GridEntry grid = new GridEntry();

	@After
	public void closeGrid() {
		// f stays null when operate opens no window, as in the unselected-score case below.
		if (grid.f != null) {
			grid.f.dispose();
		}
	}

	/** Opens the grid on a one-measure score of the given staffs, with that staff selected. */
	private Score open(int numStaffs, int staff, int numerator) {
		Score score = new Score(numStaffs, 800, 200);
		score.addMeasure(numerator, 4);
		// The measure must be added before select, since the stub's select looks the measure up by
		// index in the score's list.
		score.select(staff, 0);
		grid.operate(score);
		return score;
	}

	private void selectTile(int pitch, int column) {
		// Rows count down from the top, where the top row is pitch basePitch + rows - 1, and tiles
		// run row by row. With basePitch 60, 24 rows and 16 columns, pitch 72 at column 0 is row
		// 11, component 176.
		int row = grid.basePitch + grid.rows - 1 - pitch;
		((AbstractButton) grid.gridPanel.getComponent(row * grid.columns + column)).setSelected(true);
	}

	private static String notes(Score score, int measure) {
		// This always reads staff 0, so it only suits tests that opened the grid on the top staff.
		List<?> notes = score.getMeasure(measure).getStaff(0).getNotes();
		return notes.toString();
	}

	@Test
	public void acceptEntersChordsAndMergedRestsRepeatedIntoTheNextMeasure() {
		Score score = open(1, 0, 4);
		// In 4/4 a column is a sixteenth (0.25). Tiles 72 and 60 share column 0 and become one
		// chord, empty columns 1 and 2 merge into r/0.5, and columns 4 to 15 merge into r/3.
		selectTile(72, 0);
		selectTile(60, 0);
		selectTile(67, 3);
		// With repeat 1 the measure is written twice in all.
		grid.repeatField.setText("1");
		grid.accept.doClick();
		assertEquals("[72+60/0.25, r/0.5, 67/0.25, r/3]", notes(score, 0));
		// Measure 1 exists only because the stub Score.addNote appends a measure once the current
		// one is full.
		assertEquals("[72+60/0.25, r/0.5, 67/0.25, r/3]", notes(score, 1));
		assertFalse(grid.f.isDisplayable());
	}

	@Test
	public void gridSettingsAndRangeShapeTheGrid() {
		open(1, 0, 5);
		// The columns are quarters times sixteenths: 5 × 4 = 20. "1/8" gives 5 × 2 = 10, and the
		// triplet "1/16 3" gives 5 × 6 = 30.
		assertEquals(20, grid.columns);
		assertEquals(24, grid.rows);
		assertEquals("B  83", ((JLabel) grid.pitchPanel.getComponent(0)).getText());
		grid.division.setSelectedItem("1/8");
		assertEquals(10, grid.columns);
		grid.division.setSelectedItem("1/16 3");
		assertEquals(30, grid.columns);
		// The grid panel holds one tile per row and column: 24 × 30 = 720.
		assertEquals(24 * 30, grid.gridPanel.getComponentCount());
		grid.range.setSelectedItem("3");
		// Range 3 gives 36 rows and moves the top label from 83 up to 95, so the bottom row stays
		// at 60.
		assertEquals(36 * 30, grid.gridPanel.getComponentCount());
		assertEquals("B  95", ((JLabel) grid.pitchPanel.getComponent(0)).getText());

		grid.f.dispose();
		Score score = open(1, 0, 3);
		// In 3/4 this division gives 2 columns of 1.5 quarters each. The tile in column 0 becomes
		// 60/1.5, and the empty column becomes r/1.5.
		grid.division.setSelectedItem("1/2 3");
		assertEquals(2, grid.columns);
		selectTile(60, 0);
		grid.accept.doClick();
		assertEquals("[60/1.5, r/1.5]", notes(score, 0));
	}

	@Test
	public void bassStaffStartsAt36() {
		// Staff 1 has the stub's bass clef (type 3, for odd staff indexes), and label 23, the
		// bottom of 24 rows, reads C 36.
		open(2, 1, 4);
		assertEquals("C  36", ((JLabel) grid.pitchPanel.getComponent(23)).getText());
	}

	@Test
	public void noSelectionBadRepeatClearAndCancelWriteNothing() {
		Score unselected = new Score(1, 800, 200);
		unselected.addMeasure(4, 4);
		// The score has a measure but nothing is selected, so operate only sets the message.
		grid.operate(unselected);
		assertEquals("Click on a staff to select it before running this operator", grid.getResultString());
		assertEquals(null, grid.f);

		Score score = open(1, 0, 4);
		selectTile(64, 2);
		// A repeat count that is not a number makes accept write nothing, leave the window open
		// and set a message.
		grid.repeatField.setText("x");
		grid.accept.doClick();
		assertEquals("[]", notes(score, 0));
		assertTrue(grid.f.isDisplayable());
		assertNotNull(grid.getResultString());

		// Clear drops the tile at 64, and repeat 0 still writes the measure once, as a single
		// whole-measure rest.
		grid.clear.doClick();
		grid.repeatField.setText("0");
		grid.accept.doClick();
		assertEquals("[r/4]", notes(score, 0));

		score = open(1, 0, 4);
		selectTile(64, 2);
		// Cancel closes the window without entering the selected tile.
		grid.cancel.doClick();
		assertEquals("[]", notes(score, 0));
		assertFalse(grid.f.isDisplayable());
	}
}
