/*
 * Callback receiving keyboard height in pixels and a Configuration orientation.
 */
package com.solrefen.solrefen.utils;

public interface KeyboardHeightListener {

	public void onKeyboardHeightChanged(int height, int orientation);
}
