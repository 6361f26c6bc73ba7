/* Stand-in for JMSL's portable view library, not the real one: a frame. */
package com.didkovsky.portview;

import java.awt.Component;
import java.awt.Frame;

public class PVFrame {
	private final Frame frame = new Frame();

	/** @return the AWT Frame */
	public Component getComponent() { return frame; }
}
