/* Stand-in for JMSL, not the real library: told whether the user chose OK (true) or cancel (false). */
package com.softsynth.jmsl.util;

public interface BooleanListener {
	void booleanSelected(Object object, boolean value);
}
