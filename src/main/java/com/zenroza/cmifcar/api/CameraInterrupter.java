/*
 * Interrupter that never blocks a request, since isInterrupt always returns false.
 */
package com.zenroza.cmifcar.api;

public class CameraInterrupter implements Interrupter {

	@Override
	public boolean isInterrupt() {
		return false;
	}

}
