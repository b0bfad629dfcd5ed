/*
 * Callback with no arguments, for a step that only reports that it has finished.
 */
package com.prilevio.plat.entrance.impl;

public interface OnCompleteListener {
	void obeyed();
}
