package com.lorsarex.jmsl.plugins;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreOperator;

/**
 * Score operator that hands the notes of the score's copy buffer to a subclass as a MusicShape,
 * one element {duration, pitch, velocity, hold} for each note, and can write a MusicShape back
 * into the score.
 */
public abstract class TranscribingUnaryTransform implements ScoreOperator {
	private Score score;
	private String message;

	public void operate( Score score ) {
		this.score = score;
		message = null;
		MusicShape musicShape = new MusicShape(4);
		for (Note note : score.getCopyBuffer()) {
			musicShape.add(new double[] {note.getDuration(), note.getPitch(), note.getVelocity(), note.getHold()});
		}
		unaryMusicShapeOperation(musicShape);
	}

	/** Works on the copied notes, in the order they were copied. */
	protected abstract void unaryMusicShapeOperation( MusicShape musicShape );

	public Score getScore() {
		return score;
	}

	protected void setMessage( String message ) {
		this.message = message;
	}

	/** Return the message of the last operation, or null. */
	public String getResultString() {
		return message;
	}

	/** Enters each element as a note at the score's current staff and measure, then renders the score. */
	public void transcribeMusicShape( Score score, MusicShape musicShape ) {
		for (int i = 0; i < musicShape.size(); i++) {
			double[] data = musicShape.get(i);
			score.addNote(data[0], data[1], data[2], data[3]);
		}
		score.render();
	}
}
