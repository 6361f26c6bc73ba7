/*
 * Note-properties transform whose operate only stores the score and selection and opens a
 * non-modal editor bound to this object, then returns. The editor calls back into booleanSelected,
 * which runs operateImpl with the stored values on OK and does nothing on cancel. objectEdited
 * reports value1 and value2 when an edit is made. operateImpl only prints its arguments, so no
 * notes are changed.
 */
package com.lorsarex.jmsl.plugins;

import com.softsynth.jmsl.EditListener;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.SelectionBuffer;
import com.softsynth.jmsl.util.BeanEditor;
import com.softsynth.jmsl.util.BooleanListener;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.lang.reflect.InvocationTargetException;

/**
 * Note properties transform that edits its values in a non-modal bean editor
 * and operates once the user clicks OK.
 */
public class NonModalTransform extends NotePropertiesTransform
	implements EditListener, BooleanListener
{
	private int value1;
	private int value2;
	private Score score;
	private SelectionBuffer selectionBuffer;
	/**
	 * @see com.softsynth.jmsl.score.NotePropertiesTransform#operate(com.softsynth.jmsl.score.Score, com.softsynth.jmsl.score.SelectionBuffer)
	 */
	public void operate( Score score, SelectionBuffer selectionBuffer )
	{
		try {
			this.score = score;
			this.selectionBuffer = selectionBuffer;
			// Both fields are assigned before the editor is shown because booleanSelected reads
			// them later, after operate has returned.
			BeanEditor beanEditor = new BeanEditor( new Frame(), this, this, false, this);
			beanEditor.setVisible( true );
		} 
		catch ( HeadlessException e ){
			e.printStackTrace();
		} catch ( ClassNotFoundException e ){
			e.printStackTrace();
		} catch ( IllegalAccessException e ){
			e.printStackTrace();
		} catch ( InvocationTargetException e ){
			e.printStackTrace();
		}
	}
	/**
	 * @return the value1
	 */
	public int getValue1()
	{
		return value1;
	}

	/**
	 * @param value1 the value1 to set
	 */
	public void setValue1( int value1 )
	{
		this.value1 = value1;
	}

	/**
	 * @return the value2
	 */
	public int getValue2()
	{
		return value2;
	}

	/**
	 * @param value2 the value2 to set
	 */
	public void setValue2( int value2 )
	{
		this.value2 = value2;
	}

	/**
	 * @see com.softsynth.jmsl.score.NotePropertiesTransform#operateImpl(com.softsynth.jmsl.score.Score, com.softsynth.jmsl.score.SelectionBuffer)
	 */
	public void operateImpl( Score score, SelectionBuffer selectionBuffer )
	{
		System.out.println( "operating on " + score + " and " + selectionBuffer );
	}
	/**
	 * Prints the edited values.
	 */
	public void objectEdited( Object object )
	{
		System.out.println( "Ok, object is edited" );
		System.out.println( "value1=" + value1 );
		System.out.println( "value2=" + value2 );
	}
	/**
	 * @see com.softsynth.jmsl.util.BooleanListener#booleanSelected(java.lang.Object, boolean)
	 */
	public void booleanSelected( Object object, boolean selected )
	{
		System.out.println( selected ? " user clicked OK" : "user CANCELLED" );
		// operateImpl receives the fields saved by the latest operate call, not arguments from the
		// editor.
		if (selected ) operateImpl( score, selectionBuffer );
	}
	
	public static void main(String[] args)
	{
		NonModalTransform nonModalTransform = new NonModalTransform();
		// Both arguments are null, so after OK the printed line shows null for the score and the
		// selection.
		nonModalTransform.operate( null, null );
	}
}
