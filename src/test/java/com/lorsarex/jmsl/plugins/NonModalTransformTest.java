/*
 * Tests for NonModalTransform that check what it prints to System.out. After OK in its bean editor
 * it should print the edited values and then operate on the score and buffer. After Cancel it
 * should print only the cancel line. The editor and press helpers are static so that
 * MarkovOperatorTest can find and drive the same kind of dialog.
 */
package com.lorsarex.jmsl.plugins;

import static org.junit.Assert.assertEquals;

import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.SelectionBuffer;
import com.softsynth.jmsl.util.BeanEditor;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NonModalTransformTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real System.out is saved so that restoreOutput can put it back after each test.
	 */
	private final PrintStream stdout = System.out;

	/** @return the bean editor on screen, or null */
	static Dialog editor() {
		// Window.getWindows can list windows already disposed but not yet collected, so only a
		// showing BeanEditor counts. The first one found is returned.
		for (Window window : Window.getWindows()) {
			if (window instanceof BeanEditor && window.isShowing()) {
				return (Dialog) window;
			}
		}
		return null;
	}

	/** Presses the editor's button with that label, as a click does. */
	static void press(Dialog editor, String label) {
		// getComponents gives only direct children, which is where the stub BeanEditor adds its
		// buttons.
		for (Component component : editor.getComponents()) {
			if (component instanceof Button && label.equals(((Button) component).getLabel())) {
				for (ActionListener listener : ((Button) component).getActionListeners()) {
					// The listeners are called directly instead of through the event queue, so
					// their effects are done before press returns.
					listener.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, label));
				}
			}
		}
	}

	@Before
	public void captureOutput() {
		// Autoflush makes each println reach the buffer before the assertion reads it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	@Test
	public void okPrintsTheEditedValuesThenOperates() {
		Score score = new Score(1, 800, 200);
		SelectionBuffer buffer = new SelectionBuffer();
		new NonModalTransform().operate(score, buffer);
		Dialog editor = editor();
		((TextField) editor.getComponent(1)).setText("3");
		((TextField) editor.getComponent(3)).setText("7");
		press(editor, "OK");
		// %n gives the platform's line separator, which is what println writes.
		assertEquals(String.format("Ok, object is edited%nvalue1=3%nvalue2=7%n user clicked OK%noperating on %s and %s%n", score, buffer),
				out.toString());
	}

	@Test
	public void cancelDoesNotOperate() {
		new NonModalTransform().operate(new Score(1, 800, 200), new SelectionBuffer());
		press(editor(), "Cancel");
		// Nothing else may be printed, which shows that cancel does not operate.
		assertEquals(String.format("user CANCELLED%n"), out.toString());
	}
}
