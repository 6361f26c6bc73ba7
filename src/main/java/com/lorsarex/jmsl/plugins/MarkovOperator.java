/*
 * Rebuilds a copied music shape as a random sequence drawn from first-order Markov transitions
 * between its own elements. unaryMusicShapeOperation keeps the shape in a field, rejects shapes
 * too short to contain a transition, and opens a non-modal editor on this operator. That call
 * returns at once. Only when the editor later reports a valid result through booleanSelected does
 * operate_impl learn the transitions, refill the same stored shape with numNotes new elements and
 * transcribe it back into the score.
 */
package com.lorsarex.jmsl.plugins;

import com.didkovsky.portview.PVFrame;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.util.BeanEditor;
import com.softsynth.jmsl.util.BooleanListener;
import com.softsynth.jmsl.util.MarkovObjectChooser;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

/**
 * Replace a music shape with a new one created probabilistically, using first order 
 * Markov transitions between the data elements of the original one. 
 */
public class MarkovOperator extends TranscribingUnaryTransform implements BooleanListener
{
	public static final String copyright = "Markov Operator (C) 2006 Sam Sample, sam@author.example";
	private MusicShape musicShape;
	
	/**
	 * Number of elements generated per run; editable through the getNumNotes/setNumNotes pair.
	 */
	public int numNotes = 17;
	
	/**
	 * @return "Markov Operator"
	 */
	public String getName()
	{
		return "Markov Operator";
	}
	
	protected void unaryMusicShapeOperation( MusicShape ms1 )
	{
		this.musicShape = ms1;
		// A single element gives no consecutive pair, so the chooser would have no transition to
		// learn.
		if(musicShape.size() < 2) {
			setMessage("Copy at least 2 notes");
			return;
		}
		try {
			getUserInputFromEditor();
		} catch (HeadlessException e) {
			setMessage("ERROR: " + e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			setMessage("ERROR: " + e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			setMessage("ERROR: " + e);
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			setMessage("ERROR: " + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * generate a sequence of notes using first order Markov Chains
	 */
	private void operate_impl()
	{
		System.out.println("markov operating");
		// Transitions are read from the clone because the stored shape is emptied on the next line
		// and refilled with the output.
		MusicShape copySource = ( MusicShape ) musicShape.clone();
   		musicShape.removeAll();
	
		MarkovObjectChooser chooser = new MarkovObjectChooser();
		double[] lastData = null;
		// Each consecutive pair adds one transition; source pitches 60, 62, 63, 65 yield 60→62,
		// 62→63 and 63→65, leaving 65 with no outgoing transition.
		for(int i = 0; i<copySource.size(); i++) {
			double [] currentData = copySource.get( i );
			if(lastData != null) {
				chooser.incTransitionProbability(lastData, currentData );
			}
			lastData = currentData;
		}
		// The starting state is only a seed and is not itself added; the loop adds exactly
		// getNumNotes() elements, each produced by next.
		double [] data = ( double [] )chooser.chooseUniformRandomObject();
		for(int i=0; i<getNumNotes(); i++) {
		    data = ( double [] ) chooser.next(data);
            if(data == null) {
            	// no transition from the current state, e.g. the last element of the source
            	data = ( double [] )chooser.chooseUniformRandomObject();
            }
			// The array returned by the chooser is its own stored object, so a fresh copy keeps
			// later edits of the shape from reaching the chooser's states.
			double [] copy = new double[data.length];
			System.arraycopy( data, 0, copy, 0, data.length );
			musicShape.add( copy );
		}	   	
   		
	   	//  Transcribe back to a Score
   		transcribeMusicShape( this.getScore(), musicShape );
	}
			
	/**
	 * Opens a non-modal bean editor for this operator; the result arrives in booleanSelected.
	 * 
	 * @throws HeadlessException
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private void getUserInputFromEditor() throws HeadlessException, ClassNotFoundException, IllegalAccessException, InvocationTargetException {
		System.out.println("getUserInputFromEditor()");
		PVFrame pvFrame = JMSL.getViewFactory().createFrame();
		// Because the editor is non-modal, this method returns before the user answers, and
		// musicShape must still hold the shape when booleanSelected fires.
		BeanEditor beanEditor = new BeanEditor((Frame)pvFrame.getComponent(), null, this, false, this );
		beanEditor.setVisible( true );
	}
	
	
	public int getNumNotes()
	{
		return numNotes;
	}
	
	public void setNumNotes( int numNotes )
	{
		this.numNotes = numNotes;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		// Test score with four one-beat notes at pitches 60, 62, 63 and 65.
		Score score = new Score(2,800,600);
		score.addMeasure(4,4);
		score.addNote(1.0,60.0,0.5,0.8);
		score.addNote(1.0,62.0,0.5,0.8);
		score.addNote(1.0,63.0,0.5,0.8);
		score.addNote(1.0,65.0,0.5,0.8);
		ScoreFrame scoreFrame = new ScoreFrame();
		scoreFrame.addScoreOperator(new MarkovOperator());
		scoreFrame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent w) {
				JMSL.closeMusicDevices();
				System.exit(0);
			}
		});
		scoreFrame.addScore(score);
		scoreFrame.pack();
		scoreFrame.setVisible(true);
	}
	
	public void booleanSelected(Object object, boolean valid ) { 
		// A cancelled or invalid edit leaves the shape exactly as it was copied.
		if( valid ) {
			operate_impl(); 
		} 
	}
}
