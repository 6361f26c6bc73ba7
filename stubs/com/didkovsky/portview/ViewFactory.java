/* Stand-in for JMSL's portable view library, not the real one: makes frames. */
package com.didkovsky.portview;

public class ViewFactory {
	public PVFrame createFrame() { return new PVFrame(); }
}
