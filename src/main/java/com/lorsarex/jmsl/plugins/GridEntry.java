package com.lorsarex.jmsl.plugins;

import com.softsynth.jmsl.score.Clef;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.ScoreOperator;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.util.TimeSignature;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/** Operator to enter pitch and duration information by clicking on a grid 
<pre> 
 Click tiles on a grid to create notes.  A note's pitch is determined by the row of the tile
 and its duration by the grid setting.  Choose a grid size to specify duration.
 Choose one, two or three octaves to be shown on the grid.

 Instructions:

 Click on a staff to select it, then run the GridEntry operator.
 Selected tiles in the same column are entered as one chord; empty columns become rests.
 Clicking the 'clear' button removes all notes from the grid.
 The 'Repeat' field sets how many extra times the pattern is entered.
 Treble clefs start the grid at pitch 60, other clefs at pitch 36.
 Press accept to store the notes in the score.
 Press cancel to close the frame and return to the score.
 </pre>
 @see ScoreOperator
 @see ScoreFrame
*/

public class GridEntry implements ScoreOperator,ActionListener,ItemListener  {
	
	int rows, columns, sixteenth, basePitch;
	int repeats;
	
	String message = null;
	
	String[] gridLevels = 
		new String [] {"1/2", "1/2 3", "1/4", "1/4 3", "1/8", "1/8 3", "1/16", "1/16 3", "1/32", "1/32 3"};
	String[] octaves = new String [] {"1", "2", "3"};
	String[] notes = new String [] {"B  ", "A#", "A  ", "G#", "G  ", "F#", "F  ", "E  ", "D#", "D  ", "C#", "C  "};
	
	JFrame f;
	
	JPanel entryPanel, listPanel, buttonPanel, gridPanel, pitchPanel;
	
	JLabel label, divisionLabel, rangeLabel, repeatLabel;
	
	JComboBox division, range;
	
	JButton accept, clear, cancel;
	
	JTextField repeatField;
	
	Score s;
	
	TimeSignature ts;
	
	Staff staff;
	
	Measure measure;
	
	private String title = "GridEntry plug-in by Alex Example, alex@author.example, (c) 2005 Alex Example, All Rights Reserved, used with permission";

	/**
	 Run the operator on the current score, using the selected staff and measure.

	 @param score the active score
	*/
	public void operate( Score score  ){
		System.out.println(title);
		s = score;
		message = null;
		measure = s.getSelectedMeasure();
		staff  = s.getSelectedStaff();
		if ((staff != null) && (measure != null)) {
			s.setCurrentMeasureNumber(measure.getMeasureIndex());
			s.setCurrentStaffNumber(staff.getStaffIndex());
			ts = measure.getTimeSig();
			Clef clef = staff.getClef();
			// Two octaves, matching the range default of "2" chosen in buildListPanel.
			rows = 24;
			// One column per sixteenth note in the measure: 4/4 gives 4*16/4 = 16, 5/4 gives 20,
			// 6/8 gives 12.
			columns = ts.getNumerator() * 16 / ts.getDenominator();
			// Keeps the sixteenth-note column count so every grid setting is scaled from it, while
			// columns changes with the setting.
			sixteenth = columns;
			repeats = 0;
			setRange (clef);
			buildFrame();
		}
		else {			
			message = "Click on a staff to select it before running this operator";

		}
	}
			
