/* Stand-in for JMSL, not the real library: told when a bean editor has set an object's properties. */
package com.softsynth.jmsl;

public interface EditListener {
	void objectEdited(Object object);
}
