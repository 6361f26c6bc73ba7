/* Stand-in for JMSL, not the real library: the view factory and music devices. */
package com.softsynth.jmsl;

import com.didkovsky.portview.ViewFactory;

public class JMSL {
	private static final ViewFactory viewFactory = new ViewFactory();

	public static ViewFactory getViewFactory() { return viewFactory; }

	/** This stand-in opens no music devices, so there is nothing to close. */
	public static void closeMusicDevices() {
	}
}