	private void buildFrame() {
		f = new JFrame(title);
		label = new JLabel("Choose a grid setting and click to add notes and create patterns:");
		Container content = f.getContentPane();
		// Must run before buildListPanel: selecting the combo box defaults there fires
		// itemStateChanged, which rebuilds gridPanel and pitchPanel.
		buildEntryPanel();
		buildListPanel();
		buildButtonPanel();
		content.setBackground(Color.WHITE);
		content.setLayout(new BorderLayout());
		content.add(label, BorderLayout.NORTH);
		content.add(listPanel, BorderLayout.WEST);
		content.add(entryPanel,BorderLayout.CENTER);
		content.add(buttonPanel, BorderLayout.SOUTH);
		f.pack();
		f.setBounds(50,50,600,450);
		f.setResizable(true);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
	
	/* entry panel includes the note name panel and the grid */
	private void buildEntryPanel() {
		entryPanel = new JPanel();
		gridPanel = new JPanel();
		pitchPanel = new JPanel();
		pitchPanel.setBackground(Color.WHITE);
		gridPanel.setBackground(Color.WHITE);
		entryPanel.setBackground(Color.WHITE);
		updatePitchPanel();//adds JLabels
		updateGridPanel();
		entryPanel.setLayout(new BorderLayout());
		entryPanel.add(pitchPanel, BorderLayout.WEST);
		entryPanel.add(gridPanel, BorderLayout.CENTER);
	}
	
	private void updatePitchPanel() {
		pitchPanel.removeAll();
		pitchPanel.setLayout(new GridLayout(rows, 1));
		// Hidden while its labels are replaced, then validated and shown again.
		pitchPanel.setVisible(false);
		// The top row has the highest pitch, e.g. basePitch 60 with 24 rows runs from 83 down to
		// 60. basePitch is always 60 or 36 and rows always 12, 24 or 36, so the top row is always
		// a B and notes[i % 12] names each row correctly.
		int pitch = basePitch + rows - 1;				
		for (int i = 0; i < rows; i++) {
			pitchPanel.add(new JLabel(notes[i % 12] + pitch));				
			pitch--;				
		}			
		Graphics g = pitchPanel.getGraphics();
		pitchPanel.update(g);
		pitchPanel.validate();
		pitchPanel.setVisible(true);
	}
	
	/* clef types 0, 1 and 2 start the grid at pitch 60, all others at 36 */
	private void setRange(Clef c) {
		int clefType = c.getClefType();
		if ((clefType == 0) || (clefType == 1) || (clefType == 2)) {
			basePitch = 60;
		}
		else {
			basePitch = 36;
		}
	}

	/* updateGridPanel rebuilds the grid */
	private void updateGridPanel() {
		gridPanel.removeAll();
		// Tiles are added row by row, so the tile at row r and column c sits at index r * columns
		// + c; makePattern and clearNotes rely on this.
		gridPanel.setLayout(new GridLayout(rows, columns));
		gridPanel.setVisible(false);
		int tileCount = 0;
		// Color(int) reads this as an RGB value, so rows are shades of blue. The value steps 64,
		// 80, ... 240 and then wraps, which repeats the shading every 12 rows, once per octave.
		int colorCount = 64;
		int pitch = basePitch + rows - 1;
		// Each tile spans an equal share of the measure, e.g. a total time of 4.0 over 16 columns
		// gives 0.25.
		double dur = ts.getTotalTime() / columns;				
		for (int i = 0; i < rows; i++) {			//create 2D grid from 1D array
			for (int j = 0; j < columns; j++) {					
				gridPanel.add(new Tile( colorCount, dur, pitch), tileCount);
				tileCount++;				
			}		
			colorCount +=16; //alternate background colors
			if (colorCount > 240) { colorCount = 64;}
			pitch--;					
		}			
		Graphics g = gridPanel.getGraphics(); 
		gridPanel.update(g);
		gridPanel.validate();
		gridPanel.setVisible(true);
	}
	
	/* resets the components of the entry panel */
	private void updateEntryPanel(int r, int c) {
		rows = r;
		columns = c;
		updatePitchPanel();
		updateGridPanel();
	}
	
	/* clearNotes clears the grid */
	private void clearNotes() {
		// gridPanel holds only Tiles, so every component can be cast.
		Component [] tiles = gridPanel.getComponents();
		for (int i = 0; i < tiles.length; i++) {
			if (((Tile) tiles[i]).isSelected()) {
				((Tile) tiles[i]).setSelected(false);				
			}
		}		
	}
		
	/* list panel with the grid, range and repeat settings */
	private void buildListPanel() {
		listPanel = new JPanel();
		divisionLabel = new JLabel("Grid");
		rangeLabel = new JLabel("Range");
		repeatLabel = new JLabel("Repeat");
		division = new JComboBox(gridLevels);
		range = new JComboBox(octaves);
		repeatField = new JTextField("0");
		division.addItemListener(this);
		range.addItemListener(this);
		// The listeners are already attached, so these selections build the initial grid.
		division.setSelectedItem("1/16");
		range.setSelectedItem("2");
		listPanel.setBackground(Color.WHITE);
		GridBagLayout listLayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		listPanel.setLayout(listLayout);
		c.fill = GridBagConstraints.NONE;
		//grid setting
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		listLayout.setConstraints(divisionLabel, c);
		listPanel.add(divisionLabel);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 2;
		c.weightx = 1;
		listLayout.setConstraints(division, c);
		listPanel.add(division);
		//range setting
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0;
		listLayout.setConstraints(rangeLabel, c);
		listPanel.add(rangeLabel);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		listLayout.setConstraints(range, c);
		listPanel.add(range);
		//repeat setting
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		listLayout.setConstraints(repeatLabel, c);
		listPanel.add(repeatLabel);
		c.gridx = 0;
		c.gridy = 6;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		listLayout.setConstraints(repeatField, c);
		listPanel.add(repeatField);		
	}
	
	private void buildButtonPanel() {
		buttonPanel = new JPanel();
		accept = new JButton("accept");
		clear = new JButton("clear");
		cancel = new JButton("cancel");
		accept.addActionListener( this );
		clear.addActionListener( this );
		cancel.addActionListener( this );
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(accept);
		buttonPanel.add(clear);
		buttonPanel.add(cancel);
	}
	
	/* adds the selected tiles to the score column by column; empty columns become rests */
	public void makePattern() {
		// Walks the grid column by column; index starts at the top tile of column i and moves down
		// one row per step of columns.
		int index = 0;
		boolean noteInColumn = false;
		double restDur = 0.0;
		Component[] tiles = gridPanel.getComponents();
		Note note = null;
		for (int i=0; i<columns; i++) {
			index = i;
			noteInColumn = false;
			for (int j=0; j<rows; j++) {
				// The first selected tile found is the highest pitch in the column, and it becomes
				// the chord's note.
				if (((Tile) tiles[index]).isSelected() && noteInColumn==false) {
					// Consecutive empty columns are merged into one rest, e.g. three empty 0.25
					// columns before a note give a single rest of 0.75.
					if (restDur > 0) {
						// A note with pitch 0.0 is entered as the rest.
						s.addNote(restDur,0.0,0.0,0.0);
						restDur = 0.0;
					}
					noteInColumn = true;
					Tile t = (Tile) tiles[index];
					note = s.addNote(t.getDur(),t.getPitch(), 0.5, 1.0);
				}
				else if (((Tile) tiles[index]).isSelected() == true && noteInColumn) {
					Tile t = (Tile) tiles[index];
					note.addInterval(t.getPitch());
				}
				index += columns;
			} // end for j
			if (noteInColumn==false) {
				restDur += ts.getTotalTime() / columns;
			}
		} // end for i
		// Flushes trailing empty columns; a grid with nothing selected becomes one rest covering
		// the whole measure.
		if (restDur > 0) {
			s.addNote(restDur,0.0,0.0,0.0);
			restDur = 0.0;
		}
	}
	
	public String getName() {
		return "GridEntry";
	}
	
	/** Return the results of the user transform. */
	public String getResultString() {
		return message;
	}
	
	
	/** for testing the operator */
	public static void main( String args[] ) 
	{
		Score score = new Score( 1, 800, 200 );
		// Measures in 5/4 and 4/4 exercise 20-column and 16-column grids.
		score.addMeasure(5,4);
		score.addMeasure(4,4);
		ScoreFrame f = new ScoreFrame();
		f.addScoreOperator(new GridEntry());
		f.addScore(score);
		f.pack();
		f.setVisible(true);
		f.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {f.quit();}});
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if ( source == accept ) {
			try{
				// The pattern is entered repeats + 1 times, so 0 enters it once; a negative value
				// enters nothing but still renders and closes the frame.
				repeats = Integer.parseInt(repeatField.getText());				
				for (int i = 0; i<=repeats; i++) {
					makePattern();
				}
				s.render();
				f.dispose();
			}
			catch (NumberFormatException nfe){
				message = "Please specify a valid number of repeats. (positive integer)";
				label.setText(message);
				return;
			}
		}
		if (source == clear) {
			clearNotes();
		}
		if ( source == cancel ) {
			f.dispose();
		}
	}
	
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == division) {
			// Comparing by identity works only because the combo items are the same string literal
			// instances as those in gridLevels and octaves.
			if (division.getSelectedItem() == "1/2") {
				// With 16 sixteenths (4/4) the settings give 2, 3, 4, 6, 8, 12, 16, 24, 32 and 48
				// columns. Each triplet setting has three columns for every two of the plain
				// setting above it.
				updateEntryPanel(rows, sixteenth / 8);
			}
			if (division.getSelectedItem() == "1/2 3") {
				updateEntryPanel(rows, sixteenth * 3 / 16);
			}
			if (division.getSelectedItem() == "1/4") {
				updateEntryPanel(rows, sixteenth / 4);
			}
			if (division.getSelectedItem() == "1/4 3") {
				updateEntryPanel(rows, (sixteenth / 8) *3);
			}
			if (division.getSelectedItem() == "1/8") {
				updateEntryPanel(rows, sixteenth / 2);
 			}
			if (division.getSelectedItem() == "1/8 3") {
				updateEntryPanel(rows, (sixteenth / 4) *3);
			}
			if (division.getSelectedItem() == "1/16") {
				updateEntryPanel(rows, sixteenth);
			}
			if (division.getSelectedItem() == "1/16 3") {
				updateEntryPanel(rows, (sixteenth / 2) *3);
			}
			if (division.getSelectedItem() == "1/32") {
				updateEntryPanel(rows, sixteenth * 2);
			}
			if (division.getSelectedItem() == "1/32 3") {
				updateEntryPanel(rows, sixteenth * 3);
			}
		}
		if (source == range) {
			// The range changes only the number of rows; the current column count is kept.
			if (range.getSelectedItem() == "1") {
				updateEntryPanel(12, columns);
			} 
			if (range.getSelectedItem() == "2") {
				updateEntryPanel(24, columns);
			} 
			if (range.getSelectedItem() == "3") {
				updateEntryPanel(36, columns);
			} 
		}
	}
	
	/**
	 * A toggle button whose pitch and duration are fixed when the grid is built; its selection
	 * state marks a note.
	 */
	private static class Tile extends JToggleButton {
		double duration;
		int pitch;
		
		public Tile(int color, double dur, int p) {
			duration = dur;
			pitch = p;
			setBackground(new Color (color));
			setVisible(true);			
		}
	
		public double getDur() { return duration;	}
		public int getPitch() { return pitch;	}
	}
}
